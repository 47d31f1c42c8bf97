/*
 * Shows a flat list of CBPicture cells, all inflated from one layout into PictureViewHolder.
 * setPictures replaces the list and redraws everything. updatePictures diffs the old and new lists
 * with PictureDiffCallback and dispatches only the changes. Binding passes each picture with the
 * adapter's source string and the stored previous version code, which is read from shared
 * preferences on the first bind and cached for the adapter's life.
 */
package app.achievement2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.util.ArrayList;
import java.util.List;

import app.gallery.PictureViewHolder;

public class PictureAdapter extends RecyclerView.Adapter {
    /**
     * Keeps the caller's list itself, not a copy. Changing that list afterwards without a further
     * update leaves RecyclerView's counts out of step with it.
     */
    private List pictures = new ArrayList();
    private String prevVersionKey;
    private String source;
    private SharedPreferences prefs;
    /**
     * Null until the first bind. After that it holds the stored previous version code, or 0 when
     * none is stored, and later preference changes are not seen here.
     */
    Integer cachedPrevVersion = null;

    /**
     * The RecyclerView argument is not used.
     */
    public PictureAdapter(Context context, String source, RecyclerView recyclerView) {
        this.prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        this.prevVersionKey = context.getString(R.string.prev_version_code);
        this.source = source;
    }

    private CBPicture getPicture(int i) {
        return (CBPicture) this.pictures.get(i);
    }

    public void setPictures(List list) {
        this.pictures = list;
        notifyDataSetChanged();
    }

    public void bindPicture(PictureViewHolder pictureViewHolder, int i) {
        CBPicture picture = getPicture(i);
        // Read lazily, so the preference lookup happens once instead of on every bind.
        if (cachedPrevVersion == null) {
            cachedPrevVersion = this.prefs.getInt(this.prevVersionKey, 0);
        }
        pictureViewHolder.bind(picture, this.source, cachedPrevVersion, i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PictureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_pic_cell_2024, viewGroup, false));
    }

    public void updatePictures(List list, boolean z) {
        // With z true, a new list of the same length is ignored even if its contents differ, for
        // example one picture swapped for another. Pass false to always diff.
        if (z && list.size() == this.pictures.size()) {
            return;
        }
        // Diff before the new list is swapped in, and dispatch afterwards, because dispatching
        // triggers rebinding from the new list.
        DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff(new PictureDiffCallback(this.pictures, list), true);
        this.pictures = list;
        calculateDiff.dispatchUpdatesTo(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.pictures.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        // -1 is RecyclerView.NO_ID, so no stable ids are reported.
        return -1L;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        CBPicture picture = getPicture(i);
        // A null entry uses its own position as its type. Keys containing "wallpaper", such as
        // "wallpaper_3", give 1 and all other keys give 0. onCreateViewHolder ignores the type, so
        // it only separates the recycled view pools.
        if (picture == null) {
            return i;
        }
        if (picture.getKey().contains("wallpaper")) {
            return 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindPicture((PictureViewHolder) viewHolder, i);
    }

    private class PictureDiffCallback extends DiffUtil.Callback {
        private List newPictures;
        private List oldPictures;

        public PictureDiffCallback(List list, List list2) {
            this.oldPictures = list;
            this.newPictures = list2;
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areContentsTheSame(int i, int i2) {
            return sameContent((CBPicture) this.oldPictures.get(i), (CBPicture) this.newPictures.get(i2));
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public boolean areItemsTheSame(int i, int i2) {
            return sameId((CBPicture) this.oldPictures.get(i), (CBPicture) this.newPictures.get(i2));
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getOldListSize() {
            return oldPictures.size();
        }

        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public int getNewListSize() {
            return newPictures.size();
        }

        public boolean sameContent(CBPicture cBPicture, CBPicture cBPicture2) {
            // Fields are checked in order and the check stops at the first difference: key, game
            // type, liked flag, modify time, then res5. A liked toggle alone is enough to rebind
            // the cell.
            if (!cBPicture.getKey().equals(cBPicture2.getKey())) {
                return false;
            }
            if (cBPicture.getPicGameType() != cBPicture2.getPicGameType()) {
                return false;
            }
            if (cBPicture.isLiked() != cBPicture2.isLiked()) {
                return false;
            }
            if (cBPicture.getModifyTime() != cBPicture2.getModifyTime()) {
                return false;
            }
            if (cBPicture.getRes5() != cBPicture2.getRes5()) {
                return false;
            }
            cBPicture.getModifyTime();
            cBPicture.getFileName();
            cBPicture2.getModifyTime();
            return true;
        }

        public boolean sameId(CBPicture cBPicture, CBPicture cBPicture2) {
            // Identity is the picture id alone, so a changed key with the same id counts as an
            // update of the same cell.
            return cBPicture2.getId() == cBPicture.getId();
        }
    }
}
