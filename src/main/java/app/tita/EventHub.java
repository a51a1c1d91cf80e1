package app.tita;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (greenrobot's default bus), as the rule-config loader names it.
 */
public final class EventHub {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
