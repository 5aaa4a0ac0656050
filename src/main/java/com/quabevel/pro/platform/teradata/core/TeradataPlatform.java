/*
 * Declares the Teradata Platform constant that TeradataEntityCategories passes when building its
 * own categories.
 */
package com.quabevel.pro.platform.teradata.core;

import com.quabevel.pro.platform.commonapi.Platform;

import lombok.experimental.UtilityClass;

@UtilityClass
public class TeradataPlatform {
    public static final Platform TERADATA =
        new Platform("Teradata", "Teradata");
}
