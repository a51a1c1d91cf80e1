// Stand-in for Cling's AndroidUpnpServiceImpl: an Android service whose binder is the AndroidUpnpService (one registry, one control point).
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
    private final IBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static final class UpnpBinder extends Binder implements AndroidUpnpService {
        private final ControlPoint controlPoint = new ControlPoint();
        /**
         * Unlike Cling, no network discovery runs: only devices added in process reach this
         * registry.
         */
        private final Registry registry = new Registry();

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }

        @Override
        public Registry getRegistry() {
            return registry;
        }
    }
}
