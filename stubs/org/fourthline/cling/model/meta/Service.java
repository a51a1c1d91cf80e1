// Stand-in for Cling's Service: a service of a device, named by its type.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDAServiceType;

public class Service {
    private final Device device;
    private final UDAServiceType serviceType;

    public Service(Device device, UDAServiceType serviceType) {
        this.device = device;
        this.serviceType = serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public UDAServiceType getServiceType() {
        return serviceType;
    }
}
