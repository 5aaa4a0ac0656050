/*
 * Represents the primary key of a Db2 entity with columns. It passes its header and column set to
 * the generic primary key and produces DDL through the shared primary-key generator.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BasePrimaryKeyDdlGenerator;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;

public class Db2PrimaryKey extends BasePrimaryKey<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> implements DdlSqlGenerator {
    public Db2PrimaryKey(EntityHeader header,
                            Db2ColumnSet columns) {
        // Unlike Db2CheckConstraint and Db2Index, no parent is passed; only the header and the
        // columns reach the base class.
        super(header, columns);
    }

    @Override
    public String generateDdl() {
        return new BasePrimaryKeyDdlGenerator<>(this).generate();
    }
}
