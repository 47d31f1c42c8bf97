/*
 * Binds CBPicture items into RecyclerView cells inflated from view_pic_cell_2024. Each cell gets
 * its picture, a "similar" or "recommend" source tag, its adapter position and the LiveData from
 * setLifecycleOwner. updatePictures replaces the list and rebinds everything only when the file
 * names differ position by position.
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
import app.gallery.PictureViewHolder;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.release.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * 图片列表
 */
public class PictureAdapter2024 extends RecyclerView.Adapter {
    private ScreenMetrics screenMetrics;
    List pictures;

    boolean similarMode = false;
    private boolean ready;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day. It is computed in int, which holds it, then
     * widened to long.
     */
    private long dayMillis = 1000 * 60 * 60 * 24;//一天的时间？
    private int versionCode;

    private SharedPreferences prefs;
    private String prevVersionCode;

    private WeakReference<Context> contextRef;

    public PictureAdapter2024(Context context, List pictures) {
        screenMetrics = ScreenMetrics.getInstance(context);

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
        // Elements of the raw list are cast here, so a non-CBPicture element throws
        // ClassCastException.
        return (CBPicture) pictures.get(pos);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(@NonNull PictureViewHolder holder, int position) {
        CBPicture picture = getPicture(position);
        holder.longPressDisabled = true;
        // Unlike the tag, the position is passed through as is; the tag depends on similarMode,
        // which is set only when updatePictures replaces the list.
        holder.bind(picture, similarMode ? "similar" : "recommend",0, position);
        holder.setViewModel(lifecycleOwner);
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets this same layout and holder, since viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pic_cell_2024, parent, false);
        return new PictureViewHolder(view);
    }

    public void setLifecycleOwner(MutableLiveData lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
    /**
     * This initializer runs before the constructor body, so cells get AppEvents.pictureBus until
     * setLifecycleOwner replaces it. Cells bound before that call keep the old value.
     */
    private MutableLiveData lifecycleOwner = AppEvents.pictureBus;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only produces PictureViewHolder.
        bindHolder((PictureViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        CBPicture pic = getPicture(position);
        // Type order: a null entry returns its position; picked gives 1, or 2 when finished; game
        // types 1 or 4 give 5; 2 or 5 give 6; others give 4. For example, a picked, finished
        // picture returns 2 whatever its game type.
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
        // For equal sizes, file names are compared index by index. For example, [a, b] against [a,
        // b] stays unchanged, and [a, b] against [b, a] is replaced. A size change skips the
        // comparison, and a null argument throws.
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

        // An unchanged list also keeps the old similarMode, and the method returns false.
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
        // Uses the position as the id, so ids follow positions, not pictures.
        return position;
    }

}
