/*
 * Gathers the views of a RelativeLayout-rooted tree into public final fields, covering image
 * controls, a palette RecyclerView, frame containers, a DonutProgress, a hint view and a
 * DrawSurfaceView. inflate and inflateWithParent inflate the layout and pass its root to bind.
 * bind does seventeen lookups in a fixed order inside a labeled block, and the first null result
 * breaks out to a throw naming the ID that failed. The constructor is private, so every instance
 * comes from a bind call in which all lookups succeeded.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elremex.colorbook.custom_view.CBTapAlphaImageView;
import com.elremex.colorbook.dialog.LongHoldHintView;
import com.elremex.colorbook.drawing.surface.DrawSurfaceView;
import com.github.lzyzsd.circleprogress.DonutProgress;

import app.util3.Layouts;
import app.util3.ViewIds;
import views.ViewFinder;

public final class DrawBinding {

    public final ImageView backImage;

    public final FrameLayout adContainer;

    public final LinearLayout toolbar;

    /**
     * Undo and redo are typed CBTapAlphaImageView here, where AutoDrawBinding uses plain ImageView
     * for the same IDs, so the views under ViewIds.g and ViewIds.h must be of that class for the
     * casts in bind to succeed.
     */
    public final CBTapAlphaImageView undoButton;

    public final CBTapAlphaImageView redoButton;

    public final ImageView eraseImage;

    public final ImageView brushImage;

    public final ImageView colorImage;

    public final ImageView saveImage;

    public final RecyclerView palettes;

    public final FrameLayout bannerContainer;

    /**
     * Read from ViewIds.F. DrawNewBinding and DrawNewProgressBinding read their bannerContainer
     * from that same ID, so an ID constant does not map to one role across bindings.
     */
    public final FrameLayout overlayContainer;

    public final DonutProgress progress;

    public final LongHoldHintView longHoldHint;

    public final TextView titleText;

    public final DrawSurfaceView drawSurface;

    public final TextView hintText;

    /**
     * Holds the view passed to bind after a cast to RelativeLayout; no public field refers to it.
     */
    private final RelativeLayout root;

    /**
     * Assigns each argument to its field in the order bind passes them. Swapping two same-typed
     * parameters, such as eraseImage and brushImage, would still compile but would bind the wrong
     * views.
     */
    private DrawBinding(
            RelativeLayout root,
            ImageView backImage,
            FrameLayout adContainer,
            LinearLayout toolbar,
            CBTapAlphaImageView undoButton,
            CBTapAlphaImageView redoButton,
            ImageView eraseImage,
            ImageView brushImage,
            ImageView colorImage,
            ImageView saveImage,
            RecyclerView palettes,
            FrameLayout bannerContainer,
            FrameLayout overlayContainer,
            DonutProgress progress,
            LongHoldHintView longHoldHint,
            TextView titleText,
            DrawSurfaceView drawSurface,
            TextView hintText) {
        this.root = root;
        this.backImage = backImage;
        this.adContainer = adContainer;
        this.toolbar = toolbar;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.eraseImage = eraseImage;
        this.brushImage = brushImage;
        this.colorImage = colorImage;
        this.saveImage = saveImage;
        this.palettes = palettes;
        this.bannerContainer = bannerContainer;
        this.overlayContainer = overlayContainer;
        this.progress = progress;
        this.longHoldHint = longHoldHint;
        this.titleText = titleText;
        this.drawSurface = drawSurface;
        this.hintText = hintText;
    }

    /**
     * Each step overwrites id before its lookup, so on failure the throw reports the step that
     * broke the chain. For a root where the ViewIds.F lookup returns null, the first eleven
     * lookups succeed and the message names the resource for ViewIds.F.
     */
    public static DrawBinding bind(View rootView) {
        // id always holds the last looked-up ID, so the error below can name the missing view
        int id = ViewIds.a;
        missingId: {
            ImageView backImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (backImage == null) {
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

            id = ViewIds.j;
            ImageView brushImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (brushImage == null) {
                break missingId;
            }

            // colorImage comes from ViewIds.k here, whereas AutoDrawBinding reads ViewIds.n for
            // its color view.
            id = ViewIds.k;
            ImageView colorImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (colorImage == null) {
                break missingId;
            }

            id = ViewIds.p;
            ImageView saveImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            id = ViewIds.q;
            RecyclerView palettes = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (palettes == null) {
                break missingId;
            }

            id = ViewIds.v;
            FrameLayout bannerContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = ViewIds.F;
            FrameLayout overlayContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (overlayContainer == null) {
                break missingId;
            }

            // A view of another type under ViewIds.H makes this cast throw ClassCastException,
            // which bypasses the labeled block's missing-view message.
            id = ViewIds.H;
            DonutProgress progress = (DonutProgress) ViewFinder.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.I;
            LongHoldHintView longHoldHint = (LongHoldHintView) ViewFinder.findChildViewById(rootView, id);
            if (longHoldHint == null) {
                break missingId;
            }

            id = ViewIds.J;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.N;
            DrawSurfaceView drawSurface = (DrawSurfaceView) ViewFinder.findChildViewById(rootView, id);
            if (drawSurface == null) {
                break missingId;
            }

            id = ViewIds.O;
            TextView hintText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The root cast happens here, after all seventeen lookups, so a root that is not a
            // RelativeLayout is detected only once every child has been found.
            return new DrawBinding(
                    (RelativeLayout) rootView,
                    backImage,
                    adContainer,
                    toolbar,
                    undoButton,
                    redoButton,
                    eraseImage,
                    brushImage,
                    colorImage,
                    saveImage,
                    palettes,
                    bannerContainer,
                    overlayContainer,
                    progress,
                    longHoldHint,
                    titleText,
                    drawSurface,
                    hintText);
        }
        // Resolving the name needs rootView's Resources, and getResourceName throws
        // Resources.NotFoundException if id is not a known resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Uses no parent, so the root gets no parent-derived layout params and is not attached
     * anywhere.
     */
    public static DrawBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates with attach false and adds the root to parent only when attachToParent is true, so
     * parent may be null only when that flag is false.
     */
    public static DrawBinding inflateWithParent(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = Layouts.b;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root view bind received, after its cast to RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
