package app.achievement2;

import android.widget.ImageView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.News;

import app.daily.PictureLoader;

/**
 * Abstract base that passes a null diff callback to the superclass.
 */
public abstract class NewsAdapter extends PagedListAdapter {
    protected NewsAdapter() {
        super((DiffUtil.ItemCallback) null);
    }

    public static void loadImage(ImageView imageView, News news) {
        // Loads news.getImgUrl() into imageView through PictureLoader, with CBApp.c as context.
        PictureLoader.prefetchPlaceholder(CBApp.c, news.getImgUrl(), imageView);
    }

    private static final DiffUtil.ItemCallback NEWS_DIFF = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object obj, Object obj2) {
            return isSameNews((News) obj, (News) obj2);
        }

        @Override
        public boolean areContentsTheSame(Object obj, Object obj2) {
            return isSameContent((News) obj, (News) obj2);
        }

        public boolean isSameNews(News news, News news2) {
            return news2.getId() == news.getId();
        }

        // Compares ids only, so an edited news item with the same id is never rebound.
        public boolean isSameContent(News news, News news2) {
            return news2.getId() == news.getId();
        }
    };
}
