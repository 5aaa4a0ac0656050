/*
 * Builds the rename statement for a constraint by prefixing the constraint's own name with its
 * owner's schema name.
 */
package com.quabevel.pro.ms.sql.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

import static com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptGenerator.generateRenameSql;
import static java.lang.String.format;

/**
 * Generates rename sql of a constraint entity, qualified by the schema of its owning entity.
 */
public interface MsSqlConstraintRenameSqlGenerator extends ModelEntity, RenameSqlGenerator {
    /**
     * Must return an entity with a schema, because generateRename reads its schema name with no
     * null check.
     */
    MsPlatformEntityWithColumns getEntity();

    @Override
    default String generateRename() {
        // A schema named dbo and a constraint named PK_Orders give the name dbo.PK_Orders, passed
        // with the type OBJECT.
        return generateRenameSql(format("%s.%s", getEntity().getSchema().getName(), getName()), "OBJECT");
    }
}
