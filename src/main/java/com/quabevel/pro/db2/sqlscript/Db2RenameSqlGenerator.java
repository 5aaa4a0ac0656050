package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

/**
 * Generates DDL statement for entity rename operation
 */
public interface Db2RenameSqlGenerator extends SqlPathSource, RenameSqlGenerator {
    /**
     * entity type
     *
     * @return entity type string used in the RENAME statement
     */
    String getDdlType();

    /**
     * Generate RENAME SQL statement for an entity
     */
    @Override
    default String generateRename() {
        // The new name after TO is left empty, so the user has to fill it in before the statement
        // can run.
        return String.format("RENAME %s %s TO ;", getDdlType(), getSqlPath());
    }
}
