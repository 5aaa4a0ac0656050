/*
 * Reads stored procedure metadata from Snowflake by running SHOW PROCEDURES statements and turning
 * each result row into SnowflakeStoredProcedureInfo objects. The schema listing and the
 * single-procedure lookup both pass their rows through toSnowflakeStoredProcedureInfos. That
 * method lets SnowflakeOverloadDecoder split a row into overloads and parses each result type with
 * the same quoter. readProcedure then keeps only the overload whose signature matches the given
 * procedure and hands it to SnowflakeRoutineUtil to fill in argument names.
 */
package platforms.snowflake.model.info.readers.routine;

import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.jdbc.SnowflakeDataProvider;
import platforms.snowflake.model.entities.routine.SnowflakeStoredProcedure;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import platforms.snowflake.model.info.routine.SnowflakeStoredProcedureInfo;

public final class SnowflakeStoredProcedureReader {

  private static final Logger log = LoggerFactory.getLogger(SnowflakeStoredProcedureReader.class);
  private static final String QUERY_SCHEMA_PROCEDURES = "SHOW PROCEDURES IN SCHEMA %s";
  /**
   * The first placeholder takes the escaped unquoted procedure name as a LIKE pattern and the
   * second takes the schema name.
   */
  private static final String QUERY_SCHEMA_PROCEDURE = "SHOW PROCEDURES LIKE '%s' IN SCHEMA %s";

  /**
   * Passed unformatted to SnowflakeRoutineUtil.setArgumentNames, which fills both placeholders
   * itself.
   */
  private static final String QUERY_DESCRIBE_PROCEDURE = "DESCRIBE PROCEDURE %s%s";

  private SnowflakeStoredProcedureReader() {}

  public static String getProcedureListSql(String schemaFqn) {
    return String.format(QUERY_SCHEMA_PROCEDURES, schemaFqn);
  }

  /**
   * One row can yield several infos, so flatMap flattens the per-row lists into a single list for
   * the whole schema.
   */
  public static List<SnowflakeStoredProcedureInfo> readStoredProcedures(String schemaFqn,
      ConnectedMetadataReaderContextWithQuoter<SnowflakePlatformInstance, SnowflakeDataProvider>
      context) {
    return context.getProvider().getSingleResultRows(getProcedureListSql(schemaFqn),
        context.getAbortedSource())
        .stream()
        .flatMap(r -> toSnowflakeStoredProcedureInfos(r, context.getQuoter()).stream())
        .toList();
  }

  /**
   * Returns null when no returned overload has a signature equal to the procedure's signature.
   */
  public static SnowflakeStoredProcedureInfo readProcedure(SnowflakeStoredProcedure procedure,
      DataProvider provider) {
    var signature = procedure.getSignature();
    // The LIKE query can return rows for several overloads of the same name, so the signature
    // filter below picks the exact one. A null aborted source is passed here.
    return provider.getSingleResultRows(QUERY_SCHEMA_PROCEDURE.formatted(
            provider.getSqlProcessor().escapeValue(procedure.getUnquotedName()),
            procedure.getSchema().getName()), null)
        .stream()
        .flatMap(r -> toSnowflakeStoredProcedureInfos(r,
            provider.getOrCreateAndCacheSqlQuoter()).stream())
        .filter(i -> signature.equals(i.getSignature()))
        .findFirst()
        .map(i -> SnowflakeRoutineUtil.setArgumentNames(procedure, i, provider,
            QUERY_DESCRIBE_PROCEDURE))
        .orElse(null);
  }

  /**
   * Each decoded overload becomes one info, with its result text parsed into a data type.
   */
  private static List<SnowflakeStoredProcedureInfo> toSnowflakeStoredProcedureInfos(
      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    return SnowflakeOverloadDecoder.decodeOverloads(row, quoter)
        .stream()
        .map(o -> new SnowflakeStoredProcedureInfo(
                o.getHeader(),
                o.getArguments(),
                SnowflakeDataTypes.parseDataType(o.getResult(), quoter),
                o.getRoutineProperties()
            )
        ).toList();
  }
}
