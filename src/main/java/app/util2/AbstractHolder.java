package app.util2;

/**
 * Declares nothing, so subclasses get BaseHolder's behaviour unchanged.
 */
public abstract class AbstractHolder extends BaseHolder {

}
