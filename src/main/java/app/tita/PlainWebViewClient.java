/*
 * Adds nothing to the SDK's WebViewClient, so every callback keeps its default handling.
 */
package app.tita;

import com.tencent.smtt.sdk.WebViewClient;

public class PlainWebViewClient extends WebViewClient {
}
