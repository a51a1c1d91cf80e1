package so.tita.data.sql;

import org.litepal.crud.LitePalSupport;

/**
 * A VIP parse API: its address and the name shown for it.
 */
public class VipApiData extends LitePalSupport {
    //接口地址
    public String api = "";

    //接口名称
    public String name = "";

    public String getApi() {
        return api;
    }

    public String getName() {
        return name;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setName(String name) {
        this.name = name;
    }
}
