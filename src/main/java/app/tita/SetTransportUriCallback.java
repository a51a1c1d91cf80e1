/*
 * Sets a media address on a UPnP renderer through Cling's SetAVTransportURI action and posts
 * message codes to the owning controller's handler. On success it goes on to queue a PlayCallback
 * on the controller's executor.
 */
package app.tita;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

public class SetTransportUriCallback extends SetAVTransportURI {
    public final UpnpController owner;

    public SetTransportUriCallback(UpnpController upnpController, Service service, String uri, String metadata) {
        super(service, uri, metadata);
        owner = upnpController;
    }

    @Override
    public void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String defaultMsg) {
        // After a failure only this code is posted; nothing else runs.
        owner.handler.obtainMessage(-5).sendToTarget();
    }

    @Override
    public void success(ActionInvocation invocation) {
        owner.handler.obtainMessage(5).sendToTarget();
        UpnpController controller = owner;
        // prepareService runs before the registry lookup. The AVTransport service is looked up
        // again rather than reusing the one passed in.
        controller.prepareService();
        Service service = controller.registry.findService(new UDAServiceType("AVTransport"));
        if (service == null) {
            // If no AVTransport service is found, code -6 is posted and no PlayCallback is queued.
            owner.handler.obtainMessage(-6).sendToTarget();
            return;
        }
        UpnpController upnpController = owner;
        upnpController.executor.execute(new PlayCallback(upnpController, service));
    }
}
