/*
 * Pairs a table name with the SQL path used to reference it, and derives a suffixed sibling table
 * that sits in the same location.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public record QuabevelScriptTableName(DbObjectName name, SqlPathSource sqlPathSource) {
    public QuabevelScriptTableName withSuffix(String suffix, SqlQuoter quoter) {
        // The suffix is applied to the unquoted name and requoted by the quoter. This avoids
        // adding the suffix inside an existing pair of quotes.
        DbObjectName decoratedName = DbObjectNameUtil.fromUserInputAndSuffix(name().getUnquotedName(), suffix, quoter);
        // Reusing the current prefix keeps the derived table in the same schema-like location as
        // this one.
        String inheritedPrefix = sqlPathSource().getSqlPrefix();
        return new QuabevelScriptTableName(decoratedName, SqlPathSource.create(inheritedPrefix, decoratedName.getName()));

    }
}
