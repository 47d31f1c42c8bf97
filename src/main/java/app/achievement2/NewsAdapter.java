/*
 * Base class for paged news lists. Subclasses inherit a diff callback that matches news items by
 * id and rebinds an item when its displayed fields change. A static helper loads a news image into
 * an ImageView through PictureLoader.prefetchPlaceholder.
 */
package app.achievement2;

import android.widget.ImageView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.News;

import java.util.Objects;

import app.daily.PictureLoader;

/**
 * Abstract base that passes the news diff callback to the superclass.
 */
public abstract class NewsAdapter extends PagedListAdapter {
    protected NewsAdapter() {
        // Paging diffs every page with NEWS_DIFF, so subclasses need no callback of their own.
        super(NEWS_DIFF);
    }

    public static void loadImage(ImageView imageView, News news) {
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
            // Identity is the id alone, so an edited title or image keeps the same row and only
            // triggers a content rebind.
            return news2.getId() == news.getId();
        }

        // Compares id, title, image URL and add time, so an edited news item is rebound.
        public boolean isSameContent(News news, News news2) {
            // Objects.equals lets two null titles or two null URLs compare as equal instead of
            // throwing.
            return news2.getId() == news.getId()
                    && Objects.equals(news2.getTitle(), news.getTitle())
                    && Objects.equals(news2.getImgUrl(), news.getImgUrl())
                    && news2.getAddTime() == news.getAddTime();
        }
    };
}
