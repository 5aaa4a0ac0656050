/*
 * Base type for all generators here: a name source and override source that also reports its
 * entity category.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

public interface SqlGenerator extends NameSource, OverrideSource {
    EntityCategory getCategory();
}
