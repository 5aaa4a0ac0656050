/*
 * Defines the query-execution preferences. These are a row limit paired with a system-scoped
 * override, the parameter-parsing mode, and number-format settings for decimal alignment,
 * thousands and decimal delimiters and their use in file export. All schemas are static and built
 * during class initialization; some are built in static blocks that fill an ordered option map
 * first. Several depend on earlier ones, so the textual order of the static declarations matters.
 * contribute hands all eight over in one immutable list.
 */
package com.quabevel.pro.dbbrowser.core.preferences;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.conditions.FieldCondition;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.IntegerPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;
import com.quabevel.pro.preference.core.service.value.validation.IntegerValueLimitValidator;

import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;

public class SqlExecutionPreferenceContribution implements PreferenceContribution {

    private static final String GROUP = "Query Execution";
    private static final String PREFIX = "query-execution";

    /**
     * Each key and its paired value are the same one-character string.
     */
    private static final String COMMA_VALUE = ",";
    private static final String PERIOD_VALUE = ".";
    private static final String COMMA_KEY = ",";
    private static final String PERIOD_KEY = ".";

    /**
     * Public labels for the parsing options; the two skip modes in PARSE_PARAMETERS_PREFERENCE
     * share the SKIP_PARAMETER_PARSING label.
     */
    public static final String SKIP_PARAMETER_PARSING = "Skip parsing";
    public static final String REGULAR_PARAMETER_PARSING = "$<name>";
    public static final String ALTERNATIVE_PARAMETER_PARSING = "$$<name>";

    /**
     * System-scoped, non-overridable in a tab, and validated to 1 through Integer.MAX_VALUE - 1,
     * so unlike the user limit it can't be zero. It must stay above MAX_ROW_COUNT_PREFERENCE,
     * which takes it as an argument: static fields initialize in textual order, so moving it below
     * would hand that schema null.
     */
    public static final BasePreferenceSchema MAX_ROW_COUNT_PREFERENCE_OVERRIDE = new IntegerPreferenceSchema(
            PREFIX,
            "max-row-count-in-result-override",
            0,
            "Limit rows number to",
            GROUP,
            null,
            1000,
            EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
            "Users will not be able to set the row limit different from this value",
            null,
            PreferenceScope.SYSTEM,
            null,
            new IntegerValueLimitValidator(1, Integer.MAX_VALUE - 1));

    /**
     * User-scoped and overridable in a tab, it defaults to 1000 and accepts 0 through
     * Integer.MAX_VALUE - 1; the twelfth argument links it to the system-scoped override above.
     */
    public static final IntegerPreferenceSchema MAX_ROW_COUNT_PREFERENCE = new IntegerPreferenceSchema(
            PREFIX,
            "max-row-count-in-result",
            0,
            "Row count limit",
            GROUP,
            null,
            1000,
            EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB),
            "Zero means no limit",
            null,
            PreferenceScope.USER,
            MAX_ROW_COUNT_PREFERENCE_OVERRIDE,
            new IntegerValueLimitValidator(0, Integer.MAX_VALUE - 1));

    public static final StringPreferenceSchemaWithOptions PARSE_PARAMETERS_PREFERENCE;

    static {
        // Keys match ParameterParsing constant names, inserted in the order skip-regular,
        // skip-alternative, regular, alternative, and the default is REGULAR's name.
        var parseParametersOptions = new LinkedHashMap<String, String>();
        parseParametersOptions.put(ParameterParsing.SKIP_REGULAR.name(), SKIP_PARAMETER_PARSING);
        parseParametersOptions.put(ParameterParsing.SKIP_ALTERNATIVE.name(), SKIP_PARAMETER_PARSING);
        parseParametersOptions.put(ParameterParsing.REGULAR.name(), REGULAR_PARAMETER_PARSING);
        parseParametersOptions.put(ParameterParsing.ALTERNATIVE.name(), ALTERNATIVE_PARAMETER_PARSING);
        PARSE_PARAMETERS_PREFERENCE = new StringPreferenceSchemaWithOptions(
                PREFIX,
                "parse-parameters-choice",
                1,
                "Parse parameters as:",
                GROUP,
                null,
                ParameterParsing.REGULAR.name(),
                EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB),
                "Parameters are added to a query as",
                null,
                PreferenceScope.USER,
                null,
                parseParametersOptions);
    }

    /**
     * Must stay above PAD_FRACTIONAL_NUMBERS_WITH_SPACES, whose FieldCondition reads this schema's
     * id. If this were declared later, the field would still be null there and getId would throw
     * NullPointerException.
     */
    public static final BooleanPreferenceSchema ALIGN_DECIMAL_SEPARATORS = new BooleanPreferenceSchema(
            PREFIX,
            "number-format-align-decimal-separators",
            2,
            "Align decimal separators",
            GROUP,
            null,
            true,
            EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB),
            "Decimal places are padded with zeros or spaces to align vertically decimal separators of all the column values",
            null,
            PreferenceScope.USER, null);

    /**
     * Its condition is a FieldCondition built from ALIGN_DECIMAL_SEPARATORS's id, and it is the
     * only schema here given a condition.
     */
    public static final BooleanPreferenceSchema PAD_FRACTIONAL_NUMBERS_WITH_SPACES = new BooleanPreferenceSchema(
            PREFIX,
            "number-format-pad-fractional-numbers-with-spaces",
            3,
            "Pad fractional numbers with spaces",
            GROUP,
            null,
            false,
            EnumSet.of(PreferenceSchemaOption.OVERRIDABLE_IN_TAB),
            "Use spaces on aligning decimal separators. If it is off (default) zeros are used.",
            new FieldCondition(ALIGN_DECIMAL_SEPARATORS.getId()),
            PreferenceScope.USER, null);

    public static final StringPreferenceSchemaWithOptions SEPARATE_THOUSANDS_WITH_CONFIGURABLE_DELIMITER;

    static {
        var separateThousandsOptions = new LinkedHashMap<String, String>();
        // The key "null" is the four-letter string, not a Java null. The default is the
        // single-space key, and the option order is None, Space, comma, period.
        separateThousandsOptions.put("null", "None");
        separateThousandsOptions.put(" ", "Space");
        separateThousandsOptions.put(COMMA_KEY, COMMA_VALUE);
        separateThousandsOptions.put(PERIOD_KEY, PERIOD_VALUE);
        SEPARATE_THOUSANDS_WITH_CONFIGURABLE_DELIMITER = new StringPreferenceSchemaWithOptions(
                PREFIX,
                "number-format-separate-thousands-with-configurable-delimiter",
                4,
                "Thousands delimiter",
                GROUP,
                null,
                " ",
                EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
                "Delimiter to use to separate groups of thousands",
                null,
                PreferenceScope.USER,
                null,
                separateThousandsOptions
        );
    }

    public static final StringPreferenceSchemaWithOptions SEPARATE_DECIMALS_WITH_CONFIGURABLE_DELIMITER;

    static {
        // Only comma and period are offered as the radix character, and the default is the period
        // key.
        var separateDecimalsOptions = new LinkedHashMap<String, String>();
        separateDecimalsOptions.put(COMMA_KEY, COMMA_VALUE);
        separateDecimalsOptions.put(PERIOD_KEY, PERIOD_VALUE);
        SEPARATE_DECIMALS_WITH_CONFIGURABLE_DELIMITER = new StringPreferenceSchemaWithOptions(
                PREFIX,
                "number-format-separate-decimals-with-configurable-delimiter",
                5,
                "Decimals delimiter",
                GROUP,
                null,
                PERIOD_KEY,
                EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
                "Delimiter (radix character) to use to separate decimals",
                null,
                PreferenceScope.USER,
                null,
                separateDecimalsOptions
        );
    }

    /**
     * Private, unlike the others, yet still returned by contribute; it defaults to false and can't
     * be overridden in a tab.
     */
    private static final BooleanPreferenceSchema USE_NUMBER_DELIMITERS_PREFERENCE = new BooleanPreferenceSchema(
            PREFIX,
            "use-number-delimiters",
            6,
            "Use the specified delimiters when exporting to a file",
            GROUP,
            null,
            false,
            EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
            "Specified thousands and decimals delimiters will be used for export",
            null,
            PreferenceScope.USER, null);

    @Override
    public Collection<BasePreferenceSchema> contribute() {
        // List.of rejects null elements, so each static field listed must already be initialized;
        // class initialization completes before contribute can run. The row limit is listed ahead
        // of its override.
        return List.of(
                MAX_ROW_COUNT_PREFERENCE,
                MAX_ROW_COUNT_PREFERENCE_OVERRIDE,
                PARSE_PARAMETERS_PREFERENCE,
                ALIGN_DECIMAL_SEPARATORS,
                PAD_FRACTIONAL_NUMBERS_WITH_SPACES,
                SEPARATE_THOUSANDS_WITH_CONFIGURABLE_DELIMITER,
                SEPARATE_DECIMALS_WITH_CONFIGURABLE_DELIMITER,
                USE_NUMBER_DELIMITERS_PREFERENCE
        );
    }

}
