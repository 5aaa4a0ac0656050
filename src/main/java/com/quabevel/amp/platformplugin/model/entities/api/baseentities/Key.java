/*
 * Describes a constraint key as a list of columns that belong to one entity with columns, plus
 * that owning entity and a flag telling whether its name was generated. Column names are read
 * through getName, either as a list or as a single string joined with ", ", so columns a and b
 * give "a, b".
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

import java.util.List;
import java.util.stream.Collectors;

public interface Key<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
    extends ModelEntity, OverrideSource {

  List<ColumnType> getColumns();

  default List<String> getColumnNames() {
    return getColumns().stream().map(NameSource::getName).toList();
  }

  EntityType getEntity();

  default String commaSeparatedColumns() {
    return getColumns().stream().map(NameSource::getName).collect(Collectors.joining(", "));
  }

  Boolean getIsNameGenerated();
}
