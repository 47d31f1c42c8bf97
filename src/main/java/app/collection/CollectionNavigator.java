/*
 * Opens the screen for one collection, or the all-collections screen when none is given, and logs
 * the click. It also opens a titled list of collections; both methods start activities directly
 * from the given context.
 */
package app.collection;

import android.content.Context;
import android.content.Intent;

import app.daily.UnionLoader;

import com.telsaren.colorbook.network.responsebean.CollectionConfig;
import com.telsaren.colorbook.ui.activity.CollectCollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.CollectionAllActivity;
import com.telsaren.colorbook.ui.activity.CollectionDetailActivity;
import com.telsaren.colorbook.ui.activity.CollectionListActivity;
import com.telsaren.colorbook.ui.activity.PictureSourceChallengeActivity;

import java.util.ArrayList;

import app.analytics.FlurryVersions;

import popupqueue.PopupQueue;
import popupqueue.PrioritizedItem;

public abstract class CollectionNavigator {
    public static void startCollection(Context context, CollectionConfig collectionConfig) {
        Intent intent;
        // A null config is logged as "All" and leads to CollectionAllActivity.
        String loggingCollectionName = collectionConfig == null ? "All" : collectionConfig.getName();
        FlurryVersions.recordParam(loggingCollectionName, "CLICK_COLLECTION", "CLICK_COLLECTION");
        if (collectionConfig != null) {
            // If the pending promo popup is for this same collection, the popup info is dropped
            // and promo items are cancelled from the popup queue.
            if (UnionLoader.popInfo.getValue() != null &&
                    UnionLoader.popInfo.getValue().popName.equals(collectionConfig.getName())) {
                UnionLoader.popInfo.postValue(null);
                PopupQueue.getInstance().cancelType(PrioritizedItem.TYPE_PROMO);
            }
            // Challenge takes precedence over collect mode, and everything else opens the normal
            // detail screen; the config travels as the "collection" extra.
            if (collectionConfig.isChallenge()) {
                intent = (new Intent(context, PictureSourceChallengeActivity.class));
            } else if (collectionConfig.collectModeCollection()) {
                intent = (new Intent(context, CollectCollectionDetailActivity.class));
            } else {
                intent = (new Intent(context, CollectionDetailActivity.class));
            }
            intent.putExtra("collection", collectionConfig);
        } else {
            intent = (new Intent(context, CollectionAllActivity.class));
        }
        context.startActivity(intent);
    }

    /**
     * The title, big-cell flag and list travel as the extras "title", "show_big_cell" and
     * "collections".
     */
    public static void openCollectionList(Context context, String title, ArrayList<CollectionConfig> collectionConfig, boolean bigCellHeader) {
        FlurryVersions.hasFeature("CLICK_MODULE", title);
        Intent intent = new Intent(context, CollectionListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("show_big_cell", bigCellHeader);
        intent.putExtra("collections", collectionConfig);
        context.startActivity(intent);
    }
}
