/*
 * Feeds a paging view with banner cards that appear to loop without end. getItemCount reports
 * Integer.MAX_VALUE positions whenever the list has entries, and onBindViewHolder maps each
 * position back onto the list with a modulo. Each holder styles its card by API level once, when
 * created. setCollection stores the config the holder last showed, and the click listener reads
 * that stored config when tapped. resetData swaps in a new list and redraws everything.
 */
package com.telsaren.colorbook.ui.adapter.collection;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.util.DimenUtils;
import com.telsaren.colorbook.util.helper.action.CollectionNavigator;
import com.telsaren.colorbook.util.helper.image.ImageLoader;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.List;

public class BannerCollectionHorizontalViewPager2Adapter extends RecyclerView.Adapter<BannerCollectionHorizontalViewPager2Adapter.ViewHolder> {
    /**
     * May be null or empty; getItemCount then reports zero, so onBindViewHolder is not reached
     * with an empty list.
     */
    List<CollectionConfig> collectionConfigList;

    public BannerCollectionHorizontalViewPager2Adapter(List<CollectionConfig> collectionConfigList) {
        this.collectionConfigList = collectionConfigList;
    }

    public void resetData(List<CollectionConfig> collectionConfigList) {
        this.collectionConfigList = collectionConfigList;
        // Positions are virtual, so there is no per-item diff and the whole set is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BannerCollectionHorizontalViewPager2Adapter.ViewHolder holder, int position) {
        // With 3 configs, position 7 gives 7 % 3 = 1, the second config.
        position = position % collectionConfigList.size();
        holder.setCollection(collectionConfigList.get(position));
    }

    @Override
    public BannerCollectionHorizontalViewPager2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // an empty list has nothing to loop over
        if (collectionConfigList == null || collectionConfigList.isEmpty()) {
            return 0;
        }
        // A huge count lets the user keep scrolling in either direction while the modulo in
        // onBindViewHolder repeats the configs.
        return Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        SimpleDraweeView simpleDraweeView;
        CollectionConfig config;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            CardView cardView = view.findViewById(R.id.banner_card);
            // From Lollipop on, the card's own shadow is zeroed and a plain 4 dp view elevation,
            // converted by DimenUtils, is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setCardElevation(0f);
                cardView.setMaxCardElevation(0f);
                cardView.setElevation(DimenUtils.of(null).dp(4));
            }
            simpleDraweeView = (SimpleDraweeView) this.view.findViewById(R.id.collection_banner_iv);
            // Below Lollipop the white_cover view is hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                View view=(View) itemView.findViewById(R.id.white_cover);
                view.setVisibility(View.INVISIBLE);
            }
            View coverView = this.view.findViewById(R.id.item_cover);
            // View.setForeground is only available from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                coverView.setForeground(CBApp.context.getDrawable(R.drawable.ripple_selector_4));
            }
            // The config field is read at click time, so a recycled holder opens whatever it was
            // last bound to.
            coverView.setOnClickListener(v -> CollectionNavigator.open(v.getContext(),config));
        }

        public void setCollection(CollectionConfig config){
            this.config=config;
            // The cover image is looked up by the config's name.
            ImageLoader.loadCover(simpleDraweeView.getContext(),config.getName(),simpleDraweeView);
        }
    }
}
