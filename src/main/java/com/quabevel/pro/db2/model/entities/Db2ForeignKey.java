/*
 * Represents a foreign key on a Db2 entity, recording the schema, entity and columns it points to.
 * The constructor reduces the target entity and column identifiers to plain name strings for the
 * generic base class. The target schema is kept whole as a DbObjectName and is combined with the
 * entity name whenever the joined path or qualified name is requested.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseForeignKeyDdlGenerator;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;

public class Db2ForeignKey extends AbstractForeignKey<Db2EntityWithColumns, EntityWithColumnsItem<Db2EntityWithColumns>> implements DdlSqlGenerator {
    private final DbObjectName joinedSchema;

    public Db2ForeignKey(EntityHeader header,
                         Db2ColumnSet columns,
                         DbObjectName joinedSchema,
                         DbObjectName joinedEntityName,
                         Collection<DbObjectName> joinedColumnNames,
                         ForeignKeyActions actions) {
        // Joined column names keep the iteration order of the given collection, and toList makes
        // the resulting list unmodifiable.
        super(header,
                columns,
                joinedEntityName.getName(),
                joinedColumnNames.stream()
                        .map(DbObjectName::getName)
                        .toList(),
                actions);
        this.joinedSchema = joinedSchema;
    }

    @Override
    public String generateDdl() {
        return new BaseForeignKeyDdlGenerator<>(this).generate();
    }

    @Override
    public String getJoinedEntitySqlPath() {
        // For schema SALES and entity ORDERS this gives SALES.ORDERS; names are joined as stored,
        // with no quoting added.
        return String.join(".", joinedSchema.getName(), getJoinedEntityName());
    }

    @Override
    public List<String> getJoinedFqn() {
        // Returns an immutable two-element list, schema first and entity name second, e.g. [SALES,
        // ORDERS].
        return List.of(joinedSchema.getName(), getJoinedEntityName());
    }

    public DbObjectName getJoinedSchema() {
        return joinedSchema;
    }
}
