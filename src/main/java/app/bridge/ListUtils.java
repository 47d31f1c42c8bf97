/*
 * getListAt combines the two checks, so a missing index or a non-List element yields a fresh empty
 * list instead of an exception.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

// List element type-check helpers
public abstract class ListUtils {
    public static boolean isInstanceAt(List list, int index, Class clazz) {
        Object object = list.get(index);
        // A null element counts as matching any class, so callers must still handle null.
        return object == null || clazz.isAssignableFrom(object.getClass());
    }

    public static Object getCheckedAt(List list, int index, Class clazz) {
        Object object = list.get(index);
        if (object == null || clazz.isAssignableFrom(object.getClass())) {
            return object;
        }
        // The message joins the actual class name and the expected class name.
        throw new ClassCastException(StringFog.decrypt("", "") + object.getClass().getName()
                + StringFog.decrypt("", "") + clazz.getName());
    }

    public static List getListAt(List list, int index) {
        List res = new ArrayList();
        if (list.size() <= index) {
            return res;
        }
        if (ListUtils.isInstanceAt(list, index, List.class)) {
            Object obj = ListUtils.getCheckedAt(list, index, List.class);
            // A null element passes both checks, so null is returned here rather than the empty
            // list.
            return (List) obj;
        }
        return res;
    }
}
