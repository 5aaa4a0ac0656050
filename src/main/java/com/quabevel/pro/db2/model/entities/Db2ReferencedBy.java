/*
 * Represents the reverse side of a foreign key: a constraint on another entity that references
 * this entity's columns. Its header is rebuilt with an id computed from this entity's schema, the
 * referencing schema and entity, and the constraint's name. The referencing schema is kept as a
 * DbObjectName for building the referencing table's SQL path. DDL comes from a Db2-specific
 * generator.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractReferencedBy;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.sqlscript.Db2ReferencedByDdlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;

public class Db2ReferencedBy extends AbstractReferencedBy<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> implements DdlSqlGenerator {
    private final DbObjectName referencedBySchema;

    public Db2ReferencedBy(EntityHeader header,
                           Db2ColumnSet columns,
                           DbObjectName referencedByEntity,
                           Collection<DbObjectName> joinedColumnNames,
                           ForeignKeyActions actions,
                           DbObjectName referencedBySchema) {
        // The id is computed before the base constructor runs, by reading the schema through
        // columns.getParent(). The column set therefore needs a parent whose schema is reachable,
        // or this line throws.
        super(new EntityWithIdHeader(ModelEntityUtils.getReferencedById(columns.getParent().getSchema().getDbObjectName(),
                        referencedBySchema,
                        referencedByEntity,
                        header.getDbObjectName()),
                header),
                columns, referencedByEntity.getName(),
                joinedColumnNames.stream()
                        .map(DbObjectName::getName)
                        .toList(),
                actions);
        this.referencedBySchema = referencedBySchema;
    }

    @Override
    public String getReferencedByTableSqlPath() {
        // Formats the schema with %s, which uses DbObjectName's toString, whereas Db2ForeignKey
        // joins getName() with a dot.
        return String.format("%s.%s", referencedBySchema, getReferencedByEntityName());
    }

    @Override
    public String generateDdl() {
        return new Db2ReferencedByDdlGenerator(this).generate();
    }

    public DbObjectName getReferencedBySchema() {
        return referencedBySchema;
    }
}
