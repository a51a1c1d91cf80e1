package app.tita;

import so.tita.adapter.AirPlayAdapter;
import so.tita.utils.sniffer.dialog.DialogParse;

/**
 * Holds the parse dialog and title for an AirPlayAdapter parse listener; both are fixed at
 * construction.
 */
public class SniffResultHolder implements AirPlayAdapter.ParseListener {
    public final DialogParse parse;
    public final String title;

    public SniffResultHolder(DialogParse parse, String title) {
        this.parse = parse;
        this.title = title;
    }
}
