/*
 * Takes a snapshot of a bid configuration and renders its version and ids as a message. The
 * constructor copies each collection of BidConfig2 into an unmodifiable list or map but keeps only
 * the id list. describe() turns the ids into a sorted, de-duplicated, comma-separated string and
 * passes it with the version to MessageBuilder.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public final class BidIdSummary {
    public final int version;
    /**
     * This is a copy made at construction, so later changes to the config's id list do not show up
     * here.
     */
    public final List ids;

    public BidIdSummary(BidConfig2 bidConfig2) {
        this.version = bidConfig2.id;
        // Copies of the other collections are made but not kept
        DesugarCollections.unmodifiableList(new ArrayList(bidConfig2.dependencies));
        DesugarCollections.unmodifiableList(new ArrayList(bidConfig2.features));
        DesugarCollections.unmodifiableMap(new HashMap(bidConfig2.modes));
        this.ids = DesugarCollections.unmodifiableList(new ArrayList(bidConfig2.ids));
        DesugarCollections.unmodifiableList(new ArrayList(bidConfig2.limited));
    }

    public final String describe() {
        String csv;
        if (this.ids.isEmpty()) {
            csv = StringFog.decrypt("", "");
        } else {
            TreeSet treeSet = new TreeSet(); // Will store sorted, distinct integers
            for (Object id : this.ids) {
                if (id != null) {
                    // Each element is cast to Integer and nulls are skipped, so a list holding
                    // only nulls takes the same branch as an empty list.
                    treeSet.add((Integer) id);
                }
            }

            if (treeSet.isEmpty()) {
                csv = StringFog.decrypt("", "");
            } else {
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                // Example: ids [5, 2, 5, null] give "2,5", because the TreeSet sorts and drops the
                // duplicate and a comma goes before every number except the first.
                for (Integer num : (TreeSet<Integer>) treeSet) {
                    if (!first) {
                        sb.append(',');
                    }
                    sb.append(num);
                    first = false;
                }
                csv = sb.toString();
            }
        }

        // The version and the constant 13 are appended between fixed text pieces, and the csv goes
        // in as a separate argument.
        return MessageBuilder.build("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(this.version).append(StringFog.decrypt("", "")).append(13), csv);
    }
}
