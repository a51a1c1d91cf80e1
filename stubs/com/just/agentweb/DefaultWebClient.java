// Stand-in for AgentWeb's DefaultWebClient: only its OpenOtherPageWays constants are used.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        ASK
    }
}
