// Stand-in for Cling's ControlPoint: carries an action to its (in-process) device at once, on the caller's thread.
package org.fourthline.cling.controlpoint;

public class ControlPoint {
    public void execute(ActionCallback callback) {
        callback.run();
    }
}
