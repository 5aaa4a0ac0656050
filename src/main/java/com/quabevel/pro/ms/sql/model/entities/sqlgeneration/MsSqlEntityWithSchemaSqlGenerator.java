/*
 * Renames a schema-owned entity as a plain object.
 */
package com.quabevel.pro.ms.sql.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithSchema;

import static com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptGenerator.generateRenameSql;

/**
 * Generates rename sql of an entity that belongs to a schema.
 */
public interface MsSqlEntityWithSchemaSqlGenerator extends MsPlatformEntityWithSchema, RenameSqlGenerator {
    @Override
    default String generateRename() {
        // The full sql path is used as the name, unlike constraints, which build schema.name from
        // their owning entity.
        return generateRenameSql(getSqlPath(), "OBJECT");
    }
}
