/*
 * Describes a key that also names a joined entity, that entity's SQL path, its column names and
 * fully qualified name parts, and the ForeignKeyActions that apply. commaSeparatedJoinedColumns
 * joins the joined column names with ", " in the collection's iteration order, so x and y give "x,
 * y".
 */
package com.quabevel.amp.platformplugin.model.entities.api.key;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;

public interface ForeignKey<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
    extends Key<EntityType, ColumnType> {

  String getJoinedEntityName();

  Collection<String> getJoinedColumnNames();

  String getJoinedEntitySqlPath();

  ForeignKeyActions getActions();

  default String commaSeparatedJoinedColumns() {
    return String.join(", ", this.getJoinedColumnNames());
  }

  String getExistingColumnJoinedColumn(int index);

  List<String> getJoinedFqn();
}
