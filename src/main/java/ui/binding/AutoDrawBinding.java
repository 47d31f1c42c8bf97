/*
 * Collects the child views of one RelativeLayout-rooted view tree into public final fields, so
 * callers reach each view through a field instead of searching the tree again. inflate and
 * inflateWithParent create the tree and hand its root to bind. bind performs every lookup in a
 * fixed order inside a labeled block. The first lookup that comes back null breaks out of the
 * block, and bind then throws with the resource name of that ID. The constructor is private, so an
 * instance exists only after every lookup has succeeded.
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

import com.elremex.colorbook.drawing.surface.AutoDrawSurfaceView;

import app.util3.Layouts;
import app.util3.ViewIds;
import views.ViewFinder;

public final class AutoDrawBinding {

    /**
     * Kept private and exposed through getRoot. bind fills it by casting the incoming view, so a
     * root of another type fails with ClassCastException.
     */
    private final RelativeLayout root;

    public final ImageView backImage;

    public final FrameLayout adContainer;

    public final LinearLayout toolbar;

    public final ImageView undoImage;

    public final ImageView redoImage;

    public final ImageView eraseImage;

    public final ImageView brushImage;

    public final ImageView colorImage;

    public final ImageView saveImage;

    public final RecyclerView palettes;

    public final FrameLayout bannerContainer;

    public final TextView titleText;

    /**
     * Typed as AutoDrawSurfaceView, so the view under ViewIds.N must be that class or a subclass,
     * or the cast in bind throws ClassCastException.
     */
    public final AutoDrawSurfaceView drawSurface;

    public final TextView hintText;

    /**
     * Stores each argument as given with no checks of its own; it relies on bind having already
     * rejected null children.
     */
    private AutoDrawBinding(
            RelativeLayout root,
            ImageView backImage,
            FrameLayout adContainer,
            LinearLayout toolbar,
            ImageView undoImage,
            ImageView redoImage,
            ImageView eraseImage,
            ImageView brushImage,
            ImageView colorImage,
            ImageView saveImage,
            RecyclerView palettes,
            FrameLayout bannerContainer,
            TextView titleText,
            AutoDrawSurfaceView drawSurface,
            TextView hintText) {
        this.root = root;
        this.backImage = backImage;
        this.adContainer = adContainer;
        this.toolbar = toolbar;
        this.undoImage = undoImage;
        this.redoImage = redoImage;
        this.eraseImage = eraseImage;
        this.brushImage = brushImage;
        this.colorImage = colorImage;
        this.saveImage = saveImage;
        this.palettes = palettes;
        this.bannerContainer = bannerContainer;
        this.titleText = titleText;
        this.drawSurface = drawSurface;
        this.hintText = hintText;
    }

    /**
     * Only the first absent view is reported. If the lookups for ViewIds.a, ViewIds.e and
     * ViewIds.f run and the third returns null, id still equals ViewIds.f when the throw is
     * reached, so the message names that resource.
     */
    public static AutoDrawBinding bind(View rootView) {
        // id always holds the last looked-up ID, so the error below can name the missing view
        int id = ViewIds.a;
        // Every break skips the return at the end of this block and lands on the throw after it,
        // so bind either returns a complete binding or throws.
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
            ImageView undoImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (undoImage == null) {
                break missingId;
            }

            id = ViewIds.h;
            ImageView redoImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (redoImage == null) {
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

            // The color view comes from ViewIds.n here, while DrawBinding reads its colorImage
            // from ViewIds.k, so the color field of the two bindings is read from different IDs.
            id = ViewIds.n;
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

            id = ViewIds.J;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.N;
            AutoDrawSurfaceView drawSurface = (AutoDrawSurfaceView) ViewFinder.findChildViewById(rootView, id);
            if (drawSurface == null) {
                break missingId;
            }

            id = ViewIds.O;
            TextView hintText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            return new AutoDrawBinding(
                    (RelativeLayout) rootView,
                    backImage,
                    adContainer,
                    toolbar,
                    undoImage,
                    redoImage,
                    eraseImage,
                    brushImage,
                    colorImage,
                    saveImage,
                    palettes,
                    bannerContainer,
                    titleText,
                    drawSurface,
                    hintText);
        }
        // The NullPointerException carries the resource name of the failed ID, resolved through
        // the root view's Resources.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    public static AutoDrawBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent is passed to inflate with attach set to false, which lets the root take layout params
     * from parent without being added to it. The root is added by hand only when attachToParent is
     * true, and parent must then be non-null.
     */
    public static AutoDrawBinding inflateWithParent(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int layoutId = Layouts.c;
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child still throws even though the root is
        // already attached to parent.
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
