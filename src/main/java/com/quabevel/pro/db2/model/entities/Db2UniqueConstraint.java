/*
 * Db2 unique key over a column set of a Db2 entity with columns. It holds no extra state, and its
 * DDL comes from the shared BaseUniqueKeyDdlGenerator, which is given this constraint.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseUniqueKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseUniqueKeyDdlGenerator;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;

/**
 * Db2Table unique key implementation.
 */
public class Db2UniqueConstraint extends
        BaseUniqueKey<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>>
        implements DdlSqlGenerator {

    public Db2UniqueConstraint(EntityHeader header, Db2ColumnSet columns) {
        super(header, columns);
    }

    @Override
    public String generateDdl() {
        // A new generator is made on each call, so the output reflects the constraint's current
        // state.
        return new BaseUniqueKeyDdlGenerator<>(this).generate();
    }
}
