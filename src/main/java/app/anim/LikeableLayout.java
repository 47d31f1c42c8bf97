/*
 * Abstract LinearLayout that calls the subclass setup from its constructor, before subclass field
 * initializers have run, and leaves the liked-state display to setLike.
 */
package app.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class LikeableLayout extends LinearLayout {

    public LikeableLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setup(context);
    }
    abstract protected void setup (Context c);
    abstract public void setLike(boolean like);
}
