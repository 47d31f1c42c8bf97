/*
 * Feeds a RecyclerView with achievement cells and section headers built from AchievementItem rows,
 * diffing them with DIFF_CALLBACK so that a progress-only change rebinds just the progress text
 * through a Bundle payload. Cells get their data through data binding variables, while the static
 * helpers format text, pick images and badge sizes, and decide claimability through getStatus.
 * Clicking a claimable cell stores its key in selectedKey and clears two effect flags before
 * asking AchievementManager to claim it. The next bind of that key then plays the Lottie burst and
 * the icon pulse once each. These static fields are shared by every adapter instance.
 */
package app.achievement2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.telsaren.colorbook.db.entity.Achievement;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.AchievementActivity;

import app.binding.AchievementItemBinding;
import app.binding.TextBinding;
import app.collection.AchievementManager;
import app.common.prefs.ScreenMetrics;
import app.viewmodel.AchievementViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * List adapter for achievement cells and their section headers.
 */
public class AchievementAdapter extends ListAdapter {
    /**
     * Obtained in the constructor from the context's layout inflater service and reused by
     * onCreateViewHolder for every cell and header.
     */
    public LayoutInflater layoutInflater;
    /**
     * Passed to every achievement cell's binding as variable 2; header rows never receive it.
     */
    private AchievementViewModel listener;
    // key of the achievement just claimed, so that its effects are played only once
    private static String selectedKey = "";
    /**
     * Each effect flag is set when its effect starts for selectedKey and is cleared only by a
     * claim click. Rebinding the same cell while scrolling or after a diff therefore does not
     * replay the burst or the pulse.
     */
    private static boolean animationPlayed = false;
    private static boolean scaleAnimationPlayed = false;
    /**
     * Headers match by title for both identity and content; cells match by getId() for identity
     * and by key, progress, milestone and finished state for content.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isContentSame((AchievementItem) oldItem, (AchievementItem) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return isSameItem((AchievementItem) oldItem, (AchievementItem) newItem);
        }

        @Override
        public Object getChangePayload(Object oldItem, Object newItem) {
            return buildPayload((AchievementItem) oldItem, (AchievementItem) newItem);
        }

        /**
         * Whether two items show the same content.
         * Also carries isGetting over from the old achievement to the new one.
         * @param oldItem old AchievementItem
         * @param newItem new AchievementItem
         * @return boolean
         */
        public boolean isContentSame(AchievementItem oldItem, AchievementItem newItem) {
            // A header and a cell never count as the same content, whatever their other fields
            // hold.
            if (oldItem.header != newItem.header) {
                return false;
            }

            if (oldItem.header && newItem.header) {
                // two headers are the same when they have the same title
                return oldItem.title.equals(newItem.title);
            }

            // Rows that lack an achievement fall through to false, so they are always reported as
            // changed.
            if (oldItem.achievement != null && newItem.achievement != null) {
                // The copy runs before the comparison and even when the result is false, so the
                // new object always inherits the old one's isGetting value; isGetting itself takes
                // no part in the equality check.
                newItem.achievement.isGetting = oldItem.achievement.isGetting;
                if (oldItem.achievement.getAchiKey().equals(newItem.achievement.getAchiKey()) &&
                        oldItem.achievement.getProgress() == newItem.achievement.getProgress() &&
                        oldItem.achievement.getCurrMileStone() == newItem.achievement.getCurrMileStone() &&
                        oldItem.achievement.isFinish() == newItem.achievement.isFinish()
                ) {
                    return true;
                }
            }

            return false;
        }

        public boolean isSameItem(AchievementItem oldItem, AchievementItem newItem) {
            if(oldItem.header != newItem.header){
                return false;
            }

            if(oldItem.header && newItem.header){
                // two headers are the same when they have the same title
                return oldItem.title.equals(newItem.title);
            }

            // Identity rests on getId() alone, so a row whose key or progress changes keeps its
            // position and goes on to content comparison and payload building.
            if(oldItem.achievement != null && newItem.achievement != null ){
                // If the two items represent same achievement then return value is true
                if(oldItem.achievement.getId() == newItem.achievement.getId()){
                    return true;
                }
            }

            return false;
        }

        /**
         * If the fields of the oldItem and newItem are different, then the returned payload
         * specifies which item-specific view should be rebound (handled in bindPayload).
         * @param oldItem old AchievementItem
         * @param newItem new AchievementItem
         * @return Bundle
         */
        public Bundle buildPayload(AchievementItem oldItem, AchievementItem newItem) {
            Bundle diff = new Bundle();

            // Two headers give an empty Bundle, so bindPayload finds no keys and only the full
            // rebind happens.
            if (oldItem.header == newItem.header) {
                if (oldItem.header && newItem.header) {
                    return diff;
                }

                if (oldItem.achievement != null && newItem.achievement != null) {
                    // Example: progress 3 becoming 5 stores DIFF_PROGRESS=5, and bindPayload
                    // answers by redrawing the progress text.
                    if (oldItem.achievement.getProgress() != newItem.achievement.getProgress()) {
                        diff.putInt("DIFF_PROGRESS", newItem.achievement.getProgress());
                    }
                    // Only a key change adds DIFF_ACHIEVEMENT, which makes bindPayload hide the
                    // cell's effect view through recycle().
                    if(oldItem.achievement.getAchiKey().equals(newItem.achievement.getAchiKey())){

                    }else{
                        // Now old and new achievement is different => should rewrite
                        diff.putInt("DIFF_ACHIEVEMENT", 1);
                    }
                }
            }

            return diff;
        }
    };

    /**
     * Returns 2 when finished, 1 when the current target is reached, else 0.
     */
    public static int getStatus(Achievement achievement){

        // Finished takes precedence over progress, so a finished achievement reports 2 even below
        // target. Otherwise, with a current target of 20, progress of 20 or more gives 1 and 19
        // gives 0.
        if(achievement.isFinish()){
            return 2;
        }

        int i = achievement.getCurrMileStone();
        int t = achievement.getCurrTarget();
        if(achievement.getProgress() >= t){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Uses getContent() as a String.format pattern, with the current target as its argument. For
     * the "fin_all" key an "s" is appended to the pattern unless the target is exactly 1, so a
     * target of 3 takes the suffix and 1 does not. A null achievement yields an empty string.
     */
    public static String formatTarget(Achievement a){
        String result = "";
        if(a == null) return result;
        if(a.getAchiKey().equals("fin_all")){
            if(a.getCurrTarget()==1){
                result = String.format(a.getContent(), a.getCurrTarget());
            }else{
                result = String.format(a.getContent()+"s", a.getCurrTarget());
            }
        }else{
            result = String.format(a.getContent(), a.getCurrTarget());
        }
    return result;
    }

    /**
     * Applies the same pattern and suffix rule as formatTarget, but writes getCurrBadgeNum() into
     * the pattern while the "s" is still chosen by the current target.
     */
    public static String formatBadgeCount(Achievement a){
        String result = "";
        if (a == null) {
            return result;
        }else {
            if(a.getAchiKey().equals("fin_all")){
                if(a.getCurrTarget() == 1){
                    result = String.format(a.getContent(), a.getCurrBadgeNum());
                }else{
                    result = String.format(a.getContent()+"s",a.getCurrBadgeNum());
                }
            }else{
                result = String.format(a.getContent(), a.getCurrBadgeNum());
            }
        return result;
        }
    }

    /**
     * Hides the Lottie view on every bind, even one made mid-animation. It shows and starts
     * achi_effect.json only for the achievement whose key equals selectedKey, when the view is not
     * animating and animationPlayed is still false. The flag is set first, so later binds of that
     * key leave the view hidden until the next claim click resets it.
     */
    public static void playEffect(LottieAnimationView animationView, Achievement a){
        if(a != null){
            animationView.setVisibility(View.INVISIBLE);
            String achiKey = a.getAchiKey();
            if(selectedKey.equals(a.getAchiKey()) && !animationView.isAnimating() && !animationPlayed){
                animationPlayed = true;
                animationView.setVisibility(View.VISIBLE);
                // prepare animation
                animationView.setAnimation("achi_effect.json");
                // A repeat count of zero at normal speed makes each start play the effect a single
                // time.
                animationView.setRenderMode(RenderMode.SOFTWARE);
                animationView.setRepeatCount(0);
                animationView.setSpeed(1);
                animationView.playAnimation();
            }
        }
    }

    /**
     * Pulses the icon once for the just-claimed achievement, guarded by scaleAnimationPlayed in
     * the same way that playEffect uses its flag.
     */
    public static void playPulse(ImageView imageView, Achievement a){
        if(a != null && selectedKey.equals(a.getAchiKey())){
            if(!scaleAnimationPlayed){
                scaleAnimationPlayed = true;
                // total 1020

                ValueAnimator scaleUpAnim = ValueAnimator.ofFloat(0f, 1f);
                // The scale-up runs 254 ms from 1 to 1.15. The scale-down waits 254 ms, the same
                // as the first duration, then runs 766 ms from 1.15 back to 1, for the 1020 ms
                // total. Both animators start at once, and the start delay alone sequences them.
                int durationFirst = 194+60;
                int pause = 254;
                int durationSecond = 450+316;
                scaleUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float a = animation.getAnimatedFraction();
                        // A fraction of 0.5 gives a scale of 1.075, and the last frame reaches
                        // 1.15.
                        float value = 1+a*0.15f;
                        imageView.setScaleX(value);
                        imageView.setScaleY(value);
                    }
                });
                scaleUpAnim.setDuration(durationFirst);
                scaleUpAnim.start();

                ValueAnimator scaleDownAnim = ValueAnimator.ofFloat(0f, 1f);
                scaleDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float a = animation.getAnimatedFraction();
                        // This mirrors the scale-up: fraction 0 gives 1.15 and fraction 1 returns
                        // the icon to scale 1.
                        float value = 1.15f-a*0.15f;
                        imageView.setScaleX(value);
                        imageView.setScaleY(value);
                    }
                });
                scaleDownAnim.setStartDelay(pause);
                scaleDownAnim.setDuration(durationSecond);
                scaleDownAnim.start();
            }
        }
    }

    public static void bindTargetText(TextView textView, Achievement a) {
        if(a == null) return;
        textView.setText(formatTarget(a));
    }

    /**
     * Shows the container only while the achievement is claimable (status 1). Finished (2) and
     * below-target (0) rows use INVISIBLE, which keeps the container's space in the layout.
     */
    public static void updateVisibility(FrameLayout frameLayout, Achievement a) {
        if(a != null){
            int status = getStatus(a);
            try {
                a = a.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if(status == 2){
                frameLayout.setVisibility(View.INVISIBLE);
            }
            if(status == 1){
                frameLayout.setVisibility(View.VISIBLE);
            }
            if(status == 0){
                frameLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void bindIcon(ImageView imageView, Achievement a) {
    }

    public static void bindLabel(TextView tv, Achievement a) {
    }

    public static void bindImage(ImageView imageView, Achievement a) {

        if(a == null) return;

        AchievementManager.getResourceId(a.getResID());
        setImageForRes(imageView, a);
    }

    private static void setImageForRes(ImageView imageView, Achievement a) {
        String resId = a.getResID();
        // When getResID() contains "|", the image comes from getCurrRes(); otherwise getResID()
        // itself is looked up through AchievementManager.getResourceId.
        if(resId.contains("|")){
            String currRes = a.getCurrRes();
            imageView.setImageResource(AchievementManager.getResourceId(currRes));
        }else{
            imageView.setImageResource(AchievementManager.getResourceId(resId));
        }
    }

    /**
     * Shrinks the count text and raises its bottom margin as the number grows. Below 1000 it uses
     * 17 dp text with a 12 dp margin, 1000 to 9999 uses 15 dp and 14 dp, and 10000 or more uses 13
     * dp and 16 dp, all converted to pixels by ScreenMetrics.
     */
    public static void bindBadgeCount(TextView textView, Achievement a) {

        if(a == null) return;
        int currBadgeNum = a.getCurrBadgeNum();
        textView.setText(""+currBadgeNum);

        if(currBadgeNum < 1000){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getCurrent().dpToPixelsInt(17));
            // The cast requires the TextView's parent to be a ConstraintLayout; params of any
            // other type throw ClassCastException.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = ScreenMetrics.getCurrent().dpToPixelsInt(12);
        }else if(currBadgeNum < 10000){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getCurrent().dpToPixelsInt(15));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = ScreenMetrics.getCurrent().dpToPixelsInt(14);
        }else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getCurrent().dpToPixelsInt(13));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            params.bottomMargin = ScreenMetrics.getCurrent().dpToPixelsInt(16);
        }
    }

    /**
     * Shows the progress toward the current milestone as "progress/target".
     * @param textView progress text
     * @param a achievement
     */
    public static void bindProgress(TextView textView, Achievement a) {
        // Example: milestones "5|20|50" with currMileStone 1 and progress 12 show "12/20". The
        // pipe is escaped because split takes a regex. An index past the last entry, such as 3
        // here, leaves the text unchanged, and a non-numeric entry makes parseInt throw
        // NumberFormatException.
        if(a != null){
            String mileStones = a.getMileStones();
            String[] mileStonesArr = mileStones.split("\\|");
            int progress = a.getProgress();
            int currMileStone = a.getCurrMileStone();
            if(currMileStone < mileStonesArr.length){
                int target = Integer.parseInt(mileStonesArr[currMileStone]);
                textView.setText(progress+"/"+target);
            }
        }
    }

    /**
     * Claimable rows (status 1) get a listener that records the key and resets both effect flags
     * before claiming, so the row's next bind plays the burst and the pulse. Every other state
     * posts an AchievementClickEvent on the default EventBus. The lambdas capture a2 because they
     * need an effectively final local holding a's value after the clone attempt.
     */
    public static void bindClick(View view, Achievement a){
        if(a == null) return;
        int status = getStatus(a);
        try {
            a = a.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(status == 1){
            view.setClickable(true);
            view.setFocusable(true);
            Achievement a2 = a;
            view.setOnClickListener(v -> {
                selectedKey = a2.getAchiKey();
                animationPlayed = false;
                scaleAnimationPlayed = false;
                AchievementManager.getInstance().claimReward(a2);
            });
            a.isGetting = true;
        }else{
            Achievement a2 = a;
            view.setOnClickListener(v -> EventBus.getDefault().post(new AchievementActivity.AchievementClickEvent(a2)));
        }
    }

    /**
     * Shows a fixed prefix followed by the raw milestone string, without splitting it.
     */
    public static void bindMileStones(TextView textView, Achievement achievement) {
        if(achievement == null) return;
        String content = "总量是"+achievement.getMileStones();
        textView.setText(content);
    }

    public static void bindText(TextView tv, String text){
        tv.setText(text);
    }

    /**
     * ListAdapter runs DIFF_CALLBACK against each submitted list and delivers getChangePayload
     * results to the three-argument onBindViewHolder.
     */
    public AchievementAdapter(Context context, AchievementViewModel listener) {
        super(DIFF_CALLBACK);
        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * The 0 and 1 returned here must agree with onCreateViewHolder and bindItem, which take 0 as a
     * cell and treat any other value as a header.
     */
    @Override
    public int getItemViewType(int position) {
        AchievementItem item = (AchievementItem) getItem(position);

        if(item.header){
            return 1; // SectionHeaderViewHolder's type
        }else{
            return 0; // AchievementViewHolder's type
        }
    }

    /**
     * executePendingBindings applies the new variables right away rather than on the next frame,
     * so a reused view does not show the previous row's data.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        AchievementItem item = (AchievementItem) getItem(position);

        // binding variable ids: 1 = achievement, 2 = listener, 5 = section title
        if(getItemViewType(position) == 0){
            AchievementItemBinding binding = (AchievementItemBinding) holder.getBinding();
            binding.setVariable(1, item.achievement);
            binding.setVariable(2, listener);
            binding.executePendingBindings();
        }else{
            TextBinding binding = (TextBinding) holder.getBinding();
            binding.setVariable(5, item.title);
            binding.executePendingBindings();
        }
    }

    /**
     * The base three-argument onBindViewHolder forwards to the two-argument one, so every call
     * first rebinds the whole row through bindItem before the Bundle checks. Only the first
     * payload is read, and header holders skip the checks.
     */
    public void bindPayload(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if(holder instanceof AchievementViewHolder){
            AchievementViewHolder viewHolder = (AchievementViewHolder) holder;
            if(payloads.isEmpty()) return;
            Bundle payload = (Bundle) payloads.get(0);
            if(payload.keySet().contains("DIFF_PROGRESS")){
                AchievementItemBinding vh = viewHolder.getBinding();
                // Progress is redrawn from the achievement that the full rebind above has just set
                // on the binding.
                bindProgress(vh.subtitleText, vh.getAchievement());

            }
            if(payload.keySet().contains("DIFF_ACHIEVEMENT")){
                // A changed key hides the cell's effect view, so an animation left from the
                // previous achievement does not stay visible.
                holder.recycle();
            }
        }
    }

    /**
     * Both layouts are inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 0){
            AchievementItemBinding viewDataBinding = (AchievementItemBinding) DataBindingUtil.inflate(layoutInflater, R.layout.view_achievement_cell, parent, false);
            return new AchievementViewHolder(viewDataBinding);
        }else{
            TextBinding viewDataBinding = (TextBinding) DataBindingUtil.inflate(layoutInflater, R.layout.view_achievement_section_header_cell, parent, false);
            return new SectionHeaderViewHolder(viewDataBinding);
        }
    }

    /**
     * Lets the adapter reach each row's binding and reset its visuals without knowing the concrete
     * holder. Being an inner class, each holder keeps a reference to its adapter.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder{
        public BaseViewHolder(ViewDataBinding itemBinding) {
            super(itemBinding.getRoot());
        }
        public abstract ViewDataBinding getBinding();
        public abstract void recycle();
    }

    public class SectionHeaderViewHolder extends AchievementAdapter.BaseViewHolder{
        private TextBinding binding;

        public SectionHeaderViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
            binding = (TextBinding) viewDataBinding;
        }

        @Override
        public ViewDataBinding getBinding() {
            return binding;
        }

        @Override
        public void recycle() {
            // do nothing.
        }

    }

    public class AchievementViewHolder extends AchievementAdapter.BaseViewHolder{
        private AchievementItemBinding binding;

        public AchievementViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
            binding = (AchievementItemBinding) viewDataBinding;
        }

        @Override
        public AchievementItemBinding getBinding() {
            return binding;
        }

        /**
         * Called on detach and when a payload reports a different key; it hides the Lottie view if
         * the binding has one.
         */
        @Override
        public void recycle() {
            if(binding.animationView != null){
                binding.animationView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Runs the base detach callback and then recycle(), so a cell scrolled off screen loses its
     * visible effect before it is reused.
     */
    public void detachViewHolder(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.recycle();
    }

    /**
     * The casts hold because onCreateViewHolder creates only BaseViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((BaseViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPayload((BaseViewHolder) holder, position, payloads);
    }

}
