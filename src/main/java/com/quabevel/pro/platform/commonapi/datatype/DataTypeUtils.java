/*
 * Classifies JDBC type names, maps the text markers "infinity" and "-infinity" to extreme
 * Timestamp and Date values and back, and formats or compares DataType values. The type checks are
 * membership tests on sets built by DataTypeParser. defaultFormatDataType adds the output of
 * defaultFormatDataTypeParameters to the type name. compareTypes orders by name, then precision,
 * then scale, with null sorting first at every level.
 */
package com.quabevel.pro.platform.commonapi.datatype;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.sql.JDBCType;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class DataTypeUtils {
  /**
   * Each set holds the JDBC names in upper and lower case only, so "integer" and "INTEGER" match
   * but "Integer" does not; FLOAT, REAL, DOUBLE, NUMERIC and DECIMAL are in both the numeric and
   * the fractional set.
   */
  private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(
    JDBCType.BIT.getName(),
    JDBCType.TINYINT.getName(),
    JDBCType.SMALLINT.getName(),
    JDBCType.INTEGER.getName(),
    JDBCType.BIGINT.getName(),
    JDBCType.FLOAT.getName(),
    JDBCType.REAL.getName(),
    JDBCType.DOUBLE.getName(),
    JDBCType.NUMERIC.getName(),
    JDBCType.DECIMAL.getName());

  private static final Set<String> TYPES_FRACTIONAL = DataTypeParser.getUpAndLowCasesSet(
      JDBCType.FLOAT.getName(),
      JDBCType.REAL.getName(),
      JDBCType.DOUBLE.getName(),
      JDBCType.NUMERIC.getName(),
      JDBCType.DECIMAL.getName());

  private static final Set<String> TYPES_CHARACTER_LOB =
      DataTypeParser.getUpAndLowCasesSet(JDBCType.CLOB.getName(), JDBCType.NCLOB.getName());

  private static final Set<String> TYPES_DATE =
      DataTypeParser.getUpAndLowCasesSet(JDBCType.DATE.getName());

  private static final Set<String> TYPES_BLOB =
      DataTypeParser.getUpAndLowCasesSet(JDBCType.BLOB.getName());

  private static final Set<String> TYPES_BOOLEAN =
      DataTypeParser.getUpAndLowCasesSet(JDBCType.BOOLEAN.getName());

  public static final String INFINITY = "infinity";
  public static final String MINUS_INFINITY = "-infinity";
  public static final String NAN = "nan";

  /**
   * Timestamps or dates at Long.MIN_VALUE and Long.MAX_VALUE milliseconds are what the infinity
   * getters return for "-infinity" and "infinity".
   */
  public static final Timestamp TIMESTAMP_MIN_VALUE = new Timestamp(Long.MIN_VALUE);
  public static final Timestamp TIMESTAMP_MAX_VALUE = new Timestamp(Long.MAX_VALUE);

  public static final Date DATE_MIN_VALUE = new Date(Long.MIN_VALUE);
  public static final Date DATE_MAX_VALUE = new Date(Long.MAX_VALUE);

  private DataTypeUtils() {
    // utility class
  }

  public static boolean isNumeric(String jdbcDataType) {
    return TYPES_NUMERIC.contains(jdbcDataType);
  }

  public static boolean isBoolean(String jdbcDataType) {
    return TYPES_BOOLEAN.contains(jdbcDataType);
  }

  public static boolean isDate(String jdbcDataType) {
    return TYPES_DATE.contains(jdbcDataType);
  }

  public static boolean isFractional(String jdbcDataType) {
    return TYPES_FRACTIONAL.contains(jdbcDataType);
  }

  public static boolean isCharacterLob(String jdbcDataType) {
    return TYPES_CHARACTER_LOB.contains(jdbcDataType);
  }

  public static boolean isBlob(String jdbcDataType) {
    return TYPES_BLOB.contains(jdbcDataType);
  }

  /**
   * JDBCType.valueOf matches constant names exactly, so "INTEGER" gives true and "integer" gives
   * false; the IllegalArgumentException for an unknown name becomes false.
   */
  public static boolean isJDBCType(String jdbcDataType) {
    try {
      JDBCType.valueOf(jdbcDataType);
      return true;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  public static boolean isInfinityStringValue(String value) {
    return INFINITY.equalsIgnoreCase(value);
  }

  public static boolean isNegativeInfinityStringValue(String value) {
    return MINUS_INFINITY.equalsIgnoreCase(value);
  }

  public static boolean isNaNStringValue(String value) {
    return NAN.equalsIgnoreCase(value);
  }

  public static Timestamp getTimestampInfinityValue(String value) {
    // A null result covers null or empty input and any text other than the two infinity spellings,
    // "nan" included.
    if (!CommonStringUtils.isNullOrEmpty(value)) {
      if (isInfinityStringValue(value)) {
        return TIMESTAMP_MAX_VALUE;
      } else if (isNegativeInfinityStringValue(value)) {
        return TIMESTAMP_MIN_VALUE;
      }
    }

    return null;
  }

  public static Date getDateInfinityValue(String value) {
    if (!CommonStringUtils.isNullOrEmpty(value)) {
      if (isInfinityStringValue(value)) {
        return DATE_MAX_VALUE;
      } else if (isNegativeInfinityStringValue(value)) {
        return DATE_MIN_VALUE;
      }
    }

    return null;
  }

  /**
   * Null becomes "", LocalDate.MIN and LocalDateTime.MIN become "-infinity", their MAX values
   * become "infinity", and every other value uses its own toString.
   */
  public static String toString(Object value) {
    String result;

    if (value == null) {
      result = "";
    } else if (Objects.equals(LocalDateTime.MIN, value)
               || Objects.equals(LocalDate.MIN, value)) {
      result = DataTypeUtils.MINUS_INFINITY;
    } else if (Objects.equals(LocalDateTime.MAX, value)
               || Objects.equals(LocalDate.MAX, value)) {
      result = DataTypeUtils.INFINITY;
    } else {
      result = value.toString();
    }

    return result;
  }

  /**
   * Returns a list of complex data types names sorted from largest to smallest.
   * Use this method to parse SQL that may contain complex types names.
   *
   * @param types A list of data types.
   * @return A sorted list of complex data type names.
   */
  public static List<String> getComplexTypeNamesSortedByLengthDesc(List<DataTypeDescription> types) {
    // Keeps the names and aliases that contain a space, duplicates included. Putting longer names
    // first lets a parser try "TIMESTAMP WITH TIME ZONE" before a shorter multi-word name that is
    // its prefix. Because sorted is stable, names of equal length keep stream order, with names
    // before aliases.
    return Stream.concat(
            types.stream()
                    .map(DataTypeDescription::getName)
                    .filter(name -> name.contains(" ")),
            types.stream()
                    .flatMap(t -> t.getAliases().stream())
                    .filter(t -> t.contains(" "))
            )
            .sorted((s1, s2) -> s2.length() - s1.length())
            .collect(Collectors.toList());
  }

  public static Set<String> expandWithAliases(DataTypeDescription... dataTypes) {
    return expandWithAliases(Stream.of(dataTypes).toList());
  }

  public static Set<String> expandWithAliases(Collection<DataTypeDescription> dataTypes) {
    // Each description adds its name and all its aliases to one set, where repeated spellings
    // collapse; toUnmodifiableSet throws NullPointerException for a null element.
    return dataTypes.stream().flatMap(dt -> {
      List<String> allNames = new ArrayList<>(dt.getAliases());
      allNames.add(0, dt.getName());
      return allNames.stream();
    }).collect(Collectors.toUnmodifiableSet());
  }

  public static String formatDate(LocalDate date) {
    return date.format(DateTimeFormatter.ISO_LOCAL_DATE);
  }

  public static String defaultFormatDataType(DataType dataType) {
    // The default precision formatter runs only when precision is non-null and non-zero, so its
    // toString never receives null.
    return defaultFormatDataType(dataType, dt -> dt.getPrecision().toString());
  }

  public static String defaultFormatDataType(DataType dataType, Function<DataType, String> formatPrecision) {
    return String.format("%s%s", dataType.getName(), defaultFormatDataTypeParameters(dataType, formatPrecision));
  }

  public static String defaultFormatDataTypeParameters(DataType dataType) {
    return defaultFormatDataTypeParameters(dataType, dt -> dt.getPrecision().toString());
  }

  public static String defaultFormatDataTypeParameters(DataType dataType, Function<DataType, String> formatPrecision) {
    // A precision of 0 counts as absent; a scale of 0 does not. Precision 10 with scale 2 gives
    // "(10,2)", null precision with scale 3 gives "(3)", and precision 0 with null scale gives "".
    boolean precisionPresent = dataType.getPrecision() != null && dataType.getPrecision() != 0L;
    boolean scalePresent = dataType.getScale() != null;
    String result = "";

    if (precisionPresent || scalePresent) {
      String precision = precisionPresent ? formatPrecision.apply(dataType) : "";
      String separator =  (precisionPresent && scalePresent) ? "," : "";
      String scale = scalePresent ? dataType.getScale().toString() : "";
      result = String.format("(%s%s%s)", precision, separator, scale);
    }

    return result;
  }

  /**
   * For example, two types with equal names and precisions null and 5 compare as -1, because null
   * sorts first.
   */
  public static int compareTypes(DataType type1, DataType type2) {
    if (type1 == null) {
      return (type2 == null) ? 0 : -1;
    }

    if (type2 == null) {
      return 1;
    }

    int result = CommonStringUtils.compareCaseInsensitiveThenSensitive(type1.getName(), type2.getName());

    if ( result == 0 ) {
      result = compareLongValue(type1.getPrecision(), type2.getPrecision());

      if ( result == 0 ) {
        result = compareIntegerValue(type1.getScale(), type2.getScale());
      }
    }

    return result;
  }

  private static int compareIntegerValue(final Integer value1, final Integer value2) {
    if (value1 == null) {
      return (value2 == null) ? 0 : -1;
    }
    if (value2 == null) {
      return 1;
    }

    return value1.intValue() - value2.intValue();
  }

  private static Integer compareLongValue(final Long value1, final Long value2) {
    if (value1 == null) {
      return (value2 == null) ? 0 : -1;
    }
    if (value2 == null) {
      return 1;
    }
    // Explicit comparisons return only -1, 0 or 1, without subtracting two longs.
    if (value1 > value2) {
      return 1;
    }
    if (value1 < value2) {
      return -1;
    }
    return 0;
  }
}
