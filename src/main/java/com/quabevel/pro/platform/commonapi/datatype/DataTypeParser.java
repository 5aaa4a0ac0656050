/*
 * Recognises textual boolean spellings and builds sets of names in several letter cases. isTrue
 * and isFalse compare the input, ignoring case, against six fixed spellings each, and isBoolean
 * accepts either. The getUpAndLowCasesSet overloads all lead into the Collection version, which
 * returns each name in upper case, in lower case and as given, so later lookups can use exact set
 * membership.
 */
package com.quabevel.pro.platform.commonapi.datatype;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public final class DataTypeParser {
  public static final String ONE = "1";
  public static final String ZERO = "0";

  private static final List<String> VALUES_TRUE = List.of("true", ONE, "yes", "y", "t", "on");
  private static final List<String> VALUES_FALSE = List.of("false", ZERO, "no", "n", "f", "off");

  private DataTypeParser() {
    // utility class
  }

  public static boolean isTrue(@Nonnull final String value) {
    return contains(VALUES_TRUE, value);
  }

  public static boolean isFalse(@Nonnull final String value) {
    return contains(VALUES_FALSE, value);
  }

  public static boolean isBoolean(@Nonnull final String value) {
    return isTrue(value) || isFalse(value);
  }

  private static boolean contains(List<String> values, @Nonnull final String value) {
    for (int v = 0; v < values.size(); v++) {
      // equalsIgnoreCase lets "YES" and "On" match, but padding is not trimmed, so " true" is
      // neither true nor false.
      if (values.get(v).equalsIgnoreCase(value)) {
        return true;
      }
    }

    return false;
  }

  public static Set<String> getUpAndLowCasesSet(String... originals) {
    return getUpAndLowCasesSet(Stream.of(originals).collect(Collectors.toSet()));
  }

  public static Set<String> getUpAndLowCasesSet(Collection<String> originals) {
    // Locale.ENGLISH keeps the case mapping the same whatever the default locale is; for example
    // "Int" gives {"INT", "int", "Int"}, and repeated spellings collapse in the set.
    return Stream
        .of(originals.stream().map(v -> v.toUpperCase(Locale.ENGLISH)),
            originals.stream().map(v -> v.toLowerCase(Locale.ENGLISH)),
            originals.stream())
        .flatMap(Function.identity())
        .collect(Collectors.toSet());
  }

  /**
   * Flattens all the collections into one list, then delegates to the Collection overload above.
   */
  public static Set<String> getUpAndLowCasesSet(Collection<String>... originalCollections) {
    return getUpAndLowCasesSet(Arrays.stream(originalCollections)
        .flatMap(Collection::stream)
        .toList());
  }
}
