/*
 * Immutable holder for an error and two values; the constructor ignores its EventBus argument.
 */
package app.tita;

public final class TriggerResult {

    public final Throwable error;
    public final Object second;
    public final Object first;

    public TriggerResult(EventBus eventBus, Throwable error, Object second, Object first) {
        this.error = error;
        this.second = second;
        this.first = first;
    }
}
