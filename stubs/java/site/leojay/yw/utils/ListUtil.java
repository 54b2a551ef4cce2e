/* Replacement for the outside library site.leojay.yw.utils (not served by any registry): list mapping. */
package site.leojay.yw.utils;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public class ListUtil {

    /** A new list of each element mapped, in order. */
    public static <T, R> List<R> map(List<T> list, MapListener<T, R> listener) {
        List<R> result = new ArrayList<>(list.size());
        for (T item : list) {
            result.add(listener.map(item));
        }
        return result;
    }

    public interface MapListener<T, R> {
        R map(T item);
    }
}
