/*
 * Handles a choice in the receiver dialog by closing it, then passing the chosen address to the
 * search task's listener if one is set.
 */
package app.tita;

import android.content.DialogInterface;
import android.widget.Toast;

public class ReceiverSelectListener implements DialogInterface.OnClickListener {

    public final BroadcastSearchTask host;
    public final HostAddress selected;

    public ReceiverSelectListener(BroadcastSearchTask host, HostAddress selected) {
        this.host = host;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null address means nothing was chosen, so a toast asks the user to search for a
        // receiver first.
        if (selected == null) {
            Toast.makeText(host.activityRef.get(), "请先搜索接收端", Toast.LENGTH_LONG).show();
            return;
        }
        if (host.listener != null) {
            host.listener.onResult(selected);
        }
    }
}
