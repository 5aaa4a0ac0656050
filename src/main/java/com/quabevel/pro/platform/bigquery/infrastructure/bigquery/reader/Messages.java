/*
 * Builds the error text for a table function whose result data type has an unexpected format,
 * placing the data type and the function fqn on lines of their own.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public final class Messages {

    private Messages() {
    }

    public static String getUnexpectedTableFunctionResultFormatMessage(String dataType,
                                                                       DbObjectFqn functionFqn) {
        return """
            Unexpected table function result data type format
            %s
            for %s""".formatted(dataType, functionFqn);
    }
}
