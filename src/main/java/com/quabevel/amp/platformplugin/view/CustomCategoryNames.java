/*
 * Display names for custom categories, kept as fixed string constants; the private constructor
 * stops the holder from being instantiated.
 */
package com.quabevel.amp.platformplugin.view;

public final class CustomCategoryNames {
    public static final String EXTERNAL_TABLE_OPTIONS = "Options";
    public static final String DISTRIBUTED_ON = "Distributed On";
    public static final String ORGANIZED_ON = "Organized On";
    public static final String CONFIGURATION_VARIABLES = "Configuration variables";

    private CustomCategoryNames() {}
}
