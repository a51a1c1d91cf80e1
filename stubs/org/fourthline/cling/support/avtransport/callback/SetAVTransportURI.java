// Stand-in for Cling's SetAVTransportURI callback: hands a media URI (and its DIDL metadata) to a renderer.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
        actionInvocation.setInput("CurrentURI", uri);
        actionInvocation.setInput("CurrentURIMetaData", metadata);
    }
}
