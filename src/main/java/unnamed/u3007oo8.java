package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view placed into a parent view, built by a chain of calls (see H5Activity).
 */
public class u3007oo8 {

    public enum u3007O {
        STRICT_CHECK
    }

    private final WebView webView;

    private u3007oo8(WebView webView) {
        this.webView = webView;
    }

    public static Builder 〇O〇(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Goes back in the web view's history when it can.
     * @return true when it went back
     */
    public boolean 〇O8() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;
        private WebView webView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder O〇o88O0(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder 〇O8() {
            return this;
        }

        public Builder O〇o8ooOo〇(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder 〇O8O00oo〇(WebViewClient viewClient) {
            this.viewClient = viewClient;
            return this;
        }

        // STRICT_CHECK is the only mode; the web view keeps its default settings.
        public Builder o0o8〇(u3007O type) {
            return this;
        }

        /**
         * Creates the web view with the clients and puts it into the parent.
         */
        public Builder Oo0() {
            webView = new WebView(activity);
            if (chromeClient != null) {
                webView.setWebChromeClient(chromeClient);
            }
            if (viewClient != null) {
                webView.setWebViewClient(viewClient);
            }
            parent.addView(webView, layoutParams);
            return this;
        }

        public Builder 〇oO() {
            return this;
        }

        /**
         * Loads the URL into the web view.
         */
        public u3007oo8 〇Ooo(String url) {
            webView.loadUrl(url);
            return new u3007oo8(webView);
        }
    }
}
