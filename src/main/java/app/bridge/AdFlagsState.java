/*
 * Immutable value holding two boolean flags and a read-only copy of a list of entries, with
 * equality, hashing and a text form built from all three fields.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;

public final class AdFlagsState {
    public final boolean enabled;
    public final boolean tracking;
    public final List entries;

    public AdFlagsState(boolean enable, boolean debug, ArrayList logFlags) {
        this.enabled = enable;
        this.tracking = debug;
        // The caller's list is copied before being wrapped read-only, so later changes to the
        // passed ArrayList don't show through entries; a null list throws NullPointerException
        // here.
        this.entries = DesugarCollections.unmodifiableList(new ArrayList<>(logFlags));
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            // Requires the exact same class rather than instanceof, which for a final class only
            // rules out null and other types.
            if (object != null && this.getClass() == object.getClass()) {
                AdFlagsState other = (AdFlagsState) object;
                if (this.enabled != other.enabled) {
                    return false;
                } else if (this.tracking != other.tracking) {
                    return false;
                } else {
                    return this.entries.equals(other.entries);
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash over the same three fields that equals compares; for
        // example enabled=true and tracking=false give 31*1+0=31, then 961 plus the list hash.
        int result = this.enabled ? 1 : 0;
        result = 31 * result + (this.tracking ? 1 : 0);
        result = 31 * result + this.entries.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + this.enabled + StringFog.decrypt("", "") + this.tracking + StringFog.decrypt("", "") + this.entries + "}";
    }
}
