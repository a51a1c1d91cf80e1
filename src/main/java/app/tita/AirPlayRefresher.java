/*
 * Refreshes the device list shown by the DialogParse's AirPlay adapter when the UPnP manager
 * signals a refresh. It first fills in the control point from the held UPnP service, then copies
 * the holder's devices into the adapter and notifies it.
 */
package app.tita;

import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;

import so.tita.adapter.AirPlayAdapter;
import so.tita.utils.sniffer.dialog.DialogParse;

public class AirPlayRefresher implements UpnpManager.RefreshListener {

    public final DialogParse parse;

    public AirPlayRefresher(DialogParse parse) {
        this.parse = parse;
    }

    @Override
    public void refreshDevices() {
        DialogParse dialogParse = parse;
        // The control point is looked up only while unset; it stays null until the UPnP service
        // exists, so a later refresh retries.
        if (dialogParse.controlPoint == null) {
            AndroidUpnpService upnpService = dialogParse.upnpHolder.upnpService;
            dialogParse.controlPoint = upnpService == null ? null : upnpService.getControlPoint();
        }
        DialogParse currentParse = parse;
        if (currentParse.airPlayAdapter == null) {
            return;
        }
        List devices = currentParse.upnpHolder.getDevices();
        // A null or empty list returns early, so the adapter keeps its last devices instead of
        // being cleared.
        if (devices == null || devices.isEmpty()) {
            return;
        }
        AirPlayAdapter airPlayAdapter = parse.airPlayAdapter;
        // Clear then addAll replaces the contents in place, keeping the adapter's own list
        // instance.
        airPlayAdapter.devices.clear();
        airPlayAdapter.devices.addAll(devices);
        airPlayAdapter.notifyDataSetChanged();
    }
}
