/*
 * Formats the error text used when an entity category cannot be handled while removing a database
 * prefix, putting the category and then the FQN on separate lines.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader.ddl;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

    private Messages() {}

    public static String getCategoryNotSupportedOnRemovingDatabasePrefixMessage(
        EntityCategory category, DbObjectFqn fqn) {
        return "Category %s is not supported on removing database prefix:\n%s".formatted(category, fqn);
    }
}
