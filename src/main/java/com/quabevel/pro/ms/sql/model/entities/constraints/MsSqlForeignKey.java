/*
 * Models a foreign key whose referenced entity is identified by a separate schema name plus an
 * entity name, and it produces its DDL through a dedicated generator. The constructor hands the
 * header, local columns, target name, target column names and actions to the base class. It then
 * keeps the schema and the options.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKeyWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntity;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlConstraintRenameSqlGenerator;
import com.quabevel.pro.ms.sql.sqlscript.MsSqlForeignKeyDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import lombok.Getter;

import java.util.Collection;
import java.util.List;

@Getter
public class MsSqlForeignKey
        extends AbstractForeignKeyWithId<MsPlatformEntityWithColumns, MsSqlColumn>
        implements MsPlatformEntity, MsSqlConstraintRenameSqlGenerator, DdlSqlGenerator {

    private final String joinedSchemaName;
    private final MsSqlForeignKeyOptions options;

    public MsSqlForeignKey(EntityWithIdHeader header,
                           MsSqlColumnSet msSqlColumns,
                           String joinedSchemaName,
                           String joinedEntityName,
                           Collection<String> joinedColumns,
                           ForeignKeyActions actions,
                           MsSqlForeignKeyOptions options) {
        super(header, msSqlColumns, joinedEntityName, joinedColumns, actions);
        this.joinedSchemaName = joinedSchemaName;
        this.options = options;
        // The generated-name flag is copied once from the options' systemNamed value. Changing the
        // options later does not update it.
        setIsNameGenerated(this.options.isSystemNamed());
    }

    @Override
    public String getJoinedEntitySqlPath() {
        // For example, schema dbo and entity Orders give dbo.Orders.
        return String.join(".", joinedSchemaName, getJoinedEntityName());
    }

    @Override
    public List<String> getJoinedFqn() {
        // The database name is read from the parent of this key's own columns, so the referenced
        // entity is placed in the same database as the owning table. The result is a three-part
        // path: database, schema, entity.
        return List.of(columns.getParent().getSchema().getDatabase().getName(),
                joinedSchemaName,
                getJoinedEntityName());
    }

    @Override
    public String generateDdl() {
        return new MsSqlForeignKeyDdlGenerator(this).generate();
    }
}
