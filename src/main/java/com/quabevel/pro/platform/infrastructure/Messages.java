/*
 * Builds the error text for a lookup that finds no cached children of the given category under an
 * object's fqn.
 */
package com.quabevel.pro.platform.infrastructure;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public final class Messages {
    private Messages() {
    }

    public static String getNoCachedComponentsMessage(DbObjectFqn fqn, Object category) {
        return "No cached children of %s category found:\n%s".formatted(category, fqn);
    }
}
