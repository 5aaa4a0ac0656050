/*
 * Contributes the three user-scoped preferences of the CSV export group: whether the first row is
 * a header, the field delimiter and the quote character. The header flag is a static constant
 * shared by every instance. The delimiter and quote-char schemas are instance fields, each built
 * by a static factory when the contribution is constructed. contribute returns all three in one
 * immutable list, and none of them can be overridden in a tab.
 */
package com.quabevel.pro.dbbrowser.core.preferences;

import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.preference.api.schemas.BooleanPreferenceSchema;
import com.quabevel.pro.preference.api.schemas.StringPreferenceSchemaWithOptions;

import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;

public class CsvExportPreferenceContribution implements PreferenceContribution {

    /**
     * PREFIX is the first and GROUP the fifth constructor argument of every schema here, which
     * puts all three under the same prefix and group.
     */
    private static final String GROUP = "CSV Export";
    private static final String PREFIX = "csv-export";
    /**
     * Each *_KEY is put into an option map paired with its *_VALUE text. DOUBLE_QUOTES_KEY holds
     * two quote characters, and NONE_KEY is the literal text None, not a null.
     */
    private static final String COMMA_KEY = ",";
    private static final String COMMA_VALUE = "Comma ( , )";
    private static final String PIPE_KEY = "|";
    private static final String PIPE_VALUE = "Pipe ( | )";
    private static final String HYPHEN_KEY = "-";
    private static final String HYPHEN_VALUE = "Hyphen ( - )";
    private static final String UNDERSCORE_KEY = "_";
    private static final String UNDERSCORE_VALUE = "Underscore ( _ )";
    private static final String DOUBLE_QUOTES_KEY = "\"\"";
    private static final String DOUBLE_QUOTES_VALUE = "Double Quotes ( \" \" )";
    private static final String SPACE_KEY = " ";
    private static final String SPACE_VALUE = "Space";
    private static final String NONE_KEY = "None";
    private static final String NONE_VALUE = "None";

    /**
     * Defaults to true; its display order of 1 puts it before the delimiter (2) and the quote char
     * (3).
     */
    public static final BooleanPreferenceSchema FIRST_ROW_AS_HEADER_PREFERENCE = new BooleanPreferenceSchema(
            PREFIX,
            "first-row-as-header",
            1,
            "First row as header",
            GROUP,
            null,
            true,
            EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
            null,
            null, // condition
            PreferenceScope.USER,
            null
    );

    /**
     * Instance fields are set in declaration order before any method can run, so contribute never
     * sees them as null, which List.of would reject.
     */
    public final StringPreferenceSchemaWithOptions configurableDelimiter = createConfigurableDelimiterPreference();
    public final StringPreferenceSchemaWithOptions configurableQuoteChar = createConfigurableQuoteCharPreference();

    // QUOTE PREFERENCE
    private static StringPreferenceSchemaWithOptions createConfigurableQuoteCharPreference() {
        // LinkedHashMap keeps the two options in insertion order with None first, and the default
        // NONE_KEY is that first key.
        var quoteCharOptions = new LinkedHashMap<String, String>();
        quoteCharOptions.put(NONE_KEY, NONE_VALUE);
        quoteCharOptions.put(DOUBLE_QUOTES_KEY, DOUBLE_QUOTES_VALUE);
        return new StringPreferenceSchemaWithOptions(
                PREFIX,
                "quotes",
                3, // Display Order
                "Quote Char",
                GROUP,
                null,
                NONE_KEY, // default value
                EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
                "Use double quotes for each value",
                null, // condition
                PreferenceScope.USER,
                null,
                quoteCharOptions
        );
    }

    private static StringPreferenceSchemaWithOptions createConfigurableDelimiterPreference() {
        // The five options stay in insertion order with comma first, and the default COMMA_KEY
        // matches that entry; the space option's key is a single space character.
        var delimiterOptions = new LinkedHashMap<String, String>();
        delimiterOptions.put(COMMA_KEY, COMMA_VALUE);
        delimiterOptions.put(SPACE_KEY, SPACE_VALUE);
        delimiterOptions.put(PIPE_KEY, PIPE_VALUE);
        delimiterOptions.put(HYPHEN_KEY, HYPHEN_VALUE);
        delimiterOptions.put(UNDERSCORE_KEY, UNDERSCORE_VALUE);
        return new StringPreferenceSchemaWithOptions(
                PREFIX,
                "delimiter",
                2, // Display Order
                "Delimiter",
                GROUP,
                null,
                COMMA_KEY, // default value
                EnumSet.of(PreferenceSchemaOption.NON_OVERRIDABLE_IN_TAB),
                "Delimiter to use in CSV file",
                null, // condition
                PreferenceScope.USER,
                null,
                delimiterOptions
        );
    }

    @Override
    public Collection<BasePreferenceSchema> contribute() {
        // List.of gives an immutable list in the order header, delimiter, quote char.
        return List.of(
                FIRST_ROW_AS_HEADER_PREFERENCE,
                configurableDelimiter,
                configurableQuoteChar
        );
    }

}
