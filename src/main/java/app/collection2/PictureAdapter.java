/*
 * Shows a list of pictures in cells, taking the list from updatePictures. The first update
 * installs the list and redraws everything; each later one compares the old and new lists with
 * DiffUtil and dispatches only the changed rows.
 */
package app.collection2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.util.List;

import app.gallery.PictureViewHolder2;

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
     * Compares two picture lists, position for position with the adapter's rows.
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
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Two pictures count as unchanged when lock state, game type and modify time are all
         * equal.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (((CBPicture) oldList.get(oldItemPosition)).challengeLock != ((CBPicture)newList.get(newItemPosition)).challengeLock) {
                return false;
            }
            int oldPicGameType = ((CBPicture) oldList.get(oldItemPosition)).getPicGameType();
            if (oldPicGameType != ((CBPicture)newList.get(newItemPosition)).getPicGameType()) {
                return false;
            }
            long time = ((CBPicture) oldList.get(oldItemPosition)).getModifyTime();
            return time == ((CBPicture)newList.get(newItemPosition)).getModifyTime();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return ((CBPicture)oldList.get(oldItemPosition)).getKey().equals(((CBPicture)newList.get(newItemPosition)).getKey());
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
        // The holder gets the picture and its flags for the main list, with long presses turned
        // off, and is bound with the source label "discover".
        holder.longPressDisabled = true;
        holder.picture = pic;
        holder.bind(pic, "discover");
        holder.fromMainList = true;
    }

    /**
     * detectMoves is false, so a reordered picture is reported as a removal and an insertion. The
     * field is replaced before dispatching so rebinds triggered by the dispatched notifications
     * read the new list.
     */
    public void updatePictures(List pictures) {
        List oldPictures = this.pictures;
        if (oldPictures == null) {
            this.pictures = pictures;
            notifyDataSetChanged();
        } else {
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PictureDiffCallback(oldPictures, pictures), false);
            this.pictures = pictures;
            result.dispatchUpdatesTo(this);
        }
    }
}
