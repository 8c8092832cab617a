package unnamed;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the web page screen (H5Activity); the defaults serve it.
 */
public class m41 extends WebChromeClient {
}
