/*
 * Reads the single Db2 EXPLAIN_INSTANCE row that matches a caller-supplied filter and turns it
 * into a Db2PlanInstanceInfo. readInstance builds the query from the context's schema and filter,
 * runs it through the context's provider, insists on exactly one row, and passes that row to
 * toInfo. toInfo converts coded columns through their enums and groups the configuration columns
 * into a Db2PlanDatabaseConfiguration. The class holds no state; everything comes from the context
 * on each call.
 */
package com.quabevel.pro.db2.explainplan.reader.table;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanCursorBlocking;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanDataJoiner;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanIsolation;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanOption;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanParallelism;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanSnapshotTaken;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanSqlType;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanDatabaseConfiguration;
import com.quabevel.pro.db2.explainplan.info.table.Db2PlanInstanceInfo;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanReaderContext;
import com.quabevel.pro.db2.explainplan.reader.auxiliary.Db2PlanSourceHelper;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.stream.Stream;

public final class Db2PlanInstanceReader {

  /**
   * The first %s takes the schema that qualifies the table and the second takes the WHERE
   * condition. The source name, schema, version and remarks are trimmed in SQL, so the Java side
   * receives them without padding.
   */
  private static final String SQL = """
      SELECT
          TRIM(SOURCE_NAME) SOURCE_NAME
          , TRIM(SOURCE_SCHEMA) SOURCE_SCHEMA
          , TRIM(SOURCE_VERSION) SOURCE_VERSION
          , EXPLAIN_OPTION
          , SNAPSHOT_TAKEN
          , DB2_VERSION
          , SQL_TYPE
          , QUERYOPT
          , BLOCK
          , ISOLATION
          , AVG_APPLS
          , SORTHEAP
          , LOCKLIST
          , MAXLOCKS
          , LOCKS_AVAIL
          , CPU_SPEED
          , TRIM(REMARKS) REMARKS
          , DBHEAP
          , COMM_SPEED
          , PARALLELISM
          , DATAJOINER
          , EXECUTABLE_ID
          , EXECUTION_TIME
      FROM
          %s.EXPLAIN_INSTANCE
      WHERE
          %s""";

  private Db2PlanInstanceReader() {
  }

  /**
   * Reads the single EXPLAIN_INSTANCE row selected by the context filter. It throws
   * QuabevelRuntimeException unless exactly one row matches.
   */
  public static Db2PlanInstanceInfo readInstance(Db2PlanReaderContext context) {
    // Both values are pasted in as raw SQL text, so the filter must be a complete boolean
    // expression. For example, schema X produces FROM X.EXPLAIN_INSTANCE.
    var sql = String.format(SQL, context.getSchema(), context.getFilter());
    // An absent result set and an empty one raise the same not-found exception, so the size check
    // below always sees at least one row.
    var resultSet = context.getProvider()
        .getSingleProviderResult(sql, context.getAbortedSource())
        .getResultSet()
        .filter(rs -> !rs.isEmpty())
        .orElseThrow(() -> new QuabevelRuntimeException("Explain plan instance row is not found in the EXPLAIN_INSTANCE table"));
    // Wrapping the result set in a one-element stream lets the size check and the mapping read as
    // one chain. With three matching rows the filter drops it, and the message receives 3.
    return Stream.of(resultSet)
        .filter(rs -> rs.size() == 1)
        .findFirst()
        .map(rs -> toInfo(rs.getRow(0)))
        .orElseThrow(() -> new QuabevelRuntimeException(Messages.getNotUniqueInstanceMessage(resultSet.size())));
  }

  /**
   * The arguments are positional and must follow the Db2PlanInstanceInfo constructor order. Each
   * name passed to getByName must match a column alias in SQL.
   */
  private static Db2PlanInstanceInfo toInfo(ProviderResultSet.ProviderResultRow row) {
    return new Db2PlanInstanceInfo(
        Db2PlanSourceHelper.toSourceInfo(row),
        Db2PlanOption.getExistingValue(row.getByName("EXPLAIN_OPTION")),
        Db2PlanSnapshotTaken.getExistingValue(row.getByName("SNAPSHOT_TAKEN")),
        row.getByName("DB2_VERSION"),
        Db2PlanSqlType.getExistingValue(row.getByName("SQL_TYPE")),
        row.getByName("QUERYOPT"),
        Db2PlanCursorBlocking.getExistingValue(row.getByName("BLOCK")),
        Db2PlanIsolation.getExistingValue(row.getByName("ISOLATION")),
        row.getByName("REMARKS"),
        new Db2PlanDatabaseConfiguration(
            row.getByName("AVG_APPLS"),
            row.getByName("SORTHEAP"),
            row.getByName("LOCKLIST"),
            row.getByName("MAXLOCKS"),
            row.getByName("LOCKS_AVAIL"),
            row.getByName("CPU_SPEED"),
            row.getByName("DBHEAP"),
            row.getByName("COMM_SPEED")
        ),
        Db2PlanParallelism.getExistingValue(row.getByName("PARALLELISM")),
        Db2PlanDataJoiner.getExistingValue(row.getByName("DATAJOINER")),
        row.getByName("EXECUTABLE_ID"),
        row.getByName("EXECUTION_TIME")
    );
  }
}
