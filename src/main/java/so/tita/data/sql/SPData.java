/*
 * Keeps the search history and the block-word data as two strings in a LitePal-mapped row; both
 * start empty and are stored and returned as given, with no parsing here.
 */
package so.tita.data.sql;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

import app.tita.DialogContract;

public class SPData extends LitePalSupport implements Serializable, DialogContract {
    //1.搜索历史
    public String searchHistory = "";

    //2.屏蔽字数据
    public String blockWordJson = "";

    public String getBlockWordJson() {
        return blockWordJson;
    }

    public String getSearchHistory() {
        return searchHistory;
    }

    public void setBlockWordJson(String blockWordJson) {
        this.blockWordJson = blockWordJson;
    }

    public void setSearchHistory(String searchHistory) {
        this.searchHistory = searchHistory;
    }
}
