/*
 * Reads the user-defined functions of one schema from the catalog views and builds a function info
 * object for each. readFunctions runs three queries filtered by the same schema id and function
 * type codes: functions, then their parameters, then the result columns of table-valued functions.
 * Parameter rows are split by position: position 0 gives a scalar return type, and positive
 * positions give argument lists. Both maps, like the result-column map, are keyed by object id as
 * a string. Each function row is joined to these maps by its id and handed to
 * MsPlatformFunctionInfoFactory.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.functions.AbstractMsPlatformFunctionInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsPlatformArgumentInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsPlatformFunctionInfoFactory;
import com.quabevel.pro.ms.base.model.info.functions.MsTableFunctionColumnInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsPlatformFunctionReader {

    /**
     * Query to get user function list.
     */
    private static final String SQL_FUNCTIONS = """
        SELECT
            o.object_id id
            , o.name
            , o.type
            , ISNULL(m.null_on_null_input, am.null_on_null_input) null_on_null_input
            , m.definition
        FROM
            sys.all_objects o
            LEFT JOIN sys.sql_modules m
                ON o.object_id = m.object_id
            LEFT JOIN sys.assembly_modules am
                ON o.object_id = am.object_id
        WHERE
            o.schema_id = %s
            AND o.type IN ('AF','FS','FN','FT','IF','TF')
            AND o.is_ms_shipped = 0
        ORDER BY
            o.type
            , o.name""";

    /**
     * parameter_id 0 rows describe a scalar function's return value, and later code splits rows on
     * that position. Ordering by object id and parameter id keeps each grouped argument list in
     * declaration order.
     */
    private static final String SQL_ARGUMENTS = """
        SELECT
            p.object_id id
            , p.parameter_id position
            , p.name
            , type_name(p.user_type_id) as type_name
            , p.max_length
            , p.precision
            , p.scale
            , p.is_nullable
        FROM
            sys.all_parameters p
            INNER JOIN sys.all_objects o ON p.object_id = o.object_id
        WHERE
            o.schema_id = %s
            AND o.type IN ('AF','FS','FN','FT','IF','TF')    AND o.is_ms_shipped = 0
        ORDER BY
            p.object_id
            , p.parameter_id""";

    /**
     * Only the table-valued codes FT, IF and TF are selected, so scalar functions get no entry in
     * the result-column map.
     */
    private static final String SQL_RESULT_COLUMNS = """
        SELECT
            c.object_id id
            , c.column_id position
            , c.name
            , type_name(c.user_type_id) as type_name
            , c.max_length
            , c.precision
            , c.scale
            , c.is_nullable
        FROM
            sys.all_columns c
            INNER JOIN sys.all_objects o ON c.object_id = o.object_id
        WHERE
            o.schema_id = %s
            AND o.type IN ('FT','IF','TF')
            AND o.is_ms_shipped = 0
        ORDER BY
            c.object_id
            , c.column_id""";

    /**
     * These labels match the column aliases in the three queries, such as "o.object_id id" and
     * "p.parameter_id position".
     */
    private static final String COLUMN_FUNCTION_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_FUNCTION_TYPE = "type";
    private static final String COLUMN_FUNCTION_NULL_ON_NULL = "null_on_null_input";
    private static final String COLUMN_POSITION = "position";
    private static final String COLUMN_IS_NULLABLE = "is_nullable";

    private MsPlatformFunctionReader() {
    }

    /**
     * The schema id is inserted into the SQL as raw text, so it must already be a valid literal,
     * such as 5.
     */
    public static String getReadFunctionsSql(String schemaId) {
        return String.format(SQL_FUNCTIONS, schemaId);
    }

    public static String getReadArgumentsSql(String schemaId) {
        return String.format(SQL_ARGUMENTS, schemaId);
    }

    public static String getReadResultColumnsSql(String schemaId) {
        return String.format(SQL_RESULT_COLUMNS, schemaId);
    }

    public static List<AbstractMsPlatformFunctionInfo> readFunctions(String schemaId, DataProvider provider, SqlQuoter quoter) {
        final Collection<ProviderResultSet.ProviderResultRow> functionRows = provider.getSingleResultRows(
                getReadFunctionsSql(schemaId),
                null);
        // With no functions found, the parameter and result-column queries are skipped entirely.
        if (functionRows.isEmpty()) {
            return List.of();
        }

        // This query reads the provider result directly and falls back to an empty list when no
        // result set is present, so the maps built from it are then empty.
        final Collection<ProviderResultSet.ProviderResultRow> argumentRows = provider.getSingleProviderResult(
                        getReadArgumentsSql(schemaId),
                        null)
                .getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of);
        // Both maps come from the same parameter rows, split by position in the two helpers.
        final Map<String, List<MsPlatformArgumentInfo>> argumentsByObjectId = getArgumentsByObjectId(argumentRows);
        final Map<String, BaseDataType> scalarResultsByObjectId = getScalarResultByObjectId(argumentRows);

        final Collection<ProviderResultSet.ProviderResultRow> resultColumns = provider.getSingleProviderResult(
                getReadResultColumnsSql(schemaId),
                null)
                .getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of);
        // Result columns are quoted here and grouped in column_id order per function.
        final Map<String, List<MsTableFunctionColumnInfo>> resultColumnsByObjectId = getResultColumnsByObjectId(resultColumns, quoter);

        // Output order follows functionRows, which the SQL sorts by type and then by name.
        return functionRows.stream()
                .map(f -> toMsPlatformFunctionInfo(f, quoter, argumentsByObjectId, scalarResultsByObjectId, resultColumnsByObjectId))
                .toList();
    }

    private static Map<String, List<MsTableFunctionColumnInfo>> getResultColumnsByObjectId(Collection<ProviderResultSet.ProviderResultRow> rows, SqlQuoter quoter) {
        return rows.stream()
                .collect(Collectors.groupingBy(
                        row -> ((Integer) row.getByName(COLUMN_FUNCTION_ID)).toString(),
                        Collectors.mapping(
                                row -> toResultColumnInfo(row, quoter),
                                Collectors.toList()
                        )
                ));
    }

    private static MsTableFunctionColumnInfo toResultColumnInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName(COLUMN_NAME);
        return new MsTableFunctionColumnInfo(
                quoter.quoteIdentifier(unquotedName),
                unquotedName,
                MsPlatformDataTypeReader.readDataType(row),
                (Integer) row.getByName(COLUMN_POSITION),
                (Boolean) row.getByName(COLUMN_IS_NULLABLE));
    }

    private static AbstractMsPlatformFunctionInfo toMsPlatformFunctionInfo(ProviderResultSet.ProviderResultRow row,
                                                                           SqlQuoter quoter,
                                                                           Map<String, List<MsPlatformArgumentInfo>> argumentsByObjectId,
                                                                           Map<String, BaseDataType> scalarResultsByObjectId,
                                                                           Map<String, List<MsTableFunctionColumnInfo>> tableResultColumnsByObjectId) {
        final String id = row.getByName(COLUMN_FUNCTION_ID).toString();
        final String unquotedName = (String) row.getByName(COLUMN_NAME);
        final String type = (String) row.getByName(COLUMN_FUNCTION_TYPE);
        // Unboxing needs a non-null null_on_null_input value for every function row.
        final boolean nullOnNull = (Boolean) row.getByName(COLUMN_FUNCTION_NULL_ON_NULL);
        return MsPlatformFunctionInfoFactory.create(
                new EntityWithIdHeader(id, new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
                type,
                nullOnNull,
                argumentsByObjectId.get(id),
                scalarResultsByObjectId.get(id),
                tableResultColumnsByObjectId.get(id));
    }

    private static Map<String, BaseDataType> getScalarResultByObjectId(Collection<ProviderResultSet.ProviderResultRow> rows) {
        return rows.stream()
                .filter(row -> ((Integer) row.getByName(COLUMN_POSITION)) == 0)
                .collect(Collectors.toMap(
                        row -> ((Integer) row.getByName(COLUMN_FUNCTION_ID)).toString(),
                        MsPlatformDataTypeReader::readDataType
                ));
    }

    private static Map<String, List<MsPlatformArgumentInfo>> getArgumentsByObjectId(Collection<ProviderResultSet.ProviderResultRow> rows) {
        return rows.stream()
                .filter(row -> ((Integer) row.getByName(COLUMN_POSITION)) > 0)
                .collect(Collectors.groupingBy(
                        row -> ((Integer) row.getByName(COLUMN_FUNCTION_ID)).toString(),
                        Collectors.mapping(
                                MsPlatformFunctionReader::toArgumentInfo,
                                Collectors.toList()
                        )
                ));
    }

    private static MsPlatformArgumentInfo toArgumentInfo(ProviderResultSet.ProviderResultRow row) {
        final String unquotedName = (String) row.getByName(COLUMN_NAME);
        // Arguments carry only the unquoted name in an EntityHeader, unlike result columns, and
        // the last constructor flag is false for every argument read here.
        return new MsPlatformArgumentInfo(
                new EntityHeader(unquotedName),
                (Integer) row.getByName(COLUMN_POSITION),
                MsPlatformDataTypeReader.readDataType(row),
                (Boolean) row.getByName(COLUMN_IS_NULLABLE),
                false);
    }
}
