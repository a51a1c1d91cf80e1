/*
 * Interface with no methods; its nested LooperHolder implementation only stores a given Android
 * Looper.
 */
package app.tita;

import android.os.Looper;

public interface HandlerSource {

    class LooperHolder implements HandlerSource {
        public final Looper looper;

        public LooperHolder(Looper looper) {
            this.looper = looper;
        }
    }

}
