/*
 * Shows collections as long banner cards. Each card has a corner image, a progress ring drawn from
 * a "finished/all" text, and a label that is shown until the collection's end date has passed. The
 * two-argument constructor takes a list and a progress map. The no-argument constructor starts
 * empty in compact mode and expects updateData to fill it later. updateData redraws everything
 * only when the progress texts or the ordered collection names change.
 */
package app.collection2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionNavigator;
import app.daily.PictureLoader;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.CollectionProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LargeLongCollectionAdapter extends RecyclerView.Adapter {
    List items;
    Map progressTexts;
    /**
     * Read by each holder's constructor; the no-argument constructor sets it to true before any
     * holder can be created.
     */
    boolean compactMode = false;
    public LargeLongCollectionAdapter(List collections, Map progressTexts) {
        this.items = collections;
        this.progressTexts = progressTexts;
    }

    public void bindItem(LargeLongHolder viewHolder, int position){
        if (items.size() == 0){
            return;
        }
        // getItemCount equals the list size, so pos equals position; the empty check avoids a
        // modulo by zero.
        int pos = position % items.size();
        viewHolder.bind((CollectionConfig)(items.get(pos)));
    }



    @Override
    public LargeLongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_large_long, parent, false);
        return new LargeLongHolder(view);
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

        // Names are compared by index, so a reorder alone also triggers a full redraw.
        boolean isSame = collections.size() == items.size();
        if(isSame) {
            for (int i = 0; i < collections.size(); i++) {
                CollectionConfig collect = (CollectionConfig) collections.get(i);
                isSame = isSame && collect.getName().equals(((CollectionConfig)items.get(i)).getName());
            }
        }
        if (!isTextEqual || !isSame) {
            // Copies are stored, so later changes to the caller's list or map don't reach the
            // adapter.
            this.items = new ArrayList<>(collections);
            this.progressTexts = new HashMap<>(progressTexts);
            notifyDataSetChanged();
        }
    }




    @Override
    public int getItemCount() {
        if (items.size() == 0){
            return 0;
        }
            return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LargeLongHolder)holder, position);
    }

    class LargeLongHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView bannerText;
        ImageView coverImage;
        ImageView artistImage;
        CollectionProgressView progressRing;
        TextView progressText;
        View inProgressText;
        CollectionConfig collection;

        View backIcon;
        View backIconOverlay;


        public LargeLongHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bannerText = itemView.findViewById(R.id.collection_banner_tv);
            progressText = rootView.findViewById(R.id.collection_large_progress_tv);
            coverImage = rootView.findViewById(R.id.collection_large_iv);
            artistImage = rootView.findViewById(R.id.collection_large_artist_iv);
            backIcon = rootView.findViewById(R.id.iv_back);
            progressRing = rootView.findViewById(R.id.collect_progress_ring);
            inProgressText = rootView.findViewById(R.id.in_progress_tv);
            backIconOverlay = itemView.findViewById(R.id.iv_back);
            itemView.setOnClickListener(this::onItemClick);
            // Compact mode removes the card's margins. inflate with a parent attaches layout
            // params, so getLayoutParams returns the parent's params here.
            if(compactMode){
                ((ViewGroup.MarginLayoutParams)rootView.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            // The app-wide CBApp.wrapLabelHeight flag lets the label size to its own text instead
            // of a fixed height.
            if(CBApp.wrapLabelHeight) {
                ViewGroup.LayoutParams params = inProgressText.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                inProgressText.requestLayout();
            }
        }

        private void onItemClick(View item) {
            Context context = item.getContext();
            CollectionNavigator.startCollection(context, collection);
        }

        public void bind(CollectionConfig collect){
            bannerText.setText(collect.getDisplayName());
            collection = collect;
            PictureLoader.loadCollectionBanner(coverImage.getContext(), collect.getName(), coverImage);
            // Unlike the other card adapters, the overlay and corner image are always shown,
            // whatever info2 holds.
            backIconOverlay.setVisibility(View.VISIBLE);
            artistImage.setVisibility(View.VISIBLE);
            PictureLoader.loadCollectionCorner(itemView.getContext(), collect.getName(), artistImage, false);
            if(progressTexts.containsKey(collect.getName())){
                // Progress text has the form "finished/all".
                String text = (String)progressTexts.get(collect.getName());
                // For "12/40", s is ["12","40"] and the ring gets setProgress(12, 40). For "12",
                // or when a part is not a number, the ring is left as it was, so a recycled holder
                // keeps its previous progress.
                String s[] = text.split("/");
                try {
                    if (s.length == 2) {
                        int finished = Integer.parseInt(s[0]);
                        int all = Integer.parseInt(s[1]);
                        progressRing.setProgress(finished, all);
                    }
                }catch (Exception ex){

                }
            }
            try{
                String endDate = collection.getEndDate();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // The end date is parsed as eight digits, year then month then day; the result is
                // the start of that day in the device's time zone.
                Date d = sdf.parse(collection.getEndDate());
                long endTime = d.getTime();
                long curTime = System.currentTimeMillis();
                // The label hides as soon as that day begins, not when it ends.
                if(endTime < curTime){
                    inProgressText.setVisibility(View.GONE);
                }else{
                    inProgressText.setVisibility(View.VISIBLE);
                }
            }catch (Exception ex){
                // A null or unparsable end date hides the label.
                inProgressText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compact variant with empty data; updateData fills it later, and its holders are created
     * without margins.
     */
    public LargeLongCollectionAdapter(){
        this.items = new ArrayList();
        this.progressTexts = new HashMap();
        this.compactMode = true;
    }
}
