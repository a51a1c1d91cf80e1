// Stands in for LitePal (not served): told the result of an async call, on the main thread.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
