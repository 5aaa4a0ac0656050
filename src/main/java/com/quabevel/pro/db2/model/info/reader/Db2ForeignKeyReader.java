/*
 * Builds and runs catalog queries over syscat.references joined with syscat.keycoluse, and turns
 * the rows into one Db2ForeignKeyColumnInfo per key column. The same SQL template serves two
 * views. Rows are filtered by the constrained table's schema for foreign keys, or by the
 * referenced table's schema for "referenced by". Each public read method builds its query with the
 * provider's escapeValue, runs it, converts the rows in query order, and then groups them by table
 * and constraint name. All of this runs inside a vavr Try, so any exception is logged and returned
 * as a failed Try instead of being thrown.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.info.Db2ForeignKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyAction;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Db2ForeignKeyReader {
  private static final Logger log = LoggerFactory.getLogger(Db2ForeignKeyReader.class);

  //language=Sql
  private static final String QUERY_TEMPLATE = """
      SELECT
          r.tabname
          , r.tabschema
          , r.constname
          , r.reftabschema
          , r.reftabname
          , r.fk_colnames
          , r.pk_colnames
          , r.deleterule
          , r.updaterule
          , kcu.colname
          , kcu.colseq
      FROM
          syscat.references r
          , syscat.keycoluse kcu
      WHERE
          %s = '%s'
      %s    AND kcu.constname = r.constname
          AND kcu.tabschema = r.tabschema
          AND kcu.tabname = r.tabname
      ORDER BY
          r.tabschema
          , r.constname
          , kcu.colseq
      WITH UR""";

  /**
   * The template takes three placeholders in order: the filter column, the escaped value placed
   * inside single quotes, and an optional extra WHERE line. That extra line ends in a newline, so
   * the following "AND kcu" condition keeps its own line; the empty string leaves the query
   * schema-wide.
   */
  private static final String FK_SCHEMA_FILTER_COLUMN = "r.tabschema";
  private static final String FK_TABLE_FILTER_COLUMN_TEMPLATE = "    AND r.tabname = '%s'\n";

  /**
   * Filtering on the referenced table's schema and name returns keys in other tables that point at
   * it, so the rows are read from the parent side.
   */
  private static final String REF_SCHEMA_FILTER_COLUMN = "r.reftabschema";
  private static final String REF_TABLE_FILTER_COLUMN_TEMPLATE = "    AND r.reftabname = '%s'\n";

  private Db2ForeignKeyReader() {
  }

  /**
   * The unquoted schema name goes through escapeValue before it is placed between the single
   * quotes of the template.
   */
  public static String getFkQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
    return QUERY_TEMPLATE.formatted(
        FK_SCHEMA_FILTER_COLUMN, escapeValue.apply(schema.getUnquotedName()), "");
  }

  public static String getFkQueryForEntityWithColumns(DbObjectName schema, DbObjectName entityWithColumns,
      UnaryOperator<String> escapeValue) {
    return QUERY_TEMPLATE.formatted(
        FK_SCHEMA_FILTER_COLUMN,
        escapeValue.apply(schema.getUnquotedName()),
        FK_TABLE_FILTER_COLUMN_TEMPLATE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName())));
  }

  public static String getRefByQueryForSchema(DbObjectName schema, UnaryOperator<String> escapeValue) {
    return QUERY_TEMPLATE.formatted(
        REF_SCHEMA_FILTER_COLUMN, escapeValue.apply(schema.getUnquotedName()), "");
  }

  public static String getRefByQueryForEntityWithColumns(DbObjectName schema, DbObjectName entityWithColumns,
      UnaryOperator<String> escapeValue) {
    return QUERY_TEMPLATE.formatted(
        REF_SCHEMA_FILTER_COLUMN,
        escapeValue.apply(schema.getUnquotedName()),
        REF_TABLE_FILTER_COLUMN_TEMPLATE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName())));
  }

  /**
   * Keys are first the constrained table and then the constraint name. Each inner list keeps query
   * order, which is colseq within a constraint. An absent result set gives an empty map, and an
   * unknown rule code from readAction ends up as a failed Try.
   */
  public static Try<Map<DbObjectName, Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>>>
      readForeignKeyColumnsForSchema(DbObjectName schema, DataProvider provider, SqlQuoter quoter) {

    return Try.of(() -> provider
            .getSingleProviderResult(getFkQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null)
            .getResultSet().map(rs -> getForeignKeyColumns(rs.getData(), quoter)).orElseGet(List::of)
            .stream()
            .collect(Collectors.groupingBy(
                Db2ForeignKeyColumnInfo::getTableName,
                Collectors.groupingBy(
                    info -> info.getKeyHeader().getDbObjectName()
                )
            )))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * When the entity's children do not support FOREIGN_KEYS, this returns an empty map without
   * querying. Otherwise it returns one list per constraint name for this table.
   */
  public static Try<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>> readForeignKeysForEntity(
      Db2EntityWithColumns entity, DataProvider provider, SqlQuoter quoter) {

    return Try.<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>>of(() -> {
          if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
            return Map.of();
          }

          return provider
              .getSingleProviderResult(getFkQueryForEntityWithColumns(
                  entity.getSchema().getDbObjectName(),
                  entity.getDbObjectName(),
                  provider.getSqlProcessor()::escapeValue), null)
              .getResultSet().map(rs -> getForeignKeyColumns(rs.getData(), quoter)).orElseGet(List::of)
              .stream()
              .collect(Collectors.groupingBy(i -> i.getKeyHeader().getDbObjectName()));
        })
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * Here getTableName is the referenced table, read from REFTABNAME by getReferencedByColumns, so
   * the outer key is the parent table and not the referencing one.
   */
  public static Try<Map<DbObjectName, Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>>> readReferencedByForSchema(
      DbObjectName schema, DataProvider provider, SqlQuoter quoter) {

    return Try.of(() -> provider
            .getSingleProviderResult(
                getRefByQueryForSchema(schema, provider.getSqlProcessor()::escapeValue), null)
            .getResultSet().map(rs -> getReferencedByColumns(rs.getData(), quoter)).orElseGet(List::of)
            .stream()
            .collect(Collectors.groupingBy(
                Db2ForeignKeyColumnInfo::getTableName,
                Collectors.groupingBy(
                    i -> i.getKeyHeader().getDbObjectName()))))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * When the entity's children do not support REFERENCED_BY, this returns an empty map without
   * running the query.
   */
  public static Try<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>> readReferencedByForEntity(
      Db2EntityWithColumns entity, DataProvider provider, SqlQuoter quoter) {

    return Try.<Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>>of(() -> {
          if (!entity.getChildren().supports(EntityCategory.REFERENCED_BY)) {
            return Map.of();
          }

          return provider
              .getSingleProviderResult(getRefByQueryForEntityWithColumns(
                  entity.getSchema().getDbObjectName(),
                  entity.getDbObjectName(),
                  provider.getSqlProcessor()::escapeValue), null)
              .getResultSet().map(rs -> getReferencedByColumns(rs.getData(), quoter)).orElseGet(List::of)
              .stream()
              .collect(Collectors.groupingBy(i -> i.getKeyHeader().getDbObjectName()));
        })
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * Rows arrive ordered by schema, constraint and colseq. Values that belong to the whole
   * constraint are read only on the first row of each run and reused for the rows that follow.
   * Each row then adds one entry for its own FK column.
   */
  private static List<Db2ForeignKeyColumnInfo> getForeignKeyColumns(
      Collection<ProviderResultSet.ProviderResultRow> data, SqlQuoter quoter) {

    List<Db2ForeignKeyColumnInfo> schemaFkList = new ArrayList<>();
    Map<DbObjectName, DbObjectName> links = new HashMap<>();

    DbObjectName prevFkName = null;
    DbObjectName tableName = null;
    DbObjectName refSchema = null;
    DbObjectName refTableName = null;
    ForeignKeyActions actions = null;

    for (var row : data) {
      var fkName = DbObjectNameUtil.readDbObjectName(row.getByName("CONSTNAME"), quoter);
      // The first row always starts a new constraint because prevFkName is still null. After that,
      // a new constraint starts only when CONSTNAME differs from the previous row's.
      if (prevFkName == null || !prevFkName.equals(fkName)) {
        tableName = DbObjectNameUtil.readDbObjectName(row.getByName("TABNAME"), quoter);
        refSchema = DbObjectNameUtil.readDbObjectName(row.getByName("REFTABSCHEMA"), quoter);
        refTableName = DbObjectNameUtil.readDbObjectName(row.getByName("REFTABNAME"), quoter);
        // ForeignKeyActions receives the update rule first and the delete rule second.
        actions = new ForeignKeyActions(
            readAction(row.getByName("UPDATERULE")),
            readAction(row.getByName("DELETERULE")));
        // FK_COLNAMES and PK_COLNAMES list every column of the key. Mapping them once per
        // constraint lets each row find its referenced column.
        links = getFkPkColumnsMap(row.getByName("FK_COLNAMES"), row.getByName("PK_COLNAMES"), quoter);
      }

      var name = DbObjectNameUtil.readDbObjectName(row.getByName("COLNAME"), quoter);
      // keycoluse is joined on the constrained table, so COLNAME is an FK column. Looking it up in
      // links, whose keys were read with the same quoter, yields the matching referenced column.
      var joinedName = links.get(name);
      int position = row.getByName("COLSEQ");

      // This is updated after the row is read, so the next row compares against this constraint.
      prevFkName = fkName;

      schemaFkList.add(new Db2ForeignKeyColumnInfo(name, tableName, new EntityHeader(fkName),
          position, refSchema, refTableName, joinedName, actions));
    }

    return schemaFkList;
  }

  /**
   * The two lists are paired by index. With FK "A B" and PK "X Y", the map is A→X and B→Y.
   */
  private static Map<DbObjectName, DbObjectName> getFkPkColumnsMap(String fkColumnStr, String pkColumnStr,
      SqlQuoter quoter) {
    Map<DbObjectName, DbObjectName> links = new HashMap<>();
    List<String> fkColumns = getColumnListFromString(fkColumnStr.trim());
    List<String> pkColumns = getColumnListFromString(pkColumnStr.trim());

    for (int idx = 0; idx < fkColumns.size(); idx++) {
      links.put(DbObjectNameUtil.readDbObjectName(fkColumns.get(idx), quoter),
          DbObjectNameUtil.readDbObjectName(pkColumns.get(idx), quoter));
    }

    return links;
  }

  // Turns a whitespace-separated column list into a comma-separated one, drops trailing commas and splits it
  private static List<String> getColumnListFromString(String columnString) {
    // Example: "ID    NAME" becomes "ID,NAME," after the first replace, then "ID,NAME" after the
    // second, and is split into [ID, NAME].
    return List.of(columnString.replaceAll("(\\w+)\\s*", "$1,").replaceAll("(,*)$", "").split(","));
  }

  /**
   * This mirrors getForeignKeyColumns from the parent side. The table name and column come from
   * the referenced table, with the column taken from links. The joined schema, table and column
   * come from the referencing table named in TABSCHEMA, TABNAME and COLNAME.
   */
  private static List<Db2ForeignKeyColumnInfo> getReferencedByColumns(
      Collection<ProviderResultSet.ProviderResultRow> data, SqlQuoter quoter) {

    List<Db2ForeignKeyColumnInfo> referencedByColumns = new ArrayList<>();
    Map<DbObjectName, DbObjectName> links = new HashMap<>();

    DbObjectName prevFkName = null;
    DbObjectName tableName = null;
    DbObjectName prevJoinedSchema = null;
    DbObjectName joinedTable = null;
    ForeignKeyActions actions = null;

    for (var row : data) {
      var fkName = DbObjectNameUtil.readDbObjectName(row.getByName("CONSTNAME"), quoter);
      var joinedSchema = DbObjectNameUtil.readDbObjectName(row.getByName("TABSCHEMA"), quoter);
      // A change of schema also starts a new group. The referenced-by query spans referencing
      // tables in several schemas, ordered by schema first, so the same constraint name can follow
      // on from another schema. prevJoinedSchema is set together with prevFkName, so the third
      // check only runs when it is non-null.
      if (prevFkName == null
          || !prevFkName.equals(fkName)
          || !prevJoinedSchema.equals(joinedSchema)) {
        tableName = DbObjectNameUtil.readDbObjectName(row.getByName("REFTABNAME"), quoter);
        joinedTable = DbObjectNameUtil.readDbObjectName(row.getByName("TABNAME"), quoter);
        actions = new ForeignKeyActions(
            readAction(row.getByName("UPDATERULE")),
            readAction(row.getByName("DELETERULE")));
        links = getFkPkColumnsMap(row.getByName("FK_COLNAMES"), row.getByName("PK_COLNAMES"), quoter);
      }

      int position = row.getByName("COLSEQ");
      var joinedColumn = DbObjectNameUtil.readDbObjectName(row.getByName("COLNAME"), quoter);
      // links maps FK columns to PK columns, so the referencing column COLNAME is the key and the
      // result is the referenced column.
      var columnName = links.get(joinedColumn);

      prevFkName = fkName;
      prevJoinedSchema = joinedSchema;

      referencedByColumns.add(new Db2ForeignKeyColumnInfo(columnName, tableName, new EntityHeader(fkName),
          position, joinedSchema, joinedTable, joinedColumn, actions));
    }

    return referencedByColumns;
  }

  /**
   * Maps a catalog rule code to an action regardless of case. For example, "c" and "C" both give
   * CASCADE. Locale.ENGLISH keeps upper-casing independent of the default locale. Any other code
   * throws, which the read methods turn into a failed Try.
   */
  private static ForeignKeyAction readAction(String actionCode) {
    ForeignKeyAction action;

    switch (actionCode.toUpperCase(Locale.ENGLISH)) {
      case "C" -> action = ForeignKeyAction.CASCADE;
      case "R" -> action = ForeignKeyAction.RESTRICT;
      case "N" -> action = ForeignKeyAction.SET_NULL;
      case "A" -> action = ForeignKeyAction.NO_ACTION;
      default -> throw new QuabevelRuntimeException(Messages.getUnknownIdMessage(actionCode, "Foreign key action"));
    }

    return action;
  }
}
