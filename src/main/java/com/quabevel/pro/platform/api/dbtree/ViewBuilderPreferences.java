/*
 * Immutable pair of display switches, created through the Lombok builder, for hiding unnecessary
 * and empty categories.
 */
package com.quabevel.pro.platform.api.dbtree;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class ViewBuilderPreferences {

    private final boolean hideUnnecessaryCategories;
    private final boolean hideEmptyCategories;
}
