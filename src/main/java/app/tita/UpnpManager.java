package app.tita;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;

/**
 * Binds the UPnP service for a dialog and lists the renderers it knows; the listener hears when
 * the list may have changed.
 */
public class UpnpManager implements ServiceConnection {

    public interface RefreshListener {
        void refreshDevices();
    }

    public final Context context;
    public final RefreshListener listener;
    /**
     * Null until the service is bound, and again after release.
     */
    public AndroidUpnpService upnpService;

    public UpnpManager(Context context, RefreshListener listener) {
        this.context = context;
        this.listener = listener;
        context.bindService(new Intent(context, AndroidUpnpServiceImpl.class), this, Context.BIND_AUTO_CREATE);
    }

    public List<Device> getDevices() {
        if (upnpService == null) {
            return null;
        }
        return new ArrayList<>(upnpService.getRegistry().getDevices());
    }

    public void release() {
        upnpService = null;
        context.unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        upnpService = (AndroidUpnpService) service;
        listener.refreshDevices();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        upnpService = null;
    }
}
