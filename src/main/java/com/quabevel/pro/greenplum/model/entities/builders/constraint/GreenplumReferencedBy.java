/*
 * Models a foreign key that points from a Greenplum table to another table, joining the generic
 * referenced-by base class with the Postgres-platform foreign-key properties it was built from.
 * The constructor derives the entity id and passes the other table's name and column names, plus
 * the actions, to the base class. The properties object is kept whole so getForeignKeyProperties
 * can return it later.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractReferencedBy;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;

public class GreenplumReferencedBy
        extends AbstractReferencedBy<GreenplumEntityWithColumns, GreenplumColumn>
        implements GreenplumTableConstraint, PostgresPlatformReferencedBy<GreenplumEntityWithColumns, GreenplumColumn> {

    /**
     * Stored as given, with no null check; getForeignKeyProperties returns this same reference.
     */
    private final PostgresPlatformForeignKeyProperties foreignKeyProperties;

    public GreenplumReferencedBy(EntityHeader header, GreenplumColumnSet fkColumns, PostgresPlatformForeignKeyProperties foreignKeyProperties) {
        // The id is built from four parts: the schema of the foreign-key columns' parent, the
        // other schema, the other table and the constraint name. fkColumns must therefore already
        // have a parent with a schema, or this throws before the object exists.
        super(new EntityWithIdHeader(ModelEntityUtils.getReferencedById(
                fkColumns.getParent().getSchema().getName(),
                foreignKeyProperties.getOtherSchemaName(),
                foreignKeyProperties.getOtherTableName(),
                header.getName()), header),
                fkColumns,
                foreignKeyProperties.getOtherTableName(),
                foreignKeyProperties.getOtherTableColumnNames(),
                foreignKeyProperties.getActions()
                );
        this.foreignKeyProperties = foreignKeyProperties;
    }

    @Override
    public DbObjectName getSchemaName() {
        // Resolved through the default getSchema in GreenplumTableConstraint, which is the
        // constrained entity's schema.
        return getSchema().getDbObjectName();
    }

    @Override
    public PostgresPlatformForeignKeyProperties getForeignKeyProperties() {
        return foreignKeyProperties;
    }
}
