/*
 * Binds a ConstraintLayout-rooted view tree to public final fields, including image and button
 * controls, a palette RecyclerView, a bottom bar, a divider, a DonutProgress and a
 * DrawSurfaceViewNew. inflate and inflateWithParent create the tree and pass its root to bind.
 * bind performs twenty-one lookups in a fixed order, casts each result to its field type, and
 * throws on the first null with that ID's resource name. The root is stored twice: as the private
 * root returned by getRoot and as the public leftPanel field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elremex.colorbook.custom_view.CBTapAlphaImageView;
import com.elremex.colorbook.custom_view.MinWidthCircleTextView;
import com.elremex.colorbook.drawing.draw_new.DrawSurfaceViewNew;
import com.github.lzyzsd.circleprogress.DonutProgress;

import app.util3.Layouts;
import app.util3.ViewIds;
import views.ViewFinder;

public final class DrawNewProgressBinding {

    /**
     * Read from ViewIds.a, which DrawNewBinding reads as its loadingAnimation.
     */
    public final ImageView backImage;

    public final Button actionButton;

    public final FrameLayout adContainer;

    public final LinearLayout toolbar;

    public final CBTapAlphaImageView undoButton;

    public final CBTapAlphaImageView redoButton;

    public final ImageView eraseImage;

    /**
     * Read from ViewIds.p and typed CBTapAlphaImageView; the same ID is eraseButton in
     * DrawNewBinding and saveImage in the RelativeLayout bindings.
     */
    public final CBTapAlphaImageView brushButton;

    public final RecyclerView palettes;

    public final LinearLayout bottomBar;

    public final TextView titleText;

    /**
     * Here saveImage comes from ViewIds.w rather than from ViewIds.p as in AutoDrawBinding and
     * DrawBinding.
     */
    public final ImageView saveImage;

    /**
     * Kept as a plain View with no cast, so any view type under ViewIds.x binds; it is still
     * null-checked like the rest.
     */
    public final View divider;

    public final TextView counterText;

    /**
     * Set to the root view rather than found by lookup, so it has no null check of its own in bind
     * and is the same object getRoot returns.
     */
    public final ConstraintLayout leftPanel;

    public final ConstraintLayout rightPanel;

    public final Button shareButton;

    public final FrameLayout bannerContainer;

    public final DonutProgress progress;

    public final TextView hintText;

    public final DrawSurfaceViewNew drawSurface;

    /**
     * Typed MinWidthCircleTextView and read from ViewIds.O, the ID that DrawNewBinding reads as
     * progressLabel.
     */
    public final MinWidthCircleTextView statusView;

    /**
     * Assigned from the same cast root that fills leftPanel.
     */
    private final ConstraintLayout root;

    /**
     * Receives the root twice, as root and as leftPanel, and stores both. With twenty-three
     * parameters, several of them sharing a type, the argument order in bind is what pairs each
     * view with its field.
     */
    private DrawNewProgressBinding(
            ConstraintLayout root,
            ImageView backImage,
            Button actionButton,
            FrameLayout adContainer,
            LinearLayout toolbar,
            CBTapAlphaImageView undoButton,
            CBTapAlphaImageView redoButton,
            ImageView eraseImage,
            CBTapAlphaImageView brushButton,
            RecyclerView palettes,
            LinearLayout bottomBar,
            TextView titleText,
            ImageView saveImage,
            View divider,
            TextView counterText,
            ConstraintLayout leftPanel,
            ConstraintLayout rightPanel,
            Button shareButton,
            FrameLayout bannerContainer,
            DonutProgress progress,
            TextView hintText,
            DrawSurfaceViewNew drawSurface,
            MinWidthCircleTextView statusView) {
        this.root = root;
        this.backImage = backImage;
        this.actionButton = actionButton;
        this.adContainer = adContainer;
        this.toolbar = toolbar;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.eraseImage = eraseImage;
        this.brushButton = brushButton;
        this.palettes = palettes;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.saveImage = saveImage;
        this.divider = divider;
        this.counterText = counterText;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.shareButton = shareButton;
        this.bannerContainer = bannerContainer;
        this.progress = progress;
        this.hintText = hintText;
        this.drawSurface = drawSurface;
        this.statusView = statusView;
    }

    /**
     * A lookup that returns null breaks out with id still set to that step's ID. For example, if
     * the lookups through ViewIds.w succeed and ViewIds.x returns null, the throw names ViewIds.x
     * and none of the IDs from ViewIds.y onward are tried.
     */
    public static DrawNewProgressBinding bind(View rootView) {
        // id always holds the last looked-up ID, so the error below can name the missing view
        int id = ViewIds.a;
        missingId: {
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (backImage == null) {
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
            CBTapAlphaImageView undoButton = (CBTapAlphaImageView) ViewFinder.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = ViewIds.h;
            CBTapAlphaImageView redoButton = (CBTapAlphaImageView) ViewFinder.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }

            id = ViewIds.i;
            ImageView eraseImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (eraseImage == null) {
                break missingId;
            }

            id = ViewIds.p;
            CBTapAlphaImageView brushButton = (CBTapAlphaImageView) ViewFinder.findChildViewById(rootView, id);
            if (brushButton == null) {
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

            id = ViewIds.w;
            ImageView saveImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            // This is the only lookup assigned without a cast, so no ClassCastException is
            // possible at this step.
            id = ViewIds.x;
            View divider = ViewFinder.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.y;
            TextView counterText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            // The root layout itself is also exposed as a field
            ConstraintLayout leftPanel = (ConstraintLayout) rootView;
            // rootView was cast to ConstraintLayout just above, after fourteen lookups. A root of
            // another type throws ClassCastException at that point, and the lookups from ViewIds.A
            // onward never run.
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

            id = ViewIds.F;
            FrameLayout bannerContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // progress is a DonutProgress under ViewIds.H, the same ID and type that DrawBinding
            // uses for its progress field.
            id = ViewIds.H;
            DonutProgress progress = (DonutProgress) ViewFinder.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.J;
            TextView hintText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.N;
            DrawSurfaceViewNew drawSurface = (DrawSurfaceViewNew) ViewFinder.findChildViewById(rootView, id);
            if (drawSurface == null) {
                break missingId;
            }

            id = ViewIds.O;
            MinWidthCircleTextView statusView = (MinWidthCircleTextView) ViewFinder.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // leftPanel is passed both as the first argument, which becomes root, and as the
            // sixteenth, which becomes the leftPanel field.
            return new DrawNewProgressBinding(
                    leftPanel,
                    backImage,
                    actionButton,
                    adContainer,
                    toolbar,
                    undoButton,
                    redoButton,
                    eraseImage,
                    brushButton,
                    palettes,
                    bottomBar,
                    titleText,
                    saveImage,
                    divider,
                    counterText,
                    leftPanel,
                    rightPanel,
                    shareButton,
                    bannerContainer,
                    progress,
                    hintText,
                    drawSurface,
                    statusView);
        }
        // Reachable only through a break, since the block above ends in a return. The appended
        // name comes from rootView's Resources, and getResourceName throws
        // Resources.NotFoundException if id is not a known resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so the root receives no parent-generated layout params and stays
     * detached.
     */
    public static DrawNewProgressBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflation always uses attach false. Attaching is done by addView only when attachToParent is
     * true, and parent must then be non-null.
     */
    public static DrawNewProgressBinding inflateWithParent(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = Layouts.d;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so a failed lookup can throw when the root
        // is already attached to parent.
        return bind(root);
    }

    /**
     * Returns the root, which is the same object as leftPanel.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
