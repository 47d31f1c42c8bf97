package app.anim;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.telsaren.colorbook.db.entity.CBPicture;

/**
 * Holds a CBPicture together with its bitmap, bounds, offsets and the view showing it.
 */
public class PictureItem
{
    // The CBPicture handled by this item
    public CBPicture picture;

    // Bounds of the picture
    public Rect bounds;

    // Offset of the picture
    public float offsetX;
    public float offsetY;

    // The ImageView containing the picture
    public ImageView imageView;

    // The bitmap of the picture
    public Bitmap bitmap;
}
