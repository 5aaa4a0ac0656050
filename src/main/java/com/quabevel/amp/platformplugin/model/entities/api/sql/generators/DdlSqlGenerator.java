/*
 * Emits DDL text for a generator; canGenerateDdl answers true unless overridden.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

public interface DdlSqlGenerator extends SqlGenerator {
    String generateDdl();

    default boolean canGenerateDdl() {
        return true;
    }
}
