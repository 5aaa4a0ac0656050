/*
 * Turns one Snowflake routine catalog row into one routine record per overload. decodeOverloads
 * reads the name, description and flags, then cuts the "arguments" text into one string per
 * overload. decodeOverload splits each string into its argument list and return type. getArguments
 * parses the argument types and numbers them from 1, and getArgument strips the optional-parameter
 * markers from each type.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.routine;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeRoutineProperties;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergSnowflakeValueReader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Unpacks procedure/function overloads
 */
public final class IcebergRoutineOverloadDecoder {

  /**
   * Divides an overload's argument list from its return type once the leading "NAME(" is gone, as
   * in "NUMBER) RETURN NUMBER".
   */
  private static final String RESULT_SPLITTER = ") RETURN ";

  /**
   * The type parser can leave this on a type that comes just before an optional one, as in "NUMBER
   * [".
   */
  private static final String BEFORE_OPTIONAL_PARAMETER_AFTER_PREVIOUS_REGULAR_PARAMETER = " [";
  private static final String BEFORE_OPTIONAL_FIRST_PARAMETER = "[";
  private static final String AFTER_OPTIONAL_PARAMETER = "]";
  /**
   * A second way of marking an optional argument, as a prefix like "DEFAULT NUMBER", checked only
   * when no "]" is found.
   */
  private static final String NEW_OPTIONAL_MARKER = "DEFAULT ";

  private IcebergRoutineOverloadDecoder() {}

  public static List<IcebergSnowflakeRoutineInfo> decodeOverloads(
      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    String unquotedName = (String) row.getByName("name");
    String description = (String) row.getByName("description");
    // Keeps both the quoted and the raw name, so the prefix below can match the raw text.
    DbObjectName routineName = new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
    IcebergSnowflakeRoutineProperties routineProperties =
        new IcebergSnowflakeRoutineProperties(
            IcebergSnowflakeValueReader.isTrue((String) row.getByName("is_builtin")),
            IcebergSnowflakeValueReader.isTrue((String) row.getByName("is_secure")),
            IcebergSnowflakeValueReader.isTrue((String) row.getByName("is_ansi")),
            IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "created_on"));

    String overloads = (String) row.getByName("arguments");
    // With no overload text, one record is returned with no arguments, a null result type and the
    // bare name as id.
    if (CommonStringUtils.isBlank(overloads)) {
      return List.of(
          new IcebergSnowflakeRoutineInfo(
              routineName.getName(),
              routineName,
              List.of(),
              null,
              routineProperties,
              description));
    }
    // Overloads are listed as "NAME(...) RETURN ..., NAME(...) RETURN ..."
    String overloadPrefix = String.format("%s(", routineName.getUnquotedName());
    // For example, with name FOO and "FOO(NUMBER) RETURN NUMBER, FOO(VARCHAR) RETURN VARCHAR",
    // cutting "FOO(" and splitting on ", FOO(" gives "NUMBER) RETURN NUMBER" and "VARCHAR) RETURN
    // VARCHAR".
    return Stream.of(
            overloads
                .substring(overloadPrefix.length())
                .split(Pattern.quote(", " + overloadPrefix)))
        .map(o -> decodeOverload(o, routineName, routineProperties, description, quoter))
        .toList();
  }

  private static IcebergSnowflakeRoutineInfo decodeOverload(
      String overload,
      DbObjectName routineName,
      IcebergSnowflakeRoutineProperties properties,
      String description,
      SqlQuoter quoter) {
    // "NUMBER) RETURN NUMBER" splits into "NUMBER" and "NUMBER". The second part becomes the
    // result type.
    String[] argumentsAndResult = overload.split(Pattern.quote(RESULT_SPLITTER));
    List<IcebergSnowflakeRoutineArgumentInfo> arguments =
        getArguments(argumentsAndResult[0], quoter);
    // The formatted argument types, like "(NUMBER, VARCHAR)", are added to the name to give each
    // overload of one name its own id.
    String args =
        arguments.stream()
            .map(a -> DataTypeUtils.defaultFormatDataType(a.dataType()))
            .collect(Collectors.joining(", ", "(", ")"));
    return new IcebergSnowflakeRoutineInfo(
        String.format("%s%s", routineName, args),
        routineName,
        arguments,
        argumentsAndResult[1],
        properties,
        description);
  }

  private static List<IcebergSnowflakeRoutineArgumentInfo> getArguments(
      String argumentTypes, SqlQuoter quoter) {
    List<BaseDataType> dataTypes =
        new IcebergSnowflakeTypeListParser(argumentTypes, quoter).parseTypes();
    // Incremented before use, so positions start at 1.
    int position = 0;
    List<IcebergSnowflakeRoutineArgumentInfo> arguments = new ArrayList<>();
    for (BaseDataType dataType : dataTypes) {
      position++;
      arguments.add(getArgument(dataType, quoter, position));
    }
    return arguments;
  }

  private static IcebergSnowflakeRoutineArgumentInfo getArgument(
      BaseDataType fullType, SqlQuoter quoter, int position) {
    String type = fullType.getName();
    if (type.endsWith(BEFORE_OPTIONAL_PARAMETER_AFTER_PREVIOUS_REGULAR_PARAMETER)) {
      type =
          type.substring(
              0, type.length() - BEFORE_OPTIONAL_PARAMETER_AFTER_PREVIOUS_REGULAR_PARAMETER.length());
    }

    // "[VARCHAR]" (optional first argument) and "VARCHAR]" both become "VARCHAR" marked optional.
    boolean optional = type.endsWith(AFTER_OPTIONAL_PARAMETER);
    if (optional) {
      if (type.startsWith(BEFORE_OPTIONAL_FIRST_PARAMETER)) {
        type = type.substring(BEFORE_OPTIONAL_FIRST_PARAMETER.length());
      }
      type = type.substring(0, type.length() - AFTER_OPTIONAL_PARAMETER.length());
    } else if (type.startsWith(NEW_OPTIONAL_MARKER)) {
      optional = true;
      type = type.substring(NEW_OPTIONAL_MARKER.length());
    }

    // The parsed type is kept when no marker was stripped. Otherwise the cleaned text is parsed
    // again.
    return new IcebergSnowflakeRoutineArgumentInfo(
        type.equals(fullType.getName()) ? fullType : SnowflakeDataTypes.parseDataType(type, quoter),
        position,
        optional);
  }
}
