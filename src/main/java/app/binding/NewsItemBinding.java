/*
 * Binds one news row. It writes the News title and content into text views and hands the image
 * view and the item to NewsAdapter.loadImage. The setters raise 0x2 for the news item and 0x1 for
 * the NewsViewModel. A full invalidation (0x4) also attaches two PositionClickListeners, id 1 on
 * the root layout and id 2 on clickableText. Both ids lead onPositionClick to call onNewsClicked
 * with the current News, so tapping either view does the same thing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.achievement2.NewsAdapter;
import app.viewmodel.NewsViewModel;
import com.telsaren.colorbook.db.entity.News;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.FitScreenSizeTextView;
import ui.click.PositionClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public  class NewsItemBinding extends NewsItemBindingBase implements PositionClickListener.OnPositionClickCallback  {

    /**
     * The news_iv and left_text ids fill slots 5 and 6, which become cardView and leftLayout;
     * neither is bound to data.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_iv, 5);
        sViewsWithIds.put(R.id.left_text, 6);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 7 slots; slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private NewsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must follow the NewsItemBindingBase constructor's parameters.
        super(bindingComponent, root, 0
            , (FitScreenSizeTextView) bindings[3]
            , (FitScreenSizeTextView) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[6]
            , (CardView) bindings[5]
            , (FitScreenSizeTextView) bindings[2]
            );
        this.contentText.setTag(null);
        this.clickableText.setTag(null);
        this.newsImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // Called after both callbacks exist, because the first pass attaches them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x6 and the 0x4 tests, so the first pass binds the text and
                // image and attaches both click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 4 selects the listener and id 3 the news item; any other id returns false.
        if (4 == variableId) {
            setListener((NewsViewModel) variable);
        }
        else if (3 == variableId) {
            setNews((News) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(News News) {
        this.mNews = News;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setListener(NewsViewModel Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No test in executeBindings covers 0x1 alone, so a new listener changes no view and
            // takes effect at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped to zero under the lock so that sets made while binding are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsTitle = null;
        News News = mNews;
        java.lang.String newsContent = null;
        // After setNews, dirty is 0x2, and 0x2 & 0x6 = 2, so the text and image rebind while 0x2 &
        // 0x4 = 0 skips the listeners.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null News leaves both strings null; they and the null item still go to the
                // setters below.
                if (News != null) {
                    // read News.title
                    newsTitle = News.getTitle();
                    // read News.content
                    newsContent = News.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.contentText, newsContent);
            NewsAdapter.loadImage(this.newsImage, News);
            TextViewBindingAdapter.setText(this.titleText, newsTitle);
        }
        // The listeners never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clickableText.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int viewId, View view) {
        // Case 1 is a tap on the root layout and case 2 a tap on clickableText; any other id does
        // nothing.
        switch(viewId) {
            case 1: {
                // News
                News News = mNews;
                // listener
                app.viewmodel.NewsViewModel listener = mListener;



                // With no listener set, the tap is ignored.
                if (listener != null) {
                    // listener.onNewsClicked(News)
                    listener.onNewsClicked(News);
                }
                break;
            }
            case 2: {
                // News
                News News = mNews;
                // listener
                app.viewmodel.NewsViewModel listener = mListener;



                if (listener != null) {
                    // listener.onNewsClicked(News)
                    listener.onNewsClicked(News);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): News
        flag 2 (0x4L): null
    flag mapping end*/
}
