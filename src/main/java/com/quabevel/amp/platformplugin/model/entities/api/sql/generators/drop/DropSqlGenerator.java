/*
 * Declares drop-script generation for an SQL generator, and drop support stays enabled unless an
 * implementation overrides canGenerateDrop.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;

/**
 * SQL Script Generator interface.
 */
public interface DropSqlGenerator extends SqlGenerator {
    String generateDrop();

    default boolean canGenerateDrop() {
        return true;
    }
}
