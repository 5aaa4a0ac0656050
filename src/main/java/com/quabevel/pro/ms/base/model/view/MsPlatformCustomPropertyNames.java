/*
 * Fixed English labels that the extra-text generator appends to tree entries to show index and
 * constraint states.
 */
package com.quabevel.pro.ms.base.model.view;

public final class MsPlatformCustomPropertyNames {
    private MsPlatformCustomPropertyNames() {
    }

    public static final String UI_DISABLED = "Disabled";
    public static final String UI_ENFORCED = "Enforced";
    public static final String UI_NOT_ENFORCED = "Not Enforced";
    public static final String UI_UNIQUE = "Unique";
    public static final String UI_NOT_UNIQUE = "Not unique";
}
