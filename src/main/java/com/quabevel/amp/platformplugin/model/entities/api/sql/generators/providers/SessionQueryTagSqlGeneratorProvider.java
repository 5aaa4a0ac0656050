/*
 * Supplies the session query-tag SQL generator, which takes no arguments and so depends on no
 * table.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SessionQueryTagSqlGenerator;

public interface SessionQueryTagSqlGeneratorProvider {
    SessionQueryTagSqlGenerator getSessionQueryTagSqlGenerator();
}
