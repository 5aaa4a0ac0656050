/*
 * Quotes an identifier through the platform instance's user-input SQL quoter, which decides
 * whether the value is already quoted.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;

public record PlatformPluginSqlIdentifierQuoterAdapter(CommonPlatformInstance platformInstance)
        implements SqlIdentifierQuoter {

    @Override
    public String quoteIfNeeded(String value) {
        return platformInstance.getUserInputSqlQuoter().quoteIdentifierIfNotQuoted(value);
    }
}
