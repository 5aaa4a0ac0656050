/*
 * Reads Oracle execution plans through a DataProvider, with no state of its own. readQueryPlanTree
 * first runs EXPLAIN PLAN for the statement, then selects the rows of the highest PLAN_ID. toTree
 * turns each row into a node with toNode and links it under its parent. readDbmsXPlan runs no
 * EXPLAIN itself, so a plan must already be in PLAN_TABLE when it is called. toName and
 * toBigDecimal turn raw column values into names and numbers and pass null through.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Explains a statement into PLAN_TABLE and reads the newest plan back as a tree, or as the text
 * DBMS_XPLAN.DISPLAY formats.
 */
public final class OracleQueryPlanReader {
    /**
     * The trailing newline starts the caller's statement on its own line after the EXPLAIN
     * keywords.
     */
    static final String EXPLAIN_PREFIX = "EXPLAIN PLAN FOR\n";

    /**
     * The subquery picks the plan with the largest PLAN_ID, and ORDER BY ID gives toTree the
     * parent-before-child order it needs.
     */
    static final String PLAN_SQL = """
            SELECT
                ID, PARENT_ID, OPERATION, OPTIONS, OPTIMIZER, DISTRIBUTION, OBJECT_NODE, OBJECT_OWNER, OBJECT_NAME,
                OBJECT_ALIAS, OBJECT_INSTANCE, OBJECT_TYPE, COST, CARDINALITY, BYTES, CPU_COST, IO_COST, TEMP_SPACE,
                TIME, PARTITION_START, PARTITION_STOP, PARTITION_ID, ACCESS_PREDICATES, FILTER_PREDICATES, PROJECTION,
                QBLOCK_NAME, OTHER_TAG, OTHER, OTHER_XML
            FROM
                PLAN_TABLE
            WHERE
                PLAN_ID = (SELECT MAX(PLAN_ID) FROM PLAN_TABLE)
            ORDER BY
                ID""";

    /**
     * DBMS_XPLAN.DISPLAY with no arguments formats the most recent plan in PLAN_TABLE, one text
     * line per row.
     */
    static final String DBMS_XPLAN_SQL = "SELECT PLAN_TABLE_OUTPUT FROM TABLE(DBMS_XPLAN.DISPLAY())";

    /**
     * Links each estimate to its PLAN_TABLE column; TIME_SEC is read from TIME. Map.of has no
     * fixed iteration order, which is harmless here because values land in an EnumMap.
     */
    private static final Map<OracleQueryPlanEstimate, String> ESTIMATE_COLUMNS = Map.of(
            OracleQueryPlanEstimate.COST, "COST",
            OracleQueryPlanEstimate.CPU_COST, "CPU_COST",
            OracleQueryPlanEstimate.IO_COST, "IO_COST",
            OracleQueryPlanEstimate.TIME_SEC, "TIME",
            OracleQueryPlanEstimate.CARDINALITY, "CARDINALITY",
            OracleQueryPlanEstimate.BYTES, "BYTES",
            OracleQueryPlanEstimate.TEMP_SPACE, "TEMP_SPACE");

    private OracleQueryPlanReader() {
    }

    /**
     * The explain and the select both go through the same provider and abort source, so the select
     * can see the plan the explain just wrote.
     */
    public static OracleQueryPlanNode readQueryPlanTree(final DataProvider provider, final String query,
                                                        final AbortedSource abortedSource) {
        // Only the side effect matters: EXPLAIN PLAN writes rows into PLAN_TABLE, and nothing it
        // returns is read.
        provider.executeQuery(EXPLAIN_PREFIX + query, abortedSource);
        return toTree(provider.getSingleResultRows(PLAN_SQL, abortedSource), provider.getOrCreateAndCacheSqlQuoter());
    }

    /**
     * Null output lines become empty strings so the join gives blank lines rather than the text
     * null; rows "A", null, "B" give "A\n\nB".
     */
    public static String readDbmsXPlan(final DataProvider provider, final AbortedSource abortedSource) {
        return provider.getSingleResultRows(DBMS_XPLAN_SQL, abortedSource).stream()
                .map(row -> (String) row.getByName("PLAN_TABLE_OUTPUT"))
                .map(line -> line == null ? "" : line)
                .collect(Collectors.joining("\n"));
    }

    /**
     * Rows come ordered by ID, so a parent is always read before its children; the row without a
     * parent is the root.
     */
    static OracleQueryPlanNode toTree(final Collection<ProviderResultRow> rows, final SqlQuoter quoter) {
        // Holds every node read so far, so a child row can find its parent by ID.
        final Map<Integer, OracleQueryPlanNode> nodesById = new HashMap<>();
        OracleQueryPlanNode root = null;
        for (ProviderResultRow row : rows) {
            final OracleQueryPlanNode node = toNode(row, quoter);
            nodesById.put(node.getId(), node);
            // Read as Number because the driver may return BigDecimal or another numeric type for
            // PARENT_ID.
            final Number parentId = row.getByName("PARENT_ID");
            // If several rows have no parent, the last of them becomes the root, and the earlier
            // ones stay out of the tree.
            if (parentId == null) {
                root = node;
            } else {
                final OracleQueryPlanNode parent = nodesById.get(parentId.intValue());
                // A missing parent means that row came before its parent or that its parent is
                // absent from this plan.
                if (parent == null) {
                    throw new QuabevelRuntimeException("Explain plan row " + node.getId() + " has no parent row " + parentId);
                }
                parent.getChildren().add(node);
            }
        }
        // Happens when PLAN_TABLE has no rows for the chosen plan, so no row was read at all.
        if (root == null) {
            throw new QuabevelRuntimeException("Explain plan not found in PLAN_TABLE");
        }
        return root;
    }

    private static OracleQueryPlanNode toNode(final ProviderResultRow row, final SqlQuoter quoter) {
        final Map<OracleQueryPlanEstimate, BigDecimal> estimates = new EnumMap<>(OracleQueryPlanEstimate.class);
        // Columns that are null are skipped, so the node's estimates map holds only the values the
        // row actually has.
        ESTIMATE_COLUMNS.forEach((estimate, column) -> {
            final BigDecimal value = toBigDecimal(row.getByName(column));
            if (value != null) {
                estimates.put(estimate, value);
            }
        });
        // ID is cast to Number and unboxed, so a row with a null ID throws a NullPointerException
        // here.
        return OracleQueryPlanNode.builder()
                .id(((Number) row.getByName("ID")).intValue())
                .operation(row.getByName("OPERATION"))
                .options(row.getByName("OPTIONS"))
                .optimizer(row.getByName("OPTIMIZER"))
                .distribution(row.getByName("DISTRIBUTION"))
                .objectNode(row.getByName("OBJECT_NODE"))
                .objectOwner(toName(row.getByName("OBJECT_OWNER"), quoter))
                .objectName(toName(row.getByName("OBJECT_NAME"), quoter))
                .objectAlias(row.getByName("OBJECT_ALIAS"))
                .objectInstance(toBigDecimal(row.getByName("OBJECT_INSTANCE")))
                .objectType(row.getByName("OBJECT_TYPE"))
                .partitionStart(row.getByName("PARTITION_START"))
                .partitionStop(row.getByName("PARTITION_STOP"))
                .partitionId(toBigDecimal(row.getByName("PARTITION_ID")))
                .accessPredicates(row.getByName("ACCESS_PREDICATES"))
                .filterPredicates(row.getByName("FILTER_PREDICATES"))
                .projection(row.getByName("PROJECTION"))
                .queryBlockName(row.getByName("QBLOCK_NAME"))
                .otherTag(row.getByName("OTHER_TAG"))
                .other(row.getByName("OTHER"))
                .otherXml(row.getByName("OTHER_XML"))
                .estimates(estimates)
                .build();
    }

    private static DbObjectName toName(final String unquotedName, final SqlQuoter quoter) {
        // The unquoted dictionary text is passed to the quoter and also kept as the second
        // argument; null stays null.
        return unquotedName == null ? null : new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
    }

    private static BigDecimal toBigDecimal(final Object value) {
        if (value == null) {
            return null;
        }
        // A BigDecimal is returned as is; any other value goes through its string form, so Integer
        // 5 gives BigDecimal 5, and a text that is not a number throws NumberFormatException.
        return value instanceof BigDecimal decimal ? decimal : new BigDecimal(value.toString());
    }
}
