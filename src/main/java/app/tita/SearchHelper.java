package app.tita;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindCallback;

import so.tita.data.sql.SPData;

/**
 * Checks result titles against the stored block words (SPData.blockWordJson, a JSON array).
 */
public class SearchHelper {

    /**
     * Tells the callback at once, on the caller's thread, whether the title holds a block word.
     */
    public static void searchByTitle(String title, FindCallback<Boolean> callback) {
        boolean blocked = false;
        SPData spData = LitePal.findFirst(SPData.class);
        if (spData != null && !TextUtils.isEmpty(spData.getBlockWordJson())) {
            for (String word : JSON.parseArray(spData.getBlockWordJson(), String.class)) {
                if (!TextUtils.isEmpty(word) && title.contains(word)) {
                    blocked = true;
                    break;
                }
            }
        }
        callback.onFinish(blocked);
    }
}
