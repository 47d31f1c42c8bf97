/*
 * Shows up to six CBPicture tiles of one collection in a RecyclerView, using the same fragment_pic
 * layout as the paged picture grid. setPictures replaces the list and redraws every row, and
 * getItemCount reads that list, so it must be set before the RecyclerView asks for a count.
 * Binding loads the image through ImageLoader and sets the video corner for game types 2 and 5. A
 * tap hands the picture to the static MainActivity.picClickListener and logs analytics events.
 */
package com.telsaren.colorbook.ui.adapter.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.m;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity;
import com.telsaren.colorbook.utils.DimenUtils;
import com.telsaren.colorbook.utils.manager.image.ImageLoader;
import com.telsaren.colorbook.utils.log.DebugLog;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import paint.engine.core.analytics.AnalyticsTracker;

import java.util.List;

public class HorizontalPicAdapter extends RecyclerView.Adapter<HorizontalPicAdapter.ViewHolder> {



    private Context context;
    private List<CBPicture> pictures;


    private m lifecycleOwner;
    private String collectionName;

    @SuppressLint("CheckResult")
    public HorizontalPicAdapter(String collectionName, Context context, m owner) {
        this.context = context;
        this.lifecycleOwner = owner;

        this.collectionName = collectionName;
    }


    @Override
    public int getItemCount() {
        // Caps the strip at six tiles; e.g. a list of ten pictures shows positions 0 to 5, and a
        // list of three shows all three.
        return Math.min(6, pictures.size());
    }

    /**
     * Replaces the whole list and redraws every row; later changes to the same list object show up
     * only after another notify call.
     */
    public void setPictures(List<CBPicture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final CardView mView;
        CBPicture mItem;
        TextView tv;


        ImageView iv;

        SimpleDraweeView main_iv;

        ImageView lock_cover;


        View cover;

        ImageView videoIv;

        ViewHolder(View view) {
            super(view);

            mView = (CardView) view;
            // On API 21+ the card's own elevation is zeroed and the view's elevation is set to
            // DimenUtils.from(null).toPx(4).
            if (Build.VERSION.SDK_INT >= 21) {
                mView.setCardElevation(0f);
                mView.setMaxCardElevation(0);
                mView.setElevation(DimenUtils.from(null).toPx(4));
            }


            tv = mView.findViewById(R.id.remain_tv);
            iv = mView.findViewById(R.id.new_cornor);
            main_iv = mView.findViewById(R.id.color_pic_imageView);
            lock_cover = mView.findViewById(R.id.lock_cover);
            cover = mView.findViewById(R.id.item_cover);
            videoIv = mView.findViewById(R.id.video_corner_small);


            if (mItem != null) {
                DebugLog.log("aaatype", "type是" + mItem.getType());
            }


            // View.setForeground exists only from API 23, so older devices get no ripple on the
            // cover.
            if (Build.VERSION.SDK_INT >= 23) {
                cover.setForeground(context.getDrawable(R.drawable.ripple_selector_4));
            }
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Auto-advance is switched off globally and on the picture before the click
                    // listener opens it.
                    CBApp.autoShowNext = false;
                    mItem.shouldShowNext = false;
                    MainActivity.picClickListener.onPicClick(mItem);

                    AnalyticsTracker.logEvent("AllPic", "PIC_" + mItem.getFileName());
                    AnalyticsTracker.logEvent("AllPic", "PIC_COLLECTION_" + mItem.getFileName());
                    // Besides the two "AllPic" events, a third event goes under the picture's
                    // first collection name when that name is neither null nor empty.
                    if (mItem.getFirstCollection() != null && !mItem.getFirstCollection().equals("")) {
                        AnalyticsTracker.logEvent(mItem.getFirstCollection(),
                                mItem.getFileName(), "PIC_CLICK");
                    }
                }
            });


        }


        void setImg() {
            ImageLoader.loadPic(context, mItem.getFileName(), main_iv);

            // Both branches set the video corner, so a recycled holder never keeps the badge of a
            // picture it showed before.
            if (mItem.getPicGameType() == 2 || mItem.getPicGameType() == 5) {
                videoIv.setVisibility(View.VISIBLE);
            } else {
                videoIv.setVisibility(View.INVISIBLE);
            }


        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions come from getItemCount, which never exceeds the list size, so get(position)
        // stays in range.
        holder.mItem = pictures.get(position);
        holder.setImg();


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pic, parent, false);


        return new ViewHolder(view);

    }
}
