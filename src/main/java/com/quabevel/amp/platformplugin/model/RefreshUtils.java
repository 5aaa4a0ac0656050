/*
 * Both helpers always throw a QuabevelRuntimeException for a failed or unsupported refresh; they
 * declare boolean but never return normally.
 */
package com.quabevel.amp.platformplugin.model;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.List;

public final class RefreshUtils {

    private RefreshUtils() {
    }

    public static boolean throwRefreshIsNotSupportedForTheEntity(final List<Object> path) {
        // The last path element names the entity; an empty path gives "null".
        var entityName = path.isEmpty() ? "null" : path.get(path.size() - 1).toString();

        throw new QuabevelRuntimeException(Messages.getRefreshIsNotSupportedForEntityMessage(entityName));
    }

    public static boolean rethrowRefreshException(List<Object> path, Throwable e) {
        // Elements are joined with "/", so path a, b reads 'a/b'.
        throw new QuabevelRuntimeException(Messages.getRefreshFailedMessage(
                String.join("/", path.stream().map(Object::toString).toList())), e);
    }
}
