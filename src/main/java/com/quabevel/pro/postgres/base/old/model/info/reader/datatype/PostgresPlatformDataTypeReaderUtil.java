/*
 * Static helpers that turn PostgreSQL pg_type catalog rows into data type model values. Readers
 * take a CreateDataTypeContext and resolve each column through getContextColumn, so the same code
 * reads plain or bt_-prefixed columns. readIfSupported and the feature sets skip values that a
 * server does not offer. Other helpers map kind codes to enum values, build quoted
 * schema-qualified names, attach composite fields and enum labels looked up by schema and name,
 * and turn space-separated type id lists into names.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.postgres.base.old.Messages;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.TypeLength;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.TypeLength.TypeLenKind;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeAlignment;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeCategory;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeStorage;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformCompositeDataTypeFieldInfo;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformBaseOrElementDataTypeInfoSource;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformCompositeDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.datatype.prop.PostgresPlatformEnumDataTypeProps;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerPropsSource;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.enums.DataTypeSource;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

public final class PostgresPlatformDataTypeReaderUtil {
    /**
     * Single-letter codes as stored in pg_type.typtype; toDataTypeKind matches them exactly, so
     * case matters.
     */
    private static final String KIND_CODE_BASE = "b";
    private static final String KIND_CODE_COMPOSITE = "c";
    private static final String KIND_CODE_ENUM = "e";
    private static final String KIND_CODE_RANGE = "r";
    private static final String KIND_CODE_DOMAIN = "d";
    private static final String KIND_CODE_PSEUDO = "p";

    /**
     * Special negative typlen values: -1 marks a variable-length type with a length word and -2 a
     * null-terminated C string, while other values are a fixed byte size.
     */
    private static final int TYPE_LEN_LEN_WORD = -1;
    private static final int TYPE_LEN_C_STRING = -2;

    /**
     * A collation with this name, in any letter case, is returned as read, with no schema
     * qualification.
     */
    private static final String DEFAULT_COLLATION = "default";

    private PostgresPlatformDataTypeReaderUtil() {}

    /**
     * Sets a composite type's fields from a map keyed by the type's schema and name; a type with
     * no entry gets null fields, and null or non-composite types are left untouched. The cast
     * relies on the COMPOSITE kind carrying composite props.
     */
    public static void setFieldsIfCompositeType(PostgresPlatformDataTypeInfo type,
                                                Map<SchemaAndName, List<PostgresPlatformCompositeDataTypeFieldInfo>> fieldsByTypeId) {
        if (type != null && type.getKind() == PostgresDataTypeKind.COMPOSITE) {
            final PostgresPlatformCompositeDataTypeProps props = (PostgresPlatformCompositeDataTypeProps) type.getProps();

            props.setFields(fieldsByTypeId.get(new SchemaAndName(type.getBaseProps().getSchema(), type.getName())));
        }
    }

    /**
     * Same lookup as for composite types, but sets the labels of ENUM types; a missing key sets
     * the values to null.
     */
    public static void setValuesIfEnumType(PostgresPlatformDataTypeInfo type,
                                           Map<SchemaAndName, List<String>> enumValuesByTypeId) {
        if (type != null && type.getKind() == PostgresDataTypeKind.ENUM) {
            final PostgresPlatformEnumDataTypeProps props = (PostgresPlatformEnumDataTypeProps) type.getProps();

            props.setValues(enumValuesByTypeId.get(new SchemaAndName(type.getBaseProps().getSchema(), type.getName())));
        }
    }

    /**
     * Looks only one level down: props that expose a base or element info are asked for it, and a
     * null info or a different kind gives false, so a match nested deeper is not found.
     */
    public static boolean isMatchOrContainsKind(PostgresPlatformDataTypeInfo info, PostgresDataTypeKind kind) {
        // matches either the type itself or its base/element type
        return info.getKind() == kind || info.getProps() instanceof PostgresPlatformBaseOrElementDataTypeInfoSource &&
                Optional.ofNullable(((PostgresPlatformBaseOrElementDataTypeInfoSource) info.getProps()).
                        getBaseOrElementInfo()).filter(i -> i.getKind() == kind).isPresent();
    }

    /**
     * Example: "e" gives ENUM. Any other code, including an upper-case letter, throws with an
     * unknown-kind message, and a null code throws NullPointerException from the switch.
     */
    public static PostgresDataTypeKind toDataTypeKind(String code) {
        return switch (code) {
            case KIND_CODE_BASE -> PostgresDataTypeKind.BASE;
            case KIND_CODE_COMPOSITE -> PostgresDataTypeKind.COMPOSITE;
            case KIND_CODE_ENUM -> PostgresDataTypeKind.ENUM;
            case KIND_CODE_RANGE -> PostgresDataTypeKind.RANGE;
            case KIND_CODE_DOMAIN -> PostgresDataTypeKind.DOMAIN;
            case KIND_CODE_PSEUDO -> PostgresDataTypeKind.PSEUDO;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownDataTypeKind(code));
        };
    }

    /**
     * Reads typlen through the source-aware column name. Values below -2 give null, -2 and -1 give
     * the C-string and length-word kinds with no byte count, and anything else, e.g. 4 or 0, gives
     * FIXED with that count.
     */
    public static TypeLength readTypeLength(CreateDataTypeContext context) {
        final Integer len = context.getRow().getByName(getContextColumn("typlen", context));

        if (len < TYPE_LEN_C_STRING) {
            return null;
        }

        final TypeLenKind kind = switch (len) {
            case TYPE_LEN_C_STRING -> TypeLenKind.C_STRING;
            case TYPE_LEN_LEN_WORD -> TypeLenKind.LEN_WORD;
            default -> TypeLenKind.FIXED;
        };

        return new TypeLength(kind, kind == TypeLenKind.FIXED ? len : null);
    }

    /**
     * Category, alignment and storage are each read from their own column and converted by the
     * enum's getExistingValue lookup.
     */
    public static PostgresDataTypeCategory readCategory(CreateDataTypeContext context) {
        return PostgresDataTypeCategory.getExistingValue(
                context.getRow().getByName(getContextColumn("typcategory", context)));
    }

    public static PostgresDataTypeAlignment readAlign(CreateDataTypeContext context) {
        return PostgresDataTypeAlignment.getExistingValue(
                context.getRow().getByName(getContextColumn("typalign", context)));
    }

    public static PostgresDataTypeStorage readStorage(CreateDataTypeContext context) {
        return PostgresDataTypeStorage.getExistingValue(
                context.getRow().getByName(getContextColumn("typstorage", context)));
    }

    /**
     * Returns null for a blank name without reading the namespace; otherwise namespace and name
     * are quoted separately and joined with a dot. It takes the row and source directly, so it
     * works without a full context.
     */
    public static String readFqn(String namespaceColumn, String column,
                                 final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter, DataTypeSource source) {
        final String columnValue = row.getByName(getContextColumn(column, source));

        if (CommonStringUtils.isBlank(columnValue)) {
            return null;
        }

        final String namespace = row.getByName(getContextColumn(namespaceColumn, source));

        return String.format("%s.%s", quoter.quoteIdentifier(namespace), quoter.quoteIdentifier(columnValue));
    }

    public static String getContextColumn(String column, CreateDataTypeContext context) {
        return getContextColumn(column, context.getDataTypeSource());
    }

    /**
     * With BASE_TYPE, "typlen" becomes "bt_typlen"; every other source, including null, keeps the
     * name unchanged.
     */
    public static String getContextColumn(String column, DataTypeSource source) {
        return source == DataTypeSource.BASE_TYPE ? "bt_" + column : column;
    }

    /**
     * The reader supplier runs only when the feature is in the context's data type feature set, so
     * no row access happens for unsupported features; these overloads return null instead.
     */
    public static <T> T readIfSupported(PostgresDataTypeFeature feature, Supplier<T> reader, CreateDataTypeContext context) {
        return readIfSupported(feature, reader, null, context);
    }

    public static <T> T readIfSupported(PostgresDataTypeFeature feature, Supplier<T> reader, T defaultValue,
                                        CreateDataTypeContext context) {
        return context.isSupported(feature) ? reader.get() : defaultValue;
    }

    public static <T> T readIfSupported(PostgresPlatformMetadataFeature feature, Supplier<T> reader, CreateDataTypeContext context) {
        return readIfSupported(feature, reader, null, context);
    }

    public static <T> T readIfSupported(PostgresPlatformMetadataFeature feature, Supplier<T> reader, T defaultValue,
                                        CreateDataTypeContext context) {
        return context.isSupported(feature) ? reader.get() : defaultValue;
    }

    public static String readCollation(String namespaceColumn, String column, CreateDataTypeContext context) {
        return readCollation(namespaceColumn, column, context.getRow(), context.getQuoter(), context.getDataTypeSource(),
                             context.getSupportedFeatures());
    }

    /**
     * Without COLLATIONS support or with a blank value, the result is null. A value equal to
     * default in any letter case is returned as read; any other name is read again through readFqn
     * and returned quoted and qualified by namespaceColumn.
     */
    public static String readCollation(String namespaceColumn, String column,
                                       final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter, DataTypeSource source,
                                       Set<PostgresDataTypeFeature> supportedFeatures) {
        String result = null;

        if (supportedFeatures.contains(PostgresDataTypeFeature.COLLATIONS)) {
            final String collation = row.getByName(getContextColumn(column, source));

            if (!CommonStringUtils.isBlank(collation)) {
                result = collation.equalsIgnoreCase(DEFAULT_COLLATION) ?
                        collation : readFqn(namespaceColumn, column, row, quoter, source);
            }
        }

        return result;
    }

    /**
     * The three public variants differ only in skip and limit: skip 0 with no practical limit, a
     * given skip, or a given limit.
     */
    public static Stream<String> getDataTypeNames(final String dataTypeIdList,
                                                  final Map<Long, String> dataTypes) {
        return getDataTypeNames(dataTypeIdList, dataTypes, 0L, Long.MAX_VALUE);
    }

    public static Stream<String> getDataTypeNamesWithSkip(final String dataTypeIdList,
                                                          final Map<Long, String> dataTypes,
                                                          final long skip) {
        return getDataTypeNames(dataTypeIdList, dataTypes, skip, Long.MAX_VALUE);
    }

    public static Stream<String> getDataTypeNamesWithLimit(final String dataTypeIdList,
                                                           final Map<Long, String> dataTypes,
                                                           final long limit) {
        return getDataTypeNames(dataTypeIdList, dataTypes, 0L, limit);
    }

    /**
     * Accepts an id as text or as Long: "42" parses to 42, a Long passes through and null returns
     * null, while another type such as Integer throws ClassCastException and non-numeric text
     * throws NumberFormatException.
     */
    public static Long getId(Object columnValue) {
        return columnValue instanceof String ? Long.parseLong((String) columnValue) : (Long) columnValue;
    }

    /**
     * Splits on single spaces, so "23 25 1043" with skip 1 and limit 1 yields only the name mapped
     * to 25, and ids missing from the map give null elements. The stream is lazy: an empty list or
     * doubled spaces make empty tokens, which Long.valueOf rejects when the stream is consumed.
     */
    private static Stream<String> getDataTypeNames(final String dataTypeIdList,
                                                   final Map<Long, String> dataTypes,
                                                   final long skip, final long limit) {
        return Arrays.stream(dataTypeIdList.split(" ")).skip(skip).limit(limit).map(Long::valueOf).map(dataTypes::get);
    }

    /**
     * The server must implement PostgresPlatformServerPropsSource or the cast throws
     * ClassCastException; its data type feature set decides support.
     */
    public static boolean isFunctionSupported(Server server, PostgresDataTypeFunction func) {
        return isFunctionSupported(func, ((PostgresPlatformServerPropsSource) server).getPostgresProps().getDataTypeFeatures());
    }

    /**
     * Only the type modifier input and output functions depend on a feature, MODIFIERS; every
     * other function is reported as supported.
     */
    public static boolean isFunctionSupported(PostgresDataTypeFunction func, Set<PostgresDataTypeFeature> supportedFeaters) {
        return switch (func) {
            case TYPE_MODIFIER_INPUT, TYPE_MODIFIER_OUTPUT -> supportedFeaters.contains(PostgresDataTypeFeature.MODIFIERS);
            default -> true;
        };
    }
}
