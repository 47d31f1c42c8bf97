package app.collection2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.util.List;

import app.gallery.PictureViewHolder2;

/**
 * Shows the pictures of one collection key, bound with the "discover" source and long press
 * disabled.
 */
public class PictureAdapter extends RecyclerView.Adapter {

    private List pictures;

    private Context context;

    private LifecycleOwner lifecycleOwner;

    private String collectionKey;

    public PictureAdapter(String key, Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.collectionKey = key;
    }

    /**
     * Compares two picture lists with an extra slot at index 0 that is not in either list. List
     * items sit at index - 1.
     */
    private class PictureDiffCallback extends DiffUtil.Callback {

        List oldList;

        List newList;

        public PictureDiffCallback(List oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size() + 1;
        }

        @Override
        public int getNewListSize() {
            return newList.size() + 1;
        }

        /**
         * Slot 0 matches only slot 0. Two pictures count as unchanged when lock state, game type
         * and modify time are all equal.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition == 0 && newItemPosition == 0) {
                return true;
            }
            if (oldItemPosition == 0 || newItemPosition == 0) {
                return false;
            }
            if (((CBPicture) oldList.get(oldItemPosition - 1)).challengeLock != ((CBPicture)newList.get(newItemPosition - 1)).challengeLock) {
                return false;
            }
            int oldPicGameType = ((CBPicture) oldList.get(oldItemPosition - 1)).getPicGameType();
            if (oldPicGameType != ((CBPicture)newList.get(newItemPosition - 1)).getPicGameType()) {
                return false;
            }
            long time = ((CBPicture) oldList.get(oldItemPosition - 1)).getModifyTime();
            return time == ((CBPicture)newList.get(newItemPosition - 1)).getModifyTime();
        }

        /**
         * Pictures are matched by key.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (oldItemPosition == 0 && newItemPosition == 0) {
                return true;
            }
            return oldItemPosition != 0 && newItemPosition != 0 && ((CBPicture)oldList.get(oldItemPosition - 1)).getKey().equals(((CBPicture)newList.get(newItemPosition - 1)).getKey());
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public PictureViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pic_cell, parent, false);
        return new PictureViewHolder2(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPicture((PictureViewHolder2) holder, position);
    }

    public void bindPicture(@NonNull PictureViewHolder2 holder, int position) {
        CBPicture pic = (CBPicture)pictures.get(position);
        holder.longPressDisabled = true;
        holder.picture = pic;
        holder.bind(pic, "discover");
        holder.fromMainList = true;
    }

    /**
     * The first list is set with a full refresh. Later lists are diffed against the previous one
     * without move detection.
     */
    public void updatePictures(List pictures) {
        List oldPictures = this.pictures;
        if (oldPictures == null) {
            this.pictures = pictures;
            notifyDataSetChanged();
        } else {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PictureDiffCallback(oldPictures, pictures), false);
            // Assigned after the diff and before dispatching, since dispatched updates rebind rows
            // from this.pictures.
            this.pictures = pictures;
            // The diff's slot 0 is not a row of this adapter, so each update is one row back.
            result.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(position - 1, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(position - 1, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(fromPosition - 1, toPosition - 1);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    notifyItemRangeChanged(position - 1, count, payload);
                }
            });
        }
    }
}
