/*
 * Shows the daily sign-in reward popup: a horizontal list of day cells that scrolls to today's
 * cell, a "DAY n" label, a sentence counting the coloring days with the number in pink, and a
 * claim button. The day index comes from SignInManager when the view is built. Claiming asks the
 * manager for the reward count, shows it in a toast, refreshes the list and dismisses 650 ms later
 * through the main-thread handler. Every dismissal also clears the handler's pending work and
 * resets the manager.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.adapter.daily.CenterLayoutManager;

import app.collection.SignInManager;
import com.telsaren.colorbook.ui.adapter.daily.DailySignRecyclerViewAdapter;
import app.common.prefs.ScreenMetrics;

public class DailyRewardDialog extends BaseDialog {

    private DailySignRecyclerViewAdapter adapter;

    private int streak;
    private int currentDay;

    private Handler handler = new Handler(Looper.getMainLooper());

    TextView dayText, haveText;

    /**
     * Besides closing the dialog, this removes the handler's pending messages with code 0 and
     * resets SignInManager. It runs both for the close button and for the automatic dismiss after
     * a claim.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeMessages(0);
        SignInManager.getInstance().reset();
    }

    private void onAutoDismiss() {
        dismiss();
    }

    private void scheduleDismiss() {
        adapter.refresh();
        handler.postDelayed(this::onAutoDismiss, 650L);
    }

    /**
     * Scrolls the list to today's cell, claims through SignInManager and formats the returned
     * count into the on_earn_hint string for a toast. Posting scheduleDismiss runs the adapter
     * refresh on a later pass of the main loop, and that refresh then queues the dismiss for 650
     * ms later.
     */
    private void onClaimClick(View v) {
        layoutManager.smoothScrollToPosition(dayList, new RecyclerView.State(), currentDay);
        int count = SignInManager.getInstance().claimRewards();

        String showStr = String.format(requireContext().getString(R.string.on_earn_hint), count);
        Toast.makeText(requireContext(), showStr, Toast.LENGTH_SHORT).show();
        handler.post(this::scheduleDismiss);
    }

    private void onCloseClick(View v) {
        dismiss();
    }


    public static DailyRewardDialog newInstance(String collection) {
        DailyRewardDialog dialog = new DailyRewardDialog();
        dialog.setUserKey(collection);
        dialog.setCancelable(false);
        return dialog;
    }

    private String userKey;

    public void setUserKey(String key) {
        userKey = key;
    }

    private View rootView;

    private RecyclerView dayList;


    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // currentDay is a zero-based list position. It selects the wide cell and the scroll
        // target, and it is shown plus one, so a value of 0 reads as "DAY 1".
        currentDay = SignInManager.getInstance().getSignDate();
        streak = SignInManager.getInstance().getGainDate();

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key")) {
                userKey = savedInstanceState.getString("key");
            }
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_daily, null);

        View btn = rootView.findViewById(R.id.check_btn);
        btn.setOnClickListener(this::onClaimClick);
        rootView.findViewById(R.id.rule_close_btn).setOnClickListener(this::onCloseClick);

        dayList = rootView.findViewById(R.id.daily_rv);
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        dayList.setLayoutManager(layoutManager);
        adapter = new DailySignRecyclerViewAdapter();
        dayList.setAdapter(adapter);
        dayList.addItemDecoration(new RecyclerView.ItemDecoration() {

            // the current day's cell is wider; the first and last cells get extra margin
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ScreenMetrics metrics = ScreenMetrics.getInstance(null);
                // The cell width in dp scales the 80 dp design width by the content width over 312
                // dp, where the content is the screen minus 24 dp on each side, as in onStart. At
                // 360 dp this gives (360 − 48) / 312 × 80 = 80 dp and 124 dp for today's cell; at
                // 411 dp it gives 93 dp and (int)(93 / 80 × 124) = 144 dp.
                int cl = (int) (((metrics.widthDp - 48) / 312.0) * 80);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == getCurrentDay()) {
                    view.getLayoutParams().width = metrics.dpToPixelsInt((int) (cl / 80.0f * 124.0f));
                } else {
                    view.getLayoutParams().width = metrics.dpToPixelsInt(cl);
                }

                // The edge margin uses the same scale and is 14 dp on a 360 dp screen. Only
                // positions 0 and 6 get it, and when today's cell sits at that edge, one normal
                // cell width is added to the margin.
                int padding = (int) (((metrics.widthDp - 48) / 312.0) * 14);
                if (pos == 0) {
                    if (pos == getCurrentDay()) {
                        outRect.left = metrics.dpToPixelsInt(padding) + metrics.dpToPixelsInt(cl);
                    } else {
                        outRect.left = metrics.dpToPixelsInt(padding);
                    }
                }

                if (pos == 6) {
                    if (pos == getCurrentDay()) {
                        outRect.right = metrics.dpToPixelsInt(padding) + metrics.dpToPixelsInt(cl);
                    } else {
                        outRect.right = metrics.dpToPixelsInt(padding);
                    }
                }


            }
        });

        // Posted so the scroll runs after the list is attached, not while the view is still being
        // built.
        dayList.post(this::scrollToCurrent);

        dayText = rootView.findViewById(R.id.day_tv);
        haveText = rootView.findViewById(R.id.daily_have_tv);

        dayText.setText("DAY " + ((currentDay + 1)));

        SpannableStringBuilder text;
        ForegroundColorSpan grayColor = new ForegroundColorSpan(0xFF999999);
        ForegroundColorSpan pinkColor = new ForegroundColorSpan(0xFFFE4F8C);

        // The word follows the shown count: currentDay 0 gives "You have been coloring for 1 day."
        // and currentDay 2 gives "... 3 days."
        String content = "You have been coloring for " + (currentDay + 1) + ((currentDay + 1) == 1 ? " day." : " days.");

        text = new SpannableStringBuilder(content);
        // Grey covers the text up to but not including the space before the number. Pink covers
        // exactly one character, starting at the number, and grey resumes right after it to the
        // end.
        text.setSpan(grayColor, 0, content.indexOf(((currentDay + 1) + "")) - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(pinkColor, content.indexOf(((currentDay + 1) + "")),
                content.indexOf(((currentDay + 1) + "")) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(0xFF999999), content.indexOf(((currentDay + 1) + "")) + 1,
                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        haveText.setText(text);
        return rootView;
    }

    private int getCurrentDay() {
        return currentDay;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", userKey);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics mDisMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisMetrics);

            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(windowParams);
            // cw is the screen width in dp minus 24 dp per side. The height keeps the 312:473
            // layout ratio plus 31 dp, so a 360 dp screen gives a 312 × 504 dp window.
            ScreenMetrics metrics = ScreenMetrics.getInstance(null);
            int padding = 24;
            int cw = metrics.widthDp - padding * 2;
            dialog.getWindow().setLayout(metrics.dpToPixelsInt(cw), metrics.dpToPixelsInt((int) ((cw / 312.0) * 473)) + metrics.dpToPixelsInt(31));
        }
    }

    private void scrollToCurrent() {
        layoutManager.smoothScrollToPosition(dayList, new RecyclerView.State(), currentDay);
    }
}
