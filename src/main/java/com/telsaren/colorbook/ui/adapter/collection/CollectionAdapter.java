/*
 * Renders the home list of collection modules, one row per CollectionModule, and chooses each
 * row's layout from the module's type: a two-row picture grid, a horizontal strip or two-column
 * grid of collection cards, or a ViewPager2 carousel. setCollections installs the modules and a
 * name-to-config map, stamps picModifyTimeStamp and rebinds everything. The refreshExposedCount,
 * refreshExposedPic and refreshRecent methods then notify only the rows that match. Each holder's
 * setCollectionList rebuilds its config list only when names or the timestamp changed, then runs
 * the onCollectionListSet and afterCollectionListSet hooks. Row scroll state lives in positionMap
 * and offsetMap, keyed by outer adapter position, and is restored on rebind. Picture lists and
 * picture adapters are cached per collection name.
 */
package com.telsaren.colorbook.ui.adapter.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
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
import com.telsaren.colorbook.util.DimenUtils;
import com.telsaren.colorbook.util.PictureDao;
import com.telsaren.colorbook.util.collection.manager.CollectionNavigator;
import com.telsaren.colorbook.util.collection.manager.RecentRepository;
import com.telsaren.colorbook.util.log.DebugLog;
import com.telsaren.colorbook.db.entity.CBPicture;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.network.responsebean.CollectionModule;
import com.telsaren.colorbook.network.responsebean.CollectionStore;
import com.telsaren.colorbook.release.R;
import com.telsaren.colorbook.ui.widget.transformer.ScalePageTransformer;
import com.telsaren.colorbook.ui.widget.transformer.ZoomPageTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.AbstractCollectionViewHolder> {
    
    /**
     * Collection configs keyed by name, rebuilt by clearDataAndRefresh; holders resolve module
     * collection names through this map and drop names that have no entry.
     */
    private HashMap<String, CollectionConfig> collections;
    private List<CollectionModule> modules;
    /**
     * One HorizontalPicAdapter per collection name, reused whenever a picture row is rebound to
     * the same name; replaced with an empty map on every full reset.
     */
    private HashMap<String, HorizontalPicAdapter> picAdapterMap;
    private Context                                                   context;
    private LifecycleOwner                                     lifecycleOwner;
    /**
     * For small rows, the inner adapter position of the first visible card; for large and banner
     * rows, the ViewPager2 page. Both are keyed by the outer adapter position of the row.
     */
    private HashMap<Integer, Integer>        positionMap = new HashMap();
    /**
     * Left edge in pixels of the first visible card of a small row, paired with positionMap so
     * scrollToPositionWithOffset can restore the exact scroll; negative when that card is partly
     * off screen.
     */
    private HashMap<Integer, Integer>        offsetMap = new HashMap();
    /**
     * Becomes true once setCollections has finished its first full rebind.
     */
    private boolean                                                   hasData     = false;
    /**
     * Concurrent map because picture rows fill it from the background scheduler while refreshes
     * and resets change it on the main thread; it holds query results per collection name, with
     * KEY_ALL for the all-pictures row.
     */
    private Map<String, List<CBPicture>> collectionPicMap = new ConcurrentHashMap<>();
    /**
     * Each holder copies this into its lastTimestamp; a new value makes every holder rebuild its
     * config list on the next bind even if the collection names are unchanged.
     */
    private long                                                      picModifyTimeStamp;
    
    
    public CollectionAdapter(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }
    
    
    /**
     * Sizes the cells of the two-row horizontal picture grid. Each cell is a square whose side is
     * a third of screenWidth less 56, converted by toPx; for example, 360 gives (360 - 56) / 3 =
     * 101, so the side is toPx(101).
     */
    private static final RecyclerView.ItemDecoration DECORATION_SMALL_PIC        = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getAdapter() != null) {
                parent.getAdapter().getItemCount();
            }
            DimenUtils dp = DimenUtils.of(null);
            int minWidth = (dp.screenWidth - 32 - 24) / 3;
            view.getLayoutParams().width = dp.toPx(minWidth);
            view.getLayoutParams().height = dp.toPx(minWidth);
            // With two rows, even positions fall in the top row (16 top gap) and odd positions in
            // the bottom row (6). pos % 6 groups three columns: positions 0–1 get 16 on the left,
            // 2–3 get 12 on both sides, and 4–5 get 16 on the right.
            int pos = parent.getChildAdapterPosition(view);
            if (pos % 2 == 0) {
                outRect.top = dp.toPx(16);
            } else {
                outRect.top = dp.toPx(6);
            }
            if (pos % 6 < 2) {
                outRect.left = dp.toPx(16);
            } else if (pos % 6 < 4) {
                outRect.left = dp.toPx(12);
                outRect.right = dp.toPx(12);
            } else {
                outRect.right = dp.toPx(16);
            }
        }
    };
    /**
     * Sizes cards of the two-column vertical grid used by mid rows. With screenWidth 360 the width
     * is (360 - 44) / 2 = 158, and the height is toPx(158) * 195 / 158, roughly toPx(195), keeping
     * a 158:195 aspect.
     */
    private static final RecyclerView.ItemDecoration DECORATION_MID_COLLECTION = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            DimenUtils dp = DimenUtils.of(null);
            int minWidth = (dp.screenWidth - 16 - 12 - 16) / 2;
            view.getLayoutParams().width = dp.toPx(minWidth);
            view.getLayoutParams().height = (int) (dp.toPx(minWidth) * 195f / 158);
            // All four sides are zeroed first; bottom is never set afterwards, so it always stays
            // zero.
            outRect.right = 0;
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            int pos = parent.getChildAdapterPosition(view);
            // Even positions sit in the left column and get the 16 outer margin; odd positions get
            // a 6 gap from their neighbour.
            if (pos % 2 == 0) {
                outRect.left = dp.toPx(16);
                outRect.right = 0;
            } else {
                outRect.right = 0;
                outRect.left = dp.toPx(6);
                
            }
            // Positions 0 and 1 form the first grid row and get the larger top gap.
            if (pos < 2) {
                outRect.top = dp.toPx(16);
            } else {
                outRect.top = dp.toPx(12);
            }
        }
    };
    /**
     * Sizes cards of the horizontal small-collection strip to 144/360 of screenWidth, with a
     * 144:181 aspect; at 360 that is 144 wide and about 181 tall before conversion.
     */
    private static final RecyclerView.ItemDecoration  DECORATION_SMALL_COLLECTION = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            DimenUtils dp = DimenUtils.of(null);
            
            int minWidth = (int) (144f * dp.screenWidth / 360);
            view.getLayoutParams().width = dp.toPx(minWidth);
            view.getLayoutParams().height = (int) (dp.toPx(minWidth) * 181f / 144);
            int pos = parent.getChildAdapterPosition(view);
            // Only the first card gets a left margin; every card gets 16 on the right, so cards
            // are spaced 16 apart with 16 at both ends.
            if (pos == 0) {
                outRect.left = dp.toPx(16);
            }
            
            outRect.right = dp.toPx(16);
            outRect.top = dp.toPx(16);
        }
    };
    /**
     * View types as returned by CollectionModule.getType; onCreateViewHolder maps several types to
     * one holder class, for example SMALL and RECENT.
     */
    public static final  int                 TYPE_PLAIN_HORIZONTAL_PIC       = 1;
    public static final  int                 TYPE_COLLECTION_SMALL           = 2;
    public static final  int                 TYPE_COLLECTION_MID             = 3;
    public static final  int                 TYPE_COLLECTION_LARGE           = 4;
    public static final  int                 TYPE_COLLECTION_BANNER          = 5;
    public static final  int                 TYPE_COLLECTION_RECENT          = 6;
    public static final  int                 TYPE_COLLECTION_ALL          = 7;
    public static final  int                 TYPE_COLLECTION_CHALLENGE       = 8;
    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Relies on modules being non-null whenever getItemCount is above zero.
        return modules.get(position).getType();
    }
    
    /**
     * Pending dirty-id string for count refreshes. It is kept when a refresh is deferred, so a
     * later refreshExposedCountInner call can still consume it, and that call resets it to null.
     */
    String currDirtyIDExposeCount;
    
    /**
     * Defers while no modules are set or an update is running; the stored string is applied by the
     * next refreshExposedCountInner, such as the one DiffAsyncTask runs after a partial diff.
     */
    public void refreshExposedCount(String dirtyIds) {
        currDirtyIDExposeCount = dirtyIds;
        if (modules == null || isUpdating) {
            return;
        }
        refreshExposedCountInner();
        
        
    }
    
    /**
     * Pending dirty-id string for picture rows, consumed and cleared by refreshExposedPicInner.
     */
    String currDirtyIDExposePic;
    
    /**
     * Same deferral rule as refreshExposedCount, but applied to picture and all-pictures rows.
     */
    public void refreshExposedPic(String dirtyIds) {
        currDirtyIDExposePic = dirtyIds;
        if (modules == null || isUpdating) {
            return;
        }
        refreshExposedPicInner();
    }
    
    /**
     * Reloads recent collections unless no modules are set or an update is in progress; nothing is
     * stored when skipped.
     */
    public void refreshRecent() {
        if (modules == null || isUpdating) {
            return;
        }
        refreshRecentInner();
        
    }
    
    /**
     * Extra mapping passed to the small, mid and large collection adapters on creation and on
     * every resetData.
     */
    private Map<String, String> finAllMap;
    
    /**
     * Calls arriving while isUpdating is set are dropped. Modules are installed first and maps
     * second, and the timestamp is stamped before notifyDataSetChanged, so every rebound holder
     * sees a new timestamp and rebuilds its collection list.
     */
    public void setCollections(CollectionStore store, Map<String, String> finAll) {
        if(isUpdating){
            return;
        }
        isUpdating = true;
        this.finAllMap = finAll;
        resetModules(store.getModules());
        clearDataAndRefresh(store.getCollections());
        picModifyTimeStamp = System.currentTimeMillis();
        notifyDataSetChanged();
        hasData = true;
        isUpdating = false;
        DebugLog.log("图片完成", "全局硬刷");
        
        
    }
    
    /**
     * Diffs a network CollectionStore against the current modules off the main thread. A result of
     * [-1] means the module counts differed and the collection map was already rebuilt; otherwise
     * the list holds the indexes of changed modules, possibly empty.
     */
    private static class DiffAsyncTask extends AsyncTask<CollectionStore, Void, List<Integer>> {
        
        private final WeakReference<CollectionAdapter> adapterWeakReference;
        List<CollectionModule> tempModules;
        
        public DiffAsyncTask(CollectionAdapter adapter) {
            this.adapterWeakReference = new WeakReference<>(adapter);
        }
        
        @Override
        protected List<Integer> doInBackground(CollectionStore... collectionStores) {
            CollectionStore networkCollectionStore = collectionStores[0];
            List<CollectionModule> networkModules = networkCollectionStore.getModules();
            // Reads the adapter's current module list from the background thread; the list is only
            // swapped later in onPostExecute.
            List<CollectionModule> oldModules = adapterWeakReference.get().modules;
            tempModules = networkModules;
            List<Integer> refreshIndexes = new ArrayList<>();
            
            // A different module count makes per-index comparison meaningless, so configs are
            // rebuilt and the -1 marker asks for a full refresh.
            if (networkModules.size() != oldModules.size()) {
                adapterWeakReference.get()
                                    .clearDataAndRefresh(networkCollectionStore.getCollections());
                refreshIndexes.add(-1);
                return refreshIndexes;
            }
            for (int i = 0; i < networkModules.size(); i++) {
                CollectionModule oldModule = oldModules.get(i);
                CollectionModule newModule = networkModules.get(i);
                List<String> newCollections = networkModules.get(i).getCollections();
                List<String> oldCollections = oldModules.get(i).getCollections();
                
                // A type or title change at index i ends the scan with only i added, so modules
                // after i are not compared.
                if (oldModule.getType() != newModule.getType()) {
                    refreshIndexes.add(i);
                    return refreshIndexes;
                } else if (!oldModule.getTitle().equals(newModule.getTitle())) {
                    refreshIndexes.add(i);
                    return refreshIndexes;
                } else if (newCollections.size() != oldCollections.size()) {
                    refreshIndexes.add(i);
                } else {
                    // Stops at the first differing name so each module index is added at most
                    // once.
                    for (int j = 0; j < newCollections.size(); j++) {
                        if (!newCollections.get(j)
                                           .equals(oldCollections.get(j))) {
                            refreshIndexes.add(i);
                            break;
                        }
                    }
                }
                
            }
            
            return refreshIndexes;
        }
        
        @Override
        protected void onPostExecute(List<Integer> refreshIndexes) {
            super.onPostExecute(refreshIndexes);
            if (!refreshIndexes.isEmpty()) {
                adapterWeakReference.get().modules = this.tempModules;
                if (refreshIndexes.get(0) == -1) {
                    adapterWeakReference.get().notifyDataSetChanged();
                } else {
                    for (Integer refreshIndex : refreshIndexes) {
                        adapterWeakReference.get().notifyItemChanged(refreshIndex);
                    }
                }
            }
            if (refreshIndexes.isEmpty() || refreshIndexes.get(0) != -1) {
                adapterWeakReference.get().refreshExposedCountInner();
                adapterWeakReference.get().refreshExposedPicInner();
                adapterWeakReference.get().refreshRecentInner();
            }
            adapterWeakReference.get().isUpdating = false;
        }
        
    }
    
    
    
    /**
     * Stores the given list itself, so later setCollections calls on recent modules change the
     * same module objects the caller passed in.
     */
    private void resetModules(List<CollectionModule> modules) {
        this.modules = modules;
        
        
    }
    
    
    /**
     * Name used by TYPE_COLLECTION_ALL rows as their key in picAdapterMap and collectionPicMap; it
     * also makes PicCollectionViewHolder query every picture instead of one tag.
     */
    public static final String KEY_ALL = "all";
    
    /**
     * Replaces the config and picture-adapter maps and empties the scroll and picture caches, so
     * every row starts at its default scroll and requeries pictures. If two configs share a name,
     * the later one wins.
     */
    private void clearDataAndRefresh(List<CollectionConfig> collections) {
        this.collections = new HashMap<>();
        this.picAdapterMap = new HashMap<>();
        this.positionMap.clear();
        this.offsetMap.clear();
        this.collectionPicMap.clear();
        for (CollectionConfig collection : collections) {
            this.collections.put(collection.getName(), collection);
        }
        
        
    }
    
    /**
     * PLAIN_HORIZONTAL_PIC and ALL share the picture grid; SMALL and RECENT share the small strip;
     * MID and CHALLENGE share the mid grid. Any type not listed falls back to the banner holder.
     */
    @Override
    public AbstractCollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        if (viewType == TYPE_PLAIN_HORIZONTAL_PIC || viewType == TYPE_COLLECTION_ALL) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_collection_horizontal_pic, parent, false);
            return new PicCollectionViewHolder(view);
        } else if (viewType == TYPE_COLLECTION_SMALL || viewType == TYPE_COLLECTION_RECENT) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_collection, parent, false);
            return new CollectionViewHolderSmall(view);
        } else if (viewType == TYPE_COLLECTION_MID || viewType == TYPE_COLLECTION_CHALLENGE) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_collection, parent, false);
            return new CollectionViewHolderMid(view);
        } else if (viewType == TYPE_COLLECTION_LARGE) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_collection_vp2, parent, false);
            return new CollectionViewHolderLargeVP2(view);
        } else if (viewType == TYPE_COLLECTION_BANNER) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_collection_vp2, parent, false);
            return new BannerCollectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_collection_vp2, parent, false);
            return new BannerCollectionViewHolder(view);
        }
        
    }
    
    @Override
    public void onBindViewHolder(AbstractCollectionViewHolder viewHolder, int i) {
        int viewType = getItemViewType(i);
        if (viewType == TYPE_PLAIN_HORIZONTAL_PIC) {
            
            ((PicCollectionViewHolder) viewHolder).setCollection(modules.get(i)
                                                                        .getCollections()
                                                                        .get(0), getFirstUpperTitle(modules.get(i)));
        } else if (viewType == TYPE_COLLECTION_SMALL) {
            viewHolder.setCollectionList(modules.get(i));
        } else if (viewType == TYPE_COLLECTION_MID) {
            viewHolder.setCollectionList(modules.get(i));
        } else if (viewType == TYPE_COLLECTION_LARGE) {
            viewHolder.setCollectionList(modules.get(i));
        } else if (viewType == TYPE_COLLECTION_BANNER) {
            viewHolder.setCollectionList(modules.get(i));
        } else if (viewType == TYPE_COLLECTION_RECENT) {
            viewHolder.setCollectionList(modules.get(i));
        } else if (viewType == TYPE_COLLECTION_ALL) {
            PicCollectionViewHolder vh = (PicCollectionViewHolder) viewHolder;
            vh.setCollection(KEY_ALL, "All");
        } else if (viewType == TYPE_COLLECTION_CHALLENGE) {
            viewHolder.setCollectionList(modules.get(i));
        }
        
    }
    
    /**
     * Capitalises only the first character, for example "animals" becomes "Animals"; the title
     * must be non-empty for substring(0, 1).
     */
    private static String getFirstUpperTitle(CollectionModule module) {
        return module.getTitle()
                     .substring(0, 1)
                     .toUpperCase() + module.getTitle()
                                            .substring(1);
    }
    
    /**
     * Matching uses String.contains on the dirty string, so an id matches anywhere inside it,
     * including as part of a longer id. Each module is notified at most once because of the break.
     * Stamping the timestamp first makes the rebound holders rebuild their lists.
     */
    private void refreshExposedCountInner() {
        String dirtyIDs = currDirtyIDExposeCount;
        if (dirtyIDs == null) {
            return;
        }
        picModifyTimeStamp = System.currentTimeMillis();
        int moduleIndex = 0;
        for (CollectionModule module : modules) {
            // This branch increments here because continue skips the increment at the bottom of
            // the loop, which keeps moduleIndex equal to the adapter position.
            if (module.getType() == TYPE_PLAIN_HORIZONTAL_PIC) {
                moduleIndex++;
                continue;
            } else {
                for (String id : module.getCollections()) {
                    if (dirtyIDs.contains(id)) {
                        notifyItemChanged(moduleIndex);
                        DebugLog.log("图片完成", "刷新" + id + " 位置" + moduleIndex);
                        break;
                    }
                }
            }
            moduleIndex++;
        }
        currDirtyIDExposeCount = null;
        
    }
    
    /**
     * Only picture and all-pictures rows are checked. ALL rows refresh whenever any dirty string
     * is pending, and plain rows refresh when their first collection name occurs in it.
     */
    private void refreshExposedPicInner() {
        String dirtyIDs = currDirtyIDExposePic;
        if (dirtyIDs == null) {
            return;
        }
        int moduleIndex = 0;
        for (CollectionModule module : modules) {
            if (module.getType() == TYPE_PLAIN_HORIZONTAL_PIC || module.getType() == TYPE_COLLECTION_ALL) {
                String id;
                if (module.getType() == TYPE_COLLECTION_ALL) {
                    id = KEY_ALL;
                } else {
                    id = module.getCollections()
                                     .get(0);
                }
                if (module.getType() == TYPE_COLLECTION_ALL || dirtyIDs.contains(id)) {
                    // Dropping the cached list forces setCollection to query the database again
                    // when the row rebinds.
                    collectionPicMap.remove(id);
                    notifyItemChanged(moduleIndex);
                    DebugLog.log("图片完成", "刷新外面图" + moduleIndex);
                }
                
            }
            moduleIndex++;
        }
        currDirtyIDExposePic = null;
        
    }
    
    @SuppressLint("CheckResult")
    private void refreshRecentInner() {
        if (modules == null) {
            return;
        }
        // The recent list is read off the main thread. Recent modules get their collections
        // replaced and are notified on the main thread.
        Observable.fromCallable(() -> RecentRepository.getInstance()
                                                      .getRecent())
                      .subscribeOn(Schedulers.b())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(recent -> {
                          for (int i = 0; i < modules.size(); i++) {
                              if (modules.get(i)
                                         .getType() == TYPE_COLLECTION_RECENT) {
                                  modules.get(i).setCollections(recent);
                                  notifyItemChanged(i);
                              }
                          }
                      });
        
        
    }
    /**
     * Volatile because DiffAsyncTask reads modules off the main thread. setCollections sets it for
     * its own duration, and DiffAsyncTask's onPostExecute clears it.
     */
    private volatile boolean isUpdating =false;
    @Override
    public void onViewDetachedFromWindow(@NonNull AbstractCollectionViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        recordHolderPos(holder);
        holder.onOutOfScreen();
    }
    
    /**
     * Takes the first attached child of the linear manager, or of the grid manager if there is
     * none, and stores its adapter position and left pixel offset under the row's outer adapter
     * position. Nothing is stored when neither manager has a child.
     */
    private void recordHolderPos(AbstractCollectionViewHolder holder) {
        View outerView = holder.linearLayoutManager.getChildAt(0);
        if (outerView == null) {
            outerView = holder.gridLayoutManager.getChildAt(0);
        }
        if (outerView != null) {
            int offset = outerView.getLeft();
            int position = holder.linearLayoutManager.getPosition(outerView);
            positionMap.put(holder.getAdapterPosition(), position);
            offsetMap.put(holder.getAdapterPosition(), offset);
        }
    }
    
    /**
     * Each holder owns one horizontal linear manager and one two-row horizontal grid manager,
     * built from the outer context; subclasses attach one of them or their own.
     */
    public abstract class AbstractCollectionViewHolder extends RecyclerView.ViewHolder {
        LinearLayoutManager   linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        GridLayoutManager     gridLayoutManager   = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        ArrayList<CollectionConfig> holderCollections;
        CollectionModule module;
        View                  moduleHead;
        long                  lastTimestamp;
        
        public AbstractCollectionViewHolder(View v) {
            super(v);
            moduleHead = v.findViewById(R.id.module_head_container);
        }
        
        /**
         * isModuleNew ends true only when the holder already has configs whose names match the
         * module's collection names in order and the timestamp is unchanged; otherwise the list is
         * rebuilt. Example: holder [a, b] and module [a, c] leads to a rebuild.
         */
        public void setCollectionList(CollectionModule m) {
            List<String> collectionsInModule = m.getCollections();
            module = m;
            boolean isModuleNew;
            // First bind: nothing to compare, so the list is always built.
            if (holderCollections == null) {
                holderCollections = new ArrayList<>();
                isModuleNew = false;
            } else if (collectionsInModule.size() != holderCollections.size()) {
                isModuleNew = false;
            } else {
                //module长度一样
                isModuleNew = true;
                for (int i = 0; i < holderCollections.size(); i++) {
                    isModuleNew = holderCollections.get(i)
                                                   .getName()
                                                   .equals(collectionsInModule.get(i));
                    if (!isModuleNew) {
                        break;
                    }
                }
                
            }
            
            // A new picModifyTimeStamp forces a rebuild even if the names match; this is how
            // setCollections and count refreshes push changed configs into existing holders.
            if (lastTimestamp != picModifyTimeStamp) {
                isModuleNew = false;
                lastTimestamp = picModifyTimeStamp;
            }
            
            
            // Names missing from collections are skipped, so the holder list can be shorter than
            // the module list; its size then never matches and every bind rebuilds.
            if (!isModuleNew) {
                holderCollections.clear();
                for (String collectionName : collectionsInModule) {
                    CollectionConfig collectionConfig = collections.get(collectionName);
                    if (collectionConfig!= null) {
                        holderCollections.add(collectionConfig);
                    }
                }
                onCollectionListSet();
            }
            // Runs on every bind so subclasses can restore scroll even when the list was kept.
            afterCollectionListSet();
            
        }
        
        /**
         * 集合列表变化时调用
         */
        public void onCollectionListSet() {
        }
        
        /**
         * 无论后面是否刷新adapter，都会调用这个方法
         */
        public void afterCollectionListSet() {
        }
        
        
        public void onOutOfScreen() {
        }
    }
    
    /**
     * Head clicks open the navigator with the module title and the holder's current resolved
     * configs.
     */
    private class CollectionViewHolder extends AbstractCollectionViewHolder {
        
        public CollectionViewHolder(View view) {
            super(view);
            moduleHead.setOnClickListener(v -> {
                CollectionNavigator.open(v.getContext(), module.getTitle(), holderCollections);
            });
        }
    }
    
    /**
     * Shows one collection's pictures in a two-row horizontal grid; the head opens that
     * collection's config looked up by the name last bound.
     */
    private class PicCollectionViewHolder extends AbstractCollectionViewHolder {
        HorizontalPicAdapter adapter;
        RecyclerView         recyclerView;
        TextView             tv;
        Disposable subscribe;
        String               collectionName;
        
        public PicCollectionViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.collection_text_tv);
            recyclerView = view.findViewById(R.id.pic_recyclerview);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(DECORATION_SMALL_PIC);
            
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) moduleHead.getLayoutParams();
            params.height = 0;
            params.O = 0.11827957F;
            moduleHead.setOnClickListener(v -> {
                CollectionNavigator.open(v.getContext(), collections.get(collectionName));
            });
        }
        
        /**
         * Disposes a pending query so its result is not applied after the row leaves the screen.
         */
        @Override
        public void onOutOfScreen() {
            if (!subscribe.isDisposed()) {
                subscribe.dispose();
            }
        }
        
        /**
         * Disposes any earlier query and reuses or creates the adapter for this name. The list
         * then comes from collectionPicMap or, on a miss, from the database: all file names for
         * KEY_ALL, pictures by tag otherwise. The miss result is cached, and any error yields an
         * empty list. Results are applied on the main thread.
         */
        public void setCollection(String collectionName, String title) {
            tv.setText(title);
            boolean isAll = collectionName.equals(KEY_ALL);
            this.collectionName = collectionName;
            if (subscribe != null && !subscribe.isDisposed()) {
                subscribe.dispose();
            }
            if (picAdapterMap.containsKey(collectionName)) {
                adapter = picAdapterMap.get(collectionName);
            } else {
                adapter = new HorizontalPicAdapter(collectionName, context, lifecycleOwner);
                picAdapterMap.put(collectionName, adapter);
            }
            subscribe = Observable.<String>create(emitter -> emitter.onNext(collectionName))
                         .map(name -> {
                             
                             List<CBPicture> queryByCollection;
                             if (collectionPicMap.containsKey(name)) {
                                 queryByCollection = collectionPicMap.get(name);
                                 DebugLog.log("专辑列表", "命中缓存");
                             } else {
                                 PictureDao pictureDao = CBApp.database.getPictureDao();
                                 if (isAll) {
                                     queryByCollection = pictureDao.getAllFileNames();
                                 } else {
                                     queryByCollection = CBApp.instance.getPictureRepository().getPicturesByTag(name);
                                 }
                                 collectionPicMap.put(name, queryByCollection);
                                 DebugLog.log("专辑列表", "重新查询");
                             }
                             return queryByCollection;
                         })
                         .onErrorReturn(e -> new ArrayList<>())
                         .subscribeOn(Schedulers.b())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(list -> {
                             // Sets the adapter only when the RecyclerView holds a different one,
                             // so rebinding the same name does not reattach it.
                             if (recyclerView.getAdapter() == null || recyclerView.getAdapter() !=
                                     adapter) {
                                 recyclerView.setAdapter(adapter);
                             }
                             adapter.setPictures(list);
                             DebugLog.log("专辑列表", "设置横向图");
                             
                         });
            
        }
    }
    
    /**
     * Horizontal strip of collection cards; every scroll event records the position, so a rebind
     * restores the latest scroll rather than only the one saved at detach.
     */
    private class CollectionViewHolderSmall extends CollectionViewHolder {
        RecyclerView                       recyclerView;
        TextView                           tv;
        SmallCollectionHorizontalAdapter adapter;
        
        public CollectionViewHolderSmall(View view) {
            super(view);
            tv = view.findViewById(R.id.collection_text_tv);
            recyclerView = view.findViewById(R.id.collection_horizontal_recyclerview);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(DECORATION_SMALL_COLLECTION);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) moduleHead.getLayoutParams();
            params.height = 0;
            params.O = 0.13414635F;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    getOuterAdapter().recordHolderPos(CollectionViewHolderSmall.this);
                }
            });
        }
        
        final CollectionAdapter getOuterAdapter() {
            return CollectionAdapter.this;
        }
        
        @Override
        public void afterCollectionListSet() {
            // The position is captured before the post; the posted block runs after the current
            // layout. Recent rows always return to the start, while other rows restore the saved
            // position and pixel offset when both are present.
            int position = getAdapterPosition();
            recyclerView.post(() -> {
                if (CollectionAdapter.this.getItemViewType(position) == TYPE_COLLECTION_RECENT) {
                    linearLayoutManager.scrollToPosition(0);
                } else if (positionMap.containsKey(position) && offsetMap.containsKey(position)) {
                    linearLayoutManager.scrollToPositionWithOffset(positionMap.get(position), offsetMap.get(position));
                }
            });
            
        }
        
        @Override
        public void onCollectionListSet() {
            // The adapter is created once per holder and later reset with the same
            // holderCollections list, which setCollectionList has refilled in place.
            if (adapter == null) {
                adapter = new SmallCollectionHorizontalAdapter(holderCollections, finAllMap);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.resetData(holderCollections, finAllMap);
            }
            //分类显示
            tv.setText(getFirstUpperTitle(module));
            
        }
    }
    
    /**
     * Uses its own vertical two-column grid manager instead of the holder's shared managers, sized
     * by DECORATION_MID_COLLECTION.
     */
    private class CollectionViewHolderMid extends CollectionViewHolder {
        RecyclerView                      recyclerView;
        TextView                          tv;
        MidCollectionHorizontalAdapter adapter;
        
        
        public CollectionViewHolderMid(View view) {
            super(view);
            tv = view.findViewById(R.id.collection_text_tv);
            recyclerView = view.findViewById(R.id.collection_horizontal_recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(DECORATION_MID_COLLECTION);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) moduleHead.getLayoutParams();
            params.height = 0;
            params.O = 0.07066381F;
        }
        
        @Override
        public void onCollectionListSet() {
            if (adapter == null) {
                adapter = new MidCollectionHorizontalAdapter(holderCollections, finAllMap);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.resetData(holderCollections, finAllMap);
            }
            //分类显示
            tv.setText(CollectionAdapter.getFirstUpperTitle(module));
            
        }
    }
    
    
    /**
     * Carousel of large collection cards. The selected page is saved in positionMap under the
     * row's position so rebinds return to it; the zoom transformer is applied only on Lollipop and
     * later.
     */
    private class CollectionViewHolderLargeVP2 extends CollectionViewHolder {
        ViewPager2                     viewPager;
        TextView                       tv;
        LargeCollectionHorizontalViewPager2Adapter adapter;
        
        
        public CollectionViewHolderLargeVP2(View view) {
            super(view);
            tv = view.findViewById(R.id.collection_text_tv);
            viewPager = view.findViewById(R.id.collection_banner_vp);
            
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewPager.setPageTransformer(new ZoomPageTransformer(DimenUtils.of(null)));
            }
            viewPager.setOffscreenPageLimit(3);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Page 0 is never saved, so selecting it leaves the previously saved page in
                    // place.
                    if (position == 0) {
                        return;
                    }
                    positionMap.put(getAdapterPosition(), position);
                    DebugLog.log("大专辑", "滚到了" + position);
                    
                }
                
            });
            
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) moduleHead.getLayoutParams();
            params.height = 0;
            params.O = 33f / 355f;
            
        }
        
        @Override
        public void afterCollectionListSet() {
            // A saved page is restored in a post, without animation. Otherwise the row starts at
            // ten times the collection count, for example page 50 for 5 collections, or page 0 for
            // an empty list, and that page is saved.
            if (positionMap.containsKey(getAdapterPosition())) {
                viewPager.post(() -> {
                    viewPager.setCurrentItem(positionMap.get(getAdapterPosition()), false);
                    DebugLog.log("大专辑", "" + positionMap.get(getAdapterPosition()));
                });
                
            } else {
                viewPager.setCurrentItem(holderCollections.size() * 10, false);
                positionMap.put(getAdapterPosition(), holderCollections.size() * 10);
                DebugLog.log("大专辑", "初始" + holderCollections.size() * 10);
                
            }
        }
        
        @Override
        public void onCollectionListSet() {
            // Adapter created once and reset afterwards, mirroring the other card holders.
            if (adapter == null) {
                adapter = new LargeCollectionHorizontalViewPager2Adapter(holderCollections, finAllMap);
                viewPager.setAdapter(adapter);
            } else {
                adapter.resetData(holderCollections, finAllMap);
            }
            //分类显示
            tv.setText(CollectionAdapter.getFirstUpperTitle(module));
            
        }
    }
    
    /**
     * Banner carousel with a fixed title and a hidden head arrow; unlike CollectionViewHolder it
     * sets no head click listener. Page saving and restoring follow the same rules as the large
     * carousel.
     */
    private class BannerCollectionViewHolder extends AbstractCollectionViewHolder {
        ViewPager2                                   viewPager;
        BannerCollectionHorizontalViewPager2Adapter adapter;
        
        public BannerCollectionViewHolder(View view) {
            super(view);
            TextView tv = view.findViewById(R.id.collection_text_tv);
            tv.setText("Coloring Book");
            viewPager = view.findViewById(R.id.collection_banner_vp);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewPager.setPageTransformer(new ScalePageTransformer(DimenUtils.of(null)));
            }
            viewPager.setOffscreenPageLimit(3);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        return;
                    }
                    positionMap.put(getAdapterPosition(), position);
                    
                }
                
            });
            
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) moduleHead.getLayoutParams();
            lp.height = 0;
            lp.O = 33f / 199f;
            view.findViewById(R.id.collection_module_arrow)
                .setVisibility(View.INVISIBLE);
            
        }
        
        @Override
        public void afterCollectionListSet() {
            // Same restore rule as the large carousel: a saved page in a post, otherwise ten times
            // the collection count.
            if (positionMap.containsKey(getAdapterPosition())) {
                viewPager.post(() -> {
                    viewPager.setCurrentItem(positionMap.get(getAdapterPosition()), false);
                });
                
            } else {
                viewPager.setCurrentItem(holderCollections.size() * 10, false);
                positionMap.put(getAdapterPosition(), holderCollections.size() * 10);
                
            }
        }
        
        @Override
        public void onCollectionListSet() {
            // Unlike the other card adapters, the banner adapter receives only the configs, not
            // finAllMap.
            if (adapter == null) {
                adapter = new BannerCollectionHorizontalViewPager2Adapter(holderCollections);
                viewPager.setAdapter(adapter);
            } else {
                adapter.resetData(holderCollections);
            }
            
        }
        
    }
    
    
}
