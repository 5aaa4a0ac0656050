/*
 * Checks whether the current login holds the VIEW DATABASE STATE permission on the current
 * database and records the result as a server option. readServerProperties runs SQL_PERMISSIONS
 * through the given provider, takes the first column of each row, and builds MsSqlServerProperties
 * from a set that holds VIEW_DATABASE_STATE only when that permission name came back.
 */
package com.quabevel.pro.ms.sql.model.info.readers.server;

import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerOption;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.HashSet;

public final class MsSqlServerPropertiesReader {
    /**
     * The WHERE clause keeps only the one permission of interest, so the result is either empty or
     * holds rows naming it.
     */
    public static final String SQL_PERMISSIONS =
            """
            SELECT
                permission_name
            FROM
                sys.fn_my_permissions(null, 'DATABASE')
            WHERE
                permission_name = 'VIEW DATABASE STATE'""";

    public static final String PERMISSION_VIEW_DATABASE_STATE = "VIEW DATABASE STATE";

    private MsSqlServerPropertiesReader() {}

    public static MsSqlServerProperties readServerProperties(DataProvider provider, AbortedSource abortedSource) {
        var permissions = provider.getSingleResultRows(SQL_PERMISSIONS, abortedSource)
                .stream()
                .map(row -> row.getByIndex(0))
                .toList();

        var options = new HashSet<MsSqlServerOption>();

        // The contains check uses equals, so the first-column value must equal the permission
        // string exactly for the option to be set.
        if (permissions.contains(PERMISSION_VIEW_DATABASE_STATE)) {
            options.add(MsSqlServerOption.VIEW_DATABASE_STATE);
        }

        return new MsSqlServerProperties(options);
    }
}
