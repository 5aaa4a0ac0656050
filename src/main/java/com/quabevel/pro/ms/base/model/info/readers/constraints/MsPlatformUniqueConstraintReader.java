/*
 * Reads SQL Server unique constraints (the 'UQ' rows of sys.key_constraints) and their key
 * columns, for a whole schema or for one table, into info objects. Each public reader builds a
 * catalog query from a shared template that takes a filter-and-order fragment, runs it on the
 * given DataProvider, then maps each row and groups or sorts the results. The schema column reader
 * needs the constraint map from the schema constraint reader, because column rows carry only a
 * constraint id and reach their table through that map. Two empty hooks let a subclass add a
 * total_bucket_count field and its join to the constraint query.
 */
package com.quabevel.pro.ms.base.model.info.readers.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptBuilder;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public class MsPlatformUniqueConstraintReader {
  /**
   * Groups constraints by parent table id. A table with no unique constraint gets no key, so
   * callers get a missing entry rather than an empty list.
   */
  public Map<String, List<MsPlatformUniqueConstraintInfo>> readSchemaConstraintsByTableId(String schemaId,
                                                                                          DataProvider dataProvider,
                                                                                          SqlQuoter sqlQuoter,
                                                                                          AbortedSource abortedSource) {
    return dataProvider.getSingleResultRows(getSchemaConstraintsQuery(schemaId, dataProvider.getSqlProcessor()::escapeValue),
           abortedSource).stream()
      .map(row -> toConstraintInfo(row, sqlQuoter))
      .collect(Collectors.groupingBy(MsPlatformUniqueConstraintInfo::getTableId));
  }

  /**
   * Returns one table's constraints in name order, as the query sorts them.
   */
  public List<MsPlatformUniqueConstraintInfo> readTableConstraints(String tableId,
                                                                   DataProvider dataProvider,
                                                                   SqlQuoter sqlQuoter,
                                                                   AbortedSource abortedSource) {
    return dataProvider.getSingleResultRows(getTableConstraintsQuery(tableId, dataProvider.getSqlProcessor()::escapeValue),
           abortedSource).stream()
      .map(row -> toConstraintInfo(row, sqlQuoter))
      .toList();
  }

  public Map<String, Map<String, List<MsPlatformConstraintColumnInfo>>>
  readSchemaColumnsByTableIdAndConstraintId(String schemaId,
                                            DataProvider dataProvider,
                                            AbortedSource abortedSource,
                                            Map<String, List<MsPlatformUniqueConstraintInfo>> constraintsByTableId) {
    // Indexes the given constraints by object id. toMap throws IllegalStateException if the same
    // id appears in two lists.
    var constraintsById = constraintsByTableId.values().stream()
      .flatMap(List::stream)
      .collect(Collectors.toMap(MsPlatformUniqueConstraintInfo::getId, uq -> uq));

    // Column rows hold only a constraint id, so each row is mapped to its table through
    // constraintsById. The map passed in must therefore cover every unique constraint of the
    // schema, as the result of readSchemaConstraintsByTableId for the same schema does.
    var columnsByTableIdAndConstraintId =
      dataProvider.getSingleResultRows(getSchemaConstraintColumnsQuery(schemaId,
        dataProvider.getSqlProcessor()::escapeValue), abortedSource).stream()
        .map(MsPlatformUniqueConstraintReader::toColumnInfo)
        .collect(Collectors.groupingBy(c -> constraintsById.get(c.getConstraintId()).getTableId(),
                   Collectors.groupingBy(MsPlatformConstraintColumnInfo::getConstraintId)));

    // Sorts each constraint's columns in place by position in the constraint, so the order holds
    // whatever order the rows arrived in. For example, rows with index_column_id 2 then 1 end up
    // as [1, 2].
    columnsByTableIdAndConstraintId.values()
      .forEach(columnsByConstraintId -> columnsByConstraintId.values()
        .forEach(columns -> columns.sort(Comparator.comparing(MsPlatformConstraintColumnInfo::getPositionInConstraint))));

    return columnsByTableIdAndConstraintId;
  }

  /**
   * Works like the schema column reader but groups only by constraint id, since all rows belong to
   * the one table.
   */
  public Map<String, List<MsPlatformConstraintColumnInfo>> readTableColumnsByConstraintId(String tableId,
                                                                                          DataProvider dataProvider,
                                                                                          AbortedSource abortedSource) {
    Map<String, List<MsPlatformConstraintColumnInfo>> columnsByConstraintId =
      dataProvider.getSingleResultRows(getTableConstraintColumnsQuery(tableId, dataProvider.getSqlProcessor()::escapeValue),
         abortedSource).stream()
        .map(MsPlatformUniqueConstraintReader::toColumnInfo)
        .collect(Collectors.groupingBy(MsPlatformConstraintColumnInfo::getConstraintId));

    columnsByConstraintId.values()
      .forEach(columns -> columns.sort(Comparator.comparing(MsPlatformConstraintColumnInfo::getPositionInConstraint)));

    return columnsByConstraintId;
  }

  /**
   * Hook that runs right after the select list. It is empty here, so no total_bucket_count column
   * is selected and toConstraintOptions falls back to null.
   */
  protected void appendTotalBucketCountField(ScriptBuilder sb) { }

  /**
   * Hook that runs after the join to sys.indexes, for a join that supplies the field added by
   * appendTotalBucketCountField.
   */
  protected void appendTotalBucketCountFrom(ScriptBuilder sb) { }

  /**
   * The raw name is the unquoted part of DbObjectName, and sqlQuoter builds the quoted part.
   * object_id becomes the constraint id, and parent_object_id becomes the table id used for
   * grouping. idx_type is the sys.indexes type, read as a Short.
   */
  private static MsPlatformUniqueConstraintInfo toConstraintInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter sqlQuoter) {
    var unquotedName = (String)row.getByName("name");
    return new MsPlatformUniqueConstraintInfo(
      new EntityWithIdHeader(row.getByName("object_id").toString(),
        new DbObjectName(sqlQuoter.quoteIdentifier(unquotedName), unquotedName)),
      toConstraintOptions(row),
      MsPlatformIndexType.getExistingValue((Short)row.getByName("idx_type")),
      row.getByName("parent_object_id").toString());
  }

  /**
   * Enforcement is read with the primary key reader's rule, so both constraint kinds share it.
   */
  private static MsPlatformUniqueConstraintOptions toConstraintOptions(ProviderResultSet.ProviderResultRow row) {
    return new MsPlatformUniqueConstraintOptions(
      MsPlatformPrimaryKeyReader.isEnforced(row),
      (Boolean)row.getByName("is_system_named"),
      row.<Long>readIfColumnPresentOrElse("total_bucket_count", null));
  }

  private static MsPlatformConstraintColumnInfo toColumnInfo(ProviderResultSet.ProviderResultRow row) {
    return new MsPlatformConstraintColumnInfo(row.getByName("constraint_id").toString(),
      (Integer)row.getByName("position_in_constraint"),
      (Integer)row.getByName("position_in_table"));
  }

  /**
   * The schema id is appended directly after the equals sign. Ordering by parent_object_id keeps
   * each table's constraints together, then sorts them by name.
   */
  private String getSchemaConstraintsQuery(String schemaId, UnaryOperator<String> escapeValue) {
    return getConstraintsQuery(escapeValue, sb -> sb
      .nwLine("    AND uq.schema_id = ").append(schemaId)
      .nwLine("ORDER BY")
      .nwLine("    uq.parent_object_id")
      .nwLine("    , uq.name"));
  }

  private String getTableConstraintsQuery(String tableId, UnaryOperator<String> escapeValue) {
    return getConstraintsQuery(escapeValue, sb -> sb
      .nwLine("    AND uq.parent_object_id = ").append(tableId)
      .nwLine("ORDER BY")
      .nwLine("    uq.name"));
  }

  private String getConstraintsQuery(UnaryOperator<String> escapeValue, Consumer<ScriptBuilder> queryAppender) {
    // Joins each constraint to its backing index on table id plus unique_index_id to get the index
    // type. uq.type = 'UQ' keeps unique constraints and leaves primary keys out. The appender must
    // start with AND because it follows that WHERE condition.
    return new MsPlatformScriptBuilder(escapeValue).append("SELECT")
      .nwLine("    uq.*")
      .nwLine("    , i.type idx_type")
      .accept(this::appendTotalBucketCountField)
      .nwLine("FROM")
      .nwLine("    sys.key_constraints uq")
      .nwLine("    INNER JOIN sys.indexes i")
      .nwLine("        ON uq.parent_object_id = i.object_id")
      .nwLine("        AND uq.unique_index_id = i.index_id")
      .accept(this::appendTotalBucketCountFrom)
      .nwLine("WHERE")
      .nwLine("    uq.type = 'UQ'")
      .accept(queryAppender)
      .toString();
  }

  private String getSchemaConstraintColumnsQuery(String schemaId, UnaryOperator<String> escapeValue) {
    return getConstraintColumnsQuery(escapeValue, sb -> sb
      .nwLine("    AND uq.schema_id = ").append(schemaId)
      .nwLine("ORDER BY")
      .nwLine("    uq.object_id")
      .nwLine("    , col.index_column_id"));
  }

  private String getTableConstraintColumnsQuery(String tableId, UnaryOperator<String> escapeValue) {
    return getConstraintColumnsQuery(escapeValue, sb -> sb
      .nwLine("    AND uq.parent_object_id = ").append(tableId)
      .nwLine("ORDER BY")
      .nwLine("    col.index_column_id"));
  }

  private String getConstraintColumnsQuery(UnaryOperator<String> escapeValue, Consumer<ScriptBuilder> queryAppender) {
    // column_id is the column's position in the table, and index_column_id is its position within
    // the constraint's index.
    return new MsPlatformScriptBuilder(escapeValue).append("SELECT")
      .nwLine("    uq.object_id constraint_id")
      .nwLine("    , col.column_id position_in_table")
      .nwLine("    , col.index_column_id position_in_constraint")
      .nwLine("FROM")
      .nwLine("    sys.key_constraints uq")
      .nwLine("    INNER JOIN sys.index_columns col")
      .nwLine("        ON uq.parent_object_id = col.object_id")
      .nwLine("        AND uq.unique_index_id = col.index_id")
      .nwLine("WHERE")
      .nwLine("    uq.type = 'UQ'")
      .accept(queryAppender)
      .toString();
  }
}
