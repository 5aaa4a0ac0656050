/*
 * Reads Teradata join-index and hash-index metadata through the context's provider and turns the
 * result rows into TeradataJoinIndex or TeradataHashIndex objects. Database-level reads go through
 * readIndexObjects, which filters DBC.TablesV by TableKind and a TeradataFqnList. When base tables
 * are requested, it runs one more query per index to collect the base tables and columns that
 * index engages. readIndexObjectsOverBaseTable works from the base-table side instead: it runs a
 * single query and groups the rows per index. reparentUnderBaseTable rebuilds an object under
 * another FQN and moves its base-table FQNs with it. The class holds no state.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.model.TeradataDatabase;
import com.quabevel.pro.platform.teradata.core.model.TeradataDbObjectInDatabase;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataHashIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataJoinIndex;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.indexobject.TeradataIndexObjectBaseTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataHashIndexProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataJoinIndexProperties;
import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Teradata read path for join indexes and hash indexes. Both are read from
 * {@code DBC.TablesV} with {@code TableKind} in ⟨{@code 'I'}, {@code 'N'}⟩;
 * the base-table columns they engage come from {@code DBC.IndicesV} joined with
 * {@code DBC.ColumnsV} on ⟨DatabaseName, TableName, ColumnName⟩.
 */
public final class TeradataIndexObjectReader {
  private static final String TABLE_KIND_JOIN_INDEX_SQL = "'I'";
  private static final String TABLE_KIND_HASH_INDEX_SQL = "'N'";
  private static final String TABLE_KINDS_INDEX_OBJECTS_SQL =
      TABLE_KIND_JOIN_INDEX_SQL + ", " + TABLE_KIND_HASH_INDEX_SQL;

  /**
   * These are the unquoted forms of the same codes, compared with the trimmed TableKind value in
   * toIndexObject, so they must stay in step with the literals above.
   */
  private static final String TABLE_KIND_JOIN_INDEX_CODE = "I";
  private static final String TABLE_KIND_HASH_INDEX_CODE = "N";

  /** DBC.IndicesV.IndexType code for join indexes. */
  private static final String INDEX_TYPE_JOIN_CODE = "J";
  /** DBC.IndicesV.IndexType code for hash indexes. */
  private static final String INDEX_TYPE_HASH_CODE = "N";

  /**
   * Only static methods are provided, so the class is never instantiated.
   */
  private TeradataIndexObjectReader() {
  }

  /**
   * Reads every join index in the database with no name filter and without base tables, so each
   * object's base-table list is empty. The cast holds because toIndexObject builds only
   * TeradataJoinIndex for TableKind I.
   */
  public static List<TeradataJoinIndex> readJoinIndexesForDatabase(
      DbObjectFqn databaseFqn, MetadataReaderContext context) {
    return readIndexObjects(new TeradataFqnList(databaseFqn), TABLE_KIND_JOIN_INDEX_SQL,
            false, context).stream()
        .map(TeradataJoinIndex.class::cast)
        .toList();
  }

  /**
   * This is the hash-index counterpart: TableKind N maps only to TeradataHashIndex, so the cast
   * holds. Base tables are not read here either.
   */
  public static List<TeradataHashIndex> readHashIndexesForDatabase(
      DbObjectFqn databaseFqn, MetadataReaderContext context) {
    return readIndexObjects(new TeradataFqnList(databaseFqn), TABLE_KIND_HASH_INDEX_SQL,
            false, context).stream()
        .map(TeradataHashIndex.class::cast)
        .toList();
  }

  /**
   * The empty check must come first, because getFqnList throws on an empty list. Only the first
   * FQN's parent becomes the DatabaseName filter, so every FQN in the list is expected to share
   * that parent.
   */
  public static List<TeradataDbObjectInDatabase> readIndexObjectsByFqns(
      List<DbObjectFqn> indexObjectFqns, MetadataReaderContext context) {
    if (indexObjectFqns.isEmpty()) {
      return List.of();
    }

    return readIndexObjects(getFqnList(indexObjectFqns), TABLE_KINDS_INDEX_OBJECTS_SQL,
        false, context);
  }

  /**
   * Read a single index object with its base tables.
   *
   * <p>If {@link DbObjectFqn#getExtraObject()} is present, it is the real FQN of the
   * index object to read; otherwise {@code indexObjectFqn} itself is. The result is
   * rebuilt under {@code indexObjectFqn}.</p>
   */
  public static Optional<TeradataDbObjectInDatabase> readIndexObject(DbObjectFqn indexObjectFqn,
                                                                     MetadataReaderContext context) {
    // When the requested FQN carries an extra object, that object is the FQN actually looked up in
    // the catalog.
    var realFqn = resolveRealIndexObjectFqn(indexObjectFqn);
    // The real FQN's parent becomes the DatabaseName filter and the FQN itself narrows the query
    // to one name. Passing true makes toIndexObject run the base-tables query. The first row wins,
    // no row yields an empty Optional, and the result is rebuilt under the FQN the caller asked
    // for.
    return readIndexObjects(new TeradataFqnList(realFqn.getParentFqnOrThrow(), realFqn),
            TABLE_KINDS_INDEX_OBJECTS_SQL, true, context).stream()
        .findFirst()
        .map(indexObject -> reparentUnderBaseTable(indexObject, indexObjectFqn));
  }

  /**
   * Read every join and hash index defined on {@code baseTableFqn} in one call,
   * including the base-table columns each one engages. Returned objects carry
   * table-level FQNs under {@code baseTableFqn}.
   */
  public static List<TeradataDbObjectInDatabase> readIndexObjectsOverBaseTable(
      DbObjectFqn baseTableFqn, MetadataReaderContext context) {
    // Rows are grouped by the IndexObjectRef record. LinkedHashMap keeps the query's ORDER BY
    // sequence, so the returned objects follow IndexType, IndexDatabaseName, IndexName, and each
    // group's columns follow ColumnPosition. For example, rows (J,db1,ji1,a), (J,db1,ji1,b) and
    // (N,db1,hi1,a) yield ji1 with columns a and b, then hi1 with column a. Every column gets
    // baseTableFqn as its parent.
    return context.getProvider()
        .getSingleResultRows(
            getIndexObjectsOverBaseTableQuery(baseTableFqn, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .collect(Collectors.groupingBy(
            row -> toIndexObjectRef(row, context.getQuoter()),
            LinkedHashMap::new,
            Collectors.mapping(
                row -> TeradataColumnReader.toColumn(row, baseTableFqn, context.getQuoter()),
                Collectors.toList())))
        .entrySet()
        .stream()
        .map(e -> toIndexObjectOverBaseTable(baseTableFqn, e.getKey(), e.getValue()))
        .toList();
  }

  /**
   * This record is the grouping key. Its generated equals and hashCode compare all three
   * components, so rows naming the same type, database and index merge into one group.
   */
  private record IndexObjectRef(String indexType, DbObjectName indexDatabaseName,
                                DbObjectName indexName) {
  }

  /**
   * Each object gets exactly one base table, the requested one, holding only the columns grouped
   * for it. The description is null because the query selects no index-level comment.
   */
  private static TeradataDbObjectInDatabase toIndexObjectOverBaseTable(
      DbObjectFqn baseTableFqn, IndexObjectRef ref, List<TeradataColumn> engagedColumns) {
    var baseTableName = baseTableFqn.getObjectNameOrThrow();

    // IndexType J maps to a join index whose FQN is table-level: it is built from the base table
    // plus the index's own name and database.
    if (INDEX_TYPE_JOIN_CODE.equals(ref.indexType())) {
      var fqn = TeradataJoinIndex.tableLevelFqn(
          baseTableFqn, ref.indexName(), ref.indexDatabaseName());
      return new TeradataJoinIndex(
          fqn,
          null,
          (TeradataJoinIndexProperties) TeradataJoinIndexProperties.builder()
              .baseTables(List.of(new TeradataIndexObjectBaseTable(
                  TeradataIndexObjectBaseTable.fqn(fqn, baseTableName, baseTableFqn),
                  engagedColumns)))
              .build());
    }

    if (INDEX_TYPE_HASH_CODE.equals(ref.indexType())) {
      var fqn = TeradataHashIndex.tableLevelFqn(
          baseTableFqn, ref.indexName(), ref.indexDatabaseName());
      return new TeradataHashIndex(
          fqn,
          null,
          (TeradataHashIndexProperties) TeradataHashIndexProperties.builder()
              .baseTables(List.of(new TeradataIndexObjectBaseTable(
                  TeradataIndexObjectBaseTable.fqn(fqn, baseTableName, baseTableFqn),
                  engagedColumns)))
              .build());
    }

    // Any other IndexType, including a null value, fails with an unknown-id message.
    throw new QuabevelRuntimeException(
        Messages.getUnknownEnumIdMessage(ref.indexType(), "Teradata index type"));
  }

  /**
   * Returns the FQN stored as the extra object when one is present; otherwise it returns the
   * argument itself.
   */
  private static DbObjectFqn resolveRealIndexObjectFqn(DbObjectFqn indexObjectFqn) {
    return indexObjectFqn.<DbObjectFqn>getExtraObject().orElse(indexObjectFqn);
  }

  /**
   * Rebuilds the index object under {@code requestedFqn}, unless it already has that FQN.
   */
  public static TeradataDbObjectInDatabase reparentUnderBaseTable(
      TeradataDbObjectInDatabase indexObject, DbObjectFqn requestedFqn) {
    // An equal FQN returns the same instance untouched, which skips rebuilding the properties.
    if (requestedFqn.equals(indexObject.getFqn())) {
      return indexObject;
    }

    // The description is kept as it is; the properties are rebuilt so that the base-table FQNs
    // hang under requestedFqn.
    if (indexObject instanceof TeradataJoinIndex joinIndex) {
      return new TeradataJoinIndex(
          requestedFqn,
          joinIndex.getDescription(),
          reparentJoinIndexProperties(joinIndex.getProperties(), requestedFqn));
    }

    if (indexObject instanceof TeradataHashIndex hashIndex) {
      return new TeradataHashIndex(
          requestedFqn,
          hashIndex.getDescription(),
          reparentHashIndexProperties(hashIndex.getProperties(), requestedFqn));
    }

    // Only the join and hash subclasses are handled; any other category id throws.
    throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(
        indexObject.getCategory().getId(), "Teradata index-object category"));
  }

  /**
   * Builds fresh properties: the shared audit fields are copied, the base tables are re-parented,
   * and the definition is carried over unchanged.
   */
  private static TeradataJoinIndexProperties reparentJoinIndexProperties(
      TeradataJoinIndexProperties properties, DbObjectFqn reparentedIndexFqn) {
    var builder = TeradataJoinIndexProperties.builder();
    copyObjectInDatabaseProperties(builder, properties);
    return builder
        .baseTables(reparentBaseTables(properties.getBaseTables(), reparentedIndexFqn))
        .definition(properties.getDefinition())
        .build();
  }

  /**
   * Same steps as the join-index variant, but on the hash-index builder.
   */
  private static TeradataHashIndexProperties reparentHashIndexProperties(
      TeradataHashIndexProperties properties, DbObjectFqn reparentedIndexFqn) {
    var builder = TeradataHashIndexProperties.builder();
    copyObjectInDatabaseProperties(builder, properties);
    return builder
        .baseTables(reparentBaseTables(properties.getBaseTables(), reparentedIndexFqn))
        .definition(properties.getDefinition())
        .build();
  }

  // Copies the shared object-in-database fields onto a class-specific builder.
  private static void copyObjectInDatabaseProperties(
      TeradataObjectInDatabaseProperties.TeradataObjectInDatabasePropertiesBuilder<?, ?> builder,
      TeradataObjectInDatabaseProperties source) {
    // These five fields are copied value for value. The caller then sets the base tables and the
    // definition on the same builder before calling build.
    builder
        .creatorName(source.getCreatorName())
        .createTimestamp(source.getCreateTimestamp())
        .lastAlterName(source.getLastAlterName())
        .lastAlterTimestamp(source.getLastAlterTimestamp())
        .lastAccessTimestamp(source.getLastAccessTimestamp());
  }

  /**
   * Only each base table's own FQN is rebuilt, under the new index FQN, keeping its previous
   * object name. The base-table FQN and the column list are reused as they are.
   */
  private static List<TeradataIndexObjectBaseTable> reparentBaseTables(
      List<TeradataIndexObjectBaseTable> baseTables, DbObjectFqn reparentedIndexFqn) {
    return baseTables.stream()
        .map(baseTable -> new TeradataIndexObjectBaseTable(
            TeradataIndexObjectBaseTable.fqn(reparentedIndexFqn,
                baseTable.getFqn().getObjectNameOrThrow(),
                baseTable.getBaseTableFqn()),
            baseTable.getColumns()))
        .toList();
  }

  /**
   * When base tables are not requested, this returns an empty list without querying.
   */
  private static List<TeradataIndexObjectBaseTable> readBaseTables(
      DbObjectFqn indexObjectFqn,
      String indexTypeCode,
      boolean withBaseTables,
      MetadataReaderContext context) {
    if (!withBaseTables) {
      return List.of();
    }

    // Columns are grouped by their parent FQN, which is the base table built in toBaseTableColumn,
    // and each group keeps the query's ColumnPosition order. The groups are then re-sorted. For
    // example, sales.Items precedes hr.orders whatever their databases, and two tables both named
    // orders are ordered by database name.
    return context.getProvider().getSingleResultRows(
            getBaseTablesQuery(indexObjectFqn, indexTypeCode, context.getEscapeValue()),
            context.getAbortedSource()).stream()
        .map(row -> toBaseTableColumn(row, context.getQuoter()))
        .collect(Collectors.groupingBy(
            column -> column.getFqn().getParentFqnOrThrow(),
            LinkedHashMap::new,
            Collectors.toList()))
        .entrySet().stream()
        .map(entry -> new TeradataIndexObjectBaseTable(
            TeradataIndexObjectBaseTable.fqn(indexObjectFqn,
                entry.getKey().getObjectNameOrThrow(), entry.getKey()),
            entry.getValue()))
        // Sort by table name, then database name: case-insensitive first,
        // case-sensitive as the tiebreak.
        .sorted(Comparator
            .comparing(
                (TeradataIndexObjectBaseTable bt) -> bt.getBaseTableFqn().getObjectNameOrThrow()
                    .getUnquotedName(),
                CommonStringUtils::compareCaseInsensitiveThenSensitive)
            .thenComparing(
                bt -> bt.getBaseTableFqn().getParentObjectNameOrThrow().getUnquotedName(),
                CommonStringUtils::compareCaseInsensitiveThenSensitive))
        .toList();
  }

  /**
   * The WHERE and ORDER BY parts are passed as callbacks so that they land after the TableKind IN
   * list. When withBaseTables is true, each returned row triggers its own base-tables query.
   */
  private static List<TeradataDbObjectInDatabase> readIndexObjects(
      TeradataFqnList fqnList,
      String tableKindsSql,
      boolean withBaseTables,
      MetadataReaderContext context) {
    return context.getProvider().getSingleResultRows(
            getQuery(tableKindsSql,
                sb -> appendWhere(sb, fqnList),
                sb -> appendOrderBy(sb, fqnList),
                context.getEscapeValue()),
            context.getAbortedSource()).stream()
        .map(row -> toIndexObject(fqnList.getDatabaseFqn(), row, withBaseTables, context))
        .toList();
  }

  /**
   * The first FQN supplies the database. The last name component is passed only when the list
   * holds exactly one FQN, null otherwise, and the full list always goes along. The orElseThrow
   * fires only on an empty list.
   */
  private static TeradataFqnList getFqnList(List<DbObjectFqn> indexObjectFqns) {
    return indexObjectFqns.stream()
        .findFirst()
        .map(fqn -> new TeradataFqnList(
            fqn.getParentFqnOrThrow(),
            (indexObjectFqns.size() > 1) ? null : fqn.getLastComponentOrThrow(),
            indexObjectFqns))
        .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
  }

  /**
   * Every caller's query selects the same columns from DBC.TablesV. The two consumers append their
   * text on new lines right after the closing parenthesis of the IN list.
   */
  private static String getQuery(
      String tableKindsSql,
      Consumer<ScriptBuilder> whereSupplier,
      Consumer<ScriptBuilder> orderBySupplier,
      UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    TableName")
        .nwLine("    , TableKind")
        .nwLine("    , CreatorName")
        .nwLine("    , CreateTimeStamp")
        .nwLine("    , LastAlterName")
        .nwLine("    , LastAlterTimestamp")
        .nwLine("    , LastAccessTimeStamp")
        .nwLine("    , CommentString")
        .nwLine("    , RequestText")
        .nwLine("FROM")
        .nwLine("    DBC.TablesV")
        .nwLine("WHERE")
        .nwLine("    TableKind IN (")
        .append(tableKindsSql)
        .append(")")
        .nwLine(whereSupplier)
        .nwLine(orderBySupplier)
        .toString();
  }

  /**
   * The DatabaseName condition is always added. The TableName name filter is appended only when
   * the list holds FQNs, so a database-wide read matches every index of the requested kinds.
   */
  private static void appendWhere(ScriptBuilder sb, TeradataFqnList fqnList) {
    sb.append("    AND DatabaseName = ").literal(fqnList.getDatabaseFqn());

    if (fqnList.hasFqns()) {
      sb.nwLine(
          fsb -> MetadataSqlUtil.appendNameFilter(fsb, "    AND TableName", fqnList.getObjectNames()));
    }
  }

  /**
   * Only list reads get ORDER BY TableName; other reads return without adding one.
   */
  private static void appendOrderBy(ScriptBuilder sb, TeradataFqnList fqnList) {
    if (!fqnList.isList()) {
      return;
    }

    sb
        .append("ORDER BY")
        .nwLine("    TableName");
  }

  private static TeradataDbObjectInDatabase toIndexObject(
      DbObjectFqn databaseFqn,
      ProviderResultSet.ProviderResultRow row,
      boolean withBaseTables,
      MetadataReaderContext context) {
    var quoter = context.getQuoter();
    var name = DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter);
    var description = CommonStringUtils.trimIfNotNull((String) row.getByName("CommentString"));
    var tableKind = CommonStringUtils.trimIfNotNull((String) row.getByName("TableKind"));

    if (TABLE_KIND_JOIN_INDEX_CODE.equals(tableKind)) {
      var fqn = TeradataJoinIndex.databaseLevelFqn(databaseFqn, name);
      return new TeradataJoinIndex(
          fqn,
          description,
          readJoinIndexProperties(row, quoter,
              readBaseTables(fqn, INDEX_TYPE_JOIN_CODE, withBaseTables, context)));
    }

    // TableKind N pairs with IndexType N for hash indexes.
    if (TABLE_KIND_HASH_INDEX_CODE.equals(tableKind)) {
      var fqn = TeradataHashIndex.databaseLevelFqn(databaseFqn, name);
      return new TeradataHashIndex(
          fqn,
          description,
          readHashIndexProperties(row, quoter,
              readBaseTables(fqn, INDEX_TYPE_HASH_CODE, withBaseTables, context)));
    }

    throw new QuabevelRuntimeException(
        Messages.getUnknownEnumIdMessage(tableKind, "Teradata index-object table kind"));
  }

  /**
   * The shared object-in-database fields are filled by TeradataObjectReader from the same row. The
   * definition is RequestText after normalizeDefinition.
   */
  private static TeradataJoinIndexProperties readJoinIndexProperties(
      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter,
      List<TeradataIndexObjectBaseTable> baseTables) {
    var builder = TeradataJoinIndexProperties.builder();
    TeradataObjectReader.readObjectInDatabaseProperties(builder, row, quoter);
    return builder
        .baseTables(baseTables)
        .definition(TeradataMetadataReaderUtil.normalizeDefinition((String) row.getByName("RequestText")))
        .build();
  }

  /**
   * Same as readJoinIndexProperties, on the hash-index builder.
   */
  private static TeradataHashIndexProperties readHashIndexProperties(
      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter,
      List<TeradataIndexObjectBaseTable> baseTables) {
    var builder = TeradataHashIndexProperties.builder();
    TeradataObjectReader.readObjectInDatabaseProperties(builder, row, quoter);
    return builder
        .baseTables(baseTables)
        .definition(TeradataMetadataReaderUtil.normalizeDefinition((String) row.getByName("RequestText")))
        .build();
  }

  /**
   * Each IndicesV row is one column the index engages, joined to ColumnsV for that column's
   * metadata. The index database is the index FQN's parent, and ColumnPosition is exposed as
   * ColumnId. The ORDER BY keeps each base table's rows contiguous and in position order for the
   * grouping in readBaseTables.
   */
  private static String getBaseTablesQuery(DbObjectFqn indexObjectFqn, String indexTypeCode,
                                           UnaryOperator<String> escapeValue) {
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    c.DatabaseName")
        .nwLine("    , c.TableName")
        .nwLine("    , c.ColumnName")
        .nwLine("    , i.ColumnPosition").as("ColumnId")
        .nwLine("    , c.ColumnType")
        .nwLine("    , c.ColumnLength")
        .nwLine("    , c.CharType")
        .nwLine("    , c.DecimalTotalDigits")
        .nwLine("    , c.DecimalFractionalDigits")
        .nwLine("    , c.Nullable")
        .nwLine("    , c.DefaultValue")
        .nwLine("    , c.CommentString")
        .nwLine("    , c.StorageFormat")
        .nwLine("    , c.ColumnUDTName")
        .nwLine("FROM")
        .nwLine("    DBC.IndicesV i")
        .nwLine("    JOIN DBC.ColumnsV c")
        .nwLine("        ON c.DatabaseName = i.DatabaseName")
        .nwLine("        AND c.TableName = i.TableName")
        .nwLine("        AND c.ColumnName = i.ColumnName")
        .nwLine("WHERE")
        .nwLine("    i.IndexName = ").literal(indexObjectFqn)
        .nwLine("    AND i.IndexDatabaseName = ").literal(indexObjectFqn.getParentFqnOrThrow())
        .nwLine("    AND i.IndexType = ").literal(indexTypeCode)
        .nwLine("ORDER BY")
        .nwLine("    c.DatabaseName")
        .nwLine("    , c.TableName")
        .nwLine("    , i.ColumnPosition")
        .toString();
  }

  /**
   * The table FQN built from DatabaseName and TableName becomes each column's parent, which
   * readBaseTables then uses as its grouping key.
   */
  private static TeradataColumn toBaseTableColumn(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    // Columns in a base table are fully qualified with the base's own database, not the index's.
    var baseTableFqn = TeradataTable.fqn(
        TeradataDatabase.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "DatabaseName", quoter)),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter));
    return TeradataColumnReader.toColumn(row, baseTableFqn, quoter);
  }

  /**
   * Query for the join and hash indexes defined on {@code baseTableFqn}, with the
   * base-table columns each one engages.
   */
  private static String getIndexObjectsOverBaseTableQuery(DbObjectFqn baseTableFqn,
                                                          UnaryOperator<String> escapeValue) {
    // The base table's database and name are fixed by the WHERE clause, so they are not selected.
    // IndexType is limited to J and N. The ORDER BY makes each index's rows contiguous, which
    // gives the LinkedHashMap grouping its order.
    return new TeradataScriptBuilder(escapeValue)
        .append("SELECT")
        .nwLine("    i.IndexType")
        .nwLine("    , i.IndexDatabaseName")
        .nwLine("    , i.IndexName")
        .nwLine("    , c.ColumnName")
        .nwLine("    , i.ColumnPosition").as("ColumnId")
        // column metadata
        .nwLine("    , c.ColumnType")
        .nwLine("    , c.ColumnLength")
        .nwLine("    , c.CharType")
        .nwLine("    , c.DecimalTotalDigits")
        .nwLine("    , c.DecimalFractionalDigits")
        .nwLine("    , c.Nullable")
        .nwLine("    , c.DefaultValue")
        .nwLine("    , c.CommentString")
        .nwLine("    , c.StorageFormat")
        .nwLine("    , c.ColumnUDTName")
        .nwLine("FROM")
        .nwLine("    DBC.IndicesV i")
        .nwLine("    JOIN DBC.ColumnsV c")
        .nwLine("        ON c.DatabaseName = i.DatabaseName")
        .nwLine("        AND c.TableName = i.TableName")
        .nwLine("        AND c.ColumnName = i.ColumnName")
        .nwLine("WHERE")
        .nwLine("    i.DatabaseName = ").literal(baseTableFqn.getParentFqnOrThrow())
        .nwLine("    AND i.TableName = ").literal(baseTableFqn)
        .nwLine("    AND i.IndexType").in(INDEX_TYPE_JOIN_CODE, INDEX_TYPE_HASH_CODE)
        .nwLine("ORDER BY")
        .nwLine("    i.IndexType")
        .nwLine("    , i.IndexDatabaseName")
        .nwLine("    , i.IndexName")
        .nwLine("    , i.ColumnPosition")
        .toString();
  }

  /**
   * IndexType is trimmed so it can equal J or N in toIndexObjectOverBaseTable. Both index names
   * are read through the quoter, and the read throws if either is missing.
   */
  private static IndexObjectRef toIndexObjectRef(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    return new IndexObjectRef(
        CommonStringUtils.trimIfNotNull((String) row.getByName("IndexType")),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "IndexDatabaseName", quoter),
        DbObjectNameUtil.readDbObjectNameOrThrow(row, "IndexName", quoter));
  }

}
