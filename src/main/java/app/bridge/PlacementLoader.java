/*
 * A ListFunction that expects a Repository and a String id as its first two arguments. It loads
 * the Placement stored under that id and returns the value from get() on the loaded result.
 */
package app.bridge;

import com.vungle.warren.model.Placement;
import com.vungle.warren.persistence.Repository;

import java.util.ArrayList;

public final class PlacementLoader implements ListFunction {
    public final PlacementSource2 loader;

    public PlacementLoader(PlacementSource2 loader) {
        this.loader = loader;
    }

    @Override
    public final Object invoke(ArrayList args, ExtractorContext context) {
        Repository repository = (Repository) args.get(0);
        String id = (String) args.get(1);
        return repository.load(id, Placement.class).get();
    }
}
