/*
 * Emits delete SQL text; canGenerateDelete answers true unless an implementer overrides it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

public interface DeleteSqlGenerator extends SqlGenerator {
    String generateDelete();

    default boolean canGenerateDelete() {
        return true;
    }
}
