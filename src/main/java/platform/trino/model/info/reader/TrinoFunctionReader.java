/*
 * Runs SHOW FUNCTIONS, parses each row's argument and return type strings into BaseDataType values
 * and builds TrinoFunctionInfo records, dropping any row whose function type and id (name plus
 * argument type names) repeat an earlier row. The public list readers filter that result by
 * function type, scalar alone or aggregate together with window, and the count readers count
 * distinct function names rather than overloads. Every list or count read runs the query anew, and
 * errors are logged and returned as a failed Try. readHeader is also exposed on its own for
 * building a function header and id.
 */
package platform.trino.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.model.info.function.TrinoFunctionInfo;

public final class TrinoFunctionReader {

    private static final Logger log = LoggerFactory.getLogger(TrinoFunctionReader.class);

    /**
     * These strings are matched exactly against each row's "Function Type" value.
     */
    private static final String SCALAR_FUNCTION_TYPE = "scalar";
    private static final String AGGREGATE_FUNCTION_TYPE = "aggregate";
    private static final String WINDOW_FUNCTION_TYPE = "window";

    private static final String QUERY_FUNCTIONS = """
            SHOW FUNCTIONS""";

    private TrinoFunctionReader() {

    }

    public static Try<List<TrinoFunctionInfo>> readScalarFunctions(final DataProvider provider,
                                                                   final SqlQuoter quoter) {
        return readFunctions(List.of(SCALAR_FUNCTION_TYPE), provider, quoter);
    }

    /**
     * Window functions are returned together with aggregates.
     */
    public static Try<List<TrinoFunctionInfo>> readAggregateFunctions(final DataProvider provider,
                                                                      final SqlQuoter quoter) {
        return readFunctions(List.of(AGGREGATE_FUNCTION_TYPE, WINDOW_FUNCTION_TYPE), provider, quoter);
    }

    public static Try<Integer> readScalarFunctionCount(final DataProvider provider,
                                                       final SqlQuoter quoter) {
        return readFunctionCount(List.of(SCALAR_FUNCTION_TYPE), provider, quoter);
    }

    public static Try<Integer> readAggregateFunctionCount(final DataProvider provider,
                                                          final SqlQuoter quoter) {
        return readFunctionCount(List.of(AGGREGATE_FUNCTION_TYPE, WINDOW_FUNCTION_TYPE), provider, quoter);
    }

    private static Try<List<TrinoFunctionInfo>> readFunctions(final List<String> types, final DataProvider provider,
                                                              final SqlQuoter quoter) {
        return readFunctions(provider, quoter)
                .map(functionList -> functionList.stream()
                        .filter(f -> types.contains(f.functionType()))
                        .toList());
    }

    /**
     * Counts distinct header names, so two overloads such as one taking bigint and one taking
     * double under the same name and type count as 1.
     */
    private static Try<Integer> readFunctionCount(final List<String> types, final DataProvider provider,
                                                  final SqlQuoter quoter) {
        return readFunctions(provider, quoter)
                .map(functionList -> functionList.stream()
                        .filter(f -> types.contains(f.functionType()))
                        .map(f -> f.header().getName())
                        .collect(Collectors.toSet()).size());
    }

    private static Try<List<TrinoFunctionInfo>> readFunctions(final DataProvider provider, final SqlQuoter quoter) {
        return Try.of(() -> readFunctionsWithExceptions(provider, quoter))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Deduplication key: identical ids under different function types are both kept.
     */
    private record FunctionSignature(String type, String id) {
    }

    private static List<TrinoFunctionInfo> readFunctionsWithExceptions(final DataProvider provider,
                                                                       final SqlQuoter quoter) {
        // The set is created per call, so duplicates are only dropped within one query result, and
        // it is filled as the sequential stream maps rows, so the first row with a given signature
        // wins.
        HashSet<FunctionSignature> uniqueFunctions = new HashSet<>();
        return provider.getSingleProviderResult(QUERY_FUNCTIONS, null).getResultSet()
                .map(ProviderResultSet::getData).orElseGet(List::of)
                .stream()
                .map(row -> toFunctionInfo(row, quoter, uniqueFunctions))
                .filter(Objects::nonNull)
                .toList();
    }

    private static TrinoFunctionInfo toFunctionInfo(final ProviderResultSet.ProviderResultRow row,
                                                    final SqlQuoter quoter,
                                                    final Set<FunctionSignature> uniqueFunctions) {
        // The column names match the SHOW FUNCTIONS output headings; a null Deterministic value
        // would throw while unboxing, caught by the Try in readFunctions.
        String unquotedFunction = (String) row.getByName("Function");
        String returnType = (String) row.getByName("Return Type");
        String argumentTypes = (String) row.getByName("Argument Types");
        String functionType = (String) row.getByName("Function Type");
        boolean isDeterministic = (Boolean) row.getByName("Deterministic");
        String description = (String) row.getByName("Description");

        // Arguments must be parsed before the duplicate check because the id inside the signature
        // is built from their type names.
        List<BaseDataType> inputArguments = getParser(argumentTypes, quoter).parseTypes();
        EntityWithIdHeader header = readHeader(
                unquotedFunction, description, inputArguments, quoter);

        FunctionSignature functionSignature = new FunctionSignature(functionType, header.getId());
        // add returns false for a signature already seen; the resulting null is removed by the
        // nonNull filter in readFunctionsWithExceptions.
        if (!uniqueFunctions.add(functionSignature)) {
            return null;
        }

        return new TrinoFunctionInfo(header, inputArguments,
                getParser(returnType, quoter).parseSingleExistingType(),
                functionType, isDeterministic);
    }

    /**
     * Each call builds a fresh parser over the given string with an empty map as its third
     * argument.
     */
    private static TypeListParser getParser(final String stringToParse, final SqlQuoter quoter) {
        return new TypeListParser(stringToParse, quoter, Map.of());
    }

    /**
     * Keeps the raw name as the unquoted form next to the quoter's quoted spelling and derives the
     * id from the name and argument types.
     */
    public static EntityWithIdHeader readHeader(
            final String unquotedName,
            final String description,
            final List<BaseDataType> argTypes,
            final SqlQuoter quoter) {

        DbObjectName entityName = new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
        return new EntityWithIdHeader(buildRoutineId(entityName, argTypes), entityName, description);
    }

    /**
     * For a routine whose getName is N with argument types named bigint and varchar the id is
     * "N(bigint,varchar)"; with no arguments it is "N()".
     */
    private static String buildRoutineId(DbObjectName routine, List<BaseDataType> argTypes) {
        String args = argTypes.isEmpty() ? ""
                : argTypes.stream().map(BaseDataType::getName).collect(Collectors.joining(","));
        return String.format("%s(%s)", routine.getName(), args);
    }


}
