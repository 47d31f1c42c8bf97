/*
 * Paged grid of CBPicture cells bound to PictureViewHolder2. Items arrive through
 * PagedListAdapter's paged list and are diffed with PICTURE_DIFF. PICTURE_DIFF matches pictures by
 * id and rebinds when the key, game type, liked flag, modify time or res5 changes. getItemViewType
 * sorts each picture into a type from its picked, finished and game-type state. Binding passes the
 * picture, the source string and the stored previous version code to the holder.
 */
package app.achievement2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import app.common.prefs.AppVersion;
import app.common.prefs.HotUpdatePrefs;
import app.common.prefs.ScreenMetrics;
import app.gallery.PictureViewHolder2;

/**
 * Items come from getItem(i) of the superclass. Diffing uses the shared PICTURE_DIFF below.
 */
public class PictureGridAdapter extends PagedListAdapter {
    /**
     * Null until the first bind. After that it caches the stored previous version code, or 0 when
     * none is stored, for the adapter's life.
     */
    Integer lastVersion = null;

    /**
     * Static and shared by every instance of this adapter, so it has to stay free of per-adapter
     * state.
     */
    private static final DiffUtil.ItemCallback PICTURE_DIFF = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object obj, Object obj2) {
            return sameContent((CBPicture) obj, (CBPicture) obj2);
        }

        @Override
        public boolean areItemsTheSame(Object obj, Object obj2) {
            return sameId((CBPicture) obj, (CBPicture) obj2);
        }

        public boolean sameContent(CBPicture cBPicture, CBPicture cBPicture2) {
            // Comparison stops at the first differing field. All five fields must match for the
            // cell to be left as it is.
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
            return cBPicture2.getId() == cBPicture.getId();
        }
    };
    private ScreenMetrics cache;
    /**
     * Held weakly so the adapter does not keep the context alive.
     */
    private WeakReference contextRef;
    private SharedPreferences prefs;
    private String prevVersionKey;
    private String source;
    private long ONE_DAY_MS = 86400000;
    private boolean premium;
    private boolean isMine = false;
    private boolean isWallpaper = false;
    private int level;
    private boolean unusedFlag = false;

    /**
     * The source string has to be non-null because it is compared with equals below. The
     * RecyclerView argument is not used.
     */
    public PictureGridAdapter(Context context, String str, RecyclerView recyclerView) {
        super(PICTURE_DIFF);
        this.cache = ScreenMetrics.getInstance(context);
        this.contextRef = new WeakReference(context);
        Calendar.getInstance();
        this.prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        this.prevVersionKey = context.getString(R.string.prev_version_code);
        this.source = str;
        this.premium = HotUpdatePrefs.isFeatureEnabled();
        this.level = AppVersion.getLevel();
        // Both flags are fixed at construction from the source string. "Wallpaper" and "wallpaper"
        // both set isWallpaper.
        this.isMine = str.equals("type_mine");
        this.isWallpaper = str.equals("Wallpaper") || str.equals("wallpaper");
    }

    public void bindPicture(PictureViewHolder2 pictureViewHolder2, int i) {
        // getItem returns null for a paged placeholder that has not loaded yet, and that null is
        // passed on to the holder unchanged.
        CBPicture cBPicture = (CBPicture) getItem(i);
        if (this.lastVersion == null) {
            this.lastVersion = this.prefs.getInt(this.prevVersionKey, 0);
        }
        pictureViewHolder2.bindWithSource(cBPicture, this.source, this.lastVersion);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PictureViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type shares this one layout and holder class, so the type only splits the
        // recycling pools.
        return new PictureViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_pic_cell, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        // The position is reported as the item id.
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        CBPicture cBPicture = (CBPicture) getItem(i);
        // Placeholders use their position as their type. A picked picture gives 2 when finished
        // and 1 when not. An unpicked picture gives 5 for game type 1 or 4, 6 for game type 2 or
        // 5, and 4 for anything else, so an unpicked game type 3 picture is type 4.
        if (cBPicture == null) {
            return i;
        }
        cBPicture.getFileName();
        cBPicture.getVersion();
        if (cBPicture.isPicked()) {
            if (cBPicture.isFinished()) {
                return 2;
            }
            return 1;
        } else if (cBPicture.getPicGameType() == 1 || cBPicture.getPicGameType() == 4) {
            return 5;
        } else {
            if (cBPicture.getPicGameType() != 2 && cBPicture.getPicGameType() != 5) {
                return 4;
            }
            return 6;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindPicture((PictureViewHolder2) viewHolder, i);
    }
}
