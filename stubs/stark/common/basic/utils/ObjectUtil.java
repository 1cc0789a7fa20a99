/* Stand-in for the maker's framework: creates a fragment from its class. */
package stark.common.basic.utils;

import androidx.fragment.app.Fragment;

public class ObjectUtil {

    public static <T extends Fragment> T createFragment(Class<T> clz) {
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't create " + clz, e);
        }
    }
}
