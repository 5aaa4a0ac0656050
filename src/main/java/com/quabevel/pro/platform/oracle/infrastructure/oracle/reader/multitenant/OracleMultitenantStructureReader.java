/*
 * Reads an Oracle container database's layout (root, seeds, pluggable and proxy databases,
 * application roots, their clones, seeds and PDBs) into OracleMultitenantNode objects. Each public
 * read builds up to three equivalent queries over V$CONTAINERS, CDB_PDBS and DBA_PDBS.
 * tryGetSingleResultRows or tryGetSingleRow then runs them in the given order and keeps the first
 * that executes. Rows pass through toOracleMultitenantNode, which derives the category from flag
 * columns, adds a reduced-visibility warning for the two dictionary-view fallbacks and, for proxy
 * nodes only, fetches source link details. MULTITENANT_NODE_COMPARATOR fixes the display order,
 * and toTopLevelStructure splits a flat node list into root, top-level databases and application
 * containers.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantConatinerRecoveryStatus;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantContainerOpenMode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNode;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantNodeProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.OracleMultitenantTopLevelStructure;
import com.quabevel.pro.platform.oracle.core.model.multitenant.ProxyProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.Messages;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.OracleColumnReader;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.quabevel.pro.common.utils.CommonStringUtils.compareCaseInsensitiveThenSensitive;
import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions.USE_CACHED_CONNECTIONS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_PROXY_DATABASES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_ROOTS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_ROOT_CLONES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.APPLICATION_SEEDS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PLUGGABLE_DATABASES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PROXY_DATABASES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ROOT_CONTAINER;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.SEEDS;
import static com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil.normalizeOracleDatabaseToCompare;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader.CDB_ROOT;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader.PDB_SEED;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBoolean;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleBooleanOrThrow;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readOracleTimestampTz;

/**
 * Reads Oracle multitenant structure metadata.
 */
public final class OracleMultitenantStructureReader {
    /**
     * Receives every failed fallback query and every unrecognized open mode or recovery status.
     * These are logged at error level even when a later fallback query succeeds, so error entries
     * in the log do not by themselves mean a read failed.
     */
    private static final Logger log = LoggerFactory.getLogger(OracleMultitenantStructureReader.class);

    /**
     * Asks the session for the name of the container it is currently in. readDatabasesForSelection
     * runs it only when the caller passes no connected name, and expects exactly one value back.
     */
    private static final String QUERY_CONNECTED_DATABASE = """
            SELECT SYS_CONTEXT('USERENV','CON_NAME') \
            FROM DUAL""";

    /**
     * Literal OPEN_MODE values that readOpenMode matches exactly in its switch; any other
     * non-blank text maps to UNRECOGNIZED instead of failing the read.
     */
    private static final String OPEN_MODE_MOUNTED = "MOUNTED";
    private static final String OPEN_MODE_READ_WRITE = "READ WRITE";
    private static final String OPEN_MODE_READ_ONLY = "READ ONLY";
    private static final String OPEN_MODE_MIGRATE = "MIGRATE";

    /**
     * Literal RECOVERY_STATUS values that readRecoveryStatus matches exactly, in the same way as
     * the open modes above.
     */
    private static final String RECOVERY_STATUS_ENABLED = "ENABLED";
    private static final String RECOVERY_STATUS_DISABLED = "DISABLED";

    /**
     * Orders nodes in five stages: nodes outside applications first, then by application name,
     * then by category rank, then clones by creation time, then by name. Example: CDB$ROOT, PDB1,
     * PDB$SEED, application root APP1, an APP1 clone and an APP1 PDB sort as CDB$ROOT (rank 0),
     * PDB$SEED (3), PDB1 (4), then APP1 (1), the clone (2) and the PDB (4). The first three come
     * first because Boolean.compare(false, true) is negative.
     */
    private static final Comparator<OracleMultitenantNode> MULTITENANT_NODE_COMPARATOR =
            (c1, c2) -> {
                // Compare whether in applications or not
                Predicate<OracleMultitenantNode> isInApplication = container -> container.is(APPLICATION_ROOTS, APPLICATION_ROOT_CLONES)
                                                                || (container.getApplicationRootName() != null);

                // An application root is keyed by its own name, and every other member by its
                // root's name, so a root and all its members share one key in stage 2 and stay
                // together.
                Function<OracleMultitenantNode, DbObjectName> getApplicationName =
                        container -> container.is(APPLICATION_ROOTS) ? container.getObjectName() : container.getApplicationRootName();

                // Function to convert Category to order for sorting
                Function<EntityCategory, Integer> categoryOrder = category -> {
                    // Ranks categories: root 0, application root 1, application root clone 2, both
                    // seed kinds 3. Everything else, including ordinary, proxy and application
                    // PDBs, falls to rank 4 and is then ordered by the later stages.
                    if (category.is(ROOT_CONTAINER)) {
                        return 0;
                    } else if (category.is(APPLICATION_ROOTS)) {
                        return 1;
                    } else if (category.is(APPLICATION_ROOT_CLONES)) {
                        return 2;
                    } else if (category.is(SEEDS, APPLICATION_SEEDS)) {
                        return 3;
                    }

                    return 4;
                };

                // 1. Non-application items first
                var res = Boolean.compare(isInApplication.test(c1), isInApplication.test(c2));
                // A positive result means c1 belongs to an application and c2 does not, so c2 is
                // placed first.
                if (res != 0) {
                    return res;
                }

                // 2. Second, sort by application name
                if (isInApplication.test(c1) && isInApplication.test(c2)) {
                    // Reached only when both nodes belong to applications. Members of different
                    // applications are separated here, before category rank applies, so each
                    // application's nodes stay contiguous in the sorted output.
                    res = compareCaseInsensitiveThenSensitive(
                            getApplicationName.apply(c1).getUnquotedName(),
                            getApplicationName.apply(c2).getUnquotedName());
                    if (res != 0) {
                        return res;
                    }
                }

                // 3. Third, sort by category via categoryOrder
                res = categoryOrder.apply(c1.getCategory()) - categoryOrder.apply(c2.getCategory());
                // Ranks lie in 0..4, so the subtraction cannot overflow. For example, root (0)
                // minus seed (3) gives -3, which places the root first.
                if (res != 0) {
                    return res;
                }

                // 4. For app clones, sort by creation time next
                if (c1.getCategory() == APPLICATION_ROOT_CLONES
                        && (c2.getCategory() == APPLICATION_ROOT_CLONES)
                        && (c1.getProperties().getCreationTime() != null)
                        && (c2.getProperties().getCreationTime() != null)) {
                    // Clones of one application are ordered oldest first. If either creation time
                    // is null, this stage is skipped and the name comparison below decides.
                    res = c1.getProperties().getCreationTime().compareTo(c2.getProperties().getCreationTime());
                    if (res != 0) {
                        return res;
                    }
                }

                // 5. Sort finally by object name
                return compareCaseInsensitiveThenSensitive(
                        c1.getObjectName().getUnquotedName(), c2.getObjectName().getUnquotedName());
            };

    /**
     * Holds only static methods and is never instantiated.
     */
    private OracleMultitenantStructureReader() {
    }

    /**
     * Reads PDB/CDB structure for database selection, without node properties.
     */
    public static List<OracleMultitenantNode> readDatabasesForSelection(
            DbObjectName connectedDatabaseName, Function<DataProviderCreationOptions, DataProvider> providerSupplier, AbortedSource abortedSource) {
        // A null name is resolved from the session itself. The supplier is asked twice with
        // USE_CACHED_CONNECTIONS: once for the provider that runs the query and once for the
        // quoter that turns the returned text into a name.
        if (connectedDatabaseName == null) {
            connectedDatabaseName = readDbObjectName(
                    providerSupplier.apply(USE_CACHED_CONNECTIONS).getSingleValueOrThrow(QUERY_CONNECTED_DATABASE, abortedSource),
                    providerSupplier.apply(USE_CACHED_CONNECTIONS).getOrCreateAndCacheSqlQuoter());
        }

        // Runs before any structure query. Any failure is rethrown with the connected container's
        // name appended to the message, so the caller sees which container the session was in.
        try {
            OracleContainerSetter.setRootContainerIfNotConnectedTo(connectedDatabaseName, providerSupplier, abortedSource);
        } catch (Exception e) {
            throw new QuabevelRuntimeException(Messages.appendDefaultContainerInfo(connectedDatabaseName, e.getMessage()), e);
        }

        // Uses null options here, unlike the cached lookups above. This provider runs every
        // structure query below, and its quoter parses every returned name.
        var currentProvider = providerSupplier.apply(null);
        SqlQuoter quoter = currentProvider.getOrCreateAndCacheSqlQuoter();

        // Queries are tried in the order CDB_PDBS, DBA_PDBS, then V$CONTAINERS, the reverse of the
        // other reads. Each variant drops application root clones by comparing the clone flag with
        // NO. V$CONTAINERS names that flag APPLICATION_ROOT_CLONE and the other views name it
        // APPLICATION_CLONE. No warning is attached, since selection nodes carry no properties.
        var rowsWithWarning = tryGetSingleResultRows(
                currentProvider, abortedSource,
                new QueryToTry(QueryType.CDB_PDBS, () ->
                    getMultitenantNodeQueryWithCdbPdbs(false, currentProvider.getSqlProcessor()::escapeValue,
                            sb -> sb.append("WHERE")
                                    .nwLine("    DB.APPLICATION_CLONE = ").literal("NO"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                    getMultitenantNodeQueryWithDbaPdbs(false, currentProvider.getSqlProcessor()::escapeValue,
                            sb -> sb.append("WHERE")
                                    .nwLine("    DB.APPLICATION_CLONE = ").literal("NO"))),
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(currentProvider, abortedSource,
                                sb -> sb.append("WHERE")
                                        .nwLine("    DB.APPLICATION_ROOT_CLONE = ").literal("NO"))));

        // Copied into an ArrayList because Stream.toList returns an unmodifiable list, and
        // addFirst below has to insert into it.
        ArrayList<OracleMultitenantNode> containers = new ArrayList<>(rowsWithWarning.rows.stream()
                .map(row -> toSelectionNode(row, quoter))
                .sorted(MULTITENANT_NODE_COMPARATOR)
                .toList());

        // Ensure the CDB root is present
        if (containers.stream().noneMatch(c -> c.getCategory() == ROOT_CONTAINER)) {
            // A placeholder root with no application name and no properties goes to index 0, where
            // the comparator would also put it, so callers always get a root even when the views
            // do not return it.
            containers.addFirst(new OracleMultitenantNode(ROOT_CONTAINER, CDB_ROOT, null, null));
        }

        return containers;
    }

    /**
     * Returns List of multitenant components contained in container database.
     *
     * @param context context with connection and host capabilities
     * @return List of multitenant entities
     */
    public static List<OracleMultitenantNode> readAllDatabases(OracleMetadataReaderContext context) {
        // Prefers V$CONTAINERS, the only query that supplies open mode, size and times. It falls
        // back to CDB_PDBS and then DBA_PDBS, with no WHERE clause and without the proxy source
        // columns.
        var rowsWithSelectedQuery = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, null)),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), null)),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), null)));

        // Every row gets the same warning, chosen by which query ran. Proxy properties are never
        // read here because no supplier is passed. The rows stay in query order without sorting,
        // and the ArrayList keeps the list mutable for addFirst.
        var nodes = new ArrayList<>(
                rowsWithSelectedQuery.rows.stream().map(row ->
                        toOracleMultitenantNode(row,
                                getQueryWarning(rowsWithSelectedQuery.selectedQuery),
                                null, context.getQuoter())).toList());

        // Ensure the CDB root is present
        if (nodes.stream().noneMatch(node -> node.is(ROOT_CONTAINER))) {
            // The synthesized root carries the same warning as the rows that were read, so the
            // reduced visibility of a fallback view shows on the root too.
            nodes.addFirst(new OracleMultitenantNode(ROOT_CONTAINER, CDB_ROOT, null,
                    OracleMultitenantNodeProperties.builder()
                            .warning(getQueryWarning(rowsWithSelectedQuery.selectedQuery))
                            .build()));
        }

        return nodes;
    }

    public static OracleMultitenantTopLevelStructure toTopLevelStructure(List<OracleMultitenantNode> nodes) {
        // Throws NoSuchElementException when no node is ROOT_CONTAINER; lists from
        // readAllDatabases always contain one. Top-level databases are the nodes left after
        // removing the root and every application category, namely seeds, ordinary PDBs and proxy
        // PDBs. Each application root's children are the nodes whose application root name equals
        // its object name, sorted with the shared comparator.
        return OracleMultitenantTopLevelStructure.builder()
                .rootContainer(nodes.stream().filter(node -> node.getCategory() == ROOT_CONTAINER).findFirst().orElseThrow())
                // Should be sorted.
                // Exclude the root and application container sub-trees.
                .databases(nodes.stream()
                        .filter(node -> node.isNot(ROOT_CONTAINER, APPLICATION_ROOTS, APPLICATION_ROOT_CLONES, APPLICATION_SEEDS,
                                APPLICATION_PROXY_DATABASES, APPLICATION_PLUGGABLE_DATABASES))
                        .sorted(MULTITENANT_NODE_COMPARATOR)
                        .toList())
                // Application Containers,
                // sorted,
                // with their application components.
                .applicationContainers(nodes.stream()
                        .filter(node -> node.is(APPLICATION_ROOTS))
                        .map(applicationNode -> {
                            // Mutates the node from the input list, so the caller's list sees
                            // these children too. A root with no matching members gets an empty
                            // list rather than null.
                            applicationNode.setApplicationChildren(nodes.stream()
                                    .filter(node -> applicationNode.getObjectName().equals(node.getApplicationRootName()))
                                    .sorted(MULTITENANT_NODE_COMPARATOR)
                                    .toList());

                            return applicationNode;
                        })
                        .sorted(MULTITENANT_NODE_COMPARATOR)
                        .toList())
                .build();
    }

    /**
     * Reads current database or container. Reads it seeking name only.
     * <p>
     * {@link #readTopLevelDatabase} to be used for additional details. Call fails in case of read error.
     *
     * @param name    database/container name to search for
     * @param context context with connection and host capabilities
     * @return current database node, or empty if not found
     */
    public static Optional<OracleMultitenantNode> readCurrentDatabase(DbObjectName name, OracleMetadataReaderContext context) {
        // No WHERE clause is used: every container is read and matched in Java below. The fallback
        // queries add source link columns whenever their view has SOURCE_DB_LINK, because the
        // two-argument readSourceDbLinkColumn assumes a proxy category. That column check runs
        // only if its query is actually tried.
        var rowsWithSelectedQuery = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, null)),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(readSourceDbLinkColumn(QueryType.CDB_PDBS, context), context.getEscapeValue(), null)),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(readSourceDbLinkColumn(QueryType.DBA_PDBS, context), context.getEscapeValue(), null)));

        // The requested name and each row's NAME both go through the same normalization before
        // equals, and the first matching row wins.
        String normalizedCurrentDatabaseName = normalizeOracleDatabaseToCompare(name);

        // Proxy details are passed as a supplier. toOracleMultitenantNode calls it only when the
        // row's category is a proxy kind, so other containers cause no extra lookup.
        return rowsWithSelectedQuery.rows.stream()
                .filter(row -> normalizedCurrentDatabaseName.equals(normalizeOracleDatabaseToCompare((String) row.getByName("NAME"))))
                .findFirst()
                .map(row -> toOracleMultitenantNode(
                        row, getQueryWarning(rowsWithSelectedQuery.selectedQuery),
                        dbName -> readProxyProperties(dbName, rowsWithSelectedQuery.selectedQuery, row, context),
                        context.getQuoter()));
    }

    /**
     * Reads application containers. Components of the connected database's application are attached
     * to their application root.
     *
     * @param connectedDatabaseName name of the connected database
     * @param context               context with connection and host capabilities
     * @return sorted list of Application Containers
     */
    public static List<OracleMultitenantNode> readApplicationContainers(
            DbObjectName connectedDatabaseName, OracleMetadataReaderContext context) {
        // Selects every application root, plus members of the application whose root is the
        // connected database, plus members of the application the connected database belongs to.
        // That last group is found by joining the view to itself through APPLICATION_ROOT_CON_ID.
        // The three variants differ only in view and column names.
        var rowsWithWarning = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.APPLICATION_ROOT = 'YES'")
                                .nwLine("    OR APP.NAME = ").literal(connectedDatabaseName)
                                .nwLine("    OR APP.NAME = (")
                                .nwLine("        SELECT")
                                .nwLine("            C.NAME")
                                .nwLine("        FROM")
                                .nwLine("            V$CONTAINERS C")
                                .nwLine("            INNER JOIN V$CONTAINERS D")
                                .nwLine("                ON C.CON_ID = D.APPLICATION_ROOT_CON_ID")
                                .nwLine("        WHERE D.NAME = ").literal(connectedDatabaseName)
                                .nwLine("    )"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.APPLICATION_ROOT = 'YES'")
                                .nwLine("    OR APP.PDB_NAME = ").literal(connectedDatabaseName)
                                .nwLine("    OR APP.PDB_NAME = (")
                                .nwLine("        SELECT")
                                .nwLine("            C.PDB_NAME")
                                .nwLine("        FROM")
                                .nwLine("            CDB_PDBS C")
                                .nwLine("            INNER JOIN CDB_PDBS D")
                                .nwLine("                ON C.PDB_ID = D.APPLICATION_ROOT_CON_ID")
                                .nwLine("        WHERE D.PDB_NAME = ").literal(connectedDatabaseName)
                                .nwLine("    )"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.APPLICATION_ROOT = 'YES'")
                                .nwLine("    OR APP.PDB_NAME = ").literal(connectedDatabaseName)
                                .nwLine("    OR APP.PDB_NAME = (")
                                .nwLine("        SELECT")
                                .nwLine("            C.PDB_NAME")
                                .nwLine("        FROM")
                                .nwLine("            DBA_PDBS C")
                                .nwLine("            INNER JOIN DBA_PDBS D")
                                .nwLine("                ON C.PDB_ID = D.APPLICATION_ROOT_CON_ID")
                                .nwLine("        WHERE D.PDB_NAME = ").literal(connectedDatabaseName)
                                .nwLine("    )"))));

        List<OracleMultitenantNode> nodes = rowsWithWarning.rows.stream()
                .map(row -> toOracleMultitenantNode(row, getQueryWarning(rowsWithWarning.selectedQuery), null, context.getQuoter()))
                .sorted(MULTITENANT_NODE_COMPARATOR)
                .toList();

        // Nodes belonging to an application are moved under their application root.
        var applicationChildren = nodes.stream().filter(node -> node.getApplicationRootName() != null).toList();

        // Children are attached to the node named by the first child's application root name, and
        // the whole child list goes to that node. All children are then removed from the top
        // level. If that root is not among the rows, the children are still removed and attached
        // nowhere.
        if (!applicationChildren.isEmpty()) {
            nodes.stream()
                    .filter(node -> node.getObjectName().equals(applicationChildren.getFirst().getApplicationRootName()))
                    .findFirst()
                    .ifPresent(appNode -> appNode.setApplicationChildren(applicationChildren));

            return nodes.stream().filter(node -> node.getApplicationRootName() == null).toList();
        }

        // With no application members, the sorted list of roots is returned unchanged.
        return nodes;
    }

    /**
     * Reads clones of application root only, no seeds. Search via application root name.
     *
     * @param applicationRootName name of application root
     * @param context             context with connection and host capabilities
     * @return list of application root clones
     */
    public static List<OracleMultitenantNode> readApplicationRootClones(
            DbObjectName applicationRootName, OracleMetadataReaderContext context) {

        // Both conditions are needed: matching the root name finds every member of the
        // application, and the clone flag narrows that to clones. The SQL ORDER BY is overridden
        // by the comparator below, which orders clones by creation time when both have one and
        // otherwise by name.
        var rowsWithWarning = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.NAME = ").literal(applicationRootName)
                                .nwLine("    AND DB.APPLICATION_ROOT_CLONE = 'YES'")
                                .nwLine("ORDER BY")
                                .nwLine("    DB.NAME"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.PDB_NAME = ").literal(applicationRootName)
                                .nwLine("    AND DB.APPLICATION_CLONE = 'YES'")
                                .nwLine("ORDER BY")
                                .nwLine("    DB.PDB_NAME"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.PDB_NAME = ").literal(applicationRootName)
                                .nwLine("    AND DB.APPLICATION_CLONE = 'YES'")
                                .nwLine("ORDER BY")
                                .nwLine("    DB.PDB_NAME"))));

        return rowsWithWarning.rows.stream()
                .map(row -> toOracleMultitenantNode(row, getQueryWarning(rowsWithWarning.selectedQuery), null, context.getQuoter()))
                .sorted(MULTITENANT_NODE_COMPARATOR)
                .toList();
    }

    /**
     * Reads a specific clone of application root.
     *
     * @param applicationRootName      name of application root
     * @param applicationRootCloneName name of the clone to search
     * @param context                  context with connection and host capabilities
     * @return optional application root clone
     */
    public static Optional<OracleMultitenantNode> readApplicationRootClone(
            DbObjectName applicationRootName, DbObjectName applicationRootCloneName, OracleMetadataReaderContext context) {

        // Matches on both the clone's own name and its root's name, so a clone with the same name
        // under another application is not returned. Only the first row is kept, and no sorting is
        // applied.
        var rowsWithWarning = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.NAME = ").literal(applicationRootName)
                                .nwLine("    AND DB.NAME = ").literal(applicationRootCloneName)
                                .nwLine("    AND DB.APPLICATION_ROOT_CLONE = 'YES'"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.PDB_NAME = ").literal(applicationRootName)
                                .nwLine("    AND DB.PDB_NAME = ").literal(applicationRootCloneName)
                                .nwLine("    AND DB.APPLICATION_CLONE = 'YES'"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.PDB_NAME = ").literal(applicationRootName)
                                .nwLine("    AND DB.PDB_NAME = ").literal(applicationRootCloneName)
                                .nwLine("    AND DB.APPLICATION_CLONE = 'YES'"))));

        return rowsWithWarning.rows.stream()
                .map(row -> toOracleMultitenantNode(row, getQueryWarning(rowsWithWarning.selectedQuery), null, context.getQuoter()))
                .findFirst();
    }

    /**
     * Reads a single application container with its app components.
     *
     * @param containerFqn full name of the application container
     * @param context      context with connection and host capabilities
     * @return read application container
     */
    public static Optional<OracleMultitenantNode> readApplicationContainer(
            DbObjectFqn containerFqn, OracleMetadataReaderContext context) {

        // The FQN's object name is used both to match the root itself and to match members of that
        // root.
        var containerName = containerFqn.getObjectNameOrThrow();
        // The WHERE clause has no parentheses, so SQL gives AND precedence over OR and reads it as
        // (root flag AND name) OR member of that application.
        var rowsWithWarning = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.APPLICATION_ROOT = 'YES'")
                                .nwLine("    AND DB.NAME = ").literal(containerName)
                                .nwLine("    OR APP.NAME = ").literal(containerName))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.APPLICATION_ROOT = 'YES'")
                                .nwLine("    AND DB.PDB_NAME = ").literal(containerName)
                                .nwLine("    OR APP.PDB_NAME = ").literal(containerName))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.APPLICATION_ROOT = 'YES'")
                                .nwLine("    AND DB.PDB_NAME = ").literal(containerName)
                                .nwLine("    OR APP.PDB_NAME = ").literal(containerName))));

        // Sorted before the split, so the children list built below keeps the comparator's order.
        List<OracleMultitenantNode> nodes = rowsWithWarning.rows.stream()
                .map(row -> toOracleMultitenantNode(row, getQueryWarning(rowsWithWarning.selectedQuery), null, context.getQuoter()))
                .sorted(MULTITENANT_NODE_COMPARATOR)
                .toList();

        // Returns empty when no row carries the container's own name, even if members were found.
        // Otherwise every other row becomes a child of that node.
        return nodes.stream()
                .filter(node -> node.getObjectName().equals(containerName))
                .findFirst()
                .map(node -> {
                    node.setApplicationChildren(nodes.stream()
                            .filter(n -> !n.getObjectName().equals(containerName))
                            .toList()); // Don't sort.

                    return node;
                });
    }

    /**
     * Reads application pluggable databases in an application container, excluding application seeds
     * and application root clones.
     *
     * @param applicationContainerName name of the application container
     * @param context                  context with connection and host capabilities
     * @return sorted list of pluggable databases belonging to application
     */
    public static List<OracleMultitenantNode> readApplicationPluggableDatabases(
            DbObjectName applicationContainerName, OracleMetadataReaderContext context) {

        // Keeps members of the named application whose seed and clone flags are NO. That leaves
        // application PDBs, including proxy ones, which toOracleMultitenantNode categorizes as
        // application proxy databases.
        var rowsWithWarning = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.NAME = ").literal(applicationContainerName)
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_ROOT_CLONE = ").literal("NO"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.PDB_NAME = ").literal(applicationContainerName)
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_CLONE = ").literal("NO"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    APP.PDB_NAME = ").literal(applicationContainerName)
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_CLONE = ").literal("NO"))));

        return rowsWithWarning.rows.stream()
                .map(row -> toOracleMultitenantNode(row, getQueryWarning(rowsWithWarning.selectedQuery), null, context.getQuoter()))
                .sorted(MULTITENANT_NODE_COMPARATOR)
                .toList();
    }

    /**
     * Reads pluggable databases that do not belong to an application container,
     * excluding the root container and the seed.
     *
     * @param context context with connection and host capabilities
     * @return sorted list of pluggable databases
     */
    public static List<OracleMultitenantNode> readPluggableDatabases(OracleMetadataReaderContext context) {
        // Root and seed are excluded by their fixed names because they have no flag of their own
        // to filter on. The four application flags then remove everything that belongs to an
        // application, so proxy PDBs outside applications remain.
        var rowsWithWarning = tryGetSingleResultRows(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.NAME NOT IN ('CDB$ROOT', 'PDB$SEED')")
                                .nwLine("    AND DB.APPLICATION_ROOT = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_ROOT_CLONE = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_PDB = ").literal("NO"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.PDB_NAME NOT IN ('CDB$ROOT', 'PDB$SEED')")
                                .nwLine("    AND DB.APPLICATION_ROOT = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_CLONE = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_PDB = ").literal("NO"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(false, context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.PDB_NAME NOT IN ('CDB$ROOT', 'PDB$SEED')")
                                .nwLine("    AND DB.APPLICATION_ROOT = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_CLONE = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_PDB = ").literal("NO"))));

        return rowsWithWarning.rows.stream()
                .map(row -> toOracleMultitenantNode(row, getQueryWarning(rowsWithWarning.selectedQuery), null, context.getQuoter()))
                .sorted(MULTITENANT_NODE_COMPARATOR)
                .toList();
    }

    /**
     * Reads a top-level database that does not belong to an application container.
     *
     * @param databaseFqn database FQN
     * @param context     context with connection and host capabilities
     * @return properties of specified database interpreted as top-level structure item
     */
    public static Optional<OracleMultitenantNode> readTopLevelDatabase(DbObjectFqn databaseFqn, OracleMetadataReaderContext context) {
        // The FQN's category decides whether the fallback queries include source link columns.
        // Only a proxy category adds them, and only when the view has SOURCE_DB_LINK.
        var name = databaseFqn.getObjectNameOrThrow();
        // Single-row variant: an empty result still counts as success and stops the fallback,
        // which yields an empty Optional.
        var rowWithWarning = tryGetSingleRow(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.NAME = ").literal(name)
                                .nwLine("    AND DB.APPLICATION_ROOT = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_ROOT_CLONE = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_PDB = ").literal("NO"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(readSourceDbLinkColumn(databaseFqn.getCategoryOrThrow(), QueryType.CDB_PDBS, context), context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.PDB_NAME = ").literal(name)
                                .nwLine("    AND DB.APPLICATION_ROOT = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_CLONE = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_PDB = ").literal("NO"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(readSourceDbLinkColumn(databaseFqn.getCategoryOrThrow(), QueryType.DBA_PDBS, context), context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.PDB_NAME = ").literal(name)
                                .nwLine("    AND DB.APPLICATION_ROOT = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_CLONE = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_SEED = ").literal("NO")
                                .nwLine("    AND DB.APPLICATION_PDB = ").literal("NO"))));

        // For V$CONTAINERS rows the proxy details come from a second query. For the other views
        // they come from the source columns already in this row.
        return rowWithWarning.row.map(row -> toOracleMultitenantNode(
                row, getQueryWarning(rowWithWarning.selectedQuery),
                dbName -> readProxyProperties(dbName, rowWithWarning.selectedQuery, row, context),
                context.getQuoter()));
    }

    /**
     * Reads an application database (application seed or application PDB).
     *
     * @param fqn     application database FQN
     * @param context context with connection and host capabilities
     * @return properties of specified application database
     */
    public static Optional<OracleMultitenantNode> readApplicationDatabase(DbObjectFqn fqn, OracleMetadataReaderContext context) {
        // Accepts application seeds and application PDBs alike by OR-ing the two flags inside
        // parentheses, so the name filter applies to both kinds.
        var name = fqn.getObjectNameOrThrow();
        var rowWithWarning = tryGetSingleRow(
                context,
                new QueryToTry(QueryType.V_CONTAINERS, () ->
                        getMultitenantNodeQueryWithVContainers(context, sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.NAME = ").literal(name)
                                .nwLine("    AND (DB.APPLICATION_SEED = 'YES' OR DB.APPLICATION_PDB = 'YES')"))),
                new QueryToTry(QueryType.CDB_PDBS, () ->
                        getMultitenantNodeQueryWithCdbPdbs(readSourceDbLinkColumn(fqn.getCategoryOrThrow(), QueryType.CDB_PDBS, context), context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.PDB_NAME = ").literal(name)
                                .nwLine("    AND (DB.APPLICATION_SEED = 'YES' OR DB.APPLICATION_PDB = 'YES')"))),
                new QueryToTry(QueryType.DBA_PDBS, () ->
                        getMultitenantNodeQueryWithDbaPdbs(readSourceDbLinkColumn(fqn.getCategoryOrThrow(), QueryType.DBA_PDBS, context), context.getEscapeValue(), sb -> sb
                                .append("WHERE")
                                .nwLine("    DB.PDB_NAME = ").literal(name)
                                .nwLine("    AND (DB.APPLICATION_SEED = 'YES' OR DB.APPLICATION_PDB = 'YES')"))));

        return rowWithWarning.row.map(row -> toOracleMultitenantNode(
                row, getQueryWarning(rowWithWarning.selectedQuery),
                dbName -> readProxyProperties(dbName, rowWithWarning.selectedQuery, row, context),
                context.getQuoter()));
    }

    /**
     * Reads only the shared column aliases, so rows from any of the three queries work. APP_NAME
     * is null for rows without an application root because of the LEFT JOIN. The proxy supplier is
     * called only when one is given and the derived category is a proxy kind; otherwise proxy
     * properties stay null.
     */
    private static OracleMultitenantNode toOracleMultitenantNode(
            ProviderResultRow row, String warning,
            Function<DbObjectName, ProxyProperties> proxyPropertiesSupplier, SqlQuoter quoter) {
        var name = readDbObjectNameOrThrow(row, "NAME", quoter);
        var category = readMultitenantDatabaseCategory(row, name);
        return new OracleMultitenantNode(category, name,
                readDbObjectName(row,"APP_NAME", quoter).orElse(null),
                readNodeProperties(row, warning,
                        proxyPropertiesSupplier == null || !category.is(PROXY_DATABASES, APPLICATION_PROXY_DATABASES) ? null :
                        proxyPropertiesSupplier.apply(name)));
    }

    /**
     * The order of checks decides rows that carry several flags: the clone check comes before the
     * root check, and the application PDB check before the plain proxy check. Root and seed are
     * recognized by name, and anything else is an ordinary PDB. Example: APPLICATION_PDB = YES
     * with PROXY_PDB = YES gives APPLICATION_PROXY_DATABASES, and all flags NO with name PDB1
     * gives PLUGGABLE_DATABASES.
     */
    private static EntityCategory readMultitenantDatabaseCategory(ProviderResultRow row, DbObjectName name) {
        if (readOracleBooleanOrThrow(row, "APPLICATION_ROOT_CLONE")) {
            return APPLICATION_ROOT_CLONES;
        }

        if (readOracleBooleanOrThrow(row, "APPLICATION_ROOT")) {
            return APPLICATION_ROOTS;
        }

        if (readOracleBooleanOrThrow(row, "APPLICATION_SEED")) {
            return APPLICATION_SEEDS;
        }

        if (readOracleBooleanOrThrow(row, "APPLICATION_PDB")) {
            return readOracleBooleanOrThrow(row, "PROXY_PDB")
                    ? APPLICATION_PROXY_DATABASES : APPLICATION_PLUGGABLE_DATABASES;
        }

        if (readOracleBooleanOrThrow(row, "PROXY_PDB")) {
            return PROXY_DATABASES;
        }

        if (CDB_ROOT.equals(name)) {
            return ROOT_CONTAINER;
        }

        if (PDB_SEED.equals(name)) {
            return SEEDS;
        }

        return PLUGGABLE_DATABASES;
    }

    /**
     * Open mode, recovery status, size and the open and close times are read only when their
     * column is present. The CDB_PDBS and DBA_PDBS queries do not select them, so those properties
     * stay null there and the warning accounts for it. CREATION_TIME is cast directly because all
     * three queries select it.
     */
    private static OracleMultitenantNodeProperties readNodeProperties(
            ProviderResultRow row, String warning, ProxyProperties proxyProperties) {
        return OracleMultitenantNodeProperties.builder()
                .proxyProperties(proxyProperties)
                .warning(warning)
                .totalSize(readTotalSize(row))
                .openMode(readOpenMode(row.readIfColumnPresentOrElse("OPEN_MODE", null)))
                .recoveryStatus(readRecoveryStatus(row.readIfColumnPresentOrElse("RECOVERY_STATUS", null)))
                .restricted(readOracleBoolean(row, "RESTRICTED"))
                .creationTime((Timestamp) row.getByName("CREATION_TIME"))
                .openTime(readOracleTimestampTz(row.readIfColumnPresentOrElse("OPEN_TIME",null)))
                .closeTime(readOracleTimestampTz(row.readIfColumnPresentOrElse("CLOSE_TIME",null)))
                .build();
    }

    /**
     * Blank or missing input gives null rather than UNRECOGNIZED, so an absent column can be told
     * apart from an unexpected value. An unknown value is logged and still returns a mode instead
     * of failing the read.
     */
    private static OracleMultitenantContainerOpenMode readOpenMode(String value) {
        if (isBlank(value)) {
            return null;
        }

        OracleMultitenantContainerOpenMode mode;

        switch (value) {
            case OPEN_MODE_MOUNTED -> mode = OracleMultitenantContainerOpenMode.MOUNTED;
            case OPEN_MODE_READ_WRITE -> mode = OracleMultitenantContainerOpenMode.READ_WRITE;
            case OPEN_MODE_READ_ONLY -> mode = OracleMultitenantContainerOpenMode.READ_ONLY;
            case OPEN_MODE_MIGRATE -> mode = OracleMultitenantContainerOpenMode.MIGRATE;
            default -> {
                log.error(com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, "Open mode"));
                mode = OracleMultitenantContainerOpenMode.UNRECOGNIZED;
            }
        }

        return mode;
    }

    /**
     * Follows the same scheme as readOpenMode: null for blank input, an exact match for the two
     * known values, and UNRECOGNIZED with an error log otherwise.
     */
    private static OracleMultitenantConatinerRecoveryStatus readRecoveryStatus(String value) {
        if (isBlank(value)) {
            return null;
        }

        OracleMultitenantConatinerRecoveryStatus status;

        switch (value) {
            case RECOVERY_STATUS_ENABLED -> status = OracleMultitenantConatinerRecoveryStatus.ENABLED;
            case RECOVERY_STATUS_DISABLED -> status = OracleMultitenantConatinerRecoveryStatus.DISABLED;
            default -> {
                log.error(com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, "Recovery status"));
                status = OracleMultitenantConatinerRecoveryStatus.UNRECOGNIZED;
            }
        }

        return status;
    }

    private static String getMultitenantNodeQueryWithVContainers(
            OracleMetadataReaderContext context, Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        // Takes the provider and abort source from the context and delegates to the overload
        // below.
        return getMultitenantNodeQueryWithVContainers(context.getProvider(), context.getAbortedSource(), whereAndOrderBySupplier);
    }

    /**
     * Checks V_$CONTAINERS for CLOSE_TIME first, so the built SQL names that column only when it
     * exists. The check runs when the fallback supplier is invoked inside its try block, so a
     * failed check also moves on to the next query.
     */
    private static String getMultitenantNodeQueryWithVContainers(
            DataProvider provider, AbortedSource abortedSource, Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        // Check whether the CLOSE_TIME column is present.
        List<String> columns = OracleColumnReader.readExistingColumns("V_$CONTAINERS", provider, abortedSource,
                "CLOSE_TIME");
        boolean isCloseTimePresent = columns.contains("CLOSE_TIME");

        // OPEN_TIME and CLOSE_TIME are turned into text with milliseconds and a TZH:TZM offset and
        // then handed to readOracleTimestampTz. The LEFT JOIN keeps containers that have no
        // application root.
        return new OracleScriptBuilder(provider.getSqlProcessor()::escapeValue)
                .append("SELECT")
                .nwLine("    DB.NAME")
                .nwLine("    , APP.NAME").as("APP_NAME")
                .nwLine("    , DB.APPLICATION_ROOT")
                .nwLine("    , DB.APPLICATION_ROOT_CLONE")
                .nwLine("    , DB.APPLICATION_SEED")
                .nwLine("    , DB.APPLICATION_PDB")
                .nwLine("    , DB.PROXY_PDB")
                .nwLine("    , DB.OPEN_MODE")
                .nwLine("    , DB.RESTRICTED")
                .nwLine("    , DB.TOTAL_SIZE")
                .nwLine("    , DB.RECOVERY_STATUS")
                .nwLine("    , DB.CREATION_TIME")
                .nwLine("    , to_char(DB.OPEN_TIME, 'YYYY-MM-DD HH24:MI:SS.FF3 TZH:TZM')").as("OPEN_TIME")
                ._if(isCloseTimePresent)
                    .nwLine("    , to_char(DB.CLOSE_TIME, 'YYYY-MM-DD HH24:MI:SS.FF3 TZH:TZM')").as("CLOSE_TIME")
                ._endIf()
                .nwLine("FROM")
                .nwLine("    V$CONTAINERS DB")
                .nwLine("    LEFT JOIN V$CONTAINERS APP")
                .nwLine("        ON APP.CON_ID = DB.APPLICATION_ROOT_CON_ID")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }

    private static String getMultitenantNodeQueryWithCdbPdbs(
            boolean readProxyProperties, UnaryOperator<String> escapeValue,
            Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        // Aliases rename PDB_NAME, APPLICATION_CLONE and IS_PROXY_PDB to the V$CONTAINERS column
        // names, so the same row readers apply. SELECT DISTINCT collapses identical rows, which
        // the DBA_PDBS variant does not do. The source link columns are added only when
        // readProxyProperties is true.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                    .append(' ').append("DISTINCT")
                    .nwLine("    DB.PDB_NAME").as("NAME")
                    .nwLine("    , APP.PDB_NAME").as("APP_NAME")
                    .nwLine("    , DB.APPLICATION_ROOT")
                    .nwLine("    , DB.APPLICATION_CLONE").as("APPLICATION_ROOT_CLONE")
                    .nwLine("    , DB.APPLICATION_SEED")
                    .nwLine("    , DB.APPLICATION_PDB")
                    .nwLine("    , DB.IS_PROXY_PDB").as("PROXY_PDB")
                    .nwLine("    , DB.CREATION_TIME")
                    ._if(readProxyProperties)
                    .nwLine("    , DB.SOURCE_DB_LINK")
                    .nwLine("    , DB.SOURCE_PDB_NAME")
                ._endIf()
                .nwLine("FROM")
                .nwLine("    CDB_PDBS DB")
                .nwLine("    LEFT JOIN CDB_PDBS APP")
                .nwLine("        ON APP.PDB_ID = DB.APPLICATION_ROOT_CON_ID")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }

    private static String getMultitenantNodeQueryWithDbaPdbs(
            boolean readProxyProperties, UnaryOperator<String> escapeValue,
            Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        // Same columns and aliases as the CDB_PDBS variant, read from DBA_PDBS and without
        // DISTINCT.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    DB.PDB_NAME").as("NAME")
                .nwLine("    , APP.PDB_NAME").as("APP_NAME")
                .nwLine("    , DB.APPLICATION_ROOT")
                .nwLine("    , DB.APPLICATION_CLONE").as("APPLICATION_ROOT_CLONE")
                .nwLine("    , DB.APPLICATION_SEED")
                .nwLine("    , DB.APPLICATION_PDB")
                .nwLine("    , DB.IS_PROXY_PDB").as("PROXY_PDB")
                .nwLine("    , DB.CREATION_TIME")
                ._if(readProxyProperties)
                .nwLine("    , DB.SOURCE_DB_LINK")
                .nwLine("    , DB.SOURCE_PDB_NAME")
                ._endIf()
                .nwLine("FROM")
                .nwLine("    DBA_PDBS DB")
                .nwLine("    LEFT JOIN DBA_PDBS APP")
                .nwLine("        ON APP.PDB_ID = DB.APPLICATION_ROOT_CON_ID")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }

    /**
     * Builds a lighter node for selection lists, with category, name and application root only and
     * no properties or warning.
     */
    private static OracleMultitenantNode toSelectionNode(ProviderResultRow row, SqlQuoter quoter) {
        DbObjectName dbName = readDbObjectNameOrThrow(row, "NAME", quoter);

        return new OracleMultitenantNode(
                readMultitenantDatabaseCategory(row, dbName), dbName,
                readDbObjectName(row, "APP_NAME", quoter).orElse(null),
                null);
    }

    private static Long readTotalSize(ProviderResultRow row) {
        BigDecimal bigDecimalTotalSize = row.readIfColumnPresentOrElse("TOTAL_SIZE", null);

        if (bigDecimalTotalSize == null) {
            return null;
        }

        // longValue drops any fraction, and a size of zero becomes null. For example, BigDecimal 0
        // gives null and 1048576 gives 1048576L.
        long totalSize = bigDecimalTotalSize.longValue();
        return totalSize == 0 ? null : totalSize;
    }

    private static RowsWithSelectedQuery tryGetSingleResultRows(
            OracleMetadataReaderContext context, QueryToTry... queriesToTry) {
        // Takes the provider and abort source from the context and delegates to the overload
        // below.
        return tryGetSingleResultRows(context.getProvider(), context.getAbortedSource(), queriesToTry);
    }

    private static RowsWithSelectedQuery tryGetSingleResultRows(
            DataProvider provider, AbortedSource abortedSource, QueryToTry... queriesToTry) {
        var queryToError = new LinkedHashMap<QueryType, String>();

        // Queries are tried in the given order, and the first one that executes without throwing
        // wins, even if it returns no rows. Each failure is logged and recorded under its query
        // type, and the LinkedHashMap keeps them in attempt order for the final message. Only when
        // every query fails is an QuabevelRuntimeException thrown; with no queries at all it throws
        // at once with an empty error map.
        for (var query : queriesToTry) {
            try {
                // The SQL supplier is invoked here, inside the try, so a failure while building
                // the query, such as a column lookup, is treated like an execution failure and the
                // next query is tried.
                return new RowsWithSelectedQuery(
                        provider.getSingleResultRows(query.querySupplier.get(), abortedSource),
                        query.queryType);
            } catch (Exception e) {
                String errorMessage = QuabevelRuntimeException.enforceNonEmptyMessage(e.getMessage(), e);
                log.error(errorMessage, e);
                queryToError.put(query.queryType, errorMessage);
            }
        }

        // The message lists each attempted query type with its error, in the order the queries
        // were tried.
        throw new QuabevelRuntimeException(Messages.getAllQueriesFailedMessage(queryToError));
    }

    private static SingleRowWithSelectedQuery tryGetSingleRow(
            OracleMetadataReaderContext context, QueryToTry... queriesToTry) {
        return tryGetSingleRow(context.getProvider(), context.getAbortedSource(), queriesToTry);
    }

    /**
     * Mirrors tryGetSingleResultRows but fetches at most one row. An empty Optional is a success
     * and ends the fallback, so a later query is not tried just because no row matched.
     */
    private static SingleRowWithSelectedQuery tryGetSingleRow(
            DataProvider provider, AbortedSource abortedSource, QueryToTry... queriesToTry) {
        var queryToError = new LinkedHashMap<QueryType, String>();

        for (var query : queriesToTry) {
            try {
                return new SingleRowWithSelectedQuery(
                        provider.getSingleRow(query.querySupplier.get(), abortedSource),
                        query.queryType);
            } catch (Exception e) {
                String errorMessage = QuabevelRuntimeException.enforceNonEmptyMessage(e.getMessage(), e);
                log.error(errorMessage, e);
                queryToError.put(query.queryType, errorMessage);
            }
        }

        throw new QuabevelRuntimeException(Messages.getAllQueriesFailedMessage(queryToError));
    }

    /**
     * Identifies the view a query reads. It selects the warning text, the table name and the proxy
     * lookup path.
     */
    public enum QueryType {
        CDB_PDBS,
        DBA_PDBS,
        V_CONTAINERS
    }

    /**
     * Pairs a view with lazily built SQL, so dictionary checks run only for the queries actually
     * attempted.
     */
    private record QueryToTry(QueryType queryType, Supplier<String> querySupplier) {
    }

    /**
     * Carries the type of the query that succeeded, so callers can pick the matching warning and
     * proxy lookup path.
     */
    private record RowsWithSelectedQuery(Collection<ProviderResultRow> rows, QueryType selectedQuery) {
    }

    /**
     * Single-row counterpart of RowsWithSelectedQuery; the row is empty when the successful query
     * matched nothing.
     */
    private record SingleRowWithSelectedQuery(Optional<ProviderResultRow> row, QueryType selectedQuery) {
    }

    // Whether SOURCE_DB_LINK and SOURCE_PDB_NAME should be read
    private static boolean readSourceDbLinkColumn(QueryType queryType, OracleMetadataReaderContext context) {
        // Takes the provider and abort source from the context and delegates to the overload
        // below.
        return readSourceDbLinkColumn(queryType, context.getProvider(), context.getAbortedSource());
    }

    private static boolean readSourceDbLinkColumn(QueryType queryType, DataProvider provider, AbortedSource abortedSource) {
        // Fixes the category to PROXY_DATABASES, so the answer depends only on whether the view
        // has SOURCE_DB_LINK. This suits reads that do not yet know the row's category.
        return readSourceDbLinkColumn(PROXY_DATABASES, queryType, provider, abortedSource);
    }

    private static boolean readSourceDbLinkColumn(EntityCategory databaseCategory, QueryType queryType, OracleMetadataReaderContext context) {
        // Takes the provider and abort source from the context and delegates to the overload
        // below.
        return readSourceDbLinkColumn(databaseCategory, queryType, context.getProvider(), context.getAbortedSource());
    }

    private static boolean readSourceDbLinkColumn(EntityCategory databaseCategory, QueryType queryType, DataProvider provider, AbortedSource abortedSource) {
        // Short-circuits: a non-proxy category returns false without querying the database.
        // Otherwise the result is true only when the view reports a SOURCE_DB_LINK column.
        return databaseCategory.is(PROXY_DATABASES, APPLICATION_PROXY_DATABASES)
                && !OracleColumnReader.readExistingColumns(getQueryTableName(queryType), provider, abortedSource, "SOURCE_DB_LINK").isEmpty();
    }

    private static String getQueryWarning(QueryType queryType) {
        // The two dictionary-view fallbacks get a message naming their view, while V$CONTAINERS
        // gets an empty string.
        return switch (queryType) {
            case CDB_PDBS, DBA_PDBS -> Messages.getReducedPropertyVisibilityInCdbDbaPdbsMessage(getQueryTableName(queryType));
            case V_CONTAINERS -> "";
        };
    }

    private static ProxyProperties readProxyProperties(
            DbObjectName dbName, QueryType queryType, ProviderResultRow row, OracleMetadataReaderContext context) {
        // CDB_PDBS and DBA_PDBS rows may already hold the source columns, added when the query was
        // built. V$CONTAINERS rows never do, so a separate lookup is made for them.
        return switch (queryType) {
            case CDB_PDBS, DBA_PDBS -> readProxyProperties(row, context.getQuoter());
            case V_CONTAINERS -> readProxyPropertiesForVContainers(dbName, context);
        };
    }

    private static ProxyProperties readProxyProperties(ProviderResultRow row, SqlQuoter quoter) {
        // Missing columns are read as null through readIfColumnPresentOrElse, so a row built
        // without source columns takes the same path as one whose columns hold no value.
        var proxyDbLink = readDbObjectName(row.readIfColumnPresentOrElse("SOURCE_DB_LINK", null), quoter);
        var proxyDb = readDbObjectName(row.readIfColumnPresentOrElse("SOURCE_PDB_NAME", null), quoter);

        // Returns null only when neither column yields a name. Otherwise it builds a
        // ProxyProperties with whichever names were found, leaving the other part null.
        return proxyDbLink == null && proxyDb == null ? null : new ProxyProperties(proxyDbLink, proxyDb);
    }

    private static ProxyProperties readProxyPropertiesForVContainers(DbObjectName dbName,OracleMetadataReaderContext context) {
        // Tries CDB_PDBS first. Any exception there, including one from the column check, falls
        // back to DBA_PDBS, and a failure in that fallback is swallowed and yields null. If
        // CDB_PDBS merely lacks SOURCE_DB_LINK, null is returned without trying DBA_PDBS.
        try {
            if (!readSourceDbLinkColumn(QueryType.CDB_PDBS, context)) {
                return null;
            }

            return readProxyProperties(dbName, QueryType.CDB_PDBS, context);
        } catch (Exception e) {
            try {
                if (!readSourceDbLinkColumn(QueryType.DBA_PDBS, context)) {
                    return null;
                }

                return readProxyProperties(dbName, QueryType.DBA_PDBS, context);
            } catch (Exception ignored) {
            }
        }

        return null;
    }

    private static ProxyProperties readProxyProperties(DbObjectName dbName, QueryType queryType, OracleMetadataReaderContext context) {
        // Looks up the proxy's source by PDB_NAME in the chosen view and parses it with the
        // context's quoter. No matching row gives null.
        return context.getProvider().getSingleRow(
                new OracleScriptBuilder(context.getEscapeValue())
                        .append("SELECT")
                        .nwLine("    SOURCE_DB_LINK")
                        .nwLine("    , SOURCE_PDB_NAME")
                        .nwLine("FROM")
                        .nwLine("    ").append(getQueryTableName(queryType))
                        .nwLine("WHERE")
                        .nwLine("    PDB_NAME = ").literal(dbName)
                        .toString(),
                        context.getAbortedSource())
                .map(row -> readProxyProperties(row, context.getQuoter()))
                .orElse(null);
    }

    public static String getQueryTableName(QueryType queryType) {
        // Maps each query type to the view name used in warning messages, column existence checks
        // and the proxy lookup SQL.
        return switch (queryType) {
            case CDB_PDBS -> "CDB_PDBS";
            case DBA_PDBS -> "DBA_PDBS";
            case V_CONTAINERS -> "V$CONTAINERS";
        };
    }
}
