/*
 * Builds recommendations from the pending pictures in two passes. The first pass takes the names
 * from preferred, in the order given. The second adds pictures whose pure types overlap the given
 * types, skipping finished ones, the key picture and any already chosen, and stops once limit is
 * reached. The list is then cut to limit. limit and preferred are the hooks subclasses override.
 */
package app.recommend;

import com.telsaren.colorbook.CBApp;
import com.telsaren.colorbook.db.entity.CBPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recommends unfinished pictures sharing a category with the given types, in catalogue order,
 * leaving out the picture itself.
 */
public class TypeRecommender {

    protected int limit() {
        return 12;
    }

    /**
     * Names placed before the category matches, in this order.
     */
    protected List<String> preferred(String key) {
        return Collections.emptyList();
    }

    public List<CBPicture> recommend(List<String> types, String key) {
        List<CBPicture> all = CBApp.dataManager.getDatabase().getPictureDao().getPendingPictures();
        List<CBPicture> result = new ArrayList<>();
        for (String name : preferred(key)) {
            for (CBPicture pic : all) {
                // This pass has no cap. With limit 12 and 15 matching names, the category loop
                // stops at once and the cut at the end keeps the first 12.
                if (pic.getFileName().equals(name) && !pic.isFinished() && !result.contains(pic)) {
                    result.add(pic);
                }
            }
        }
        for (CBPicture pic : all) {
            if (result.size() >= limit()) {
                break;
            }
            // Collections.disjoint is true when no type is shared, so only pictures sharing at
            // least one type are added.
            if (pic.isFinished() || pic.getFileName().equals(key) || result.contains(pic)
                    || Collections.disjoint(pic.getPureTypes(), types)) {
                continue;
            }
            result.add(pic);
        }
        // subList returns a view backed by result, not a copy.
        return result.size() > limit() ? result.subList(0, limit()) : result;
    }
}
