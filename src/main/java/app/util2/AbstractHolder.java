package app.util2;

/**
 * Declares nothing, so subclasses get PlainHolder's behaviour unchanged.
 */
public abstract class AbstractHolder extends PlainHolder {

}
