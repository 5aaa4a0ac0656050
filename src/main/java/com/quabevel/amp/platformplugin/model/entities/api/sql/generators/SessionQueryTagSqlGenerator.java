/*
 * Builds SQL strings to read, set and reset the session's query tag.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

public interface SessionQueryTagSqlGenerator {
    String generateGetCurrentQueryTag();

    String generateSetQueryTag(String tag);

    String generateResetQueryTag();
}
