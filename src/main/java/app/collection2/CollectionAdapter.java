/*
 * Feeds a vertical RecyclerView with one row per CollectionModule, where the module's type doubles
 * as the view type that picks a row holder. updateStore installs the modules, rebuilds the
 * name-to-CollectionConfig lookup, drops the per-tag picture adapters, the picture cache and the
 * saved scroll maps, and stamps lastUpdate. Each ModuleHolder compares that stamp in bindModule to
 * decide whether to rebuild its items and child adapter. Picture rows load their picture lists on
 * an io thread through a shared cache and apply them on the main thread. setPendingCollection,
 * setPendingInnerPic and reloadBanners redraw matching rows, and do their redraw work only once
 * updateStore has supplied modules.
 */
package app.collection2;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.network.responsebean.CollectionModule;
import com.telsaren.colorbook.network.responsebean.CollectionStore;
import com.telsaren.colorbook.release.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.abtest.AbTestConfig;
import app.collection.CollectionNavigator;
import app.collection.CollectionPrefs;
import app.common.prefs.PictureRepository;
import app.common.prefs.ScreenMetrics;
import app.pager.BannerPageTransformer;

public class CollectionAdapter extends RecyclerView.Adapter {

    /**
     * Collection name to CollectionConfig, rebuilt by updateConfigs; holders turn a module's
     * collection names into configs through it, and names with no entry are skipped.
     */
    private HashMap configMap;

    /**
     * One CollectionModule per row, so a row's adapter position is its index here; null until the
     * first updateStore.
     */
    private List modules;

    private Context context;

    private LifecycleOwner lifecycleOwner;

    /**
     * Tag to PictureAdapter, so every picture row bound to the same tag reuses one adapter;
     * replaced with an empty map on each store update.
     */
    private HashMap pictureMap;

    /**
     * Map passed in by updateStore and handed unchanged to the card, grid, strip and long-banner
     * child adapters.
     */
    private Map extraMap;

    private boolean loaded = false;

    /**
     * Timestamp of the last data refresh; a holder whose lastUpdateSeen differs rebuilds its
     * content on the next bind.
     */
    private long lastUpdate;

    /**
     * Row position to the index of the first visible child, or to the selected pager page for
     * banner rows; offsetMap holds that child's left edge. Both are emptied on each store update.
     */
    private HashMap positionMap = new HashMap();

    private HashMap offsetMap = new HashMap();

    /**
     * Used by StripRowHolder: each child is sized from the screen's short side and spaced
     * horizontally. With shortSide 720 the child is 720 * 212 / 360 = 424 wide and 424 * 252 / 212
     * = 504 tall.
     */
    private static final RecyclerView.ItemDecoration wideDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            ScreenMetrics metrics = ScreenMetrics.getInstance(null);
            view.getLayoutParams().width = (int) (metrics.shortSide * 212.0f / 360.0f);
            view.getLayoutParams().height = (int) (view.getLayoutParams().width * 252.0f / 212.0f);
            int position = parent.getChildAdapterPosition(view);
            // Only the first child gets the 16dp leading inset; every child gets 12dp on its
            // right, which is also the gap between neighbours.
            if (position == 0) {
                outRect.left = metrics.dpToPixelsInt(16);
            }
            outRect.right = metrics.dpToPixelsInt(12);
        }
    };

    /**
     * Used by GridRowHolder's two-column vertical grid: cells are sized from the screen width in
     * dp and inset according to their column and row.
     */
    private static final RecyclerView.ItemDecoration gridDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            ScreenMetrics metrics = ScreenMetrics.getInstance(null);
            // With widthDp 360 the cell is (360 - 44) / 2 = 158dp wide; at density 2 that is
            // 316px, and the height is 316 * 195 / 158 = 390px.
            int unitWidthDp = (metrics.widthDp - 44)/2;
            view.getLayoutParams().width = metrics.dpToPixelsInt(unitWidthDp);
            //width : height = 158 : 195
            view.getLayoutParams().height = (int) (metrics.dpToPixelsInt(unitWidthDp) * 195.0f / 158.0f);

            outRect.right = 0;
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;

            int position = parent.getChildAdapterPosition(view);
            // With two spans of size one, even positions fall in the left column and get 16dp on
            // the left, while odd positions are in the right column and get 6dp.
            if (position % 2 == 0) {
                outRect.left = metrics.dpToPixelsInt(16);
                outRect.right = 0;
            } else {
                outRect.right = 0;
                outRect.left = metrics.dpToPixelsInt(6);
            }

            // Positions 0 and 1 make up the first row, so only they get the 16dp top inset; every
            // later row is 12dp below the one above.
            if (position < 2) {
                outRect.top = metrics.dpToPixelsInt(16);
            } else {
                outRect.top = metrics.dpToPixelsInt(12);
            }
        }
    };

    /**
     * Used by CardRowHolder. With shortSide 720 each child is 720 * 150 / 360 = 300 wide and 300 *
     * 190 / 150 = 380 tall, with the same 16dp leading and 12dp trailing insets as wideDecoration.
     */
    private static final RecyclerView.ItemDecoration stripDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            ScreenMetrics metrics = ScreenMetrics.getInstance(null);
            view.getLayoutParams().width = (int) (metrics.shortSide * 150.0f / 360.0f);
            view.getLayoutParams().height = (int) (view.getLayoutParams().width * 190.0f / 150.0f);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = metrics.dpToPixelsInt(16);
            }
            outRect.right = metrics.dpToPixelsInt(12);
        }
    };

    /**
     * Used by PictureRowHolder: every cell is a square whose side is 96/360 of the short side, so
     * shortSide 720 gives 192 by 192.
     */
    private static final RecyclerView.ItemDecoration squareDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getAdapter() != null) {
                parent.getAdapter().getItemCount();
            }
            ScreenMetrics metrics = ScreenMetrics.getInstance(null);
            view.getLayoutParams().width = (int) (metrics.shortSide * 96 / 360.0f);
            view.getLayoutParams().height = (int) (metrics.shortSide * 96 / 360.0f);

            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = metrics.dpToPixelsInt(16);
            }
            outRect.right = metrics.dpToPixelsInt(12);
        }
    };

    /**
     * Tag to loaded picture list. loadPictures fills it from io threads while updateConfigs and
     * invalidatePendingCollections clear or prune it, hence the concurrent map.
     */
    private Map pictureCache = new ConcurrentHashMap();

    /**
     * Keyword string whose text is searched for each non-inner-pic row's collection key; it is set
     * to null once it has been applied.
     */
    String pendingCollectionKeyword;

    /**
     * Same as pendingCollectionKeyword, but matched against every collection name of inner-pic
     * modules.
     */
    String pendingInnerPicKeyword;

    /**
     * True only while updateStore runs. A second updateStore arriving in that window returns at
     * once, and the pending and reload calls skip their work; volatile so other threads see the
     * flag.
     */
    private volatile boolean updating = false;

    public CollectionAdapter(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Redraws each inner-pic row that has any collection name contained in the keyword; a keyword
     * "cats,dogs" matches a row listing "dogs". lastUpdate is bumped first, so every holder
     * rebound afterwards, notified or not, rebuilds its items.
     */
    private void invalidatePendingInnerPics() {
        String keyword = pendingInnerPicKeyword;
        if (keyword != null) {
            this.lastUpdate = System.currentTimeMillis();
            int pos = 0;
            // pos advances for every module, matching or not, so it stays equal to the adapter
            // position.
            for (CollectionModule module : (List<CollectionModule>) modules) {
                if (CollectionModule.isInnerPic(module)) {
                    for (String key : module.getCollections()) {
                        if (keyword.contains(key)) {
                            notifyItemChanged(pos);
                            // One matching name is enough, so a row is notified at most once.
                            break;
                        }
                    }
                }
                pos++;
            }
            pendingInnerPicKeyword = null;
        }
    }

    /**
     * Redraws the non-inner-pic rows whose key occurs in the keyword and evicts that key's cached
     * pictures, so the next bind reloads from the repository. Type 7 rows use the key "all" and
     * are always redrawn; every other row uses its first collection name, so its collection list
     * must not be empty.
     */
    private void invalidatePendingCollections() {
        String keyword = pendingCollectionKeyword;
        if (keyword != null) {
            int pos = 0;
            for(CollectionModule module : (List<CollectionModule>)modules) {
                if (!CollectionModule.isInnerPic(module)) {
                    String key;

                    if (module.getType() == 7) {
                        key = "all";
                    } else {
                        key = module.getCollections().get(0);
                    }

                    if (module.getType() == 7 || keyword.contains(key)) {
                        pictureCache.remove(key);
                        notifyItemChanged(pos);
                    }
                }
                pos ++;
            }
            pendingCollectionKeyword = null;
        }
    }

    /**
     * Stores the keyword and applies it at once only when modules exist and no store update is
     * running; otherwise it is only stored.
     */
    public void setPendingCollection(String key) {
        this.pendingCollectionKeyword = key;
        if (modules != null && !updating) {
            invalidatePendingCollections();
        }
    }

    public void setPendingInnerPic(String key) {
        this.pendingInnerPicKeyword = key;
        if (modules != null && !updating) {
            invalidatePendingInnerPics();
        }
    }

    /**
     * Later configs with a duplicate name overwrite earlier ones. A fresh pictureMap makes picture
     * rows create new adapters, and the cleared cache and scroll maps keep stale tags and
     * positions from carrying over to the new modules.
     */
    private void updateConfigs(List<CollectionConfig> configs) {
        configMap = new HashMap();
        pictureMap = new HashMap();
        positionMap.clear();
        offsetMap.clear();
        pictureCache.clear();
        for (CollectionConfig config : configs) {
            configMap.put(config.getName(), config);
        }
    }

    /**
     * Does nothing before the first updateStore or while one is running.
     */
    public void reloadBanners() {
        if (modules != null && !updating) {
            loadBannerCollections();
        }
    }

    /**
     * lastUpdate is stamped before notifyDataSetChanged so each rebound holder sees a new value
     * and rebuilds even when its collection names are unchanged. The updating flag is set and
     * cleared within this call.
     */
    public void updateStore(CollectionStore store, Map pictureMap) {
        if (updating) {
            return;
        }
        updating = true;
        this.extraMap = pictureMap;
        this.modules = store.getModules();
        updateConfigs(store.getCollections());
        lastUpdate = System.currentTimeMillis();
        notifyDataSetChanged();
        loaded = true;
        updating = false;
    }

    /**
     * Reads the recent collections off the main thread, then gives them to every type-6 module
     * and redraws on the main thread. The modules are changed in place.
     */
    private void loadBannerCollections() {
        // Captured so the callback updates the list that was current when the read started, even
        // if updateStore has swapped modules in the meantime.
        List dataUsed = this.modules;
        if (dataUsed == null) {
            return;
        }

        Observable.fromCallable(() -> CollectionPrefs.getInstance().getRecentCollections())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((collections) -> {
                    for (Object bannerModule : dataUsed) {
                        if (((CollectionModule) bannerModule).getType() == 6) {
                            ((CollectionModule) bannerModule).setCollections(collections);
                        }
                    }
                    // refreshBannerItems notifies every type-6 row, so it runs once for all of them.
                    refreshBannerItems(null);
                });
    }

    @Override
    public int getItemCount() {
        // Returning 0 before the first updateStore means no row is bound while configMap and
        // pictureMap are still null.
        if (modules == null) {
            return 0;
        }
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the module type is the view type, holders are recycled only between rows of the
        // same type.
        return ((CollectionModule)modules.get(position)).getType();
    }

    @Override
    public ModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1, 7 and 9 become picture rows; 2 and 6 card rows; 3 and 4 strip rows; 10 a long
        // banner; 8 a grid row; 5 and any other type a promo banner.
        if (viewType == 1
            || viewType == 7
            || viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection_horizontal_pic, parent, false);
            return new PictureRowHolder(view);
        } else if (viewType == 2 || viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection, parent, false);
            return new CardRowHolder(view);
        } else if (viewType == 3 || viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection, parent, false);
            return new StripRowHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection_vp2, parent, false);
            return new BannerHolder(view);
        } else if (viewType == 5) {
            View view;
            // The layout is chosen when the holder is created, so holders that already exist keep
            // their layout if the flag changes.
            if (AbTestConfig.getInstance().legacyFlag) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection_vp2_2024, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection_vp2, parent, false);
            }
            return new  PromoBannerHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection, parent, false);
            return new GridRowHolder(view);
        } else {
            // bindViewHolder has no branch for these other types, so such a holder is shown but
            // never bound.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_collection_vp2, parent, false);
            return new PromoBannerHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder( (ModuleHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Routed through onHolderDetached so a picture row's pending load is cancelled when it
        // leaves the window.
        onHolderDetached((ModuleHolder)holder);
    }

    /**
     * Types 1 and 9 bind the module's first collection name with its capitalized title; type 7
     * binds the tag "all" titled "All", which loadPictures turns into the full picture list. Every
     * other handled type goes through bindModule, which may skip the rebuild.
     */
    public void bindViewHolder(@NonNull ModuleHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1
                || viewType == 9) {
            PictureRowHolder pictureRowHolder = (PictureRowHolder) holder;
            pictureRowHolder.bindCollection(((CollectionModule)modules.get(position)).getCollections().get(0), capitalizeTitle((CollectionModule)modules.get(position)));
        } else if (viewType == 2) {
            holder.bindModule((CollectionModule)modules.get(position));
        } else if (viewType == 3 || viewType == 4) {
            holder.bindModule((CollectionModule)modules.get(position));
        } else if (viewType == 6) {
            holder.bindModule((CollectionModule)modules.get(position));
        } else if (viewType == 5) {
            holder.bindModule((CollectionModule)modules.get(position));
        } else if (viewType == 8) {
            holder.bindModule((CollectionModule)modules.get(position));
        } else if (viewType == 7) {
            PictureRowHolder packHolder = (PictureRowHolder) holder;
            packHolder.bindCollection("all", "All");
        } else if (viewType == 10) {
            holder.bindModule((CollectionModule)modules.get(position));
        }
    }

    /**
     * release cancels an in-flight load in PictureRowHolder; the other holders do nothing.
     */
    public void onHolderDetached(ModuleHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.release();
    }

    /**
     * "animals" becomes "Animals"; an empty title makes substring(0, 1) throw
     * StringIndexOutOfBoundsException.
     */
    private static String capitalizeTitle(CollectionModule module) {
        return module.getTitle().substring(0, 1).toUpperCase() + module.getTitle().substring(1);
    }

    /**
     * Notifies each type-6 row by its position in the current modules list; the argument is not
     * read.
     */
    private void refreshBannerItems(CollectionModule bannerModule) {
        for(int i = 0; i < modules.size(); i ++) {
            if (((CollectionModule)modules.get(i)).getType() == 6) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Records the first laid-out child of the holder's linear manager, or of its grid manager when
     * the linear one has none, keyed by the holder's row position; nothing is stored when neither
     * has a child.
     */
    private void saveScrollState(ModuleHolder holder) {
        View topView;
        int totalOffset;
        int scrollIdx;
        View topView1 = holder.linearLayoutManager.getChildAt(0);
        if (topView1 == null) {
            topView = holder.gridLayoutManager.getChildAt(0);
        } else {
            topView = topView1;
        }
        if (topView != null) {
            // Negative when the first child is partly scrolled off to the left.
            totalOffset = topView.getLeft();
            scrollIdx = holder.linearLayoutManager.getPosition(topView);
            positionMap.put(holder.getAdapterPosition(), scrollIdx);
            offsetMap.put(holder.getAdapterPosition(), totalOffset);
        }
    }

    /**
     * Each holder owns its layout managers because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    public abstract class ModuleHolder extends RecyclerView.ViewHolder {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);

        CollectionModule module;

        View headContainer;

        ArrayList items;

        /**
         * Starts at 0 while updateStore stamps a real time before any bind, so the first bind of
         * every holder rebuilds.
         */
        long lastUpdateSeen;

        public ModuleHolder(View view) {
            super(view);
            // Subclasses attach click handling to this view, so every row layout must contain it.
            headContainer = view.findViewById(R.id.module_head_container);
        }

        public void bindContent() {

        }

        /**
         * Keeps the current items and skips bindContent only when they carry the same names in the
         * same order as the module and no refresh has happened since the last bind. Because items
         * leave out names missing from configMap, a row with such a name never has equal sizes and
         * is rebuilt on every bind.
         */
        public void bindModule(CollectionModule module) {
            List<String> configs = module.getCollections();
            this.module = module;
            // On the first bind items is null, so reuse starts false.
            boolean reuse = items != null;
            if (items == null) {
                items = new ArrayList();
            } else if (configs.size() == items.size()) {
                for (int i = 0; i < items.size(); i ++) {
                    boolean same = ((CollectionConfig) items.get(i)).getName().equals(configs.get(i));
                    if (!same) {
                        reuse = false;
                        break;
                    }
                }
            } else {
                reuse = false;
            }

            // Force rebind after the adapter data was refreshed
            if (lastUpdateSeen != lastUpdate) {
                lastUpdateSeen = lastUpdate;
                reuse = false;
            }
            if (!reuse) {
                items.clear();
                for (String key : configs) {
                    CollectionConfig config = (CollectionConfig) configMap.get(key);
                    if (config == null) {
                        // Skip collections missing from the config map
                        continue;
                    }
                    items.add(config);
                }
                // Called only on a rebuild, so a plain rebind of an unchanged row keeps its child
                // list as it is.
                bindContent();
            }
        }

        public void release() {

        }
    }

    /**
     * Header and arrow taps both open the collection list with the module title, the current items
     * and isFullList; the layout must contain the arrow view.
     */
    private abstract class HeaderModuleHolder extends ModuleHolder {

        public HeaderModuleHolder(View view) {
            super(view);
            headContainer.setOnClickListener((headView) -> {
                onHeadClicked(headView);
            });
            headContainer.findViewById(R.id.collection_module_arrow).setOnClickListener((arrowView) -> {
                onArrowClicked(arrowView);
            });
        }

        private void onHeadClicked(View view) {
            CollectionNavigator.openCollectionList(view.getContext(), module.getTitle(), items, isFullList());
        }

        private void onArrowClicked(View view) {
            CollectionNavigator.openCollectionList(view.getContext(), module.getTitle(), items, isFullList());
        }

        /**
         * BannerHolder overrides this to true; every other header row opens a partial list.
         */
        boolean isFullList() {
            return false;
        }
    }

    /**
     * Serves types 2 and 6: a horizontal list using the holder's linear manager and
     * stripDecoration, saving scroll state on every scroll callback.
     */
    private class CardRowHolder extends HeaderModuleHolder {

        SmallCollectionAdapter cardAdapter;

        RecyclerView cardList;

        TextView titleView;

        public CardRowHolder(View cardRow) {
            super(cardRow);
            this.titleView = cardRow.findViewById(R.id.collection_text_tv);
            cardList = cardRow.findViewById(R.id.collection_horizontal_recyclerview);
            cardList.setLayoutManager(linearLayoutManager);
            cardList.addItemDecoration(stripDecoration);
            cardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    saveScrollState(CardRowHolder.this);
                }
            });
        }

        @Override
        public void bindContent() {
            // The child adapter is created once per holder and then fed new items; it is set again
            // before updateData so the list is attached to it.
            if (cardAdapter == null) {
                cardAdapter = new SmallCollectionAdapter(items, extraMap);
                cardList.setAdapter(cardAdapter);
            } else {
                cardList.setAdapter(cardAdapter);
                cardAdapter.updateData(items, extraMap);
            }
            titleView.setText(capitalizeTitle(module));
        }
    }

    /**
     * Serves type 8 with its own two-column vertical GridLayoutManager rather than the holder's
     * managers, and registers no scroll listener.
     */
    private class GridRowHolder extends HeaderModuleHolder {

        MidCollectionAdapter gridAdapter;

        RecyclerView gridList;

        TextView titleView;

        public GridRowHolder(View gridRow) {
            super(gridRow);
            this.titleView = gridRow.findViewById(R.id.collection_text_tv);
            gridList = gridRow.findViewById(R.id.collection_horizontal_recyclerview);
            gridList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            gridList.addItemDecoration(gridDecoration);
        }

        @Override
        public void bindContent() {
            if (gridAdapter == null) {
                gridAdapter = new MidCollectionAdapter(items, extraMap);
                gridList.setAdapter(gridAdapter);
            } else {
                gridList.setAdapter(gridAdapter);
                gridAdapter.updateData(items, extraMap);
            }
            titleView.setText(capitalizeTitle(module));
        }
    }

    /**
     * Serves types 3 and 4: a horizontal list using wideDecoration, saving scroll state on every
     * scroll callback.
     */
    private class StripRowHolder extends HeaderModuleHolder {

        LargeInnerCollectionAdapter stripAdapter;

        RecyclerView stripList;

        TextView titleView;

        public StripRowHolder(View stripRow) {
            super(stripRow);
            this.titleView = stripRow.findViewById(R.id.collection_text_tv);
            stripList = stripRow.findViewById(R.id.collection_horizontal_recyclerview);
            stripList.setLayoutManager(linearLayoutManager);
            stripList.addItemDecoration(wideDecoration);
            stripList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    saveScrollState(StripRowHolder.this);
                }
            });
        }

        @Override
        public void bindContent() {
            if (stripAdapter == null) {
                stripAdapter = new LargeInnerCollectionAdapter(items, extraMap);
                stripList.setAdapter(stripAdapter);
            } else {
                stripList.setAdapter(stripAdapter);
                stripAdapter.updateData(items, extraMap);
            }
            titleView.setText(capitalizeTitle(module));
        }
    }

    /**
     * Serves type 5 and unknown types. It shows a fixed title, hides the arrow and, not being a
     * header row, handles no header taps; its adapter gets only the items, not extraMap.
     */
    private class PromoBannerHolder extends ModuleHolder {
        BannerAdapter bannerAdapter;

        ViewPager2 bannerPager;

        public PromoBannerHolder(View bannerView) {
            super(bannerView);
            TextView titleView = bannerView.findViewById(R.id.collection_text_tv);
            titleView.setText("Coloring Book");
            bannerPager = bannerView.findViewById(R.id.collection_banner_vp);
            ScreenMetrics screenMetrics = ScreenMetrics.getInstance(null);
            bannerPager.setPageTransformer(new BannerPageTransformer(screenMetrics, bannerPager));
            // Keeps three pages on each side of the current one attached, so the page transformer
            // has neighbours to draw.
            bannerPager.setOffscreenPageLimit(3);
            bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Page 0 is never recorded, so the map keeps the last non-zero page that was
                    // selected.
                    if (position == 0) {
                        return;
                    }
                    positionMap.put(getAdapterPosition(),  position);
                }
            });
            headContainer.findViewById(R.id.collection_module_arrow).setVisibility(View.INVISIBLE);
        }

        @Override
        public void bindContent() {
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(items);
                bannerPager.setAdapter(bannerAdapter);
            } else {
                bannerPager.setAdapter(bannerAdapter);
                bannerAdapter.updateItems(items);
            }
        }
    }

    /**
     * Serves type 10 and opens the full list from its header.
     */
    private class BannerHolder extends HeaderModuleHolder {

        LargeLongCollectionAdapter bannerAdapter;

        ViewPager2 bannerPager;

        TextView titleView;

        @Override
        boolean isFullList() {
            return true;
        }

        public BannerHolder(View bannerView) {
            super(bannerView);
            titleView = bannerView.findViewById(R.id.collection_text_tv);
            bannerPager = bannerView.findViewById(R.id.collection_banner_vp);
            ScreenMetrics screenMetrics = ScreenMetrics.getInstance(null);
            bannerPager.setPageTransformer(new BannerPageTransformer(screenMetrics, bannerPager));
            bannerPager.setOffscreenPageLimit(3);
            bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        return;
                    }
                    positionMap.put(getAdapterPosition(),  position);
                }
            });
        }

        @Override
        public void bindContent() {
            if (bannerAdapter == null) {
                bannerAdapter = new LargeLongCollectionAdapter(items, extraMap);
                bannerPager.setAdapter(bannerAdapter);
            } else {
                bannerPager.setAdapter(bannerAdapter);
                bannerAdapter.updateData(items, extraMap);
            }
            titleView.setText(capitalizeTitle(module));
        }
    }

    /**
     * Serves types 1, 7 and 9: shows the pictures of one tag in a horizontal list of square cells,
     * and opens that tag's collection when the header or arrow is tapped.
     */
    private class PictureRowHolder extends ModuleHolder {

        TextView titleView;

        PictureAdapter pictureAdapter;

        RecyclerView pictureList;

        Disposable loadDisposable;

        String collectionName;

        public PictureRowHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.collection_text_tv);
            pictureList = view.findViewById(R.id.pic_recyclerview);
            pictureList.setLayoutManager(linearLayoutManager);
            pictureList.addItemDecoration(squareDecoration);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) headContainer.getLayoutParams();

            headContainer.setOnClickListener(this::onTitleClicked);
            headContainer.findViewById(R.id.collection_module_arrow).setOnClickListener(this::onArrowClicked);
        }

        private void onTitleClicked(View view) {
            CollectionNavigator.startCollection(view.getContext(), (CollectionConfig)configMap.get(collectionName));
        }

        private void onArrowClicked(View view) {
            CollectionNavigator.startCollection(view.getContext(), (CollectionConfig)configMap.get(collectionName));
        }

        /**
         * Runs on an io thread. A cached list is returned as is; otherwise "all" reads every
         * picture id, any other key reads that tag's pictures, and the result is cached even when
         * empty.
         */
        private List loadPictures(boolean fullPicture, String key) {
            List pictures;
            if (pictureCache.containsKey(key)) {
                pictures = (List)pictureCache.get(key);
            } else {
                PictureRepository pictureRepository = CBApp.instance.getPictureRepository();
                if (fullPicture) {
                    pictures = pictureRepository.getPictureIds();
                } else {
                    pictures = pictureRepository.getPicturesByTag(key);
                }
                pictureCache.put(key, pictures);
            }
            return  pictures;
        }

        /**
         * The adapter is set only when it differs from the attached one, so reapplying to the same
         * adapter keeps the list's scroll position.
         */
        private void applyPictures(List pictures) {
            if (pictureList.getAdapter() == null || pictureList.getAdapter() != pictureAdapter) {
                pictureList.setAdapter(pictureAdapter);
            }
            pictureAdapter.updatePictures(pictures);
        }

        @Override
        public void release() {
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
        }

        /**
         * Cancels the previous load so a late result for an earlier tag cannot overwrite this one,
         * reuses or creates the tag's adapter, then loads the list off the main thread and applies
         * it on the main thread.
         */
        public void bindCollection(String tag, String title) {
            titleView.setText(title);
            boolean isFullPicture = tag.equals("all");
            collectionName = tag;

            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }

            if (pictureMap.containsKey(tag)) {
                pictureAdapter = (PictureAdapter) pictureMap.get(tag);
            } else {
                pictureAdapter = new PictureAdapter(tag, context, lifecycleOwner);
                pictureMap.put(tag, pictureAdapter);
            }

            // Emits the tag once and never completes, so the subscription lives until the next
            // bind or release disposes it.
            loadDisposable = Observable.create(emitter -> {
                emitter.onNext(tag);
            })
                    .map((key) -> {
                        return loadPictures(isFullPicture, tag);
                    })
                    .onErrorReturn((value) -> { return new ArrayList(); })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((listResult) -> {
                        applyPictures(listResult);
                    });
        }
    }
}
