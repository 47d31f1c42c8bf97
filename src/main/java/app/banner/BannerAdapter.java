/*
 * Drives an endlessly looping banner carousel. The adapter reports Integer.MAX_VALUE items and
 * maps every position back onto the items list with position % size, so the list must be non-empty
 * whenever anything is bound. Each item's key picks one of four card types. onCreateViewHolder
 * receives that type, wraps a matching content layout inside a shared card and returns the
 * matching holder, and onBindViewHolder then calls that holder's bind. Holders set their own tap
 * handlers: a type card hands a Bundle to c_2.c().k, picture and daily cards look a picture up in
 * the database and post it on AppEvents.pictureBus, and a collection card opens a collection found
 * by name.
 */
package app.banner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.daily.PictureLoader;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.db.entity.ScrollItem;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;

import app.events.AppEvents;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.analytics.FlurryVersions;

import l7.i_2;

import nf.c_2;

import app.collection.CollectionNavigator;
import app.collection.CollectionPrefs;

import u6.q_2;

public class BannerAdapter extends RecyclerView.Adapter {
    /**
     * Backing list that every adapter position maps into by modulo; setItems swaps in a fresh copy
     * rather than editing this one.
     */
    private List<ScrollItem> items;

    /**
     * Keeps the caller's list by reference until the first setItems call replaces it with a copy.
     */
    public BannerAdapter(List<ScrollItem> items) {
        this.items = items;
    }

    /**
     * Base for the four card holders. It looks up the shared image view and the optional guard
     * view once, and leaves bind to each subclass, where the three arguments mean different things
     * per card type, as bindItem passes them.
     */
    public abstract static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        abstract void bind(String key, String title, String imageUrl);

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.scroll_image_view);
            View btbguard = itemView.findViewById(R.id.bannerguard);
            // Not every card layout has a guard view, so the listener is only attached when one is
            // found.
            if(btbguard != null) {
                btbguard.setOnClickListener(view -> {
                    // Consume clicks on the guard area
                });
            }
        }

        /**
         * Loads a picture by name into bannerImage, and a null name leaves the current image as it
         * is. The request is never cropped and never a wallpaper, and it is marked special when
         * the name contains either marker string.
         */
        void loadBanner(String imageUrl) {
            if(imageUrl == null) return;
            boolean isSpecial = imageUrl.contains("DSPV") || imageUrl.contains("DSSPV");
            PictureLoader.LoadRequestBuilder builder = new PictureLoader.LoadRequestBuilder(imageUrl, bannerImage.getContext());
            builder.setCropped(false).setSpecial(isSpecial).setWallpaper(false).build().loadInto(bannerImage);
        }
    }

    /**
     * Checks substrings in this order, so the first match wins: a key containing both TYPE and
     * TODAY gives 0, and "TODAY_COLLECTION" gives 2, not 1. A key with none of the three gives 3,
     * and a null key throws NullPointerException.
     */
    private int getCardType(ScrollItem scrollItem) {
        if (scrollItem.key.contains("TYPE")) {
            return 0;
        } else if (scrollItem.key.contains("TODAY")) {
            return 2;
        } else if (scrollItem.key.contains("COLLECTION")) {
            return 1;
        }
        return 3;
    }

    /**
     * Returns a label for a looping position: fixed strings for daily (type 2) and editor (type 3)
     * cards, and bigTitle for the rest. For example, with 4 items, position 9 reads item 1.
     */
    public String getBannerTitle(int positon) {
        positon = positon % items.size();
        ScrollItem item = items.get(positon);
        int cardtype = getItemViewType(positon);
        if (cardtype == 2) {
            return "daily";
        } else if (cardtype == 3) {
            return "editor";
        }
        return item.bigTitle;
    }

    /**
     * Every holder is first bound with key plus bigTitle in both the title and image slots.
     */
    public void bindItem(BannerViewHolder holder, int position) {
        position = position % items.size();
        ScrollItem item = items.get(position);
        holder.bind(item.key, item.bigTitle, item.bigTitle);
        int cardtype = getItemViewType(position);
        // A type-0 card is bound again with navType as its second argument. The tap listener set
        // by this later call replaces the earlier one, so navTo comes from navType, while the icon
        // still comes from bigTitle.
        if (cardtype == 0) {
            holder.bind(item.key, item.navType, item.bigTitle);
        }
        item.toString();
    }

    /**
     * Hands payload binds to RecyclerView.Adapter's default, which ignores the payloads and calls
     * the two-argument onBindViewHolder, so a partial update still runs a full bindItem.
     */
    public void bindItemWithPayloads(BannerViewHolder holder, int postiion, List payload) {
        super.onBindViewHolder(holder, postiion, payload);
    }

    /**
     * The second parameter receives the view type from getItemViewType (0 to 3), not an adapter
     * position. Each branch inflates a content layout, stretches it to fill the card and adds it
     * to the card. Types 0 and 1 share one content layout but get different holders, and any other
     * type gets the picture holder.
     */
    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_banner_card, parent, false);
        CardView cardView = itemView.findViewById(R.id.banner_card);
        View childView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (position == 0) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_type, parent, false);
            childView.setLayoutParams(params);
            cardView.addView(childView);
            return new TypeBannerViewHolder(itemView);
        } else if (position == 1) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_type, parent, false);
            childView.setLayoutParams(params);
            cardView.addView(childView);
            return new CollectionBannerViewHolder(itemView);
        } else if (position == 2) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_daily, parent, false);
            childView.setLayoutParams(params);
            cardView.addView(childView);
            return new DailyBannerViewHolder(itemView);
        }
        childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner, parent, false);
        childView.setLayoutParams(params);
        cardView.addView(childView);
        return new PictureBannerViewHolder(itemView);
    }

    /**
     * Diffs the current list against a copy of the new one, dispatches the changes to this
     * adapter, then keeps its own copy so later edits to the caller's list do not reach it. Moves
     * are not detected, so a reordered item is reported as a removal plus an insertion.
     */
    public void setItems(List<ScrollItem> list) {
        List<ScrollItem> cpy = new ArrayList<>(list);
        DiffUtil.Callback diffCallback = new BannerDiffCallback(items, cpy);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);
        diffResult.dispatchUpdatesTo(this);
        items = new ArrayList<>(cpy);
    }

    /**
     * d and e return the new and old list sizes, a returns false for every pair, b matches items
     * on four fields, and c returns a fresh Object for each call.
     */
    private class BannerDiffCallback extends DiffUtil.Callback {
        List<ScrollItem> oldList;
        List<ScrollItem> newList;

        public BannerDiffCallback(List<ScrollItem> oldList, List<ScrollItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int d() {
            return newList.size();
        }

        @Override
        public int e() {
            return oldList.size();
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            return false;
        }

        /**
         * Two entries match only when navType, key, smallTitle and bigTitle are all equal, so
         * changing just a title makes the pair unmatched.
         */
        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            ScrollItem oldItem = oldList.get(oldItemPosition);
            ScrollItem newItem = newList.get(newItemPosition);
            return Objects.equals(oldItem.navType, newItem.navType)
                    && Objects.equals(oldItem.key, newItem.key) &&
                    Objects.equals(oldItem.smallTitle, newItem.smallTitle) &&
                    Objects.equals(oldItem.bigTitle, newItem.bigTitle);
        }

        @Override
        public Object c(int oldItemPosition, int newItemPosition) {
            return new Object();
        }
    }

    @Override
    public int getItemCount() {
        // Effectively endless so the banner can loop
        return Integer.MAX_VALUE;
    }

    /**
     * Maps the position onto the list before reading its key; with 3 items, position 7 reads item
     * 1. An empty list makes the modulo throw ArithmeticException.
     */
    @Override
    public int getItemViewType(int position) {
        position = position % items.size();
        ScrollItem scrollItem = items.get(position);
        return getCardType(scrollItem);
    }

    /**
     * The cast holds because onCreateViewHolder returns only BannerViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BannerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((BannerViewHolder) holder, position, payloads);
    }

    /**
     * Card for type-0 keys: a tap builds a Bundle with type "openType" and the navTo value and
     * passes it to c_2.c().k.
     */
    private static class TypeBannerViewHolder extends BannerViewHolder {

        View view;

        public TypeBannerViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        @Override
        void bind(String key, String navTo, String iconUrl) {
            view.setOnClickListener(view1 -> {
                Bundle bundle = new Bundle();
                bundle.putString("type", "openType");
                bundle.putString("navTo", navTo);
                c_2.c().k(bundle);
            });
            // Loads through PictureLoader.loadImage directly, so loadBanner's null check and
            // special flag are not applied to the icon.
            PictureLoader.loadImage(view.getContext(), iconUrl, bannerImage);
        }
    }

    /**
     * Card for keys that match no other type; key is both the picture name shown and the name
     * opened on tap.
     */
    private static class PictureBannerViewHolder extends BannerViewHolder {
        public PictureBannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Observable.just evaluates getKeyByName at once on the calling thread, and only the
         * database lookup runs downstream. A lookup error becomes an empty CBPicture, and a
         * picture whose key is "DUMMY" is filtered out, so nothing is posted for it.
         */
        private void openPicture(String imageUrl, View view) {
            CBDatabase db = CBDatabase.getInstance(null, null);
            Observable.just(CBPicture.getKeyByName(imageUrl, itemView.getContext()))
                    .observeOn(Schedulers.b())
                    .map(key -> db.getPictureDao().getPictureByKey(key))
                    .onErrorReturn((e) -> new CBPicture())
                    .filter(pic -> !pic.getKey().equals("DUMMY"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pic -> {
                        // Runs on the main thread; the name passed to hasFeature is "BANNER_" plus
                        // the file name, so a file named cat gives BANNER_cat.
                        FlurryVersions.hasFeature("LIB", "BANNER_" + pic.getFileName());
                        pic.removeAds();
                        AppEvents.pictureBus.post(new PictureBusBean(pic, null, "banner_editor", -1));
                    });
        }

        /**
         * title and imageUrl are ignored here; both the image and the tap target come from key.
         */
        @Override
        void bind(String key, String title, String imageUrl) {
            loadBanner(key);
            itemView.setOnClickListener(view -> {
                openPicture(key, view);
            });
        }
    }

    /**
     * Card for COLLECTION keys. The value arriving as imageUrl, which is bigTitle from bindItem,
     * serves both as the image URL and as the collection name looked up on tap.
     */
    private static class CollectionBannerViewHolder extends BannerViewHolder {

        View view;

        public CollectionBannerViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        /**
         * Takes the first stored collection whose name equals name exactly; if none matches, the
         * tap does nothing.
         */
        private void openCollection(String name, View view) {
            CollectionConfig sharedConfig = null;
            for (CollectionConfig config : CollectionPrefs.getInstance().getStore().getCollections()) {
                if (config.getName().equals(name)) {
                    sharedConfig = config;
                    break;
                }
            }
            if (sharedConfig != null) {
                CollectionNavigator.startCollection(this.view.getContext(), sharedConfig);
            }
        }

        @Override
        void bind(String key, String navTo, String imageUrl) {
            view.setOnClickListener(v -> {
                openCollection(imageUrl, v);
            });
            // Once the image arrives, onDrawableReady passes the drawable and its URL to
            // ThemeColorCache.extractThemeColor; both callbacks return false.
            PictureLoader.loadImageWithListener(view.getContext(), imageUrl, bannerImage, new k7.e_2() {
                @Override
                public boolean b(Object resource, Object model, i_2 target, r6.a_2 dataSource, boolean isFirstResource) {
                    return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                public boolean onDrawableReady(Drawable resource, Object model, i_2 target, r6.a_2 dataSource, boolean isFirstResource) {
                    theme.ThemeColorCache.extractThemeColor(resource, imageUrl);
                    return false;
                }

                @Override
                public boolean a(q_2 e, Object model, i_2 target, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }

    /**
     * Card for TODAY keys that shows the picture tied to today's calendar event. pictureKey holds
     * the name last shown, and bind compares it and the date fields with today before looking
     * anything up.
     */
    private static class DailyBannerViewHolder extends BannerViewHolder {

        String pictureKey;
        int year;
        int month;
        int day;

        public DailyBannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Stores the name, points the tap handler at it and loads the image; both paths in bind
         * show a daily picture through here.
         */
        private void showPicture(String dailyPictureName) {
            pictureKey = dailyPictureName;
            itemView.setOnClickListener(view1 -> {
                openPicture(dailyPictureName, view1);
            });
            loadBanner(pictureKey);
        }

        /**
         * Follows the same sequence as the picture card: key resolved on the calling thread,
         * database errors turned into an empty CBPicture, DUMMY keys dropped, then the post on the
         * main thread.
         */
        private void openPicture(String dailyPictureName, View view) {
            CBDatabase db = CBDatabase.getInstance(null, null);
            Observable.just(CBPicture.getKeyByName(dailyPictureName, itemView.getContext()))
                    .observeOn(Schedulers.b())
                    .map(key -> db.getPictureDao().getPictureByKey(key))
                    .onErrorReturn((e) -> new CBPicture())
                    .filter(pic -> !pic.getKey().equals("DUMMY"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pic -> {
                        FlurryVersions.hasFeature("LIB", "BANNER_" + pic.getFileName());
                        pic.removeAds();
                        AppEvents.pictureBus.post(new PictureBusBean(pic, null, "banner_editor", -1));
                    });
        }

        /**
         * Calendar.MONTH is zero-based, so March reads as 2. The stored name is shown directly
         * only when it equals key and year, month and day all equal the fields.
         */
        @Override
        void bind(String key, String title, String imageUrl) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            if (pictureKey != null && pictureKey.equals(key)
                    && year == this.year && month == this.month && day == this.day) {
                showPicture(pictureKey);
            } else {
                // Otherwise finds today's event, then its picture by id, then the file name, and
                // shows that name on the main thread. If the event or picture is null, the
                // following map fails under RxJava's null rule, and the error goes to the handler
                // below.
                Observable.just(new com.telsaren.colorbook.ui.calendar.data.Day(year, month, day))
                        .map(day1 -> {
                            Event event = CBApp.instance.getRepository().findEvent(day1.getYear(), day1.getMonth(), day1.getDay());
                            return event;
                        })
                        .map(event1 -> CBApp.instance.getRepository().getPictureById(event1.getPicID()))
                        .map(CBPicture::getFileName)
                        .subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(key1 -> {
                            showPicture(key1);
                        }, throwable -> {
                            // A day without a stored event or picture leaves the banner as it is.
                        });
            }
        }
    }
}
