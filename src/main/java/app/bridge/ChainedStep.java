/*
 * A config step that runs a wrapped step and records that step's value as a named variable on the
 * request. It then returns the wrapped result unchanged. Equality and hashing cover both the
 * variable reference and the wrapped step, so two chains are equal only when both parts are.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ChainedStep extends ConfigSource2 {
    
    public final VariableRef first;
    
    
    public final ConfigSource2 second;
    
    public ChainedStep(VariableRef ref, ConfigSource2 next) {
        this.first = ref;
        this.second = next;
    }
    
    // Resolves the wrapped step and stores its value under this step's variable name.
    @Override
    public final StepResult resolveValue(AdRequest2 adRequest, AdContext adContext) {
        // The wrapped step runs before the variable is written, so it cannot see this variable's
        // new value.
        StepResult result = this.second.resolve(adRequest, adContext);
        adRequest.setVariable(this.first.name, result.value);
        return result;
    }
    
    @Override
    public final boolean equals(Object obj) {
        boolean secondEquals;
        if (this == obj) {
            return true;
        }
        // The cast below is reached only after the base class's equals has accepted obj.
        if (!super.equals(obj)) {
            return false;
        }
        ChainedStep other = (ChainedStep) obj;
        VariableRef ref = this.first;
        if (ref != null ? !ref.equals(other.first) : other.first != null) {
            return false;
        }
        ConfigSource2 next = this.second;
        ConfigSource2 otherNext = other.second;
        if (next != null) {
            secondEquals = next.equals(otherNext);
        } else {
            secondEquals = otherNext == null;
        }
        if (!secondEquals) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // The two hashes are combined as 31 × hash(first) + hash(second), with null counting as 0.
        // For example, part hashes 2 and 5 give 67.
        VariableRef ref = this.first;
        int hashCode = (ref != null ? ref.hashCode() : 0) * 31;
        ConfigSource2 next = this.second;
        return hashCode + (next != null ? next.hashCode() : 0);
    }
    
    @Override
    public final String toString() {
        return this.first + StringFog.decrypt("", "") + this.second;
    }
}
