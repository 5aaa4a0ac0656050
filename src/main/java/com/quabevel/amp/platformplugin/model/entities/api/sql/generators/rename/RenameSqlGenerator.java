/*
 * Declares rename-script generation for an SQL generator, and canGenerateRename returns true
 * unless an implementation overrides it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;

/**
 * SQL Script Generator interface.
 */
public interface RenameSqlGenerator extends SqlGenerator {
    String generateRename();

    default boolean canGenerateRename() {
        return true;
    }
}
