// Stand-in for the 360 packer's StubApp: interface11 is a no-op (nothing is decoded or loaded).
package com.stub;

public final class StubApp {
    private StubApp() {
    }

    public static void interface11(int index) {
    }
}
