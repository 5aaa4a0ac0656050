/*
 * Turns the :schema entry of a recordset block's metadata map into a RecordsetSchema, and reports
 * each malformed part as a QuabevelScriptException positioned at the offending node. fromMap reads
 * the :columns list and hands each element to resolveRecordsetSchemaField. That method reads the
 * name, description and nullable flag, then passes the :type string through resolveFieldType and
 * parseTypeString. parseTypeString splits an optional parenthesised parameter list off the base
 * type name and dispatches to the decimal parser or the scale-only parser by type. Columns are
 * collected in declaration order, and the validation mode is resolved only after every column has
 * been accepted.
 */
package com.quabevel.script.core.lang.runtime.meta.block;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.RecordsetSchema;
import com.quabevel.script.api.execution.RecordsetSchema.RecordsetSchemaField;
import com.quabevel.script.api.execution.RecordsetSchema.RecordsetSchemaType;
import com.quabevel.script.api.execution.RecordsetSchema.ValidationMode;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Resolver for .recordset block :schema descriptors.
 *
 * <p>The schema is declared as a map with a required {@code :columns} list of field maps. Each
 * field map requires {@code :name} and {@code :type}, and supports optional {@code :description}
 * and {@code :nullable} (defaults to true). Optional {@code :validation} sets the validation mode,
 * {@code lenient} by default.
 *
 * <p>Supported types (matched case-insensitively): {@code bool}, {@code int}, {@code float},
 * {@code decimal}, {@code string}, {@code binary}, {@code date}, {@code time}, {@code timestamp}.
 *
 * <p>Types with parameters:
 * <ul>
 *   <li>{@code decimal(precision)} or {@code decimal(precision, scale)} - precision defines the max
 *       number of digits (&gt;0). Optional scale (&ge;0, not greater than precision).
 *   <li>{@code time(scale)} and {@code timestamp(scale)} - scale represents fractional-second
 *       precision (&ge;0).
 * </ul>
 */
final class RecordsetSchemaResolver {
  /**
   * Keys are written with their leading colon and turned into lookup keys through
   * RuntimeKeyword.key before each map access.
   */
  public static final String COLUMNS_KEY = ":columns";
  public static final String VALIDATION_KEY = ":validation";

  public static final String FIELD_NAME_KEY = ":name";
  public static final String FIELD_DESCRIPTION_KEY = ":description";
  public static final String FIELD_TYPE_KEY = ":type";
  public static final String FIELD_NULLABLE_KEY = ":nullable";

  /**
   * Context name used in error messages for per-column values, and passed to keyToName when a
   * column element is not a map.
   */
  public static final String FIELD = "field";

  private static final int MAX_DECIMAL_PARAMS = 2;

  private RecordsetSchemaResolver() {}

  /**
   * Takes the error position factory from the evaluator and otherwise behaves exactly like the
   * factory overload.
   */
  static Optional<RecordsetSchema> fromMap(Evaluator evaluator, RuntimeMap map) {
    return fromMap(evaluator.errorPositionFactory(), map);
  }

  /**
   * Returns empty when the block map has no :schema key; otherwise it returns a complete schema or
   * throws. The :schema value must be a map, its :columns key is mandatory, and the :columns value
   * must be a list.
   */
  static Optional<RecordsetSchema> fromMap(
      ErrorPositionFactory errorPositionFactory, RuntimeMap map) {
    return map.get(RuntimeKeyword.key(":schema"))
        .map(
            val -> {
              if (val instanceof RuntimeMap schemaMap) {
                var columnsVal =
                    (RuntimeObject)
                        schemaMap
                            .get(RuntimeKeyword.key(COLUMNS_KEY))
                            .orElseThrow(
                                () ->
                                    new QuabevelScriptException(
                                        "columns key must be present in schema",
                                        errorPositionFactory.forNode(schemaMap.getOrigin())));
                if (columnsVal instanceof RuntimeList columnsList) {
                  var fields = new LinkedHashMap<String, RecordsetSchemaField>();
                  // The LinkedHashMap keeps columns in declaration order. putIfAbsent returns the
                  // earlier field when a name repeats, so the error points at the second
                  // occurrence. Names are compared exactly, so "id" and "ID" are two distinct
                  // columns.
                  for (RuntimeObject element : columnsList.getValues()) {
                    var field = resolveRecordsetSchemaField(errorPositionFactory, element);
                    // fail if duplicate
                    RecordsetSchemaField prev;
                    if ((prev = fields.putIfAbsent(field.name(), field)) != null) {
                      throw new QuabevelScriptException(
                          Messages.getDuplicateColumnNameMessage(field.name()),
                          errorPositionFactory.forNode(element.getOrigin()));
                    }
                  }
                  // :validation is read only after all columns resolved, so a bad column is
                  // reported before a bad validation value.
                  return new RecordsetSchema(
                      fields, resolveValidationMode(errorPositionFactory, schemaMap));
                }
                throw new QuabevelScriptException(
                    Messages.getColumnsNotListMessage(columnsVal.typeName()),
                    errorPositionFactory.forNode(columnsVal.getOrigin()));
              }
              throw new QuabevelScriptException(
                  Messages.getUnsupportedMetadataValueMessage(
                      val.typeName(), MetadataUtil.keyToName(":schema")),
                  errorPositionFactory.forNode(val.getOrigin()));
            });
  }

  /**
   * An absent :validation yields LENIENT. A present value must resolve to a string and is
   * upper-cased with Locale.ENGLISH, so matching ignores case regardless of the default locale. A
   * name with no matching enum constant is rethrown as a script error located at the value.
   */
  private static ValidationMode resolveValidationMode(
      ErrorPositionFactory errorPositionFactory, RuntimeMap schemaMap) {
    return schemaMap
        .get(RuntimeKeyword.key(VALIDATION_KEY))
        .map(
            val -> {
              String mode =
                  MetadataUtil.resolveStringMetadata(
                      errorPositionFactory, val, VALIDATION_KEY, ":schema");
              try {
                return ValidationMode.valueOf(mode.toUpperCase(Locale.ENGLISH));
              } catch (IllegalArgumentException ex) {
                throw new QuabevelScriptException(
                    Messages.getUnsupportedValidationModeMessage(mode),
                    ex,
                    errorPositionFactory.forNode(val.getOrigin()));
              }
            })
        .orElse(ValidationMode.LENIENT);
  }

  /**
   * Each column entry must be a map; anything else fails with an unsupported-value error for the
   * field context. Name and type are mandatory, description is null when absent, and nullable is
   * true when its key is missing.
   */
  private static RecordsetSchemaField resolveRecordsetSchemaField(
      ErrorPositionFactory errorPositionFactory, RuntimeObject o) {
    if (o instanceof RuntimeMap fieldMap) {
      String name =
          fieldMap
              .get(RuntimeKeyword.key(FIELD_NAME_KEY))
              .map(
                  val ->
                      MetadataUtil.resolveStringMetadata(
                          errorPositionFactory, val, FIELD_NAME_KEY, FIELD))
              .orElseThrow(
                  () ->
                      MetadataUtil.mandatoryKeyError(
                          errorPositionFactory, fieldMap.getOrigin(), FIELD_NAME_KEY));

      String description =
          fieldMap
              .get(RuntimeKeyword.key(FIELD_DESCRIPTION_KEY))
              .map(
                  val ->
                      MetadataUtil.resolveStringMetadata(
                          errorPositionFactory, val, FIELD_DESCRIPTION_KEY, FIELD))
              .orElse(null);

      Boolean nullable =
          fieldMap
              .get(RuntimeKeyword.key(FIELD_NULLABLE_KEY))
              .map(
                  val ->
                      MetadataUtil.resolveBooleanMetadata(
                          errorPositionFactory, val, FIELD_NULLABLE_KEY, FIELD))
              .orElse(true);

      // resolve type and parameters
      FieldTypeWithParams typeWithParams = resolveFieldType(errorPositionFactory, fieldMap);

      return new RecordsetSchemaField(
          name,
          description,
          typeWithParams.type(),
          typeWithParams.precision(),
          typeWithParams.scale(),
          nullable);
    }
    throw new QuabevelScriptException(
        Messages.getUnsupportedMetadataValueMessage(o.typeName(), MetadataUtil.keyToName(FIELD)),
        errorPositionFactory.forNode(o.getOrigin()));
  }

  /**
   * Precision is set only for a parameterised decimal, and scale only when given for decimal, time
   * or timestamp. Both stay null for a plain type name.
   */
  private record FieldTypeWithParams(
      RecordsetSchemaType type, @Nullable Long precision, @Nullable Integer scale) {}

  /**
   * Resolve the type string to a {@link RecordsetSchemaType} and its parameters. It allows:
   *
   * <ul>
   *   <li>simple type e.g: {@code string}
   *   <li>{@code decimal} with optional precision and scale in parentheses separated by comma:
   *       {@code decimal(p, s)}
   *   <li>{@code time} and {@code timestamp} with optional scale in parentheses: {@code time(s)}
   * </ul>
   */
  private static FieldTypeWithParams resolveFieldType(
      ErrorPositionFactory errorPositionFactory, RuntimeMap map) {
    // A missing :type raises the mandatory-key error at the column map. A present value must be a
    // string, and its own node is used as the position for every parse error.
    return map.get(RuntimeKeyword.key(FIELD_TYPE_KEY))
        .map(
            val -> {
              String typeString =
                  MetadataUtil.resolveStringMetadata(
                      errorPositionFactory, val, FIELD_TYPE_KEY, FIELD);
              return parseTypeString(errorPositionFactory, val, typeString);
            })
        .orElseThrow(
            () ->
                MetadataUtil.mandatoryKeyError(
                    errorPositionFactory, map.getOrigin(), FIELD_TYPE_KEY));
  }

  /**
   * Without '(' the whole string is the type name. Otherwise the trimmed text before '(' must name
   * a known type before the closing parenthesis is checked, so "foo(3" reports an unsupported type
   * rather than a missing parenthesis. Example: "decimal(10, 2)" has '(' at index 7, base
   * "decimal" and parameters "10, 2", which split into "10" and " 2" and give precision 10 and
   * scale 2.
   */
  private static FieldTypeWithParams parseTypeString(
      ErrorPositionFactory errorPositionFactory, RuntimeObject origin, String typeString) {
    int openParenIndex = typeString.indexOf('(');

    if (openParenIndex == -1) {
      return parseSimpleType(errorPositionFactory, origin, typeString);
    }

    String baseTypeName = typeString.substring(0, openParenIndex).trim();
    RecordsetSchemaType type = parseEnumType(errorPositionFactory, origin, baseTypeName);

    // Only a trailing ')' is required; the parameter text is everything between the first '(' and
    // the last character.
    if (!typeString.endsWith(")")) {
      throw new QuabevelScriptException(
          Messages.getMissingClosingParenthesisMessage(typeString),
          errorPositionFactory.forNode(origin.getOrigin()));
    }

    String paramsString = typeString.substring(openParenIndex + 1, typeString.length() - 1).trim();

    // Example: "time()" or "time(  )" leaves an empty string after trimming and is rejected here.
    if (paramsString.isEmpty()) {
      throw new QuabevelScriptException(
          Messages.getEmptyTypeParametersMessage(typeString),
          errorPositionFactory.forNode(origin.getOrigin()));
    }

    // The -1 limit keeps trailing empty pieces, so "decimal(5,)" splits into "5" and "". It is
    // then rejected as an empty parameter instead of being read as decimal(5).
    String[] params = paramsString.split(",", -1);
    if (Arrays.stream(params).anyMatch(String::isBlank)) {
      throw new QuabevelScriptException(
          Messages.getEmptyTypeParametersMessage(typeString),
          errorPositionFactory.forNode(origin.getOrigin()));
    }

    // Only decimal, time and timestamp accept parameters; any other type written with parentheses,
    // e.g. "int(4)", fails in the last branch.
    return switch (type) {
      case DECIMAL -> parseDecimalParams(errorPositionFactory, origin, typeString, params);
      case TIME, TIMESTAMP ->
          parseScaleOnlyParams(errorPositionFactory, origin, typeString, type, params);
      case BOOL, INT, FLOAT, STRING, BINARY, DATE ->
          throw new QuabevelScriptException(
              Messages.getTypeDoesNotSupportParametersMessage(type.name()),
              errorPositionFactory.forNode(origin.getOrigin()));
    };
  }

  private static FieldTypeWithParams parseSimpleType(
      ErrorPositionFactory errorPositionFactory, RuntimeObject origin, String typeString) {
    RecordsetSchemaType type = parseEnumType(errorPositionFactory, origin, typeString);
    return new FieldTypeWithParams(type, null, null);
  }

  /**
   * Lookup ignores case, so "Timestamp" and "TIMESTAMP" both resolve to TIMESTAMP. An unknown name
   * becomes an unsupported-field-type error at the type value.
   */
  private static RecordsetSchemaType parseEnumType(
      ErrorPositionFactory errorPositionFactory, RuntimeObject origin, String typeName) {
    try {
      return RecordsetSchemaType.valueOf(typeName.toUpperCase(Locale.ENGLISH));
    } catch (IllegalArgumentException ex) {
      throw new QuabevelScriptException(
          Messages.getUnsupportedFieldTypeMessage(typeName),
          ex,
          errorPositionFactory.forNode(origin.getOrigin()));
    }
  }

  /**
   * Accepts one or two parameters: precision is parsed as a long and must be positive, and scale
   * is parsed as an int between 0 and precision inclusive. For example, "decimal(8)" gives
   * precision 8 and a null scale, "decimal(3, 4)" fails because scale exceeds precision, and
   * "decimal(1,2,3)" fails with three parameters.
   */
  private static FieldTypeWithParams parseDecimalParams(
      ErrorPositionFactory errorPositionFactory,
      RuntimeObject origin,
      String typeString,
      String[] params) {
    if (params.length > 2) {
      throw new QuabevelScriptException(
          Messages.getDecimalTooManyParametersMessage(params.length, typeString),
          errorPositionFactory.forNode(origin.getOrigin()));
    }
    try {
      long precision = Long.parseLong(params[0].trim());
      if (precision <= 0) {
        throw new QuabevelScriptException(
            Messages.getDecimalPrecisionMustBePositiveMessage(precision, typeString),
            errorPositionFactory.forNode(origin.getOrigin()));
      }
      @Nullable Integer scale = null;
      if (params.length == 2) {
        scale = Integer.parseInt(params[1].trim());
        if (scale < 0) {
          throw new QuabevelScriptException(
              Messages.getDecimalScaleMustBeNonNegativeMessage(scale, typeString),
              errorPositionFactory.forNode(origin.getOrigin()));
        }
        if (scale > precision) {
          throw new QuabevelScriptException(
              Messages.getDecimalScaleExceedsPrecisionMessage(scale, precision, typeString),
              errorPositionFactory.forNode(origin.getOrigin()));
        }
      }

      return new FieldTypeWithParams(RecordsetSchemaType.DECIMAL, precision, scale);
    } catch (NumberFormatException ex) {
      throw new QuabevelScriptException(
          Messages.getInvalidDecimalNumberFormatMessage(typeString),
          ex,
          errorPositionFactory.forNode(origin.getOrigin()));
    }
  }

  /**
   * Time and timestamp take exactly one parameter, the fractional-second scale, which must be a
   * non-negative int; precision stays null. For example, "timestamp(3)" yields scale 3, while
   * "time(1, 2)" fails with two parameters.
   */
  private static FieldTypeWithParams parseScaleOnlyParams(
      ErrorPositionFactory errorPositionFactory,
      RuntimeObject origin,
      String typeString,
      RecordsetSchemaType type,
      String[] params) {
    if (params.length != 1) {
      throw new QuabevelScriptException(
          Messages.getTypeSupportsSingleParameterMessage(type.name(), params.length, typeString),
          errorPositionFactory.forNode(origin.getOrigin()));
    }
    try {
      int scale = Integer.parseInt(params[0].trim());
      if (scale < 0) {
        throw new QuabevelScriptException(
            Messages.getScaleMustBeNonNegativeMessage(type.name(), scale, typeString),
            errorPositionFactory.forNode(origin.getOrigin()));
      }
      return new FieldTypeWithParams(type, null, scale);
    } catch (NumberFormatException ex) {
      throw new QuabevelScriptException(
          Messages.getInvalidTypeNumberFormatMessage(type.name(), typeString),
          ex,
          errorPositionFactory.forNode(origin.getOrigin()));
    }
  }
}
