/*
 * Binds achievement rows whose look follows one of three states from checkAchievementProgress:
 * fully finished, current milestone reached, or in progress. The DiffUtil callback handed to the
 * base class compares items and builds Bundle payloads that let onBindViewHolder redraw just the
 * progress bar or hide the animation image. The public static setters each style one view from an
 * achievement. A milestone claim stores the achievement key in the static ANIMATION_ACHI_KEY,
 * which setIcon and setAchiAnim read to animate that row once.
 */
package com.telsaren.colorbook.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import c.o.h_2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.util.helper.stats.StatsManager;
import com.telsaren.colorbook.util.log.DebugLog;
import com.telsaren.colorbook.viewmodel.AchievementViewModel;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AchievementActivity;
import com.telsaren.colorbook.ui.widget.ProgressView;
import com.telsaren.colorbook.databinding.AchievementItemBinding;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AchievementRecyclerViewAdapter
        extends h_2<
        Achievement,
        AchievementRecyclerViewAdapter.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * State codes returned by checkAchievementProgress; every static setter branches on them.
     */
    private static final int IN_PROGRESS = 0;
    private static final int MILESTONE_FINISH = 1;

    private static final int ALL_FINISH = 2;
    /**
     * Bundle keys written by getChangePayload and read by the payload overload of
     * onBindViewHolder.
     */
    private static final String DIFF_PROGRESS = "DIFF_PROGRESS";
    private static final String DIFF_ACHIEVEMENT = "DIFF_ACHIEVEMENT";
    private AchievementViewModel viewModel;
    /**
     * Static, so it is shared by every adapter and row: a milestone click writes the claimed key
     * here, setIcon and setAchiAnim compare each bound achievement against it, and setIcon resets
     * it after its delayed swap.
     */
    private static String ANIMATION_ACHI_KEY = "";

    public AchievementRecyclerViewAdapter(Context context, AchievementViewModel viewModel) {
        super(DIFF_CALLBACK);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewModel = viewModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DebugLog.log("成就", "onCreateViewHolder");
        //返回ViewHolder实例
        AchievementItemBinding binding = (AchievementItemBinding) DataBindingUtil.inflate(
                inflater, R.layout.fragment_achievement, parent,
                false
        );
        return new ViewHolder(binding);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public AchievementItemBinding getBinding() {
            return mBinding;
        }

        public ViewHolder(AchievementItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        /**
         * Only hides the animation image; it runs when a row is detached from the window and when
         * a payload reports a changed achievement key.
         */
        public void stopAnim() {
            ImageView animImgView = mBinding.animImageView;
            if (animImgView != null) {
                animImgView.setVisibility(View.INVISIBLE);
            }
        }

        private AchievementItemBinding mBinding;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.stopAnim();
    }

    /**
     * A full bind only sets the shared view model and the row's achievement on the binding;
     * nothing is drawn directly here.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Achievement target = getItem(position);

        holder.getBinding().setViewModel(viewModel);
        holder.getBinding().setAchievement(target);
    }


    /**
     * After the base call, only the first payload is read, as a Bundle: DIFF_PROGRESS redraws the
     * bar from the achievement already on the binding, and DIFF_ACHIEVEMENT hides the animation
     * image.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        DebugLog.log("PAYLOAD", payloads.size() + "");
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {

        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            Set<String> keys = bundle.keySet();
            if (keys.contains(DIFF_PROGRESS)) {
                setProgress(holder.getBinding().progressView, holder.getBinding().getAchievement());
            }
            if (keys.contains(DIFF_ACHIEVEMENT)) {
                holder.stopAnim();
            }
        }
    }

    /**
     * Rows match by id, and their contents match only when key, progress, current milestone and
     * finish flag are all equal; the old isGetting flag is first copied onto the new item and is
     * not compared. A progress change from 3 to 4 yields a payload holding DIFF_PROGRESS = 4.
     */
    private static final DiffUtil.ItemCallback<Achievement> DIFF_CALLBACK = new DiffUtil.ItemCallback<Achievement>() {
        @Override
        public boolean areContentsTheSame(Achievement oldItem, Achievement newItem) {
            //返回的结果在当前新老数据是同一条数据时有用。例如判断当前数据的某一字段是否一致
            newItem.isGetting = oldItem.isGetting;
            return oldItem.getAchiKey().equals(newItem.getAchiKey()) && (oldItem.getProgress() == newItem.getProgress()) && (oldItem.getCurrMileStone() == newItem.getCurrMileStone()) && (oldItem.isFinish() == newItem.isFinish());
        }

        @Override
        public boolean areItemsTheSame(Achievement oldItem, Achievement newItem) {
            //判断当前传入的新数据是否和当前老数据是同一条数据
            return newItem.getId() == oldItem.getId();
        }

        @Override
        public Bundle getChangePayload(Achievement oldItem, Achievement newItem) {
            //可选项，item更新某一字段需要局部更新
            Bundle diffBundle = new Bundle();
            if (oldItem.getProgress() != newItem.getProgress()) {
                diffBundle.putInt(DIFF_PROGRESS, newItem.getProgress());
            }
            DebugLog.log("成就动画", oldItem.getAchiKey() + " " + newItem.getAchiKey());
            if (!oldItem.getAchiKey().equals(newItem.getAchiKey())) {
                diffBundle.putInt(DIFF_ACHIEVEMENT, MILESTONE_FINISH);
            }
            return diffBundle;
        }
    };

    /**
     * mileStones holds targets split by "|" and currMileStone indexes them: "10|50|100" with
     * milestone 1 and progress 30 draws 30 of 50.
     */
    public static void setProgress(ProgressView progressView, final Achievement target) {
        DebugLog.log("PAYLOAD", "refresh");
        String[] targetArray = target.getMileStones().split("\\|");
        int currProgress = target.getProgress();
        progressView.setProgress(Integer.parseInt(targetArray[target.getCurrMileStone()]), currProgress);
    }

    /**
     * The key tag lets the delayed task detect a view rebound to another achievement. The claimed
     * achievement first shows its white icon and, 200 ms later, its normal icon if the tag still
     * matches; other achievements get the normal icon at once.
     */
    public static void setIcon(ImageView iconView, final Achievement target) {
        DebugLog.log("反射获取res", "结果 " + StatsManager.getResId(target.getResID()));

        iconView.setTag(target.getAchiKey());
        if (ANIMATION_ACHI_KEY.equals(target.getAchiKey())) {
            iconView.setImageResource(StatsManager.getResId(target.getWhiteRes()));
            iconView.postDelayed(() -> {
                if (target.getAchiKey().equals(iconView.getTag())) {
                    setIconInternal(iconView, target);
                }
                ANIMATION_ACHI_KEY = "";
            }, 200);
        } else {
            setIconInternal(iconView, target);
        }

    }

    /**
     * A resID listing several entries separated by "|" means the icon for the current step comes
     * from getCurrRes.
     */
    private static void setIconInternal(ImageView iconView, final Achievement target) {
        if (target.getResID().contains("|")) {
            iconView.setImageResource(StatsManager.getResId(target.getCurrRes()));
        } else {
            iconView.setImageResource(StatsManager.getResId(target.getResID()));
        }
    }

    public static void setTarget(TextView target, final Achievement achievement) {
        String tar = "总量是" + achievement.getMileStones();
        target.setText(tar);
    }

    /**
     * For "fin_all" only, an "s" is appended to the format when the target is not 1, so "Finish %d
     * picture" with target 5 reads "Finish 5 pictures".
     */
    public static void setAchiContent(TextView content, final Achievement achievement) {
        if (achievement.getAchiKey().equals("fin_all")) {
            if (achievement.getCurrTarget() == 1)
                content.setText(String.format(achievement.getContent(), achievement.getCurrTarget()));
            else
                content.setText(String.format(achievement.getContent() + "s", achievement.getCurrTarget()));
        } else content.setText(String.format(achievement.getContent(), achievement.getCurrTarget()));
    }

    /**
     * Finished rows lose their listener, milestone rows claim the reward on click, and in-progress
     * rows send an AchievementClickEvent to the default EventBus. Listeners capture a clone,
     * falling back to the original object if cloning fails; isGetting is set on that clone only.
     */
    public static void setRootClick(View root, final Achievement achievement) {
        int type = checkAchievementProgress(achievement);
        Achievement cloned = achievement;
        try {
            cloned = achievement.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        Context c = CBApp.context;
        if (type == ALL_FINISH) {
            root.setOnClickListener(null);
        }

        if (type == MILESTONE_FINISH) {
            Achievement finalCloned = cloned;
            root.setOnClickListener(view -> {
                // Recorded before the claim so setIcon and setAchiAnim treat this achievement as
                // the one to animate.
                ANIMATION_ACHI_KEY = finalCloned.getAchiKey();

                Toast.makeText(CBApp.context, String.format(CBApp.context.getString(R.string.on_earn_hint), finalCloned.getCurrReward()), Toast.LENGTH_SHORT).show();

                StatsManager.getInstance().claimReward(finalCloned);
            });
            root.setClickable(true);
            root.setFocusable(true);

            cloned.isGetting = true;
        }

        if (type == IN_PROGRESS) {
            Achievement finalCloned = cloned;
            root.setOnClickListener(view -> {
                EventBus.getDefault()
                        .a(new AchievementActivity.AchievementClickEvent(finalCloned));
            });
        }
    }

    /**
     * Finished and in-progress buttons are made non-clickable; a milestone-reached button only
     * changes background and keeps its clickability.
     */
    @SuppressLint("StringFormatInvalid")
    public static void setClaimBtnAppearance(FrameLayout btn, final Achievement achievement) {
        int type = checkAchievementProgress(achievement);
        Achievement cloned;
        try {
            cloned = achievement.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        Context c = CBApp.context;
        if (type == ALL_FINISH) {
            btn.setBackgroundResource(R.drawable.btn_rect_achi_fin);
            btn.setClickable(false);
            btn.setFocusable(false);
        }
        if (type == MILESTONE_FINISH) {
            btn.setBackgroundResource(R.drawable.btn_rect_achi_press);
        }

        if (type == IN_PROGRESS) {
            btn.setBackgroundResource(R.drawable.btn_rect_achi_unfin);
            btn.setClickable(false);
            btn.setFocusable(false);
        }
    }

    /**
     * Finished rows show the completed string; otherwise hint_plus is filled with the current
     * reward, white when claimable and dark grey while in progress.
     */
    public static void setClaimTextViewText(TextView claimText, final Achievement achievement) {
        int type = checkAchievementProgress(achievement);
        int currentReward = achievement.getCurrReward();
        Context c = CBApp.context;
        if (type == ALL_FINISH) {
            claimText.setText(c.getString(R.string.str_completed));
            claimText.setTextColor(0xFF3BC7C0);
        }
        if (type == MILESTONE_FINISH) {
            claimText.setText(String.format(CBApp.context.getString(R.string.hint_plus), currentReward));
            claimText.setTextColor(0xffffffff);
        }

        if (type == IN_PROGRESS) {
            claimText.setText(String.format(CBApp.context.getString(R.string.hint_plus), currentReward));
            claimText.setTextColor(0xFF333333);
        }
    }

    /**
     * The claim image is removed from layout only for a fully finished achievement.
     */
    public static void setClaimImageViewVisibility(ImageView claimImg, final Achievement achievement) {
        int type = checkAchievementProgress(achievement);
        if (type == ALL_FINISH) {
            claimImg.setVisibility(View.GONE);
        }
        if (type == MILESTONE_FINISH) {
            claimImg.setVisibility(View.VISIBLE);
        }

        if (type == IN_PROGRESS) {
            claimImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The finish flag wins; otherwise reaching the current target counts, so progress 50 against
     * target 50 gives MILESTONE_FINISH and 49 gives IN_PROGRESS.
     */
    public static int checkAchievementProgress(final Achievement achievement) {
        if (achievement.isFinish()) {
            DebugLog.log("点击领取", achievement.getAchiKey() + "完全完成");
            return ALL_FINISH;
        }

        int cur = achievement.getCurrMileStone();
        int tar = achievement.getCurrTarget();

        if (achievement.getProgress() >= tar) {
            DebugLog.log("点击领取", achievement.getAchiKey() + "目前完成");
            return MILESTONE_FINISH;
        } else {
            DebugLog.log("点击领取", achievement.getAchiKey() + "没完成");
            return IN_PROGRESS;
        }
    }

    /**
     * Hidden on every bind; shown and played once, at 1.2x speed with software rendering, only for
     * the achievement matching ANIMATION_ACHI_KEY and when d() returns false.
     */
    public static void setAchiAnim(LottieAnimationView animView, final Achievement achievement) {
        animView.setVisibility(View.INVISIBLE);
        DebugLog.log("ANIMATION", "不动" + achievement.getAchiKey());

        if (ANIMATION_ACHI_KEY.equals(achievement.getAchiKey()) && !animView.d()) {
            animView.setVisibility(View.VISIBLE);
            DebugLog.log("ANIMATION", "动画" + achievement.getAchiKey());
            animView.setImageAssetsFolder("stars");
            animView.setAnimation("achi_effect.json");

            animView.setRenderMode(RenderMode.SOFTWARE);

            animView.setRepeatCount(0);
            animView.setSpeed(1.2f);
            animView.f();
        }
    }
}
