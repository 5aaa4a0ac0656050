/*
 * Lists and looks up Snowflake functions by running SHOW FUNCTIONS or SHOW USER FUNCTIONS and
 * converting each row into scalar or table function info. Each row is classified by its
 * is_table_function column. It is then handed to SnowflakeOverloadDecoder, which splits the row's
 * arguments text into one overload per signature, so one row can yield several info objects.
 * Scalar overloads get their return text parsed as a data type, while table overloads get it
 * parsed into result columns. readFunction also picks the overload whose signature matches the
 * requested entity and lets SnowflakeRoutineUtil.setArgumentNames fill in argument names through a
 * DESCRIBE FUNCTION query.
 */
package platforms.snowflake.model.info.readers.routine;

import com.quabevel.amp.platformplugin.listschemaparser.NameAndTypeListParser;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.jdbc.SnowflakeDataProvider;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import platforms.snowflake.model.info.readers.SnowflakeValueReader;
import platforms.snowflake.model.info.routine.AbstractSnowflakeRoutineInfo;
import platforms.snowflake.model.info.routine.SnowflakeResultColumnInfo;
import platforms.snowflake.model.info.routine.SnowflakeScalarFunctionInfo;
import platforms.snowflake.model.info.routine.SnowflakeTableFunctionInfo;

/**
 * This is a utility class for reading Snowflake functions related
 * information using Snowflake DESCRIBE and SHOW SQL commands.
 */
public final class SnowflakeFunctionReader {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeFunctionReader.class);
    /**
     * readCommonFunctionsWithExceptions keeps only those rows of this query whose schema_name is
     * blank.
     */
    public static final String QUERY_SNOW_COMMON_FUNCTIONS = "SHOW FUNCTIONS";
    /**
     * The schema FQN is inserted as given, with no escaping or quoting added here.
     */
    public static final String QUERY_SHOW_USER_FUNCTIONS_IN_SCHEMA = "SHOW USER FUNCTIONS IN SCHEMA %s";
    /**
     * The first placeholder takes the escaped unquoted function name inside quotes, and the second
     * takes the schema name unchanged.
     */
    public static final String QUERY_SHOW_USER_FUNCTION_IN_SCHEMA = "SHOW USER FUNCTIONS LIKE '%s' IN SCHEMA %s";
    /**
     * The two placeholders are joined with no separator. SnowflakeRoutineUtil.setArgumentNames
     * fills them with the routine's SQL path and then its signature.
     */
    public static final String QUERY_DESCRIBE_FUNCTION = "DESCRIBE FUNCTION %s%s";
    private static final String COLUMN_IS_TABLE_FUNCTION = "is_table_function";
    private static final String COLUMN_SCHEMA = "schema_name";

    private SnowflakeFunctionReader() {}

    /**
     * Rows that carry a schema name and rows flagged as table functions are dropped, and the rest
     * expand into one info per overload. The cast to the scalar type holds because
     * toSnowflakeFunctionInfos only builds scalar infos for scalar rows. A null aborted source is
     * passed instead of the context's own.
     */
    public static List<SnowflakeScalarFunctionInfo> readCommonFunctionsWithExceptions(
            final ConnectedMetadataReaderContextWithQuoter context
    )
    {
        //noinspection unchecked
        return context
                .<SnowflakePlatformInstance, SnowflakeDataProvider>getProvider()
                .getSingleResultRows(QUERY_SNOW_COMMON_FUNCTIONS, /* abortedSource */ null)
                .stream()
                .filter(row -> CommonStringUtils.isBlank((String) row.getByName(COLUMN_SCHEMA)))
                .filter(SnowflakeFunctionReader::isScalarFunction)
                .flatMap(x -> toSnowflakeFunctionInfos(x, context.getQuoter()).stream())
                .map(SnowflakeScalarFunctionInfo.class::cast)
                .sorted(new EntityByNameComparator())
                .toList();
    }

    /**
     * Returns the first decoded overload whose signature text exactly equals the entity's
     * signature, with argument names filled in. Returns null when no overload matches or no row
     * comes back. The schema name is inserted unescaped while the function name is escaped.
     */
    public static AbstractSnowflakeRoutineInfo readFunction(final SnowflakeEntityWithSchemaAndArguments function,
                                                    final DataProvider provider)
    {
        final String signature = function.getSignature();
        //noinspection unchecked
        return provider
                .getSingleResultRows(
                        QUERY_SHOW_USER_FUNCTION_IN_SCHEMA
                                .formatted(provider.getSqlProcessor().escapeValue(function.getUnquotedName()), function.getSchema().getName()),
                        /* abortedSource */ null
                )
                .stream()
                .flatMap(row -> toSnowflakeFunctionInfos(row, provider.getOrCreateAndCacheSqlQuoter()).stream())
                .filter(info -> signature.equals(info.getSignature()))
                .findFirst()
                .map(info -> SnowflakeRoutineUtil.setArgumentNames(function, info, provider, QUERY_DESCRIBE_FUNCTION))
                .orElse(null);
    }

    /**
     * Both schema readers use this helper, so the SQL they run matches the text it returns.
     */
    public static String getFunctionListSql(final String schemaFqn) {
        return String.format(QUERY_SHOW_USER_FUNCTIONS_IN_SCHEMA, schemaFqn);
    }

    /**
     * Results keep the provider's row order and overload order; unlike
     * readCommonFunctionsWithExceptions, no sorting is applied.
     */
    public static List<SnowflakeScalarFunctionInfo> readScalarFunctions(
            final String schemaFqn,
            final ConnectedMetadataReaderContextWithQuoter<SnowflakePlatformInstance, SnowflakeDataProvider> context
    ) {
        return context.getProvider().getSingleResultRows(getFunctionListSql(schemaFqn), context.getAbortedSource()).stream()
                .filter(SnowflakeFunctionReader::isScalarFunction)
                .flatMap(r -> toScalarFunctionInfos(r, context.getQuoter()).stream())
                .toList();
    }

    /**
     * The schema's function list is queried again here rather than shared with
     * readScalarFunctions, so calling both runs the query twice.
     */
    public static List<SnowflakeTableFunctionInfo> readTableFunctions(
            final String schemaFqn,
            final ConnectedMetadataReaderContextWithQuoter<SnowflakePlatformInstance, SnowflakeDataProvider> context
    ) {
        return context.getProvider().getSingleResultRows(getFunctionListSql(schemaFqn), context.getAbortedSource()).stream()
                .filter(SnowflakeFunctionReader::isTableFunction)
                .flatMap(r -> toTableFunctionInfos(r, context.getQuoter()).stream())
                .toList();
    }

    /**
     * The flag is read as text, so the row column must hold a String or the cast throws.
     */
    private static boolean isTableFunction(final ProviderResultSet.ProviderResultRow row) {
        return SnowflakeValueReader.isTrue((String) row.getByName(COLUMN_IS_TABLE_FUNCTION));
    }

    /**
     * Any row not flagged as a table function counts as scalar, whatever else it holds.
     */
    private static boolean isScalarFunction(final ProviderResultSet.ProviderResultRow row) {
        return !isTableFunction(row);
    }

    /**
     * Dispatches on the table flag and widens either list to the common base type, so readFunction
     * and readCommonFunctionsWithExceptions can treat both kinds alike.
     */
    private static List<AbstractSnowflakeRoutineInfo> toSnowflakeFunctionInfos(final ProviderResultSet.ProviderResultRow row,
                                                                               final SqlQuoter quoter)
    {
        return isScalarFunction(row)
                ? toScalarFunctionInfos(row, quoter).stream().map(AbstractSnowflakeRoutineInfo.class::cast).toList()
                : toTableFunctionInfos(row, quoter).stream().map(AbstractSnowflakeRoutineInfo.class::cast).toList();
    }

    private static List<SnowflakeScalarFunctionInfo> toScalarFunctionInfos(final ProviderResultSet.ProviderResultRow row,
                                                                           final SqlQuoter quoter)
    {
        return SnowflakeOverloadDecoder.decodeOverloads(row, quoter).stream().map(o -> createScalarFunctionInfo(o, quoter)).toList();
    }

    private static List<SnowflakeTableFunctionInfo> toTableFunctionInfos(
            final ProviderResultSet.ProviderResultRow row,
            final SqlQuoter quoter
    ) {
        return SnowflakeOverloadDecoder.decodeOverloads(row, quoter).stream().map(o -> createTableFunctionInfo(o, quoter)).toList();
    }

    /**
     * A null return text gives an empty result column list. For example, "TABLE (A NUMBER, B
     * VARCHAR)" is split on the literal "TABLE (" and element 1, "A NUMBER, B VARCHAR)", is passed
     * on. Text without "TABLE (" makes index 1 out of bounds.
     */
    private static SnowflakeTableFunctionInfo createTableFunctionInfo(
            final SnowflakeOverloadInfo overloadInfo,
            final SqlQuoter quoter
    ) {
        return new SnowflakeTableFunctionInfo(
                overloadInfo.getHeader(),
                overloadInfo.getArguments(),
                getResultColumnsInfo(
                        (overloadInfo.getResult() == null)
                                ? "" : overloadInfo.getResult().split("TABLE \\(")[1],
                        quoter
                ),
                overloadInfo.getRoutineProperties()
        );
    }

    /**
     * The return text is passed to parseDataType unchanged. For a row with blank arguments it is
     * null.
     */
    private static SnowflakeScalarFunctionInfo createScalarFunctionInfo(final SnowflakeOverloadInfo overloadInfo,
                                                                        final SqlQuoter quoter)
    {
        return new SnowflakeScalarFunctionInfo(
                overloadInfo.getHeader(),
                overloadInfo.getArguments(),
                SnowflakeDataTypes.parseDataType(overloadInfo.getResult(), quoter),
                overloadInfo.getRoutineProperties()
        );
    }

    private static List<SnowflakeResultColumnInfo> getResultColumnsInfo(
            String resultColumns,
            final SqlQuoter quoter
    ) {
        // Blank input, including the empty string from a null return type, yields an empty
        // immutable list before any trimming.
        if (CommonStringUtils.isBlank(resultColumns)) {
            return List.of();
        }
        // Drops the final character, taken to be the closing parenthesis left after the split. For
        // example, "A NUMBER, B VARCHAR)" becomes "A NUMBER, B VARCHAR".
        resultColumns = resultColumns.substring(0, resultColumns.length() - 1);

        // Each parsed name is stored twice, once quoted by the quoter and once raw, next to its
        // parsed type. The empty map means no type aliases are supplied to the parser.
        return new NameAndTypeListParser(resultColumns, Map.of(), SnowflakeDataTypes.COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC)
                .parseNamesWithTypes()
                .stream()
                .map(nt -> new SnowflakeResultColumnInfo(quoter.quoteIdentifier(nt.getName()), nt.getName(), nt.getType()))
                .toList();
    }
}
