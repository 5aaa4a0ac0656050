/*
 * Places a Db2 entity under its parent schema and derives both its qualified name and its SQL
 * prefix from that schema's name.
 */
package com.quabevel.pro.db2.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.db2.model.entities.Db2OverrideSource;
import com.quabevel.pro.db2.model.entities.Db2Schema;

public interface Db2EntityWithSchema extends ModelEntity, NameAsSqlPathSource, Db2OverrideSource,
        SqlFqnSource {

    @Override
    default Db2Schema getSchema() {
        // The parent must be a Db2Schema; any other parent makes this cast throw
        // ClassCastException.
        return (Db2Schema) getParent();
    }

    @Override
    default String getFqn() {
        // Example: schema SALES and name ORDERS give SALES.ORDERS.
        return String.format("%s.%s", getSchema().getName(), getName());
    }

    @Override
    default String getSqlFqnPrefix() {
        return getSchema().getName();
    }
}
