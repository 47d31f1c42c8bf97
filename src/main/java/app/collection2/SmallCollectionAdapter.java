/*
 * Shows collections as small cards, each with a cover, a name, a progress text and an artist head
 * image. The head image is hidden when info2 is empty or the collection type is
 * "collect_collection". Tapping the cover overlay opens the collection through
 * CollectionNavigator. updateData redraws only when something changed, while replaceData always
 * swaps in copies of the data and redraws. The no-argument constructor starts with an empty list
 * and no progress map.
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

public class SmallCollectionAdapter extends RecyclerView.Adapter {
    /**
     * Every constructor assigns items again, so this initial value is replaced.
     */
    List items = new ArrayList();
    Map progressTexts;
    public SmallCollectionAdapter(List collections, Map progressTexts) {
        this.items = collections;
        this.progressTexts = progressTexts;
    }

    public void bindItem(SmallHolder viewHolder, int position){
        // Positions come from getItemCount, which equals the list size, so no modulo is needed.
        viewHolder.bind((CollectionConfig)(items.get(position)), position);
    }



    @Override
    public SmallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_small, parent, false);
        return new SmallHolder(view);
    }

    // Refreshes only when the progress texts or the collection names changed.
    public void updateData(List collections, Map progressTexts) {
        boolean isTextEqual;
        boolean isSame;
        // If either argument is null, the call does nothing and the current data stays shown.
        if(progressTexts!=null && collections!=null) {
            // A null current map counts as a difference, so the first call after the no-argument
            // constructor always stores the data and redraws.
            isTextEqual = this.progressTexts != null && progressTexts.size() == this.progressTexts.size();
            if (isTextEqual) {
                for (Iterator<String> it = progressTexts.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    isTextEqual = isTextEqual && this.progressTexts.containsKey(key)
                            && progressTexts.get(key).equals(this.progressTexts.get(key));
                }
            }

            // Names are compared by index, so a reorder also counts as a change.
            isSame = collections.size() == items.size();
            if (isSame) {
                for (int i = 0; i < collections.size(); i++) {
                    CollectionConfig collect = (CollectionConfig) collections.get(i);
                    isSame = isSame && collect.getName().equals(((CollectionConfig) items.get(i)).getName());
                }
            }
            if (!isTextEqual || !isSame) {
                this.items = new ArrayList<>(collections);
                this.progressTexts = new HashMap<>(progressTexts);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike updateData, there is no comparison and no null check: it always copies both arguments
     * and redraws the whole list.
     */
    public void replaceData(List collections, Map progressTexts){
        this.items = new ArrayList<>(collections);
        this.progressTexts = new HashMap<>(progressTexts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
            return items .size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SmallHolder) holder, position);
    }


    class SmallHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView progressText;
        View itemCover;
        CollectionConfig collection;

        View backIcon;
        ImageView artistImage;


        public SmallHolder(View itemView) {
            super(itemView);
            CardView cardView = (CardView)itemView;
            coverImage = itemView.findViewById(R.id.collection_mid_iv);
            nameText = itemView.findViewById(R.id.collection_name_text);
            progressText = itemView.findViewById(R.id.collection_progress_text);
            itemCover = itemView.findViewById(R.id.item_cover);
            artistImage = itemView.findViewById(R.id.collection_large_artist_iv);
            backIcon = itemView.findViewById(R.id.iv_back);
            itemCover.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View item) {
            Context context = item.getContext();
            CollectionNavigator.startCollection(context, collection);
        }

        void bind(CollectionConfig collect, int position) {
            collection = collect;
            PictureLoader.loadCollectionImage(coverImage.getContext(), collect.getName(), coverImage);
            nameText.setText(collect.getDisplayName());
            // With no entry for this name, setText(null) clears the text view.
            progressText.setText((CharSequence) progressTexts.get(collect.getName()));
            // Besides an empty info2, collections of type "collect_collection" also hide the back
            // icon and artist image.
            if(collection.getInfo2() == null || collection.getInfo2().equals("") || "collect_collection".equals(collection.getType())){
                backIcon.setVisibility(View.INVISIBLE);
                artistImage.setVisibility(View.INVISIBLE);
            }else{
                // Both views are made visible again, because a recycled holder may have been
                // hidden by an earlier bind.
                backIcon.setVisibility(View.VISIBLE);
                artistImage.setVisibility(View.VISIBLE);
                PictureLoader.loadCollectionHead(itemView.getContext(), collect.getName(), artistImage);
            }
        }
    }

    /**
     * progressTexts stays null until updateData or replaceData provides a map.
     */
    public SmallCollectionAdapter(){
        this.items = new ArrayList();
    }
}
