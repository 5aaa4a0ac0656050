/*
 * Builds DB2 JDBC connection strings by letting the generic base class assemble the string and
 * then forcing a trailing semicolon onto it. The constructor hands every argument to the base
 * unchanged, and only the string-building step is overridden.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.model.ConnectionStringAndProperties;

import java.util.LinkedHashMap;
import java.util.Set;

public class Db2ConnectionStringAndProperties extends ConnectionStringAndProperties {

    public Db2ConnectionStringAndProperties(
            String connectionString,
            Set<String> connectionStringParameters,
            LinkedHashMap<String, Object> connectionParameters,
            LinkedHashMap<String, Object> advancedConnectionParameters,
            String urlParameterPairsSeparator,
            int loginTimeout,
            boolean isKerberized) {
        super(connectionString, connectionStringParameters, connectionParameters, advancedConnectionParameters, urlParameterPairsSeparator, loginTimeout, isKerberized);
    }

    @Override
    protected String buildConnectionString(String connectionStringFoundation, String... parts) {
        return ensureEndsWithSemicolon(super.buildConnectionString(connectionStringFoundation, parts));
    }

    private static String ensureEndsWithSemicolon(String connectionString) {
        return connectionString.endsWith(";") ? connectionString : (connectionString + ";");
    }
}
