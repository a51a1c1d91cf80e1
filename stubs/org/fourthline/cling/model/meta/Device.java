// Stand-in for a Cling Device, here a DLNA media renderer held in process: keeps the URI it is given and its play state.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.UDAServiceType;

public class Device {
    private final String friendlyName;
    private final Service avTransport = new Service(this, new UDAServiceType("AVTransport"));
    private String currentURI;
    private String currentURIMetaData;
    private String transportState = "NO_MEDIA_PRESENT";

    public Device(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getDisplayString() {
        return friendlyName;
    }

    /** The renderer's AVTransport service, or null for any other type. */
    public Service findService(UDAServiceType serviceType) {
        return avTransport.getServiceType().equals(serviceType) ? avTransport : null;
    }

    /** NO_MEDIA_PRESENT until a URI is set, then STOPPED, and PLAYING after Play. */
    public synchronized String getTransportState() {
        return transportState;
    }

    /**
     * Carries out one AVTransport action: SetAVTransportURI keeps the URI (and stops), Play
     * plays the kept URI, GetMediaInfo answers with it; a failure is set on the invocation.
     */
    public synchronized void execute(ActionInvocation invocation) {
        String action = invocation.getActionName();
        if ("SetAVTransportURI".equals(action)) {
            String uri = invocation.getInput("CurrentURI");
            if (uri == null || uri.isEmpty()) {
                invocation.setFailure("716 Resource not found");
                return;
            }
            currentURI = uri;
            currentURIMetaData = invocation.getInput("CurrentURIMetaData");
            transportState = "STOPPED";
        } else if ("Play".equals(action)) {
            if (currentURI == null) {
                invocation.setFailure("701 Transition not available");
                return;
            }
            transportState = "PLAYING";
        } else if ("GetMediaInfo".equals(action)) {
            invocation.setOutput("CurrentURI", currentURI != null ? currentURI : "");
            invocation.setOutput("CurrentURIMetaData", currentURIMetaData != null ? currentURIMetaData : "");
            // Nothing is decoded here, so the length of the media is not known.
            invocation.setOutput("MediaDuration", "00:00:00");
        } else {
            invocation.setFailure("401 Invalid Action");
        }
    }
}
