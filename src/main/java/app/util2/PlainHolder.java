/*
 * Package-private base class with nothing beyond a public no-argument constructor.
 */
package app.util2;

class PlainHolder {

    public PlainHolder() {
    }
}
