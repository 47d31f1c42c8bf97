/*
 * Abstract holder for the news row. It keeps the News and NewsViewModel that the subclass sets,
 * binds and reads on taps, and it exposes six views as public final fields. The constructor hands
 * the component, root and local field count to ViewDataBinding, then stores the views in the order
 * it receives them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.NewsViewModel;
import com.telsaren.colorbook.db.entity.News;
import com.telsaren.colorbook.ui.widget.FitScreenSizeTextView;

public abstract class NewsItemBindingBase extends ViewDataBinding {

    /**
     * Null until setNews is called; executeBindings and both tap cases read it.
     */
    protected News mNews;
    protected NewsViewModel mListener;
    public final FitScreenSizeTextView contentText;
    public final FitScreenSizeTextView clickableText;
    public final ImageView newsImage;
    /**
     * leftLayout and cardView come from the id-mapped slots, and no binding writes to them.
     */
    public final LinearLayout leftLayout;
    public final CardView cardView;
    public final FitScreenSizeTextView titleText;

    protected NewsItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , FitScreenSizeTextView contentText, FitScreenSizeTextView clickableText, ImageView newsImage
        , LinearLayout leftLayout, CardView cardView, FitScreenSizeTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.clickableText = clickableText;
        this.newsImage = newsImage;
        this.leftLayout = leftLayout;
        this.cardView = cardView;
        this.titleText = titleText;
    }

}
