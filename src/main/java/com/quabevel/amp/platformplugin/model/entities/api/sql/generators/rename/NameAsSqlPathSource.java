/*
 * Makes getSqlPrefix return null by default, so implementers supply an SQL path source without a
 * prefix.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename;

import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface NameAsSqlPathSource extends SqlPathSource {
    @Override
    default String getSqlPrefix() {
        return null;
    }
}
