package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

/**
 * Context information to be used during column sql generation.
 *
 * @param sqlKind sql kind that represent the content of column sql generation
 */
public record SqlColumnContext(SqlKind sqlKind) {
}
