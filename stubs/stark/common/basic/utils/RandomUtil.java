/* Stand-in for the maker's framework random helper. */
package stark.common.basic.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RandomUtil {

    /** Up to count items of list, picked at random without repeats (arr gives the array type). */
    public static <T> List<T> randomGetItems(List<T> list, int count, T[] arr) {
        List<T> items = new ArrayList<>(Arrays.asList(list.toArray(arr)));
        Collections.shuffle(items);
        return items.subList(0, Math.min(count, items.size()));
    }
}
