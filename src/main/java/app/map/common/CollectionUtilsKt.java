/*
 * Reports whether a collection has at least one element, treating null as empty.
 */
package app.map.common;

import java.util.Collection;

public final class CollectionUtilsKt {
    public static final <T> boolean isNotEmpty(Collection<? extends T> collection) {
        if (collection == null) {
            return false;
        }
        return !collection.isEmpty();
    }
}
