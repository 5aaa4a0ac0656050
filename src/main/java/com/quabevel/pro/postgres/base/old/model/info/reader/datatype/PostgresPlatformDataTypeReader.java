/*
 * Reads PostgreSQL data type metadata through the context's provider and turns the result rows
 * into PostgresPlatformDataTypeInfo objects, type counts, a name map and a map of type functions.
 * The list and single-type entry points all pass through readDataTypesWithExceptions. It runs one
 * type query and maps each row, building a nested info for the base or underlying type from the
 * same row's bt_ and bbt_ columns. Only when the list holds composite or enum types does it run a
 * second query for fields and a third for enum values, using the same type, schema and family
 * filters. Their rows are grouped by schema and name and attached to the matching infos. The class
 * keeps no state: the provider, quoter, escape values and abort source all come from the context
 * argument on each call.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.model.Nullable.NOT_NULL;
import static com.quabevel.pro.platform.commonapi.model.Nullable.NULL;
import static com.quabevel.pro.postgres.base.old.Messages.getUnknownDataTypeKind;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.CATEGORIES;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.ENUM_SORT;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.PREFERRED;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.COMPOSITE;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind.ENUM;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.SYSTEM;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.USER_DEFINED;
import static com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil.readId;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.FUNCTION_COLUMNS;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getDataTypeListSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getEnumListSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getEnumSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getFieldListSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getFieldSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getFunctionListSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getNamespaceColumn;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getSystemTypeCountSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getTypeListSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getTypeSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderSql.getUserDefinedTypeCountSql;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.getContextColumn;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.isFunctionSupported;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.isMatchOrContainsKind;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readAlign;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readCategory;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readCollation;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readFqn;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readIfSupported;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readStorage;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.readTypeLength;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.setFieldsIfCompositeType;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.setValuesIfEnumType;
import static com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReaderUtil.toDataTypeKind;

import com.quabevel.amp.platformplugin.model.datatype.NormalizeDataType;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypePassedBy;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypePreferredOnCast;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformCompositeDataTypeFieldInfo;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformBaseDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformBaseOrElementDataTypeInfoSource;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformCompositeDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformDomainProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformEnumDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformPseudoDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformRangeDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformSimpleDataTypeInfo;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.enums.DataTypeSource;

import io.vavr.control.Try;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

/**
 * Public methods are instance methods but the helpers are static and share nothing, so one reader
 * can serve any number of contexts; the Slf4j logger is used only when a count query fails.
 */
@Slf4j
public class PostgresPlatformDataTypeReader {
  /**
   * Builds a map from type id to unquoted name over every row of the type-list query.
   * Collectors.toMap throws IllegalStateException if two rows share a type_id, and
   * NullPointerException if a name is null, so one bad row fails the whole call.
   */
  public Map<Long, String> readDataTypeNames(ConnectedMetadataReaderContextWithQuoter context) {
    return context
        .getProvider()
        .getSingleResultRows(getDataTypeListSql(), context.getAbortedSource())
        .stream()
        .collect(
            Collectors.toMap(
                x -> readId(x, "type_id"),
                x -> x.getByName("name")));
  }

  /**
   * The system count takes no schema, so null is passed, and the SYSTEM branch of
   * readDataTypeCount never reads it.
   */
  public Try<Integer> readSystemDataTypeCount(
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    return readDataTypeCount(null, SYSTEM, context, formattingSettings);
  }

  /**
   * Counts user-defined types in one schema; the schema is passed unquoted and goes into the SQL
   * builder as is.
   */
  public Try<Integer> readUserDefinedDataTypeCount(
      String unquotedSchema,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    return readDataTypeCount(unquotedSchema, USER_DEFINED, context, formattingSettings);
  }

  /**
   * Chooses the SQL by family and expects a single Long back. Any exception inside the lambda
   * becomes a failed Try: a database error, a missing value, or a ClassCastException if the driver
   * returns another numeric type. Failures are logged here and the failed Try is still returned,
   * so callers decide what a failure means. intValue truncates, so a count above Integer.MAX_VALUE
   * would wrap.
   */
  private Try<Integer> readDataTypeCount(
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    // The SYSTEM branch passes the LIKE escape, the settings and the escape value one by one. The
    // user branch packs the same three values into a PostgresFormattingContext and adds the
    // schema.
    return Try.of(
            () ->
                ((Long)
                        context
                            .getProvider()
                            .getSingleValueOrThrow(
                                family == SYSTEM
                                    ? getSystemTypeCountSql(
                                    context.getProvider().getSqlProcessor().getLikeSpecialCharacterEscape(),
                                    formattingSettings,
                                    context.getEscapeValue())
                                    : getUserDefinedTypeCountSql(unquotedSchema, getFormattingContext(context, formattingSettings)),
                                context.getAbortedSource()))
                    .intValue())
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * A null type name makes readDataTypes and the field and enum readers use their list queries. A
   * null schema leaves the schema filter to the SYSTEM branch of the SQL builders.
   */
  public List<PostgresPlatformDataTypeInfo> readSystemDataTypesWithExceptions(
      Set<PostgresDataTypeFeature> supportedFeatures,
      Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
      NormalizeDataType normalizeDataType,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formatSettings) {
    return readDataTypesWithExceptions(
        null,
        null,
        SYSTEM,
        supportedFeatures,
        supportedMetadataFeatures,
        normalizeDataType,
        context,
        formatSettings);
  }

  /**
   * Same path as the system variant, but filtered to USER_DEFINED types of the given unquoted
   * schema.
   */
  public List<PostgresPlatformDataTypeInfo> readUserDefinedDataTypesWithExceptions(
      String unquotedSchema,
      Set<PostgresDataTypeFeature> supportedFeatures,
      Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
      NormalizeDataType normalizeDataType,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    return readDataTypesWithExceptions(
        null,
        unquotedSchema,
        USER_DEFINED,
        supportedFeatures,
        supportedMetadataFeatures,
        normalizeDataType,
        context,
        formattingSettings);
  }

  /**
   * Reads through the same path with a type name given, so the single-type SQL variants are used
   * and the family only reaches applyFields and applyEnumValues.
   */
  public PostgresPlatformDataTypeInfo readDataTypeWithExceptions(
      String unquotedDataType,
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      Set<PostgresDataTypeFeature> supportedFeatures,
      Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
      NormalizeDataType normalizeDataType,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    List<PostgresPlatformDataTypeInfo> list =
        readDataTypesWithExceptions(
            unquotedDataType,
            unquotedSchema,
            family,
            supportedFeatures,
            supportedMetadataFeatures,
            normalizeDataType,
            context,
            formattingSettings);
    // Returns null both when no row matched and when the query returned more than one type, so
    // callers cannot tell those two cases apart.
    return list.size() == 1 ? list.get(0) : null;
  }

  /**
   * Only the first row of the function query is used. If the query returns no rows, orElseThrow
   * throws NoSuchElementException instead of returning an empty map.
   */
  public Map<PostgresDataTypeFunction, String> readDataTypeFunctionsWithExceptions(
      String unquotedDataType,
      String unquotedSchema,
      Set<PostgresDataTypeFeature> supportedFeatures,
      ConnectedMetadataReaderContextWithQuoter context) {
    return context
        .getProvider()
        .getSingleResultRows(
            getFunctionListSql(
                unquotedDataType, unquotedSchema, supportedFeatures, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .map(r -> toFunctionMap(r, supportedFeatures, context.getQuoter()))
        .findFirst()
        .orElseThrow();
  }

  /**
   * The order of steps matters: applyFields and applyEnumValues look for composite and enum
   * entries in the list readDataTypes built, and they fill those infos in place. The list itself
   * is never replaced, so the returned infos carry their fields and values.
   */
  private static List<PostgresPlatformDataTypeInfo> readDataTypesWithExceptions(
      String unquotedDataType,
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      Set<PostgresDataTypeFeature> supportedFeatures,
      Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
      NormalizeDataType normalizeDataType,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    List<PostgresPlatformDataTypeInfo> dataTypes =
        readDataTypes(
            unquotedDataType,
            unquotedSchema,
            family,
            supportedFeatures,
            supportedMetadataFeatures,
            context,
            normalizeDataType,
            formattingSettings);
    // The same type, schema and family filters go to the field query, so its rows cover the types
    // just read.
    applyFields(
        unquotedDataType,
        unquotedSchema,
        family,
        dataTypes,
        supportedFeatures,
        normalizeDataType,
        context,
        formattingSettings);
    applyEnumValues(
        unquotedDataType, unquotedSchema, dataTypes, family, supportedFeatures, context);
    return dataTypes;
  }

  /**
   * Attaches composite fields to each matching type and also to its base or element info. A type
   * whose props expose a nested info, such as a base type built from bt_ columns, gets the lookup
   * done on both levels. The field query runs only if at least one type passes the filter, which
   * saves a round trip for lists without composites.
   */
  private static void applyFields(
      String unquotedDataType,
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      List<PostgresPlatformDataTypeInfo> dataTypes,
      Set<PostgresDataTypeFeature> supportedFeatures,
      NormalizeDataType normalizeDataType,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    List<PostgresPlatformDataTypeInfo> compositeDataTypes =
        dataTypes.stream()
            .filter(i -> isMatchOrContainsKind(i, COMPOSITE))
            .toList();
    if (!compositeDataTypes.isEmpty()) {
      // Keys are SchemaAndName built from quoted schema and type names; setFieldsIfCompositeType
      // receives the whole map and does the lookup itself.
      Map<SchemaAndName, List<PostgresPlatformCompositeDataTypeFieldInfo>>
          fieldsByTypeSchemaAndName =
          readFields(
              unquotedDataType,
              unquotedSchema,
              family,
              supportedFeatures,
              normalizeDataType,
              context,
              formattingSettings);
      for (PostgresPlatformDataTypeInfo type : compositeDataTypes) {
        setFieldsIfCompositeType(type, fieldsByTypeSchemaAndName);
        if (type.getProps() instanceof PostgresPlatformBaseOrElementDataTypeInfoSource) {
          setFieldsIfCompositeType(
              ((PostgresPlatformBaseOrElementDataTypeInfoSource) type.getProps())
                  .getBaseOrElementInfo(),
              fieldsByTypeSchemaAndName);
        }
      }
    }
  }

  /**
   * Mirrors applyFields for enum values. The value query runs only when some type passes the ENUM
   * filter, and each match and its nested base or element info both get the map.
   */
  private static void applyEnumValues(
      String unquotedDataType,
      String unquotedSchema,
      List<PostgresPlatformDataTypeInfo> dataTypes,
      PostgresSystemOrUserFamily family,
      Set<PostgresDataTypeFeature> supportedFeatures,
      ConnectedMetadataReaderContextWithQuoter context) {
    List<PostgresPlatformDataTypeInfo> enumDataTypes =
        dataTypes.stream()
            .filter(i -> isMatchOrContainsKind(i, ENUM))
            .toList();
    if (!enumDataTypes.isEmpty()) {
      Map<SchemaAndName, List<String>> enumValuesByTypeSchemaAndName =
          readEnumValues(
              unquotedDataType, unquotedSchema, family, supportedFeatures, context);
      for (PostgresPlatformDataTypeInfo type : enumDataTypes) {
        setValuesIfEnumType(type, enumValuesByTypeSchemaAndName);
        // The pattern variable binds the props already cast, so the nested info is reached without
        // a second cast.
        if (type.getProps() instanceof PostgresPlatformBaseOrElementDataTypeInfoSource proupSource) {
          setValuesIfEnumType(proupSource.getBaseOrElementInfo(), enumValuesByTypeSchemaAndName);
        }
      }
    }
  }

  /**
   * Maps one type-query row to an info, marked DIRECT_TYPE so that createDataTypeInfo may also
   * build a nested info for the base type from the bt_ columns. The header holds the quoted name,
   * the raw name and the description. The kind comes from the type column, and nspname becomes the
   * context schema.
   */
  private static PostgresPlatformDataTypeInfo toDataTypeInfo(
      ProviderResultSet.ProviderResultRow row,
      SqlQuoter quoter,
      Set<PostgresDataTypeFeature> supportedFeatures,
      Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
      NormalizeDataType normalizeDataType) {
    String unquotedName = row.getByName("name");
    return createDataTypeInfo(
        new CreateDataTypeContext(
            DataTypeSource.DIRECT_TYPE,
            row,
            quoter,
            new CommonPostgresDataTypeProps(
                new EntityHeader(
                    quoter.quoteIdentifier(unquotedName), unquotedName, row.getByName("description")),
                toDataTypeKind(row.getByName("type"))),
            supportedFeatures,
            supportedMetadataFeatures,
            normalizeDataType,
            row.getByName("nspname")));
  }

  /**
   * Picks the props class by kind and then fills the columns shared by all kinds. Composite, range
   * and enum props start empty here; the apply steps later pass composite and enum infos on to
   * setFieldsIfCompositeType and setValuesIfEnumType. Base, pseudo and domain props may call
   * getBaseDataTypeInfo, which re-enters this method with source BASE_TYPE. Under that source
   * getBaseOrElementInfo returns null and createDomainProps does not recurse, so nesting stops at
   * two levels.
   */
  private static PostgresPlatformDataTypeInfo createDataTypeInfo(CreateDataTypeContext context) {
    PostgresPlatformDataTypeProps props;
    switch (context.getCommonProps().getKind()) {
      case BASE:
        props = createBaseDataTypeProps(context);
        break;

      case COMPOSITE:
        props = new PostgresPlatformCompositeDataTypeProps();
        break;

      case RANGE:
        props = new PostgresPlatformRangeDataTypeProps();
        break;

      case ENUM:
        props = new PostgresPlatformEnumDataTypeProps();
        break;

      case DOMAIN:
        props = createDomainProps(context);
        break;

      case PSEUDO:
        props = createPseudoDataTypeProps(context);
        break;
      // A kind outside the handled set stops the whole read with an QuabevelRuntimeException, not
      // just skipping that row.
      default:
        throw new QuabevelRuntimeException(
            getUnknownDataTypeKind(context.getCommonProps().getKind().toString()));
    }
    // Runs after the switch so every kind gets the same schema, owner, length and other common
    // columns, read from the prefix that matches the context source.
    fillCommonProps(props, context);
    return new PostgresPlatformDataTypeInfo(context.getCommonProps().getHeader(), props);
  }

  /**
   * Base props get a full nested info only for a direct type, or a simple info only for a
   * BASE_TYPE context. Under either source at most one of the two is non-null.
   */
  private static PostgresPlatformBaseDataTypeProps createBaseDataTypeProps(
      CreateDataTypeContext context) {
    return new PostgresPlatformBaseDataTypeProps(
        getBaseOrElementInfo(context), getBaseOrElementSimpleInfo(context));
  }

  /**
   * Pseudo props are built the same way as base props, from the same two helpers.
   */
  private static PostgresPlatformPseudoDataTypeProps createPseudoDataTypeProps(
      CreateDataTypeContext context) {
    return new PostgresPlatformPseudoDataTypeProps(
        getBaseOrElementInfo(context), getBaseOrElementSimpleInfo(context));
  }

  /**
   * Only a direct-type row with a non-null bt_name gets a nested info. That info is built from the
   * same row, so no extra query is needed.
   */
  private static PostgresPlatformDataTypeInfo getBaseOrElementInfo(CreateDataTypeContext context) {
    return context.getDataTypeSource() == DataTypeSource.DIRECT_TYPE
            && context.getRow().getByName("bt_name") != null
        ? getBaseDataTypeInfo(context)
        : null;
  }

  /**
   * Fills the base of a base type from the bbt_ columns, only when the context is already
   * BASE_TYPE and bbt_type is present. Schema and type names are each stored as a quoted and
   * unquoted pair. Otherwise it returns null.
   */
  private static PostgresPlatformSimpleDataTypeInfo getBaseOrElementSimpleInfo(
      CreateDataTypeContext context) {
    PostgresPlatformSimpleDataTypeInfo result = null;
    if (context.getDataTypeSource() == DataTypeSource.BASE_TYPE
        && context.getRow().getByName("bbt_type") != null) {
      String unquotedSchema = context.getRow().getByName("bbt_nspname");
      String unquotedType = context.getRow().getByName("bbt_name");
      result =
          new PostgresPlatformSimpleDataTypeInfo(
              new DbObjectName(context.getQuoter().quoteIdentifier(unquotedSchema), unquotedSchema),
              new DbObjectName(context.getQuoter().quoteIdentifier(unquotedType), unquotedType),
              toDataTypeKind(context.getRow().getByName("bbt_type")));
    }
    return result;
  }

  /**
   * Gives the quoted schema plus a dot only when the schema is non-null and differs, by
   * case-sensitive equals, from the context schema. For example, schema sales under a context
   * schema public gives the quoted sales followed by a dot, while public under public, or a null
   * schema, gives an empty string.
   */
  private static String prefixWithSchema(
      String unquotedSchema, String contextUnquotedSchema, SqlQuoter quoter) {
    return unquotedSchema != null && !unquotedSchema.equals(contextUnquotedSchema)
        ? String.format("%s.", quoter.quoteIdentifier(unquotedSchema))
        : "";
  }

  /**
   * Builds domain props around the underlying data type. The quoted type name and the precision
   * and scale go through normalizeDataType first. Then the schema prefix is put in front of the
   * normalized name, so a type from another schema stays qualified while precision and scale are
   * copied unchanged.
   */
  private static PostgresPlatformDomainProps createDomainProps(CreateDataTypeContext context) {
    String dataTypeUnquotedSchema = context.getRow().getByName("datatypenamespace_name");

    // Precision comes back as Integer and is widened to Long for normalize; null stays null rather
    // than becoming zero.
    Integer intPrecision = context.getRow().getByName("type_precision");

    BaseDataType noSchemaDataType =
        context
            .getNormalizeDataType()
            .normalize(
                context.getQuoter().quoteIdentifier(context.getRow().getByName("datatype_name")),
                intPrecision == null ? null : intPrecision.longValue(),
                context.getRow().getByName("type_scale"));
    BaseDataType dataType =
        new BaseDataType(
            prefixWithSchema(
                    dataTypeUnquotedSchema,
                    context.getUnquotedSchema(),
                    context.getQuoter())
                + noSchemaDataType.getName(),
            noSchemaDataType.getPrecision(),
            noSchemaDataType.getScale());
    PostgresPlatformDomainProps result;
    // For a domain reached as a base type, only the simple bbt_ info is kept and nullability,
    // dimensions and nested info stay null. A direct domain instead reads typnotnull and typndims
    // from its context columns and builds the nested base info.
    if (context.getDataTypeSource() == DataTypeSource.BASE_TYPE) {
      result =
          new PostgresPlatformDomainProps(
              null, null, null, getBaseOrElementSimpleInfo(context), dataType);
    } else {
      PostgresPlatformDataTypeInfo baseDataTypeInfo = getBaseDataTypeInfo(context);
      result =
          new PostgresPlatformDomainProps(
              context
                      .getRow()
                      .<Boolean>getByName(getContextColumn("typnotnull", context))
                  ? NOT_NULL
                  : NULL,
              context
                  .getRow()
                  .<Integer>getByName(getContextColumn("typndims", context)),
              baseDataTypeInfo,
              null,
              dataType);
    }
    return result;
  }

  /**
   * Reuses the same row but switches the source to BASE_TYPE and reads the header, kind and schema
   * from the bt_ columns. This is what lets getContextColumn and the other helpers pick the base
   * type's columns during the nested build.
   */
  private static PostgresPlatformDataTypeInfo getBaseDataTypeInfo(CreateDataTypeContext context) {
    return createDataTypeInfo(
        new CreateDataTypeContext(
            DataTypeSource.BASE_TYPE,
            context.getRow(),
            context.getQuoter(),
            new CommonPostgresDataTypeProps(
                new EntityHeader(
                    context.getQuoter().quoteIdentifier(context.getRow().getByName("bt_name")),
                    context.getRow().getByName("bt_name"),
                    context.getRow().getByName("bt_description")),
                toDataTypeKind(context.getRow().getByName("bt_type"))),
            context.getSupportedFeatures(),
            context.getSupportedMetadataFeatures(),
            context.getNormalizeDataType(),
            context.getRow().getByName("bt_nspname")));
  }

  /**
   * Turns one field row into a composite field. attnum is one-based in the row and stored
   * zero-based, so attnum 3 becomes index 2. Collation is read from the direct-type columns, and
   * the attribute type goes through normalizeDataType with Integer precision widened to Long.
   */
  private static PostgresPlatformCompositeDataTypeFieldInfo toFieldInfo(
      ProviderResultSet.ProviderResultRow row,
      SqlQuoter quoter,
      Set<PostgresDataTypeFeature> supportedFeatures,
      NormalizeDataType normalizeDataType) {
    String unquotedName = row.getByName("attname");
    String name = quoter.quoteIdentifier(unquotedName);
    Integer intPrecision = row.getByName("type_precision");
    return new PostgresPlatformCompositeDataTypeFieldInfo(
        row.<Integer>getByName("attnum") - 1,
        new DbObjectName(name, unquotedName),
        readCollation(
            "collation_namespace",
            "collationname",
            row,
            quoter,
            DataTypeSource.DIRECT_TYPE,
            supportedFeatures),
        normalizeDataType.normalize(
            row.getByName("att_type_name"),
            intPrecision == null ? null : intPrecision.longValue(),
            row.getByName("type_scale")));
  }

  /**
   * A blank type name selects the list SQL, filtered by schema and family. Otherwise the
   * single-type SQL is used, and the family is not passed to it. One formatting context is built
   * and shared by both branches.
   */
  private static List<PostgresPlatformDataTypeInfo> readDataTypes(
      String unquotedDataType,
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      Set<PostgresDataTypeFeature> supportedFeatures,
      Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
      ConnectedMetadataReaderContextWithQuoter context,
      NormalizeDataType normalizeDataType, Set<PostgresPlatformFormattingSetting> formattingSettings) {

    PostgresFormattingContext fomattingContext = getFormattingContext(context, formattingSettings);

    return context
        .getProvider()
        .getSingleResultRows(
            isBlank(unquotedDataType)
                ? getTypeListSql(
                    unquotedSchema,
                    family,
                    supportedFeatures,
                    supportedMetadataFeatures,
                    fomattingContext)
                : getTypeSql(
                    unquotedDataType,
                    unquotedSchema,
                    supportedFeatures,
                    supportedMetadataFeatures,
                    fomattingContext),
            context.getAbortedSource())
        .stream()
        .map(
            r ->
                toDataTypeInfo(
                    r,
                    context.getQuoter(),
                    supportedFeatures,
                    supportedMetadataFeatures,
                    normalizeDataType))
        .toList();
  }

  /**
   * Runs the field query with the same blank-name rule as readDataTypes and groups rows by quoted
   * schema and type name. groupingBy keeps the row order within each group, so fields stay in
   * query order; each group's rows are then mapped to field infos.
   */
  private static Map<SchemaAndName, List<PostgresPlatformCompositeDataTypeFieldInfo>> readFields(
      String unquotedDataType,
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      Set<PostgresDataTypeFeature> supportedFeatures,
      NormalizeDataType normalizeDataType,
      ConnectedMetadataReaderContextWithQuoter context,
      Set<PostgresPlatformFormattingSetting> formattingSettings) {
    PostgresFormattingContext formattingContext = getFormattingContext(context, formattingSettings);

    return context
        .getProvider()
        .getSingleResultRows(
            isBlank(unquotedDataType)
                ? getFieldListSql(unquotedSchema, family, supportedFeatures, formattingContext)
                : getFieldSql(unquotedDataType, unquotedSchema, supportedFeatures, formattingContext),
            context.getAbortedSource())
        .stream()
        .collect(
            Collectors.groupingBy(
                row ->
                    new SchemaAndName(
                        context
                            .getQuoter()
                            .quoteIdentifier(row.getByName("nspname")),
                        context
                            .getQuoter()
                            .quoteIdentifier(row.getByName("name"))),
                Collectors.collectingAndThen(
                    Collectors.toList(),
                    rows ->
                        rows.stream()
                            .map(
                                r ->
                                    toFieldInfo(
                                        r, context.getQuoter(), supportedFeatures, normalizeDataType))
                            .toList())));
  }

  /**
   * Runs the enum value query and groups values by quoted schema and type name in the same way as
   * readFields. Types without values have no key in the map.
   */
  private static Map<SchemaAndName, List<String>> readEnumValues(
      String unquotedDataType,
      String unquotedSchema,
      PostgresSystemOrUserFamily family,
      Set<PostgresDataTypeFeature> supportedFeatures,
      ConnectedMetadataReaderContextWithQuoter context) {
    return context
        .getProvider()
        .getSingleResultRows(
            isBlank(unquotedDataType)
                ? getEnumListSql(unquotedSchema, family, supportedFeatures, context.getEscapeValue())
                : getEnumSql(
                    unquotedDataType, unquotedSchema, supportedFeatures, context.getEscapeValue()),
            context.getAbortedSource())
        .stream()
        .collect(
            Collectors.groupingBy(
                row ->
                    new SchemaAndName(
                        context
                            .getQuoter()
                            .quoteIdentifier(row.getByName("nspname")),
                        context
                            .getQuoter()
                            .quoteIdentifier(row.getByName("name"))),
                Collectors.collectingAndThen(
                    Collectors.toList(),
                    rows -> {
                      Stream<String> values =
                          rows.stream().map(r -> r.<String>getByName("enum_value"));
                      // Without ENUM_SORT the values are sorted case-insensitively, so rows b, A,
                      // c become A, b, c. With the feature, the query's row order is kept as is.
                      if (!supportedFeatures.contains(ENUM_SORT)) {
                        values = values.sorted(String::compareToIgnoreCase);
                      }
                      return values.toList();
                    })));
  }

  /**
   * Reads the shared columns through getContextColumn, so a BASE_TYPE context reads the base
   * type's columns from the same row. The arguments are positional and must stay in the order
   * props.fillCommonProps expects. Returning the same props allows chaining, although
   * createDataTypeInfo ignores the return value.
   */
  private static <P extends PostgresPlatformDataTypeProps> P fillCommonProps(
      P props, CreateDataTypeContext context) {

    String unquotedSchema =
        context.getRow().getByName(getContextColumn("nspname", context.getDataTypeSource()));
    props.fillCommonProps(
        new DbObjectName(context.getQuoter().quoteIdentifier(unquotedSchema), unquotedSchema),
        context.getRow().getByName(getContextColumn("owner", context)),
        readTypeLength(context),
        context
                .getRow()
                .<Boolean>getByName(getContextColumn("typbyval", context))
            ? PostgresDataTypePassedBy.BY_VALUE
            : PostgresDataTypePassedBy.BY_REFERENCE,
        readIfSupported(CATEGORIES, () -> readCategory(context), context),
        readIfSupported(
            PREFERRED,
            () ->
                context
                        .getRow()
                        .<Boolean>getByName(getContextColumn("typispreferred", context))
                    ? PostgresDataTypePreferredOnCast.PREFERRED_ON_CAST
                    : PostgresDataTypePreferredOnCast.NOT_PREFERRED_ON_CAST,
            context),
        context.getRow().getByName(getContextColumn("typdelim", context)),
        readAlign(context),
        readStorage(context),
        readCollation(
            "collation_namespace",
            "collationname",
            context),
        context.getRow().getByName(getContextColumn("typdefault", context)));
    return props;
  }

  /**
   * Looks at every PostgresDataTypeFunction, but only those isFunctionSupported allows. For each
   * one it reads a qualified name from that function's namespace column and name column. A blank
   * name leaves the function out of the map, so a missing function means no key, never an empty
   * value.
   */
  public Map<PostgresDataTypeFunction, String> toFunctionMap(
      ProviderResultSet.ProviderResultRow row,
      Set<PostgresDataTypeFeature> supportedFeatures,
      SqlQuoter quoter) {
    HashMap<PostgresDataTypeFunction, String> functions = new HashMap<>();
    for (PostgresDataTypeFunction func : PostgresDataTypeFunction.values()) {
      if (isFunctionSupported(func, supportedFeatures)) {
        String name =
            readFqn(
                getNamespaceColumn(func),
                FUNCTION_COLUMNS.get(func),
                row,
                quoter,
                DataTypeSource.DIRECT_TYPE);
        if (!isBlank(name)) {
          functions.put(func, name);
        }
      }
    }
    return functions;
  }

  /**
   * Packs the escape value, the LIKE special-character escape and the settings into a new context
   * on each call. The SQL builders receive these values together rather than one by one.
   */
  private static PostgresFormattingContext getFormattingContext(ConnectedMetadataReaderContextWithQuoter context, Set<PostgresPlatformFormattingSetting> formattingSettings) {
    return new PostgresFormattingContext(context.getEscapeValue(), context.getProvider().getSqlProcessor().getLikeSpecialCharacterEscape(), formattingSettings);
  }
}
