/*
 * Constant display labels for custom properties; the private constructor prevents instantiation.
 */
package com.quabevel.pro.db2.model.view;

public final class Db2CustomPropertyNames {
    public static final String UI_CAST_FUNCTION = "Cast function";
    public static final String UI_ASSIGN_FUNCTION = "Assign function";

    private Db2CustomPropertyNames() {
    }
}
