/*
 * Reads the backup flag of each table named in an FQN list by running the query from
 * RedshiftBackupOptionReaderSql, then keys the result by parsed table name.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.Map;
import java.util.stream.Collectors;

final class RedshiftBackupOptionReader {
    private RedshiftBackupOptionReader() {
    }

    public static Map<DbObjectName, Boolean> readBackupOptions(RedshiftFqnList fqnList, MetadataReaderContext context) {
        // Each row becomes one map entry: table_name is parsed with the context quoter, and backup
        // equal to 1 maps to true while any other number maps to false. The value is unboxed, so
        // it must not be null, and Collectors.toMap throws if two rows give the same name.
        return context.getProvider()
                .getSingleResultRows(
                        RedshiftBackupOptionReaderSql.getBackupOptionQuery(fqnList, context.getEscapeValue()),
                        context.getAbortedSource()).stream()
                .collect(Collectors.toMap(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "table_name", context.getQuoter()),
                        row -> ((Integer) row.getByName("backup")) == 1));
    }
}
