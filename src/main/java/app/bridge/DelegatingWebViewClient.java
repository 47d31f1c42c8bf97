/*
 * Chains two WebViewClients. For each callback, the primary client runs inside a catch that
 * reports any throwable through ErrorReporter2, so a failing primary never stops the fallback
 * step. For most callbacks the primary's return value is dropped. URL-loading decisions are the
 * exception: there, a true from the primary wins. Instances can nest through the fallback field,
 * and the override methods walk that chain with isFallback set. The class also answers
 * CallDispatcher lookups by method name, handing back one of the two wrapped clients.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

/**
 * Passes every callback to the primary client first, then lets the fallback client
 * (or the default implementation) produce the result.
 */
public final class DelegatingWebViewClient extends WebViewClient implements CallDispatcher, RequestCallback {

    public static final String logTag = StringFog.decrypt("", "");

    /**
     * A dispatched name equal to this key returns the fallback client, not the primary.
     */
    public static final String primaryKey = StringFog.decrypt("", "");

    /**
     * A dispatched name equal to this key returns the primary client.
     */
    public static final String nextKey = StringFog.decrypt("", "");

    /**
     * May be null; every callback checks for that and then uses the WebViewClient base
     * implementation instead.
     */
    public final WebViewClient fallback;
    /**
     * Never null-checked; a null here makes each primary call throw, which the surrounding catch
     * reports before the fallback step still runs.
     */
    public final WebViewClient primary;

    /**
     * Arguments come fallback first, primary second, the reverse of the field declaration order.
     */
    public DelegatingWebViewClient(WebViewClient fallback, WebViewClient primary) {
        this.fallback = fallback;
        this.primary = primary;
    }

    /**
     * Compares the name's hashCode with two constants, then confirms with equals, so a different
     * name that shares a hash still ends at index -1. Any other name is handed to a new
     * StringifyCallback sent on the request manager's session, and the method returns null. Any
     * exception, including a null methodName failing on hashCode, is reported with the name
     * appended and also yields null.
     */
    @Override
    public final Object dispatch(AdContext requestManager, String methodName,
                                 ArrayList callArgs,
                                 ExtractorContext extractorContext,
                                 AdRequest2 requestInfo) {
        try {
            int hashCode = methodName.hashCode();
            int index;
            if (hashCode != 368095040) {
                if (hashCode == 381550901 && methodName.equals(primaryKey)) {
                    index = 0;
                } else {
                    index = -1;
                }
            } else if (methodName.equals(nextKey)) {
                index = 1;
            } else {
                index = -1;
            }
            if (index == 0) {
                return fallback;
            }
            if (index == 1) {
                return primary;
            }
            new StringifyCallback(requestManager, requestInfo, logTag, methodName)
                    .send(requestManager.getSession());
        } catch (Exception e) {
            ErrorReporter.report(requestManager.getSession(),
                    MessageFormatter.format("", "",
                            TextAppender.appendDecrypted("", "", new StringBuilder(), methodName)),
                    e, null);
        }

        return null;
    }

    /**
     * Returns true once the primary asks to override or the caller passed isFallback. A nested
     * DelegatingWebViewClient in fallback is then walked with isFallback true, so its own primary
     * is still called but its answer is ignored. Example: A (primary P1, fallback B) and B
     * (primary P2, fallback F). If P1 returns true, B calls P2, never asks F, and A returns true.
     * If the primary returns false or throws, the fallback's decision is used.
     */
    public final boolean overrideRequest(WebView view, WebResourceRequest request, boolean isFallback) {
        try {
            if (primary.shouldOverrideUrlLoading(view, request) || isFallback) {
                if (fallback instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) fallback).overrideRequest(view, request, true);
                }

                return true;
            }
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) {
            try {
                return fallback.shouldOverrideUrlLoading(view, request);
            } catch (Throwable e) {
                ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
            }
        }

        // Reached when there is no fallback or when the fallback threw.
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Same flow as overrideRequest for the String-URL overload, apart from an extra check at the
     * fallback step.
     */
    public final boolean overrideUrl(WebView view, String url, boolean isFallback) {
        try {
            if (primary.shouldOverrideUrlLoading(view, url) || isFallback) {
                if (fallback instanceof DelegatingWebViewClient) {
                    ((DelegatingWebViewClient) fallback).overrideUrl(view, url, true);
                }
                return true;
            }
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        // A fallback whose class is exactly WebViewClient is skipped, because asking it would run
        // the same base implementation as the super call below. Subclasses of WebViewClient are
        // still asked.
        if (fallback != null && !fallback.getClass().equals(WebViewClient.class)) {
            try {
                return fallback.shouldOverrideUrlLoading(view, url);
            } catch (Throwable e) {
                ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Only the primary call is guarded, so an exception from the fallback reaches the WebView's
     * caller. The other void callbacks below follow this pattern, except onFormResubmission and
     * onReceivedClientCertRequest.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        try {
            primary.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.doUpdateVisitedHistory(view, url, isReload);
        else super.doUpdateVisitedHistory(view, url, isReload);
    }

    /**
     * The fallback step catches only Error. RuntimeExceptions from it still propagate, while
     * Errors are reported and swallowed.
     */
    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        try {
            primary.onFormResubmission(view, dontResend, resend);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        try {
            if (fallback != null) fallback.onFormResubmission(view, dontResend, resend);
            else super.onFormResubmission(view, dontResend, resend);
        } catch (Error e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        try {
            primary.onLoadResource(view, url);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null) fallback.onLoadResource(view, url);
        else super.onLoadResource(view, url);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        try {
            primary.onPageCommitVisible(view, url);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.onPageCommitVisible(view, url);
        else super.onPageCommitVisible(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        try {
            primary.onPageFinished(view, url);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.onPageFinished(view, url);
        else super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            primary.onPageStarted(view, url, favicon);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.onPageStarted(view, url, favicon);
        else super.onPageStarted(view, url, favicon);
    }

    /**
     * Unlike most callbacks, the fallback step here also catches any Throwable, so neither client
     * can throw out of this method.
     */
    @Override
    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        try {
            primary.onReceivedClientCertRequest(view, request);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        try {
            if (fallback != null) fallback.onReceivedClientCertRequest(view, request);
            else super.onReceivedClientCertRequest(view, request);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            primary.onReceivedError(view, errorCode, description, failingUrl);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null) fallback.onReceivedError(view, errorCode, description, failingUrl);
        else super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        try {
            primary.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null)
            fallback.onReceivedHttpAuthRequest(view, handler, host, realm);
        else
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            primary.onReceivedHttpError(view, request, errorResponse);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.onReceivedHttpError(view, request, errorResponse);
        else super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            primary.onReceivedLoginRequest(view, realm, account, args);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null) fallback.onReceivedLoginRequest(view, realm, account, args);
        else super.onReceivedLoginRequest(view, realm, account, args);
    }

    /**
     * The primary sees the handler first. With no fallback, the base implementation answers the
     * handler, which on the platform cancels the load.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            primary.onReceivedSslError(view, handler, error);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.onReceivedSslError(view, handler, error);
        else super.onReceivedSslError(view, handler, error);
    }

    /**
     * The primary's return value is discarded. With no fallback this returns true rather than
     * calling the base implementation, which tells the WebView the render-process loss was
     * handled.
     */
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            primary.onRenderProcessGone(view, detail);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        return fallback == null || fallback.onRenderProcessGone(view, detail);
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            primary.onScaleChanged(view, oldScale, newScale);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null) fallback.onScaleChanged(view, oldScale, newScale);
        else super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        try {
            primary.onTooManyRedirects(view, cancelMsg, continueMsg);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        if (fallback != null) fallback.onTooManyRedirects(view, cancelMsg, continueMsg);
        else super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            primary.onUnhandledKeyEvent(view, event);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null) fallback.onUnhandledKeyEvent(view, event);
        else super.onUnhandledKeyEvent(view, event);
    }

    /**
     * The primary sees the URL, but any response it builds is thrown away; only the fallback's or
     * base class's response is served.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            primary.shouldInterceptRequest(view, url);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        return fallback != null ? fallback.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    /**
     * The primary's answer is ignored; whether the key event is consumed depends only on the
     * fallback or the base class.
     */
    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        try {
            primary.shouldOverrideKeyEvent(view, event);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }

        return fallback != null ? fallback.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * WebView's entry point for the older overload; it starts the override walk with isFallback
     * false.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(view, url, false);
    }

    /**
     * WebView's entry point for the request overload; it starts the override walk with isFallback
     * false.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideRequest(view, request, false);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            primary.onReceivedError(view, request, error);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        if (fallback != null) fallback.onReceivedError(view, request, error);
        else super.onReceivedError(view, request, error);
    }

    /**
     * As with the String overload, any response from the primary is dropped.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            primary.shouldInterceptRequest(view, request);
        } catch (Throwable e) {
            ErrorReporter2.reportError(logTag, StringFog.decrypt("", ""), e, false);
        }
        return fallback != null ? fallback.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }
}
