/*
 * Gives column-bearing entities an empty override map and SQL prefixes taken from their parent.
 * getSqlPrefix uses the parent's plain name and getSqlFqnPrefix uses its qualified name. Under
 * schema "public" of database "sales", these are "public" and "sales.public".
 */
package com.quabevel.pro.generic.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;

import java.util.Map;

public interface GenericEntityWithColumns extends EntityWithColumns, SqlFqnSource {

    @Override
    default Map<String, Object> getOverrides() {
        return Map.of();
    }

    @Override
    default String getSqlPrefix() {
        return getParent().getName();
    }

    @Override
    default String getSqlFqnPrefix() {
        return getParent().getFqn();
    }

}
