/*
 * Reads a Teradata table's primary key, unique keys, indexes, foreign keys, incoming references
 * and check constraints from DBC catalog views and builds model objects from them. readForTable
 * builds one database-and-table filter and runs the reads in turn: index rows from DBC.IndicesV
 * grouped by index number, partition texts from DBC.IndexConstraintsV, child-side and parent-side
 * referential rows grouped per constraint, then table-level and column-level checks. Every query
 * is assembled with a TeradataScriptBuilder whose WHERE clause is written by the shared
 * appendWhere. Unnamed objects receive a name made from their index number or an ordinal, and each
 * returned list is sorted with DB_OBJECT_COMPARATOR.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTableConstraintsAndIndexes;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataCheckConstraint;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataForeignKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataPrimaryKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataReferencedBy;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.TeradataUniqueKey;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataCheckConstraintProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataConstraintProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataForeignKeyProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.TeradataIndexColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexKind;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexProperties;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Reads Teradata primary keys, unique keys, indexes, referential constraints and check
 * constraints for a table.
 */
public final class TeradataConstraintAndIndexReader {

  /**
   * Index number that marks the table's primary index; a primary or unique key whose rows carry
   * this number is flagged as also being the primary index.
   */
  private static final int PRIMARY_INDEX_NUMBER = 1;
  /**
   * Matches a definition that starts with CONSTRAINT followed by a double-quoted name (doubled
   * quotes allowed inside) or a plain name; group 1 captures everything from CHECK to the end,
   * e.g. CONSTRAINT c1 CHECK (x > 0) yields CHECK (x > 0). CASE_INSENSITIVE and DOTALL let
   * lower-case keywords and multi-line texts match.
   */
  private static final Pattern CONSTRAINT_NAME_PREFIX =
      Pattern.compile(
          "^\\s*CONSTRAINT\\s+(?:\"(?:[^\"]|\"\")*\"|[\\w$#]+)\\s+(CHECK\\b.*)$",
          Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  /**
   * Static-only utility; the private constructor blocks instantiation.
   */
  private TeradataConstraintAndIndexReader() {}

  /**
   * The table FQN must have a parent database, otherwise getParentFqnOrThrow throws. Arguments are
   * evaluated left to right, so the catalog queries run in this order: indexes, partition
   * expressions, child RI, parent RI, table-level checks, column checks.
   */
  public static TeradataTableConstraintsAndIndexes readForTable(
      DbObjectFqn tableFqn, MetadataReaderContext context) {
    // One filter on the parent database plus this single table, shared by every query below.
    TeradataFqnList fqnList =
        new TeradataFqnList(tableFqn.getParentFqnOrThrow(), tableFqn);

    KeysAndIndexes keysAndIndexes = readKeysAndIndexes(fqnList, tableFqn, context);
    return new TeradataTableConstraintsAndIndexes(
        keysAndIndexes.primaryKey(),
        keysAndIndexes.uniqueKeys(),
        keysAndIndexes.indexes(),
        readForeignKeys(fqnList, tableFqn, context),
        readReferencedBys(fqnList, tableFqn, context),
        readCheckConstraints(fqnList, tableFqn, context));
  }

  // ---- Keys and Indexes (DBC.IndicesV) ----

  private record KeysAndIndexes(
      TeradataPrimaryKey primaryKey,
      List<TeradataUniqueKey> uniqueKeys,
      List<TeradataIndex> indexes) {}

  private static KeysAndIndexes readKeysAndIndexes(
      TeradataFqnList fqnList, DbObjectFqn tableFqn, MetadataReaderContext context) {
    // Grouping into a LinkedHashMap keeps groups in the order their index numbers first appear,
    // which follows the query's ORDER BY IndexNumber; each group holds all column rows of one
    // index or key.
    LinkedHashMap<Integer, List<IndexRow>> groupsByIndexNumber =
        context
            .getProvider()
            .getSingleResultRows(
                getIndicesVQuery(
                    sb -> appendWhere(sb, fqnList, "DatabaseName", "TableName"),
                    context.getEscapeValue()),
                context.getAbortedSource())
            .stream()
            .map(row -> toIndexRow(row, context.getQuoter()))
            .collect(
                Collectors.groupingBy(
                    IndexRow::indexNumber, LinkedHashMap::new, Collectors.toList()));

    // Looked up by index number when an index is built; an index with no partition row gets null.
    Map<Integer, String> partitionExpressionByIndexNumber =
        readPartitionExpressions(fqnList, context);

    // Stays null when no group has index type K.
    TeradataPrimaryKey primaryKey = null;
    ArrayList<TeradataUniqueKey> uniqueKeys = new ArrayList<>();
    ArrayList<TeradataIndex> indexes = new ArrayList<>();

    for (List<IndexRow> group : groupsByIndexNumber.values()) {
      // Sorting by ColumnPosition here fixes the column order independently of the provider's row
      // order; the leading row, the lowest position, supplies the name, type, flags and audit
      // fields for the whole group.
      List<IndexRow> columns =
          group.stream().sorted(Comparator.comparingInt(IndexRow::columnPosition)).toList();
      IndexRow leading = columns.get(0);

      if (isFragmentIndexType(leading.indexType())) {
        continue;
      }

      // Type K becomes the primary key and U a unique key; every other type goes to toIndex, where
      // an unmapped code makes toIndexKind throw.
      if ("K".equals(leading.indexType())) {
        primaryKey =
            new TeradataPrimaryKey(
                TeradataPrimaryKey.fqn(
                    tableFqn, leading.name(), nonNamedObjectColumnList(leading.named(), columns)),
                columnNames(columns),
                constraintProperties(leading));
      } else if ("U".equals(leading.indexType())) {
        uniqueKeys.add(
            new TeradataUniqueKey(
                TeradataUniqueKey.fqn(
                    tableFqn, leading.name(), nonNamedObjectColumnList(leading.named(), columns)),
                columnNames(columns),
                constraintProperties(leading)));
      } else {
        indexes.add(
            toIndex(
                columns,
                leading,
                tableFqn,
                partitionExpressionByIndexNumber.get(leading.indexNumber())));
      }
    }

    // Unique keys and indexes are sorted for a stable result; the primary key is returned as
    // found.
    return new KeysAndIndexes(
        primaryKey,
        uniqueKeys.stream().sorted(DbObjectComparator.DB_OBJECT_COMPARATOR).toList(),
        indexes.stream().sorted(DbObjectComparator.DB_OBJECT_COMPARATOR).toList());
  }

  private static List<DbObjectName> columnNames(List<IndexRow> columns) {
    return columns.stream().map(IndexRow::columnName).toList();
  }

  /**
   * Unnamed objects are told apart by their column list, e.g. columns A and B give "A, B"; named
   * ones get an empty string.
   */
  private static String nonNamedObjectColumnList(boolean named, List<IndexRow> columns) {
    return named ? "" : joinColumns(columns);
  }

  /**
   * Primary-index kinds always carry the parenthesized column list, prefixed by the name when
   * named, e.g. a named PI1 on A and B gives "PI1 (A, B)", an unnamed one "(A, B)".
   */
  private static String primaryIndexSpec(IndexRow leading, List<IndexRow> columns) {
    String columnList = "(%s)".formatted(joinColumns(columns));
    return leading.named() ? "%s %s".formatted(leading.name().getName(), columnList) : columnList;
  }

  /**
   * Joins each column's getName() with ", " in the given order.
   */
  private static String joinColumns(List<IndexRow> columns) {
    return columns.stream()
        .map(column -> column.columnName().getName())
        .collect(Collectors.joining(", "));
  }

  /**
   * Decides whether toIndex uses primaryIndexSpec instead of nonNamedObjectColumnList for the
   * index FQN.
   */
  private static boolean isPrimaryIndexKind(TeradataIndexKind kind) {
    return kind == TeradataIndexKind.PRIMARY
        || kind == TeradataIndexKind.PARTITIONED_PRIMARY
        || kind == TeradataIndexKind.PRIMARY_AMP;
  }

  /**
   * Expects columns already sorted by position and the leading row taken from them;
   * partitionExpression may be null.
   */
  private static TeradataIndex toIndex(
      List<IndexRow> columns, IndexRow leading, DbObjectFqn tableFqn, String partitionExpression) {
    TeradataIndexKind kind = toIndexKind(leading.indexType());

    // Every index column is recorded as ascending, since no sort order is read from the catalog.
    List<TeradataIndexColumn> indexColumns =
        columns.stream()
            .map(
                column ->
                    new TeradataIndexColumn(
                        column.columnName(), column.columnPosition(), null, OrderType.ASC))
            .toList();

    return new TeradataIndex(
        TeradataIndex.fqn(
            tableFqn,
            leading.name(),
            isPrimaryIndexKind(kind)
                ? primaryIndexSpec(leading, columns)
                : nonNamedObjectColumnList(leading.named(), columns)),
        indexColumns,
        TeradataIndexProperties.builder()
            .kind(kind)
            .isUnique(leading.unique())
            .isNamed(leading.named())
            .partitionExpression(partitionExpression)
            .creatorName(leading.creatorName())
            .createTimestamp(leading.createTimestamp())
            .lastAlterName(leading.lastAlterName())
            .lastAlterTimestamp(leading.lastAlterTimestamp())
            .build());
  }

  /**
   * Shared by primary and unique keys; e.g. a unique key read with IndexNumber 1 gets
   * isPrimaryIndex true, one with IndexNumber 4 false.
   */
  private static TeradataConstraintProperties constraintProperties(IndexRow row) {
    return TeradataConstraintProperties.builder()
        .isNamed(row.named())
        .isPrimaryIndex(row.indexNumber() == PRIMARY_INDEX_NUMBER)
        .creatorName(row.creatorName())
        .createTimestamp(row.createTimestamp())
        .lastAlterName(row.lastAlterName())
        .lastAlterTimestamp(row.lastAlterTimestamp())
        .build();
  }

  /**
   * Compared against the trimmed IndexType; a null type returns false.
   */
  private static boolean isFragmentIndexType(String indexType) {
    return "1".equals(indexType) || "2".equals(indexType) || "I".equals(indexType);
  }

  /**
   * A null type makes the String switch throw NullPointerException; any other unmapped code throws
   * QuabevelRuntimeException with an unknown-id message.
   */
  private static TeradataIndexKind toIndexKind(String indexType) {
    return switch (indexType) {
      case "P" -> TeradataIndexKind.PRIMARY;
      case "Q" -> TeradataIndexKind.PARTITIONED_PRIMARY;
      case "A" -> TeradataIndexKind.PRIMARY_AMP;
      case "S" -> TeradataIndexKind.SECONDARY;
      case "V" -> TeradataIndexKind.VALUE_ORDERED_SECONDARY;
      case "H" -> TeradataIndexKind.HASH_ORDERED_COVERING_SECONDARY;
      case "O" -> TeradataIndexKind.VALUE_ORDERED_COVERING_SECONDARY;
      case "G" -> TeradataIndexKind.GEOSPATIAL_SECONDARY;
      default -> throw new QuabevelRuntimeException(
          Messages.getUnknownEnumIdMessage(indexType, "Teradata index type"));
    };
  }

  /**
   * One DBC.IndicesV row; named records whether IndexName was present, since name is always filled
   * in.
   */
  private record IndexRow(
      int indexNumber,
      String indexType,
      boolean unique,
      DbObjectName name,
      boolean named,
      DbObjectName columnName,
      int columnPosition,
      DbObjectName creatorName,
      Timestamp createTimestamp,
      DbObjectName lastAlterName,
      Timestamp lastAlterTimestamp) {}

  /**
   * IndexNumber and ColumnPosition are cast to Integer and unboxed into int fields, so both must
   * be non-null.
   */
  private static IndexRow toIndexRow(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    int indexNumber = (Integer) row.getByName("IndexNumber");
    // A null IndexName is replaced by the index number as a name, e.g. index 3 becomes "3" with
    // named false.
    DbObjectName rawName = DbObjectNameUtil.readDbObjectNameOrNull(row, "IndexName", quoter);
    return new IndexRow(
        indexNumber,
        CommonStringUtils.trimIfNotNull((String) row.getByName("IndexType")),
        TeradataMetadataReaderUtil.readTeradataBooleanOrThrow(row, "UniqueFlag"),
        rawName != null ? rawName : synthesizedName(indexNumber, quoter),
        rawName != null,
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "ColumnName", quoter),
        (Integer) row.getByName("ColumnPosition"),
        DbObjectNameUtil.readDbObjectNameOrNull(row, "CreatorName", quoter),
        (Timestamp) row.getByName("CreateTimeStamp"),
        DbObjectNameUtil.readDbObjectNameOrNull(row, "LastAlterName", quoter),
        (Timestamp) row.getByName("LastAlterTimeStamp"));
  }

  /**
   * Selects one row per index column for the filtered table, excludes index types J and N, and
   * orders by index number then column position.
   */
  private static String getIndicesVQuery(
      java.util.function.Consumer<ScriptBuilder> whereSupplier, UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    IndexNumber")
        .nwLine("    , IndexType")
        .nwLine("    , UniqueFlag")
        .nwLine("    , IndexName")
        .nwLine("    , ColumnName")
        .nwLine("    , ColumnPosition")
        .nwLine("    , CreatorName")
        .nwLine("    , CreateTimeStamp")
        .nwLine("    , LastAlterName")
        .nwLine("    , LastAlterTimeStamp")
        .nwLine("FROM")
        .nwLine("    DBC.IndicesV")
        .nwLine("WHERE")
        .nwLine(whereSupplier)
        .nwLine("    AND IndexType")
        .notIn("J", "N")
        .nwLine("ORDER BY")
        .nwLine("    IndexNumber")
        .nwLine("    , ColumnPosition")
        .toString();
  }

  /**
   * Maps IndexNumber to trimmed ConstraintText; when an index number appears twice, the later row
   * replaces the earlier.
   */
  private static Map<Integer, String> readPartitionExpressions(
      TeradataFqnList fqnList, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getIndexConstraintsVQuery(
                sb -> appendWhere(sb, fqnList, "DatabaseName", "TableName"),
                context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .collect(
            Collectors.toMap(
                row -> (Integer) row.getByName("IndexNumber"),
                row -> CommonStringUtils.trimIfNotNull((String) row.getByName("ConstraintText")),
                (existing, replacement) -> replacement));
  }

  /**
   * Only rows with ConstraintType Q are read; their text becomes an index's partition expression.
   */
  private static String getIndexConstraintsVQuery(
      java.util.function.Consumer<ScriptBuilder> whereSupplier, UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    IndexNumber")
        .nwLine("    , ConstraintText")
        .nwLine("FROM")
        .nwLine("    DBC.IndexConstraintsV")
        .nwLine("WHERE")
        .nwLine(whereSupplier)
        .nwLine("    AND ConstraintType = ")
        .literal("Q")
        .toString();
  }

  // ---- Foreign Keys (RI catalog views) ----

  private static List<TeradataForeignKey> readForeignKeys(
      TeradataFqnList fqnList, DbObjectFqn tableFqn, MetadataReaderContext context) {
    // Foreign keys in which this table is the child; each RI group becomes one key owned by
    // tableFqn.
    return readForeignKeyGroups(fqnList, context).stream()
        .map(group -> toForeignKey(group, tableFqn))
        .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * Reads foreign keys for many tables of one database with a single query, grouped by their
   * child table.
   */
  public static Map<DbObjectFqn, List<TeradataForeignKey>> readForeignKeysForTables(
      List<DbObjectFqn> tableFqns, MetadataReaderContext context) {
    // Empty input returns an immutable empty map without querying.
    if (tableFqns.isEmpty()) {
      return Map.of();
    }
    // The filter uses the first table's database, so only tables in that database are matched.
    DbObjectFqn databaseFqn = tableFqns.get(0).getParentFqnOrThrow();
    // With one table its name is passed as the second argument; with several, null is passed and
    // the whole list goes in as the third.
    TeradataFqnList fqnList =
        new TeradataFqnList(
            databaseFqn,
            tableFqns.size() > 1 ? null : tableFqns.get(0).getLastComponentOrThrow(),
            tableFqns);
    // Each key's child table is taken from the group's ThisTable column; sorted keys are then
    // grouped under their FQN's parent in a LinkedHashMap, so tables appear in the order of their
    // first sorted key and tables without keys get no entry.
    return readForeignKeyGroups(fqnList, context).stream()
        .map(
            group ->
                toForeignKey(group, TeradataTable.fqn(databaseFqn, group.get(0).thisTable())))
        .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
        .collect(
            Collectors.groupingBy(
                foreignKey -> foreignKey.getFqn().getParentFqnOrThrow(),
                LinkedHashMap::new,
                Collectors.toList()));
  }

  /**
   * Child-side view: the filtered table is ChildTable with ChildKeyColumn, and the other side is
   * the parent table.
   */
  private static List<List<RiRow>> readForeignKeyGroups(
      TeradataFqnList fqnList, MetadataReaderContext context) {
    return readRiGroups(
        "DBC.All_RI_ChildrenV",
        "ChildKeyColumn",
        "ChildTable",
        "ParentDB",
        "ParentTable",
        "ParentKeyColumn",
        sb -> appendWhere(sb, fqnList, "ChildDB", "ChildTable"),
        context);
  }

  /**
   * Name, named flag, audit fields and referenced table come from the first row; both column lists
   * keep the group's row order, which the query sets by the child column's ColumnId.
   */
  private static TeradataForeignKey toForeignKey(List<RiRow> group, DbObjectFqn childTableFqn) {
    RiRow first = group.get(0);
    DbObjectFqn referencedTableFqn = otherTableFqn(first);
    List<DbObjectName> columns = keyColumns(group);
    List<DbObjectName> referencedColumns = otherKeyColumns(group);

    return new TeradataForeignKey(
        TeradataForeignKey.fqn(
            childTableFqn,
            first.name(),
            referencedTableFqn,
            columns,
            referencedColumns,
            first.named()),
        referencedTableFqn,
        columns,
        referencedColumns,
        foreignKeyProperties(first));
  }

  /**
   * Parent-side view: rows where this table is referenced, the other side being the child table;
   * name, flags and audit fields again come from each group's first row.
   */
  private static List<TeradataReferencedBy> readReferencedBys(
      TeradataFqnList fqnList, DbObjectFqn tableFqn, MetadataReaderContext context) {
    ArrayList<TeradataReferencedBy> result = new ArrayList<>();
    for (List<RiRow> group :
        readRiGroups(
            "DBC.All_RI_ParentsV",
            "ParentKeyColumn",
            "ParentTable",
            "ChildDB",
            "ChildTable",
            "ChildKeyColumn",
            sb -> appendWhere(sb, fqnList, "ParentDB", "ParentTable"),
            context)) {
      RiRow first = group.get(0);
      DbObjectFqn referencedByTableFqn = otherTableFqn(first);
      List<DbObjectName> columns = keyColumns(group);
      List<DbObjectName> referencedByColumns = otherKeyColumns(group);
      result.add(
          new TeradataReferencedBy(
              TeradataReferencedBy.fqn(
                  tableFqn,
                  first.name(),
                  referencedByTableFqn,
                  columns,
                  referencedByColumns,
                  first.named()),
              referencedByTableFqn,
              columns,
              referencedByColumns,
              foreignKeyProperties(first)));
    }
    return result.stream().sorted(DbObjectComparator.DB_OBJECT_COMPARATOR).toList();
  }

  private static TeradataForeignKeyProperties foreignKeyProperties(RiRow row) {
    return TeradataForeignKeyProperties.builder()
        .isNamed(row.named())
        .creatorName(row.creatorName())
        .createTimestamp(row.createTimestamp())
        .inconsistencyAllowed(row.inconsistencyAllowed())
        .build();
  }

  /**
   * Builds the other table's FQN from its database and table name as read from the row.
   */
  private static DbObjectFqn otherTableFqn(RiRow row) {
    return TeradataTable.fqn(TeradataDatabase.fqn(row.otherDatabase()), row.otherTable());
  }

  private static List<DbObjectName> keyColumns(List<RiRow> group) {
    return group.stream().map(RiRow::keyColumn).toList();
  }

  private static List<DbObjectName> otherKeyColumns(List<RiRow> group) {
    return group.stream().map(RiRow::otherKeyColumn).toList();
  }

  /**
   * Rows are grouped per constraint by this table, other database, other table and IndexID; the
   * LinkedHashMap keeps query order and List.copyOf returns an unmodifiable list of the groups.
   */
  private static List<List<RiRow>> readRiGroups(
      String view,
      String keyColumn,
      String thisTableColumn,
      String otherDatabaseColumn,
      String otherTableColumn,
      String otherKeyColumn,
      java.util.function.Consumer<ScriptBuilder> whereSupplier,
      MetadataReaderContext context) {
    return List.copyOf(
        context
            .getProvider()
            .getSingleResultRows(
                getRiQuery(
                    view,
                    keyColumn,
                    thisTableColumn,
                    otherDatabaseColumn,
                    otherTableColumn,
                    otherKeyColumn,
                    whereSupplier,
                    context.getEscapeValue()),
                context.getAbortedSource())
            .stream()
            .map(row -> toRiRow(row, context.getQuoter()))
            .collect(
                Collectors.groupingBy(
                    row ->
                        new RiGroupKey(
                            row.thisTable(), row.otherDatabase(), row.otherTable(), row.indexId()),
                    LinkedHashMap::new,
                    Collectors.toList()))
            .values());
  }

  /**
   * One RI row read through the query's aliases, so the child and parent views share this record.
   */
  private record RiRow(
      int indexId,
      DbObjectName name,
      boolean named,
      DbObjectName keyColumn,
      DbObjectName otherKeyColumn,
      DbObjectName thisTable,
      DbObjectName otherDatabase,
      DbObjectName otherTable,
      boolean inconsistencyAllowed,
      DbObjectName creatorName,
      Timestamp createTimestamp) {}

  /**
   * Record equality on all four components decides which rows fall into the same constraint group.
   */
  private record RiGroupKey(
      DbObjectName thisTable, DbObjectName otherDatabase, DbObjectName otherTable, int indexId) {}

  /**
   * A null IndexName is replaced by the IndexID as a name, e.g. IndexID 2 gives "2" with named
   * false; table and key column names are required and throw when null.
   */
  private static RiRow toRiRow(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    int indexId = (Integer) row.getByName("IndexID");
    DbObjectName rawName = DbObjectNameUtil.readDbObjectNameOrNull(row, "IndexName", quoter);
    return new RiRow(
        indexId,
        rawName != null ? rawName : synthesizedName(indexId, quoter),
        rawName != null,
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "KeyColumn", quoter),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "OtherKeyColumn", quoter),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "ThisTable", quoter),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "OtherDatabase", quoter),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "OtherTable", quoter),
        TeradataMetadataReaderUtil.readTeradataBooleanOrThrow(row, "InconsistencyFlag"),
        DbObjectNameUtil.readDbObjectNameOrNull(row, "CreatorName", quoter),
        (Timestamp) row.getByName("CreateTimeStamp"));
  }

  /**
   * Aliases the view-specific columns to ThisTable, KeyColumn, OtherDatabase, OtherTable and
   * OtherKeyColumn so toRiRow reads both views the same way. The LEFT JOIN to DBC.ColumnsV always
   * uses the child columns, ordering each IndexID's rows by the child key column's ColumnId, and
   * keeps a row even when no column matches.
   */
  private static String getRiQuery(
      String view,
      String keyColumn,
      String thisTableColumn,
      String otherDatabaseColumn,
      String otherTableColumn,
      String otherKeyColumn,
      java.util.function.Consumer<ScriptBuilder> whereSupplier,
      UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    ri.IndexID")
        .nwLine("    , ri.IndexName")
        .nwLine("    , ri." + thisTableColumn)
        .as("ThisTable")
        .nwLine("    , ri." + keyColumn)
        .as("KeyColumn")
        .nwLine("    , ri." + otherDatabaseColumn)
        .as("OtherDatabase")
        .nwLine("    , ri." + otherTableColumn)
        .as("OtherTable")
        .nwLine("    , ri." + otherKeyColumn)
        .as("OtherKeyColumn")
        .nwLine("    , ri.InconsistencyFlag")
        .nwLine("    , ri.CreatorName")
        .nwLine("    , ri.CreateTimeStamp")
        .nwLine("FROM")
        .nwLine("    " + view + " ri")
        .nwLine("    LEFT JOIN DBC.ColumnsV col")
        .nwLine("        ON col.DatabaseName = ri.ChildDB")
        .nwLine("        AND col.TableName = ri.ChildTable")
        .nwLine("        AND col.ColumnName = ri.ChildKeyColumn")
        .nwLine("WHERE")
        .nwLine(whereSupplier)
        .nwLine("ORDER BY")
        .nwLine("    ri.IndexID")
        .nwLine("    , col.ColumnId")
        .toString();
  }

  // ---- CHECK constraints (DBC.Table_LevelConstraintsV + DBC.ColumnsV) ----

  private static List<TeradataCheckConstraint> readCheckConstraints(
      TeradataFqnList fqnList, DbObjectFqn tableFqn, MetadataReaderContext context) {
    // Table-level checks come first, then column checks, and the combined list is sorted together.
    ArrayList<TeradataCheckConstraint> result = new ArrayList<>();
    result.addAll(readTableLevelCheckConstraints(fqnList, tableFqn, context));
    result.addAll(readColumnCheckConstraints(fqnList, tableFqn, context));
    return result.stream().sorted(DbObjectComparator.DB_OBJECT_COMPARATOR).toList();
  }

  /**
   * Rows are re-sorted in Java by trimmed name and then trimmed text, null read as empty,
   * comparing case-insensitively then case-sensitively; unnamed rows receive ordinals 1, 2, and so
   * on in that order, e.g. two unnamed checks become "1" and "2".
   */
  private static List<TeradataCheckConstraint> readTableLevelCheckConstraints(
      TeradataFqnList fqnList, DbObjectFqn tableFqn, MetadataReaderContext context) {
    SqlQuoter quoter = context.getQuoter();
    ArrayList<TeradataCheckConstraint> result = new ArrayList<>();
    int unnamedOrdinal = 1;
    for (ProviderResultSet.ProviderResultRow row :
        context
            .getProvider()
            .getSingleResultRows(
                getTableLevelConstraintsVQuery(
                    sb -> appendWhere(sb, fqnList, "DatabaseName", "TableName"),
                    context.getEscapeValue()),
                context.getAbortedSource())
            .stream()
            .sorted(
                Comparator.comparing(
                        (ProviderResultSet.ProviderResultRow row1) ->
                            checkConstraintSortKey(row1, "ConstraintName"),
                        CommonStringUtils::compareCaseInsensitiveThenSensitive)
                    .thenComparing(
                        row1 -> checkConstraintSortKey(row1, "ConstraintText"),
                        CommonStringUtils::compareCaseInsensitiveThenSensitive))
            .toList()) {
      // The ordinal advances only for rows with no ConstraintName.
      DbObjectName name = DbObjectNameUtil.readDbObjectNameOrNull(row, "ConstraintName", quoter);
      result.add(
          toTableLevelCheckConstraint(
              row,
              tableFqn,
              name != null ? name : synthesizedCheckName(unnamedOrdinal++, quoter),
              name != null,
              quoter));
    }
    return result;
  }

  /**
   * Table-level checks list no columns; the stored definition has any leading CONSTRAINT name
   * clause removed, keeping only the CHECK part.
   */
  private static TeradataCheckConstraint toTableLevelCheckConstraint(
      ProviderResultSet.ProviderResultRow row,
      DbObjectFqn tableFqn,
      DbObjectName name,
      boolean named,
      SqlQuoter quoter) {
    return new TeradataCheckConstraint(
        TeradataCheckConstraint.fqn(tableFqn, name),
        List.of(),
        TeradataCheckConstraintProperties.builder()
            .isNamed(named)
            .definition(
                stripConstraintNamePrefix(
                    CommonStringUtils.trimIfNotNull((String) row.getByName("ConstraintText"))))
            .creatorName(DbObjectNameUtil.readDbObjectNameOrNull(row, "CreatorName", quoter))
            .createTimestamp((Timestamp) row.getByName("CreateTimeStamp"))
            .build());
  }

  /**
   * Each column whose ColumnConstraint is not null yields one check, in ColumnId order.
   */
  private static List<TeradataCheckConstraint> readColumnCheckConstraints(
      TeradataFqnList fqnList, DbObjectFqn tableFqn, MetadataReaderContext context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getColumnConstraintsQuery(
                sb -> appendWhere(sb, fqnList, "DatabaseName", "TableName"),
                context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .map(row -> toColumnCheckConstraint(row, tableFqn, context.getQuoter()))
        .toList();
  }

  /**
   * The constraint takes its column's name as its own name and lists that column, with named false
   * and no creator or timestamps.
   */
  private static TeradataCheckConstraint toColumnCheckConstraint(
      ProviderResultSet.ProviderResultRow row, DbObjectFqn tableFqn, SqlQuoter quoter) {
    DbObjectName columnName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "ColumnName", quoter);
    return new TeradataCheckConstraint(
        TeradataCheckConstraint.fqn(tableFqn, columnName),
        List.of(columnName),
        TeradataCheckConstraintProperties.builder()
            .isNamed(false)
            .definition(
                CommonStringUtils.trimIfNotNull((String) row.getByName("ColumnConstraint")))
            .build());
  }

  private static String getTableLevelConstraintsVQuery(
      java.util.function.Consumer<ScriptBuilder> whereSupplier, UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    ConstraintName")
        .nwLine("    , ConstraintText")
        .nwLine("    , CreatorName")
        .nwLine("    , CreateTimeStamp")
        .nwLine("FROM")
        .nwLine("    DBC.Table_LevelConstraintsV")
        .nwLine("WHERE")
        .nwLine(whereSupplier)
        .nwLine("ORDER BY")
        .nwLine("    ConstraintName")
        .nwLine("    , ConstraintText")
        .toString();
  }

  /**
   * Filters out columns without a column-level constraint and orders by ColumnId.
   */
  private static String getColumnConstraintsQuery(
      java.util.function.Consumer<ScriptBuilder> whereSupplier, UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    ColumnName")
        .nwLine("    , ColumnConstraint")
        .nwLine("FROM")
        .nwLine("    DBC.ColumnsV")
        .nwLine("WHERE")
        .nwLine(whereSupplier)
        .nwLine("    AND ColumnConstraint IS NOT NULL")
        .nwLine("ORDER BY")
        .nwLine("    ColumnId")
        .toString();
  }

  // ---- shared WHERE clause ----

  private static void appendWhere(
      ScriptBuilder sb, TeradataFqnList fqnList, String databaseColumn, String tableColumn) {
    // Always filters on the database; the table filter is added through
    // MetadataSqlUtil.appendNameFilter only when hasFqns reports object FQNs.
    sb.append("    " + databaseColumn + " = ").literal(fqnList.getDatabaseFqn());
    if (fqnList.hasFqns()) {
      sb.nwLine(
          sb1 ->
              MetadataSqlUtil.appendNameFilter(
                  sb1, "    AND " + tableColumn, fqnList.getObjectNames()));
    }
  }

  /**
   * Turns an index number or IndexID into a name via its decimal string, e.g. 7 becomes "7".
   */
  private static DbObjectName synthesizedName(int indexNumber, SqlQuoter quoter) {
    return DbObjectNameUtil.readDbObjectName(String.valueOf(indexNumber), quoter);
  }

  /**
   * Same naming as synthesizedName, but fed by a per-table ordinal of unnamed checks rather than a
   * catalog number.
   */
  private static DbObjectName synthesizedCheckName(int ordinal, SqlQuoter quoter) {
    return DbObjectNameUtil.readDbObjectName(String.valueOf(ordinal), quoter);
  }

  /**
   * Returns the trimmed value, or an empty string for null so the comparator never sees null.
   */
  private static String checkConstraintSortKey(
      ProviderResultSet.ProviderResultRow row, String column) {
    String value = CommonStringUtils.trimIfNotNull((String) row.getByName(column));
    return value == null ? "" : value;
  }

  /**
   * Null passes through; a definition that does not fully match the prefix pattern is returned
   * unchanged.
   */
  private static String stripConstraintNamePrefix(String definition) {
    if (definition == null) {
      return null;
    }

    Matcher matcher = CONSTRAINT_NAME_PREFIX.matcher(definition);
    return matcher.matches() ? matcher.group(1) : definition;
  }
}
