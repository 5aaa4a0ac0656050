/*
 * Turns the text of an external table's formatting clause into a map from capitalized option name
 * to value. The parse method repeatedly matches a known option name at the start of the remaining
 * text, reads that option's value, and cuts both from the text. Flag options map to "On", quoted
 * options keep their quotes, and array options take text up to the next space. If the first token
 * is not a known name, the whole text is stored under the formatting-options key.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExternalTableOptionsParser {
	  private static final String DELIMITER = "delimiter";
	  private static final String NULL = "null";
	  private static final String ESCAPE = "escape";
	  private static final String NEW_LINE = "newline";
	  private static final String HEADER = "header";
	  private static final String QUOTE = "quote";
	  private static final String FORCE_NOT_NULL = "force not null";
	  private static final String FORCE_QUOTE = "force quote";
	  private static final String FILL_MISSING_FIELDS = "fill missing fields";
	  private static final String FORMATTING_OPTIONS = "Formatting options";

	  /**
	   * Names are tested in this order, and in one pass of the loop several options can be
	   * consumed in turn.
	   */
	  private static final List<String> FORMATTING_OPTION_NAMES =
	          List.of(DELIMITER, NULL, ESCAPE, NEW_LINE, HEADER,
	                  QUOTE, FORCE_NOT_NULL, FORCE_QUOTE, FILL_MISSING_FIELDS,
	                  FORMATTING_OPTIONS);

	  private static final Set<String> FORMATTING_OPTIONS_WITH_QUOTED_VALUE =
	          Set.of(DELIMITER, NULL, ESCAPE, NEW_LINE, QUOTE);
	  private static final Set<String> FORMATTING_OPTIONS_WITHOUT_VALUE =
	          Set.of(HEADER, FILL_MISSING_FIELDS);
	  private static final Set<String> FORMATTING_OPTIONS_WITH_ARRAY_VALUES =
	          Set.of(FORCE_NOT_NULL, FORCE_QUOTE);


  private ExternalTableOptionsParser() {
  }

  public static Map<String, String> parseFormatOptions(String options) {
    Map<String, String> result = new HashMap<>();
    options = options.trim();
    // Each pass ends early once a pass matches nothing, so text left over after known options is
    // dropped.
    while (options.length() > 0) {
      boolean foundOption = false;
      for (String optionName : FORMATTING_OPTION_NAMES) {
        if (options.startsWith(optionName)) {
          foundOption = true;
          // The name is cut before the value is read, so the value readers see text starting at
          // the value.
          options = options.substring(optionName.length()).trim();
          String value = getOptionValue(options, optionName);
          result.put(CommonStringUtils.capitalize(optionName), value);

          if (!FORMATTING_OPTIONS_WITHOUT_VALUE.contains(optionName)) {

            // The extra one skips the separator after the value; for example, "',' null ''" with
            // value "','" leaves "null ''". Math.min stops an overrun when the value ends the
            // text.
            options = options.substring(Math.min(value.length() + 1, options.length())).trim();
          }
        }
      }
      if (!foundOption) {
        // The whole leftover text is kept only when nothing was parsed; otherwise the parsed
        // options are returned as they are.
        if (result.isEmpty()) {
          result.put(FORMATTING_OPTIONS, options);
        }

          return result;
      }
    }
    return result;
  }

  /**
   * Flag options carry no value in the text, so they get the constant "On". A name in none of the
   * three sets throws IllegalArgumentException.
   */
  private static String getOptionValue(String options, String optionName) {
    String value;
    if (FORMATTING_OPTIONS_WITHOUT_VALUE.contains(optionName)) {
      value = "On";
    } else if (FORMATTING_OPTIONS_WITH_QUOTED_VALUE.contains(optionName)) {
      value = getNextQuotedValue(options);
    } else if (FORMATTING_OPTIONS_WITH_ARRAY_VALUES.contains(optionName)) {
      value = getNextArrayValues(options);
    } else {
      throw new IllegalArgumentException(String.format("Unmapped option name %s", optionName));
    }
    return value;
  }

  /**
   * Returns the text from the first single quote through the quote that closes it, quotes
   * included. Any characters before the first quote are not copied.
   */
  private static String getNextQuotedValue(String options) {
    StringBuilder result = new StringBuilder();
    boolean foundQuote = false;
    boolean shouldSkipQuote = false;
    for (int position = 0; position < options.length(); position++) {
      if (foundQuote || options.charAt(position) == '\'') {
        result.append(options.charAt(position));
      }
      if (options.charAt(position) == '\\') {
        shouldSkipQuote = true;
      }
      if (options.charAt(position) == '\'' && !shouldSkipQuote) {
        if (foundQuote) {
          return result.toString();
        }
        foundQuote = true;
      }
      shouldSkipQuote = false;
    }

    // we pass this check in case of the last quoted value in a 'with' clause
    if (result.length() > 0 && result.charAt(result.length() - 1) == '\'') {
      return result.toString();
    }
    // This is reached only when no quote was found at all, so the value is missing.
    throw new IllegalArgumentException(String.format("Not found quoted value %s", options));
  }

  /**
   * Returns the text up to the first space, for example "a,b header" gives "a,b". It returns the
   * whole text when there is no space.
   */
  private static String getNextArrayValues(String options) {
    StringBuilder stringBuilder = new StringBuilder();
    for (int position = 0; position < options.length(); position++) {
      if (options.charAt(position) == ' ') {
        return stringBuilder.toString();
      }
      stringBuilder.append(options.charAt(position));
    }
    return stringBuilder.toString();
  }

}
