/*
 * Package-private class extending k_2, with a no-argument constructor that only calls super.
 */
package util.lazy;

import util.lazy.k_2;

class LazyImpl extends k_2 {
    public LazyImpl() {
        super();
    }
}
