/*
 * Binds CBPicture items, fetched with getItem from the superclass, into CardView tiles built from
 * the fragment_pic layout, loading each image through ImageLoader. DIFF_CALLBACK goes to the
 * superclass, which uses it to tell which rows changed: items match by id, and their contents
 * match by key, game type and modify time. getItemViewType sorts items by picked state, finished
 * state and game type, but onCreateViewHolder inflates the same layout for every type. A tap on a
 * tile's cover hands the bound picture to the static BaseActivity2.picClickListener and logs an
 * analytics event.
 */
package com.telsaren.colorbook.ui.adapter.collection;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import c.o.h_2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity;
import com.telsaren.colorbook.utils.DimenUtils;
import com.telsaren.colorbook.utils.manager.picture.PicTimestamps;
import com.telsaren.colorbook.utils.manager.image.ImageLoader;
import com.telsaren.colorbook.utils.log.DebugLog;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BaseActivity2;

import paint.engine.core.PicProgress;
import paint.engine.core.analytics.AnalyticsTracker;

import java.lang.ref.WeakReference;

public class CollectionPagingPicRecyclerViewAdapter extends h_2<CBPicture, CollectionPagingPicRecyclerViewAdapter.ViewHolder> {


    /**
     * View-type codes returned by getItemViewType; every code is given the same layout, so they
     * only keep holders of different groups in separate recycling pools.
     */
    private final static int UNFINISHED_PIC = 1;
    private final static int FINISHED_PIC = 2;
    private final static int NEWPIC = 3;
    private final static int OLD_UNSELECTED_PIC = 4;
    private final static int SPECIALPIC_1 = 5;
    private final static int SPECIALPIC_1_AD = 6;
    private DimenUtils screenParams;


    /**
     * Held weakly, so the adapter alone does not keep the Context reachable; get() returns null
     * once it has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 milliseconds, which still fits in an int before widening to
     * long.
     */
    private long DAY_MS = 1000 * 60 * 60 * 24;


    public CollectionPagingPicRecyclerViewAdapter(Context mContext) {

        // DIFF_CALLBACK is static, so it can be passed here before any instance field is set.
        super(DIFF_CALLBACK);
        screenParams = DimenUtils.from(mContext);
        this.mContext = new WeakReference<>(mContext);
    }


    /**
     * Resolves a drawable in the app package by its resource name; getIdentifier returns 0 when no
     * drawable has that name, and setBackgroundResource(0) then removes the background rather than
     * failing.
     */
    public static int getPicFrameDrawable(String picName) {
        return CBApp.instance.getResources().getIdentifier(picName, "drawable", CBApp.instance.getPackageName());
    }


    private final static DiffUtil.ItemCallback<CBPicture> DIFF_CALLBACK = new DiffUtil.ItemCallback<CBPicture>() {
        // Called by the DiffUtil to decide whether two object represent the same Item.
        @Override
        public boolean areItemsTheSame(@NonNull CBPicture oldItem, @NonNull CBPicture newItem) {
            // Two rows count as the same item only when their ids compare equal; the content check
            // below runs only for such pairs.
            return newItem.getId() == oldItem.getId();
        }

        /**
         * Called by the DiffUtil when it wants to  check whether two items have the same data.
         * DiffUtil uses this information to detect if the contents of an item has changed.
         * DiffUtil uses this method to check equality instead of {@link Object#equals(Object)}
         * so that you can change its behavior depending on your UI.
         * For example, if you are using DiffUtil with a
         * {@link RecyclerView.Adapter RecyclerView.Adapter}, you should
         * return whether the items' visual representations are the same.
         * This method is called only if {@link #areItemsTheSame(Object, Object)} returns
         * {@code true} for these items.
         *
         * @param oldItem The Item before the update.
         * @param newItem The Item after the update.
         * @return True if the contents of the items are the same or false if they are different.
         */
        @Override
        public boolean areContentsTheSame(@NonNull CBPicture oldItem, @NonNull CBPicture newItem) {
            // Contents match only when key, game type and modify time all match; e.g. same key and
            // time but game type 1 changing to 2 returns false, and a changed key falls through to
            // the log and returns false.
            if (oldItem.getKey().equals(newItem.getKey())) {
                if (oldItem.getPicGameType() != newItem.getPicGameType()) {
                    return false;
                }
                if (oldItem.getModifyTime() == newItem.getModifyTime()) {
                    return true;
                }
            }
            DebugLog.log("MODIFY", oldItem.getModifyTime() + " " + oldItem.getFileName()
                    + " 变了 " + newItem.getModifyTime());
            return false;
        }
    };


    @Override
    public int getItemViewType(int position) {
        // getItem can return null for a row with no loaded data, so the null case is handled
        // before any field is read.
        CBPicture pic = getItem(position);
        if (pic == null) {
            return position;
        }
        DebugLog.log("判断type", position + " " + pic.getFileName() + " " + pic.getVersion());

        // Picked pictures are split by finished state; unpicked ones by game type, with 1 or 4 as
        // special, 2 or 5 as special with ad, and any other value as the plain unselected type.
        if (pic.isPicked()) {
            if (pic.isFinished()) {
                return FINISHED_PIC;
            } else {
                return UNFINISHED_PIC;
            }

        } else {
            if (pic.getPicGameType() == 1 || pic.getPicGameType() == 4) {
                return SPECIALPIC_1;
            } else if (pic.getPicGameType() == 2 || pic.getPicGameType() == 5) {
                return SPECIALPIC_1_AD;
            } else {
                return OLD_UNSELECTED_PIC;
            }
        }
    }


    /**
     * Inner, not static, so holders read the adapter's screenParams and mContext.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final CardView mView;
        CBPicture mItem;
        TextView percentTv;

        View cover;
        ImageView newIv;

        ImageView fbIv;

        //需广告
        ImageView videoIv;

        SimpleDraweeView main_iv;

        ImageView spCover;

        ViewHolder(View view) {
            super(view);
            mView = (CardView) view;


            // On API 21+ the card's own elevation is zeroed and the plain view elevation
            // (screenParams.toPx(4)) is used instead.
            if (Build.VERSION.SDK_INT >= 21) {
                mView.setCardElevation(0f);
                mView.setMaxCardElevation(0);
                mView.setElevation(screenParams.toPx(4));
            }


            percentTv = mView.findViewById(R.id.percent_tv);
            newIv = mView.findViewById(R.id.new_cornor);
            fbIv = mView.findViewById(R.id.fb_cornor);
            videoIv = mView.findViewById(R.id.video_corner);
            main_iv = mView.findViewById(R.id.color_pic_imageView);
            spCover = mView.findViewById(R.id.sp_cover);

            DebugLog.log("aaa", (main_iv == null) + "");

            cover = mView.findViewById(R.id.item_cover);
            // View.setForeground is only available from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= 23) {
                cover.setForeground(CBApp.instance.getDrawable(R.drawable.ripple_selector_4));
            }


            cover.setOnClickListener(v -> {
                // mItem is null before the first bind and after a bind of a null row; such taps do
                // nothing.
                if (mItem == null) {
                    return;
                }
                CBApp.autoShowNext = false;
                mItem.shouldShowNext = false;
                BaseActivity2.picClickListener.onPicClick(mItem);
                AnalyticsTracker.logEvent("AllPic", "PIC_" + mItem.getFileName());
            });

        }


        /**
         * INVISIBLE keeps each badge's layout space, so hiding them does not shift the tile; the
         * cover and main image are left as they are.
         */
        void inVisibleAll() {
            percentTv.setVisibility(View.INVISIBLE);
            newIv.setVisibility(View.INVISIBLE);
            videoIv.setVisibility(View.INVISIBLE);

            spCover.setVisibility(View.INVISIBLE);

            fbIv.setVisibility(View.INVISIBLE);
        }

        /**
         * Leaves newIv and fbIv untouched, so setSpecial can add its badge without clearing the
         * new corner.
         */
        void inVisibleAllExNew() {
            percentTv.setVisibility(View.INVISIBLE);
            videoIv.setVisibility(View.INVISIBLE);

            spCover.setVisibility(View.INVISIBLE);
        }

        void setNew() {
            inVisibleAll();
            newIv.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
        }


        /**
         * Only ever turns the video badge on, so a recycled holder depends on inVisibleAll having
         * run first to turn it off for other game types.
         */
        void setNeedAd() {
            if (mItem.getPicGameType() == 2 || mItem.getPicGameType() == 5) {
                videoIv.setVisibility(View.VISIBLE);
            }
        }

        void setImg() {
            if (mItem.isPicked()) {
                // GONE, unlike the INVISIBLE used elsewhere, also frees the badge's space for
                // picked pictures.
                newIv.setVisibility(View.GONE);
            }
            // mContext.get() returns null once the Context has been collected, and that null is
            // passed straight to ImageLoader.
            ImageLoader.loadPic(mContext.get(), mItem.getFileName(), main_iv);
        }


        void setRipple() {
            if (Build.VERSION.SDK_INT >= 23) {
                cover.setForeground(mContext.get().getDrawable(R.drawable.ripple_selector_3));
            }
        }


        void setPercent() {
            inVisibleAll();

            float percent = PicProgress.getProgress(mItem.getFileName());
            // 已开始填色时至少显示为进行中
            if (percent < 0.01) {
                percent = 0.019f;
            }
            percentTv.setText(String.format("%.0f%%", Math.floor(percent * 100)));
            percentTv.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
        }

        void setSpecial() {
            // File names containing "PT" return before any badge changes, leaving the current
            // overlays as they were.
            if (mItem.getFileName().contains("PT"))//PT 类型不显示
                return;
            inVisibleAllExNew();
            if (mItem.getFileName().contains("oil")) {
                spCover.setImageResource(R.drawable.ic_featured);
            } else {
                spCover.setImageResource(R.drawable.ic_special);
            }


            spCover.setVisibility(View.VISIBLE);
        }

        void setUnfinish() {
            inVisibleAll();

        }


        void setFb() {
            inVisibleAll();
            fbIv.setVisibility(View.VISIBLE);
            newIv.setVisibility(View.INVISIBLE);
        }

        void setFinished() {
            mView.findViewById(R.id.pic_item_container);
            // Frame choice: names with "oil" get the featured frame; names without "SP", or with
            // "PT", get the default frame; other SP names get the drawable named by res3 unless it
            // is null or "color_type_0", which fall back to the default. Every branch pads the
            // image by toPx(9) and clears the cover's background.
            if (mItem.getFileName().contains("oil")) {
                int padding = screenParams.toPx(9);
                main_iv.setPadding(padding, padding, padding, padding);
                main_iv.setBackgroundResource(R.drawable.photoframe_featured);
                cover.setBackgroundResource(R.color.trans);
            } else {
                if (!mItem.getFileName().contains("SP") || mItem.getFileName().contains("PT")) {
                    //to set frame to default
                    int padding = screenParams.toPx(9);
                    main_iv.setBackgroundResource(R.drawable.photoframe);
                    main_iv.setPadding(padding, padding, padding, padding);
                    cover.setBackgroundResource(R.color.trans);
                } else {
                    if (mItem.getRes3() != null && !mItem.getRes3().equals("color_type_0")) {
                        int padding = screenParams.toPx(9);
                        main_iv.setBackgroundResource(getPicFrameDrawable(mItem.getRes3()));
                        main_iv.setPadding(padding, padding, padding, padding);
                        cover.setBackgroundResource(R.color.trans);
                    } else {
                        main_iv.setBackgroundResource(R.drawable.photoframe);
                        int padding = screenParams.toPx(9);
                        main_iv.setPadding(padding, padding, padding, padding);
                        cover.setBackgroundResource(R.color.trans);
                    }
                }
            }
            // Square corners and hidden overlays are applied after the frame, whatever branch was
            // taken.
            mView.setRadius(0);


            inVisibleAll();
        }


        @Override
        public String toString() {
            // Debug text giving milliseconds elapsed since MainActivity.resumeTime and since the
            // PicTimestamps modify and delete times, plus the deleted flag.
            return super.toString() + " | resume time " + (System.currentTimeMillis() - MainActivity.resumeTime) + " | DEL? " + PicTimestamps.deleted + " | modified " + (System.currentTimeMillis() - PicTimestamps.modifyTime) + " | delete " + (System.currentTimeMillis() - PicTimestamps.deleteTime);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getItemViewType();
        CBPicture pic = getItem(position);
        // mItem is assigned before the null check so that a null row replaces the stale picture
        // and the cover's tap handler then ignores clicks.
        holder.mItem = pic;
        if (pic == null)
            return;
        DebugLog.log("图片信息", pic.getFileName() + " " + pic.getRes1());
        // Overlays are cleared first, because setNeedAd can only switch the video badge on and
        // setImg can only hide the new corner.
        holder.inVisibleAll();
        holder.setNeedAd();
        holder.setImg();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Every view type inflates fragment_pic without attaching it to the parent; RecyclerView
        // adds the view itself.
        view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.fragment_pic, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever rows shift.
        return position;
    }


}
