/*
 * Reads Databricks function metadata through the JDBC driver's metadata and turns it into
 * user-function and system-function info objects. A function counts as a user function when its
 * specific name is contained in DatabricksCharacteristics.USER_FUNCTION_PREFIXES, and every other
 * entry is a system function. User functions are read for one catalog and schema. Each one's
 * description is parsed into a characteristics map, from which its language, table-function flag,
 * arguments and return type are derived. System functions are read with no catalog or schema
 * filter and keep only their Usage and Extended Usage text. Each public method wraps its read in a
 * Try that logs failures, and each call reads the metadata again.
 */
package platform.databricks.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcBaseFunctionInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.databricks.DatabricksDescriptionParser;
import platform.databricks.enums.DatabricksFunctionLanguage;
import platform.databricks.model.info.reader.parser.ArgumentOrReturnColumn;
import platform.databricks.model.info.reader.parser.DatabricksFunctionPropertyParser;
import platform.databricks.model.info.reader.parser.ScalarResult;
import platform.databricks.model.info.routine.DatabricksSystemFunctionInfo;
import platform.databricks.model.info.routine.DatabricksSystemFunctionInfoProperties;
import platform.databricks.model.info.routine.DatabricksUserFunctionCountInfo;
import platform.databricks.model.info.routine.DatabricksUserFunctionInfo;

public final class DatabricksFunctionsReader {

    private static final Logger log = LoggerFactory.getLogger(DatabricksFunctionsReader.class);
    /**
     * Keys looked up in a system function's parsed description; a key missing from the description
     * yields an empty string in the result.
     */
    private static final String USAGE = "Usage";
    private static final String EXTENDED_USAGE = "Extended Usage";

    private DatabricksFunctionsReader() {
        // Hide public constructor
    }

    /**
     * Returns only the user functions whose characteristics mark them as table functions. A
     * failure while listing them is logged and returned as a failed Try, while argument and
     * return-type parse errors stay inside each DatabricksUserFunctionInfo.
     */
    public static Try<List<DatabricksUserFunctionInfo>> readUserTableFunctions(DbObjectName catalogName,
                                                                               DbObjectName schemaName,
                                                                               DataProvider dataProvider,
                                                                               SqlQuoter quoter) {
        return Try.of(() -> readUserFunctionsWithExceptions(catalogName, schemaName, dataProvider, quoter).stream()
                              .filter(DatabricksUserFunctionInfo::isTableFunction)
                              .toList())
                  .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Does the same full read as readUserTableFunctions but keeps the functions whose table flag
     * is false, so the two lists split the user functions between them.
     */
    public static Try<List<DatabricksUserFunctionInfo>> readUserScalarFunctions(DbObjectName catalogName,
                                                                                DbObjectName schemaName,
                                                                                DataProvider dataProvider,
                                                                                SqlQuoter quoter) {
        return Try.of(() -> readUserFunctionsWithExceptions(catalogName, schemaName, dataProvider, quoter).stream()
                              .filter(function -> !function.isTableFunction())
                              .toList())
                  .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Reads the user functions once and counts both kinds from that one list, so the two counts
     * always add up to the number of user functions read. For example, five user functions of
     * which two are table functions give 3 scalar and 2 table.
     */
    public static Try<DatabricksUserFunctionCountInfo> readUserFunctionCount(DbObjectName catalogName,
                                                                             DbObjectName schemaName,
                                                                             DataProvider dataProvider,
                                                                             SqlQuoter quoter) {
        return Try.of(() -> {
            List<DatabricksUserFunctionInfo> userFunctions =
                    readUserFunctionsWithExceptions(catalogName, schemaName, dataProvider, quoter);

            long scalarFunctionCount = userFunctions.stream()
                                                    .filter(info -> !info.isTableFunction())
                                                    .count();
            long tableFunctionCount = userFunctions.stream()
                                                   .filter(DatabricksUserFunctionInfo::isTableFunction)
                                                   .count();

            // The scalar count is passed first and the table count second.
            return new DatabricksUserFunctionCountInfo((int)scalarFunctionCount, (int)tableFunctionCount);
        }).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Counts the list after the set-based de-duplication in readSystemFunctionsWithExceptions, so
     * entries that compare equal are counted once.
     */
    public static Try<Integer> readSystemFunctionCount(DataProvider dataProvider,
                                                       SqlQuoter quoter) {
        return Try.of(() -> readSystemFunctionsWithExceptions(dataProvider, quoter).size())
                  .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<List<DatabricksSystemFunctionInfo>> readSystemFunctions(DataProvider dataProvider,
                                                                              SqlQuoter quoter) {
        // Returns the de-duplicated system function list, or a failed Try after logging the error.
        return Try.of(() -> readSystemFunctionsWithExceptions(dataProvider, quoter))
                  .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Lets SQLException from metadata access propagate; each public caller wraps it in a Try.
     */
    private static List<DatabricksUserFunctionInfo> readUserFunctionsWithExceptions(DbObjectName catalogName,
                                                                                    DbObjectName schemaName,
                                                                                    DataProvider provider,
                                                                                    SqlQuoter quoter) throws SQLException {
        // The reader works on the provider's JDBC metadata, and the catalog and schema are handed
        // to it in their unquoted form.
        JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter);
        List<JdbcBaseFunctionInfo> functions = reader.readFunctions(catalogName.getUnquotedName(), schemaName.getUnquotedName());
        // Filtering happens before mapping, so characteristic parsing in toUserFunctionInfo runs
        // only for user functions.
        return functions.stream()
                        .filter(info -> isUserFunction(info.getSpecificName()))
                        .map(info -> toUserFunctionInfo(info, catalogName, schemaName, quoter))
                        .toList();
    }

    private static List<DatabricksSystemFunctionInfo> readSystemFunctionsWithExceptions(DataProvider provider,
                                                                                        SqlQuoter quoter) throws SQLException {
        JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter);
        // No catalog or schema filter is given. The results pass through a set, so entries equal
        // under DatabricksSystemFunctionInfo's equality collapse into one, and the returned order
        // follows the set rather than the metadata order.
        return reader.readFunctions(null, null).stream()
                     .filter(info -> isSystemFunction(info.getSpecificName()))
                     .map(DatabricksFunctionsReader::toSystemFunctionInfo)
                     .collect(Collectors.toSet())
                     .stream()
                     .toList();
    }

    private static DatabricksUserFunctionInfo toUserFunctionInfo(JdbcBaseFunctionInfo jdbcInfo,
                                                                 DbObjectName catalogName,
                                                                 DbObjectName schemaName,
                                                                 SqlQuoter quoter) {

        // The description is parsed into a characteristics map, which drives every later step:
        // language, table flag, arguments and return type.
        Map<String, String> characteristics = DatabricksFunctionPropertyParser.parseUserFunctionCharacteristics(jdbcInfo.getDescription());

        // The supplier builds the catalog.schema.function path lazily, so it is computed only if a
        // lookup asks for it.
        Supplier<String> functionPathSupplier = () -> getFunctionPath(catalogName, schemaName, jdbcInfo.getDbObjectName());
        // The language is resolved from the specific name, with the lazily built path available to
        // lookups that need it.
        DatabricksFunctionLanguage language = DatabricksCharacteristics.getUserFunctionLanguage(jdbcInfo.getSpecificName(), functionPathSupplier);

        // A missing flag defaults to false, and Boolean.parseBoolean treats any text other than a
        // case-insensitive true as false, so such functions are handled as scalar.
        boolean isTableFunction =
                Boolean.parseBoolean(DatabricksCharacteristics.getTableFunctionFlag(language, characteristics).orElse("false"));

        // Arguments are parsed for both kinds of function; when the arguments entry is absent, an
        // empty string is parsed instead.
        Try<List<ArgumentOrReturnColumn>> functionArguments = getFunctionInputParamTypes(language, characteristics, quoter);

        // Exactly one of returnColumns and scalarFunctionReturnType is non-null. Table functions
        // get a list of result columns, scalar functions get a single ScalarResult, and the other
        // field is left null.
        Try<List<ArgumentOrReturnColumn>> returnColumns =
                isTableFunction ? getTableFunctionReturnTypes(language, functionPathSupplier, characteristics, quoter)
                        : null;

        Try<ScalarResult> scalarFunctionReturnType =
                isTableFunction ? null
                        : getScalarFunctionReturnType(language, functionPathSupplier, characteristics, quoter);

        return new DatabricksUserFunctionInfo(jdbcInfo.getDbObjectName(),
                characteristics,
                functionArguments,
                returnColumns,
                scalarFunctionReturnType,
                isTableFunction,
                language);
    }

    /**
     * Any exception from parsing is caught in the returned Try instead of being thrown, so one
     * malformed signature does not abort the whole function list.
     */
    private static Try<List<ArgumentOrReturnColumn>> getFunctionInputParamTypes(DatabricksFunctionLanguage language,
                                                                                Map<String, String> characteristics,
                                                                                SqlQuoter quoter) {
        return Try.of(() -> DatabricksFunctionPropertyParser.parseArgumentsOrReturnColumns(
                DatabricksCharacteristics.getArguments(language, characteristics).orElse(""),
                quoter)
        );
    }

    /**
     * Applies the same parser used for arguments to the return type text, since a table function
     * returns a column list.
     */
    private static Try<List<ArgumentOrReturnColumn>> getTableFunctionReturnTypes(DatabricksFunctionLanguage language,
                                                                                 Supplier<String> functionPathSupplier,
                                                                                 Map<String, String> characteristics,
                                                                                 SqlQuoter quoter) {
        return Try.of(() -> DatabricksFunctionPropertyParser.parseArgumentsOrReturnColumns(
                DatabricksCharacteristics.getReturnType(language, functionPathSupplier, characteristics),
                quoter
        ));
    }

    /**
     * Parses the scalar return type text with parseReturnType; any failure stays inside the Try.
     */
    private static Try<ScalarResult> getScalarFunctionReturnType(DatabricksFunctionLanguage language,
                                                                 Supplier<String> functionPathSupplier,
                                                                 Map<String, String> characteristics,
                                                                 SqlQuoter quoter) {
        return Try.of(() -> DatabricksFunctionPropertyParser.parseReturnType(
                DatabricksCharacteristics.getReturnType(language, functionPathSupplier, characteristics),
                quoter
        ));
    }

    /**
     * From each system function this keeps only the specific name and the Usage and Extended Usage
     * text parsed from its description.
     */
    private static DatabricksSystemFunctionInfo toSystemFunctionInfo(JdbcBaseFunctionInfo functionInfo) {

        DatabricksDescriptionParser parser = new DatabricksDescriptionParser(functionInfo.getDescription());
        return new DatabricksSystemFunctionInfo(functionInfo.getDbObjectName(),
                new DatabricksSystemFunctionInfoProperties(
                        functionInfo.getSpecificName(),
                        parser.getValueByKey(USAGE).orElse(""),
                        parser.getValueByKey(EXTENDED_USAGE).orElse(""))
        );
    }

    /**
     * The whole specific name is tested with contains against USER_FUNCTION_PREFIXES; the name is
     * not split or trimmed first.
     */
    private static boolean isUserFunction(String prefix) {
        return DatabricksCharacteristics.USER_FUNCTION_PREFIXES.contains(prefix);
    }

    /**
     * Every entry not classified as a user function counts as a system function, so the two sets
     * never overlap and together cover every metadata entry.
     */
    private static boolean isSystemFunction(String prefix) {
        return !isUserFunction(prefix);
    }

    /**
     * Joins the getName forms with dots; for example, catalog main, schema sales and function f
     * give main.sales.f.
     */
    private static String getFunctionPath(DbObjectName catalogName,
                                          DbObjectName schemaName,
                                          DbObjectName functionName) {
        return "%s.%s.%s".formatted(catalogName.getName(), schemaName.getName(), functionName.getName());
    }
}
