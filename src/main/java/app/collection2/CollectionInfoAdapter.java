/*
 * Shows one collection as a list: a header row at position 0, followed by one cell per picture.
 * The header uses either the plain or the artist layout, depending on collectionIsArtist.
 * setPictures can first lock pictures in challenge mode. It then either replaces the list outright
 * or diffs it against the old list with PictureDiffCallback and dispatches only the changes. The
 * adapter and the diff callback both shift picture indexes by one to leave room for the header.
 * The header fills its text and images from the collection config once, when its holder is
 * created.
 */
package app.collection2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.daily.PictureLoader;

import app.gallery.PictureViewHolder2;

import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.activity.BasePictureSourceActivity;
import com.telsaren.colorbook.ui.widget.expandtext.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class CollectionInfoAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; only position 0 ever gets one of the two info
     * types.
     */
    public static int TYPE_INFO = 0;
    public static int TYPE_ARTIST_INFO = 1;
    public static int TYPE_PICTURE = 2;
    private final boolean isArtist;
    private CollectionConfig collection;
    private List pictures = new ArrayList();
    /**
     * Index of the first picture locked in challenge mode, capped at the list size; it stays 0
     * when challenge mode is off.
     */
    private int lockedCount;

    /**
     * The field initializer for challengeMode runs during this(collection), before the assignment
     * below, so the passed value is the one that stays.
     */
    public CollectionInfoAdapter(CollectionConfig collection, boolean challengeMode) {
        this(collection);
        this.challengeMode = challengeMode;
    }

    /**
     * The one-argument constructor leaves this false, so setPictures then skips the locking step.
     */
    private boolean challengeMode = false;

    public CollectionInfoAdapter(CollectionConfig collection) {
        this.collection = collection;
        isArtist = collection.collectionIsArtist();
    }

    /**
     * A null list is ignored and the previous pictures stay shown.
     */
    public void setPictures(List pictures) {
        if (pictures == null) {
            return;
        }
        if (challengeMode) {
            // Finished pictures plus the next ones up to an even count stay open, the rest is locked.
            int count = 0;
            // Counting stops at the first picture not yet finished, so finished pictures after
            // that gap don't extend the open range.
            for (Object o : pictures) {
                CBPicture cbPicture = (CBPicture) o;
                if (cbPicture.isFinishedOnce()) {
                    count++;
                } else {
                    break;
                }
            }
            // Examples: 0 finished gives r=0 and 2 open; 3 finished gives r=1 and 4 open; 4
            // finished gives r=0 and 6 open.
            int r = count % 2;
            if (r == 0) {
                count += 2;
            } else {
                count += (2 - r);
            }
            // Capping keeps the lock loop inside the list; with a single picture, 2 becomes 1 and
            // nothing is locked.
            this.lockedCount = Math.min(count, pictures.size());
            // Only sets the flag; pictures before lockedCount keep whatever challengeLock value
            // they already carry.
            for (int i = lockedCount; i < pictures.size(); i++) {
                ((CBPicture) pictures.get(i)).challengeLock = true;
            }
        }
        // With nothing shown yet there is nothing to diff against, so the list is swapped in and
        // fully redrawn.
        if (this.pictures.isEmpty()) {
            this.pictures = pictures;
            notifyDataSetChanged();
            return;
        }
        // The diff is computed against the old list before it is replaced; with move detection
        // off, a reordered picture shows up as a removal plus an insertion.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CollectionInfoAdapter.PictureDiffCallback(this.pictures, pictures), false);
        // The new list must be in place before dispatching, because binds triggered by the updates
        // read from this.pictures.
        this.pictures = pictures;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty picture list still shows it.
        return pictures.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            if (isArtist) {
                return TYPE_ARTIST_INFO;
            } else {
                return TYPE_INFO;
            }
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check comes down to TYPE_PICTURE; header holders need no binding because InfoHolder
        // fills itself when it is created. position - 1 maps the row to its picture index.
        if (getItemViewType(position) != TYPE_INFO && getItemViewType(position) == TYPE_PICTURE) {
            PictureViewHolder2 pHolder = (PictureViewHolder2) holder;
            // Long press is turned off for cells in this list, and "album" is passed to bind as
            // the source tag.
            pHolder.longPressDisabled = true;
            pHolder.bind((CBPicture) pictures.get(position - 1), "album");
            pHolder.setPictureBus(BasePictureSourceActivity.pictureBus);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header types use InfoHolder and differ only in the inflated layout.
        if (viewType == TYPE_INFO) {
            View infoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_info, parent, false);
            return new InfoHolder(infoView);
        } else if (viewType == TYPE_ARTIST_INFO) {
            View infoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_collection_info_artist, parent, false);
            return new InfoHolder(infoView);
        } else {
            View imgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pic_cell, parent, false);
            return new PictureViewHolder2(imgView);
        }
    }

    /**
     * All binding happens in the constructor, from the adapter's collection field, so a header
     * holder keeps the content it was built with.
     */
    class InfoHolder extends RecyclerView.ViewHolder {
        ImageView artistImage;

        public InfoHolder(View itemView) {
            super(itemView);
            ExpandableTextView textView = itemView.findViewById(R.id.collection_info_ep);
            textView.setContent(collection.getInfo1());
            TextView nameText = itemView.findViewById(R.id.collection_name_text);
            TextView artistText = itemView.findViewById(R.id.collection_artist_text);
            View backIcon = itemView.findViewById(R.id.iv_back);
            artistImage = itemView.findViewById(R.id.collection_detail_artist_iv);
            // Without info2 the back icon and artist image are made INVISIBLE, which keeps their
            // space in the layout; otherwise the collection's head image is loaded.
            if(collection.getInfo2() == null || collection.getInfo2().equals("")){
                backIcon.setVisibility(View.INVISIBLE);
                artistImage.setVisibility(View.INVISIBLE);
            }else{
                PictureLoader.loadCollectionHead(itemView.getContext(), collection.getName(), artistImage);
            }
            nameText.setText(collection.getDisplayName().trim());
            artistText.setText(collection.getInfo2());
            ImageView backImage = itemView.findViewById(R.id.collection_detail_back_iv);
            PictureLoader.loadCollectionImage(backImage.getContext(), collection.getName(), backImage);
        }
    }

    // Position 0 is the info header in both lists; pictures start at position 1.
    private class PictureDiffCallback extends DiffUtil.Callback {
        List oldList;
        List newList;

        public PictureDiffCallback(List oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            // The extra slot is the header, which matches getItemCount.
            return oldList.size() + 1;
        }

        @Override
        public int getNewListSize() {
            return newList.size() + 1;
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // The two header rows always match each other and never match a picture row.
            if (oldPosition == 0 && newPosition == 0) {
                return true;
            }
            if (oldPosition == 0 || newPosition == 0) {
                return false;
            }
            // Pictures count as the same item when their keys are equal.
            return ((CBPicture) oldList.get(oldPosition - 1)).getKey().equals(((CBPicture) newList.get(newPosition - 1)).getKey());
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            if (oldPosition == 0 && newPosition == 0) {
                return true;
            }
            if (oldPosition == 0 || newPosition == 0) {
                return false;
            }
            // A change in lock state, game type or modify time makes the picture's cell rebind.
            if ((((CBPicture) oldList.get(oldPosition - 1)).challengeLock
                    != ((CBPicture) newList.get(newPosition - 1)).challengeLock)) {
                return false;
            }

            if (((CBPicture) oldList.get(oldPosition - 1)).getPicGameType()
                    != ((CBPicture) newList.get(newPosition - 1)).getPicGameType()) {
                return false;
            }
            return ((CBPicture) oldList.get(oldPosition - 1)).getModifyTime()
                    == ((CBPicture) newList.get(newPosition - 1)).getModifyTime();
        }
    }


}
