/*
 * Foreign key model for a Greenplum entity. The base foreign-key class receives the local columns
 * plus the referenced table name, its column names and the actions, all taken from the properties.
 * This class keeps those properties to answer questions about the referenced table. The referenced
 * table is located by the schema and table name in the properties and by the local entity's
 * database.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;

import java.util.List;

public class GreenplumForeignKey extends AbstractForeignKey<GreenplumEntityWithColumns, GreenplumColumn>
      implements GreenplumTableConstraint, PostgresPlatformForeignKey<GreenplumEntityWithColumns, GreenplumColumn> {

    private final PostgresPlatformForeignKeyProperties foreignKeyProperties;

    public GreenplumForeignKey(EntityHeader header,
                               GreenplumColumnSet fkColumns,
                               PostgresPlatformForeignKeyProperties foreignKeyProperties) {
        // The properties are read before the field is set, so they must be non-null when the
        // constructor is called.
        super(header, fkColumns, foreignKeyProperties.getOtherTableName(),
            foreignKeyProperties.getOtherTableColumnNames(), foreignKeyProperties.getActions());

        this.foreignKeyProperties = foreignKeyProperties;
    }

    @Override
    public DbObjectName getSchemaName() {
        return getSchema().getDbObjectName();
    }

    @Override
    public String getJoinedEntitySqlPath() {
        return foreignKeyProperties.getOtherTableSqlPath();
    }

    @Override
    public List<String> getJoinedFqn() {
        // Builds a three-part path of database, schema and table. The database comes from the
        // parent of this key's own columns, so the referenced table is placed in the same database
        // as this one. List.of rejects nulls, so none of the three parts may be null.
        return List.of(columns.getParent().getDatabase().getName(),
            foreignKeyProperties.getOtherSchemaName(),
            foreignKeyProperties.getOtherTableName());
    }

    @Override
    public PostgresPlatformForeignKeyProperties getForeignKeyProperties() {
        return foreignKeyProperties;
    }
}
