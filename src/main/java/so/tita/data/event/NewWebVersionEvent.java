package so.tita.data.event;

/**
 * Posted after the online list of recommended sources was compared with the local one; true
 * means they differ and the "new" tag is shown.
 */
public class NewWebVersionEvent {
    public final boolean toShowNewTag;

    public NewWebVersionEvent(boolean toShowNewTag) {
        this.toShowNewTag = toShowNewTag;
    }

    public boolean isToShowNewTag() {
        return toShowNewTag;
    }
}
