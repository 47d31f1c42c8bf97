/*
 * A holder for nested lists. The level at index 0 is created up front, and the depth counter
 * starts at zero.
 */
package app.bridge;

import java.util.ArrayList;

public final class NestedListHolder {
    
    public final ArrayList levels = new ArrayList();
    public int depth = 0;
    
    public NestedListHolder() {
        this.levels.add(0, new ArrayList());
    }
}
