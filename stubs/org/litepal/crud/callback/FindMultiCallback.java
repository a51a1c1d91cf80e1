// Stands in for LitePal (not served): told the rows found, on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback<T> {
    void onFinish(List<T> list);
}
