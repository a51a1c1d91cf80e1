// Stand-in for AgentWeb: puts a real android.webkit.WebView (with a thin progress bar) into a parent view and loads pages in it.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;
    private final FrameLayout frame;

    AgentWeb(AgentBuilder builder) {
        webView = builder.webView != null ? builder.webView : new WebView(builder.activity != null ? builder.activity : builder.fragment.requireContext());
        frame = new FrameLayout(webView.getContext());
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.indicator) {
            final ProgressBar bar = new ProgressBar(webView.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (3 * webView.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
                }
            });
        }
        if (builder.client != null) {
            webView.setWebViewClient(builder.client);
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment, null);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(null, activity);
    }

    /** Turns on what web pages commonly need (JavaScript, DOM storage). */
    public AgentWeb ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return webView.getSettings();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            /** Stops the page, takes the view out of its parent and destroys the WebView. */
            @Override
            public void onDestroy() {
                webView.stopLoading();
                if (frame.getParent() != null) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                frame.removeView(webView);
                webView.destroy();
            }
        };
    }

    public interface AgentWebSettings {
        WebSettings getWebSettings();
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onDestroy();
    }

    /** Only STRICT_CHECK is used; no JavaScript interface is added, so there is nothing to check. */
    public enum SecurityType {
        STRICT_CHECK
    }

    public static class AgentBuilder {
        final Fragment fragment;
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        WebView webView;
        WebViewClient client;

        AgentBuilder(Fragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar over the top of the page while it loads. */
        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /**
         * Accepted for the chain: links are decided by the WebViewClient that is handed in, which
         * is set on the WebView as it is.
         */
        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        /** Accepted for the chain, as interceptUnkownUrl. */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** Puts the WebView into the parent given by setAgentWebParent. */
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
