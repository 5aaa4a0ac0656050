/*
 * Checks that `OracleQueryPlanReader.toTree` links PLAN_TABLE rows by PARENT_ID into nodes under
 * the row with no parent, and refuses a row whose parent id matches no row. `row` builds a
 * null-filled row as wide as COLUMNS and sets only the ids, operation, options, owner, object
 * name, cost and cardinality. `planTable` wraps the rows in a result set whose columns are all
 * declared VARCHAR.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.identifier.OracleUserInputSqlQuoter;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class OracleQueryPlanReaderTest {
    /**
     * The order of this list fixes the indexes row() writes: 0 ID, 1 PARENT_ID, 2 OPERATION, 3
     * OPTIONS, 7 OBJECT_OWNER, 8 OBJECT_NAME, 12 COST, 13 CARDINALITY. Reordering it means
     * changing those indexes.
     */
    private static final List<String> COLUMNS = List.of("ID", "PARENT_ID", "OPERATION", "OPTIONS", "OPTIMIZER",
            "DISTRIBUTION", "OBJECT_NODE", "OBJECT_OWNER", "OBJECT_NAME", "OBJECT_ALIAS", "OBJECT_INSTANCE", "OBJECT_TYPE",
            "COST", "CARDINALITY", "BYTES", "CPU_COST", "IO_COST", "TEMP_SPACE", "TIME", "PARTITION_START",
            "PARTITION_STOP", "PARTITION_ID", "ACCESS_PREDICATES", "FILTER_PREDICATES", "PROJECTION", "QBLOCK_NAME",
            "OTHER_TAG", "OTHER", "OTHER_XML");

    /** One PLAN_TABLE row: id, parent, operation, options, object owner and name, cost, cardinality. */
    private static List<Object> row(final int id, final Integer parentId, final String operation, final String options,
                                    final String owner, final String object, final int cost, final int cardinality) {
        // A fresh Object array is all nulls, so every column the row does not set, such as BYTES,
        // is null.
        final List<Object> values = new ArrayList<>(Arrays.asList(new Object[COLUMNS.size()]));
        values.set(0, BigDecimal.valueOf(id));
        // The statement row passes no parent and keeps a null PARENT_ID, which marks it as the
        // root.
        values.set(1, parentId == null ? null : BigDecimal.valueOf(parentId));
        values.set(2, operation);
        values.set(3, options);
        values.set(7, owner);
        values.set(8, object);
        values.set(12, BigDecimal.valueOf(cost));
        values.set(13, BigDecimal.valueOf(cardinality));
        return values;
    }

    private static ProviderResultSet planTable(final List<List<Object>> rows) {
        return new ProviderResultSet(COLUMNS.stream().map(c -> new ProviderColumn(c, "VARCHAR", null)).toList(), rows, false);
    }

    @Test
    void planTableRowsBecomeATreeUnderTheStatementRow() {
        final ProviderResultSet rows = planTable(List.of(
                row(0, null, "SELECT STATEMENT", null, null, null, 5, 10),
                row(1, 0, "HASH JOIN", null, null, null, 5, 10),
                row(2, 1, "TABLE ACCESS", "FULL", "HR", "EMPLOYEES", 2, 107),
                row(3, 1, "TABLE ACCESS", "FULL", "HR", "DEPARTMENTS", 2, 27)));

        // toTree gets the rows and the Oracle input quoter, which turns the owner and object
        // strings into names.
        final OracleQueryPlanNode root = OracleQueryPlanReader.toTree(rows.getData(), OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER);

        assertEquals("SELECT STATEMENT", root.getOperation());
        // The join's children are expected in row order: EMPLOYEES (id 2) before DEPARTMENTS (id
        // 3).
        final OracleQueryPlanNode join = root.getChildren().get(0);
        assertEquals(2, join.getChildren().size());
        final OracleQueryPlanNode employees = join.getChildren().get(0);
        assertEquals("EMPLOYEES", employees.getObjectName().getUnquotedName());
        assertEquals("HR", employees.getObjectOwner().getUnquotedName());
        // CARDINALITY 107 of the row comes back as the raw BigDecimal estimate.
        assertEquals(new BigDecimal(107), employees.getRawEstimate(OracleQueryPlanEstimate.CARDINALITY));
        // Estimates the row does not have stay absent.
        assertNull(employees.getRawEstimate(OracleQueryPlanEstimate.BYTES));
    }

    @Test
    void rowWhoseParentIsMissingIsRefused() {
        // Row 2 names parent 1, but only id 0 exists, so toTree has no node to hang it under.
        final ProviderResultSet rows = planTable(List.of(row(0, null, "SELECT STATEMENT", null, null, null, 1, 1),
                row(2, 1, "TABLE ACCESS", "FULL", "HR", "EMPLOYEES", 1, 1)));

        assertThrows(QuabevelRuntimeException.class,
                () -> OracleQueryPlanReader.toTree(rows.getData(), OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER));
    }
}
