/*
 * Subclass of the com.tencent.smtt.sdk WebViewClient that overrides nothing, so every default
 * behaviour stays.
 */
package app.tita;

import com.tencent.smtt.sdk.WebViewClient;

public class AppWebViewClient extends WebViewClient {
}
