// Stand-in for Cling's Registry: the devices known to the service (no network discovery: devices are added in process).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {
    private final List<Device> devices = new ArrayList<>();

    public synchronized void addDevice(Device device) {
        devices.add(device);
    }

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }
}
