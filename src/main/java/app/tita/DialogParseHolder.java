/*
 * Holds one DialogParse reference, fixed at construction, for code that expects a
 * UpnpController.DialogParseOwner.
 */
package app.tita;

import so.tita.utils.sniffer.dialog.DialogParse;

public class DialogParseHolder implements UpnpController.DialogParseOwner {

    public final DialogParse dialogParse;

    public DialogParseHolder(DialogParse dialogParse) {
        this.dialogParse = dialogParse;
    }
}
