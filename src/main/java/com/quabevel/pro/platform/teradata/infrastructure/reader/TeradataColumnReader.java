/*
 * Builds TeradataColumn models from DBC.ColumnsV rows, either for one object or for a list of
 * objects queried together under the database of the first FQN in the list. The single-object path
 * attaches every row to the requested FQN. The list path maps each row's TableName back to an FQN
 * through a name map and groups the columns by parent FQN. Query text is assembled with
 * TeradataScriptBuilder, with the WHERE and ORDER BY parts supplied as callbacks. When the view
 * overlay is requested, each view costs one extra HELP COLUMN query, whose data type and
 * nullability replace the ColumnsV values for columns matched by name.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataColumn;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlFqnGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class TeradataColumnReader {

    private TeradataColumnReader() {
    }

    /**
     * Read the columns of a single object from {@code DBC.ColumnsV}.
     *
     * <p>For a view, data types and nullability are overlaid from {@code HELP COLUMN db.view.*}.
     */
    public static List<TeradataColumn> readObjectColumnsWithViewDataTypes(DbObjectFqn objectFqn, MetadataReaderContext context) {
        return readObjectColumns(objectFqn, context, true);
    }

    /**
     * Read columns for many objects from {@code DBC.ColumnsV}, without the view data type overlay.
     */
    public static Map<DbObjectFqn, List<TeradataColumn>> readColumnsForObjectListWithoutViewDataTypes(
            List<DbObjectFqn> objectFqns, MetadataReaderContext context) {
        return readColumnsForObjectList(objectFqns, context, false);
    }

    private static List<TeradataColumn> readObjectColumns(DbObjectFqn objectFqn, MetadataReaderContext context, boolean fillViewColumnTypes) {
        // The mapper ignores the table and column names and always returns objectFqn, so every row
        // becomes a column of this object.
        var foundation = readColumnsFromColumnsV(new TeradataFqnList(objectFqn.getParentFqnOrThrow(), objectFqn), context, (tableName, columnName) -> objectFqn);
        return shouldFillTypesForView(objectFqn, fillViewColumnTypes)
                ? overlayViewColumnTypes(foundation, objectFqn, context)
                : foundation;
    }

    private static Map<DbObjectFqn, List<TeradataColumn>> readColumnsForObjectList(List<DbObjectFqn> objectFqns, MetadataReaderContext context,
                                                                                   boolean fillViewColumnTypes) {
        // Returning early skips the query, and also keeps getFqnList from throwing on an empty
        // list.
        if (objectFqns.isEmpty()) {
            return Map.of();
        }
        // The map is keyed by object name alone, and the first FQN wins when two share a name.
        var fqnsByName = objectFqns.stream().collect(Collectors.toMap(DbObjectFqn::getObjectNameOrThrow, Function.identity(), (f, s) -> f));
        // groupingBy creates keys only for objects that returned rows, so an object with no
        // columns is absent from the map rather than mapped to an empty list.
        var foundation = readColumnsFromColumnsV(
                getFqnList(objectFqns),
                context,
                (tableName, columnName) -> getObjectFqnByName(fqnsByName, tableName)).stream()
                .collect(Collectors.groupingBy(col -> col.getFqn().getParentFqnOrThrow()));
        // The public list entry point passes false, so it always returns here without any HELP
        // COLUMN queries.
        if (!fillViewColumnTypes) {
            return foundation;
        }
        var result = new HashMap<DbObjectFqn, List<TeradataColumn>>(foundation.size());
        for (var entry : foundation.entrySet()) {
            var parentFqn = entry.getKey();
            var columns = entry.getValue();
            // Non-view objects keep their ColumnsV columns unchanged; each view triggers its own
            // HELP COLUMN round trip.
            result.put(parentFqn, shouldFillTypesForView(parentFqn, true)
                    ? overlayViewColumnTypes(columns, parentFqn, context)
                    : columns);
        }
        return result;
    }

    private static boolean shouldFillTypesForView(DbObjectFqn objectFqn, boolean fillViewColumnTypes) {
        // True only when the overlay is requested and the FQN names an object in one of the view
        // categories.
        return fillViewColumnTypes && objectFqn.isObject(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES);
    }

    private static List<TeradataColumn> overlayViewColumnTypes(List<TeradataColumn> foundation, DbObjectFqn viewFqn, MetadataReaderContext context) {
        var overlayByName = readViewColumnOverlay(viewFqn, context);
        return foundation.stream()
                .map(col -> {
                    // Columns missing from the HELP COLUMN output keep their ColumnsV data type
                    // and nullability.
                    var overlay = overlayByName.get(col.getFqn().getObjectNameOrThrow());
                    return overlay == null
                            ? col
                            : col.toBuilder()
                            .withDataType(overlay.dataType())
                            .withNullable(overlay.nullable())
                            .build();
                })
                .toList();
    }

    private static Map<DbObjectName, ViewColumnOverlay> readViewColumnOverlay(DbObjectFqn viewFqn, MetadataReaderContext context) {
        var sqlFqn = TeradataSqlFqnGenerator.TERADATA_SQL_FQN_GENERATOR.generateSqlFqn(viewFqn);
        // The query text is "HELP COLUMN", the view's SQL FQN and ".*". Column names are trimmed
        // before they are parsed. Collectors.toMap throws IllegalStateException if two rows yield
        // the same name. The null last argument to readDataType means no UDT-name column is read
        // from this output.
        return context.getProvider()
                .getSingleResultRows("HELP COLUMN " + sqlFqn + ".*", context.getAbortedSource())
                .stream()
                .collect(Collectors.toMap(
                        row -> DbObjectNameUtil.readDbObjectNameOrThrow(CommonStringUtils.trimIfNotNull((String) row.getByName("Column Name")), "Column Name", context.getQuoter()),
                        row -> new ViewColumnOverlay(TeradataMetadataReaderUtil.readDataType(row, "Type", "Max Length", "Decimal Total Digits", "Decimal Fractional Digits", "Char Type", null),
                                TeradataMetadataReaderUtil.readTeradataBooleanOrThrow(row, "Nullable"))));
    }

    /**
     * Holds the two values taken from one HELP COLUMN row; all other column attributes stay as
     * ColumnsV reported them.
     */
    private record ViewColumnOverlay(BaseDataType dataType, boolean nullable) {
    }

    private static List<TeradataColumn> readColumnsFromColumnsV(TeradataFqnList fqnList, MetadataReaderContext context,
                                                                 BiFunction<DbObjectName, DbObjectName, DbObjectFqn> nameToObjectFqn) {
        // Rows are mapped in the order set by ORDER BY, so the result keeps column order within
        // each object.
        return context.getProvider()
                .getSingleResultRows(
                        getColumnsVQuery(
                                sb -> appendColumnsVWhere(sb, fqnList),
                                sb -> appendColumnsVOrderBy(sb, fqnList),
                                context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .map(row -> toColumn(row, nameToObjectFqn, context.getQuoter()))
                .toList();
    }

    /**
     * The WHERE keyword is written here, and the two callbacks then append the filter and the
     * ORDER BY clause, each on its own line.
     */
    private static String getColumnsVQuery(Consumer<ScriptBuilder> whereSupplier, Consumer<ScriptBuilder> order, UnaryOperator<String> escapeValue) {
        return new TeradataScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    DatabaseName")
                .nwLine("    , TableName")
                .nwLine("    , ColumnName")
                .nwLine("    , ColumnId")
                .nwLine("    , ColumnType")
                .nwLine("    , ColumnLength")
                .nwLine("    , CharType")
                .nwLine("    , DecimalTotalDigits")
                .nwLine("    , DecimalFractionalDigits")
                .nwLine("    , Nullable")
                .nwLine("    , DefaultValue")
                .nwLine("    , CommentString")
                .nwLine("    , StorageFormat")
                .nwLine("    , ColumnUDTName")
                .nwLine("FROM")
                .nwLine("    DBC.ColumnsV")
                .nwLine("WHERE")
                .nwLine(whereSupplier)
                .nwLine(order)
                .toString();
    }

    private static void appendColumnsVWhere(ScriptBuilder sb, TeradataFqnList fqnList) {
        var dbName = fqnList.getDatabaseFqn();
        // Restricts the query to the list's database. The TableName filter is added only when the
        // list has FQNs; without it every column in the database would match.
        sb.append("    DatabaseName = ").literal(dbName);
        if (fqnList.hasFqns()) {
            sb.nwLine(sb2 ->
                    MetadataSqlUtil.appendNameFilter(sb2, "    AND TableName", fqnList.getObjectNames()));
        }
    }

    private static void appendColumnsVOrderBy(ScriptBuilder sb, TeradataFqnList fqnList) {
        sb.append("ORDER BY");
        // A multi-object query sorts by TableName first so each object's columns stay contiguous
        // and ordered by ColumnId; a single object needs only ColumnId.
        if (fqnList.isList()) {
            sb
                    .nwLine("    TableName")
                    .nwLine("    , ColumnId");
        } else {
            sb.nwLine("    ColumnId");
        }
    }

    private static TeradataColumn toColumn(ProviderResultSet.ProviderResultRow row, BiFunction<DbObjectName, DbObjectName, DbObjectFqn> nameToObjectFqn, SqlQuoter quoter) {
        // Both names are parsed to feed the FQN mapper, and the column name is parsed again in the
        // overload below.
        var objectName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "TableName", quoter);
        var columnName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "ColumnName", quoter);
        return toColumn(row, nameToObjectFqn.apply(objectName, columnName), quoter);
    }

    /**
     * Package-visible overload for callers that already know the owning object. CharType feeds
     * both the data type and the character set. CommentString and DefaultValue are trimmed when
     * present. The casts expect the provider to return Integer and String values for these
     * columns.
     */
    static TeradataColumn toColumn(ProviderResultSet.ProviderResultRow row, DbObjectFqn objectFqn, SqlQuoter quoter) {
        return new TeradataColumn(
                TeradataColumn.fqn(objectFqn, DbObjectNameUtil.readDbObjectNameOrThrow(row, "ColumnName", quoter)),
                CommonStringUtils.trimIfNotNull((String) row.getByName("CommentString")),
                (Integer) row.getByName("ColumnId"),
                TeradataMetadataReaderUtil.readDataType(row, "ColumnType", "ColumnLength", "DecimalTotalDigits", "DecimalFractionalDigits", "CharType", "ColumnUDTName"),
                TeradataMetadataReaderUtil.readTeradataBoolean(row, "Nullable"),
                CommonStringUtils.trimIfNotNull((String) row.getByName("DefaultValue")),
                TeradataMetadataReaderUtil.toTeradataCharacterSet((Integer) row.getByName("CharType")),
                TeradataMetadataReaderUtil.toTeradataStorageFormat((String) row.getByName("StorageFormat"))
        );
    }

    private static DbObjectFqn getObjectFqnByName(Map<DbObjectName, DbObjectFqn> fqnsByName, DbObjectName tableName) {
        DbObjectFqn fqn = fqnsByName.get(tableName);
        if (fqn == null) {
            // A row whose TableName was not among the requested objects fails the whole read
            // instead of being dropped.
            throw new QuabevelRuntimeException("No object FQN provided for column of object '%s'".formatted(tableName));
        }
        return fqn;
    }

    private static TeradataFqnList getFqnList(List<DbObjectFqn> objectFqns) {
        // The first FQN's parent becomes the database for the query. With exactly one FQN, its
        // last component is passed as well; with more than one, that argument is null and only the
        // full list is carried.
        return objectFqns.stream().findFirst()
                .map(fqn -> new TeradataFqnList(
                        fqn.getParentFqnOrThrow(),
                        objectFqns.size() > 1 ? null : fqn.getLastComponentOrThrow(),
                        objectFqns))
                .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
    }
}
