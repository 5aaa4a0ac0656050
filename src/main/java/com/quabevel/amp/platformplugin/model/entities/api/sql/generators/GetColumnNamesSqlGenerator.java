/*
 * Returns SQL text for fetching column names; this type does not extend SqlGenerator.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

public interface GetColumnNamesSqlGenerator {
    String generateGetColumnNames();
}
