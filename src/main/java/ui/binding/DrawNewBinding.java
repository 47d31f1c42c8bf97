/*
 * Binds a ConstraintLayout-rooted view tree to public final fields, including a Lottie animation,
 * buttons, a palette RecyclerView, text views, a StatusView and a DrawSurfaceViewNew. inflate and
 * inflateWithParent create the tree and pass its root to bind. bind runs eighteen child lookups in
 * a fixed order and throws on the first null result with that ID's resource name. Unlike the
 * RelativeLayout bindings, the root itself fills the leftPanel field as well as the private root
 * field, so those two references are the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.colorbook.custom_view.CBTapAlphaImageView;
import com.elremex.colorbook.custom_view.MinWidthCircleTextView;
import com.telsaren.colorbook.ui.widget.StatusView;
import com.telsaren.colorbook.ui.widget.TapShrinkImageButton;
import com.elremex.colorbook.drawing.draw_new.DrawSurfaceViewNew;

import app.util3.Layouts;
import app.util3.ViewIds;
import views.ViewFinder;

public final class DrawNewBinding {

    public final LottieAnimationView loadingAnimation;

    public final Button actionButton;

    public final FrameLayout adContainer;

    public final LinearLayout toolbar;

    /**
     * Undo and redo use TapShrinkImageButton here, not the CBTapAlphaImageView that DrawBinding
     * uses for the same IDs.
     */
    public final TapShrinkImageButton undoButton;

    public final TapShrinkImageButton redoButton;

    /**
     * eraseButton is read from ViewIds.p, the ID that AutoDrawBinding and DrawBinding read as
     * saveImage.
     */
    public final CBTapAlphaImageView eraseButton;

    public final RecyclerView palettes;

    public final LinearLayout bottomBar;

    public final TextView titleText;

    /**
     * Holds the root view itself rather than a looked-up child, so this field and getRoot return
     * the same ConstraintLayout.
     */
    public final ConstraintLayout leftPanel;

    /**
     * Unlike leftPanel, this field is found by lookup under ViewIds.A and is null-checked.
     */
    public final ConstraintLayout rightPanel;

    public final Button shareButton;

    public final FrameLayout bannerContainer;

    public final TextView counterText;

    public final TextView hintText;

    public final StatusView statusView;

    /**
     * Cast to DrawSurfaceViewNew, a different class from the DrawSurfaceView and
     * AutoDrawSurfaceView of the other bindings, so each layout must hold its own surface type
     * under ViewIds.N.
     */
    public final DrawSurfaceViewNew drawSurface;

    public final MinWidthCircleTextView progressLabel;

    private final ConstraintLayout root;

    /**
     * Takes root and leftPanel as separate parameters even though bind passes the same object for
     * both; the two fields are equal only because bind does so.
     */
    private DrawNewBinding(
            ConstraintLayout root,
            LottieAnimationView loadingAnimation,
            Button actionButton,
            FrameLayout adContainer,
            LinearLayout toolbar,
            TapShrinkImageButton undoButton,
            TapShrinkImageButton redoButton,
            CBTapAlphaImageView eraseButton,
            RecyclerView palettes,
            LinearLayout bottomBar,
            TextView titleText,
            ConstraintLayout leftPanel,
            ConstraintLayout rightPanel,
            Button shareButton,
            FrameLayout bannerContainer,
            TextView counterText,
            TextView hintText,
            StatusView statusView,
            DrawSurfaceViewNew drawSurface,
            MinWidthCircleTextView progressLabel) {
        this.root = root;
        this.loadingAnimation = loadingAnimation;
        this.actionButton = actionButton;
        this.adContainer = adContainer;
        this.toolbar = toolbar;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.eraseButton = eraseButton;
        this.palettes = palettes;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.shareButton = shareButton;
        this.bannerContainer = bannerContainer;
        this.counterText = counterText;
        this.hintText = hintText;
        this.statusView = statusView;
        this.drawSurface = drawSurface;
        this.progressLabel = progressLabel;
    }

    /**
     * Suppose every lookup through ViewIds.u succeeds but ViewIds.A returns null. Then the root
     * has already been cast to ConstraintLayout, id equals ViewIds.A, and the message names that
     * resource.
     */
    public static DrawNewBinding bind(View rootView) {
        // id always holds the last looked-up ID, so the error below can name the missing view
        int id = ViewIds.a;
        missingId: {
            LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = ViewIds.b;
            Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.e;
            FrameLayout adContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = ViewIds.f;
            LinearLayout toolbar = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.g;
            TapShrinkImageButton undoButton = (TapShrinkImageButton) ViewFinder.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = ViewIds.h;
            TapShrinkImageButton redoButton = (TapShrinkImageButton) ViewFinder.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }

            id = ViewIds.p;
            CBTapAlphaImageView eraseButton = (CBTapAlphaImageView) ViewFinder.findChildViewById(rootView, id);
            if (eraseButton == null) {
                break missingId;
            }

            id = ViewIds.q;
            RecyclerView palettes = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (palettes == null) {
                break missingId;
            }

            id = ViewIds.s;
            LinearLayout bottomBar = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.u;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root layout itself is also exposed as a field
            ConstraintLayout leftPanel = (ConstraintLayout) rootView;
            // The cast of rootView just above happens mid-chain, after ten lookups. A root that is
            // not a ConstraintLayout therefore fails with ClassCastException before any of the
            // remaining lookups run.
            id = ViewIds.A;
            ConstraintLayout rightPanel = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = ViewIds.C;
            Button shareButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // bannerContainer comes from ViewIds.F, which DrawBinding reads as overlayContainer.
            id = ViewIds.F;
            FrameLayout bannerContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = ViewIds.G;
            TextView counterText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = ViewIds.J;
            TextView hintText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.M;
            StatusView statusView = (StatusView) ViewFinder.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = ViewIds.N;
            DrawSurfaceViewNew drawSurface = (DrawSurfaceViewNew) ViewFinder.findChildViewById(rootView, id);
            if (drawSurface == null) {
                break missingId;
            }

            // This is the last lookup. progressLabel is cast to MinWidthCircleTextView, so
            // ViewIds.O must hold that view type in this layout, while DrawBinding reads a plain
            // TextView there.
            id = ViewIds.O;
            MinWidthCircleTextView progressLabel = (MinWidthCircleTextView) ViewFinder.findChildViewById(rootView, id);
            if (progressLabel == null) {
                break missingId;
            }

            // leftPanel appears twice in this argument list: first as the root and again as the
            // leftPanel field.
            return new DrawNewBinding(
                    leftPanel,
                    loadingAnimation,
                    actionButton,
                    adContainer,
                    toolbar,
                    undoButton,
                    redoButton,
                    eraseButton,
                    palettes,
                    bottomBar,
                    titleText,
                    leftPanel,
                    rightPanel,
                    shareButton,
                    bannerContainer,
                    counterText,
                    hintText,
                    statusView,
                    drawSurface,
                    progressLabel);
        }
        // Every break above lands here. The message text is the same for all IDs; only the
        // appended resource name differs.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    public static DrawNewBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates with attach false, adds the root to parent only when attachToParent is true, and
     * then binds; parent must be non-null when the flag is true.
     */
    public static DrawNewBinding inflateWithParent(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = Layouts.e;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same object as leftPanel.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
