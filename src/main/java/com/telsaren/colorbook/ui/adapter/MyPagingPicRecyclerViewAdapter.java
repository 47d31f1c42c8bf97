/*
 * Shows pages of CBPicture rows from a Paging library PagedList as picture cards, with
 * DIFF_CALLBACK letting PagedListAdapter rebind only rows whose content changed. getItemViewType
 * sorts each row by picked, finished and game type. onBindViewHolder turns that category into
 * badges, frames and a progress label on the ViewHolder, then loads the image with options that
 * depend on whether this is a wallpaper list. Most setters first hide badges they do not own, so
 * call order decides what stays visible. A tap records the opened picture in static MainActivity
 * fields, then hands a clone to MainActivity.pictureSelector.
 */
package com.telsaren.colorbook.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.MainActivity;
import com.telsaren.colorbook.common.AppSession;
import com.telsaren.colorbook.common.ColorSettings;
import com.telsaren.colorbook.common.DimenUtils;
import com.telsaren.colorbook.common.helper.social.FacebookLauncher;
import com.telsaren.colorbook.common.helper.state.PicTimestamps;
import com.telsaren.colorbook.common.helper.image.ImageLoader;
import com.telsaren.colorbook.common.log.DebugLog;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import shared.game.data.PicProgress;
import shared.game.data.stats.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * 列表的PagingRecyclerView
 */
public class MyPagingPicRecyclerViewAdapter extends PagedListAdapter<CBPicture, MyPagingPicRecyclerViewAdapter.ViewHolder> {
    /**
     * List kind; "type_mine" and "type_mine_pro" turn on the ripple and the progress label, and a
     * wallpaper kind changes how images are loaded.
     */
    private String type;
    /**
     * Read once at construction from ColorSettings and AppSession, so later setting changes are
     * not picked up by this adapter.
     */
    private boolean hideColored;
    private int openTime;
    /**
     * True only for the "type_mine" list kind.
     */
    private boolean isFin = false;
    /**
     * Accepts either "Wallpaper" or "wallpaper" and drives the image options in setImg.
     */
    private boolean isWall = false;

    /**
     * getItemViewType returns these codes; onBindViewHolder sends any code without its own case,
     * OLD_UNSELECTED_PIC among them, to setSpecial.
     */
    private static final int NEWPIC = 3;
    private static final int UNFINISHED_PIC = 1;
    private static final int FINISHED_PIC = 2;
    private static final int SPECIALPIC_1 = 5;
    private static final int SPECIALPIC_1_AD = 6;
    private static final int OLD_UNSELECTED_PIC = 4;

    private long DAY_MS = 1000 * 60 * 60 * 24;

    /**
     * Weakly held so the adapter does not keep the context alive; get() yields null once the
     * context has been collected.
     */
    private WeakReference<Context> mContext;
    private DimenUtils screenParams;
    private SharedPreferences sharedPreferences;

    private String spfKey;

    public MyPagingPicRecyclerViewAdapter(Context context, String type) {
        // DIFF_CALLBACK is static, so it can be handed to the superclass before any instance field
        // is set.
        super(DIFF_CALLBACK);
        screenParams = DimenUtils.of(context);
        mContext = new WeakReference<>(context);
        Calendar.getInstance();
        sharedPreferences = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Only the preference name is cached here; its value is read again on each bind.
        spfKey = context.getString(R.string.prev_version_code);

        this.type = type;
        hideColored = ColorSettings.isHideColored();
        openTime = AppSession.getOpenTime();
        isFin = type.equals("type_mine");
        isWall = type.equals("Wallpaper") || type.equals("wallpaper");
    }

    /**
     * Looks up a drawable id by resource name in the app package; Resources.getIdentifier returns
     * 0 when no such drawable exists. Being static, it uses CBApp.context.
     */
    public static int getPicFrameDrawable(String pic_id) {
        Resources resources = CBApp.context.getResources();
        return resources.getIdentifier(pic_id, "drawable", CBApp.context.getPackageName());
    }

    @Override
    public int getItemViewType(int position) {
        CBPicture item = getItem(position);
        // PagedListAdapter.getItem returns null for placeholders not loaded yet; such rows get
        // their position as type, and onBindViewHolder returns before using it.
        if (item == null) return position;
        DebugLog.log("判断type", position + " " + item.getFileName() + " " + item.getVersion());
        // Picked pictures split on finished state only; game type counts only for unpicked ones.
        // Example: unpicked with game type 1 gives SPECIALPIC_1, game type 2 gives
        // SPECIALPIC_1_AD, game type 3 gives OLD_UNSELECTED_PIC.
        if (item.isPicked()) {
            if (item.isFinished()) {
                return FINISHED_PIC;
            } else {
                return UNFINISHED_PIC;
            }
        } else {
            if (item.getPicGameType() == 1 || item.getPicGameType() == 4) {
                return SPECIALPIC_1;
            }
            if (item.getPicGameType() == 2 || item.getPicGameType() == 5) {
                return SPECIALPIC_1_AD;
            }
            return OLD_UNSELECTED_PIC;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the type this holder was created for rather than calling getItemViewType again.
        int viewType = holder.getItemViewType();
        CBPicture cbPicture = getItem(position);
        // Set before the null check so a placeholder row clears the old picture, and taps on it do
        // nothing until its page loads and the row is rebound.
        holder.mItem = cbPicture;
        if (cbPicture == null) return;

        if (type.equals("type_mine") || type.equals("type_mine_pro")) {
            holder.setRipple();
        }
        // Defaults to 0 when nothing is stored, so then every picture with a positive version
        // counts as new; with 12 stored, version 13 gets the badge and version 12 does not.
        int prevVersion = sharedPreferences.getInt(spfKey, 0);

        DebugLog.log("图片信息", cbPicture.getFileName() + " " + cbPicture.getRes1());
        // Recycled holders keep the badges of their last picture, so all are cleared before the
        // new ones are set.
        holder.inVisibleAll();
        if (cbPicture.getVersion() > prevVersion) {
            holder.setNew();
        }
        // setFb hides every other badge, including a new badge just set; facebook_00 is left out
        // because a tap on it opens Facebook.
        if (cbPicture.getType().contains("facebook") && !cbPicture.getFileName().equals("facebook_00")) {
            holder.setFb();
        }
        // Each case runs after setNew and setFb and may clear their badges: setFinished and
        // setNeedAd clear them all, while setSpecial keeps the new and Facebook badges.
        switch (viewType) {
            case SPECIALPIC_1: {
                holder.setSpecial();
                break;
            }
            case FINISHED_PIC: {
                holder.setFinished();
                break;
            }
            case SPECIALPIC_1_AD: {
                holder.setSpecial();
                holder.setNeedAd();
                break;
            }
            case UNFINISHED_PIC: {
                DebugLog.log("绑定holder", cbPicture.getFileName() + " " + viewType + " " + position);
                holder.setUnfinish();
                if (type.equals("type_mine") || type.equals("type_mine_pro")) {
                    holder.setPercent();
                }
                break;
            }
            // Covers OLD_UNSELECTED_PIC and any other code, so unpicked pictures of other game
            // types still get a category icon from setSpecial.
            default: {
                holder.setSpecial();
            }
        }

        // Runs last so it can hide the new badge of picked pictures after all setters, then starts
        // the image load.
        holder.setImg();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_pic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Card holder whose badge views are reused across pictures; mItem is the picture last bound
     * and the one a tap acts on.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final CardView mView;
        CBPicture mItem;
        TextView percentTv;
        ImageView newIv;
        ImageView fbIv;
        ImageView videoIv;
        SimpleDraweeView main_iv;
        ImageView spCover;
        View cover;

        ViewHolder(View view) {
            super(view);
            mView = (CardView) view;
            // From API 21 the card's own shadow elevation is zeroed and a plain view elevation of
            // 4 dp is used instead.
            if (Build.VERSION.SDK_INT >= 21) {
                mView.setCardElevation(0);
                mView.setMaxCardElevation(0);
                mView.setElevation(screenParams.dp(4));
            }
            percentTv = mView.findViewById(R.id.percent_tv);
            newIv = mView.findViewById(R.id.new_cornor);
            fbIv = mView.findViewById(R.id.fb_cornor);
            videoIv = mView.findViewById(R.id.video_corner);
            main_iv = mView.findViewById(R.id.color_pic_imageView);
            spCover = mView.findViewById(R.id.sp_cover);
            DebugLog.log("aaa", (main_iv == null) + "");
            cover = mView.findViewById(R.id.item_cover);
            // The cover view on top of the card takes the taps; nothing happens while mItem is
            // null.
            cover.setOnClickListener(view1 -> {
                Log.d("inMainActivity", "in button " + CBApp.buttonPressed);
                if (mItem == null) return;

                if (mItem.getFileName().equals("facebook_00")) {
                    FacebookLauncher.open(mContext.get());
                } else {
                    // Pass a copy when cloning works, otherwise the item itself
                    CBPicture output = mItem;
                    try {
                        output = mItem.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // Set before select so both values are already in place when the selector
                    // runs; the key comes from the clone, or from mItem itself if cloning failed.
                    MainActivity.openedFromList = true;
                    MainActivity.openedPicKey = output.getKey();
                    MainActivity.pictureSelector.select(output);
                    AnalyticsTracker.track("DailyPic", "PIC_" + mItem.getFileName());
                }
                // Reset after each handled tap, but not when mItem is null, since that path
                // returns first.
                CBApp.buttonPressed = false;

            });
        }

        void inVisibleAll() {
            percentTv.setVisibility(View.INVISIBLE);
            newIv.setVisibility(View.INVISIBLE);
            videoIv.setVisibility(View.INVISIBLE);
            spCover.setVisibility(View.INVISIBLE);
            fbIv.setVisibility(View.INVISIBLE);
        }

        /**
         * Leaves the new and Facebook badges as they are, so setSpecial can add its icon beside
         * them.
         */
        void inVisibleAllExNew() {
            percentTv.setVisibility(View.INVISIBLE);
            videoIv.setVisibility(View.INVISIBLE);
            spCover.setVisibility(View.INVISIBLE);
        }

        void setFb() {
            inVisibleAll();
            fbIv.setVisibility(View.VISIBLE);
            newIv.setVisibility(View.INVISIBLE);
        }

        void setFinished() {
            mView.findViewById(R.id.pic_item_container);
            final int padding;
            // Names with "wallpaper" only get the plain frame, with no padding or cover background
            // set here; names with "oil" fall to the last branch for 9 dp padding and the featured
            // frame.
            if (mItem.getFileName().contains("wallpaper")) {
                main_iv.setBackgroundResource(R.drawable.photoframe);
            } else if (!mItem.getFileName().contains("oil")) {
                padding = screenParams.dp(9);
                // Names with "SP" but not "PT" use the drawable named by res3 unless res3 is null
                // or "color_type_0"; an unknown name gives id 0, and setBackgroundResource(0)
                // clears the background.
                if (mItem.getFileName().contains("SP") && !mItem.getFileName().contains("PT")) {
                    if (mItem.getRes3() != null && !mItem.getRes3().equals("color_type_0")) {
                        main_iv.setBackgroundResource(getPicFrameDrawable(mItem.getRes3()));
                    } else {
                        main_iv.setBackgroundResource(R.drawable.photoframe);
                    }
                } else {
                    main_iv.setBackgroundResource(R.drawable.photoframe);
                }
                main_iv.setPadding(padding, padding, padding, padding);
                cover.setBackgroundResource(R.color.trans);
            } else {
                padding = screenParams.dp(9);
                main_iv.setPadding(padding, padding, padding, padding);
                main_iv.setBackgroundResource(R.drawable.photoframe_featured);
                cover.setBackgroundResource(R.color.trans);
            }
            // Square corners and no badges for finished pictures; the clearing comes after the
            // frame, so any badge set earlier in the bind is gone.
            mView.setRadius(0);
            inVisibleAll();
        }

        void setImg() {
            if (mItem.isPicked()) {
                // GONE rather than INVISIBLE, so the badge also gives up its layout space.
                newIv.setVisibility(View.GONE);
            }
            // Shading applies only to finished wallpaper pictures shown outside a wallpaper list.
            // Example: a finished "wallpaper_3" in a "type_mine" list gives true; the same picture
            // in a "wallpaper" list gives false.
            boolean needShadingEffect = !isWall && mItem.isFinished() && mItem.getFileName().contains("wallpaper");
            ImageLoader.loadPictureWithOptions(mContext.get(), mItem.getFileName(), main_iv, false, false, needShadingEffect, isWall);
        }

        void setNeedAd() {
            inVisibleAll();
            videoIv.setVisibility(View.VISIBLE);
            spCover.setVisibility(View.VISIBLE);
        }

        void setNew() {
            inVisibleAll();
            newIv.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
        }

        void setPercent() {
            inVisibleAll();
            float progress = PicProgress.getProgress(mItem.getFileName());
            float p;
            // Below 1% the value is lifted to 0.019 so a started picture shows 1% rather than 0%:
            // floor(1.9) = 1. Progress 0.456 shows 45%, and 0.999 shows 99%, because the value is
            // floored, not rounded.
            if (progress < 0.01) {
                p = 0.019f;
            } else {
                p = progress;
            }
            percentTv.setText(String.format("%.0f%%", Math.floor(p * 100)));
            percentTv.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
        }

        void setRipple() {
            // View.setForeground exists from API 23, so older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                cover.setForeground(mContext.get().getDrawable(R.drawable.ripple_selector_3));
        }

        void setSpecial() {
            // Names with "PT" keep whatever badges are already set and get no category icon.
            if (mItem.getFileName().contains("PT")) return;
            inVisibleAllExNew();
            spCover.setVisibility(View.VISIBLE);
            // Tags are checked in this order and the first match wins, so a name holding both
            // "oil" and "SP" gets the featured icon. A name with none of the tags hides the icon
            // again after it was made visible above.
            if (mItem.getFileName().contains("wallpaper")) {
                spCover.setImageResource(R.drawable.ic_wallpaper);
            } else if (mItem.getFileName().contains("mystery")) {
                spCover.setImageResource(R.drawable.ic_mystery);
            } else if (mItem.getFileName().contains("oil")) {
                spCover.setImageResource(R.drawable.ic_featured);
            } else if (mItem.getFileName().contains("SP")) {
                spCover.setImageResource(R.drawable.ic_special);
            } else {
                spCover.setVisibility(View.INVISIBLE);
            }
        }

        void setUnfinish() {
            inVisibleAll();
        }

        @Override
        public String toString() {
            // Debug text of milliseconds since the last resume, modify and delete, plus the delete
            // flag, all read from shared static state.
            return super.toString() + " | resume time " + (System.currentTimeMillis() - MainActivity.resumeTime)
                    + " | DEL? " + PicTimestamps.deleteFlag
                    + " | modified " + (System.currentTimeMillis() - PicTimestamps.modifiedTime)
                    + " | delete " + (System.currentTimeMillis() - PicTimestamps.deletedTime);
        }
    }

    /**
     * Diff rules for PagedListAdapter: the same id means the same item, and its contents match
     * only when key, game type and modify time are all equal. Example: the same key and game type
     * with modify times 100 and 120 gives false, so that row is rebound.
     */
    private static final DiffUtil.ItemCallback<CBPicture> DIFF_CALLBACK = new DiffUtil.ItemCallback<CBPicture>() {
        @Override
        public boolean areContentsTheSame(CBPicture oldItem, CBPicture newItem) {
            if (oldItem.getKey().equals(newItem.getKey())) {
                if (oldItem.getPicGameType() != newItem.getPicGameType()) {
                    return false;
                }
                if (oldItem.getModifyTime() == newItem.getModifyTime()) {
                    return true;
                }
            }
            DebugLog.log("MODIFY", oldItem.getModifyTime() + " " + oldItem.getFileName() + " 变了 " + newItem.getModifyTime());
            return false;
        }

        @Override
        public boolean areItemsTheSame(CBPicture oldItem, CBPicture newItem) {
            return newItem.getId() == oldItem.getId();
        }
    };
}
