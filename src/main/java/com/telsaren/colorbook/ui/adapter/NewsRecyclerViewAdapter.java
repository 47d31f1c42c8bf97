/*
 * Shows a paged list of News entries, each row bound through data binding to its entry and to one
 * view model shared by every row. DIFF_CALLBACK gives the paging base class the rules for matching
 * and comparing entries. onCreateViewHolder inflates the news layout into a binding kept by
 * ViewHolder. onBindViewHolder hands that binding the entry at the position plus the shared view
 * model. setPic is a static helper that loads an entry's image into a drawee view.
 */
package com.telsaren.colorbook.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import lib.paging.PagedItemAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.util.helper.image.ImageLoader;
import com.telsaren.colorbook.util.log.DebugLog;
import com.telsaren.colorbook.viewmodel.NewsViewModel;
import com.telsaren.colorbook.db.entity.News;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.databinding.FragmentNewsBinding;

import java.util.Objects;

public class NewsRecyclerViewAdapter extends PagedItemAdapter<News, NewsRecyclerViewAdapter.ViewHolder> {
    public LayoutInflater inflater;

    /**
     * Items are matched by getId(); their content is compared by title, image URL and add time.
     */
    private static final DiffUtil.ItemCallback<News> DIFF_CALLBACK = new DiffUtil.ItemCallback<News>() {
        @Override
        public boolean areItemsTheSame(News oldItem, News newItem) {
            // Identity decides whether DiffUtil treats an entry as the same row (moved or changed)
            // rather than one removal plus one insertion.
            return newItem.getId() == oldItem.getId();
        }

        @Override
        public boolean areContentsTheSame(News oldItem, News newItem) {
            // Title and image URL go through Objects.equals, so two nulls count as equal. A change
            // in any field not listed here does not count as a content change and will not cause a
            // rebind.
            return newItem.getId() == oldItem.getId()
                    && Objects.equals(newItem.getTitle(), oldItem.getTitle())
                    && Objects.equals(newItem.getImgUrl(), oldItem.getImgUrl())
                    && newItem.getAddTime() == oldItem.getAddTime();
        }
    };

    /**
     * One view model instance is set on every row binding.
     */
    private NewsViewModel viewModel;
    public NewsRecyclerViewAdapter(Context context, NewsViewModel viewModel) {
        super(DIFF_CALLBACK);
        // The inflater comes from the constructor's context and is reused for every row created
        // later.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewModel = viewModel;
    }

    /**
     * Keeps the generated binding so the bind step can set variables without looking up views
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private FragmentNewsBinding mBinding;

        public ViewHolder(FragmentNewsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public FragmentNewsBinding getBinding() {
            return mBinding;
        }
    }

    /**
     * Uses the application-wide CBApp.context rather than the view's own context to load the
     * entry's image URL.
     */
    public static void setPic(SimpleDraweeView simpleDraweeView, News news){
        ImageLoader.loadImage(CBApp.context, news.getImgUrl(), simpleDraweeView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final News news = getItem(position);
        holder.getBinding().setItem(news);
        // The layout's binding expressions read both the entry and the shared view model.
        holder.getBinding().setViewModel(viewModel);
        // Logs position, add time and title each time a row is bound.
        DebugLog.log("显示新闻", position + " " + news.getAddTime() + " " + news.getTitle());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DebugLog.log("新闻", "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the row itself.
        FragmentNewsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news, parent, false);
        return new ViewHolder(binding);
    }

}
