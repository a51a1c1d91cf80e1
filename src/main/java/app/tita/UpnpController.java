package app.tita;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;

/**
 * Casts to one renderer: its callbacks run the AVTransport actions on the control point one after
 * the other and report each step to the dialog through the handler (5/-5 URI set, 6/-6 playing,
 * 16 media info).
 */
public class UpnpController {

    /**
     * The dialog a cast reports to.
     */
    public interface DialogParseOwner {
    }

    public final DialogParseOwner owner;
    public final Handler handler;
    public final ControlPoint executor;
    /**
     * The renderer that is cast to.
     */
    public Device registry;
    public final UpnpManager upnpManager;

    public UpnpController(DialogParseHolder owner, UpnpManager upnpManager, ControlPoint executor, Device device) {
        this.owner = owner;
        this.upnpManager = upnpManager;
        this.executor = executor;
        this.registry = device;
        handler = new Handler(Looper.getMainLooper(), owner.dialogParse);
    }

    /**
     * Takes the renderer again from the service's current list, where it may have been announced
     * anew; one that is no longer listed is kept as it is.
     */
    public void prepareService() {
        if (upnpManager.getDevices() == null) {
            return;
        }
        for (Device device : upnpManager.getDevices()) {
            if (device.getDisplayString().equals(registry.getDisplayString())) {
                registry = device;
                return;
            }
        }
    }
}
