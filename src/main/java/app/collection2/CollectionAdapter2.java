/*
 * Feeds a RecyclerView that shows one collection: row 0 is a header with the collection's artwork,
 * badge and a Lottie progress bar, the next rows are the supplied pictures, and the rows left up
 * to the configured expected count are locked placeholders dated by day. Callers pass pictures
 * through setPictures, setPicturesAt or setPicturesLocked, which compute the progress fractions
 * and an optional pending row and then rebind every row. During binding the header plays the
 * progress step, and when animating it also plays the unlock sequence. The pending picture row
 * waits out the same 1400 ms delay before it loads its image. Taps go back to the host through
 * ClickListener codes or the shared picture bus.
 */
package app.collection2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.ViewAnimations;
import app.daily.PictureLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BasePictureSourceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// Adapter for a collection: an info header, the collection's pictures, then locked placeholders for upcoming dates.
public class CollectionAdapter2 extends RecyclerView.Adapter<CollectionAdapter2.BaseHolder> {
    /**
     * Left at Java's default of 0, so the header type is 0 beside 1 and 2; the three codes are
     * static and not final, so every adapter instance shares them.
     */
    public static int TYPE_INFO;
    public static int TYPE_EMPTY = 1;
    public static int TYPE_PICTURE = 2;

    /**
     * Binds by row kind: the header gets the pending progress step, picture rows get
     * pictures[position - 1], and every later row gets a date placeholder. onBindViewHolder only
     * forwards here.
     */
    public void bindItem(BaseHolder baseHolder, int position) {
        if (getItemViewType(position) == TYPE_INFO) {
            ((CollectionInfoHolder) baseHolder).updateProgress(progress, targetProgress);
            // Consumes the step: once the header has been handed both values, a later rebind of
            // the header sees them equal, so updateProgress only sets the bar and schedules
            // nothing.
            progress = targetProgress;
            return;
        }
        if (getItemViewType(position) == TYPE_PICTURE) {
            ((PictureHolder) baseHolder).picture = this.pictures.get(position - 1);
            // This drops a delayed bindPicture left on this view by an earlier bind. Without it,
            // a recycled holder could later load the old picture.
            if (baseHolder.itemView.getHandler() != null) {
                baseHolder.itemView.removeCallbacks(((PictureHolder) baseHolder).pendingBind);
            }
            long currentTimeMillis = System.currentTimeMillis();
            PictureHolder pictureHolder = (PictureHolder) baseHolder;
            pictureHolder.card.setCardBackgroundColor(Color.parseColor("#CCFFFFFF"));
            // The newly finished picture is shown only after the unlock delay has passed
            if (pendingPosition == position && pendingUntilMillis > currentTimeMillis) {
                pictureHolder.clearImage();
                // The wait is what remains of the window set in setPicturesAt; for example, a bind
                // 400 ms after that call delays the load by 1000 ms. The shared pendingBind
                // instance is posted so the removeCallbacks above can cancel it.
                baseHolder.itemView.postDelayed(pictureHolder.pendingBind, Math.max(0L, pendingUntilMillis - currentTimeMillis));
                // Clearing the marker means only the first bind inside the window is delayed; a
                // later rebind of this row loads at once.
                pendingPosition = -1;
                pictureHolder.card.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else {
                pictureHolder.bindPicture();
                pictureHolder.card.setCardBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
            return;
        }
        // Placeholders show the date on which each upcoming picture is released
        int index = position - 1 - pictures.size() + 1;
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DATE, index);
        ((EmptyDateHolder) baseHolder).setDate(new SimpleDateFormat("yyyy.MM.dd").format(today.getTime()));
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_INFO) {
            View infoView = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.view_collection_info_collect, viewGroup, false);
            return new CollectionInfoHolder(infoView);
        }
        if (viewType == TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.fragment_pic_empty, viewGroup, false);
            return new EmptyDateHolder(emptyView);
        }
        CardView pictureCard = (CardView) LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.fragment_pic_test, viewGroup, false);
        PictureHolder viewHolder = new PictureHolder(pictureCard);
        return viewHolder;
    }

    /**
     * Locked placeholder for a date not yet released, showing a lock icon and the date in the
     * collection colour.
     */
    class EmptyDateHolder extends BaseHolder {
        TextView dateText;
        ImageView picImage;
        public EmptyDateHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.coming_date_tv);
            picImage = itemView.findViewById(R.id.color_pic_imageView);
            Drawable lockIcon = ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_lock, null);
            // OR-ing 0xFF000000 makes the tint fully opaque whatever alpha the collection colour
            // carries.
            lockIcon.setTint(color | 0xFF000000);
            picImage.setImageDrawable(lockIcon);
            dateText.setTextColor(color | 0xFF000000);
            View clickCover = itemView.findViewById(R.id.click_cover);
            // Each tap reports action -1 with the message "update on " followed by the shown date.
            clickCover.setOnClickListener(this::onCoverClick);
            clickCover.setForeground(CBApp.context.getDrawable(R.drawable.ripple_selector_4));
        }
        private void onCoverClick(View view) {
            if (listener != null) {
                listener.onAction(-1, "update on " + dateText.getText());
            }
        }
        void setDate(String date) {
            dateText.setText(date);
        }
    }

    /**
     * Row for one collection picture; bindPicture picks one of three states from the picture's
     * flags, which decides the visible cover, what is loaded and which action a tap sends.
     */
    class PictureHolder extends BaseHolder {
        CBPicture picture;
        ImageView colorImage;
        private final CardView card;
        TextView remainText;
        View coverView;
        ImageView videoCorner;
        View transCover;
        ImageView lockImage;
        /**
         * Kept as one instance so the Runnable that bindItem posts can later be removed from the
         * view's queue.
         */
        final Runnable pendingBind = this::bindPicture;

        PictureHolder(View itemView) {
            super(itemView);
            this.card = (CardView) itemView;
            remainText = card.findViewById(R.id.remain_tv);
            videoCorner = card.findViewById(R.id.video_corner);
            colorImage = card.findViewById(R.id.color_pic_imageView);
            lockImage = card.findViewById(R.id.lock_cover);
            coverView = card.findViewById(R.id.item_cover);
            transCover = card.findViewById(R.id.item_cover_trans);
            // Matches the state bindPicture resets to: the solid cover hidden and the transparent
            // tap layer shown.
            coverView.setVisibility(View.INVISIBLE);
            transCover.setVisibility(View.VISIBLE);
        }

        private void onOpenPicture(View v) {
            // Publishes the picture, its card view, a source tag and the current adapter position
            // on the shared bus; observers of that bus handle the opening.
            BasePictureSourceActivity.pictureBus.setValue(new PictureBusBean(picture, card, "album_collect", getBindingAdapterPosition()));
        }

        /**
         * Tap on a picture already finished once reports action -2.
         */
        private void onLockedClick(View v) {
            if (listener != null) {
                listener.onAction(-2, "");
            }
        }

        /**
         * Tap on a picture that is neither picked nor finished reports action 0.
         */
        private void onFreeClick(View v) {
            if (listener != null) {
                listener.onAction(0, "");
            }
        }

        void clearImage() {
            // Blanks the image so a recycled card shows nothing from its previous picture while
            // the delayed bind is pending.
            colorImage.setImageBitmap(null);
        }

        /**
         * Resets both covers first, because holders are reused and the finished branch swaps them.
         */
        void bindPicture() {
            coverView.setVisibility(View.INVISIBLE);
            transCover.setVisibility(View.VISIBLE);
            // Picked but never finished: loads the picture itself and lets the transparent layer
            // open it on tap.
            if (picture.isPicked() && !picture.isFinishedOnce()) {
                PictureLoader.loadPictureWithPlaceholder(picture, CBApp.context, colorImage, null);
                transCover.setForeground(CBApp.context.getDrawable(R.drawable.ripple_selector_4));
                transCover.setOnClickListener(this::onOpenPicture);
            } else if (picture.isFinishedOnce()) {
                new PictureLoader.LoadRequestBuilder(picture.getFileName(), itemView.getContext())
                        .setScaled(true).setFinished(picture.isFinished()).build().loadInto(colorImage);
                coverView.setVisibility(View.VISIBLE);
                transCover.setVisibility(View.INVISIBLE);
                coverView.setOnClickListener(this::onLockedClick);
                coverView.setForeground(CBApp.context.getDrawable(R.drawable.ripple_selector_4));
            } else {
                PictureLoader.loadCollectionPhoto(itemView.getContext(), config.getName(), colorImage);
                PictureLoader.loadPictureWithPlaceholder(picture, CBApp.context, null, null);
                transCover.setOnClickListener(this::onFreeClick);
                transCover.setForeground(CBApp.context.getDrawable(R.drawable.ripple_selector_4));
            }
        }
    }

    /**
     * Optional; every click handler checks it for null, so taps do nothing until setListener is
     * called.
     */
    private ClickListener listener;
    private List<CBPicture> pictures = new ArrayList<>();
    private CollectionConfig config;
    /**
     * Fractions from 0 to 1 of pictures finished once: progress is where the bar starts on the
     * next header bind, and targetProgress is where it ends.
     */
    private float progress = 0.0f;
    private float targetProgress = 0.0f;
    private int color;
    /**
     * Read when a header holder is built to decide whether the gift icon and badge start in their
     * locked look; animating is also checked when a progress step ends.
     */
    private boolean locked;
    private boolean animating = false;
    /**
     * One wait shared by the pending row's reveal and the start of the header progress step, so
     * the two happen together.
     */
    private static long unlockDelayMillis = 1400;
    /**
     * -1 means no row is waiting; otherwise this is the adapter position whose image load is held
     * until pendingUntilMillis.
     */
    private int pendingPosition = -1;
    private long pendingUntilMillis;
    private long lastUpdateTime = 0;

    public CollectionAdapter2(CollectionConfig config, int color, boolean locked) {
        this.config = config;
        this.color = color;
        this.locked = locked;
    }

    @Override
    public int getItemCount() {
        // The count depends only on the configured expected count plus one for the header, not on
        // how many pictures have been supplied.
        return config.getExpectedPicCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_INFO;
        }

        // Picture rows are 1 through pictures.size(); with 3 pictures and an expected count of 10,
        // rows 1-3 are pictures and rows 4-10 are placeholders.
        if (position <= pictures.size()) {
            return TYPE_PICTURE;
        }
        return TYPE_EMPTY;
    }

    abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row; besides its static artwork it runs the progress and unlock animations that
     * updateProgress schedules.
     */
    public class CollectionInfoHolder extends BaseHolder {
        protected View contentView;
        protected AppCompatImageView gradientView;
        private LottieAnimationView progressAnim;
        protected ImageView background;
        protected ImageView badge;
        protected TextView titleText;
        protected ImageView giftIcon;
        private LottieAnimationView unlockAnim;
        private boolean unlockAnimated;

        public CollectionInfoHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.collection_name_text);
            gradientView = itemView.findViewById(R.id.collection_detail_cover_gradient_view);
            background = itemView.findViewById(R.id.collection_detail_back_iv);
            badge = itemView.findViewById(R.id.badge_iv);
            progressAnim = itemView.findViewById(R.id.progress_lottie);
            unlockAnim = itemView.findViewById(R.id.collect_unlock);
            giftIcon = itemView.findViewById(R.id.gift_iv);
            contentView = itemView.findViewById(R.id.content_view);
            titleText.setText(config.getInfo1().trim());
            PictureLoader.loadCollectionImage(background.getContext(), config.getName(), background);
            // Hidden only in the settled locked state; while animating it stays visible so
            // finishUnlock can fade it out.
            giftIcon.setVisibility(locked && !animating ? View.INVISIBLE : View.VISIBLE);
            if (progressAnim != null) {
                progressAnim.setVisibility(View.VISIBLE);
                progressAnim.setAnimation("collect_progress.json");
                progressAnim.setRenderMode(RenderMode.SOFTWARE);
                progressAnim.setSpeed(0.5f);
            }
            if (unlockAnim != null) {
                unlockAnim.setVisibility(View.VISIBLE);
                unlockAnim.setAnimation("collect_unlock.json");
                unlockAnim.setImageAssetsFolder("collect_unlock_img");
                unlockAnim.setRenderMode(RenderMode.SOFTWARE);
                unlockAnim.setRepeatCount(0);
            }
            // The last argument selects the locked badge, under the same rule as the gift icon
            // above.
            PictureLoader.loadCollectionBadge(badge.getContext(), config.getName(), badge, locked && !animating);
            // Three stops run from about half opaque, to nearly opaque, to fully opaque versions
            // of the collection colour; OR-ing in the alpha assumes the colour's own alpha bits
            // are clear.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x7F000000 | color, 0xF2000000 | color, 0xFF000000 | color});
            gradientView.setImageDrawable(gradientDrawable);
            badge.setOnClickListener(v -> ViewAnimations.pulse(v, 300L));
        }

        /**
         * The single-value ValueAnimator runs from 0 to 1 over 300 ms, applyScaleUp maps that to a
         * scale of 1.0 to 1.1, and endAction runs when it ends.
         */
        private void animateScaleUp(Runnable endAction) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
            valueAnimator.addUpdateListener(this::applyScaleUp);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }

        /**
         * Reverse of animateScaleUp: takes the content from 1.1 back to 1.0 over 300 ms.
         */
        private void animateScaleDown() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
            valueAnimator.addUpdateListener(this::applyScaleDown);
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }

        private void applyScaleUp(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            contentView.setScaleX(1f + (value * 0.1f));
            contentView.setScaleY(1f + (value * 0.1f));
        }

        private void applyScaleDown(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            contentView.setScaleX(1.1f - (value * 0.1f));
            contentView.setScaleY(1.1f - (value * 0.1f));
        }

        private void applyFadeOut(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            giftIcon.setAlpha(1f - value);
        }

        private void onUnlockProgress(ValueAnimator animation) {
            // Converts the frame's 0-1 animated value to a percentage, so 0.1 becomes 10.
            int progressPct = (int) (100f * (float) animation.getAnimatedValue());
            // Swap in the unlocked badge once the unlock animation is 10% through
            if (progressPct >= 10 && !unlockAnimated) {
                // The flag makes the badge load only once per holder, although the update listener
                // keeps firing every frame.
                unlockAnimated = true;
                PictureLoader.loadCollectionBadge(badge.getContext(), config.getName(), badge, true);
            }
        }

        /**
         * Runs when the progress step finishes. An unlocking header waits 100 ms and then runs
         * finishUnlock, which scales down at its own end; otherwise the header scales straight
         * back down.
         */
        class UnlockReplayListener extends AnimatorListenerAdapter {
            private void replayUnlock() {
                finishUnlock();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animating) {
                    progressAnim.postDelayed(this::replayUnlock, 100);
                } else {
                    animateScaleDown();
                }
            }
        }

        /**
         * Scales the content up and plays the bar over the range set in updateProgress. Earlier
         * listeners are replaced so that repeated binds don't stack end handlers.
         */
        private void playUnlockSequence() {
            animateScaleUp(() -> {});
            progressAnim.playAnimation();
            progressAnim.removeAllAnimatorListeners();
            progressAnim.addAnimatorListener(new UnlockReplayListener());
        }

        /**
         * Fades the gift icon out over 150 ms and plays the unlock animation, which swaps the
         * badge partway through and scales down at the end. Without an unlock view, the unlocked
         * badge is loaded directly.
         */
        public void finishUnlock() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f);
            valueAnimator.addUpdateListener(this::applyFadeOut);
            valueAnimator.setDuration(150);
            valueAnimator.start();
            if (unlockAnim != null) {
                unlockAnim.playAnimation();
                unlockAnim.addAnimatorUpdateListener(this::onUnlockProgress);
                unlockAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animateScaleDown();
                    }
                });
            } else {
                PictureLoader.loadCollectionBadge(badge.getContext(), config.getName(), badge, true);
            }
        }

        /**
         * Sets the bar to progress at once. If a step remains, playback is limited to that range
         * and starts after unlockDelayMillis less lastUpdateTime; for example, 0.2 to 0.3 plays
         * only the tenth of the bar for the newest picture. With no progress view, an unlocking
         * header runs finishUnlock after the same delay.
         */
        public void updateProgress(float progress, float targetProgress) {
            if (progressAnim != null) {
                progressAnim.setProgress(progress);
                if (progress != targetProgress) {
                    progressAnim.setMinAndMaxProgress(progress, targetProgress);
                    progressAnim.postDelayed(this::playUnlockSequence, unlockDelayMillis - lastUpdateTime);
                }
            } else if (animating) {
                badge.postDelayed(this::finishUnlock, unlockDelayMillis - lastUpdateTime);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionAdapter2.BaseHolder holder, int position) {
        bindItem(holder, position);
    }

    public interface ClickListener {
        void onAction(int action, String message);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores null and leaves the list and progress unchanged. Otherwise the caller's list is
     * stored as is, not copied, and every row is rebound.
     */
    public void setPictures(List<CBPicture> newPictures) {
        if (newPictures == null) {
            return;
        }
        int finishedCount = 0;
        for (CBPicture picture : newPictures) {
            if (picture.isFinishedOnce()) {
                finishedCount++;
            }
        }
        // For example, 3 of 10 expected pictures finished once gives 0.3.
        targetProgress = (float) finishedCount / config.getExpectedPicCount();
        // With a pending picture the progress bar starts one step back so the new step can animate
        progress = (pendingPosition != -1) ? Math.max(0, (float) (finishedCount - 1) / config.getExpectedPicCount()) : targetProgress;
        if (pictures.isEmpty()) {
            pictures = newPictures;
            notifyDataSetChanged();
        } else {
            pictures = newPictures;
            notifyDataSetChanged();
        }
    }

    public void setPicturesAt(List<CBPicture> newPictures, int position) {
        // Marks the row before setPictures runs, so the progress computed there starts one step
        // back.
        pendingPosition = position;
        // Deadline measured from now; bindItem holds the row's image load until it passes.
        pendingUntilMillis = System.currentTimeMillis() + unlockDelayMillis;
        setPictures(newPictures);
    }

    public void setPicturesLocked(List<CBPicture> newPictures, int position, boolean animating) {
        // Set before the rebind, so a header built afterwards keeps the gift icon and badge ready
        // for the unlock, and the replay listener goes on to finishUnlock.
        this.animating = animating;
        setPicturesAt(newPictures, position);
    }
}
