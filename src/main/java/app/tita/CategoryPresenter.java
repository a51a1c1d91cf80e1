package app.tita;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.DoubanCategoryParcel;
import so.tita.data.bean.GenreParcel;

/**
 * Douban's subjects by category for CategoryFramgent: five filter levels (form, genre, region,
 * year, feature), the chosen ones kept for the pages that follow, 20 subjects a page.
 */
public class CategoryPresenter extends BasePresenter<GenreView> implements GenreService {
    public static final String[][] LEVELS = {
            {"电影", "电视剧", "综艺", "动漫", "纪录片", "短片"},
            {"剧情", "喜剧", "动作", "爱情", "科幻", "动画", "悬疑", "惊悚", "恐怖", "犯罪", "音乐", "传记", "历史", "战争", "奇幻", "冒险", "灾难", "武侠"},
            {"中国大陆", "美国", "香港", "台湾", "日本", "韩国", "英国", "法国", "德国", "印度", "泰国"},
            {"2024", "2023", "2022", "2021", "2020", "2019", "2018", "2017", "2016", "2015"},
            {"经典", "青春", "文艺", "搞笑", "励志", "魔幻", "感人", "女性", "黑帮"}};
    public static final int PAGE_SIZE = 20;

    public GenreParcel[] genres = new GenreParcel[5];
    public int genreLevel;
    /**
     * The page that the next fetchGenres asks for.
     */
    public int page;

    /**
     * Hands the view the choices of the five levels, each led by "全部" (no filter).
     */
    @Override
    public void refreshGenres() {
        if (view == null) {
            return;
        }
        List<List<GenreParcel>> levels = new ArrayList<>();
        for (String[] names : LEVELS) {
            List<GenreParcel> level = new ArrayList<>();
            level.add(new GenreParcel("全部", ""));
            for (String name : names) {
                level.add(new GenreParcel(name, name));
            }
            levels.add(level);
        }
        view.showGenres(levels.get(0), levels.get(1), levels.get(2), levels.get(3), levels.get(4));
    }

    @Override
    public void saveGenres(GenreParcel genre1, GenreParcel genre2, GenreParcel genre3, GenreParcel genre4, GenreParcel genre5, int genreLevel) {
        this.genres = new GenreParcel[]{genre1, genre2, genre3, genre4, genre5};
        this.genreLevel = genreLevel;
    }

    /**
     * The request of the page field's page with the first genreLevel filters.
     */
    @Override
    public Call<ResponseBody> fetchGenres(GenreParcel genre1, GenreParcel genre2, GenreParcel genre3, GenreParcel genre4, GenreParcel genre5, int genreLevel) {
        saveGenres(genre1, genre2, genre3, genre4, genre5, genreLevel);
        String[] tags = new String[5];
        for (int i = 0; i < 5; i++) {
            tags[i] = i < genreLevel && genres[i] != null && genres[i].getTag() != null ? genres[i].getTag() : "";
        }
        StringBuilder formAndFeature = new StringBuilder(tags[0]);
        if (!tags[4].isEmpty()) {
            formAndFeature.append(formAndFeature.length() > 0 ? "," : "").append(tags[4]);
        }
        HttpUrl.Builder url = HttpUrl.get(DoubanIndexFetcher.host).newBuilder("/j/new_search_subjects")
                .addQueryParameter("sort", "U")
                .addQueryParameter("range", "0,10")
                .addQueryParameter("tags", formAndFeature.toString())
                .addQueryParameter("start", String.valueOf(page * PAGE_SIZE));
        if (!tags[1].isEmpty()) {
            url.addQueryParameter("genres", tags[1]);
        }
        if (!tags[2].isEmpty()) {
            url.addQueryParameter("countries", tags[2]);
        }
        if (!tags[3].isEmpty()) {
            url.addQueryParameter("year_range", tags[3] + "," + tags[3]);
        }
        return DensityUtils.createService(DoubanIndexFetcher.host, null, true).get(url.build().toString());
    }

    /**
     * Hands the view the subjects of the page index (none when the page failed or cannot be read);
     * page 0 replaces the list.
     */
    @Override
    public void notifyResult(boolean b, String res, int index) {
        if (view == null) {
            return;
        }
        List<DoubanCategoryParcel.DataEntity> list = new ArrayList<>();
        if (b) {
            try {
                DoubanCategoryParcel parcel = JSON.parseObject(res, DoubanCategoryParcel.class);
                if (parcel != null && parcel.getData() != null) {
                    list = parcel.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String epType = genres[0] == null ? "" : genres[0].getTag();
        view.showCategoriesPage(index == 0, list, epType, index);
    }
}
