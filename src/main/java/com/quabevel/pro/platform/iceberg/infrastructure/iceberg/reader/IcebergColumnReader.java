/*
 * Reads a table's columns by running a DESCRIBE statement through the context's data provider and
 * turning each result row into a column model. The statement is DESCRIBE ICEBERG TABLE when the
 * FQN's category is Iceberg tables, and DESCRIBE TABLE otherwise. Positions are numbered from 0 in
 * the order the rows arrive. The list variant reads each object in turn and regroups all the
 * columns by their parent FQN.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergSnowflakeColumnProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergColumnReader {

  private static final Logger log =
      LoggerFactory.getLogger(IcebergColumnReader.class);

  /**
   * %s receives the object's full path as built by IcebergDbObjectInSchema.getDbObjectFullPath.
   */
  private static final String QUERY_ICEBERG_COLUMNS =
      "DESCRIBE ICEBERG TABLE %s";

  private static final String QUERY_REGULAR_COLUMNS =
      "DESCRIBE TABLE %s";

  private IcebergColumnReader() {
  }

  public static List<IcebergColumn> readTableColumns(
      final DbObjectFqn tableFqn,
      final MetadataReaderContext context) {
    final DataProvider provider = context.getProvider();
    // The category decides which DESCRIBE form is used; any category other than Iceberg tables
    // falls back to plain DESCRIBE TABLE.
    final String sql =
        (tableFqn.getCategoryOrThrow() == IcebergEntityCategories.ICEBERG_TABLES)
            ? QUERY_ICEBERG_COLUMNS
            : QUERY_REGULAR_COLUMNS;
    // A single quoter is fetched once and used for every row, both for column names and for
    // parsing type strings.
    final SqlQuoter quoter =
        provider.getOrCreateAndCacheSqlQuoter();
    // An AtomicInteger is used because the lambda can only capture an effectively final local.
    // getAndIncrement hands out 0, 1, 2 in stream order, which follows row order for this
    // sequential list stream.
    final AtomicInteger index = new AtomicInteger(0);
    return provider
        .getSingleResultRows(
            sql.formatted(IcebergDbObjectInSchema.getDbObjectFullPath(tableFqn)),
            context.getAbortedSource())
        .stream()
        .map(
            row -> IcebergColumnReader.toColumn(
                index.getAndIncrement(), row, tableFqn, quoter))
        .toList();
  }

  public static Map<DbObjectFqn, List<IcebergColumn>>
      readColumnsForDbObjectList(
          final List<DbObjectFqn> dbObjectFqns,
          final MetadataReaderContext context) {
    // Columns from every object go into one flat list first, and then are split back out by table
    // below.
    final var columns = new ArrayList<IcebergColumn>();

    for (final DbObjectFqn dbObjectFqn : dbObjectFqns) {
      columns.addAll(readTableColumns(dbObjectFqn, context));
    }

    // The key is each column's parent FQN, meaning its table; an object whose DESCRIBE returns no
    // rows therefore gets no entry in the map.
    return columns.stream()
        .collect(
            Collectors.groupingBy(column -> column.getFqn().getParentFqnOrThrow()));
  }

  /**
   * Maps one DESCRIBE row using its "name", "comment", "type", "null?" and "default" fields. The
   * name is turned into a DbObjectName through the quoter, and the type string is parsed into a
   * data type.
   */
  private static IcebergColumn toColumn(
      final Integer position,
      final ProviderResultSet.ProviderResultRow row,
      final DbObjectFqn tableFqn,
      final SqlQuoter quoter) {
    final String unquotedName = row.getByName("name");
    final DbObjectName name = DbObjectNameUtil.readDbObjectName(unquotedName, quoter);
    final String description = row.getByName("comment");
    final BaseDataType dataType = SnowflakeDataTypes.parseDataType(row.getByName("type"), quoter);
    // The "null?" text is converted by the shared Snowflake boolean reader, not parsed here.
    final Boolean nullable =
        IcebergSnowflakeValueReader.readSnowflakeBoolean(row, "null?");
    final String defaultValue = row.getByName("default");
    final IcebergSnowflakeColumnProperties columnProps =
        new IcebergSnowflakeColumnProperties(nullable, defaultValue);

    return new IcebergColumn(
        IcebergColumn.fqn(tableFqn, name),
        description,
        position,
        dataType,
        columnProps);
  }

}
