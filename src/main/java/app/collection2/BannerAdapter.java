/*
 * Reports Integer.MAX_VALUE pages for any non-empty list and wraps each position with modulo; e.g.
 * page 7 of a 3-item list binds item 7 % 3 = 1. Each holder keeps the collection it last bound,
 * and its single click listener reads that collection at tap time. updateItems swaps the list and
 * redraws every page.
 */
package app.collection2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionNavigator;
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;

import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.List;

/**
 * Endless promo banner of collections for a ViewPager2: it reports Integer.MAX_VALUE pages and
 * maps each page into the list by modulo. A tap opens the collection.
 */
public class BannerAdapter extends RecyclerView.Adapter {
    /**
     * A raw List whose elements are cast to CollectionConfig on bind; if it is null or empty, the
     * adapter reports zero pages.
     */
    List items;

    public BannerAdapter(List collections) {
        this.items = collections;
    }

    public void updateItems(List collections) {
        this.items = collections;
        // A full redraw is needed because the same position maps to a different item once the list
        // size changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // an empty list has nothing to loop over
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_banner, parent, false));
    }

    /**
     * The modulo keeps huge positions inside the list; it depends on getItemCount returning 0 for
     * an empty list, since no bind then happens and a zero divisor is never reached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BannerHolder) holder).bind((CollectionConfig) items.get(position % items.size()));
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        CollectionConfig collection;

        public BannerHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.banner_card);
            // Card elevation is zeroed while the view's own elevation is set to 4dp, so the shadow
            // comes from the view's elevation alone.
            cardView.setCardElevation(0);
            cardView.setMaxCardElevation(0);
            cardView.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(4));
            bannerImage = itemView.findViewById(R.id.collection_banner_iv);
            // The lambda reads the field when tapped, so a recycled holder opens the collection it
            // was bound to last, not the one it first showed.
            itemView.findViewById(R.id.item_cover).setOnClickListener(v -> CollectionNavigator.startCollection(v.getContext(), collection));
        }

        void bind(CollectionConfig collect) {
            collection = collect;
            // The banner image is looked up by the collection's name.
            PictureLoader.loadCollectionBanner(bannerImage.getContext(), collect.getName(), bannerImage);
        }
    }
}
