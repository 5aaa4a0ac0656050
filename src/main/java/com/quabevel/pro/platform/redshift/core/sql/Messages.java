/*
 * Builds the message text reported when a reader supplies no constraints for the given object.
 */
package com.quabevel.pro.platform.redshift.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public final class Messages {

    private Messages() {}

    public static String getConstraintsNotProvidedByTheReader(final DbObjectFqn objectFqn) {
        return "Constraints are not provided by the reader:\n%s".formatted(objectFqn);
    }
}
