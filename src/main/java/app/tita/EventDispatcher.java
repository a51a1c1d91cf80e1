package app.tita;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (greenrobot's default bus) under the names that its callers use.
 */
public final class EventDispatcher {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
