/*
 * Shows a list of CBPicture items in a RecyclerView using one cell layout, view_pic_cell, for
 * every row. updatePictures swaps in a new list only when the file names differ by position, and
 * then rebinds everything. Each bind gives the cell its picture and a source tag, "similar" or
 * "recommend". It also gives the cell the LiveData set through setLifecycleOwner.
 */
package picture.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.AppVersion;
import app.common.prefs.HotUpdatePrefs;
import app.common.prefs.ScreenMetrics;
import app.events.AppEvents;
import app.gallery.PictureViewHolder2;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/** @noinspection SpellCheckingInspection*/
public class PictureAdapter extends RecyclerView.Adapter {
    private ScreenMetrics database;
    List pictures;

    boolean similarMode = false;
    private boolean ready;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day. The product fits in an int before it
     * is widened to long.
     */
    private long dayMillis = 1000 * 60 * 60 * 24;//一天的时间？
    private int versionCode;

    private SharedPreferences prefs;
    private String prevVersionCode;

    private WeakReference<Context> contextRef;

    public PictureAdapter(Context context, List pictures) {
        database = ScreenMetrics.getInstance(context);

        contextRef = new WeakReference<>(context);
        Calendar calendar = Calendar.getInstance();
        prefs = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        prevVersionCode = context.getString(R.string.prev_version_code);
        this.pictures = pictures;

        ready = HotUpdatePrefs.isFeatureEnabled();
        versionCode = AppVersion.current();
    }


    private CBPicture getPicture(int pos) {
        // The list is raw, so each element is cast here; a non-CBPicture element throws
        // ClassCastException.
        return (CBPicture) pictures.get(pos);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(@NonNull PictureViewHolder2 holder, int position) {
        CBPicture picture = getPicture(position);
        // Every cell from this adapter gets longPressDisabled set to true before binding.
        holder.longPressDisabled = true;
        // The tag follows similarMode, which only changes together with the list in
        // updatePictures.
        holder.bindWithSource(picture, similarMode ? "similar" : "recommend",0);
        holder.setPictureBus(lifecycleOwner);
    }

    @NonNull
    @Override
    public PictureViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every type from getItemViewType gets the same layout and holder
        // class.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pic_cell, parent, false);
        return new PictureViewHolder2(view);
    }

    public void setLifecycleOwner(MutableLiveData lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
    /**
     * Although it is written after the methods, this initializer runs before the constructor body,
     * so the default is AppEvents.pictureBus. A later setLifecycleOwner only reaches cells bound
     * after the call.
     */
    private MutableLiveData lifecycleOwner = AppEvents.pictureBus;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PictureViewHolder2.
        bindHolder((PictureViewHolder2) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        CBPicture pic = getPicture(position);
        // A null entry uses its position as its type. Picked pictures give 1, or 2 once finished.
        // Unpicked game types 1 or 4 give 5, types 2 or 5 give 6, and anything else gives 4. For
        // example, an unpicked picture of game type 4 gives 5.
        if (pic == null) return position;
        else if (pic.isPicked()) {
            return pic.isFinished() ? 2 : 1;
        } else if (pic.getPicGameType() == 1 || pic.getPicGameType() == 4)
            return 5;
        else if (pic.getPicGameType() == 2 || pic.getPicGameType() == 5)
            return 6;
        else return 4;
    }


    /** @noinspection UnusedReturnValue*/
    public boolean updatePictures(List pictures, boolean isSimilar) {
        boolean isSame = true;
        // Lists of equal length are compared by file name at each index. For example, old [a, b]
        // against new [a, c] differs at index 1, so the list is replaced. A length change is
        // replaced without comparing, and a null new list throws here.
        if (this.pictures != null && this.pictures.size() == pictures.size()) {
            for (int i = 0; i < pictures.size(); i++) {
                if (!((CBPicture) this.pictures.get(i)).getFileName().equals(
                        ((CBPicture) pictures.get(i)).getFileName())) {
                    isSame = false;
                    break;
                }
            }
        } else {
            isSame = false;
        }

        // When every name matches, nothing changes, not even similarMode, and false is returned.
        if (!isSame) {
            this.pictures = pictures;
            similarMode = isSimilar;
            this.notifyDataSetChanged();
        }

        return !isSame;
    }
    @Override
    public int getItemCount() {
        return this.pictures == null ? 0 : pictures.size();
    }



    @Override
    public long getItemId(int position) {
        // An item's id is its position, so the id changes when the item moves.
        return position;
    }

}
