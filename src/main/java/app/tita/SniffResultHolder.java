package app.tita;

import org.fourthline.cling.model.meta.Device;

import so.tita.adapter.AirPlayAdapter;
import so.tita.utils.sniffer.dialog.DialogParse;

/**
 * Holds the parse dialog and title for an AirPlayAdapter parse listener; both are fixed at
 * construction. A chosen renderer is cast to with that title.
 */
public class SniffResultHolder implements AirPlayAdapter.ParseListener {
    public final DialogParse parse;
    public final String title;

    public SniffResultHolder(DialogParse parse, String title) {
        this.parse = parse;
        this.title = title;
    }

    @Override
    public void onDeviceSelected(Device device) {
        parse.castTo(device, title);
    }
}
