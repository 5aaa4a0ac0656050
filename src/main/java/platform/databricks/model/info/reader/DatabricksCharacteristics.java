package platform.databricks.model.info.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import platform.databricks.Messages;
import platform.databricks.enums.DatabricksFunctionLanguage;

/**
 * Utilities for reading characteristics of a Databricks entity.
 */
public final class DatabricksCharacteristics {
    private static final String PREFIX_SQL = "sqlFunction.";
    private static final String PREFIX_PYTHON = "pythonUDF.";
    /**
     * Map.of rejects duplicate keys, so each prefix maps to exactly one language; the same keys
     * are exposed as USER_FUNCTION_PREFIXES.
     */
    private static final Map<String, DatabricksFunctionLanguage> LANGUAGES_BY_PREFIX = Map.of(
        PREFIX_SQL,
        DatabricksFunctionLanguage.SQL,
        PREFIX_PYTHON,
        DatabricksFunctionLanguage.PYTHON);

    public static final String CHARACTERISTIC_TABLE_FUNCTION_FLAG = "isTableFunc";
    public static final String CHARACTERISTIC_RETURN_TYPE = "returnType";
    public static final String CHARACTERISTIC_INPUT_ARGUMENTS = "inputParam";
    public static final String CHARACTERISTIC_EXPRESSION = "expression";
    public static final String CHARACTERISTIC_CODE_LITERAL = "codeLiteral";
    public static final String CHARACTERISTIC_QUERY = "query";
    public static final String CHARACTERISTIC_HANDLER = "handler";
    public static final String CHARACTERISTIC_DETERMINISTIC = "deterministic";
    public static final String CHARACTERISTIC_COMMENT = "comment";
    public static final String CHARACTERISTIC_CONTAINS_SQL = "containsSQL";

    /**
     * This is a key view of an immutable map, so it cannot be modified.
     */
    public static final Set<String> USER_FUNCTION_PREFIXES = LANGUAGES_BY_PREFIX.keySet();

    private DatabricksCharacteristics() {
    }

    /**
     * Reads isTableFunc characteristic.
     *
     * @param language        function language
     * @param characteristics characteristic map
     * @return isTableFunc characteristic
     */
    public static Optional<String> getTableFunctionFlag(final DatabricksFunctionLanguage language, final Map<String, String> characteristics) {
        return getCharacteristic(CHARACTERISTIC_TABLE_FUNCTION_FLAG, language, characteristics);
    }

    /**
     * Reads a comment characteristic.
     *
     * @param language        function language
     * @param characteristics characteristic map
     * @return comment characteristic
     */
    public static Optional<String> getComment(final DatabricksFunctionLanguage language, final Map<String, String> characteristics) {
        return getCharacteristic(CHARACTERISTIC_COMMENT, language, characteristics);
    }

    /**
     * Reads a returnType characteristic.
     *
     * @param language              function language
     * @param functionPathSupplier  function path supplier
     * @param characteristics       characteristic map
     * @return returnType characteristic
     */
    public static String getReturnType(
        final DatabricksFunctionLanguage language,
        final Supplier<String> functionPathSupplier,
        final Map<String, String> characteristics) {

        return getExistingCharacteristic(CHARACTERISTIC_RETURN_TYPE, language, functionPathSupplier, characteristics);
    }

    /**
     * Reads the function source for scalar functions.
     *
     * @param language              function language
     * @param functionPathSupplier  function path supplier
     * @param characteristics       characteristic map
     * @return source
     */
    public static String getScalarFunctionSource(
        final DatabricksFunctionLanguage language,
        final Supplier<String> functionPathSupplier,
        final Map<String, String> characteristics) {

        return getExistingCharacteristic(
            getScalarFunctionSourceCharacteristic(language),
            language,
            functionPathSupplier,
            characteristics);
    }

    /**
     * Reads the function source for table functions.
     *
     * @param language                  function language
     * @param functionPathSupplier      function path supplier
     * @param characteristics           characteristic map
     * @return source
     */
    public static String getTableFunctionQuery(
        final DatabricksFunctionLanguage language,
        final Supplier<String> functionPathSupplier,
        final Map<String, String> characteristics) {

        return getExistingCharacteristic(
            getTableFunctionQueryCharacteristic(language),
            language,
            functionPathSupplier,
            characteristics);
    }

    /**
     * Reads the argument characteristic.
     *
     * @param language              function language
     * @param characteristics       characteristic map
     * @return inputParams characteristic
     */
    public static Optional<String> getArguments(
        final DatabricksFunctionLanguage language,
        final Map<String, String> characteristics) {

        return getCharacteristic(CHARACTERISTIC_INPUT_ARGUMENTS, language, characteristics);
    }

    /**
     * Reads the isDeterministic characteristic.
     *
     * @param language              function language
     * @param functionPathSupplier  function path supplier
     * @param characteristics       characteristic map
     * @return deterministic characteristic
     */
    public static boolean getIsDeterministic(
        final DatabricksFunctionLanguage language,
        final Supplier<String> functionPathSupplier,
        final Map<String, String> characteristics) {

        // Boolean.parseBoolean returns true only for "true" in any case; any other present value
        // reads as false, while a missing key throws.
        return Boolean.parseBoolean(getExistingCharacteristic(CHARACTERISTIC_DETERMINISTIC, language, functionPathSupplier, characteristics));
    }

    /**
     * Reads the contains SQL characteristic.
     *
     * @param language              function language
     * @param characteristics       characteristic map
     * @return containsSQL characteristic
     */
    public static Optional<Boolean> getContainsSql(
        final DatabricksFunctionLanguage language,
        final Map<String, String> characteristics) {

        // An absent key stays empty instead of turning into false, so callers can tell "not
        // reported" apart from "false".
        return getCharacteristic(CHARACTERISTIC_CONTAINS_SQL, language, characteristics)
            .map(Boolean::parseBoolean);
    }

    /**
     * Returns the language of a user function by its characteristic prefix.
     *
     * @param prefix                user function prefix
     * @param functionPathSupplier  function path supplier
     * @return user function language
     */
    public static DatabricksFunctionLanguage getUserFunctionLanguage(final String prefix, final Supplier<String> functionPathSupplier) {
        DatabricksFunctionLanguage result = LANGUAGES_BY_PREFIX.get(prefix);

        // An unknown prefix fails fast, and the function path is fetched only to build the
        // message.
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownUserFunctionPrefixMessage(prefix, functionPathSupplier.get()));
        }

        return result;
    }

    /*
    Error if the function characteristic is not found
    */
    private static String getExistingCharacteristic(
        final String characteristic,
        final DatabricksFunctionLanguage language,
        final Supplier<String> functionPathSupplier,
        final Map<String, String> characteristics) {

        // The path supplier is called only when the key is missing, so building the path costs
        // nothing on success.
        return getCharacteristic(characteristic, language, characteristics)
            .orElseThrow(() -> new QuabevelRuntimeException(
                Messages.getRequiredFunctionCharacteristicNotFoundMessage(
                    getFullCharacteristic(characteristic, language),
                    functionPathSupplier.get())));
    }

    /*
    Reads the characteristic from the map by a full characteristic key
    */
    public static Optional<String> getCharacteristic(
        final String characteristic,
        final DatabricksFunctionLanguage language,
        final Map<String, String> characteristics) {

        // Keys are looked up with the language prefix, e.g. SQL plus "returnType" gives
        // "sqlFunction.returnType". A null map throws here.
        return Optional.ofNullable(characteristics.get(getFullCharacteristic(characteristic, language)));
    }

    /*
    Creates a characteristic map key by a characteristic name
     */
    private static String getFullCharacteristic(final String characteristic, final DatabricksFunctionLanguage language) {
        return getPrefix(language) + characteristic;
    }

    /*
    Returns a characteristic prefix for a function language
     */
    private static String getPrefix(final DatabricksFunctionLanguage language) {
        // The switch has no default, so adding a language constant makes this fail to compile
        // until a prefix is given for it.
        return switch (language) {
            case SQL -> PREFIX_SQL;
            case PYTHON -> PREFIX_PYTHON;
        };
    }

    /*
    Returns the function source characteristic for a scalar funtion based on the function language
     */
    private static String getScalarFunctionSourceCharacteristic(final DatabricksFunctionLanguage language) {
        return switch (language) {
            case SQL -> CHARACTERISTIC_EXPRESSION;
            // Python functions keep their body under codeLiteral for both scalar and table
            // functions; only SQL tells expression apart from query.
            case PYTHON -> CHARACTERISTIC_CODE_LITERAL;
        };
    }

    /*
    Returns the function source characteristic for a table funtion based on the function language
     */
    private static String getTableFunctionQueryCharacteristic(final DatabricksFunctionLanguage language) {
        return switch (language) {
            case SQL -> CHARACTERISTIC_QUERY;
            case PYTHON -> CHARACTERISTIC_CODE_LITERAL;
        };
    }
}
