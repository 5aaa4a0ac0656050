/*
 * Holds fixed text for Redshift model code: a SQL-comment warning to emit when a user is renamed,
 * and formatted error messages about column parents and the table constraint cache. The private
 * constructor keeps the class from being instantiated.
 */
package com.quabevel.pro.platform.redshift.core.model;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class Messages {

    /**
     * Every line starts with "--" so the note can sit inside generated SQL as comments; the
     * closing quotes on the last line leave no trailing newline.
     */
    public static final String WARNING_RENAME_USER =
            """
                    -- Note:
                    -- When you rename a user, you must also change the user’s password.
                    -- The user name is used as part of the password encryption, so when a user is renamed, the password is cleared.
                    -- The user will not be able to log on until the password is reset.""";

    private Messages() {
    }

    public static String getNoObjectFqnIsProvidedForColumnOnReadingColumns(DbObjectName column,
                                                                           DbObjectName parentName) {
        // The parent name comes first: parent "orders" and column "id" give "orders.id".
        return "No parent FQN is provided for the %s.%s column on reading columns"
                .formatted(parentName.getName(), column.getName());
    }

    public static String getTableConstraintsAreNotCachedMessage(DbObjectFqn constraintFqn) {
        // The fqn is written through its toString on a new line after the colon, as in the two
        // messages below.
        return "A table constraints are not pre-cached:\n%s".formatted(constraintFqn);
    }

    public static String getConstraintIsNotFoundInTableConstraintCacheMessage(DbObjectFqn constraintFqn) {
        return "A table constraint is not found in pre-cached constraints:\n%s"
                .formatted(constraintFqn);
    }

    public static String getConstraintIsNotSupportedByTableConstraintCacheMessage(DbObjectFqn constraintFqn) {
        return "A table constraint is not supported by table constraint cache:\n%s"
                .formatted(constraintFqn);
    }
}
