/*
 * Builds the text of the error messages used by the Postgres metadata readers; each static method
 * fills a fixed template with its arguments and returns the string, with no shared state.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

    private Messages() {
        //NOP
    }

    /**
     * The count comes first and the FQN's own string form follows on a new line, so a count of 2
     * gives "2 objects found for the following FQN:" with the FQN on the next line.
     */
    public static String getMoreThanOneRoutineObtainedForTheFqnMessage(final int objectCount, final DbObjectFqn fqn) {
        return "%s objects found for the following FQN:\n%s".formatted(objectCount, fqn);
    }

    public static String getUnsupportedCategoryToGetSqlEntityTypeMessage(final EntityCategory category) {
        return "Entity category '%s' is not yet supported in coverting into SQL entity types".formatted(category);
    }

    public static String getUnsupportedRoutineCategoryMessage(final EntityCategory category) {
        return "Entity category '%s' is not yet supported in coverting into Postgres routine type".formatted(category);
    }

    public static String getUnsupportedComponentCategoryMessage(final EntityCategory category) {
        return "Entity category '%s' is not yet supported on getting component list".formatted(category);
    }

    /**
     * Here the FQN is rendered through SqlPathUtil as an SQL path, not through its own string form
     * as in the count message.
     */
    public static String getColumnNotFoundMessage(final DbObjectFqn fqn) {
        return "Column is not found:\n%s".formatted(SqlPathUtil.toSqlPathString(fqn));
    }

    /**
     * position is an Integer, so a null value is printed as "null" by the %s format.
     */
    public static String getColumnNotFoundWithIndexMessage(final DbObjectFqn fqn, Integer position) {
        return "Column with position %s is not found in the table:\n%s".formatted(position,
                SqlPathUtil.toSqlPathString(fqn));
    }

}
