/*
 * Shows a horizontal strip of collection cards built from a list of CollectionConfig entries. Each
 * card shows the collection image, its display name, a progress text looked up in finAllMap by
 * collection name, and an artist badge when info2 is set. Data comes in through the two-argument
 * constructor, resetData or setData, each of which replaces the list and the map together. Each
 * bind stores its config in the holder so that tapping the cover opens that collection through
 * CollectionNavigator. The no-argument constructor leaves finAllMap null, so a map has to be
 * supplied before any item binds.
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
import com.telsaren.colorbook.common.DimenUtils;
import com.telsaren.colorbook.common.logic.manager.CollectionNavigator;
import com.telsaren.colorbook.common.logic.image.ImageLoader;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmallCollectionHorizontalAdapter extends RecyclerView.Adapter<SmallCollectionHorizontalAdapter.ViewHolder> {
    public SmallCollectionHorizontalAdapter() {
    }

    public SmallCollectionHorizontalAdapter(List<CollectionConfig> collectionConfigList, Map<String, String> finAllMap) {
        this.collectionConfigList = collectionConfigList;
        this.finAllMap = finAllMap;
    }

    /**
     * Starts as an empty list, so an adapter built with the no-argument constructor reports zero
     * items and never binds.
     */
    List<CollectionConfig> collectionConfigList = new ArrayList<>();
    /**
     * Maps a collection name to the text shown in progressTv; a name missing from the map passes
     * null to setText.
     */
    Map<String, String> finAllMap;

    @Override
    public int getItemCount() {
        return collectionConfigList.size();
    }

    /**
     * resetData and setData behave the same way: they keep both references as given, not copies,
     * and call notifyDataSetChanged so every visible card rebinds.
     */
    public void resetData(List<CollectionConfig> collectionConfigList, Map<String, String> finAllMap) {
        this.collectionConfigList = collectionConfigList;
        this.finAllMap = finAllMap;
        notifyDataSetChanged();
    }

    public void setData(List<CollectionConfig> collectionConfigList, Map<String, String> finAllMap) {
        this.collectionConfigList = collectionConfigList;
        this.finAllMap = finAllMap;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setCollection(collectionConfigList.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_small, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv, artistHead;
        TextView nameTv, progressTv;
        View ivback;
        View cover;
        CollectionConfig config;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated root is cast directly, so view_collection_small must have a CardView as
            // its root element.
            CardView cardView = (CardView) itemView;
            // On API 21 and above the CardView's own elevation is zeroed and the plain view
            // elevation is set to 4dp, so the shadow comes from the view instead of the card.
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setCardElevation(0);
                cardView.setMaxCardElevation(0);
                cardView.setElevation(DimenUtils.getInstance(null).dp2px(4));
            }
            iv = itemView.findViewById(R.id.collection_mid_iv);
            nameTv = itemView.findViewById(R.id.collection_name_text);
            progressTv = itemView.findViewById(R.id.collection_progress_text);
            cover = itemView.findViewById(R.id.item_cover);
            artistHead = itemView.findViewById(R.id.collection_large_artist_iv);
            ivback = itemView.findViewById(R.id.iv_back);
            // The listener is set once per holder and reads the config field when the click
            // happens, so it always opens the collection bound most recently.
            cover.setOnClickListener(v -> {
                CollectionNavigator.open(v.getContext(), config);
            });

        }


        void setCollection(CollectionConfig config, int position) {
            this.config = config;
            ImageLoader.loadCollectionImage(iv.getContext(), config.getName(), iv);
            nameTv.setText(config.getDisplayName());
            progressTv.setText(finAllMap.get(config.getName()));
            // A null or empty info2 hides the badge and its background. INVISIBLE keeps their
            // layout space, so card size does not change from row to row.
            if (this.config.getInfo2() == null || this.config.getInfo2().equals("")) {
                ivback.setVisibility(View.INVISIBLE);
                artistHead.setVisibility(View.INVISIBLE);
            } else {
                ivback.setVisibility(View.VISIBLE);
                artistHead.setVisibility(View.VISIBLE);
                // The artist head is loaded by collection name; info2 only decides whether the
                // badge is shown.
                ImageLoader.loadArtistHead(itemView.getContext(), config.getName(), artistHead);
            }
        }
    }
}
