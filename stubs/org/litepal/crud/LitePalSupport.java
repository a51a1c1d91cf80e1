// Stands in for LitePal (not served): the base of a stored model; each model class has its own table.
package org.litepal.crud;

import java.io.Serializable;

import org.litepal.AsyncCall;
import org.litepal.crud.callback.SaveCallback;

public class LitePalSupport implements Serializable {
    /** The row id; 0 until the model is saved or read from the database. */
    long baseObjId;

    /** Inserts this model, or updates its row when it was saved or read before; false on failure. */
    public boolean save() {
        return Orm.save(this);
    }

    public AsyncCall<SaveCallback> saveAsync() {
        return new AsyncCall<SaveCallback>(this::save, SaveCallback::onFinish);
    }

    /** Overwrites every row that the conditions select with this model, or inserts it when none. */
    public AsyncCall<SaveCallback> saveOrUpdateAsync(String... conditions) {
        return new AsyncCall<SaveCallback>(() -> Orm.saveOrUpdate(this, conditions), SaveCallback::onFinish);
    }

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /** Forgets the row, so that the next save inserts a new one. */
    public void clearSavedState() {
        baseObjId = 0;
    }
}
