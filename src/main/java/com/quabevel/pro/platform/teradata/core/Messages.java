/*
 * Builds the text of Teradata error messages from the values passed in, using String.formatted.
 * Only static methods exist, and the private constructor blocks instances.
 */
package com.quabevel.pro.platform.teradata.core;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

    private Messages() { }

    /**
     * The column FQN is rendered through its toString.
     */
    public static String getNullabilityNotResolvedForColumnMessage(DbObjectFqn columnFqn) {
        return "Nullability is not resolved for column %s".formatted(columnFqn);
    }

    public static String getCategoryNotSupportedAsEntityTypeMessage(EntityCategory category) {
        return "Category %s is not supported as a Teradata SQL entity type".formatted(category);
    }

    public static String getPeriodWithTimeZoneMissingZoneMessage(String value) {
        // The parentheses make formatted apply to the whole concatenation; the newline puts the
        // offending value on its own line before the explanation.
        return ("PERIOD WITH TIME ZONE value is missing time zone information: %s.\n"
                + "The Teradata JDBC driver renders these values without offset"
                + " on display, so output values cannot be re-inserted as input"
                + " until the driver is fixed.").formatted(value);
    }

    /**
     * formatted binds only to the last literal here, which works because the single %s is in that
     * literal; a placeholder moved into the first literal would stay unformatted.
     */
    public static String getFailedToExtractPeriodBoundsMessage(String driverClassName) {
        return "Failed to extract PERIOD bound values via reflection"
                + " from driver struct of type %s".formatted(driverClassName);
    }

    public static String getDuplicatePrimaryIndexColumnMessage(String columnName) {
        return ("Primary index columns must be distinct; '%s' is listed more than once.")
                .formatted(columnName);
    }

    public static String getPrimaryIndexColumnNotInSchemaMessage(String columnName) {
        return ("Primary index column '%s' is not in the staged schema; "
                + "pick a column from the data to be inserted.").formatted(columnName);
    }

    /**
     * The FQN goes in through toString, and the TableKind code is shown quoted exactly as passed.
     */
    public static String getNonTableObjectExistsMessage(DbObjectFqn fqn, String tableKindCode) {
        return ("Cannot save into %s: an object with that name already exists and is not a table "
                + "(Teradata TableKind '%s').").formatted(fqn, tableKindCode);
    }
}
