/*
 * Builds one executable DDL script per requested Teradata object by running SHOW against the live
 * database and appending COMMENT ON statements for the object and its columns. readScripts opens a
 * single cached-connection provider and indexes the requested FQNs by database and name. It then
 * reads object comments and column comments in two batched metadata passes, and only after that
 * builds the scripts, in input order. Tables and views get SHOW output with the database prefix
 * stripped, followed by their comments. Index objects get only their SHOW output, read through the
 * FQN they carry as an extra object, and every script carries an override holding the database
 * name.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader.ddl;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.infrastructure.reader.DdlReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInfo;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;
import com.quabevel.pro.platform.teradata.core.sql.clean.TeradataIndexObjectDdlCleaner;
import com.quabevel.pro.platform.teradata.core.sql.clean.TeradataTableDdlCleaner;
import com.quabevel.pro.platform.teradata.core.sql.clean.TeradataViewDdlCleaner;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReaderUtil;
import com.google.common.collect.Lists;
import lombok.AllArgsConstructor;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

@AllArgsConstructor
public class TeradataDdlReader implements DdlReader {

    /**
     * Upper bound on FQNs per comment query; 2500 FQNs split into batches of 1000, 1000 and 500,
     * so each comment pass sends three queries.
     */
    private static final int COMMENT_BATCH_SIZE = 1000;

    /**
     * Requested objects; their order fixes the order of the returned scripts, and both comment
     * passes batch over this same list.
     */
    private final List<DbObjectFqn> fqns;

    private final TeradataPlatformInstance platformInstance;

    @Override
    public List<ExecutableScriptWithOverrides> readScripts() {
        // An empty request returns before any provider is created, which also means forEachBatch
        // never hands getCommentsQuery an empty batch.
        if (fqns.isEmpty()) {
            return List.of();
        }

        // One provider serves every query in this call; toList on the final stream is eager, so
        // all SHOW queries finish before try-with-resources closes it.
        try (DataProvider provider = platformInstance.createDataProvider(Map.of(), DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
            UnaryOperator<String> escapeValue = provider.getSqlProcessor()::escapeValue;
            // Built once and shared by both comment passes to map result rows back to requested
            // FQNs; the key ignores category, so two FQNs with the same database and name collapse
            // to the later one.
            Map<DatabaseAndName, DbObjectFqn> fqnByDbAndName = indexFqnsByDbAndName(fqns);
            // Both comment maps are filled before any script is built, since toExecutableScript
            // only looks them up.
            Map<DbObjectFqn, String> objectComments = readObjectComments(provider, quoter, escapeValue, fqnByDbAndName);
            Map<DbObjectFqn, Map<DbObjectName, String>> columnComments =
                    readColumnComments(provider, quoter, escapeValue, fqnByDbAndName);
            return fqns.stream().map(fqn -> toExecutableScript(fqn, provider, escapeValue, objectComments, columnComments)).toList();
        } catch (SQLException e) {
            // A SQLException from any query or from closing the provider is rethrown unchecked.
            throw new QuabevelRuntimeException(e);
        }
    }

    /**
     * The category check runs first, so an unsupported object fails with its FQN in the message
     * before any SHOW query is sent.
     */
    private ExecutableScriptWithOverrides toExecutableScript(
            DbObjectFqn fqn,
            DataProvider provider,
            UnaryOperator<String> escapeValue,
            Map<DbObjectFqn, String> objectComments,
            Map<DbObjectFqn, Map<DbObjectName, String>> columnComments) {
        EntityCategory category = fqn.getCategoryOrThrow();
        verifyCategorySupported(fqn, category);
        // Index objects skip the comment statements even though the comment passes also queried
        // them.
        if (category.is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            return toIndexObjectScript(fqn, provider);
        }

        // Order inside the script is SHOW DDL, then the object comment, then column comments in
        // ColumnId order.
        ScriptBuilder script = new TeradataScriptBuilder(escapeValue).append(readShowDdl(fqn, provider));
        appendObjectComment(script, fqn, category, objectComments);
        appendColumnComments(script, fqn, columnComments);
        // The DDL text no longer names the database, so the override from scriptOverrides carries
        // it alongside the script.
        return new ExecutableScriptWithOverrides(
                new ExecutableSqlScript(script.toString(), true), scriptOverrides(fqn), List.of(fqn));
    }

    private ExecutableScriptWithOverrides toIndexObjectScript(DbObjectFqn fqn, DataProvider provider) {
        DbObjectFqn indexFqn = resolveIndexObjectFqn(fqn);
        // SHOW and the override use the resolved index FQN, while the script's object list keeps
        // the requested FQN.
        return new ExecutableScriptWithOverrides(
                new ExecutableSqlScript(readShowDdl(indexFqn, provider), true), scriptOverrides(indexFqn), List.of(fqn));
    }

    private static DbObjectFqn resolveIndexObjectFqn(DbObjectFqn fqn) {
        // Falls back to the FQN itself when no extra object is present; a present extra object
        // that is not a DbObjectFqn makes the cast throw ClassCastException.
        return (DbObjectFqn) fqn.getExtraObject().orElse(fqn);
    }

    private static void verifyCategorySupported(DbObjectFqn fqn, EntityCategory category) {
        if (!category.is(TeradataEntityCategories.TERADATA_OBJECT_WITH_COLUMNS_CATEGORIES)
                && !category.is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            throw new QuabevelRuntimeException("%s (FQN: %s)"
                    .formatted(com.quabevel.pro.platform.api.infrastructure.reader.Messages.getCategoryNotSupportedOnGeneratingDdlMessage(category), fqn));
        }
    }

    private String readShowDdl(DbObjectFqn fqn, DataProvider provider) {
        // Prefix removal works on the normalized, semicolon-terminated SHOW text.
        return removeDatabasePrefix(showDdl(fqn, provider), fqn);
    }

    private String showDdl(DbObjectFqn fqn, DataProvider provider) {
        // Names are inserted as plain text; for a table Orders in database Sales this gives SHOW
        // TABLE Sales.Orders;.
        String query =
                "SHOW %s %s.%s;"
                        .formatted(
                                getObjectKeyword(fqn.getCategoryOrThrow()),
                                fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES).getName(),
                                fqn.getNameOrThrow());

        Collection<ProviderResultSet.ProviderResultRow> rows = provider.getSingleResultRows(query, null);

        // SHOW output may span several rows; first-column values are joined in row order with no
        // separator, null cells count as empty, and no rows yields an empty string.
        String ddl =
                rows.stream()
                        .map(row -> Objects.toString(row.getByIndex(0), ""))
                        .reduce("", String::concat);

        return enforceTrailingSemicolon(TeradataMetadataReaderUtil.normalizeDefinition(ddl));
    }

    /**
     * Shared by SHOW and COMMENT ON; groups are tested in order, the first match wins, and any
     * other category throws.
     */
    private static String getObjectKeyword(EntityCategory category) {
        if (category.is(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
            return "TABLE";
        }

        if (category.is(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
            return "VIEW";
        }

        if (category.is(TeradataEntityCategories.TERADATA_JOIN_INDEX_CATEGORIES)) {
            return "JOIN INDEX";
        }

        if (category.is(TeradataEntityCategories.TERADATA_HASH_INDEX_CATEGORIES)) {
            return "HASH INDEX";
        }

        throw new QuabevelRuntimeException(com.quabevel.pro.platform.api.infrastructure.reader.Messages.getCategoryNotSupportedOnGeneratingDdlMessage(category));
    }

    /**
     * Picks the cleaner for the category; all index object categories share one cleaner, and
     * anything else throws with the FQN in the message.
     */
    private static String removeDatabasePrefix(String ddl, DbObjectFqn fqn) {
        DbObjectName dbName = fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES);
        EntityCategory category = fqn.getCategoryOrThrow();

        if (category.is(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
            return new TeradataTableDdlCleaner(ddl, dbName).removeDatabasePrefix();
        }

        if (category.is(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
            return new TeradataViewDdlCleaner(ddl, dbName).removeDatabasePrefix();
        }

        if (category.is(TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES)) {
            return new TeradataIndexObjectDdlCleaner(ddl, dbName).removeDatabasePrefix();
        }

        throw new QuabevelRuntimeException(
                Messages.getCategoryNotSupportedOnRemovingDatabasePrefixMessage(category, fqn));
    }

    /**
     * Example: '  CREATE VIEW v AS SELECT 1  ' becomes 'CREATE VIEW v AS SELECT 1;', while blank
     * input stays empty rather than turning into a lone semicolon.
     */
    private static String enforceTrailingSemicolon(String ddl) {
        String trimmed = ddl.trim();

        if (trimmed.isEmpty()) {
            return trimmed;
        }

        return trimmed.endsWith(";") ? trimmed : trimmed + ";";
    }

    private Map<DbObjectFqn, String> readObjectComments(
            DataProvider provider,
            SqlQuoter quoter,
            UnaryOperator<String> escapeValue,
            Map<DatabaseAndName, DbObjectFqn> fqnByDbAndName) {

        // The query keeps only rows with a non-null CommentString, so objects without a comment
        // get no entry here.
        Map<DbObjectFqn, String> result = new HashMap<>();

        forEachBatch(fqns, batch -> {
            Map<DbObjectName, List<DbObjectName>> fqnsByDb = groupByDatabase(batch);
            // No ORDER BY is needed because rows land in a hash map keyed by FQN.
            String query = getCommentsQuery(
                    fqnsByDb,
                    escapeValue,
                    "DBC.TablesV",
                    sb -> sb.nwLine("    DatabaseName")
                            .nwLine("    , TableName")
                            .nwLine("    , CommentString"),
                    sb -> {
                    });
            for (ProviderResultSet.ProviderResultRow row : provider.getSingleResultRows(query, null)) {
                DbObjectName dbName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "DatabaseName", quoter);
                DbObjectName tableName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter);
                DbObjectFqn fqn = fqnByDbAndName.get(new DatabaseAndName(dbName, tableName));
                // Rows that do not map back to a requested FQN are dropped.
                if (fqn != null) {
                    result.put(fqn, (String) row.getByName("CommentString"));
                }
            }
        });
        return result;
    }

    private Map<DbObjectFqn, Map<DbObjectName, String>> readColumnComments(
            DataProvider provider,
            SqlQuoter quoter,
            UnaryOperator<String> escapeValue,
            Map<DatabaseAndName, DbObjectFqn> fqnByDbAndName) {

        // Each table's inner LinkedHashMap keeps columns in the ColumnId order the query sorts by,
        // so COMMENT ON COLUMN statements follow column order.
        Map<DbObjectFqn, Map<DbObjectName, String>> result = new LinkedHashMap<>();

        forEachBatch(fqns, batch -> {
            Map<DbObjectName, List<DbObjectName>> fqnsByDb = groupByDatabase(batch);
            // ColumnId is selected so ORDER BY can sort each table's columns; sorting applies
            // within one batch's query only.
            String query = getCommentsQuery(
                    fqnsByDb,
                    escapeValue,
                    "DBC.ColumnsV",
                    sb -> sb.nwLine("    DatabaseName")
                            .nwLine("    , TableName")
                            .nwLine("    , ColumnName")
                            .nwLine("    , ColumnId")
                            .nwLine("    , CommentString"),
                    sb -> sb.nwLine("ORDER BY")
                            .nwLine("    DatabaseName")
                            .nwLine("    , TableName")
                            .nwLine("    , ColumnId"));
            for (ProviderResultSet.ProviderResultRow row : provider.getSingleResultRows(query, null)) {
                DbObjectName dbName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "DatabaseName", quoter);
                DbObjectName tableName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter);
                DbObjectName columnName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "ColumnName", quoter);
                DbObjectFqn tableFqn = fqnByDbAndName.get(new DatabaseAndName(dbName, tableName));
                if (tableFqn == null) {
                    continue;
                }
                // If the same column arrives twice for a table, the comment read last wins.
                result
                        .computeIfAbsent(tableFqn, k -> new LinkedHashMap<>())
                        .put(columnName, (String) row.getByName("CommentString"));
            }
        });
        return result;
    }

    private static void forEachBatch(List<DbObjectFqn> fqns, Consumer<List<DbObjectFqn>> action) {
        // Guava's partition yields consecutive sublists of at most COMMENT_BATCH_SIZE elements,
        // the last one possibly shorter.
        Lists.partition(fqns, COMMENT_BATCH_SIZE).forEach(action);
    }

    private static Map<DatabaseAndName, DbObjectFqn> indexFqnsByDbAndName(List<DbObjectFqn> fqns) {
        Map<DatabaseAndName, DbObjectFqn> index = new HashMap<>();
        for (DbObjectFqn fqn : fqns) {
            index.put(
                    new DatabaseAndName(
                            fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES),
                            fqn.getObjectNameOrThrow()),
                    fqn);
        }
        return index;
    }

    /**
     * Groups object names under their database, keeping first-seen database order; each group
     * becomes one OR branch in the comment query.
     */
    private static Map<DbObjectName, List<DbObjectName>> groupByDatabase(List<DbObjectFqn> fqns) {
        return fqns.stream()
                .collect(
                        Collectors.groupingBy(
                                fqn -> fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES),
                                LinkedHashMap::new,
                                Collectors.mapping(fqn -> fqn.getObjectNameOrThrow(), Collectors.toList())));
    }

    /**
     * Produces SELECT <projection> FROM <table> WHERE CommentString IS NOT NULL AND (<branches>)
     * followed by whatever orderBy appends.
     */
    private static String getCommentsQuery(
            Map<DbObjectName, List<DbObjectName>> fqnsByDb,
            UnaryOperator<String> escapeValue,
            String fromTable,
            Consumer<ScriptBuilder> projection,
            Consumer<ScriptBuilder> orderBy) {
        ScriptBuilder sb = new TeradataScriptBuilder(escapeValue).append("SELECT");
        projection.accept(sb);
        sb
                .nwLine("FROM")
                .nwLine("    ")
                .append(fromTable)
                .nwLine("WHERE")
                .nwLine("    CommentString IS NOT NULL")
                .nwLine("    AND (");

        boolean first = true;
        // For D1 with [A, B] and D2 with [C] this yields (DatabaseName = <D1 literal> AND
        // <TableName filter on A, B>) OR (DatabaseName = <D2 literal> AND <TableName filter on
        // C>), each branch on its own line.
        for (Map.Entry<DbObjectName, List<DbObjectName>> entry : fqnsByDb.entrySet()) {
            sb.nwLine("        ");
            // Only the first branch goes without an OR prefix.
            if (first) {
                first = false;
            } else {
                sb.append("OR ");
            }
            sb.append('(')
                    .append("DatabaseName = ")
                    .literal(entry.getKey())
                    .append(' ')
                    .append("AND")
                    .append(' ');
            MetadataSqlUtil.appendNameFilter(sb, "TableName", entry.getValue());
            sb.append(')');
        }
        // Closes the parenthesis opened after AND, so the OR branches cannot escape the
        // CommentString IS NOT NULL condition.
        sb.nwLine("    )");
        // The object pass passes an empty consumer here, so its query has no ORDER BY.
        orderBy.accept(sb);
        return sb.toString();
    }

    private static void appendObjectComment(
            ScriptBuilder script,
            DbObjectFqn fqn,
            EntityCategory category,
            Map<DbObjectFqn, String> objectComments) {
        String comment = objectComments.get(fqn);
        if (comment == null) {
            return;
        }

        // The object name is unqualified, matching the prefix-free SHOW DDL, and the keyword comes
        // from the same mapping SHOW used; the comment text goes through literal.
        script
                .nwLine("COMMENT")
                .append(' ')
                .append("ON")
                .append(' ')
                .append(getObjectKeyword(category))
                .append(' ')
                .append(fqn.getNameOrThrow())
                .append(' ')
                .append("AS")
                .append(' ')
                .literal(comment)
                .appendChar(';');
    }

    private static void appendColumnComments(
            ScriptBuilder script,
            DbObjectFqn fqn,
            Map<DbObjectFqn, Map<DbObjectName, String>> columnComments) {
        // Objects with no commented column get no COMMENT ON COLUMN lines.
        Map<DbObjectName, String> perColumn = columnComments.getOrDefault(fqn, Map.of());
        if (perColumn.isEmpty()) {
            return;
        }

        String tableName = fqn.getNameOrThrow();
        for (Map.Entry<DbObjectName, String> entry : perColumn.entrySet()) {
            // Each entry becomes COMMENT ON COLUMN <table>.<column> AS <literal>;, with table and
            // column names appended as plain text.
            script
                    .nwLine("COMMENT")
                    .append(' ')
                    .append("ON")
                    .append(' ')
                    .append("COLUMN")
                    .append(' ')
                    .append(tableName)
                    .appendChar('.')
                    .append(entry.getKey().getName())
                    .append(' ')
                    .append("AS")
                    .append(' ')
                    .literal(entry.getValue())
                    .appendChar(';');
        }
    }

    /**
     * Sets a single entry, the database name under the root entity category's override name, in a
     * fresh map for each script.
     */
    private static Map<String, Object> scriptOverrides(DbObjectFqn fqn) {
        Map<String, Object> overrides = new HashMap<>();
        overrides.put(
                TeradataPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                fqn.getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES).getName());
        return overrides;
    }

    /**
     * Lookup key for comment rows; record equality depends on equality of both DbObjectName parts.
     */
    private record DatabaseAndName(DbObjectName databaseName, DbObjectName name) { }
}
