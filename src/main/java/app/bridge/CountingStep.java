/*
 * Runs a keyed step and stores its numeric result plus one as the request's count under the step
 * key, then returns the result unchanged; a result of 2 stores 3.
 */
package app.bridge;

public final class CountingStep extends ConfigSource2 {
    
    public final KeyedStep step;

    public CountingStep(KeyedStep step) {
        super();
        this.step = step;
    }

    @Override
    public final StepResult execute(AdRequest2 request, AdContext context) {
        StepResult result = this.step.run(request, context);
        Number count = result.getNumber();
        request.setCount(this.step.key, count.intValue() + 1);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The cast below assumes super.equals has already rejected objects of other classes.
        if (!super.equals(obj)) {
            return false;
        }
        KeyedStep other = ((CountingStep) obj).step;
        KeyedStep own = this.step;
        if (own != null) {
            return own.equals(other);
        }
        return other == null;
    }

    @Override
    public final int hashCode() {
        KeyedStep own = this.step;
        // Mixes the class hash with the step hash, using 0 for a null step, in line with equals.
        return (CountingStep.class.hashCode() * 31) + (own != null ? own.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringHelper.build("", "", new StringBuilder().append(this.step.key));
    }
}
