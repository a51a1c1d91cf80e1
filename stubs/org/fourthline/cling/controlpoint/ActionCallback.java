// Stand-in for Cling's ActionCallback: runs its action on the service's device and calls success or failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    @Override
    public void run() {
        // Calls the in-process device on this thread; Cling sends the action over the network.
        actionInvocation.getService().getDevice().execute(actionInvocation);
        String failure = actionInvocation.getFailure();
        if (failure == null) {
            success(actionInvocation);
        } else {
            failure(actionInvocation, new UpnpResponse(500, "Internal Server Error"), "Error: " + failure);
        }
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
