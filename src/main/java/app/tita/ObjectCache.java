package app.tita;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ObjectCache {
  public static volatile ObjectCache instance;

  /**
   * Double-checked lazy creation; instance is volatile, so a fully constructed object is
   * published to other threads.
   */
  public static ObjectCache getInstance() {
    if (instance == null) {
      synchronized (ObjectCache.class) {
        if (instance == null) {
          instance = new ObjectCache();
        }
      }
    }
    return instance;
  }

  /**
   * Weak values let cached objects be collected; a collected entry reads back as null.
   */
  public Map<String, WeakReference<Object>> cache = new HashMap<>();

  /**
   * 缓存key处理
   *
   * @param key 缓存keyId
   * @return 返回缓存对象（已被回收则返回空）
   */
  public Object getCached(String key) {
    WeakReference<Object> weakReference = cache.get(key);
    return weakReference == null ? null : weakReference.get();
  }

  /**
   * Keeps value under key for a screen that is about to start, replacing any earlier value.
   */
  public void cache(String key, Object value) {
    cache.put(key, new WeakReference<>(value));
  }

}
