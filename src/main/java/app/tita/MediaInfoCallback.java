/*
 * A UPnP GetMediaInfo callback tied to a controller. When the renderer returns media info, the
 * whole MediaInfo object is posted to the controller's handler as message 16. Failures are dropped
 * without any message.
 */
package app.tita;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetMediaInfo;
import org.fourthline.cling.support.model.MediaInfo;

public class MediaInfoCallback extends GetMediaInfo {

    public final UpnpController owner;

    public MediaInfoCallback(UpnpController manager, Service service) {
        super(service);
        this.owner = manager;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Delegating to GetMediaInfo lets the library extract the MediaInfo from the invocation
        // and call received with it.
        super.success(invocation);
    }

    public void received(ActionInvocation actionInvocation, MediaInfo mediaInfo) {
        mediaInfo.getMediaDuration();
        mediaInfo.getCurrentURI();
        mediaInfo.getCurrentURIMetaData();
        owner.handler.obtainMessage(16, mediaInfo).sendToTarget();
    }
}
