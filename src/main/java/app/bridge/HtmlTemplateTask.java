/*
 * Builds an HTML page from the shared UrlRule template on a background thread and posts it,
 * encoded, to the main thread through a WebViewLoadRunnable. Placeholders are replaced in turn: a
 * remote setting, the template script, the extra script or nothing depending on includeExtra, and
 * finally the rule's URL.
 */
package app.bridge;

import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class HtmlTemplateTask
        extends BackgroundTask {
    public final UrlRule owner;
    public final WebView webView;

    public HtmlTemplateTask(UrlRule rule, WebView webView) {
        this.owner = rule;
        this.webView = webView;
    }

    @Override
    public final void execute() {
        UrlRule rule = this.owner;
        String html = UrlRule.template.html;
        try {
            String placeholder = StringFog.decrypt("", "");
            RemoteSettings settings = ((SdkCore2) SdkRegistry.getInstance()).settings;
            JSONObject json;
            // Only the read of settings.json is locked; the JSON object itself is used after the
            // lock is released.
            synchronized (settings) {
                json = settings.json;
            }
            // When the remote settings lack the key, settings.defaultValue is inserted instead.
            html = html.replace(placeholder, json.optString(StringFog.decrypt("", ""), settings.defaultValue));
            html = html.replace(StringFog.decrypt("", ""), UrlRule.template.script);
            if (rule.includeExtra) {
                html = html.replace(StringFog.decrypt("", ""), UrlRule.template.extraScript);
            } else {
                html = html.replace(StringFog.decrypt("", ""), "");
            }
            html = html.replace(StringFog.decrypt("", ""), rule.url);
        }
        catch (Throwable throwable) {
            Logger.log(UrlRule.TAG, StringFog.decrypt("", "") + throwable.getLocalizedMessage());
        }
        // getBytes uses the platform default charset.
        String encoded = ByteEncoder.encode(html.getBytes());

        Runnable runnable = new WebViewLoadRunnable(this, encoded);
        MainThreadPoster.post(runnable);
        return;
    }
}
