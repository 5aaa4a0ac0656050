/*
 * Reads the EXPLAIN_OPERATOR rows that match the context filter, sorted by OPERATOR_ID, into
 * Db2PlanOperatorInfo values. Each value holds the explain id, the operator id and type, the costs
 * and the buffer count. COST_COLUMNS is filled once in the static block, and toCosts walks it to
 * build an ordered map of detail costs that sits beside the total cost.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanCost;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanOperatorType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanOperatorCosts;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanOperatorInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanExplainIdHelper;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.LinkedHashMap;
import java.util.List;

public final class Db2PlanOperatorReader {

  /**
   * This maps each detail cost kind to the column it is read from. The LinkedHashMap keeps
   * insertion order, so details appear in the order the static block adds them. TOTAL_COST is
   * deliberately absent because it is passed separately.
   */
  private static final LinkedHashMap<Db2PlanCost, String> COST_COLUMNS = new LinkedHashMap<>();

  /**
   * ORDER BY OPERATOR_ID makes the returned list ascend by operator id.
   */
  private static final String SQL = """
      SELECT
          TRIM(SOURCE_NAME) SOURCE_NAME
          , TRIM(SOURCE_SCHEMA) SOURCE_SCHEMA
          , TRIM(SOURCE_VERSION) SOURCE_VERSION
          , EXPLAIN_LEVEL
          , STMTNO
          , SECTNO
          , OPERATOR_ID
          , OPERATOR_TYPE
          , TOTAL_COST
          , IO_COST
          , CPU_COST
          , FIRST_ROW_COST
          , RE_TOTAL_COST
          , RE_IO_COST
          , RE_CPU_COST
          , COMM_COST
          , FIRST_COMM_COST
          , BUFFERS
          , REMOTE_TOTAL_COST
          , REMOTE_COMM_COST
      FROM
          %s.EXPLAIN_OPERATOR
      WHERE
          %s
      ORDER BY
          OPERATOR_ID""";

  static {
    // Any column named in these entries must also appear in the SELECT list above.
    COST_COLUMNS.put(Db2PlanCost.IO, "IO_COST");
    COST_COLUMNS.put(Db2PlanCost.CPU, "CPU_COST");
    COST_COLUMNS.put(Db2PlanCost.FIRST_ROW, "FIRST_ROW_COST");
    COST_COLUMNS.put(Db2PlanCost.NEXT_ROW_TOTAL, "RE_TOTAL_COST");
    COST_COLUMNS.put(Db2PlanCost.NEXT_ROW_IO, "RE_IO_COST");
    COST_COLUMNS.put(Db2PlanCost.NEXT_ROW_CPU, "RE_CPU_COST");
    COST_COLUMNS.put(Db2PlanCost.COMM, "COMM_COST");
    COST_COLUMNS.put(Db2PlanCost.FIRST_COMM, "FIRST_COMM_COST");
    COST_COLUMNS.put(Db2PlanCost.REMOTE_TOTAL, "REMOTE_TOTAL_COST");
    COST_COLUMNS.put(Db2PlanCost.REMOTE_COMM, "REMOTE_COMM_COST");
  }

  private Db2PlanOperatorReader() {
  }

  /**
   * The result keeps the SQL order, ascending by OPERATOR_ID, and is an unmodifiable list.
   */
  public static List<Db2PlanOperatorInfo> readOperators(Db2PlanReaderContext context) {
    var sql = String.format(SQL, context.getSchema(), context.getFilter());
    return context.getProvider()
        .getSingleResultRows(sql, context.getAbortedSource())
        .stream()
        .map(Db2PlanOperatorReader::toInfo)
        .toList();
  }

  private static Db2PlanOperatorInfo toInfo(ProviderResultSet.ProviderResultRow row) {
    return new Db2PlanOperatorInfo(
        Db2PlanExplainIdHelper.toExplainId(row),
        row.getByName("OPERATOR_ID"),
        Db2PlanOperatorType.getExistingValue(row.getByName("OPERATOR_TYPE")),
        toCosts(row),
        row.getByName("BUFFERS")
    );
  }

  private static Db2PlanOperatorCosts toCosts(ProviderResultSet.ProviderResultRow row) {
    var details = new LinkedHashMap<Db2PlanCost, Double>();
    // Only positive costs are kept as details
    for (var detail : COST_COLUMNS.entrySet()) {
      // Comparing the value with zero unboxes it, so each cost column must hold a non-null value
      // at this point.
      var cost = row.<Double>getByName(detail.getValue());
      // For example, with IO_COST 12.5, CPU_COST 0 and FIRST_ROW_COST 3.0, the map ends up as
      // IO=12.5 then FIRST_ROW=3.0.
      if (cost > 0) {
        details.put(detail.getKey(), cost);
      }
    }

    // The total is passed whatever its value, including zero, while only the details are filtered.
    return new Db2PlanOperatorCosts(row.getByName("TOTAL_COST"), details);
  }
}
