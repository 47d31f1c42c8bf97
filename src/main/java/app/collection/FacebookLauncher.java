/*
 * Opens a Facebook page or post with ACTION_VIEW intents. The link depends on whether the Facebook
 * app is installed and on its version code. `detectMode` maps the package lookup to one of three
 * mode values that the link builders read. `openPage` ignores any start failure. `openPost`
 * targets the app when it is installed and retries once with an unrestricted intent if starting
 * fails.
 */
package app.collection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public abstract class FacebookLauncher {

    private static String pageId = "100000000000001";
    private static String pageUrl = "https://www.facebook.com/" + pageId;
    private static String postsUrl = "https://www.facebook.com/100000000000002/posts/";

    /**
     * Return codes of `detectMode`: installed at or above the version threshold, installed below
     * it, or not installed.
     */
    private static int modeCurrent = 0;
    private static int modeOlder = 1;
    private static int modeMissing = 2;

    /**
     * Any installed app version gets the app page scheme; without the app, the page's web URL is
     * used.
     */
    private static String pageLink(Context context) {
        int fbMode = detectMode(context);
        String linkUrl = "";
        if (fbMode == modeCurrent || fbMode == modeOlder) {
            linkUrl = "fb://page/" + pageId;
        } else if (fbMode == modeMissing) {
            linkUrl = pageUrl;
        }
        return linkUrl;
    }

    /**
     * All three modes build the same web post URL, so the mode does not change the result.
     */
    private static Uri postUri(Context context, String postId) {
        int fbMode = detectMode(context);
        String linkUrl = "";
        if (fbMode == modeCurrent || fbMode == modeOlder || fbMode == modeMissing) {
            linkUrl = postsUrl + postId;
        }
        return Uri.parse(linkUrl);
    }

    /**
     * `NameNotFoundException` means the package is absent. Otherwise the version code is compared
     * with a fixed threshold.
     */
    private static int detectMode(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo fbInfo = pm.getPackageInfo("com.facebook.katana", 0);
            if (fbInfo.versionCode < 3002850) {
                return modeOlder;
            } else {
                return modeCurrent;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return modeMissing;
        }
    }

    public static void openPage(Context context) {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        facebookIntent.setData(Uri.parse(pageLink(context)));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(facebookIntent);
        } catch (Exception e) {
        }
    }

    public static void openPost(Context context, String postId) {
        Intent facebookIntent = new Intent();
        facebookIntent.setAction(Intent.ACTION_VIEW);
        facebookIntent.setData(postUri(context, postId));
        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // only open in fb client if fb client is actually installed
        if (detectMode(context) != modeMissing) {
            // Restricts the intent to the Facebook app so the web URL opens in the app rather than
            // in a browser.
            facebookIntent.setPackage("com.facebook.katana");
        }

        try {
            context.startActivity(facebookIntent);
        } catch (Exception e) {
            // Retries without a package restriction, so any handler such as a browser can open the
            // URL. Exceptions from the retry reach the caller.
            openPostFallback(context, postId);
        }
    }

    private static void openPostFallback(Context context, String postId) {
        Intent facebookIntent = new Intent();
        facebookIntent.setAction(Intent.ACTION_VIEW);
        facebookIntent.setData(postUri(context, postId));
        facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(facebookIntent);
    }
}
