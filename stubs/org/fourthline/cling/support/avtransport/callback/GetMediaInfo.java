// Stand-in for Cling's GetMediaInfo callback: asks a renderer for its media and hands the answer to received().
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.MediaInfo;

public abstract class GetMediaInfo extends ActionCallback {
    public GetMediaInfo(Service service) {
        super(new ActionInvocation(service, "GetMediaInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new MediaInfo(invocation.getOutput("CurrentURI"),
                invocation.getOutput("CurrentURIMetaData"), invocation.getOutput("MediaDuration")));
    }

    public abstract void received(ActionInvocation invocation, MediaInfo mediaInfo);
}
