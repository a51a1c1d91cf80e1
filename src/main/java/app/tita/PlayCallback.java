package app.tita;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.Play;

/**
 * Play action callback. Message 6 is sent on success and -6 on failure, both through the
 * controller's handler.
 */
public class PlayCallback extends Play {
    public final UpnpController owner;

    public PlayCallback(UpnpController owner, Service service) {
        super(service);
        this.owner = owner;
    }

    @Override
    public void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String message) {
        this.owner.handler.obtainMessage(-6).sendToTarget();
    }

    @Override
    public void success(ActionInvocation actionInvocation) {
        this.owner.handler.obtainMessage(6).sendToTarget();
        // After playback starts, the AVTransport service is looked up and asked for its media info
        // on the controller's executor. Nothing is run if the service is not found.
        this.owner.prepareService();
        Service avTransportService = this.owner.registry.findService(new UDAServiceType("AVTransport"));
        if (avTransportService != null) {
            this.owner.executor.execute(new MediaInfoCallback(this.owner, avTransportService));
        }
    }
}
