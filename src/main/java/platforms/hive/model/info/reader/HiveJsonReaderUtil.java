/*
 * Runs Hive DDL statements through a DataProvider and turns their JSON output into model objects.
 * setDdlFormat changes the session's DDL output format. The table and partition readers each fetch
 * one string value, deserialize it with the shared mapper and map it to names or to column name
 * and value pairs. The readers parse that value as JSON, so they succeed only when the output
 * format in effect produces JSON, which setDdlFormat controls.
 */
package platforms.hive.model.info.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.model.info.partition.ColumnNameValue;
import platforms.hive.model.info.partition.json.JsonTablePartitionList;
import platforms.hive.model.info.table.HiveTableMetadataMapper;
import platforms.hive.model.info.table.json.JsonSchemaTableList;

public final class HiveJsonReaderUtil {
    private static final Logger log = LoggerFactory.getLogger(HiveJsonReaderUtil.class);
    private static final String DDL_FORMAT_TEMPLATE = "SET hive.ddl.output.format=%s";
    private static final String QUERY_SHOW_TABLES = "SHOW TABLES IN %s";
    private static final String QUERY_SHOW_PARTITIONS = "SHOW PARTITIONS %s.%s";
    /**
     * Ignores unknown JSON properties, so extra fields in the command output do not fail
     * deserialization; the mapper is shared by every read here.
     */
    public static final ObjectMapper JSON_MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private HiveJsonReaderUtil() {}

    /**
     * Builds the statement by formatting, so format json gives "SET hive.ddl.output.format=json".
     * Runtime failures are logged and swallowed, so the caller goes on and later reads parse
     * whatever format is in effect.
     */
    static void setDdlFormat(DataProvider dataProvider, AbortedSource abortedSource, String format) {
        String query = String.format(DDL_FORMAT_TEMPLATE, format);
        try {
            dataProvider.executeQuery(List.of(query), abortedSource);
        } catch (RuntimeException ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    /**
     * Delegates to the three-argument form with an empty format.
     */
    static void setDdlFormat(DataProvider dataProvider, AbortedSource abortedSource) {
        setDdlFormat(dataProvider, abortedSource, "");
    }

    /**
     * Inserts the schema's getName value as is into SHOW TABLES IN, casts the single result value
     * to String, parses it as a table list and maps the table names with the quoter.
     */
    static List<DbObjectName> getSchemaTables(DataProvider provider, AbortedSource abortedSource, SqlQuoter quoter, DbObjectName schema) throws IOException {
        return HiveTableMetadataMapper.mapNames(JSON_MAPPER
                .readValue(
                        (String) provider.getSingleValueOrThrow(QUERY_SHOW_TABLES.formatted(schema.getName()), abortedSource),
                        JsonSchemaTableList.class
                ).getTables(),
                quoter
        );
    }

    /**
     * Passes null for the abort source, unlike getSchemaTables. Each partition becomes one list of
     * name and value pairs, in JSON order; a partition with region=eu and tier=1 becomes two
     * pairs.
     */
    static List<List<ColumnNameValue>> getTablePartitions(DataProvider provider, DbObjectName schemaName, DbObjectName tableName, SqlQuoter quoter) throws IOException {
        return JSON_MAPPER
                .readValue(
                        (String) provider.getSingleValueOrThrow(QUERY_SHOW_PARTITIONS.formatted(schemaName.getName(), tableName.getName()), null),
                        JsonTablePartitionList.class
                ).getPartitions().stream().map(jsonPartition -> jsonPartition
                        .getValues()
                        .stream()
                        .map(jsonValue -> {
                            // The decoded name goes through the quoter for the first DbObjectName
                            // argument and is passed unchanged as the second.
                            String fixedColumnName = fixColumnName(jsonValue.getColumnName());
                            return new ColumnNameValue(new DbObjectName(quoter.quoteIdentifier(fixedColumnName), fixedColumnName), jsonValue.getColumnValue());
                        }).toList())
                .toList();
    }

    /**
     * Only %27 is decoded and other percent sequences stay as they are, so it%27s becomes it's.
     */
    private static String fixColumnName(String name) {
        // decode the URL-encoded single quote
        return name.replace("%27", "'");
    }
}
