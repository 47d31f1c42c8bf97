/*
 * Shows a full-screen overlay over a picture: a cover image drawn inside a given rect, one pop
 * button with like and similar actions placed above or below that rect, and a list of similar
 * pictures that can be dragged down to close. show() fades the overlay in, setRect() places a pop
 * button, and showPopList() hides the buttons and opens the list. A downward drag is intercepted
 * only while the list's first item is fully visible; the list then follows the finger and, on
 * release, either closes the overlay or springs back. Every hide path goes through dismiss(),
 * which saves a changed like flag on an IO thread before the overlay is hidden and the release
 * listener runs.
 */
package com.telsaren.colorbook.ui.widget.recommand.n2024;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.anim.LikeableLayout;
import app.anim.PictureItem;
import app.common.prefs.ScreenMetrics;
import app.daily.HotUpdater;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.recommand.RecommendFakeImageCover;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecommandCoverView2024 extends FrameLayout {
    private RecommendFakeImageCover fakeImageCover;
    private RecommendPopListView2024 popListView;
    private LikeableLayout firstPopButton;
    private LikeableLayout secondPopButton;
    private PictureItem bean;
    private Runnable clickSimilarListener;
    private Runnable onReleaseListener;
    private boolean atTop;
    private boolean likeChanged;
    /**
     * True from show() until finishHide() or persistLikeAsync() clears it; while false, dismiss()
     * and handleBackPress() do nothing and onTouchEvent() consumes touches without acting on them.
     */
    boolean showing = false;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator slideAnimator;
    private float alphaFraction;

    private void onContinueClick(View v) {
        hideWithAnimation();
    }

    private void onCloseClick(View v) {
        hideWithAnimation();
    }

    private void onSlideUpdate(ValueAnimator animator) {
        float offset = (float) animator.getAnimatedValue();
        popListView.setTranslationY(offset);
    }

    private void onFirstPopClick(View v) {
        if (clickSimilarListener != null) {
            clickSimilarListener.run();
        }
    }

    private void onSecondPopClick(View v) {
        if (clickSimilarListener != null) {
            clickSimilarListener.run();
        }
    }

    private void onFirstLikeClick(View v) {
        toggleLike();
    }

    private void onSecondLikeClick(View v) {
        toggleLike();
    }

    /**
     * Raw screen coordinates of the current gesture. The drag test in onInterceptTouchEvent
     * compares lastY with downY, and onTouchEvent moves the list by the change in lastY.
     */
    private float lastX = 0;
    private float lastY = 0;
    private float downX = 0;
    private float downY = 0;
    private boolean dragging = false;
    /**
     * Pixels of downward list translation at or past which releasing a drag closes the overlay
     * instead of sliding the list back.
     */
    private float maxSlideDistance = 250;
    /**
     * Minimum downward travel in pixels before a move counts as a drag.
     */
    private float touchSlop = 10;
    private float listHeightLimit = 1300;
    private boolean listShown = false;
    private boolean pendingScroll = false;

    /**
     * Returns true when the back press closed the overlay. Returns false when it is not showing,
     * so the caller can handle the press itself.
     */
    public boolean handleBackPress() {
        if (!showing) {
            return false;
        }
        hideWithAnimation();
        return true;
    }

    public RecommandCoverView2024(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot set, so the returned view is this layout and all children are
        // found through it.
        initViews(context);
    }

    /**
     * likeChanged is reset here, so only like toggles made during this showing are saved by the
     * next dismiss().
     */
    public void show() {
        showing = true;
        likeChanged = false;
        dragging = false;
        setVisibility(VISIBLE);
        startFadeIn();
    }

    /**
     * A like change is saved before either hide path. persistLikeAsync() also clears showing,
     * which makes a repeated dismiss() return early.
     */
    public void dismiss(boolean animated) {
        if (!showing) {
            return;
        }
        if (!animated) {
            if (likeChanged) {
                persistLikeAsync();
            }
            hideImmediately();
            return;
        }
        if (likeChanged) {
            persistLikeAsync();
        }
        if (listShown) {
            // The list gets its own exit animation only when it was opened. Otherwise only the
            // whole overlay fades.
            Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);
            popListView.startAnimation(hideAnim);
        }
        Animation fade = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
        this.startAnimation(fade);
        // startAnimation only schedules the animation, so a listener attached right afterwards
        // still receives its end. hideImmediately() runs only once the fade has finished.
        this.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideImmediately();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A new touch always stops a running slide-back and resets the drag, even when no list is
        // shown, so a fresh gesture starts from where the list currently sits.
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = false;
            cancelSlideAnimation();
        }
        if (!showing || !listShown) {
            return super.onInterceptTouchEvent(event);
        }
        if(action == MotionEvent.ACTION_DOWN){
            lastX = event.getRawX();
            lastY = event.getRawY();
            downX = lastX;
            downY = lastY;
        }else if(action==MotionEvent.ACTION_POINTER_UP){
            updateMultiTouchOffset(event);
        }else if(action == MotionEvent.ACTION_MOVE){
            lastX = event.getRawX();
            lastY = event.getRawY();
            boolean direction = lastY>downY;
            if(!dragging){
                // A drag starts only when three things hold: the finger moves downward, it has
                // travelled at least touchSlop, and the list is at its top. For example, with
                // downY 400 and lastY 412 while atTop holds, the gesture becomes a drag. Once
                // started, it stays a drag until the gesture ends.
                dragging = direction && Math.abs(lastY-downY)>=touchSlop && atTop;
            }else{
                dragging = true;
            }
        }
        if (dragging) {
            // Intercepting sends the rest of the gesture to onTouchEvent, taking it from the
            // list's RecyclerView.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true, so the overlay consumes all touches and nothing beneath it
        // receives them.
        super.onTouchEvent(event);
        int action = event.getActionMasked();
        // On a cancel, a list left part-way down is slid back to rest rather than left hanging.
        if (action == MotionEvent.ACTION_CANCEL) {
            if (showing && listShown && dragging) {
                animateListBack();
            }
            dragging = false;
            return true;
        }
        if (!showing) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            // With no list open, releasing a touch anywhere on the overlay closes it.
            if (!listShown) {
                hideWithAnimation();
            } else if (dragging) {
                // Example: a list dragged to translation 260 (at least 250) closes the overlay,
                // while one at 120 animates back to 0.
                if (popListView.getTranslationY() >= maxSlideDistance) {
                    hideWithAnimation();
                } else {
                    animateListBack();
                }
            }
            dragging = false;
            return true;
        }
        if(action==MotionEvent.ACTION_POINTER_UP){
            updateMultiTouchOffset(event);
        }else if(action == MotionEvent.ACTION_MOVE){
            if (listShown && dragging) {
                float delta = event.getRawY() - lastY;
                // The translation is clamped at 0, so the list cannot move above its resting
                // place. From translation 40 with a delta of -60, it becomes max(0, -20) = 0.
                popListView.setTranslationY(Math.max(0, popListView.getTranslationY() + delta));
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
        }
        return true;
    }

    /**
     * Runs when a pointer lifts. When the first pointer lifts while another remains, tracking
     * moves to pointer 1, and its raw Y is worked out from pointer 0's raw Y plus their local Y
     * difference. downY is shifted by the same jump, so the distance dragged so far is kept. For
     * example, with lastY 500 and pointer 1 sitting 100 below, y1 is 600, downY grows by 100, and
     * the next move gives no sudden jump.
     */
    private void updateMultiTouchOffset(MotionEvent event) {
        if (event.getActionIndex() == 0 && event.getPointerCount() > 1) {
            float y1 = event.getRawY() + event.getY(1) - event.getY(0);
            downY += (y1 - lastY);
            lastY = y1;
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        fakeImageCover.setBackgroundBitmap(bitmap);
    }

    /**
     * The bean must be set before any like button is pressed, because refreshLikeState() and
     * toggleLike() read it without a null check.
     */
    public void setBean(PictureItem bean) {
        this.bean = bean;
        refreshLikeState();
    }

    public void setBitmap(Bitmap bitmap) {
        fakeImageCover.setBitmap(bitmap);
    }

    public void setClickSimilarListener(Runnable clickSimilarListener) {
        this.clickSimilarListener = clickSimilarListener;
    }

    public void setOnReleaseListener(Runnable onReleaseListener) {
        this.onReleaseListener = onReleaseListener;
    }

    private void initViews(Context context) {
        // Both pop buttons share a sublayout, so each one's similar and like children are looked
        // up inside it by the same ids.
        View v = LayoutInflater.from(context).inflate(R.layout.view_recommend_cover2024, this, true);
        fakeImageCover = v.findViewById(R.id.fake_pic_iv);
        firstPopButton = v.findViewById(R.id.btn_recommend_pop_1);
        secondPopButton = v.findViewById(R.id.btn_recommend_pop_2);
        popListView = v.findViewById(R.id.recommend_list_pop);
        firstPopButton.findViewById(R.id.btn_recommend_pop).setOnClickListener(this::onFirstPopClick);
        firstPopButton.findViewById(R.id.btn_like).setOnClickListener(this::onFirstLikeClick);
        secondPopButton.findViewById(R.id.btn_recommend_pop).setOnClickListener(this::onSecondPopClick);
        secondPopButton.findViewById(R.id.btn_like).setOnClickListener(this::onSecondLikeClick);
        popListView.setOnContinueListener(this::onContinueClick);
        popListView.setCloseListener(this::onCloseClick);
        popListView.initList();
        // Each scroll event works out atTop again, and the drag test in onInterceptTouchEvent
        // reads it. atTop is true only when item 0 is completely visible.
        popListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                atTop = false;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
                    int firstCompletelyVisiblePosition = linear.findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisiblePosition == 0) {
                        atTop = true;
                    }
                }
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager linear = (GridLayoutManager) layoutManager;
                    int firstCompletelyVisiblePosition = linear.findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisiblePosition == 0) {
                        atTop = true;
                        linear.findFirstCompletelyVisibleItemPosition();
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Hides both buttons, so after setRect() only the one it chooses is visible.
     */
    private void clearPopAnimations() {
        firstPopButton.clearAnimation();
        secondPopButton.clearAnimation();
        secondPopButton.setVisibility(INVISIBLE);
        firstPopButton.setVisibility(INVISIBLE);
    }

    private void hideImmediately() {
        clearPopAnimations();
        // Checked before finishHide(), because finishHide() resets listShown.
        if (listShown) {
            popListView.clearAnimation();
            popListView.setVisibility(INVISIBLE);
        }
        finishHide();
    }

    private Rect firstPopRect = new Rect();
    private Rect secondPopRect = new Rect();

    /**
     * The button goes above the rect when the space over it exceeds twice the button height plus
     * 16dp; otherwise it goes below. For example, a rect top of 300 with a button height of 100
     * leaves 100 pixels, and that is compared with 16dp in pixels. Horizontally the button is
     * centred: a rect left of 100 and width of 400 with a button width of 200 gives left 200 and
     * right 400. The rect is stored so onLayout can apply it again.
     */
    public void setRect(Rect rect) {
        fakeImageCover.setRect(rect);
        clearPopAnimations();
        if (rect.top - firstPopButton.getHeight() * 2 > ScreenMetrics.getInstance(null).dpToPixelsInt(16)) {
            firstPopRect.left = (rect.width() - firstPopButton.getMeasuredWidth()) / 2 + rect.left;
            firstPopRect.top = rect.top - firstPopButton.getHeight();
            firstPopRect.right = (rect.width() - firstPopButton.getMeasuredWidth()) / 2 + rect.left + firstPopButton.getMeasuredWidth();
            firstPopRect.bottom = rect.top;
            firstPopButton.layout(firstPopRect.left, firstPopRect.top, firstPopRect.right, firstPopRect.bottom);
            firstPopButton.setVisibility(VISIBLE);
            // Posted, so the pop-in animation starts after the manual layout and the visibility
            // change have taken effect.
            firstPopButton.post(this::showFirstPop);
        } else {
            secondPopRect.left = (rect.width() - secondPopButton.getMeasuredWidth()) / 2 + rect.left;
            secondPopRect.top = rect.bottom;
            secondPopRect.right = (rect.width() - secondPopButton.getMeasuredWidth()) / 2 + rect.left + secondPopButton.getMeasuredWidth();
            secondPopRect.bottom = rect.bottom + secondPopButton.getHeight();
            secondPopButton.layout(secondPopRect.left, secondPopRect.top, secondPopRect.right, secondPopRect.bottom);
            secondPopButton.setVisibility(VISIBLE);
            secondPopButton.post(this::showSecondPop);
        }
    }

    private void showFirstPop() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_up_in);
        firstPopButton.startAnimation(animation);
    }

    private void showSecondPop() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_down_in);
        secondPopButton.startAnimation(animation);
    }

    /**
     * The lookup and the write run on an IO thread. showing is cleared straight away, without
     * waiting for the write to finish.
     */
    private void persistLikeAsync() {
        Observable.just(bean.picture.getFileName())
                .map(s -> CBApp.instance.getRepository().findPictureByName(s))
                .doOnNext(this::persistLike)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        showing = false;
    }

    /**
     * Copies the in-memory like flag onto the stored picture and updates it. Only a like, not an
     * unlike, is reported to HotUpdater.
     */
    private void persistLike(CBPicture picture) {
        picture.setLike(bean.picture.isLiked());
        CBApp.instance.getRepository().updatePicture(picture);
        if (picture.isLiked()) {
            HotUpdater.recordLike(picture.getFileName());
        }
        picture.isLiked();
    }

    private void hideWithAnimation() {
        dismiss(true);
    }

    public void showPopList(String fileName) {
        clearPopAnimations();
        // atTop is set so a downward drag can start before the list sends any scroll event.
        atTop = true;
        popListView.showing = true;
        popListView.closing = false;
        popListView.setTranslationY(0.0F);
        popListView.setVisibility(VISIBLE);
        popListView.resetList();
        popListView.loadSimilar(fileName, true);
        listShown = true;
        fakeImageCover.setShowImage(false);
    }

    /**
     * showing and listShown are cleared before the release listener runs, so the listener sees the
     * overlay as already closed.
     */
    private void finishHide() {
        showing = false;
        listShown = false;
        if (onReleaseListener != null) {
            onReleaseListener.run();
        }
        dragging = false;
        cancelSlideAnimation();
        setVisibility(INVISIBLE);
    }

    /**
     * Keeps the like state shown in both pop buttons, the cover image and the bean's own image
     * view in step with the picture's flag.
     */
    private void refreshLikeState() {
        firstPopButton.setLike(bean.picture.isLiked());
        secondPopButton.setLike(bean.picture.isLiked());
        fakeImageCover.setShowLike(bean.picture.isLiked());
        fakeImageCover.invalidate();
        bean.imageView.setVisibility(bean.picture.isLiked() ? VISIBLE : INVISIBLE);
    }

    /**
     * The flag is flipped in memory only. The dismiss that follows saves it, because likeChanged
     * is now set.
     */
    private void toggleLike() {
        likeChanged = true;
        bean.picture.setLike(!bean.picture.isLiked());
        refreshLikeState();
        hideWithAnimation();
    }

    /**
     * The parent's layout pass would put the pop buttons back at their positions from the layout
     * file. Stored rects with a non-zero width are applied again afterwards.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstPopRect.width() != 0) {
            firstPopButton.layout(firstPopRect.left, firstPopRect.top, firstPopRect.right, firstPopRect.bottom);
        }
        if (secondPopRect.width() != 0) {
            secondPopButton.layout(secondPopRect.left, secondPopRect.top, secondPopRect.right, secondPopRect.bottom);
        }
    }

    private void animateListBack() {
        cancelSlideAnimation();
        ValueAnimator listBackAnimation = ValueAnimator.ofFloat(popListView.getTranslationY(), 0)
                .setDuration((long) (150 * Math.abs(popListView.getTranslationY() / maxSlideDistance - 1)));
        // Kept so that a new touch or finishHide() can cancel it through cancelSlideAnimation().
        slideAnimator = listBackAnimation;
        listBackAnimation.addUpdateListener(this::onSlideUpdate);
        listBackAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dragging = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        listBackAnimation.start();
    }

    /**
     * Any earlier fade is cancelled before alpha is reset to 0. The overlay then fades to full
     * opacity over 100 ms, with alpha set to value/100; for example, a value of 50 gives an alpha
     * of 0.5.
     */
    private void startFadeIn() {
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        setAlpha(0.0F);
        alphaFraction = 0.0F;
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(animation -> {
            alphaFraction = (int) animation.getAnimatedValue() / 100f;
            setAlpha(alphaFraction);
            invalidate();
        });
        animator.setDuration(100);
        animator.start();
        fadeInAnimator = animator;
    }

    /**
     * The reference is cleared after cancelling, so a later call does nothing until
     * animateListBack() stores a new animator.
     */
    private void cancelSlideAnimation() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

}
