/*
 * Lists at most four mid-size collection cards in a RecyclerView. Each card shows a config's cover
 * through ImageLoader, its display name, a progress string from finAllMap keyed by collection
 * name, and, when info2 is set, an artist head image. resetData swaps the list and map together
 * and redraws every card. Tapping a card opens the bound config through CollectionNavigator.open.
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

public class MidCollectionHorizontalAdapter extends RecyclerView.Adapter<MidCollectionHorizontalAdapter.ViewHolder> {

    List<CollectionConfig> collectionConfigList;
    Map<String, String> finAllMap;


    public MidCollectionHorizontalAdapter(List<CollectionConfig> configs, Map<String, String> finAllMap) {
        this.collectionConfigList = configs;
        this.finAllMap = finAllMap;
    }

    @Override
    public int getItemCount() {
        // Caps the row at four cards; e.g. seven configs show the first four, and two configs show
        // both.
        return Math.min(4, collectionConfigList.size());
    }

    public void resetData(List<CollectionConfig> collectionConfigs, Map<String, String> finAllMap) {
        this.collectionConfigList = collectionConfigs;
        this.finAllMap = finAllMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The config overload does the binding; the int overload has an empty body.
        holder.setCollection(collectionConfigList.get(position),position);
        holder.setCollection(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_mid, parent, false);

        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        SimpleDraweeView iv;

        TextView nameTv;

        TextView progressTv;

        CollectionConfig config;

        View cover;

        SimpleDraweeView artistHead;

        View ivback;

        public ViewHolder(View v) {
            super(v);

            // The inflated root itself is the CardView here; its own elevation is zeroed on API
            // 21+ and the view elevation is set to toPx(4).
            CardView mView = ((CardView) v);
            if (Build.VERSION.SDK_INT >= 21) {
                mView.setCardElevation(0f);
                mView.setMaxCardElevation(0);
                mView.setElevation(DimenUtils.from(null).toPx(4));
            }


            iv = v.findViewById(R.id.collection_mid_iv);
            nameTv = v.findViewById(R.id.collection_name_text);
            progressTv = v.findViewById(R.id.collection_progress_text);
            cover = v.findViewById(R.id.item_cover);
            artistHead = v.findViewById(R.id.collection_large_artist_iv);
            ivback=v.findViewById(R.id.iv_back);

            cover.setOnClickListener(v1 -> {
                // Opens the config stored by the last bind; before any bind that field is still
                // null.
                CollectionNavigator.open(v1.getContext(), config);

            });

        }

        void setCollection(int type) {
        }

        void setCollection(CollectionConfig config, int position) {
            this.config = config;
            ImageLoader.loadCover(iv.getContext(), config.getName(), iv);
            nameTv.setText(config.getDisplayName());
            // Text is set from the map entry for this collection name; with none, setText(null) clears it.
            progressTv.setText(finAllMap.get(config.getName()));

            // The artist head and iv_back are shown only for a non-empty info2 and hidden
            // otherwise, so each bind resets both views for recycled cards.
            if (this.config.getInfo2() != null && !this.config.getInfo2().equals("")) {
                ivback.setVisibility(View.VISIBLE);
                artistHead.setVisibility(View.VISIBLE);
                ImageLoader.loadArtist(itemView.getContext(), config.getName(), artistHead);
            } else {
                ivback.setVisibility(View.INVISIBLE);
                artistHead.setVisibility(View.INVISIBLE);
            }

        }
    }
}
