/*
 * Reads column metadata for one BigQuery object, or for several objects in one dataset, and turns
 * each result row into a BigQueryColumn. Both public methods run a query built by
 * BigQueryColumnReaderSql and pass every row through buildColumn. The list variant first works out
 * which object owns each row, then groups the columns by object name. A per-call IdGenerator
 * supplies positions for rows whose ordinal_position is null.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.objectwithcolumns;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypes;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryExternalTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryMaterializedView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryColumnProperties;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryReaderUtil;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryValueUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BigQueryColumnReader {
  private static final Logger log = LoggerFactory.getLogger(BigQueryColumnReader.class);
  /**
   * Generated positions start here, so the first column without an ordinal position gets 100000,
   * the next 100001, and so on.
   */
  private static final int GENERATED_ID_START = 100_000;

  private BigQueryColumnReader() {
  }

  public static List<BigQueryColumn> readObjectColumns(final DbObjectFqn objectFqn,
                                                       final MetadataReaderContext context) {
    // A fresh generator per call makes generated positions restart at 100000 on every
    // single-object read.
    final IdGenerator idGenerator = new IdGenerator();

    return context.getProvider().getSingleResultRows(
            BigQueryColumnReaderSql.getObjectColumnSql(objectFqn, context.getEscapeValue()), context.getAbortedSource())
        .stream().map(
            r -> buildColumn(objectFqn, r, context.getQuoter(), idGenerator::getNextId)).toList();
  }

  public static Map<DbObjectName, List<BigQueryColumn>> readColumnsForObjectList(final DbObjectFqn datasetFqn,
                                                                                   final List<DbObjectFqn> objectFqns,
                                                                                   final MetadataReaderContext context) {
    // One generator serves every object in the list, so generated positions keep counting across
    // tables instead of restarting for each table.
    final IdGenerator idGenerator = new IdGenerator();
    // The same fqnList drives both the SQL shape and the per-row resolution in getObjectFqn, so
    // the two stay consistent about whether table_name and table_type are present.
    final BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(objectFqns);

    return context.getProvider().getSingleResultRows(
            BigQueryColumnReaderSql.getObjectListColumnSql(fqnList, context.getEscapeValue()), context.getAbortedSource())
        .stream()
        .map(r -> buildColumn(getObjectFqn(datasetFqn, r, fqnList, context.getQuoter()), r, context.getQuoter(),
            idGenerator::getNextId))
        .collect(Collectors.groupingBy(col -> col.getFqn().getParentComponentOrThrow().getObjectName(),
            Collectors.collectingAndThen(Collectors.toList(), Function.identity())));
  }

  /**
   * Rebuilds the owning object's FQN for a row and checks it against the rules for its category.
   */
  private static DbObjectFqn getObjectFqn(final DbObjectFqn datasetFqn, final ProviderResultSet.ProviderResultRow row,
                                          final BigQueryFqnList fqnList, final SqlQuoter quoter) {
    // For a list query, name and type are read from the row, because only that query shape selects
    // them; otherwise the single object's own component is reused.
    final FqnComponent component = fqnList.isList()
        ? new FqnComponent(DbObjectNameUtil.readDbObjectName((String) row.getByName("table_name"), quoter),
        BigQueryObjectWithColumnsReaderSql.toObjectCategory((String) row.getByName("table_type")))
        : fqnList.getObjectComponent();

    final DbObjectFqn fqn = datasetFqn.append(component);

    // Each supported category is checked by its own verify method, and any other category throws.
    if (fqn.getCategoryOrThrow() == EntityCategory.TABLES) {
      return BigQueryTable.verifyTableFqn(fqn);
    } else if (fqn.getCategoryOrThrow() == EntityCategory.VIEWS) {
      return BigQueryView.verifyViewFqn(fqn);
    } else if (fqn.getCategoryOrThrow() == EntityCategory.MATERIALIZED_VIEWS) {
      return BigQueryMaterializedView.verifyMaterializedViewFqn(fqn);
    } else if (fqn.getCategoryOrThrow() == EntityCategory.EXTERNAL_TABLES) {
      return BigQueryExternalTable.verifyExternalTableFqn(fqn);
    } else {
      throw new QuabevelRuntimeException(
          Messages.getUnsupportedEnumMessage(fqn.getCategoryOrThrow().getName(), "table types"));
    }
  }

  private static BigQueryColumn buildColumn(final DbObjectFqn objectFqn, final ProviderResultSet.ProviderResultRow row,
                                            final SqlQuoter quoter, final IntSupplier columnPositionGenerator) {
    // The type string is parsed with the quoter, so quoted identifiers inside struct types are
    // read the same way as column names.
    final BaseDataType dataType = BigQueryDataTypes.parseDataType((String) row.getByName("data_type"), quoter);
    // This is read as a Long and may be null, which is what triggers the generated fallback below.
    final Long longPosition = (Long) row.getByName("ordinal_position");
    final BigQueryColumnProperties properties = BigQueryColumnProperties.of(
        BigQueryValueUtil.readBoolean((String) row.getByName("is_hidden")),
        BigQueryValueUtil.readBoolean((String) row.getByName("is_system_defined")),
        BigQueryValueUtil.readBoolean((String) row.getByName("is_partitioning_column")),
        (Long) row.getByName("clustering_ordinal_position"));

    return new BigQueryColumn(BigQueryColumn.fqn(objectFqn,
        DbObjectNameUtil.readDbObjectName((String) row.getByName("column_name"), quoter)),
        (String) row.getByName("description"),
        longPosition == null ? columnPositionGenerator.getAsInt() : longPosition.intValue(), dataType,
        BigQueryValueUtil.readBoolean((String) row.getByName("is_nullable")),
        BigQueryValueUtil.readWithNullValue((String) row.getByName("column_default")), properties);
  }

  // Supplies positions for columns that come without an ordinal position.
  private static class IdGenerator {
    private int currentId = GENERATED_ID_START;

    /**
     * Returns the current value before incrementing, so the first call yields GENERATED_ID_START
     * itself.
     */
    public int getNextId() {
      return currentId++;
    }
  }
}
