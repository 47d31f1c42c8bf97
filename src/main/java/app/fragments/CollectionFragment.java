/*
 * Shows the collection list in a vertical RecyclerView and keeps a map from collection name to
 * title that it passes to the adapter. When UnionLoader.collectionStore emits a store,
 * loadCollections computes any missing titles on an io thread and then binds the store and map on
 * the main thread. Keys posted to the static pendingKeysLiveData go through applyKeys, which
 * recomputes those titles from the persisted store and tells the adapter which entries are
 * pending. An item decoration sizes each row by view type from the screen's short side, and the
 * activity's refresh signal redraws the list only when the screen sides change.
 */
package app.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.daily.UnionLoader;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.network.responsebean.CollectionStore;
import com.telsaren.colorbook.release.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;

import app.viewmodel.CollectionViewModel;

import app.abtest.AbTestConfig;
import app.collection.CollectionPrefs;
import app.collection2.CollectionAdapter;
import app.common.prefs.ScreenMetrics;

public class CollectionFragment extends Fragment {
    /**
     * Created in onCreateView; bindCollection and onCollectionsLoaded use it without a null check,
     * so they rely on the observers being registered after the view exists.
     */
    CollectionAdapter adapter;
    /**
     * Maps collection name to title. Entries are written on io-scheduler threads while the same
     * map is handed to the adapter on the main thread, which is why a concurrent map is used.
     */
    ConcurrentHashMap collectionTexts = new ConcurrentHashMap();

    /**
     * Screen sides recorded when the fragment is constructed; refreshAdapter compares them with
     * the current metrics to decide whether a redraw is needed.
     */
    public int lastWidth = ScreenMetrics.getCurrent().shortSide;
    public int lastHeight = ScreenMetrics.getCurrent().longSide;


    /**
     * Static, so a value posted here outlives any single fragment instance and reaches whichever
     * instance observes next; applyKeys resets it to null after use.
     */
    public static MutableLiveData<String> pendingKeysLiveData = new MutableLiveData<>();

    public static CollectionFragment newInstance() {
        CollectionFragment fragment = new CollectionFragment();
        return fragment;
    }

    RecyclerView collectionRecyclerView;
    public CollectionViewModel viewModel;
    /**
     * Builds a title only for names not yet in the map. A "collect_collection" entry gets its
     * collection title plus "/" and the expected picture count, e.g. title Ocean with count 12
     * gives "Ocean/12"; every other type uses the picture title. Runs on an io thread from
     * loadCollections.
     */
    private void cacheCollectionText(CollectionConfig ccfg) {
        //如果已经request过该文本，就不需要再重复request了
        if (!collectionTexts.containsKey(ccfg.getName())) {
            String key = ccfg.getName();
            String titleValue = "collect_collection".equals(ccfg.getType()) == true?
                    CBApp.app.getResolver().resolveCollectionTitle(key) + "/" + ccfg.getExpectedPicCount():
                    CBApp.app.getResolver().resolvePicTitle(key);
            collectionTexts.put(key, titleValue);
        }

    }

    /**
     * Runs on the main thread once every title of the store has been cached.
     */
    private void bindCollection(CollectionStore collectionStore) {
        adapter.updateStore(collectionStore, collectionTexts);
    }

    /**
     * The emitted value is not read; any signal triggers the size check in refreshAdapter.
     */
    private void onRefreshSignal(Long aLong) {
        refreshAdapter();
    }

    private void loadCollections(CollectionStore collectionStore) {
        // A null store leaves the adapter with whatever it showed before.
        if (collectionStore == null) {
            return;
        }

        // Elements are ignored after caching, so the store is bound once after every title is
        // cached, also when the collection list is empty.
        Observable.fromIterable(collectionStore.getCollections()).doOnNext(ccfg->cacheCollectionText(ccfg)).ignoreElements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> bindCollection(collectionStore));

    }

    /**
     * Recomputes one key's title from the store held by CollectionPrefs, not from the store last
     * emitted by UnionLoader, using the same rule as cacheCollectionText. A key with no matching
     * entry changes nothing. The one-element array lets this io-thread step raise a flag shared by
     * all keys of one applyKeys batch.
     */
    private void refreshCollection(boolean[] pendingInnerPicChanged, String key) {

        CollectionStore collectionStore = CollectionPrefs.getInstance().getStore();
        CollectionConfig matchedItem = collectionStore.getCollectionByKey(key);

        if (matchedItem != null) {

            String titleValue = "collect_collection".equals(matchedItem.getType()) == true ?
                    CBApp.app.getResolver().resolveCollectionTitle(key) + "/" + matchedItem.getExpectedPicCount() :
                    CBApp.app.getResolver().resolvePicTitle(key);
            // True when the key is absent or its stored title differs; e.g. a stored "Ocean/12"
            // against a recomputed "Ocean/13" is replaced and flags the batch.
            if ((collectionTexts.containsKey(key) && ((String)collectionTexts.get(key)).equals(titleValue) == false) ||
                    collectionTexts.containsKey(key) == false) {
                //发现一个需要更新的图片，保存时更新图片, 如果不需要更新，图片不变，就不更新图片
                collectionTexts.put(key, titleValue);
                pendingInnerPicChanged[0] = true;
            }
        }

    }

    /**
     * Runs on the main thread after every key of the batch has been processed. The inner-picture
     * refresh is requested only if some title changed, while the pending-collection mark and
     * banner reload happen for every batch that reaches here.
     */
    private void onCollectionsLoaded(final boolean[] pendingInnerPicChanged, final String keys, final String val) {

        if (pendingInnerPicChanged[0] == true) {
            adapter.setPendingInnerPic(keys);
        }
        adapter.setPendingCollection(keys);
        adapter.reloadBanners();
    }

    /**
     * The empty guard also absorbs the null this method posts at its end, which is delivered back
     * to this same observer.
     */
    private void applyKeys(String keys) {
        if (keys == null || keys.equals("")) {
            return;
        }

        // Written from the io thread by refreshCollection and read on the main thread in
        // onCollectionsLoaded. The subscription already holds keys, so clearing
        // pendingKeysLiveData right after subscribing leaves this batch intact.
        final boolean[] pendingInnerPicChanged = new boolean[1];

        // Pipes are stripped and the rest is split on "&": "|a|&|b|" becomes "a&b" and then the
        // keys a and b.
        String [] keySets = keys.replace("|", "").split("&");
        // The reduce keeps only the last key and acts as a completion signal for the whole batch.
        // It emits nothing when keySets is empty, as for keys "&", so onCollectionsLoaded is then
        // skipped.
        Observable.fromArray(keySets).doOnNext(key -> refreshCollection(pendingInnerPicChanged, key)).reduce((last, next)->last)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(val -> onCollectionsLoaded(pendingInnerPicChanged, keys, val));

        //把消息删除
        pendingKeysLiveData.setValue(null);
    }

    /**
     * Observers use the view lifecycle owner, so they stop with the view; on becoming active
     * LiveData hands each observer its latest value, so keys posted before this view existed are
     * still applied.
     */
    private void observeData() {
        final LifecycleOwner l = getViewLifecycleOwner();
        UnionLoader.collectionStore.observe(l, this::loadCollections);
        pendingKeysLiveData.observe(l, this::applyKeys);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called after onCreateView, so the adapter exists before the first stored value reaches
        // loadCollections or applyKeys.
        observeData();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // AbTestConfig's legacyFlag picks between two layouts; both must contain
        // collection_recyclerview.
        View rootView = inflater.inflate(AbTestConfig.getInstance().legacyFlag ? R.layout.fragment_collection_2024 :
                R.layout.fragment_collection, container, false);
        collectionRecyclerView = (RecyclerView)rootView.findViewById(R.id.collection_recyclerview);
        collectionRecyclerView.setItemViewCacheSize(10);
        // Built with the view lifecycle owner, so a new adapter is made for each new view.
        adapter = new CollectionAdapter(requireContext(), getViewLifecycleOwner());
        collectionRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        collectionRecyclerView.setAdapter(adapter);
        // Sets each child's size directly in its layout params; only the 16dp bottom gap goes
        // through outRect. Types 1, 7 and 9 add 0.2944 of the short side to a base of short side
        // times 50/360, types 2 and 6 add 0.5278, types 3 and 4 add 0.7. On a 360 px short side
        // the base is 50, so a type 3 row is 50 + 252 = 302 px tall. Types not listed keep their
        // inflated size.
        collectionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int position = parent.getChildAdapterPosition(view);
                int itemViewType = adapter.getItemViewType(position);

                ScreenMetrics metrics = ScreenMetrics.getInstance(null);
                int shortSide = metrics.shortSide;
                // item heights scale with the short side of the screen
                float bannerHeightFactor = shortSide * 50f / 360f;

                if (itemViewType == 1 || itemViewType == 7 || itemViewType == 9) {
                    view.getLayoutParams().width = metrics.shortSide;
                    view.getLayoutParams().height = (int)(bannerHeightFactor + metrics.shortSide * 0.29444444f);
                } else if (itemViewType == 2 || itemViewType == 6) {
                    view.getLayoutParams().width = metrics.shortSide;
                    view.getLayoutParams().height = (int)(bannerHeightFactor + metrics.shortSide * 0.5277778f);
                } else if (itemViewType == 3 || itemViewType == 4) {
                    view.getLayoutParams().width = metrics.shortSide;
                    view.getLayoutParams().height = (int)(bannerHeightFactor + metrics.shortSide * 0.7f);
                } else if (itemViewType == 5) {
                    // Type 5 keeps a 312:139 ratio over the width minus 48dp. With the legacy
                    // layout its height is status bar plus 72dp plus that part and its width is
                    // left as inflated; otherwise it adds the banner base like the other types.
                    float height = (shortSide - metrics.dpToPixelsInt(48)) / 312.0f * 139.0f;
                    if (AbTestConfig.getInstance().legacyFlag) {
                        view.getLayoutParams().height = (int) (metrics.statusBarHeight + metrics.dpToPixelsInt(72) + height);
                    } else {
                        view.getLayoutParams().width = metrics.shortSide;
                        view.getLayoutParams().height = (int) (bannerHeightFactor + height);
                    }
                } else if (itemViewType == 10) {
                    // Type 10 uses the same scheme with a 312:179 ratio.
                    float height = (shortSide - metrics.dpToPixelsInt(48)) / 312.0f * 179.0f;
                    view.getLayoutParams().width = metrics.shortSide;
                    view.getLayoutParams().height = (int) (bannerHeightFactor + height);
                }

                outRect.bottom = metrics.dpToPixelsInt(16);
            }
        });

        // Scoped to the activity, so the refresh signal is shared with whatever else in that
        // activity uses this view model.
        viewModel = new ViewModelProvider(getActivity()).get(CollectionViewModel.class);
        viewModel.refreshSignal.observe(getViewLifecycleOwner(), signal -> onRefreshSignal(signal));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Redraws only when either screen side differs from the recorded one; the recorded sides are
     * updated even while the adapter is still null. invalidateItemDecorations makes getItemOffsets
     * run again, which is where row heights are recomputed.
     */
    public void refreshAdapter() {
        if (lastHeight != ScreenMetrics.getCurrent().longSide || lastWidth != ScreenMetrics.getCurrent().shortSide) {
            lastWidth = ScreenMetrics.getCurrent().shortSide;
            lastHeight = ScreenMetrics.getCurrent().longSide;

            if (adapter != null) {
                adapter.notifyDataSetChanged();
                collectionRecyclerView.invalidateItemDecorations();
            }
        }
    }
}
