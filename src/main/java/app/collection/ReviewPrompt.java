/*
 * Decides when to queue rating and daily sign-in popups from a finished-picture counter kept in
 * the "pop_pref_key" preferences. It also records rating cancellations there and shows one of two
 * rating dialogs chosen by an A/B flag. The accepting action of both dialogs opens the store
 * listing and sets the cancel fields to their maximum values. A static `promptDue` flag is set by
 * `markPromptDue` and cleared at the start of each `showPromptIfNeeded` call.
 */
package app.collection;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.telsaren.colorbook.CBApp;

import app.abtest.AbTestConfig;
import app.dialog.RatingDialog;
import app.dialog2.RateDialog;

import popupqueue.PopupQueue;
import popupqueue.PrioritizedItem;

public abstract class ReviewPrompt {

    /**
     * Held in memory only, so it resets when the process restarts.
     */
    private static boolean promptDue;

    public static int getFinishedCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pop_pref_key", Context.MODE_PRIVATE);
        return sp.getInt("fin_pic_count", 0);
    }

    public static void incrementFinishedPics(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pop_pref_key", Context.MODE_PRIVATE);
        int finishedCount = sp.getInt("fin_pic_count", 0) + 1;
        // `commit` writes synchronously, so the new count is stored before this method returns.
        sp.edit().putInt("fin_pic_count", finishedCount).commit();
    }

    /**
     * Stores the cancel time in epoch milliseconds and increments the cancel count, using two
     * separate synchronous commits.
     */
    public static void recordCancel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pop_pref_key", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        int cancelCount = sp.getInt("cancel_time", 0) + 1;
        sp.edit().putLong("last_cancel", now).commit();
        sp.edit().putInt("cancel_time", cancelCount).commit();
    }

    /**
     * Called after the user accepts the rating dialog, storing the largest possible time and
     * count.
     */
    public static void disableRatingPrompts(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pop_pref_key", Context.MODE_PRIVATE);
        sp.edit().putLong("last_cancel", Long.MAX_VALUE).commit();
        sp.edit().putInt("cancel_time", Integer.MAX_VALUE).commit();
    }

    /**
     * Tries the Play Store app first, restricted to its package. If nothing resolves, it tries the
     * web listing with any handler. If neither resolves, nothing is opened.
     */
    public static void openStoreListing(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.colorapp"));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.colorapp"));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Checks use equality, so popups are queued only at one exact count. With daily sign-in
     * enabled, count 2 queues the daily popup if days are unclaimed and count 3 queues the rating
     * popup. With it disabled, count 2 queues the rating popup.
     */
    public static void showPromptIfNeeded(FragmentActivity context) {
        // Every call clears the flag set by markPromptDue.
        promptDue = false;
        SharedPreferences sp = context.getSharedPreferences("pop_pref_key", Context.MODE_PRIVATE);
        int finishedPics = sp.getInt("fin_pic_count", 0);

        if (finishedPics == (CBApp.dailySignEnabled ? 3 : 2)) {
            PopupQueue.getInstance().enqueue(new PrioritizedItem(
                    PrioritizedItem.TYPE_RATING, "collection"));
        }
        if (finishedPics == 2 && CBApp.dailySignEnabled &&
                SignInManager.getInstance().hasUnclaimedDays()) {
            PopupQueue.getInstance().enqueue(new PrioritizedItem(
                    PrioritizedItem.TYPE_DAILY, "collection"));
        }

    }

    /**
     * Both dialog variants receive the same accept action and a no-op dismiss action, and use the
     * "rating" fragment tag.
     */
    public static void showRatingDialog(AppCompatActivity context) {
        if (AbTestConfig.getInstance().legacyFlag) {
            RateDialog dialog = RateDialog.newInstance(
                    () -> {
                        openStoreListing(context);
                        disableRatingPrompts(context);
                    },
                    () -> {
                    });
            dialog.show(context.getSupportFragmentManager(), "rating");
        } else {
            RatingDialog dialog = RatingDialog.newInstance(
                    () -> {
                        openStoreListing(context);
                        disableRatingPrompts(context);
                    },
                    () -> {
                    });
            dialog.show(context.getSupportFragmentManager(), "rating");
        }
    }

    public static boolean isPromptDue() {
        return promptDue;
    }

    public static void markPromptDue() {
        promptDue = true;
    }

}
