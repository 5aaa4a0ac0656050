/*
 * Gives Db2 entities that own columns a sorted list of their TABLE_COLUMNS children and two lookup
 * maps built from that list, one keyed by plain name and one by DbObjectName.
 */
package com.quabevel.pro.db2.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public interface Db2EntityWithColumns extends Db2EntityWithSchema, SelectWithLimitSqlGenerator {

    default List<Db2Column> getColumnsSorted() {
        return getChildren().getEntities(EntityCategory.TABLE_COLUMNS, true);
    }

    @Override
    default Map<String, Db2Column> getColumnsByName() {
        // Collectors.toMap throws IllegalStateException if two columns share a key; both maps are
        // rebuilt on every call, so callers in loops should hold on to one.
        return getColumnsSorted().stream().collect(Collectors.toMap(AbstractModelEntity::getName, x -> x));
    }

    default Map<DbObjectName, Db2Column> getColumnsByEntityName() {
        return getColumnsSorted().stream().collect(Collectors.toMap(ModelEntity::getDbObjectName, x -> x));
    }
}
