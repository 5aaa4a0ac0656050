/*
 * Collects Snowflake unique-key constraints from SHOW UNIQUE KEYS, either for every table in a
 * schema or for one table. Each result row describes one column of one key, so rows are folded
 * into maps keyed by quoted key name: the first row for a key creates its SnowflakeUniqueKeyInfo
 * with an empty, growable column list, and every row appends its column. After all rows are read,
 * keys are sorted by name and each key's columns are sorted by key_sequence. The schema variant
 * groups keys by quoted table name; both paths log and rethrow errors, and the public Try methods
 * return them as failures.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

import platforms.snowflake.model.info.SnowflakeUniqueKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakeUniqueKeyInfo;

import static java.util.Comparator.comparingLong;
import static java.util.stream.Collectors.toMap;
import static org.slf4j.LoggerFactory.getLogger;

public final class SnowflakeUniqueKeyReader {
    private static final Logger log = getLogger(SnowflakeUniqueKeyReader.class);

    /**
     * The first placeholder is the scope keyword, "IN SCHEMA" or "IN TABLE", and the second is the
     * FQN, inserted unescaped.
     */
    private static final String QUERY_SHOW_UNIQUE_KEYS = "SHOW UNIQUE KEYS %s %s";

    /**
     * Column names of the SHOW UNIQUE KEYS result.
     */
    private static final String COLUMN_TABLE = "table_name";
    private static final String COLUMN_KEY = "constraint_name";
    private static final String COLUMN_COLUMN = "column_name";
    private static final String COLUMN_POSITION = "key_sequence";
    private static final String COLUMN_COMMENT = "comment";

    private static final EntityByNameComparator<SnowflakeUniqueKeyInfo> ENTITY_BY_NAME_COMPARATOR =
            new EntityByNameComparator<>();

    private SnowflakeUniqueKeyReader() {
    }

    public static String getSchemaUniqueKeyListSql(String schemaFqn) {
        return QUERY_SHOW_UNIQUE_KEYS.formatted("IN SCHEMA", schemaFqn);
    }

    public static String getTableUniqueKeySql(String tableFqn) {
        return QUERY_SHOW_UNIQUE_KEYS.formatted("IN TABLE", tableFqn);
    }

    public static Map<String, List<SnowflakeUniqueKeyInfo>> readSchemaUniqueKeysWithExceptions(String schemaFqn,
                                                                                               DataProvider provider,
                                                                                               AbortedSource abortedSource,
                                                                                               SqlQuoter quoter) {
        try {
            // Outer keys are quoted table names and inner keys quoted constraint names; both are
            // HashMaps, so their order is arbitrary until sortKeysAndColumns runs.
            var result = new HashMap<String, Map<String, SnowflakeUniqueKeyInfo>>();
            provider.getSingleResultRows(getSchemaUniqueKeyListSql(schemaFqn), abortedSource)
                    .forEach(r -> addTableKey(r, result, quoter));
            // Map keys come from distinct entries, so toMap never meets a duplicate; the tables
            // themselves are left unordered in the returned map.
            return result.entrySet().stream()
                    .collect(toMap(Map.Entry::getKey, entry -> sortKeysAndColumns(entry.getValue().values())));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    public static Try<Map<String, List<SnowflakeUniqueKeyInfo>>> readSchemaUniqueKeys(String schemaFqn,
                                                                                      DataProvider provider,
                                                                                      AbortedSource abortedSource,
                                                                                      SqlQuoter quoter) {
        return Try.of(() -> readSchemaUniqueKeysWithExceptions(schemaFqn, provider, abortedSource, quoter));
    }

    public static Try<List<SnowflakeUniqueKeyInfo>> readTableUniqueKeys(String tableFqn,
                                                                        ConnectedMetadataReaderContextWithQuoter context) {
        // The inner catch only logs before rethrowing, and Try.of then captures the same exception
        // as the failure.
        return Try.of(() -> {
            try {
                var keysByName = new HashMap<String, SnowflakeUniqueKeyInfo>();
                context.getProvider()
                        .getSingleResultRows(getTableUniqueKeySql(tableFqn), context.getAbortedSource())
                        .forEach(r -> addKey(r, keysByName, context.getQuoter()));
                return sortKeysAndColumns(keysByName.values());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw e;
            }
        });
    }

    private static void addTableKey(ProviderResultSet.ProviderResultRow row,
                                    Map<String, Map<String, SnowflakeUniqueKeyInfo>> keysByTableAndName,
                                    SqlQuoter quoter) {
        // Quoting the table name before the lookup makes every row of one table land in the same
        // inner map.
        var tableName = quoter.quoteIdentifier((String) row.getByName(COLUMN_TABLE));
        var tableKeys = keysByTableAndName.computeIfAbsent(tableName, t -> new HashMap<>());
        addKey(row, tableKeys, quoter);
    }

    private static void addKey(ProviderResultSet.ProviderResultRow row,
                               Map<String, SnowflakeUniqueKeyInfo> keysByName,
                               SqlQuoter quoter) {
        var unquotedKeyName = (String) row.getByName(COLUMN_KEY);
        var keyName = quoter.quoteIdentifier(unquotedKeyName);
        // The key info is built only from the first row seen for that key, so its comment and
        // generated flag come from that row; later rows only add columns, and the ArrayList must
        // stay mutable for addKeyColumn and the later in-place sort.
        var key = keysByName.computeIfAbsent(keyName,
                t -> new SnowflakeUniqueKeyInfo(
                        keyName,
                        unquotedKeyName,
                        (String) row.getByName(COLUMN_COMMENT),
                        SnowflakeTableContentMetadataReader.isKeyNameGenerated(unquotedKeyName),
                        new ArrayList<>()
                )
        );
        addKeyColumn(row, key, quoter);
    }

    private static void addKeyColumn(ProviderResultSet.ProviderResultRow row,
                                     SnowflakeUniqueKeyInfo key,
                                     SqlQuoter quoter) {
        // The cast to primitive long unboxes the value, so a null or a non-Long key_sequence
        // throws at this point.
        key.getColumns().add(new SnowflakeUniqueKeyColumnInfo(
                quoter.quoteIdentifier((String) row.getByName(COLUMN_COLUMN)),
                (long) row.getByName(COLUMN_POSITION)));
    }

    private static List<SnowflakeUniqueKeyInfo> sortKeysAndColumns(Collection<SnowflakeUniqueKeyInfo> keys) {
        // The keys are copied into a new list because the input is a map's values view; each key's
        // own column list is sorted in place.
        var result = new ArrayList<>(keys);
        result.sort(ENTITY_BY_NAME_COMPARATOR);
        // For rows (K1, B, 2) and (K1, A, 1) the columns end up ordered A then B.
        result.forEach(key -> key.getColumns().sort(comparingLong(SnowflakeUniqueKeyColumnInfo::getPosition)));
        return result;
    }
}
