package app.tita;

import android.content.SharedPreferences;
import android.os.Environment;

/**
 * Sp读取帮助类
 */

public class PrefsHelper implements DialogContract {

    /**
     * Both fields start null and must be assigned before any helper is called, or every method
     * throws NullPointerException.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;
    /**
     * The same preferences as preferences, under the name that some readers use.
     */
    public static SharedPreferences sharedPreferences;
   
    /**
     * 获取字符
     * @param key key
     * @return value
     */
    public static String getString(String key) {
        // Missing keys come back as the empty string, never null.
        return preferences.getString(key, "");
    }


    /**
     * 获取整型
     * @param key key
     * @return 值
     */
    public static int getInt(String key) {
        // Missing keys read as 0, so a stored 0 and an absent key look the same.
        return preferences.getInt(key, 0);
    }

    /**
     * 获取整型
     * @param key key
     * @return 值
     */
    public static int getIntOrDefault(String key, int defaultV) {
        return preferences.getInt(key, defaultV);
    }

    /**
     * 获取储存路径
     * @return String
     */
    public static String getSavePath() {
        // Falls back to the external storage root when no save_path has been stored.
        return getStringOrDefault("save_path", Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 获取值，指定默认值
     * @param key key
     * @param def 默认值
     * @return value
     */
    public static String getStringOrDefault(String key, String def) {
        return preferences.getString(key, def);
    }

    /**
     * 设置值
     */
    public static <T> void putValue(String key, T value) {
        // Only String, Boolean, Integer, Long and Float are written; any other type, or null,
        // writes nothing but still commits.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // commit writes synchronously and blocks the calling thread until the preferences are on
        // disk.
        editor.commit();
    }


    /**
     * Same as putValue, for callers that hand in an Object.
     */
    public static void put(String key, Object value) {
        putValue(key, value);
    }

    /**
     * 获取布尔
     * @param key key
     * @param def 默认值
     * @return value
     */
    public static boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }


}
