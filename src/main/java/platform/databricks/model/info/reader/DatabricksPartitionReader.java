/*
 * Lists a table's partitions by running SHOW PARTITIONS on its three-part name and turns each
 * result row into a DatabricksPartitionValueInfo of column-name and value pairs.
 */
package platform.databricks.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import platform.databricks.model.info.partition.DatabricksPartitionValueInfo;

public final class DatabricksPartitionReader {
    /**
     * Filled with the getName forms of the catalog, schema and table, which are inserted into the
     * SQL text as given.
     */
    private static final String QUERY_SHOW_PARTITIONS = "SHOW PARTITIONS %s.%s.%s";

    private DatabricksPartitionReader() {
        // Hide public constructor
    }

    public static List<DatabricksPartitionValueInfo> readTablePartitions(DbObjectName catalogName,
                                                                         DbObjectName schemaName,
                                                                         DbObjectName tableName,
                                                                         DataProvider provider,
                                                                         SqlQuoter sqlQuoter) {
        String query = QUERY_SHOW_PARTITIONS.formatted(catalogName.getName(), schemaName.getName(),
                tableName.getName());
        // An absent result set gives an empty list of partitions rather than an error.
        Optional<ProviderResultSet> resultSet =
                provider.getSingleProviderResult(query, null).getResultSet();
        // Column names are read once from the result set header and reused for every row; any name
        // for which readDbObjectName returns null is dropped, so its values are never read.
        List<DbObjectName> columnNames = resultSet.map(ProviderResultSet::getColumns).map(
                columns -> columns.stream()
                        .map(col -> DbObjectNameUtil.readDbObjectName(col.getName(), sqlQuoter))
                        .filter(Objects::nonNull)
                        .toList()).orElse(List.of());
        return resultSet.map(ProviderResultSet::getData)
                .map(rows -> rows.stream().map(row -> toInfo(row, columnNames)).toList())
                .orElse(List.of());
    }

    /**
     * Builds one pair per partition column in header order, looking each value up by the unquoted
     * column name. For example, header columns region and tier with a row of eu and gold give
     * [region=eu, tier=gold].
     */
    private static DatabricksPartitionValueInfo toInfo(ProviderResultSet.ProviderResultRow row, List<DbObjectName> columnNames) {
        return new DatabricksPartitionValueInfo(columnNames.stream()
                .map(colName -> new KeyValue(colName, row.getByName(colName.getUnquotedName())))
                .toList());
    }
}
