package unnamed;

import android.webkit.WebViewClient;

/**
 * The view client of the web page screen (H5Activity): links open inside the same web view.
 */
public class a51 extends WebViewClient {
}
