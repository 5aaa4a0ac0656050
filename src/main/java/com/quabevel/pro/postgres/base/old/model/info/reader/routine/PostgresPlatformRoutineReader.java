/*
 * Reads the routines of one schema with a single catalog query and sorts each result row into
 * stored procedures, scalar functions, table functions or aggregate functions. The data-type name
 * map is loaded once and shared with every row through a RowContext, together with the parse
 * function, quoter and feature set. getRoutineCategory picks the category for each row. A matching
 * converter then builds the info object: it starts from readCommonRoutineInfo for the header,
 * argument modes, names and types, then adds return types and layered properties. The server
 * feature set decides both the category and which optional columns, including the aggregate
 * references, are read.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.routine;

import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.*;
import static com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil.readEntityWithSchema;
import static com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil.readId;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.getDataTypeNames;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.getDataTypeNamesWithLimit;
import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toMap;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformAggregateFunctionProperties;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformFunctionProperties;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutineProperties;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformVolatileType;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateFunctionReference;
import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformAggregateKind;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.reader.Messages;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformAggregateFunctionInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutineInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutines;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformScalarFunctionInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformStoredProcedureInfo;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformTableFunctionInfo;

import io.vavr.control.Try;

import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only reader; the private constructor prevents instances.
 */
public final class PostgresPlatformRoutineReader {
  private static final Logger log = LoggerFactory.getLogger(PostgresPlatformRoutineReader.class);

  /**
   * A non-null value in this column marks a row as an aggregate, which getRoutineCategory checks
   * before it looks at prokind or returns_set.
   */
  private static final String COLUMN_AGGREGATE_ID = "aggregate_id";
  /**
   * A prokind value equal to this marks a procedure, but only when the PROC_KIND feature is
   * present.
   */
  private static final String KIND_PROCEDURE = "p";
  /**
   * A placeholder type value that getBaseDataType turns into null instead of a data type.
   */
  private static final String DATA_TYPE_DUMMY = "-";

  /**
   * The aggkind codes that readAggregateKind maps to PostgresPlatformAggregateKind; any other
   * non-null code throws.
   */
  private static final String AGGREGATE_KIND_NORMAL = "n";
  private static final String AGGREGATE_KIND_ORDERED_SET = "o";
  private static final String AGGREGATE_KIND_HYPOTHETICAL_SET = "h";

  /**
   * One entry per aggregate reference, ten in all, each with its schema and name columns. Entries
   * with a null feature (transition and final) are always read; the others are read only when
   * their feature is in the set. Every reference appears once, so the toMap in
   * readAggregateReferences never sees a duplicate key.
   */
  private static final List<AggregateReferenceColumns> AGGREGATE_REFERENCE_COLUMNS =
      List.of(
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_TRANSITION,
              "transition_function_schema",
              "transition_function",
              null),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_PRELIMINARY,
              "preliminary_function_schema",
              "preliminary_function",
              AGGREGATE_FUNCTION_PRELIMINARY),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FINAL,
              "final_function_schema",
              "final_function",
              null),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_OPERATOR_SORT,
              "sort_operator_schema",
              "sort_operator",
              AGGREGATE_OPERATOR_SORT),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_COMBINE,
              "combine_function_schema",
              "combine_function",
              AGGREGATE_FUNCTION_COMBINE),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_SERIALIZATION,
              "serialization_function_schema",
              "serialization_function",
              AGGREGATE_FUNCTION_SERIALIZATION),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_DESERIALIZATION,
              "deserialization_function_schema",
              "deserialization_function",
              AGGREGATE_FUNCTION_DESERIALIZATION),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_FORWARD_TRANSITION,
              "forward_transition_function_schema",
              "forward_transition_function",
              AGGREGATE_FUNCTION_FORWARD_TRANSITION),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_INVERSE_TRANSITION,
              "inverse_transition_function_schema",
              "inverse_transition_function",
              AGGREGATE_FUNCTION_INVERSE_TRANSITION),
          new AggregateReferenceColumns(
              PostgresPlatformAggregateFunctionReference.AGGREGATE_FUNCTION_MOVING_FINAL,
              "moving_final_function_schema",
              "moving_final_function",
              AGGREGATE_FUNCTION_MOVING_FINAL));

  private PostgresPlatformRoutineReader() {}

  public static Try<PostgresPlatformRoutines> readRoutines(
      final DbObjectName schema,
      final PostgresPlatformDataTypeReader dataTypeReader,
      final Set<PostgresPlatformMetadataFeature> features,
      final BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
      final Predicate<DbObjectName> isSystemSchema,
      final ConnectedMetadataReaderContextWithQuoter context) {
    // Any exception from the read, such as an unknown argument mode or aggregate kind, is logged
    // and returned as a failed Try instead of being thrown to the caller.
    return Try.of(
            () ->
                readRoutinesWithExceptions(
                    schema, dataTypeReader, features, parseDataType, isSystemSchema, context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  private static PostgresPlatformRoutines readRoutinesWithExceptions(
      final DbObjectName schema,
      final PostgresPlatformDataTypeReader dataTypeReader,
      final Set<PostgresPlatformMetadataFeature> features,
      final BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
      final Predicate<DbObjectName> isSystemSchema,
      final ConnectedMetadataReaderContextWithQuoter context) {
    // The type-name map is read once before the loop and shared by every row to turn type ids into
    // names.
    final var dataTypeNames = dataTypeReader.readDataTypeNames(context);
    final List<PostgresPlatformStoredProcedureInfo> procedures = new ArrayList<>();
    final List<PostgresPlatformScalarFunctionInfo> scalarFunctions = new ArrayList<>();
    final List<PostgresPlatformTableFunctionInfo> tableFunctions = new ArrayList<>();
    final List<PostgresPlatformAggregateFunctionInfo> aggregateFunctions = new ArrayList<>();

    // All routines of the schema come from one query whose SQL depends on the feature set, so
    // optional columns read later must match the features passed here.
    final var data =
        context
            .getProvider()
            .getSingleResultRows(
                PostgresPlatformRoutineSqlBuilder.getRoutineListSql(
                    schema, context.getEscapeValue(), features),
                null);

    for (final var row : data) {
      // Groups the per-row values that the converters need, so each converter takes a single
      // argument.
      final RowContext rowContext =
          new RowContext(row, dataTypeNames, parseDataType, context.getQuoter(), features);
      // The switch covers all four PostgresRoutineType constants, so every row lands in exactly
      // one list.
      switch (getRoutineCategory(row, schema, isSystemSchema, features)) {
        case STORED_PROCEDURE:
          procedures.add(toStoredProcedure(rowContext));
          break;
        case SCALAR_FUNCTION:
          scalarFunctions.add(toScalarFunction(rowContext));
          break;
        case TABLE_FUNCTION:
          tableFunctions.add(toTableFunction(rowContext));
          break;
        case AGGREGATE_FUNCTION:
          aggregateFunctions.add(toAggregateFunction(rowContext));
          break;
      }
    }
    return new PostgresPlatformRoutines(
        procedures, scalarFunctions, tableFunctions, aggregateFunctions);
  }

  private static PostgresRoutineType getRoutineCategory(
      final ProviderResultRow row,
      final DbObjectName schema,
      final Predicate<DbObjectName> isSystemSchema,
      final Set<PostgresPlatformMetadataFeature> features) {
    // The checks run in order and the first match wins.
    final PostgresRoutineType result;
    // Without USER_DEFINED_FUNCTIONS, every routine in a non-system schema is a stored procedure,
    // whatever the row says. With the feature, an aggregate id comes first, then prokind 'p', then
    // a set-returning result gives a table function; anything else is scalar.
    if (!features.contains(USER_DEFINED_FUNCTIONS) && !isSystemSchema.test(schema))
      result = PostgresRoutineType.STORED_PROCEDURE;
    else if (row.getByName(COLUMN_AGGREGATE_ID) != null)
      result = PostgresRoutineType.AGGREGATE_FUNCTION;
    else if (features.contains(PROC_KIND) && KIND_PROCEDURE.equals(row.getByName("prokind")))
      result = PostgresRoutineType.STORED_PROCEDURE;
    else if ((Boolean) row.getByName("returns_set")) result = PostgresRoutineType.TABLE_FUNCTION;
    else result = PostgresRoutineType.SCALAR_FUNCTION;
    return result;
  }

  private static PostgresPlatformStoredProcedureInfo toStoredProcedure(
      final RowContext context) {
    // Procedures get only the base routine properties (owner, source, language, security definer),
    // not the strictness or volatility that functions get.
    final PostgresPlatformStoredProcedureInfo.PostgresPlatformStoredProcedureInfoBuilder<?, ?>
        builder =
            readCommonRoutineInfo(
                    context.row,
                    readArgModes(context.row),
                    context.dataTypeNames,
                    context.quoter,
                    PostgresPlatformStoredProcedureInfo.builder())
                .routineProperties(
                    readRoutineProperties(context.row, PostgresPlatformRoutineProperties.builder())
                        .build());

    // Unlike the function converters, a return type is set only when prorettype yields a non-null
    // id; otherwise the builder's return type stays unset.
    ofNullable(readId(context.row, "prorettype"))
        .ifPresent(
            dataTypeId ->
                builder.returnType(
                    context
                        .parseDataType()
                        .apply(
                            context.dataTypeNames.get(readId(context.row, "prorettype")),
                            context.quoter())));
    return builder.build();
  }

  private static PostgresPlatformScalarFunctionInfo toScalarFunction(
      final RowContext context) {
    // A scalar function always gets a return type parsed from the prorettype name, plus the
    // function properties.
    return readCommonRoutineInfo(
            context.row,
            readArgModes(context.row),
            context.dataTypeNames,
            context.quoter,
            PostgresPlatformScalarFunctionInfo.builder())
        .returnType(
            context
                .parseDataType()
                .apply(
                    context.dataTypeNames.get(readId(context.row, "prorettype")),
                    context.quoter()))
        .routineProperties(
            readFunctionProperties(context.row, PostgresPlatformFunctionProperties.builder())
                .build())
        .build();
  }

  private static PostgresPlatformTableFunctionInfo toTableFunction(
      final RowContext context) {
    // The modes are computed once because their count drives both the argument-type list and how
    // many proallargtypes entries readReturnTypes passes over.
    final List<ArgumentMode> argModes = readArgModes(context.row);
    return readCommonRoutineInfo(
            context.row, argModes, context.dataTypeNames, context.quoter, PostgresPlatformTableFunctionInfo.builder())
        .returnTypes(
            readReturnTypes(
                context.row,
                argModes.size(),
                context.dataTypeNames,
                context.parseDataType,
                context.quoter))
        .routineProperties(
            readFunctionProperties(context.row, PostgresPlatformFunctionProperties.builder())
                .build())
        .build();
  }

  private static PostgresPlatformAggregateFunctionInfo toAggregateFunction(
      final RowContext context) {
    // Aggregates use the aggregate property builder, which layers function and routine properties
    // under the aggregate-specific fields.
    return readCommonRoutineInfo(
            context.row,
            readArgModes(context.row),
            context.dataTypeNames,
            context.quoter,
            PostgresPlatformAggregateFunctionInfo.builder())
        .returnType(
            context.parseDataType.apply(
                context.dataTypeNames.get(readId(context.row, "prorettype")), context.quoter))
        .routineProperties(
            readAggregateRoutineProperties(context.row, context.quoter, context.features).build())
        .build();
  }

  private static EntityWithIdHeader readHeader(
      final ProviderResultRow row, final List<BaseDataType> argTypes, final SqlQuoter quoter) {
    // The catalog name is kept unquoted alongside the quoter's quoted form in the DbObjectName.
    final String unquotedName = (String) row.getByName("name");
    final DbObjectName dbObjectName =
        new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
    // The id combines the name with the argument type names, so overloads of the same name get
    // distinct ids.
    return new EntityWithIdHeader(
        buildRoutineId(dbObjectName, argTypes),
        dbObjectName,
        (String) row.getByName("description"));
  }

  /**
   * Fills the fields shared by every routine kind. The unchecked cast gives the caller back its
   * own builder type, so subclass setters can still be chained after this call.
   */
  @SuppressWarnings("unchecked")
  private static <
          B extends PostgresPlatformRoutineProperties.PostgresPlatformRoutinePropertiesBuilder>
      B readRoutineProperties(final ProviderResultRow row, final B builder) {
    return (B)
        builder
            .owner((String) row.getByName("owner"))
            .source((String) row.getByName("procedure_source"))
            .language((String) row.getByName("language"))
            .executeAsOwner((Boolean) row.getByName("prosecdef"));
  }

  @SuppressWarnings("unchecked")
  private static <
          B extends PostgresPlatformFunctionProperties.PostgresPlatformFunctionPropertiesBuilder<?, ?>>
      B readFunctionProperties(final ProviderResultRow row, final B builder) {
    // The return value is not used here; the setters below are then applied to the builder that
    // was passed in.
    readRoutineProperties(row, builder);
    // The volatility code is mapped through PostgresPlatformVolatileType.getExistingValue.
    return (B)
        builder
            .isStrict((Boolean) row.getByName("proisstrict"))
            .volatileType(
                PostgresPlatformVolatileType.getExistingValue(
                    (String) row.getByName("provolatile")));
  }

  private static
      PostgresPlatformAggregateFunctionProperties.PostgresPlatformAggregateFunctionPropertiesBuilder<
              ?, ?>
          readAggregateRoutineProperties(
              final ProviderResultRow row,
              final SqlQuoter quoter,
              final Set<PostgresPlatformMetadataFeature> features) {

    // The aggregate builder is filled in three layers: routine and function properties first, then
    // references, then the aggregate columns.
    final PostgresPlatformAggregateFunctionProperties.PostgresPlatformAggregateFunctionPropertiesBuilder<
            ?, ? extends PostgresPlatformAggregateFunctionProperties
            .PostgresPlatformAggregateFunctionPropertiesBuilder<?, ?>>
        builder = PostgresPlatformAggregateFunctionProperties.builder();

    readFunctionProperties(row, builder);
    readAggregateReferences(row, features, quoter, builder);
    // internal_type goes through getBaseDataType, so the dummy "-" becomes null instead of a type
    // named "-".
    builder
        .initialStateValue((String) row.getByName("agginitval"))
        .internalDataType(
            getBaseDataType((String) row.getByName("aggregate_internal_type")))
        .aggregateKind(readAggregateKind(row, features));

    // Each optional column below is read only when its feature is in the set; otherwise that
    // builder field is left unset. ifNot0 stores a zero count or size as null, so aggnumdirectargs
    // 0 becomes null and 2 stays 2.
    if (features.contains(AGGREGATE_DIRECT_ARGUMENT_NUMBER))
      builder.directArgumentNumber(ifNot0((Integer) row.getByName("aggnumdirectargs")));
    if (features.contains(AGGREGATE_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION))
      builder.passExtraDummyArgumentsToFinalFunction(
          (Boolean) row.getByName("aggfinalextra"));
    if (features.contains(AGGREGATE_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION))
      builder.passExtraDummyArgumentsToMovingFinalFunction(
          (Boolean) row.getByName("aggmfinalextra"));
    if (features.contains(AGGREGATE_APPROXIMATE_SIZE_OF_TRANSITION_STATE))
      builder.aproximateTransitionStateSize(
          ifNot0((Integer) row.getByName("aggtransspace")));
    if (features.contains(AGGREGATE_MOVING_APPROXIMATE_SIZE_OF_TRANSITION_STATE))
      builder.aproximateMovingTransitionStateSize(
          ifNot0((Integer) row.getByName("aggmtransspace")));
    if (features.contains(AGGREGATE_MOVING_INTERNAL_DATA_TYPE))
      builder.movingInternalDataType(
          getBaseDataType((String) row.getByName("aggmtranstype")));
    if (features.contains(AGGREGATE_MOVING_INITIAL_STATE_VALUE))
      builder.movingInitialStateValue(
          (String) row.getByName("aggminitval"));
    return builder;
  }

  private static List<String> getUnquotedArgNames(final Object argNames) {
    // A routine without named arguments yields an empty name list.
    if (argNames == null) return List.of();

    return List.of(getStringArray(argNames));
  }

  private static List<ArgumentMode> getArgModes(
      final Object proargmodes, final String proArgTypes) {
    // Without proargmodes, the argument count is taken from proargtypes. For example, "23 25"
    // splits into two entries and gives [IN, IN], while null or empty gives an empty list.
    if (proargmodes == null) {
      if (isNullOrEmpty(proArgTypes)) return List.of();

      // without explicit modes every argument listed in proargtypes is an IN argument
      return IntStream.range(0, proArgTypes.split(" ").length)
          .mapToObj(x -> ArgumentMode.IN)
          .toList();
    }
    // Codes that map to null ("t") are dropped, so modes {i,o,t} give [IN, OUT], and the list size
    // counts only the retained modes.
    return Stream.of(getStringArray(proargmodes))
        .map(PostgresPlatformRoutineReader::getArgMode)
        .filter(Objects::nonNull)
        .toList();
  }

  private static ArgumentMode getArgMode(final String argMode) {
    // Maps single-letter argument mode codes. "t" yields null, which getArgModes filters out, and
    // an unknown code throws IllegalArgumentException, which fails the whole read.
    return switch (argMode) {
      case "i" -> ArgumentMode.IN;
      case "o" -> ArgumentMode.OUT;
      case "b" -> ArgumentMode.INOUT;
      case "v" -> ArgumentMode.VARIADIC;
      case "t" -> null;
      default -> throw new IllegalArgumentException(String.format("Unknown arg mode %s", argMode));
    };
  }

  private static List<BaseDataType> getArgTypes(
      final ProviderResultRow row,
      final Map<Long, String> dataTypes,
      final Integer argCount) {
    // proallargtypes is preferred when present. The number of retained modes is passed as the
    // limit; otherwise every proargtypes entry becomes an argument type.
    final String proAllArgTypes = (String) row.getByName("proallargtypes");
    return isNullOrEmpty(proAllArgTypes)
        ? getArgTypes((String) row.getByName("proargtypes"), dataTypes)
        : getDataTypeNamesWithLimit(proAllArgTypes, dataTypes, argCount).map(BaseDataType::new)
            .toList();
  }

  private static List<BaseDataType> getArgTypes(
      final String argType, final Map<Long, String> dataTypes) {
    // No input types gives an empty list.
    if (isNullOrEmpty(argType)) return List.of();
    return getDataTypeNames(argType, dataTypes).map(BaseDataType::new).toList();
  }

  /**
   * Accepts either a JDBC Array, whose contents are cast to String[], or a brace-wrapped text
   * literal. Anything else throws, and a null value gives an empty array.
   */
  private static String[] getStringArray(final Object value) {
    if (value == null) return new String[0];
    if (value instanceof final Array arr) {
      try {
        return (String[]) arr.getArray();
      } catch (final SQLException e) {
        // The checked SQLException is rethrown unchecked so it reaches the Try in readRoutines.
        throw new QuabevelRuntimeException(Messages.getInvalidArrayValueFormatErrorMessage(e));
      }
    }
    // For "{a,b}", only the body "a,b" between the braces is passed to the splitter.
    if (value instanceof final String s && (s.startsWith("{") && s.endsWith("}")))
      return splitStringArrayIntoUnquotedValues(s.substring(1, s.length() - 1));

    throw new QuabevelRuntimeException(Messages.getInvalidArrayValueTypeErrorMessage(value));
  }

  // Splits the body of an array literal (without braces) into its unquoted element values
  static String[] splitStringArrayIntoUnquotedValues(final String arr) {
    // An empty body gives no elements. Otherwise each character is scanned once, with
    // StringArrayContext holding the position, the current value and whether it is quoted.
    if (isNullOrEmpty(arr)) return new String[0];
    final StringArrayContext context = new StringArrayContext(arr);
    while (context.inArray()) {
      // Inside a quoted element, commas are data; outside one, a comma ends the current element.
      if (context.isQuoted()) processQuoted(context);
      else if (context.ch() == ',') context.saveValue(true);
      else if (context.valueLength() == 0) {
        // The first character of an element decides whether it is quoted; only an unquoted first
        // character is appended to the value.
        context.setIsQuoted();
        if (!context.isQuoted()) context.appendValue();
      } else context.appendValue();
      // The main loop always advances by one, even after processQuoted has already stepped over a
      // delimiter.
      context.next();
    }
    // Saves what was collected after the last character; the flag is true only when the body ends
    // with a comma, the same flag a comma inside the loop passes.
    context.saveValue(arr.endsWith(","));
    return context.getArray();
  }

  private static void processQuoted(final StringArrayContext context) {
    // A backslash followed by a double quote is an escaped quote: the backslash is stepped over
    // and the quote is appended as data.
    if (context.ch() == '\\' && context.peekEquals(1, '"')) {
      context.next();
      context.appendValue();
    } else if (context.ch() == '"') {
      // A closing quote ends the element. A comma right after it is stepped over here, so the main
      // loop's own advance moves past it instead of treating it as a new delimiter.
      context.saveValue(true);
      if (context.peekEquals(1, ','))
        context.next(); // skip delimiter
    } else context.appendValue();
  }

  private static List<ArgumentMode> readArgModes(final ProviderResultRow row) {
    // Both columns are passed because proargtypes gives the argument count when proargmodes is
    // null.
    return getArgModes(row.getByName("proargmodes"),
        (String)row.getByName("proargtypes"));
  }

  private static List<BaseDataType> readReturnTypes(
      final ProviderResultRow row,
      final Integer argCount,
      final Map<Long, String> dataTypes,
      final BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
      final SqlQuoter quoter) {
    // Without proallargtypes, the single prorettype is parsed with parseDataType. Otherwise the
    // entries after the first argCount are used and wrapped in BaseDataType directly, without
    // parsing.
    final String returnTypesValue = (String) row.getByName("proallargtypes");
    return isNullOrEmpty(returnTypesValue)
        ? List.of(
            parseDataType.apply(dataTypes.get(readId(row, "prorettype")), quoter))
        : PostgresPlatformDataTypeReaderUtil.getDataTypeNamesWithSkip(
                returnTypesValue, dataTypes, argCount)
            .map(BaseDataType::new)
            .toList();
  }

  /**
   * Fills the parts shared by every routine kind. The unchecked cast gives the caller back its
   * concrete builder type for the kind-specific setters that follow.
   */
  @SuppressWarnings("unchecked")
  private static <B extends PostgresPlatformRoutineInfo.PostgresPlatformRoutineInfoBuilder> B readCommonRoutineInfo(
      final ProviderResultRow row,
      final List<ArgumentMode> argModes,
      final Map<Long, String> dataTypeNames,
      final SqlQuoter quoter,
      final B builder) {
    // The argument types are computed first because they feed both the header id and the argTypes
    // field.
    final List<BaseDataType> argTypes =
        getArgTypes(row, dataTypeNames, argModes.size());

    // Each argument name gets its quoted form next to the unquoted catalog name.
    final List<DbObjectName> argNames =
        getUnquotedArgNames(row.getByName("proargnames")).stream()
            .map(n -> new DbObjectName(quoter.quoteIdentifier(n), n))
            .toList();

    return (B)
        builder
            .header(readHeader(row, argTypes, quoter))
            .argModes(argModes)
            .argNames(argNames)
            .argTypes(argTypes);
  }

  private static String buildRoutineId(
      final DbObjectName routine, final List<BaseDataType> argTypes) {
    // For example, name f with types int4 and text gives "f(int4,text)", and with no arguments it
    // gives "f()".
    final String args =
        argTypes.isEmpty()
            ? ""
            : argTypes.stream().map(BaseDataType::getName).collect(joining(","));
    return String.format("%s(%s)", routine.getName(), args);
  }

  // References guarded by a feature are read only when that feature is supported
  private static void readAggregateReferences(
      final ProviderResultRow row,
      final Set<PostgresPlatformMetadataFeature> features,
      final SqlQuoter quoter,
      final PostgresPlatformAggregateFunctionProperties.PostgresPlatformAggregateFunctionPropertiesBuilder builder) {
    // References whose feature is missing become null and are dropped, and so are references whose
    // entity readEntityWithSchema returns as null. Both filters run before toMap, which would
    // reject null values.
    builder.references(
        AGGREGATE_REFERENCE_COLUMNS.stream()
            .map(
                refCols ->
                    refCols.feature() != null && !features.contains(refCols.feature())
                        ? null
                        : new AggregateReferenceWithKey(
                            refCols.reference(),
                            readEntityWithSchema(row, refCols.column(), refCols.schemaColumn(), quoter)))
            .filter(Objects::nonNull)
            .filter(refWithKey -> refWithKey.entity != null)
            .collect(toMap(AggregateReferenceWithKey::reference, AggregateReferenceWithKey::entity)));
  }

  private static PostgresPlatformAggregateKind readAggregateKind(
      final ProviderResultRow row, final Set<PostgresPlatformMetadataFeature> features) {
    // Servers without AGGREGATE_KIND report every aggregate as NORMAL; with the feature, the
    // aggkind column decides.
    return features.contains(AGGREGATE_KIND)
        ? readAggregateKind((String) row.getByName("aggkind"))
        : PostgresPlatformAggregateKind.NORMAL;
  }

  private static PostgresPlatformAggregateKind readAggregateKind(final String value) {
    // A null aggkind gives a null kind rather than NORMAL. The three known codes map to their
    // kinds and any other code throws.
    return ofNullable(value)
        .map(
            v ->
                switch (v) {
                  case AGGREGATE_KIND_NORMAL -> PostgresPlatformAggregateKind.NORMAL;
                  case AGGREGATE_KIND_ORDERED_SET -> PostgresPlatformAggregateKind.ORDERED_SET;
                  case AGGREGATE_KIND_HYPOTHETICAL_SET -> PostgresPlatformAggregateKind.HYPOTHETICAL_SET;
                  default ->
                      throw new QuabevelRuntimeException(
                          com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(
                              value, "Aggregate kind"));
                })
        .orElse(null);
  }

  private static Integer ifNot0(final Integer value) {
    // Treats 0 as "not set": 0 gives null, while null and other values pass through unchanged.
    return Objects.equals(value, 0) ? null : value;
  }

  private static BaseDataType getBaseDataType(final String value) {
    // Null and the dummy "-" both give null; any other value is wrapped as a BaseDataType by name.
    return ofNullable(value).filter(v -> !DATA_TYPE_DUMMY.equals(v)).map(BaseDataType::new).orElse(null);
  }

  /**
   * The result of getRoutineCategory, which chooses the list and converter for a row.
   */
  private enum PostgresRoutineType {
    STORED_PROCEDURE,
    SCALAR_FUNCTION,
    TABLE_FUNCTION,
    AGGREGATE_FUNCTION
  }

  /**
   * feature null means the reference is always read; otherwise that feature must be in the set.
   */
  private record AggregateReferenceColumns(
      PostgresPlatformAggregateFunctionReference reference,
      String schemaColumn,
      String column,
      PostgresPlatformMetadataFeature feature) {}

  /**
   * A pairing of key and entity that is built only so toMap can collect the references.
   */
  private record AggregateReferenceWithKey(
      PostgresPlatformAggregateFunctionReference reference, PostgresPlatformEntityWithSchema entity) {}

  /**
   * Per-row bundle; only the row differs between rows, while the map, parser, quoter and features
   * are the same for the whole read.
   */
  private record RowContext(
      ProviderResultRow row,
      Map<Long, String> dataTypeNames,
      BiFunction<String, SqlQuoter, BaseDataType> parseDataType,
      SqlQuoter quoter,
      Set<PostgresPlatformMetadataFeature> features) {}
}
