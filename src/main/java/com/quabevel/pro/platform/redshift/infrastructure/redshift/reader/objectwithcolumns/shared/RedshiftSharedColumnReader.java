/*
 * Reads column metadata for shared objects from svv_redshift_columns and turns each result row
 * into a RedshiftColumn. Both public paths build one query from a RedshiftFqnList and stream its
 * rows through the context's provider. They map each row with toColumn, passing a function that
 * resolves the parent object FQN from the row's table and column names. The single-object path
 * binds every row to the given FQN, while the list path looks the FQN up by name and then groups
 * the columns by parent.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.shared;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.RedshiftColumnReaderUtils;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class RedshiftSharedColumnReader {

    private static final String OPERATION_READING_SHARED_OBJECT_LIST_COLUMNS = "reading shared object list columns";

    private RedshiftSharedColumnReader() {
    }

    /**
     * Every row is attached to objectWithColumnsFqn whatever its table_name holds, so only the
     * query's name filter keeps rows to that object.
     */
    public static List<RedshiftColumn> readSharedObjectColumns(DbObjectFqn objectWithColumnsFqn,
                                                               MetadataReaderContext context) {
        ArrayList<RedshiftColumn> columns = new ArrayList<>();

        context.getProvider().processSingleResultSetRows(
            getSharedObjectColumnsQuery(RedshiftFqnList.getRedshiftFqnListForObject(objectWithColumnsFqn),
                context.getEscapeValue()),
            row -> columns.add(toColumn((objectName, columnName) -> objectWithColumnsFqn, row, context.getQuoter())),
            context.getAbortedSource());

        return columns;
    }

    public static Map<DbObjectFqn, List<RedshiftColumn>> readSharedObjectColumnsForObjectList(
            List<DbObjectFqn> objectFqns, MetadataReaderContext context) {

        // An empty input returns an immutable empty map without querying.
        if (objectFqns.isEmpty()) {
            return Map.of();
        }

        RedshiftFqnList objectFqnList = RedshiftFqnList.getRedshiftFqnListForObjects(objectFqns, OPERATION_READING_SHARED_OBJECT_LIST_COLUMNS);
        // Collectors.toMap throws IllegalStateException if two FQNs share an object name, so the
        // names passed in must be distinct.
        Map<DbObjectName, DbObjectFqn> objectFqnsByName =
                objectFqns.stream().collect(Collectors.toMap(fqn -> fqn.getObjectNameOrThrow(), Function.identity()));

        ArrayList<RedshiftColumn> columns = new ArrayList<>();

        context.getProvider().processSingleResultSetRows(
            getSharedObjectColumnsQuery(objectFqnList, context.getEscapeValue()),
            row -> columns.add(toColumn((objectName, columnName) -> RedshiftColumnReaderUtils.getFqnByObjectName(objectFqnsByName, objectName, columnName),
                                        row, context.getQuoter())),
            context.getAbortedSource());

        // Objects that returned no rows get no key. Within each group the rows keep the query's
        // table_name, ordinal_position order.
        return columns.stream().collect(Collectors.groupingBy(col -> col.getFqn().getParentFqnOrThrow()));
    }

    /**
     * The casts expect strings for column_default, table_name, column_name, data_type,
     * is_nullable, encoding and description, integers for ordinal_position and sortkey, and a
     * boolean for distkey. Any other runtime type throws ClassCastException. Encoding is
     * normalized against the parent's category, so getFqnByObjectName must return an FQN that has
     * one.
     */
    public static RedshiftColumn toColumn(BiFunction<DbObjectName, DbObjectName, DbObjectFqn> getFqnByObjectName, Row row,
                       SqlQuoter quoter) {
        // The raw default is parsed once and supplies both the plain default value and the
        // identity properties used below.
        RedshiftColumnReaderUtils.DefaultValueInfo defaultInfo =
                RedshiftColumnReaderUtils.readDefaultInfo((String) row.getByName("column_default"));

        DbObjectName objectName = DbObjectNameUtil.readDbObjectName((String) row.getByName("table_name"), quoter);
        DbObjectName columnName = DbObjectNameUtil.readDbObjectName((String) row.getByName("column_name"), quoter);
        DbObjectFqn parentFqn = getFqnByObjectName.apply(objectName, columnName);

        return new RedshiftColumn(
            RedshiftColumn.fqn(parentFqn, columnName),
            (String) row.getByName("description"),
            (Integer) row.getByName("ordinal_position"),
            RedshiftDataTypes.parseExistingDataType((String) row.getByName("data_type"), quoter),
            RedshiftColumnProperties.builder()
                .nullable(readNullable((String) row.getByName("is_nullable")))
                .defaultValue(defaultInfo.getDefValue())
                .identityProperties(defaultInfo.getIdentityProperties())
                .encode(RedshiftColumnReaderUtils.normalizeEncoding(parentFqn.getCategoryOrThrow(),
                    (String) row.getByName("encoding")))
                .distKey((Boolean) row.getByName("distkey"))
                .sortKeyPosition((Integer) row.getByName("sortkey"))
                .build());
    }

    /**
     * For a list the ORDER BY reads "table_name, ordinal_position". For one object it is just
     * "ordinal_position", because the table_name line and the comma are emitted only for lists.
     * The database filter is the parent of the schema FQN.
     */
    private static String getSharedObjectColumnsQuery(RedshiftFqnList sharedObjectFqns, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    table_name")
                .nwLine("    , column_name")
                .nwLine("    , ordinal_position")
                .nwLine("    , data_type")
                .nwLine("    , column_default")
                .nwLine("    , is_nullable")
                .nwLine("    , encoding")
                .nwLine("    , distkey")
                .nwLine("    , sortkey")
                .nwLine("    , remarks description")
                .nwLine("FROM")
                .nwLine("    svv_redshift_columns")
                .nwLine("WHERE")
                .nwLine("    database_name = ").parentLiteral(sharedObjectFqns.getSchemaFqn())
                .nwLine("    AND schema_name = ").literal(sharedObjectFqns.getSchemaFqn())
                .nwLine(sb1 -> MetadataSqlUtil.appendNameFilter(sb1, "    AND table_name",
                    sharedObjectFqns.getObjectNames()))
                .nwLine("ORDER BY")
                .nwLine("    table_name", sharedObjectFqns.isList())
                .nwLine("    ")
                    .append(", ", sharedObjectFqns.isList())
                    .append("ordinal_position")
                .toString();
    }

    /**
     * Only a case-insensitive NO gives false. YES, any other text and null all count as nullable.
     */
    private static boolean readNullable(String value) {
        return !"NO".equalsIgnoreCase(value);
    }
}
