/*
 * Callback that receives a TypedKey together with an untyped result object.
 */
package app.tita;

public interface ResultCallback {
    void onResult(TypedKey typedKey, Object obj);
}
