/*
 * Describes a statistic over a list of columns of one entity with columns, with its text form and
 * override data.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;

import java.util.List;

public interface Statistic<EntityType extends EntityWithColumns, ColumnType extends Column<EntityType>>
        extends OverrideSource {

    List<ColumnType> getColumns();

    EntityType getEntity();

    String statisticText();
}
