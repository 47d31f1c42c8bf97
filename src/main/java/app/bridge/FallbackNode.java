/*
 * Evaluates a try/fallback pair of node blocks. primary runs in a fresh child scope. If it throws,
 * fallback runs in another child scope in which the caught Throwable can be bound under key's
 * normalized name. When it falls back, the node records itself in the parent scope's caughtNodes,
 * and lineOffset later reads that record to shift positions past primary.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.HashMap;

public final class FallbackNode extends ConfigBase {
    public final NodeBlock primary;
    public final NodeBlock fallback;
    public final Identifier key;

    public FallbackNode(NodeBlock primary, NodeBlock fallback, Identifier key) {
        this.primary = primary;
        this.fallback = fallback;
        this.key = key;
    }

    @Override
    public final int length() {
        // Sum of both lengths minus one; for example, a primary of 3 and a fallback of 2 give 4.
        return this.primary.length() + this.fallback.length() - 1;
    }

    @Override
    public final int lineOffset(AdRequest2 adRequest) {
        // Returns 0 unless this node has fallen back in this request, and primary.length() - 1 if
        // it has; for example, a primary length of 3 gives 2.
        return !adRequest.caughtNodes.contains(this) ? 0 : this.primary.length() - 1;
    }

    @Override
    public final EvalResult evaluate(AdRequest2 scope, AdContext adContext) {
        // Catching Throwable means Errors from primary also trigger the fallback, not only
        // Exceptions.
        try {
            if (this.primary != null) {
                // The child scope gets an empty map, so primary starts with no bindings of its own
                // but keeps scope as its parent.
                return this.primary.execute(new AdRequest2(new HashMap(), scope, false), adContext);
            }
        } catch (Throwable th) {
            // With no fallback, the Throwable is swallowed and the result is an EvalResult holding
            // null. A Throwable thrown by fallback itself is not caught here and propagates.
            if (this.fallback != null) {
                // Recorded before fallback runs, so lineOffset reports the shift even if fallback
                // then throws.
                scope.caughtNodes.add(this);
                HashMap hashMap = new HashMap();
                if (this.key != null) {
                    // Without a key, the fallback scope starts empty and the Throwable cannot be
                    // reached by name.
                    hashMap.put(UrlNormalizer.normalize(this.key.name), th);
                }
                return this.fallback.execute(new AdRequest2(hashMap, scope, false), adContext);
            }
        }
        // Also reached when primary is null, since nothing then throws.
        return new EvalResult(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        FallbackNode other = (FallbackNode) obj;
        if (this.primary != null ? !this.primary.equals(other.primary) : other.primary != null) {
            return false;
        }
        if (this.fallback != null ? !this.fallback.equals(other.fallback) : other.fallback != null) {
            return false;
        }
        return this.key != null ? this.key.equals(other.key) : other.key == null;
    }

    @Override
    public final int hashCode() {
        return (((this.primary != null ? Arrays.hashCode(this.primary.body) : 0) * 31 + (this.fallback != null ? Arrays.hashCode(this.fallback.body) : 0)) * 31) + (this.key != null ? this.key.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "") + this.primary + StringFog.decrypt("", "") + this.key + StringFog.decrypt("", "") + this.fallback;
    }
}
