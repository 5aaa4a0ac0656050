/*
 * Describes a key that also names a referencing entity, that entity's table SQL path, its column
 * names and the ForeignKeyActions that apply, and it carries id info.
 * commaSeparatedReferencedByColumns joins those column names with ", " in the collection's
 * iteration order, so x and y give "x, y".
 */
package com.quabevel.amp.platformplugin.model.entities.api.key;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.Collection;

public interface ReferencedBy<EntityType extends EntityWithColumns, ColumnType extends EntityWithColumnsItem<EntityType>>
    extends Key<EntityType, ColumnType>, IdInfo {

  String getReferencedByEntityName();

  String getReferencedByTableSqlPath();

  Collection<String> getReferencedByColumnNames();

  ForeignKeyActions getActions();

  default String commaSeparatedReferencedByColumns() {
    return String.join(", ", this.getReferencedByColumnNames());
  }

  String getExistingColumnReferencedByColumn(int index);
}
