/*
 * Drives an endlessly looping banner carousel whose positions map onto the items list by modulo,
 * so the list must hold at least one item while binding. Each item's key chooses one of four card
 * types. onCreateViewHolder wraps the matching content layout in a TapShrinkCardView and returns
 * the matching holder, and onBindViewHolder calls its bind. Each holder's tap handler first calls
 * release() on its card, then posts a Bundle on the default EventBus, sets a picture on
 * AppEvents.pictureBus, or opens a collection by name. The daily card also shows the event's month
 * and day and a background chosen by the day of the week.
 */
package app.banner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.LibraryFragment;

import app.daily.PictureLoader;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.CBDatabase;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.db.entity.Event;
import com.telsaren.colorbook.db.entity.PictureBusBean;
import com.telsaren.colorbook.db.entity.ScrollItem;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.TapShrinkCardView;

import app.events.AppEvents;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.analytics.FlurryVersions;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;

import app.collection.CollectionNavigator;
import app.collection.CollectionPrefs;

import app.util.DateUtils;

public class BannerAdapter2024 extends RecyclerView.Adapter {
    /**
     * Every adapter position reads this list through a modulo; setItems replaces it with a new
     * copy instead of editing it.
     */
    private List<ScrollItem> items;

    /**
     * Stores the caller's list by reference until setItems first runs.
     */
    public BannerAdapter2024(List<ScrollItem> items) {
        this.items = items;
    }

    /**
     * Base for the four holders. Besides the image, it keeps the card as a TapShrinkCardView so
     * every tap handler can call release() before it navigates.
     */
    public static abstract class BannerViewHolder2024 extends RecyclerView.ViewHolder {

        ImageView bannerImage;
        TapShrinkCardView cardView;

        abstract void bind(String key, String title, String imageUrl);

        public BannerViewHolder2024(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.scroll_image_view);
            cardView = itemView.findViewById(R.id.banner_card);
            View btbguard = itemView.findViewById(R.id.bannerguard);
            // The guard view is optional in the inflated layouts, so its listener is attached only
            // when the view exists.
            if (btbguard != null) {
                btbguard.setOnClickListener(view -> {
                    // Consume clicks on the guard area
                });
            }
        }

        /**
         * Loads a named picture into bannerImage and returns at once for a null name. Requests are
         * never cropped and never wallpapers, and they are marked special when the name contains
         * either marker string.
         */
        void loadBanner(String imageUrl) {
            if (imageUrl == null) return;
            boolean isSpecial = imageUrl.contains("DSPV") || imageUrl.contains("DSSPV");
            PictureLoader.LoadRequestBuilder builder = new PictureLoader.LoadRequestBuilder(imageUrl, bannerImage.getContext());
            builder.setCropped(false).setSpecial(isSpecial).setWallpaper(false).build().loadInto(bannerImage);
        }
    }

    /**
     * The first matching substring decides the type: "TYPE_TODAY" gives 0 and "TODAY_COLLECTION"
     * gives 2. Keys with none of the three give 3, and a null key throws NullPointerException.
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
     * The first bind gives every holder key plus bigTitle in both of the other slots.
     */
    public void bindItem(BannerViewHolder2024 holder, int position) {
        position = position % items.size();
        ScrollItem item = items.get(position);
        holder.bind(item.key, item.bigTitle, item.bigTitle);
        int cardtype = getItemViewType(position);
        // Type-0 cards are bound again with navType, and that later listener replaces the first
        // one, so a tap navigates to navType while the icon stays on bigTitle.
        if (cardtype == 0) {
            holder.bind(item.key, item.navType, item.bigTitle);
        }
        item.toString();
    }

    /**
     * RecyclerView.Adapter's default for this call drops the payloads and calls the two-argument
     * onBindViewHolder, so payload updates still go through bindItem.
     */
    public void bindItemWithPayloads(BannerViewHolder2024 holder, int postiion, List payload) {
        super.onBindViewHolder(holder, postiion, payload);
    }

    /**
     * Despite its name, the second parameter is the view type from getItemViewType (0 to 3). Types
     * 0 and 1 share one content layout, the daily and picture cards use their own layouts, and
     * every type other than 0, 1 and 2 gets the picture holder. Each child is stretched to fill
     * the card before being added.
     */
    @Override
    public BannerViewHolder2024 onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_banner_card_2024, parent, false);
        CardView cardView = itemView.findViewById(R.id.banner_card);
        View childView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (position == 0) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_type, parent, false);
            childView.setLayoutParams(params);
            cardView.addView(childView);
            return new TypeBannerViewHolder2024(itemView);
        } else if (position == 1) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_type, parent, false);
            childView.setLayoutParams(params);
            cardView.addView(childView);
            return new CollectionBannerViewHolder2024(itemView);
        } else if (position == 2) {
            childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_daily_2024, parent, false);
            childView.setLayoutParams(params);
            cardView.addView(childView);
            return new DailyBannerViewHolder2024(itemView);
        }
        childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_banner_2024, parent, false);
        childView.setLayoutParams(params);
        cardView.addView(childView);
        return new PictureBannerViewHolder2024(itemView);
    }

    /**
     * The diff runs against a copy of the incoming list, and the adapter then keeps a second copy,
     * so the caller can keep changing its list without affecting the banner. With move detection
     * off, reordered items appear as remove-and-insert updates.
     */
    public void setItems(List<ScrollItem> list) {
        List<ScrollItem> cpy = new ArrayList<>(list);
        DiffUtil.Callback diffCallback = new BannerDiffCallback2024(items, cpy);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, false);
        diffResult.dispatchUpdatesTo(this);
        items = new ArrayList<>(cpy);
    }

    private class BannerDiffCallback2024 extends DiffUtil.Callback {
        List<ScrollItem> oldList;
        List<ScrollItem> newList;

        public BannerDiffCallback2024(List<ScrollItem> oldList, List<ScrollItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        /**
         * Contents are never reported equal, so every pair DiffUtil matches is dispatched as a
         * change and rebound.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return false;
        }

        /**
         * Items match only when navType, key, smallTitle and bigTitle are all equal;
         * java.util.Objects.equals counts two nulls as equal.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ScrollItem oldItem = oldList.get(oldItemPosition);
            ScrollItem newItem = newList.get(newItemPosition);
            return Objects.equals(oldItem.navType, newItem.navType)
                    && Objects.equals(oldItem.key, newItem.key) &&
                    Objects.equals(oldItem.smallTitle, newItem.smallTitle) &&
                    Objects.equals(oldItem.bigTitle, newItem.bigTitle);
        }

        /**
         * DiffUtil asks for a payload only for pairs that match but differ in contents. The fresh
         * Object gives each such change a non-empty payload list, which reaches
         * bindItemWithPayloads and, through the default adapter method, a full bind.
         */
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return new Object();
        }
    }

    @Override
    public int getItemCount() {
        // Effectively endless so the banner can loop
        return Integer.MAX_VALUE;
    }

    /**
     * Maps the position onto the list first; with 5 items, position 12 reads item 2. An empty list
     * makes the modulo throw ArithmeticException.
     */
    @Override
    public int getItemViewType(int position) {
        position = position % items.size();
        ScrollItem scrollItem = items.get(position);
        return getCardType(scrollItem);
    }

    /**
     * The unchecked cast holds because onCreateViewHolder returns only BannerViewHolder2024
     * subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BannerViewHolder2024) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((BannerViewHolder2024) holder, position, payloads);
    }

    /**
     * Card for type-0 keys: a tap releases the card, then posts a Bundle with type "openType" and
     * the navTo value to EventBus.getDefault(), where subscribers for Bundle events receive it.
     */
    private static class TypeBannerViewHolder2024 extends BannerViewHolder2024 {

        View view;

        public TypeBannerViewHolder2024(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        private void openType(String navTo, View view) {
            cardView.release();
            Bundle bundle = new Bundle();
            bundle.putString("type", "openType");
            bundle.putString("navTo", navTo);
            EventBus.getDefault().post(bundle);
        }

        @Override
        void bind(String key, String navTo, String iconUrl) {
            view.setOnClickListener(view1 -> {
                openType(navTo, view1);
            });
            // The icon goes through PictureLoader.loadImage rather than loadBanner, so
            // loadBanner's null check and special flag do not apply to it.
            PictureLoader.loadImage(view.getContext(), iconUrl, bannerImage);
        }
    }

    /**
     * Card for keys matching no other type; the key serves as the picture name to display and the
     * name opened on tap.
     */
    private static class PictureBannerViewHolder2024 extends BannerViewHolder2024 {
        public PictureBannerViewHolder2024(View itemView) {
            super(itemView);
        }

        /**
         * Sets LibraryFragment.scrollFirstTime and releases the card before the lookup starts.
         * getKeyByName runs at once on the calling thread, while the database query runs on the io
         * scheduler. A failed query becomes an empty CBPicture, and a picture keyed "DUMMY" is
         * filtered out, so nothing is posted for it.
         */
        private void openPicture(String imageUrl, View view) {
            LibraryFragment.scrollFirstTime = true;
            cardView.release();
            CBDatabase db = CBDatabase.getInstance(null, null);
            Observable.just(CBPicture.getKeyByName(imageUrl, itemView.getContext()))
                    .observeOn(Schedulers.io())
                    .map(key -> db.getPictureDao().getPictureByKey(key))
                    .onErrorReturn((e) -> new CBPicture())
                    .filter(pic -> !pic.getKey().equals("DUMMY"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pic -> {
                        // Reached on the main thread after observeOn. The feature name is
                        // "BANNER_" plus the file name, so cat becomes BANNER_cat, and the picture
                        // is then handed to pictureBus with setValue.
                        FlurryVersions.hasFeature("LIB", "BANNER_" + pic.getFileName());
                        pic.removeAds();
                        AppEvents.pictureBus.setValue(new PictureBusBean(pic, null, "banner_editor", -1));
                    });
        }

        @Override
        void bind(String key, String title, String imageUrl) {
            // title and imageUrl are ignored; key drives both the image and the tap.
            loadBanner(key);
            itemView.setOnClickListener(view -> {
                openPicture(key, view);
            });
        }
    }

    /**
     * Card for COLLECTION keys. The imageUrl argument, which is bigTitle from bindItem, is used
     * both to load the image and as the collection name matched on tap.
     */
    private static class CollectionBannerViewHolder2024 extends BannerViewHolder2024 {

        View view;

        public CollectionBannerViewHolder2024(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        /**
         * Releases the card, then opens the first stored collection whose name equals name
         * exactly; with no match, nothing further happens.
         */
        private void openCollection(String name, View view) {
            cardView.release();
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
            // After the drawable is ready, its URL and the drawable go to
            // ThemeColorCache.extractThemeColor. In Glide's RequestListener contract, returning
            // false from both callbacks means the listener has not handled the result, so the
            // target still gets the image.
            PictureLoader.loadImageWithListener(view.getContext(), imageUrl, bannerImage, new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                public boolean onDrawableReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    theme.ThemeColorCache.extractThemeColor(resource, imageUrl);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }


    /**
     * Card for TODAY keys that shows the picture of today's calendar event. pictureKey holds the
     * name last shown, and the date fields are copied from the event by setDate. bind reuses them
     * only when they agree with today and with key.
     */
    private static class DailyBannerViewHolder2024 extends BannerViewHolder2024 {

        String pictureKey;
        int year;
        int month;
        int day;
        /**
         * Header views for the month name and the two-digit day, both filled from the date fields
         * in showPicture.
         */
        TextView monthText, dayText;
        ImageView backgroundImage;

        public DailyBannerViewHolder2024(View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.header_month_tv);
            dayText = itemView.findViewById(R.id.header_date_tv);
            backgroundImage = itemView.findViewById(R.id.daily_banner_bg);
        }

        /**
         * Every shown daily picture passes through here. It stores the name, points the tap at it,
         * writes the header and loads the image. The month name comes from
         * DateUtils.getFullMonthName with year 2024 and the stored month. The day is formatted
         * with Locale.US so the digits stay ASCII on any device locale, and day 7 shows as 07.
         */
        private void showPicture(String dailyPictureName) {
            pictureKey = dailyPictureName;
            itemView.setOnClickListener(view1 -> {
                openPicture(dailyPictureName, view1);
            });
            monthText.setText((DateUtils.getFullMonthName(2024, month)) + "");
            dayText.setText(String.format(Locale.US, "%02d", day));
            loadBanner(pictureKey);
        }

        /**
         * Same steps as the picture card: set scrollFirstTime, release the card, query on the io
         * scheduler, drop failed and DUMMY results, then setValue on the main thread.
         */
        private void openPicture(String dailyPictureName, View view) {
            LibraryFragment.scrollFirstTime = true;
            cardView.release();
            CBDatabase db = CBDatabase.getInstance(null, null);
            Observable.just(CBPicture.getKeyByName(dailyPictureName, itemView.getContext()))
                    .observeOn(Schedulers.io())
                    .map(key -> db.getPictureDao().getPictureByKey(key))
                    .onErrorReturn((e) -> new CBPicture())
                    .filter(pic -> !pic.getKey().equals("DUMMY"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pic -> {
                        FlurryVersions.hasFeature("LIB", "BANNER_" + pic.getFileName());
                        pic.removeAds();
                        AppEvents.pictureBus.setValue(new PictureBusBean(pic, null, "banner_editor", -1));
                    });
        }

        /**
         * Calendar.MONTH is zero-based, so March reads as 2.
         */
        @Override
        void bind(String key, String title, String imageUrl) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday looks up the
            // mipmap named banner_daily4. getIdentifier returns 0 when no resource has that name.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Background image depends on the day of the week
            int backgroundResId = itemView.getContext().getResources().getIdentifier("banner_daily" + dayOfWeek, "mipmap", itemView.getContext().getPackageName());
            backgroundImage.setImageResource(backgroundResId);
            // The stored picture is shown again without a lookup only when pictureKey equals key
            // and the fields set by setDate equal today's year, month and day.
            if (pictureKey != null && pictureKey.equals(key)
                    && year == this.year && month == this.month && day == this.day) {
                showPicture(pictureKey);
            } else {
                // Otherwise finds today's event, then its picture by id, then the file name, and
                // shows that name on the main thread. A null event or picture makes the following
                // map fail under RxJava's null rule.
                Observable.just(new com.telsaren.colorbook.ui.calendar.data.Day(year, month, day))
                        .map(day1 -> {
                            Event event = CBApp.instance.getRepository().findEvent(day1.getYear(), day1.getMonth(), day1.getDay());
                            return event;
                        })
                        .doOnNext(ev -> {
                            this.setDate(ev);
                        })
                        .map(event1 -> CBApp.instance.getRepository().getPictureById(event1.getPicID()))
                        .map(CBPicture::getFileName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(key1 -> {
                            showPicture(key1);
                        }, throwable -> {
                            // Failures such as a missing event only print the stack trace, and the
                            // banner keeps whatever it showed before.
                            throwable.printStackTrace();
                        });
            }
        }

        /**
         * Copies the event's year, month and day into the fields that showPicture and the reuse
         * check in bind read.
         */
        private void setDate(Event event) {
            this.year = event.getYear();
            this.month = event.getMonth();
            this.day = event.getDay();
        }
    }


}
