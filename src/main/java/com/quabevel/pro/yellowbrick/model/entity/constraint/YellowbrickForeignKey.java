/*
 * Represents a foreign key on a Yellowbrick entity, built from a constraint header, the
 * constrained columns and foreign-key properties. The constructor passes the referenced table
 * name, its column names and the actions to the base foreign key. It also keeps the whole
 * properties object, which is read later for the joined-entity SQL path and the qualified name.
 */
package com.quabevel.pro.yellowbrick.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

import java.util.List;

public class YellowbrickForeignKey
    extends AbstractForeignKey<YellowbrickEntityWithColumns, YellowbrickColumn>
    implements YellowbrickTableConstraint, PostgresPlatformForeignKey<YellowbrickEntityWithColumns, YellowbrickColumn> {
    private final PostgresPlatformForeignKeyProperties foreignKeyProperties;

    public YellowbrickForeignKey(EntityHeader header,
                                 YellowbrickColumnSet fkColumns,
                                 PostgresPlatformForeignKeyProperties foreignKeyProperties) {
        super(
            header,
            fkColumns,
            foreignKeyProperties.getOtherTableName(),
            foreignKeyProperties.getOtherTableColumnNames(),
            foreignKeyProperties.getActions()
        );
        this.foreignKeyProperties = foreignKeyProperties;
    }

    /**
     * Same result as the interface default: the DbObjectName of the schema that owns the
     * constrained entity.
     */
    @Override
    public DbObjectName getSchemaName() {
        return getSchema().getDbObjectName();
    }

    @Override
    public String getJoinedEntitySqlPath() {
        return foreignKeyProperties.getOtherTableSqlPath();
    }

    /**
     * Three parts: the database of the column set's parent entity, then the referenced schema and
     * table. For example, database sales with other schema public and table orders gives [sales,
     * public, orders]. The database part always comes from this side of the key, not from the
     * properties, and List.of throws NullPointerException if any part is null.
     */
    @Override
    public List<String> getJoinedFqn() {
        return List.of(
            columns.getParent().getDatabase().getName(),
            foreignKeyProperties.getOtherSchemaName(),
            foreignKeyProperties.getOtherTableName()
        );
    }

    @Override
    public PostgresPlatformForeignKeyProperties getForeignKeyProperties() {
        return foreignKeyProperties;
    }
}
