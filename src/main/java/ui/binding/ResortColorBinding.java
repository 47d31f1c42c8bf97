/*
 * Inflates the color resort layout and keeps typed references to its root and its views, so screen
 * code reaches them without repeated lookups. inflate creates the root with no parent, finds each
 * view with ViewFinder, casts it to its expected class and hands everything to the private
 * constructor. getRoot then returns that same root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elremex.colorbook.drawing.ResortColorView;
import com.telsaren.colorbook.release.R;

import views.ViewFinder;

/**
 * Views of the color resort screen.
 */
public final class ResortColorBinding {

    public final ResortColorView colorView;

    public final RecyclerView paletteRecycler;

    public final Button backButton;

    public final Button saveButton;

    public final Button undoButton;

    public final Button clearButton;

    private final LinearLayout root;

    private ResortColorBinding(LinearLayout root, ResortColorView colorView, RecyclerView paletteRecycler,
                               Button backButton, Button saveButton, Button undoButton, Button clearButton) {
        this.root = root;
        this.colorView = colorView;
        this.paletteRecycler = paletteRecycler;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.undoButton = undoButton;
        this.clearButton = clearButton;
    }

    public static ResortColorBinding inflate(LayoutInflater inflater) {
        // The null parent with attachToRoot false leaves the caller to attach the returned root
        // itself.
        View root = inflater.inflate(R.layout.activity_resort_color, null, false);
        // A lookup that finds nothing gives null, and the cast lets that through. A view of
        // another class throws ClassCastException here. The undo button is bound to the
        // undo_button2 id.
        return new ResortColorBinding((LinearLayout) root,
                (ResortColorView) ViewFinder.findChildViewById(root, R.id.color_view),
                (RecyclerView) ViewFinder.findChildViewById(root, R.id.palette_recycler),
                (Button) ViewFinder.findChildViewById(root, R.id.back_button),
                (Button) ViewFinder.findChildViewById(root, R.id.save_button),
                (Button) ViewFinder.findChildViewById(root, R.id.undo_button2),
                (Button) ViewFinder.findChildViewById(root, R.id.clear_button));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
