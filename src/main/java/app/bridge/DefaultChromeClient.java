/*
 * An empty WebChromeClient subclass that keeps every default behaviour of the platform class.
 */
package app.bridge;

import android.webkit.WebChromeClient;

public final class DefaultChromeClient extends WebChromeClient {
}
