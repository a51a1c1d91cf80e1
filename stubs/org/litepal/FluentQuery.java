// Stands in for LitePal (not served): a query built by where/order/limit/offset, then run.
package org.litepal;

import org.litepal.crud.Orm;
import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String order;
    private int limit = -1;
    private int offset;

    /** The clause first, then one value for each "?" in it. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** An SQL ORDER BY list, such as "serialNumber asc,sortTime desc". */
    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = limit;
        return this;
    }

    public FluentQuery offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String limitClause() {
        if (limit < 0 && offset == 0) {
            return null;
        }
        return offset + "," + limit;
    }

    public <T> AsyncCall<FindMultiCallback<T>> findAsync(Class<T> modelClass) {
        String[] conditions = this.conditions;
        String order = this.order;
        String limit = limitClause();
        // The query and the callback both run on the main looper through AsyncCall; LitePal runs
        // an async query on a background thread and posts only the callback to the main thread.
        return new AsyncCall<FindMultiCallback<T>>(() -> Orm.find(modelClass, conditions, order, limit),
                FindMultiCallback::onFinish);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return Orm.findFirst(modelClass, conditions, order);
    }

    public <T> AsyncCall<FindCallback<T>> findFirstAsync(Class<T> modelClass) {
        String[] conditions = this.conditions;
        String order = this.order;
        return new AsyncCall<FindCallback<T>>(() -> Orm.findFirst(modelClass, conditions, order),
                FindCallback::onFinish);
    }

    public AsyncCall<CountCallback> countAsync(Class<?> modelClass) {
        String[] conditions = this.conditions;
        return new AsyncCall<CountCallback>(() -> Orm.count(modelClass, conditions), CountCallback::onFinish);
    }
}
