package app.tita;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (greenrobot's default bus), as the player screens name it.
 */
public final class AppEventBus {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
