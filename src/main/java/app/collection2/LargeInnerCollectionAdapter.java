/*
 * Shows collections as large cards, each with a name, a cover, a progress text and an optional
 * artist head image. Tapping a card opens its collection through CollectionNavigator. The data is
 * a list of CollectionConfig plus a map from collection name to progress text. updateData swaps
 * both and redraws the whole list, but only when the texts or the ordered names differ.
 */
package app.collection2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionNavigator;
import app.daily.PictureLoader;

import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LargeInnerCollectionAdapter extends RecyclerView.Adapter {
    List items;
    Map progressTexts;
    public LargeInnerCollectionAdapter(List collections, Map progressTexts) {
        this.items = collections;
        this.progressTexts = progressTexts;
    }

    /**
     * pos is position modulo the list size, and getItemCount equals that size, so pos ends up
     * equal to position. The empty check keeps the modulo from dividing by zero.
     */
    public void bindItem(LargeInnerHolder viewHolder, int position){
        if (items.size() == 0){
            return;
        }
        int pos = position % items.size();
        viewHolder.bind((CollectionConfig)(items.get(pos)));
    }



    @Override
    public LargeInnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_large_inner, parent, false);
        return new LargeInnerHolder(view);
    }

    // Refreshes only when the progress texts or the collection names changed.
    public void updateData(List collections, Map progressTexts) {
        // The texts match only if both maps have the same size and every new key exists in the old
        // map with an equal value.
        boolean isTextEqual = progressTexts.size() == this.progressTexts.size();
        if(isTextEqual) {
            for (Iterator<String> it = progressTexts.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                isTextEqual = isTextEqual && this.progressTexts.containsKey(key)
                        && progressTexts.get(key).equals(this.progressTexts.get(key));
            }
        }

        // Names are compared index by index, so the same collections in a new order count as a
        // change.
        boolean isSame = collections.size() == items.size();
        if(isSame) {
            for (int i = 0; i < collections.size(); i++) {
                CollectionConfig collect = (CollectionConfig) collections.get(i);
                isSame = isSame && collect.getName().equals(((CollectionConfig)items.get(i)).getName());
            }
        }
        if (!isTextEqual || !isSame) {
            // updateData stores copies, while the constructor keeps the caller's list and map as
            // given.
            this.items = new ArrayList<>(collections);
            this.progressTexts = new HashMap<>(progressTexts);
            notifyDataSetChanged();
        }
    }




    @Override
    public int getItemCount() {
            return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LargeInnerHolder)holder, position);
    }

    class LargeInnerHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView bannerText;
        ImageView coverImage;
        ImageView artistImage;
        TextView progressText;
        CollectionConfig collection;

        View backIcon;
        View artistBackIcon;


        /**
         * backIcon and artistBackIcon both look up R.id.iv_back, so they end up holding the same
         * view.
         */
        public LargeInnerHolder(View itemView) {
            super(itemView);
            CardView cardView = (CardView)itemView;
            rootView = itemView;
            bannerText = itemView.findViewById(R.id.collection_banner_tv);
            progressText = rootView.findViewById(R.id.collection_large_progress_tv);
            coverImage = rootView.findViewById(R.id.collection_large_iv);
            artistImage = rootView.findViewById(R.id.collection_large_artist_iv);
            backIcon = rootView.findViewById(R.id.iv_back);
            artistBackIcon = itemView.findViewById(R.id.iv_back);
            // The click reads the collection field, which is the config passed to the last bind
            // call.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View item) {
            Context context = item.getContext();
            CollectionNavigator.startCollection(context, collection);
        }

        public void bind(CollectionConfig collect){
            bannerText.setText(collect.getDisplayName());
            collection = collect;
            PictureLoader.loadCollectionImage(coverImage.getContext(), collect.getName(), coverImage);
            // A name with no entry in the map returns null, and setText(null) clears the progress
            // text.
            progressText.setText((CharSequence) progressTexts.get(collect.getName()));
            if(collection.getInfo2() == null || collection.getInfo2().equals("")){
                artistBackIcon.setVisibility(View.INVISIBLE);
                artistImage.setVisibility(View.INVISIBLE);
            }else{
                // Visibility is set back to VISIBLE on purpose: a recycled holder may have been
                // hidden by an earlier bind.
                artistBackIcon.setVisibility(View.VISIBLE);
                artistImage.setVisibility(View.VISIBLE);
                PictureLoader.loadCollectionHead(itemView.getContext(), collect.getName(), artistImage);
            }
        }
    }
}
