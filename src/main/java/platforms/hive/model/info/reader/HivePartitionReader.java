/*
 * Builds partition descriptions for Hive tables in two ways: summaries derived from table metadata
 * that has already been read, and live queries that list a table's partition values or fetch one
 * partition's details as JSON. Both query methods switch the provider's DDL output format to json
 * before they run and reset it in a finally block, so the format change ends with the call. The
 * results are carried in HivePartitionInfo, HivePartitionValueInfo and
 * HivePartitionValueMetadataInfo.
 */
package platforms.hive.model.info.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import io.vavr.control.Try;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.model.info.partition.ColumnNameValue;
import platforms.hive.model.info.partition.HivePartitionInfo;
import platforms.hive.model.info.partition.HivePartitionMetadata;
import platforms.hive.model.info.partition.HivePartitionValueInfo;
import platforms.hive.model.info.partition.HivePartitionValueMetadataInfo;
import platforms.hive.model.info.table.ColumnInfo;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.TableInfo;

final class HivePartitionReader {

    private static final Logger log = LoggerFactory.getLogger(HivePartitionReader.class);

    // partition metadata query
    private static final String QUERY_DESCRIBE_TEMPLATE = "DESCRIBE EXTENDED %s.%s PARTITION (%s)";

    private HivePartitionReader() {
    }

    /**
     * A failed input stays a Failure, and an unpartitioned table maps to a Success holding null.
     * The count comes from the numPartitions table parameter and is 0 when the parameters or that
     * key are absent. A non-numeric value makes parseInt throw, which map turns into a Failure.
     */
    static Try<HivePartitionInfo> createPartitionInfo(final Try<HiveTableMetadata> tryTableMetadata) {
        return tryTableMetadata
                .map(tableMetadata -> {
                    if (tableMetadata.isPartitioned()) {
                        final TableInfo tableInfo = tableMetadata.tableInfo();
                        List<ColumnInfo> partitionKeys = tableInfo.partitionKeys();

                        int count = 0;
                        if (tableInfo.parameters() != null && tableInfo.parameters().get("numPartitions") != null) {
                            count = Integer.parseInt(tableInfo.parameters().get("numPartitions"));
                        }

                        return new HivePartitionInfo(tableInfo.tableName(),
                                partitionKeys.stream()
                                        .map(ColumnInfo::name)
                                        .toList(), count);
                    }

                    return null;
                });
    }

    /**
     * Only partitioned tables pass the filter, so Try::get never sees the null case, but it
     * rethrows a numPartitions parse failure. toMap throws IllegalStateException when two tables
     * share a name.
     */
    static Map<DbObjectName, HivePartitionInfo> readPartitionsByTable(List<HiveTableMetadata> tablesMeta) {

        return tablesMeta.stream()
                .filter(HiveTableMetadata::isPartitioned)

                .map(t -> HivePartitionReader.createPartitionInfo(Try.success(t)))

                .map(Try::get)

                .collect(Collectors.toMap(HivePartitionInfo::getTableName, p -> p));
    }

    static List<HivePartitionValueInfo> readTablePartitions(final DbObjectName schema, final DbObjectName table,
                                                            final DataProvider dataProvider, final SqlQuoter quoter) {
        HiveJsonReaderUtil.setDdlFormat(dataProvider, null, "json");
        try {
            final List<List<ColumnNameValue>> partitions = HiveJsonReaderUtil.getTablePartitions(dataProvider, schema, table, quoter);

            return partitions.stream()
                    .map(par -> {
                        SqlProcessor sqlProcessor = dataProvider.getSqlProcessor();
                        // Each partition becomes a spec such as region='eu', kind='a'. Each part
                        // is the column name followed by its value, escaped by the provider's SQL
                        // processor and wrapped in single quotes, and the parts are joined by a
                        // comma and a space in the order the columns were returned.
                        String name = par.stream()
                                .map(p -> "%s='%s'".formatted(p.columnName().getName(), sqlProcessor.escapeValue(p.columnValue())))
                                .collect(Collectors.joining(", "));
                        return new HivePartitionValueInfo(name, par);
                    }).toList();

        } catch (IOException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        } finally {
            // This reset runs on both success and failure, so the json format set above never
            // remains on the provider.
            HiveJsonReaderUtil.setDdlFormat(dataProvider, null);
        }
    }

    static Optional<HivePartitionValueMetadataInfo> readTablePartitionValueMetadata(
            DbObjectName datebase, DbObjectName table, String name, DataProvider dataProvider) {
        HiveJsonReaderUtil.setDdlFormat(dataProvider, null, "json");
        try {
            // The name is inserted into the PARTITION clause as given, so it must already be a
            // valid spec like the ones readTablePartitions builds.
            final String sql = QUERY_DESCRIBE_TEMPLATE.formatted(datebase.getName(), table.getName(), name);

            Optional<String> singleResponseOptional = dataProvider.getSingleValue(sql, null);
            // An empty response gives an empty Optional. Otherwise the JSON is parsed into
            // HivePartitionMetadata, and only its storage descriptor and parameters are kept.
            // Parse errors are rethrown unchecked because the lambda cannot throw IOException.
            return singleResponseOptional.map(val -> {
                try {
                    HivePartitionMetadata p = HiveJsonReaderUtil.JSON_MAPPER.readValue(val, HivePartitionMetadata.class);
                    return new HivePartitionValueMetadataInfo(p.getPartitionInfo().getSd(), p.getPartitionInfo().getParameters());
                } catch (IOException e) {
                    throw new QuabevelRuntimeException(e);
                }
            });

        } finally {
            HiveJsonReaderUtil.setDdlFormat(dataProvider, null);
        }
    }
}
