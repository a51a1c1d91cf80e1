// Stands in for LitePal (not served): the static entry points, over android.database.sqlite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Orm;
import org.litepal.crud.callback.CountCallback;
import org.litepal.crud.callback.FindCallback;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.Collection;

/**
 * The database is named, versioned and given its model classes by assets/litepal.xml. Conditions
 * are a clause with "?" marks followed by their values.
 */
public class LitePal {

    /** Called once at start (by the Application); the database opens on first use. */
    public static void initialize(Context context) {
        Orm.init(context.getApplicationContext());
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String order) {
        return new FluentQuery().order(order);
    }

    public static AsyncCall<CountCallback> countAsync(Class<?> modelClass) {
        return new FluentQuery().countAsync(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> AsyncCall<FindCallback<T>> findFirstAsync(Class<T> modelClass) {
        return new FluentQuery().findFirstAsync(modelClass);
    }

    public static <T> AsyncCall<FindMultiCallback<T>> findAllAsync(Class<T> modelClass) {
        return new FluentQuery().findAsync(modelClass);
    }

    /** Deletes the rows that the conditions select, or every row without conditions. */
    public static AsyncCall<UpdateOrDeleteCallback> deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new AsyncCall<UpdateOrDeleteCallback>(() -> Orm.delete(modelClass, conditions),
                UpdateOrDeleteCallback::onFinish);
    }

    /** Sets the values' columns on the rows that the conditions select, or on every row. */
    public static AsyncCall<UpdateOrDeleteCallback> updateAllAsync(Class<?> modelClass, ContentValues values,
                                                                   String... conditions) {
        return new AsyncCall<UpdateOrDeleteCallback>(() -> Orm.update(modelClass, values, conditions),
                UpdateOrDeleteCallback::onFinish);
    }

    public static <T extends LitePalSupport> AsyncCall<SaveCallback> saveAllAsync(Collection<T> models) {
        return new AsyncCall<SaveCallback>(() -> Orm.saveAll(models), SaveCallback::onFinish);
    }
}
