package so.tita.data.event;

import so.tita.data.bean.EngineResultParcel;

/**
 * Posted when a result of a custom source was picked, for the screen that shows its dialog.
 */
public class FragmentDialogEvent {
    public final EngineResultParcel result;

    public FragmentDialogEvent(EngineResultParcel result) {
        this.result = result;
    }
}
