/*
 * Represents a foreign key in another table that points at this entity, seen from the referenced
 * side. Unlike YellowbrickForeignKey, it wraps the given header with a computed id, and it keeps
 * the foreign-key properties for later reads.
 */
package com.quabevel.pro.yellowbrick.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractReferencedBy;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickReferencedBy
    extends AbstractReferencedBy<YellowbrickEntityWithColumns, YellowbrickColumn>
    implements YellowbrickTableConstraint, PostgresPlatformReferencedBy<YellowbrickEntityWithColumns, YellowbrickColumn> {
    private final PostgresPlatformForeignKeyProperties foreignKeyProperties;

    public YellowbrickReferencedBy(EntityHeader header,
                                   YellowbrickColumnSet fkColumns,
                                   PostgresPlatformForeignKeyProperties foreignKeyProperties) {
        // The id is derived from four names: this entity's schema, the other schema, the other
        // table and the constraint name. It is computed in the super call arguments, before any
        // field is set, so fkColumns must already reach a parent with a schema.
        super(
            new EntityWithIdHeader(ModelEntityUtils.getReferencedById(
                fkColumns.getParent().getSchema().getName(),
                foreignKeyProperties.getOtherSchemaName(),
                foreignKeyProperties.getOtherTableName(),
                header.getName()
            ), header),
            fkColumns,
            foreignKeyProperties.getOtherTableName(),
            foreignKeyProperties.getOtherTableColumnNames(),
            foreignKeyProperties.getActions()
        );
        this.foreignKeyProperties = foreignKeyProperties;
    }

    /**
     * Returns the same value as the interface default, the name of the owning entity's schema.
     */
    @Override
    public DbObjectName getSchemaName() {
        return getSchema().getDbObjectName();
    }

    @Override
    public PostgresPlatformForeignKeyProperties getForeignKeyProperties() {
        return foreignKeyProperties;
    }
}
