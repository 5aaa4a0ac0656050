/*
 * Normalizes and parses loose values: blank strings and zero integers become null, and numeric
 * parsing returns null instead of throwing. countDecimalPlaces reads a number's decimal places
 * from its toString form, including scientific notation. The other methods are null-tolerant
 * helpers for collections, maps, trimming and copying timestamps.
 */
package com.quabevel.pro.common.utils;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

public final class ValueUtils {

  private ValueUtils() {

  }

  public static String normalizeField(String value) {
    return CommonStringUtils.isNullOrEmpty(value) ? null : value;
  }

  public static boolean normalizedValuesEqual(String value1, String value2) {
    return Objects.equals(normalizeValue(value1), normalizeValue(value2));
  }

  public static String normalizeValue(String value) {
    if (value == null) {
      return null;
    }
    // Trimming first means whitespace-only input such as "  " becomes null, and " a " becomes "a".
    String result = value.trim();
    if (result.isEmpty()) {
      return null;
    }
    return result;
  }

  public static Object normalizeValue(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof String) {
      // Strings go through the String overload so that trimming and blank-to-null apply; other
      // types pass through unchanged.
      return normalizeValue((String)value);
    }
    return value;
  }

  public static Integer normalizeIntegerValue(Integer value) {
    // Zero counts as absent, so 0 and null both map to null.
    if (value == null || value == 0) {
      return null;
    } else {
      return value;
    }
  }

  public static Integer tryParseInteger(String value) {
    try {
      // Integer.parseInt also throws NumberFormatException for null, so null input yields null as
      // well.
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public static Long tryParseLong(String value) {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  public static int countDecimalPlaces(Object object) {
    if (object == null) {
      return 0;
    }

    var s = object.toString();
    // Only an uppercase E is looked for, which is the exponent form Double.toString produces, as
    // in 1.5E-5.
    int ePos = s.indexOf('E');
    if (ePos != -1) {
      return countDecimalPlacesInENotation(s, ePos);
    }

    int pointIndex = s.indexOf('.');
    // Every character after the point is counted, so a string form of "2.50" gives 2 while the
    // Double 2.5 gives 1.
    return pointIndex == -1 ? 0 : s.length() - pointIndex - 1;
  }

  private static int countDecimalPlacesInENotation(String number, int eIndex) {
    // A negative exponent adds places and a positive one removes them: "1.25E-3" has 2 fraction
    // digits and power -3, giving 5 (0.00125), while "1.5E3" gives 1 - 3, which is clamped to 0.
    int power = Integer.parseInt(number.substring(eIndex + 1));

    int pointIndex = number.indexOf('.');
    int decimalDigits = pointIndex != -1 ? eIndex - pointIndex - 1 : 0;

    // a zero right before the exponent (e.g. 1.0E10) is not counted as a decimal digit
    if (decimalDigits > 0 && number.charAt(eIndex - 1) == '0') {
      decimalDigits--;
    }
    decimalDigits -= power;
    return decimalDigits < 0 ? 0 : decimalDigits;
  }

  public static String getKeyValueFormattedString(Object key, Object value) {
    return String.format("%s: %s", key, value);
  }

  public static Object trimValue(Object value) {
    if (value instanceof String) {
      return ((String) value).trim();
    }
    return value;
  }

  public static boolean isNullOrEmpty(Collection values) {
    return values == null || values.isEmpty();
  }

  public static boolean isFilled(Collection values) {
    return !isNullOrEmpty(values);
  }

  public static boolean isNullOrEmpty(Map values) {
    return values == null || values.isEmpty();
  }

  public static boolean isFilled(Map values) {
    return !isNullOrEmpty(values);
  }

  public static Timestamp cloneTimestamp(Timestamp value) {
    // clone returns a separate Timestamp object, so a caller that changes the copy does not alter
    // the original.
    return value == null ? null : (Timestamp) value.clone();
  }
}
