/*
 * Feeds a ViewPager2 with large collection banners that loop without end. getItemCount reports
 * Integer.MAX_VALUE whenever there is at least one config, and onBindViewHolder wraps each
 * position back into the config list with a modulo. Each banner shows the collection's display
 * name, a cover image, a progress text looked up by collection name in finCountMap, and, when the
 * config's info2 is set, an artist image. Tapping a banner passes the bound config to
 * CollectionNavigator.open.
 */
package com.telsaren.colorbook.ui.adapter.collection;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.utils.DimenUtils;
import com.telsaren.colorbook.utils.manager.collection.CollectionNavigator;
import com.telsaren.colorbook.utils.manager.image.ImageLoader;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.List;
import java.util.Map;

public class LargeCollectionHorizontalViewPager2Adapter extends RecyclerView.Adapter<LargeCollectionHorizontalViewPager2Adapter.ViewHolder> {


    List<CollectionConfig> collectionConfigList;
    Map<String, String> finCountMap;

    public LargeCollectionHorizontalViewPager2Adapter(List<CollectionConfig> collectionConfigs, Map<String, String> finCountMap) {
        this.collectionConfigList = collectionConfigs;
        this.finCountMap = finCountMap;
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero items; any other list reports Integer.MAX_VALUE so the pager
        // can keep scrolling in either direction.
        if (collectionConfigList.size() == 0) {
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Swaps both the configs and the progress map together and redraws every page.
     */
    public void resetData(List<CollectionConfig> configs, Map<String, String> finAllMap) {
        this.collectionConfigList = configs;
        this.finCountMap = finAllMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position2) {
        if (collectionConfigList.size() == 0) {
            return;
        }
        // Maps the huge virtual position onto a real config; e.g. with 3 configs, position 7 gives
        // 7 % 3 = 1 and shows the second config.
        int position = position2 % collectionConfigList.size();
        holder.setCollection(collectionConfigList.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_large, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView nameTv;
        TextView progressTv;
        SimpleDraweeView iv;

        SimpleDraweeView artistIv;

        View clickCover;

        View ivback;

        CollectionConfig config;
        View artistBack;

        public ViewHolder(View v) {
            super(v);

            // The card is the child with id include rather than the root view, and its elevation
            // is handled the same way as in the other collection tiles.
            CardView mView = ((CardView) v.findViewById(R.id.include));
            if (Build.VERSION.SDK_INT >= 21) {
                mView.setCardElevation(0f);
                mView.setMaxCardElevation(0);
                mView.setElevation(DimenUtils.from(null).toPx(4));
            }
            this.view = v;
            nameTv = view.findViewById(R.id.collection_banner_tv);
            progressTv = view.findViewById(R.id.collection_large_progress_tv);
            iv = view.findViewById(R.id.collection_large_iv);
            artistIv = view.findViewById(R.id.collection_large_artist_iv);
            artistBack = view.findViewById(R.id.iv_back);
            clickCover = view.findViewById(R.id.collection_large_click_cover);

            ivback = v.findViewById(R.id.iv_back);
            // Below API 21 the white_cover view is hidden.
            if (Build.VERSION.SDK_INT < 21) {
                v.findViewById(R.id.white_cover).setVisibility(View.INVISIBLE);
            }

            clickCover.setOnClickListener(v1 -> {
                // Uses the config from the holder's most recent bind, so a tap opens whichever
                // collection the page shows now.
                CollectionNavigator.open(v1.getContext(), config);
            });

        }

        public void setCollection(CollectionConfig config) {
            nameTv.setText(config.getDisplayName());
            this.config = config;

            ImageLoader.loadCover(iv.getContext(), config.getName(), iv);
            // A collection name missing from finCountMap yields null, which leaves the progress
            // text empty.
            progressTv.setText(finCountMap.get(config.getName()));
            // The artist image and its backing view appear only when info2 is non-empty; otherwise
            // both go INVISIBLE, so a recycled page never keeps another collection's artist.
            if (this.config.getInfo2() != null && !this.config.getInfo2().equals("")) {
                ivback.setVisibility(View.VISIBLE);
                artistIv.setVisibility(View.VISIBLE);
                ImageLoader.loadArtist(itemView.getContext(), config.getName(), artistIv);
            } else {
                ivback.setVisibility(View.INVISIBLE);
                artistIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
