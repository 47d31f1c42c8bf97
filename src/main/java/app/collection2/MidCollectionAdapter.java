/*
 * Shows up to four collections as mid-size cards, each with a cover, a name, a progress text and
 * an optional artist head image. Tapping a card's cover overlay opens the collection through
 * CollectionNavigator. The data is a list of CollectionConfig plus a map from collection name to
 * progress text. updateData replaces both and redraws only when the texts or the ordered names
 * differ.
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
import app.common.prefs.ScreenMetrics;
import app.daily.PictureLoader;

import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MidCollectionAdapter extends RecyclerView.Adapter {
    List items;
    Map progressTexts;
    public MidCollectionAdapter(List collections, Map progressTexts) {
        this.items = collections;
        this.progressTexts = progressTexts;
    }

    public void bindItem(MidHolder viewHolder, int position){
        // There is no modulo here; positions stay below getItemCount, which never exceeds the list
        // size.
        viewHolder.bind((CollectionConfig)(items.get(position)), position);
        viewHolder.bindPosition(position);
    }



    @Override
    public MidHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_mid, parent, false);
        return new MidHolder(view);
    }

    // Refreshes only when the progress texts or the collection names changed.
    public void updateData(List collections, Map progressTexts) {
        // Texts match only when the sizes are equal and every new key has an equal value in the
        // old map.
        boolean isTextEqual = progressTexts.size() == this.progressTexts.size();
        if(isTextEqual) {
            for (Iterator<String> it = progressTexts.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                isTextEqual = isTextEqual && this.progressTexts.containsKey(key)
                        && progressTexts.get(key).equals(this.progressTexts.get(key));
            }
        }

        // Every name is compared, including items past the fourth that are never shown, so a
        // change there still redraws the list.
        boolean isSame = collections.size() == items.size();
        if(isSame) {
            for (int i = 0; i < collections.size(); i++) {
                CollectionConfig collect = (CollectionConfig) collections.get(i);
                isSame = isSame && collect.getName().equals(((CollectionConfig)items.get(i)).getName());
            }
        }
        if (!isTextEqual || !isSame) {
            // Copies are stored, while the constructor keeps the caller's list and map as given.
            this.items = new ArrayList<>(collections);
            this.progressTexts = new HashMap<>(progressTexts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
            // Caps the list at four cards; with 10 collections only the first four are bound, and
            // with 2 only two are shown.
            return Math.min(4,items.size());
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MidHolder) holder, position);
    }


    class MidHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView nameText;
        TextView progressText;
        View itemCover;
        CollectionConfig collection;

        View backIcon;
        ImageView artistImage;


        public MidHolder(View itemView) {
            super(itemView);
            CardView cardView = (CardView)itemView;
            // The card's own elevation and its max elevation are set to zero; the view elevation
            // is set to 4dp converted to pixels instead.
            cardView.setCardElevation(0);
            cardView.setMaxCardElevation(0);
            cardView.setElevation(ScreenMetrics.getInstance(null).dpToPixelsInt(4));
            coverImage = itemView.findViewById(R.id.collection_mid_iv);
            nameText = itemView.findViewById(R.id.collection_name_text);
            progressText = itemView.findViewById(R.id.collection_progress_text);
            itemCover = itemView.findViewById(R.id.item_cover);
            artistImage = itemView.findViewById(R.id.collection_large_artist_iv);
            backIcon = itemView.findViewById(R.id.iv_back);
            // The click listener sits on the item_cover child, not on the card root.
            itemCover.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View item) {
            Context context = item.getContext();
            CollectionNavigator.startCollection(context, collection);
        }

        void bindPosition(int position){

        }


        void bind(CollectionConfig collect, int position) {
            collection = collect;
            PictureLoader.loadCollectionImage(coverImage.getContext(), collect.getName(), coverImage);
            nameText.setText(collect.getDisplayName());
            // With no entry for this name, setText(null) clears the text view.
            progressText.setText((CharSequence) progressTexts.get(collect.getName()));
            // With no info2, the back icon and artist image become INVISIBLE; otherwise both are
            // made visible again, because a recycled holder may have been hidden earlier.
            if(collection.getInfo2() == null || collection.getInfo2().equals("")){
                backIcon.setVisibility(View.INVISIBLE);
                artistImage.setVisibility(View.INVISIBLE);
            }else{
                backIcon.setVisibility(View.VISIBLE);
                artistImage.setVisibility(View.VISIBLE);
                PictureLoader.loadCollectionHead(itemView.getContext(), collect.getName(), artistImage);
            }
        }
    }

}
