// Stands in for LitePal (not served): told the first row found (or null), on the main thread.
package org.litepal.crud.callback;

public interface FindCallback<T> {
    void onFinish(T t);
}
