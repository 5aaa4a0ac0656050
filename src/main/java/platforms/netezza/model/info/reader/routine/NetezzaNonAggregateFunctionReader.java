/*
 * Reads the non-aggregate functions of one schema from _V_FUNCTION and splits them into table
 * functions and scalar functions. readFunctions escapes the schema name with the provider's SQL
 * processor, runs the query and builds each info through createInfo. createInfo picks the kind
 * from the result type text: a result written as TABLE(...) yields a NetezzaTableFunctionInfo, and
 * anything else a NetezzaScalarFunctionInfo. The infos are then grouped into a map keyed by
 * category according to their class. Any exception is logged and returned as a failed Try.
 */
package platforms.netezza.model.info.reader.routine;

import com.quabevel.amp.platformplugin.listschemaparser.NameAndTypeListParser;
import com.quabevel.amp.platformplugin.listschemaparser.NamedType;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.control.Try;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.datatype.NetezzaDataTypeConverter;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;
import platforms.netezza.model.info.routine.AbstractNetezzaNonAggregateFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaResultColumnInfo;
import platforms.netezza.model.info.routine.NetezzaScalarFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaTableFunctionInfo;

public final class NetezzaNonAggregateFunctionReader {

    private static final Logger log = LoggerFactory.getLogger(NetezzaNonAggregateFunctionReader.class);

    /**
     * The BUILTIN column holds a flag string. It is compared to this value ignoring case, so "t"
     * or "T" means built-in and any other value, null included, means not.
     */
    private static final String BUILTIN_TRUE = "t";
    private static final String TABLE_RESULT_PREFIX = "TABLE(";
    private static final String TABLE_RESULT_SUFFIX = ")";
    /**
     * A table function declared with this result has no fixed column list, so no columns are
     * decoded for it.
     */
    private static final String TABLE_RESULT_ANY = "TABLE(ANY)";

    // language=NZPLSQL
    //  _V_FUNCTION
    private static final String NON_AGGREGATE_FUNCTIONS_QUERY =
            """
            SELECT objid AS id,
                   function name,
                   description,
                   returns,
                   result,
                   numargs,
                   arguments,
                   builtin,
                   returnsnullonnullinput,
                   deterministic,
                   varargs,
                   externalname
            FROM   _V_FUNCTION
            WHERE  schema = '%s' AND UPPER(objtype)='FUNCTION'
            ORDER BY name, arguments""";

    private NetezzaNonAggregateFunctionReader() {
    }

    /**
     * The escaped schema name goes inside the single quotes of the template, e.g. ADMIN gives
     * "WHERE schema = 'ADMIN'".
     */
    public static String getNonAggregateFunctionsSql(String unquotedSchema, UnaryOperator<String> escapeValue) {
        return String.format(NON_AGGREGATE_FUNCTIONS_QUERY, escapeValue.apply(unquotedSchema));
    }

    public static Try<Map<EntityCategory, List<AbstractNetezzaNonAggregateFunctionInfo>>> readFunctions(DataProvider provider, SqlQuoter quoter, String unquotedSchema) {
        // NUMARGS is passed to a short parameter and RETURNSNULLONNULLINPUT, DETERMINISTIC and
        // VARARGS to booleans. A null in any of them throws during unboxing and fails the whole
        // read.
        return Try.of(() -> provider.getSingleResultRows(getNonAggregateFunctionsSql(unquotedSchema, provider.getSqlProcessor()::escapeValue), null)
                        .stream()
                        .<AbstractNetezzaNonAggregateFunctionInfo>map(r -> createInfo(r.getByName("ID").toString(),
                                r.getByName("NAME"),
                                r.getByName("DESCRIPTION"),
                                r.getByName("ARGUMENTS"),
                                r.getByName("NUMARGS"),
                                BUILTIN_TRUE.equalsIgnoreCase(r.<String>getByName("BUILTIN")),
                                (boolean) r.getByName("RETURNSNULLONNULLINPUT"),
                                r.getByName("DETERMINISTIC"),
                                r.getByName("VARARGS"),
                                r.getByName("EXTERNALNAME"),
                                NetezzaDataTypeConverter.DATA_TYPE_CONVERTER.fixResultType(r.getByName("RETURNS"), r.getByName("RESULT")),
                                quoter))
                        .collect(Collectors.groupingBy(NetezzaNonAggregateFunctionReader::getCategoryWithInfo))
                )
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static AbstractNetezzaNonAggregateFunctionInfo createInfo(String id, String unquotedName, String description, String argumentTypes, short argCount, boolean builtin,
            boolean returnsNullOnNullInput, boolean deterministic, boolean varargs,
            String externalName, String result, SqlQuoter quoter) {
        var name = quoter.quoteIdentifier(unquotedName);
        // The category is computed first because argument decoding takes it as an input, and it
        // also selects which info class is built.
        var category = getCategoryWithResult(result);

        Try<List<BaseDataType>> argTypes = RoutineUtils.decodeArgumentTypes(category, unquotedName, argumentTypes, argCount, varargs, quoter);

        if (category == EntityCategory.TABLE_FUNCTIONS) {
            return createTableFunctionInfo(id, name, unquotedName, description, argTypes, builtin, returnsNullOnNullInput,
                    deterministic, varargs, externalName, result, quoter);
        }

        return new NetezzaScalarFunctionInfo(
                id, name, unquotedName, description, argTypes,
                externalName, varargs, builtin, returnsNullOnNullInput,
                deterministic, NetezzaDataTypes.parseExistingDataType(result, quoter));
    }

    private static NetezzaTableFunctionInfo createTableFunctionInfo(String id, String name, String unquotedName, String description, Try<List<BaseDataType>> argumentTypes,
            boolean builtin, boolean returnsNullOnNullInput, boolean deterministic, boolean varargs, String externalName, String result, SqlQuoter quoter) {
        // The ANY check upper-cases the result, so "table(any)" also matches. Such functions get
        // an empty column list instead of a parse.
        var isAnyTableResult = !CommonStringUtils.isBlank(result) && TABLE_RESULT_ANY.equals(result.toUpperCase(Locale.ENGLISH));

        return new NetezzaTableFunctionInfo(
                id, name, unquotedName, description, argumentTypes,
                externalName, varargs, builtin, returnsNullOnNullInput,
                deterministic, isAnyTableResult ? List.of() : decodeResultColumns(result, quoter),
                isAnyTableResult);
    }

    private static List<NetezzaResultColumnInfo> decodeResultColumns(String functionResult, SqlQuoter quoter) {
        // Only reached when getCategoryWithResult saw both the "TABLE(" prefix and the ")" suffix.
        // Stripping them turns "TABLE(A INTEGER, B VARCHAR(10))" into "A INTEGER, B VARCHAR(10)",
        // which the list parser splits into names and types using the Netezza type tables.
        String resultColumns = functionResult.substring(TABLE_RESULT_PREFIX.length(), functionResult.length() - TABLE_RESULT_SUFFIX.length());
        List<NamedType> namedTypes = new NameAndTypeListParser(resultColumns,
                quoter,
                NetezzaDataTypes.SPECIAL_TYPE_PARAMETER_VALUE_BY_NAME,
                NetezzaDataTypes.COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC)
                .parseNamesWithTypes();
        // Each column keeps the name as parsed together with its unquoted form.
        return namedTypes.stream()
                .map(nt -> new NetezzaResultColumnInfo(nt.getName(), quoter.unquoteIdentifierIfQuoted(nt.getName()), nt.getType()))
                .toList();
    }

    /**
     * Grouping decides by class. This matches getCategoryWithResult, because createInfo builds a
     * NetezzaTableFunctionInfo only for TABLE_FUNCTIONS.
     */
    private static EntityCategory getCategoryWithInfo(AbstractNetezzaNonAggregateFunctionInfo info) {
        if (info instanceof NetezzaTableFunctionInfo) {
            return EntityCategory.TABLE_FUNCTIONS;
        }
        return EntityCategory.SCALAR_FUNCTIONS;
    }

    private static EntityCategory getCategoryWithResult(String result) {
        // The prefix test is case-sensitive: "TABLE(ANY)" or "TABLE(X INT)" count as table
        // results, while "INTEGER" falls through to scalar.
        if (result.startsWith(TABLE_RESULT_PREFIX) && result.endsWith(TABLE_RESULT_SUFFIX)) {
            return EntityCategory.TABLE_FUNCTIONS;
        }

        return EntityCategory.SCALAR_FUNCTIONS;
    }

}
