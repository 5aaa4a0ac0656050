/*
 * Reads the foreign key constraints of one table by running SHOW IMPORTED KEYS and folding the
 * result rows into IcebergForeignKey objects. readForeignKeysForTable runs the query. addKey
 * groups the rows by parsed key name and creates each key from its first row, with its referenced
 * table and properties. addKeyColumn then appends one local/referenced column pair per row.
 * readForeignKey reuses the table read and filters by name, while update/delete rule strings
 * become ForeignKeyAction values and names matching the SYS_CONSTRAINT_ pattern are flagged as
 * generated.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.constraint;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSchema;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKeyProperties;
import com.quabevel.pro.validation.Validations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import lombok.experimental.UtilityClass;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@UtilityClass
public class IcebergForeignKeysReader {
    private static final Logger log = LoggerFactory.getLogger(IcebergForeignKeysReader.class);

    private static final String SELECT_IN_TABLE = "SHOW IMPORTED KEYS IN TABLE %s";

    /**
     * Matches SYS_CONSTRAINT_ followed by five hyphen-separated hex groups of lengths 8, 4, 4, 4
     * and 12.
     */
    private static final Pattern GENERATED_NAME_PATTERN =
            Validations.getEntireStringPattern(
                    "SYS_CONSTRAINT_",
                    "\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

    public static IcebergForeignKey readForeignKey(DbObjectFqn fkFqn, MetadataReaderContext context) {
        // Fetch all the keys for the parent table and pick the one with the matching name
        var tableFqn = fkFqn.getParentFqnOrThrow();
        var fkName = fkFqn.getNameOrThrow();

        // Returns null rather than failing when no key of the table has that name; the comparison
        // uses the parsed name, the same form addKey uses to build each key's FQN.
        return readForeignKeysForTable(tableFqn, context).stream()
                .filter(fk -> fk.getFqn().getNameOrThrow().equals(fkName))
                .findFirst()
                .orElse(null);
    }

    public static List<IcebergForeignKey> readForeignKeysForTable(
            DbObjectFqn tableFqn, MetadataReaderContext context) {
        var provider = context.getProvider();
        String sql = SELECT_IN_TABLE.formatted(IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn));
        var quoter = provider.getOrCreateAndCacheSqlQuoter();

        // Keys are held by parsed name, and since this is a HashMap the order of keys in the
        // returned list is not defined.
        Map<String, IcebergForeignKey> keysByName = new HashMap<>();
        // Rows are processed in the order the provider returns them, with no sort, so each key's
        // column pairs follow that row order.
        provider.getSingleResultRows(sql, context.getAbortedSource())
                .forEach(row -> addKey(row, keysByName, tableFqn, quoter));
        return new ArrayList<>(keysByName.values());
    }

    private static void addKey(
            ProviderResultSet.ProviderResultRow row,
            Map<String, IcebergForeignKey> keysByName,
            DbObjectFqn tableFqn,
            SqlQuoter quoter) {
        // The raw name is kept unparsed for the generated-name check, while its parsed form builds
        // the FQN and the grouping key.
        var unquotedName = (String) row.getByName("fk_name");
        var fkFqn = IcebergForeignKey.fqn(tableFqn, DbObjectNameUtil.readDbObjectName(unquotedName, quoter));

        var referencedDatabase = (String) row.getByName("pk_database_name");
        var referencedSchema = (String) row.getByName("pk_schema_name");
        var referencedTable = (String) row.getByName("pk_table_name");
        // Referenced database, schema and table are each parsed with the same quoter and then
        // nested into a table FQN.
        var referencedSchemaFqn =
                IcebergSchema.fqn(
                        DbObjectNameUtil.readDbObjectName(referencedDatabase, quoter),
                        DbObjectNameUtil.readDbObjectName(referencedSchema, quoter));
        var referencedTableFqn =
                IcebergSnowflakeTable.fqn(
                        referencedSchemaFqn, DbObjectNameUtil.readDbObjectName(referencedTable, quoter));

        // One row per key column; rows of the same key are merged by name
        var key =
                keysByName.computeIfAbsent(
                        fkFqn.getNameOrThrow(),
                        t -> {
                            // Only a key's first row decides its update/delete actions, its
                            // generated flag and its referenced table; later rows with the same
                            // name only add columns.
                            var properties = buildForeignKeyProperties(row, unquotedName);
                            return new IcebergForeignKey(
                                    fkFqn, referencedTableFqn, new ArrayList<>(), new ArrayList<>(), properties);
                        });

        addKeyColumn(row, key, quoter);
    }

    private static void addKeyColumn(
            ProviderResultSet.ProviderResultRow row, IcebergForeignKey key, SqlQuoter quoter) {
        var fkColumnName = (String) row.getByName("fk_column_name");
        var pkColumnName = (String) row.getByName("pk_column_name");
        // Both lists grow together, so index i of the local columns pairs with index i of the
        // referenced columns; for example, rows (a, x) then (b, y) give [a, b] and [x, y].
        key.getColumns().add(DbObjectNameUtil.readDbObjectName(fkColumnName, quoter));
        key.getReferencedColumns().add(DbObjectNameUtil.readDbObjectName(pkColumnName, quoter));
    }

    private static IcebergForeignKeyProperties buildForeignKeyProperties(
            ProviderResultSet.ProviderResultRow row, String unquotedFkName) {
        // Map the update and delete rule strings to ForeignKeyAction enum
        var updateRule = (String) row.getByName("update_rule");
        var deleteRule = (String) row.getByName("delete_rule");
        var actions = new ForeignKeyActions(mapActionString(updateRule), mapActionString(deleteRule));

        // Check if the foreign key name was generated by Snowflake
        boolean isNameGenerated = isKeyNameGenerated(unquotedFkName);

        return new IcebergForeignKeyProperties(actions, isNameGenerated);
    }

    private static ForeignKeyAction mapActionString(String actionString) {
        // Null, empty or whitespace-only rule strings fall back to NO_ACTION without logging.
        if (actionString == null || actionString.isBlank()) {
            return ForeignKeyAction.NO_ACTION;
        }

        // Trimming and upper-casing make the match case-insensitive, so ' set null ' becomes 'SET
        // NULL' and maps to SET_NULL; the fixed English locale keeps case rules independent of the
        // default locale.
        var normalized = actionString.trim().toUpperCase(Locale.ENGLISH);
        return switch (normalized) {
            case "NO ACTION" -> ForeignKeyAction.NO_ACTION;
            case "RESTRICT" -> ForeignKeyAction.RESTRICT;
            case "CASCADE" -> ForeignKeyAction.CASCADE;
            case "SET NULL" -> ForeignKeyAction.SET_NULL;
            case "SET DEFAULT" -> ForeignKeyAction.SET_DEFAULT;
            default -> {
                // Any other value is logged in its raw form and treated as NO_ACTION instead of
                // failing the read.
                log.info(
                        "Unknown foreign key action string: '{}'. Defaulting to NO_ACTION", actionString);
                yield ForeignKeyAction.NO_ACTION;
            }
        };
    }

    private static boolean isKeyNameGenerated(String unquotedFkName) {
        // A null name is treated as not generated.
        if (unquotedFkName == null) {
            return false;
        }

        // matches() requires the whole name to fit the pattern, so a name that only contains it is
        // not flagged.
        return GENERATED_NAME_PATTERN.matcher(unquotedFkName).matches();
    }
}
