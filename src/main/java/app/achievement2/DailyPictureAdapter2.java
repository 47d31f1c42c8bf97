/*
 * Feeds a RecyclerView from a list of DailyItem rows. setItems diffs the incoming list against the
 * current one with DailyDiffCallback and dispatches only the changes. getItemViewType picks a cell
 * kind per position, onCreateViewHolder inflates the matching layout and holder, and binding hands
 * the row's DailyItem to that holder. Position 0 is always the banner cell, hidden items become
 * month titles and the rest become picture cells. The items list is the only shared state, and
 * only setItems replaces it.
 */
package app.achievement2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.util.ArrayList;
import java.util.List;

import app.daily2.BasePicViewHolder;
import app.daily2.DailyBannerViewHolder;
import app.daily2.DailyHeaderViewHolder;
import app.daily2.DailyItem;
import app.daily2.DailySpacerViewHolder;

public class DailyPictureAdapter2 extends RecyclerView.Adapter {
    /**
     * Replaced wholesale by setItems and never changed in place. It starts empty, so the first
     * setItems reports every row as inserted.
     */
    List items = new ArrayList();

    public void setItems(List list) {
        // The diff has to be computed against the old list before that list is swapped out.
        // detectMoves is true, so reordered days animate as moves instead of a removal plus an
        // insertion.
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new DailyDiffCallback(this.items, list), true);
        // A copy is kept so later changes the caller makes to its own list cannot put the adapter
        // out of step with the updates just dispatched.
        this.items = new ArrayList(list);
        // Dispatch comes after the swap because the notifications make RecyclerView rebind, and
        // rebinding reads the new items.
        calculateDiff.dispatchUpdatesTo(this);
    }

    public void bindItem(BasePicViewHolder basePicViewHolder, int i) {
        basePicViewHolder.bind((DailyItem) this.items.get(i));
    }

    @Override
    public BasePicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        BasePicViewHolder dailySpacerViewHolder;
        // Type 2 inflates the header layout into a DailyBannerViewHolder and type 0 inflates the
        // month title layout. Any other type, which in practice is 1, gets the daily picture cell
        // layout with a DailySpacerViewHolder.
        if (i == 2) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_daily_header_cell_2024, viewGroup, false);
            dailySpacerViewHolder = new DailyBannerViewHolder(inflate);
        } else if (i == 0) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_daily_month_title_cell_2024, viewGroup, false);
            dailySpacerViewHolder = new DailyHeaderViewHolder(inflate);
        } else {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_pic_cell_daily_2024, viewGroup, false);
            dailySpacerViewHolder = new DailySpacerViewHolder(inflate);
        }

        return dailySpacerViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    // 2: header at the top, 0: month title, 1: picture cell
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Position 0 is forced to the banner type even when its item is not hidden.
        if (i == 0) {
            return 2;
        }
        return ((DailyItem) this.items.get(i)).hidden ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((BasePicViewHolder) viewHolder, i);
    }

    private class DailyDiffCallback extends DiffUtil.Callback {
        private List newItems;
        private List oldItems;

        public DailyDiffCallback(List list, List list2) {
            this.oldItems = list;
            this.newItems = list2;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areContentsTheSame(int i, int i2) {
            DailyItem dailyItem = (DailyItem) this.oldItems.get(i);
            DailyItem dailyItem2 = (DailyItem) this.newItems.get(i2);
            // Two hidden rows never count as unchanged, so a month title that survives a diff is
            // always rebound. A hidden row matched with a visible one is also reported as changed.
            boolean z = dailyItem.hidden;
            if (z && dailyItem2.hidden) {
                return false;
            }
            if (z || dailyItem2.hidden) {
                return false;
            }
            CBPicture cBPicture = dailyItem.picture;
            CBPicture cBPicture2 = dailyItem2.picture;
            // A missing picture on either side counts as a change.
            if (cBPicture == null || cBPicture2 == null) {
                return false;
            }
            // The same instance means unchanged. Otherwise key, modify time and finished state
            // must all match, so the same key recoloured later has a new modify time and is
            // rebound.
            if (cBPicture == cBPicture2) {
                return true;
            }

            return cBPicture.getKey().equals(cBPicture2.getKey()) && cBPicture.getModifyTime() == cBPicture2.getModifyTime() && cBPicture.isFinished() == cBPicture2.isFinished();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int i, int i2) {
            DailyItem dailyItem = (DailyItem) this.oldItems.get(i);
            DailyItem dailyItem2 = (DailyItem) this.newItems.get(i2);
            boolean z = dailyItem.hidden;
            // Rows match by year, month and day only when both are hidden or both are visible. A
            // month title and a picture for the same day are therefore never treated as the same
            // item.
            if (z && dailyItem2.hidden) {
                return dailyItem.month == dailyItem2.month && dailyItem.year == dailyItem2.year && dailyItem.day == dailyItem2.day;
            }
            return !z && !dailyItem2.hidden && dailyItem.month == dailyItem2.month && dailyItem.year == dailyItem2.year && dailyItem.day == dailyItem2.day;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getNewListSize() {
            return newItems.size();
        }
    }
}
