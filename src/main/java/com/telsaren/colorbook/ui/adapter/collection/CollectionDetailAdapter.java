/*
 * Shows one collection as a list: position 0 is a header built from the config, and every later
 * position shows the picture at position - 1. updateData takes each new picture list. In challenge
 * mode it first works out lockStart and flags the pictures from there on as challengeLock. The
 * first load redraws everything, and later loads are diffed by MyDiffCallback, which counts the
 * header as an extra row on both sides. When bound, a locked card shows the lock overlay and
 * ignores taps, while an unlocked card records the view and logs an analytics event on tap.
 */
package com.telsaren.colorbook.ui.adapter.collection;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.util.DimenUtils;
import com.telsaren.colorbook.util.helper.image.ImageLoader;
import com.telsaren.colorbook.util.log.DebugLog;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BaseActivity2;
import com.telsaren.colorbook.ui.widget.expandtext.ExpandableTextView;

import analytics.sdk.core.event.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailAdapter extends RecyclerView.Adapter<CollectionDetailAdapter.ViewHolder> {

    /**
     * The header uses one of the two INFO types, picked by whether the config is an artist
     * collection; every other row uses PIC.
     */
    public static int COLLECTION_DETAIL_TYPE_INFO = 0;//简介
    public static int COLLECTION_DETAIL_TYPE_INFO_ARTIST = 1;//简介
    public static int COLLECTION_DETAIL_TYPE_PIC = 2;

    /**
     * Starts empty so getItemCount is 1 (header only). updateData replaces it with the caller's
     * own list object, and the lock flags are written into the caller's pictures.
     */
    private List<CBPicture> pictures = new ArrayList<CBPicture>();
    private boolean isChallenge = false;//是否是挑战模式
    /**
     * Fixed at construction from the config and used only to pick the header's type.
     */
    private final boolean isArtist;

    /**
     * 挑战模式起始锁定位置
     **/
    private int lockStart;
    /**
     * Pictures unlock in groups of this size beyond the finished run.
     */
    private static final int UNLOCK_STEP = 2;

    private CollectionConfig config;

    public CollectionDetailAdapter(CollectionConfig config, boolean isChallenge) {
        // The other constructor runs first, then the challenge flag is set.
        this(config);
        this.isChallenge = isChallenge;
    }

    public CollectionDetailAdapter(CollectionConfig config) {
        this.config = config;
        isArtist=config.collectionIsArtist();
    }

    @Override
    public int getItemCount() {
        // One extra position for the header row.
        return pictures.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return isArtist?COLLECTION_DETAIL_TYPE_INFO_ARTIST:COLLECTION_DETAIL_TYPE_INFO;
        } else {
            return COLLECTION_DETAIL_TYPE_PIC;
        }
    }

    /**
     * All header views are filled from the config here in the constructor, since the config never
     * changes for this adapter.
     */
    class InfoViewHolder extends ViewHolder {
        SimpleDraweeView artistIv;
        TextView artistTV;
        TextView nameTV;
        public InfoViewHolder(View view) {
            super(view);
            ExpandableTextView textView = (ExpandableTextView) view.findViewById(R.id.collection_info_ep);
            textView.setContent(config.getInfo1());
            TextView tv = (TextView) view.findViewById(R.id.collection_name_text);
            TextView artistTV = (TextView) view.findViewById(R.id.collection_artist_text);
            View ivBack=view.findViewById(R.id.iv_back);
            artistIv=(SimpleDraweeView) view.findViewById(R.id.collection_detail_artist_iv);
            // The artist image is loaded only when info2 is non-empty. Otherwise both the back
            // view and the artist image are hidden but keep their space.
            if(config.getInfo2()!=null&&!config.getInfo2().equals("")) {
                ImageLoader.loadArtist(view.getContext(), config.getName(), artistIv);
            }else{
                ivBack.setVisibility(View.INVISIBLE);
                artistIv.setVisibility(View.INVISIBLE);
            }
            // getDisplayName must not be null here, as trim is called on it directly.
            tv.setText(config.getDisplayName().trim());
            artistTV.setText(config.getInfo2());
            SimpleDraweeView backImg = (SimpleDraweeView) view.findViewById(R.id.collection_detail_back_iv);
            // The background image is looked up by the config's name, like the artist image.
            ImageLoader.loadBack(backImg.getContext(), config.getName(), backImg);
        }
    }

    /**
     * 更新挑战模式锁定状态
     * 开头连续完成的数量向上取到下一个 UNLOCK_STEP 的倍数，之后的图片全部锁定
     */
    public void updateData(final List<CBPicture> newData) {
        if (newData == null) {
            // A null list is ignored and the current pictures stay shown.
            return;
        }
        if (isChallenge) {
            // Counts only the leading run of finished pictures; the first unfinished one ends the
            // count.
            int finishedRowNum = 0;
            for (CBPicture picture : newData) {
                if (picture.isFinishedOnce()) {
                    finishedRowNum++;
                } else {
                    break;
                }
            }
            // 0 finished gives 2; 4 finished gives 6; 3 finished gives 3 + (2 - 1) = 4. So at
            // least one picture beyond the finished run is always unlocked.
            if (finishedRowNum % UNLOCK_STEP == 0) {
                finishedRowNum += UNLOCK_STEP;
            } else {
                finishedRowNum += (UNLOCK_STEP - finishedRowNum % UNLOCK_STEP);
            }
            // Capped at the list size: with 5 pictures and 4 finished, 6 becomes 5 and nothing is
            // locked.
            lockStart = Math.min(finishedRowNum, newData.size());
            DebugLog.log("挑战功能", "lockStart " + lockStart);
            // Flags are only set to true here; pictures before lockStart keep the value they
            // arrived with.
            for (int i = this.lockStart; i < newData.size(); i++) {
                newData.get(i).challengeLock = true;
            }
        }
        // Nothing to diff against on the first load.
        if (this.pictures.isEmpty()) {
            this.pictures = newData;
            notifyDataSetChanged();
        } else {
            // The diff is computed against the old list before it is replaced; moves are not
            // detected.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(this.pictures, newData), false);
            this.pictures = newData;
            // Updates are dispatched after the swap so rebinds read the new list.
            diffResult.dispatchUpdatesTo(CollectionDetailAdapter.this);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Headers of either INFO type bind nothing here, because their content was set when they
        // were created.
        if (getItemViewType(position) == COLLECTION_DETAIL_TYPE_INFO) {
        } else if (getItemViewType(position) == COLLECTION_DETAIL_TYPE_PIC) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            // Subtracting 1 skips the header row.
            picViewHolder.mItem = pictures.get(position - 1);
            picViewHolder.setImg();
            picViewHolder.setVideo();
            // The lock flag set in updateData decides the overlay and the click behaviour.
            if (pictures.get(position - 1).challengeLock) {
                picViewHolder.setLocked();
                DebugLog.log("挑战功能", "锁定position " + (position - 1));
            } else {
                picViewHolder.setUnlocked();
                DebugLog.log("挑战功能", "解锁position " + (position - 1));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == COLLECTION_DETAIL_TYPE_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_info, parent, false);
            return new InfoViewHolder(view);
        } else if(viewType ==COLLECTION_DETAIL_TYPE_INFO_ARTIST){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_info_artist, parent, false);
            return new InfoViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pic, parent, false);
            return new PicViewHolder(view);
        }
    }

    /**
     * Common base type so the adapter can return either header or picture holders.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    class PicViewHolder extends ViewHolder {
        SimpleDraweeView main_iv;
        ImageView iv;
        private final CardView mView;
        CBPicture mItem;
        ImageView lock_cover;
        TextView tv;
        View cover;
        ImageView videoIv;

        PicViewHolder(View v) {
            super(v);
            // The root view of the picture layout must be a CardView.
            mView = (CardView) v;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mView.setCardElevation(0f);
                mView.setMaxCardElevation(0f);
                mView.setElevation(DimenUtils.of(null).dp(4));
            }
            tv = mView.findViewById(R.id.remain_tv);
            iv = mView.findViewById(R.id.new_cornor);
            videoIv=(ImageView)mView.findViewById(R.id.video_corner);
            main_iv = (SimpleDraweeView) mView.findViewById(R.id.color_pic_imageView);
            lock_cover = mView.findViewById(R.id.lock_cover);
            cover = mView.findViewById(R.id.item_cover);
            if (mItem != null) {
                DebugLog.log("aaatype", "type是" + mItem.getType());
            }
            // Same API 23 limit on setForeground as the elevation check above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cover.setForeground(CBApp.context.getDrawable(R.drawable.ripple_selector_4));
            }
        }

        /**
         * 游戏类型为2或5时显示视频角标
         */
        void setVideo(){
            // The else branch resets holders that are reused from a video picture. INVISIBLE keeps
            // the corner's space in the layout.
            if(mItem.getPicGameType()== 2||mItem.getPicGameType()==5){
                videoIv.setVisibility(View.VISIBLE);
            }else{
                videoIv.setVisibility(View.INVISIBLE);
            }
        }

        void setImg() {
            // The picture is loaded by its file name through the application context.
            ImageLoader.loadPic(CBApp.context, mItem.getFileName(), main_iv);
        }

        void setLocked() {
            // An empty listener replaces the unlocked one a recycled holder may still carry, so
            // taps on a locked card do nothing.
            cover.setOnClickListener(v -> {
            });
            lock_cover.setVisibility(View.VISIBLE);
        }

        void setUnlocked() {
            cover.setOnClickListener(v -> {
                // Both flags are cleared before the picture is passed to markViewed, then the tap
                // is logged under the picture's file name.
                CBApp.showInterstitial = false;
                mItem.shouldShowNext = false;
                BaseActivity2.pictureHelper.markViewed(mItem);
                AnalyticsTracker.logEvent("AllPic", "PIC_" + mItem.getFileName());
            });
            lock_cover.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positions here include the header, matching getItemCount.
     */
    private class MyDiffCallback extends DiffUtil.Callback {
        List<CBPicture> newList;
        List<CBPicture> oldList;

        public MyDiffCallback(List<CBPicture> oldList, List<CBPicture> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // Plus one for the header, on both the old and new sides.
            return oldList.size() + 1;
        }

        @Override
        public int getNewListSize() {
            return newList.size() + 1;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // The header only matches the header; a header is never matched to a picture.
            if (oldItemPosition == 0 && newItemPosition == 0) {
                return true;
            } else if (oldItemPosition != 0 && newItemPosition != 0) {
                CBPicture oldItem = oldList.get(oldItemPosition - 1);
                CBPicture newItem = newList.get(newItemPosition - 1);
                // Pictures are matched by key, and getKey must not return null.
                return oldItem.getKey().equals(newItem.getKey());
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition == 0 && newItemPosition == 0) {
                return true;
            } else if (oldItemPosition != 0 && newItemPosition != 0) {
                // Only the lock flag, game type and modify time are compared. For example,
                // unlocking a picture flips challengeLock, so its row rebinds and the overlay is
                // hidden.
                if (oldList.get(oldItemPosition - 1).challengeLock != newList.get(newItemPosition - 1).challengeLock) {
                    return false;
                } else if(oldList.get(oldItemPosition - 1).getPicGameType() !=
                        newList.get(newItemPosition - 1).getPicGameType()){
                    return false;
                }else if(oldList.get(oldItemPosition-1).getModifyTime()!=
                  newList.get(newItemPosition-1).getModifyTime()){
                    return false;
                }else{
                    return true;
                }
            }
            return false;
        }
    }
}
