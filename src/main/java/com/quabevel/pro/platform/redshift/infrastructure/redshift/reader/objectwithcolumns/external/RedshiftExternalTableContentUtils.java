/*
 * Decodes the brace-and-quote encoded name/value text returned by Redshift external table views
 * into a list of key-value pairs, adding a warning entry when the text looks cut off. stripQuotes
 * removes the outer markers and reports truncation through StrippedValue, and decodeNamedValueList
 * then splits what remains into pairs.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external;

import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.StrippedValue;

import java.util.ArrayList;
import java.util.List;

public final class RedshiftExternalTableContentUtils {
    private static final int NAME_VALUE_ARRAY_SIZE = 2;
    private static final String MINIMUM_VALUE_LIST_STRING = "{\"n\":\"\"}";
    private static final String WARNING_VALUE_TRUNCATED = "looks to be truncated.";
    private static final String NAME_VALUE_SEPARATOR = "\":\"";
    public static final String VALUE_WARNING = "Warning!";
    public static final String VALUE_LIST_SEPARATOR = "\",\"";
    public static final String COLUMNS_LOCATION = "location";
    public static final String COLUMNS_TABLE = "tablename";
    public static final String EXTERNAL_TABLE_VIEW = "svv_external_tables";

    private RedshiftExternalTableContentUtils() {
    }

    @SuppressWarnings("PMD.InstantiationToNew")
    public static List<KeyValue> decodeNamedValueList(String valueList, String sourceColumn) {
        // Null, or any text shorter than {"n":""} (eight characters), yields null rather than an
        // empty list.
        if (valueList == null || valueList.length() < MINIMUM_VALUE_LIST_STRING.length()) {
            return null;
        }

        StrippedValue strippedValue = stripQuotes(valueList, "{\"", "\"}");

        List<KeyValue> result = new ArrayList<>();

        // For {"a":"1","b":"2"} the stripped text a":"1","b":"2 splits into a":"1 and b":"2, and
        // each of those then splits into its key and value.
        String[] tokens = strippedValue.getValue().split(VALUE_LIST_SEPARATOR);

        // The warning entry, keyed "Warning!" and prefixed with the source column, is added before
        // any pairs.
        if (strippedValue.getWarning() != null) {
            CommonPlatformKeyValueUtils.add(result, VALUE_WARNING, sourceColumn + " " + strippedValue.getWarning());
        }
        for (String token : tokens) {
            String[] val = token.split(NAME_VALUE_SEPARATOR);
            // Tokens that do not split into exactly two parts are dropped; this includes a token
            // with an empty value, because split discards trailing empty strings.
            if (val.length == NAME_VALUE_ARRAY_SIZE) {
                CommonPlatformKeyValueUtils.add(result, val[0], val[1]);
            }
        }

        return result;
    }

    // A missing end quote means the value was cut off, so a warning is attached
    private static StrippedValue stripQuotes(String value, String startQuote, String endQuote) {
        if (value.startsWith(startQuote)) {
            if (value.endsWith(endQuote)) {
                return new StrippedValue(value.substring(startQuote.length(), value.length() - endQuote.length()));
            } else {
                return new StrippedValue(value.substring(startQuote.length()), WARNING_VALUE_TRUNCATED);
            }
        }
        // Text that does not begin with the start quote is returned whole, with no warning.
        return new StrippedValue(value);
    }

}
