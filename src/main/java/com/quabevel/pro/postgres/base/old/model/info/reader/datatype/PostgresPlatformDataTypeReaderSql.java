/*
 * Builds PostgreSQL catalog queries, as plain SQL text, for reading data type metadata: type lists
 * and single types with their base types, owners, descriptions and precision, the fields of
 * composite types, enum labels, type counts, the conversion functions of one type, and the names
 * of all types. The list, single-item and count methods each pass a WHERE-clause callback, and
 * where needed an ordering, to one of four private templates (type, field, enum and count). Each
 * template assembles the statement with a PostgresPlatformScriptBuilder and calls the callback
 * right after its WHERE keyword, with an indent matching that query's nesting. The feature sets
 * passed in decide which optional columns, joins and ordering terms are emitted, so one template
 * can serve servers whose catalogs differ. The class holds only constants and keeps no state
 * between calls.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformScriptBuilder;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.CATEGORIES;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.COLLATIONS;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.ENUM_SORT;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature.PREFERRED;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.ANALYZE;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.INPUT_BINARY_CONVERSION;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.INPUT_TEXT_CONVERSION;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.OUTPUT_BINARY_CONVERSION;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.OUTPUT_TEXT_CONVERSION;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.TYPE_MODIFIER_INPUT;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction.TYPE_MODIFIER_OUTPUT;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting.STANDARD_CONFORMING_STRINGS;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.PG_ROLES;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.SYSTEM;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.USER_DEFINED;
import static com.quabevel.pro.postgres.base.old.model.info.reader.PostgresPlatformReaderUtil.FIRST_NORMAL_OBJECT_ID;

/**
 * Static holder of SQL builders; every generated statement uses the aliases t (the type), n (its
 * namespace) and c (its relation), which the shared condition helpers below depend on.
 */
public final class PostgresPlatformDataTypeReaderSql {

    /**
     * Type oids below FIRST_NORMAL_OBJECT_ID count as system types and the rest as user-created,
     * so the two conditions split pg_type into disjoint ranges.
     */
    private static final String TYPE_ID_CONDITION_ALL_SYSTEM = "t.oid < %s".formatted(FIRST_NORMAL_OBJECT_ID);
    private static final String TYPE_ID_CONDITION_ALL_CUSTOM = "t.oid >= %s".formatted(FIRST_NORMAL_OBJECT_ID);

    /**
     * Maps each function kind to the pg_type column holding that function's pg_proc oid. The same
     * column name also seeds the join aliases and the result column names, so, for example,
     * INPUT_TEXT_CONVERSION yields the alias ttypinput, the namespace alias ttypinputn and the
     * result columns typinput and typinputn.
     */
    public static final Map<PostgresDataTypeFunction, String> FUNCTION_COLUMNS = Map.of(
        INPUT_TEXT_CONVERSION, "typinput",
        OUTPUT_TEXT_CONVERSION, "typoutput",
        INPUT_BINARY_CONVERSION, "typreceive",
        OUTPUT_BINARY_CONVERSION, "typsend",
        TYPE_MODIFIER_INPUT, "typmodin",
        TYPE_MODIFIER_OUTPUT, "typmodout",
        ANALYZE, "typanalyze"
    );

    /**
     * Used by the type list, so the types of one query come back sorted by name only, not by
     * schema.
     */
    private static final String QUERY_TYPES_ORDER_BY = """
        ORDER BY
            t.typname""";

    /**
     * The field list spans many composite types, so rows are grouped by schema and type and then
     * kept in attribute position order within each type.
     */
    private static final String QUERY_SCHEMA_FIELDS_ORDER_BY = """
        ORDER BY
            cn.nspname
            , ct.typname
            , a.attnum""";

    private static final String QUERY_TYPE_FIELDS_ORDER_BY = """
        ORDER BY
            a.attnum""";

    /**
     * Prefix shared by the base-type columns that getTypeQuery selects (bt_name, bt_owner,
     * bt_typlen and so on), letting a reader tell them apart from the columns of the type itself.
     */
    public static final String BASE_TYPE_COLUMN_PREFIX = "bt_";
    private static final String TYPE_ALIAS = "t";
    /**
     * format_type with a NULL modifier renders the SQL spelling of each type without length or
     * precision. The query has no filter, so it returns one row for every pg_type entry, array and
     * pseudo types included.
     */
    private static final String QUERY_DATA_TYPE_NAMES = """
        SELECT
            oid type_id
            , format_type(oid, NULL::integer) as name
        FROM
            pg_catalog.pg_type""";


    /**
     * Private so the class is never instantiated; all access is through the static methods.
     */
    private PostgresPlatformDataTypeReaderSql() {

    }

    /**
     * For USER_DEFINED the schema test is placed first and joined to the type filter with AND,
     * while SYSTEM types are matched in every schema. The condition is applied inside the field
     * template's inner query, so arrays and domains over a composite type also select that
     * composite's fields.
     */
    public static String getFieldListSql(String unquotedSchema, PostgresSystemOrUserFamily family, Set<PostgresDataTypeFeature> supportedFeatures, PostgresFormattingContext context) {
        return getFieldQuery(supportedFeatures, context.getEscapeValue(), (sb, indent) -> {
            if (family == USER_DEFINED) {
                appendSchemaNameCondition(context.escapeValue(unquotedSchema), sb, indent);
                sb.nwLine(indent).append("AND ");
            }

            appendDataTypeCondition(family, sb, indent, context.getEscapeString(), context.getFormattingSettings());
        }, QUERY_SCHEMA_FIELDS_ORDER_BY);
    }

    /**
     * Passes a null family to appendDataTypeCondition, which drops the oid range test, so a
     * composite type with the given name and schema is found whether it is a system or a user
     * type.
     */
    public static String getFieldSql(String unquotedDataType, String schemaUnquotedName, Set<PostgresDataTypeFeature> supportedFeatures, PostgresFormattingContext context) {
        return getFieldQuery(supportedFeatures, context.getEscapeValue(), (sb, ind) -> sb.append(ind)
            .accept(s -> appendTypeNameAndSchemaCondition(context.escapeValue(unquotedDataType), context.escapeValue(schemaUnquotedName), s, ind))
            .nwLine(ind)
            .append("AND ")
            .accept(s -> appendDataTypeCondition(null, s, ind, context.getEscapeString(), context.getFormattingSettings())),
            QUERY_TYPE_FIELDS_ORDER_BY);
    }

    /**
     * Only the oid range is tested here, not the relkind, name or typtype filters. Rows appear
     * only for types that resolve to an enum, because the template inner-joins pg_enum.
     */
    public static String getEnumListSql(String unquotedSchema, PostgresSystemOrUserFamily family, Set<PostgresDataTypeFeature> supportedFeatures, UnaryOperator<String> escapeValue) {
        return getEnumQuery(escapeValue, (sb, ind) -> {
            if (family == USER_DEFINED) {
                appendSchemaNameCondition(escapeValue.apply(unquotedSchema), sb, ind);
                sb.nwLine(ind).append("AND ");
            }
            sb.append(getTypeListIdCondition(family));
        }, sb -> appendSchemaEnumValueOrderBy(supportedFeatures, sb));
    }

    /**
     * Without ENUM_SORT no ORDER BY is emitted at all, so the labels of the one type arrive in
     * whatever order the server returns them.
     */
    public static String getEnumSql(String unquotedDataType, String schemaUnquotedName, Set<PostgresDataTypeFeature> supportedFeatures, UnaryOperator<String> escapeValue) {
        return getEnumQuery(escapeValue, (sb, ind) -> appendTypeNameAndSchemaCondition(escapeValue.apply(unquotedDataType), escapeValue.apply(schemaUnquotedName), sb.append(ind), ind),
            sb -> getTypeEnumValueOrderBy(supportedFeatures, sb));
    }

    /**
     * Counts types in one schema that pass the user-defined oid range and the general type
     * filters, using the same conditions as the user-defined type list so the count matches that
     * list.
     */
    public static String getUserDefinedTypeCountSql(String unquotedSchema, PostgresFormattingContext context) {
        return getDataTypeCountQuery(context.getEscapeValue(), (sb, ind) -> {
                appendSchemaNameCondition(context.escapeValue(unquotedSchema), sb, ind);
                sb.nwLine(ind).append("AND ");
                appendDataTypeCondition(USER_DEFINED, sb, ind, context.getEscapeString(), context.getFormattingSettings());
            }
        );
    }

    /**
     * No schema condition is added, so system types in every namespace are counted; the leading
     * indent is appended here because, unlike the schema branch, nothing precedes the type filter.
     */
    public static String getSystemTypeCountSql(String escapeString, Set<PostgresPlatformFormattingSetting> formatSettings, UnaryOperator<String> escapeValue) {
        return getDataTypeCountQuery(escapeValue, (sb, ind) -> {
            sb.append(ind);
            appendDataTypeCondition(SYSTEM, sb, ind, escapeString, formatSettings);
        });
    }

    /**
     * Returns one row per matching type, holding a namespace and procedure name pair for each
     * supported function. The column list and the join list come from two loops with the same
     * filter and order, so every alias used in a column has its join. The LEFT JOINs keep the type
     * row when a function column holds no procedure, leaving that pair null.
     */
    public static String getFunctionListSql(String unquotedDataType, String unquotedSchema, Set<PostgresDataTypeFeature> supportedFeatures, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine(sb -> appendFunctionColumns(sb, supportedFeatures))
            .nwLine("FROM")
            .nwLine("    pg_catalog.pg_type t")
            .nwLine("    INNER JOIN pg_catalog.pg_namespace n")
            .nwLine("        ON t.typnamespace = n.oid")
            .nwLine(sb -> appendFunctionJoins(sb, supportedFeatures))
            .nwLine("WHERE")
            .nwLnFm("    t.typname = ").literal(unquotedDataType)
            .nwLnFm("    AND n.nspname = ").literal(unquotedSchema)
            .toString();
    }

    public static String getDataTypeListSql() {
        return QUERY_DATA_TYPE_NAMES;
    }

    /**
     * Gives the result column name of a function's namespace; ANALYZE gives "typanalyzen", the
     * same name appendFunctionColumns assigns, so callers can read the namespace back by it.
     */
    public static String getNamespaceColumn(PostgresDataTypeFunction func) {
        return String.format("%sn", FUNCTION_COLUMNS.get(func));
    }

    /**
     * For non-user families the indent is appended by hand, since no schema test came first to
     * leave the builder on an indented line.
     */
    static String getTypeListSql(String unquotedSchema, PostgresSystemOrUserFamily family, Set<PostgresDataTypeFeature> supportedFeatures, Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
                             PostgresFormattingContext context) {
        return getTypeQuery(supportedFeatures, supportedMetadataFeatures, context.getEscapeValue(), (sb, ind) -> {
            if (family == USER_DEFINED) {
                appendSchemaNameCondition(context.escapeValue(unquotedSchema), sb, ind);
                sb.nwLine(ind).append("AND ");
            } else {
                sb.append(ind);
            }

            appendDataTypeCondition(family, sb, ind, context.getEscapeString(), context.getFormattingSettings());
        }, sb -> sb.append(QUERY_TYPES_ORDER_BY));
    }

    /**
     * The empty order provider emits no ORDER BY, which is enough because the name and schema
     * together select a single type.
     */
    public static String getTypeSql(String unquotedDataType, String unquotedSchema, Set<PostgresDataTypeFeature> supportedFeatures, Set<PostgresPlatformMetadataFeature> supportedMetadataFeatures,
                                    PostgresFormattingContext context) {
        return getTypeQuery(supportedFeatures, supportedMetadataFeatures, context.getEscapeValue(), (sb, ind) -> sb.append(ind)
                    .accept(s -> appendTypeNameAndSchemaCondition(context.escapeValue(unquotedDataType), context.escapeValue(unquotedSchema), sb, ind))
                    .nwLine(ind)
                    .append("AND ")
                    .accept(s -> appendDataTypeCondition(null, s, ind, context.getEscapeString(), context.getFormattingSettings())),
                sb -> {
                });
    }

    /**
     * Adds two columns per supported function, the procedure's namespace name and the procedure
     * name, in the enum's declaration order. Only the first pair starts without a leading comma,
     * which the first flag tracks. With ANALYZE supported, the pair reads "ttypanalyzen.nspname
     * typanalyzen, ttypanalyze.proname typanalyze".
     */
    private static void appendFunctionColumns(ScriptBuilder sb, Set<PostgresDataTypeFeature> supportedFeatures) {
        boolean first = true;
        for (PostgresDataTypeFunction func : PostgresDataTypeFunction.values()) {
            if (PostgresPlatformDataTypeReaderUtil.isFunctionSupported(func, supportedFeatures)) {
                sb.append("    ", first, "\n", "    ", ", ")
                    .format("%1$s.nspname %2$s\n    , %3$s.proname %4$s", getPgProcNamespaceAlias(TYPE_ALIAS, func), getNamespaceColumn(func), getPgProcAlias(TYPE_ALIAS, func),
                        FUNCTION_COLUMNS.get(func));
                first = false;
            }
        }
    }

    /**
     * Emits two LEFT JOINs per supported function, from the pg_type column to pg_proc and from
     * that procedure to its namespace. A newline goes only between function blocks, since the
     * caller already starts a new line before the first one.
     */
    private static void appendFunctionJoins(ScriptBuilder sb, Set<PostgresDataTypeFeature> supportedFeatures) {
        boolean first = true;
        for (PostgresDataTypeFunction func : PostgresDataTypeFunction.values()) {
            if (PostgresPlatformDataTypeReaderUtil.isFunctionSupported(func, supportedFeatures)) {
                sb.append("\n", !first)
                    .format("    LEFT JOIN pg_proc %1$s\n"
                            + "        ON %2$s.%3$s = %1$s.oid\n"
                            + "    LEFT JOIN pg_namespace %4$s\n"
                            + "        ON %1$s.pronamespace = %4$s.oid", getPgProcAlias(TYPE_ALIAS, func), TYPE_ALIAS, FUNCTION_COLUMNS.get(func),
                        getPgProcNamespaceAlias(TYPE_ALIAS, func));
                first = false;
            }
        }
    }

    /**
     * Prefixes the table alias to the function column, for example "t" and typsend give
     * "ttypsend", so each function's pg_proc join gets its own alias.
     */
    private static String getPgProcAlias(String tableAlias, PostgresDataTypeFunction func) {
        return String.format("%s%s", tableAlias, FUNCTION_COLUMNS.get(func));
    }

    /**
     * Adds "n" to the pg_proc alias to name the matching namespace join, as in "ttypsendn".
     */
    private static String getPgProcNamespaceAlias(String tableAlias, PostgresDataTypeFunction func) {
        return String.format("%sn", getPgProcAlias(tableAlias, func));
    }

    /**
     * t is the requested type, bt the type it is built on (the base of a domain, otherwise the
     * element of an array) and bbt the same step one level further, so owners, descriptions and
     * storage can be reported for the underlying type too. The caller's callback supplies the
     * WHERE condition, so every alias joined here, including c and the optional collation joins,
     * is available to it.
     */
    private static String getTypeQuery(Set<PostgresDataTypeFeature> features, Set<PostgresPlatformMetadataFeature> metadataFeatures, UnaryOperator<String> escapeValue,
                                       BiConsumer<ScriptBuilder, String> whereProvider, Consumer<ScriptBuilder> orderProvider) {
        // The (type oid, typmod) pair handed to the information_schema precision helpers. If bt is
        // itself a domain, its base bbt and bt's modifier are used; otherwise, if t is a domain,
        // its base bt and t's own modifier are used. For a domain over varchar(10) the pair
        // becomes the varchar oid with the domain's modifier, so the declared length is reported.
        // For a type that is not a domain and is not built on one, both values are null and
        // precision and scale come back null.
        final String funcParams = "\n"
            + "            coalesce(CASE WHEN bt.typbasetype != 0 THEN bbt.oid END, CASE WHEN t.typbasetype != 0 THEN bt.oid END),\n"
            + "            coalesce(CASE WHEN bt.typbasetype != 0 THEN bt.typtypmod END, CASE WHEN t.typbasetype != 0 THEN t.typtypmod END)";

        // The three-argument nwLine calls give the pg_roles form when PG_ROLES is supported and
        // the pg_user alternative otherwise, so owners resolve on servers without pg_roles.
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    t.typname as name")
            .nwLine("    , bt.typname bt_name")
            .nwLine("    , n.nspname")
            .nwLine("    , btn.nspname bt_nspname")
            .nwLine("    , dsc.description description")
            .nwLine("    , btdsc.description bt_description")
            .nwLine("    , o.rolname as owner", metadataFeatures.contains(PG_ROLES), "    , o.usename as owner")
            .nwLine("    , bto.rolname bt_owner", metadataFeatures.contains(PG_ROLES), "    , bto.usename bt_owner")
            .nwLine("    , t.typtype as type")
            .nwLine("    , bt.typtype bt_type")
            .nwLine("    , bbt.typtype bbt_type")
            .nwLine("    , bbt.typname bbt_name")
            .nwLine("    , bbtn.nspname bbt_nspname")
            .nwLine("    , coalesce(")
            .nwLnFm("        information_schema._pg_char_max_length(%s)", funcParams)
            .nwLnFm("        , information_schema._pg_numeric_precision(%s)", funcParams)
            .nwLnFm("        , information_schema._pg_datetime_precision(%s)", funcParams)
            .nwLine("    ) type_precision")
            .nwLnFm("    , information_schema._pg_numeric_scale(%s", funcParams)
            .nwLine("    ) type_scale")
            .nwLine("    , coalesce(CASE WHEN bt.typbasetype != 0 THEN bbt.typname END, ").append("CASE WHEN t.typbasetype != 0 THEN bt.typname END) datatype_name")
            .nwLine("    , coalesce(CASE WHEN bt.typbasetype != 0 THEN bbtn.nspname END, ").append("CASE WHEN t.typbaseType != 0 THEN btn.nspname END) datatypenamespace_name")
            .nwLine("    , t.typlen")
            .nwLine("    , t.typbyval")
            .nwLine("    , t.typcategory", features.contains(CATEGORIES))
            .nwLine("    , t.typispreferred", features.contains(PREFERRED))
            .nwLine("    , t.typdelim")
            .nwLine("    , t.typalign")
            .nwLine("    , t.typstorage")
            .nwLine("    , t.typnotnull")
            .nwLine("    , t.typndims")
            .nwLine("    , t.typdefault")
            .nwLine("    , coll.collname collationname", features.contains(COLLATIONS))
            .nwLine("    , colln.nspname collation_namespace", features.contains(COLLATIONS))
            .nwLine("    , bto.rolname bt_type_owner", metadataFeatures.contains(PG_ROLES), "    , bto.usename bt_type_owner")
            .nwLine("    , bt.typlen bt_typlen")
            .nwLine("    , bt.typbyval bt_typbyval")
            .nwLine("    , bt.typcategory bt_typcategory", features.contains(CATEGORIES))
            .nwLine("    , bt.typispreferred bt_typispreferred", features.contains(PREFERRED))
            .nwLine("    , bt.typdelim bt_typdelim")
            .nwLine("    , bt.typalign bt_typalign")
            .nwLine("    , bt.typstorage bt_typstorage")
            .nwLine("    , bt.typnotnull bt_typnotnull")
            .nwLine("    , bt.typndims bt_typndims")
            .nwLine("    , btcoll.collname bt_collationname", features.contains(COLLATIONS))
            .nwLine("    , btcolln.nspname bt_collation_namespace", features.contains(COLLATIONS))
            .nwLine("    , bt.typdefault bt_typdefault")
            .nwLine("FROM")
            .nwLine("    pg_catalog.pg_type t")
            .nwLine("    INNER JOIN pg_class cls_dsc")
            .nwLine("        ON cls_dsc.relname = 'pg_type'")
            .nwLine("    LEFT JOIN pg_catalog.pg_type bt")
            .nwLine("        ON CASE")
            .nwLine("            WHEN t.typbasetype != 0 THEN t.typbasetype")
            .nwLine("            WHEN t.typelem != 0 THEN t.typelem")
            .nwLine("        END = bt.oid")
            .nwLine("    INNER JOIN pg_catalog.pg_namespace n")
            .nwLine("        ON t.typnamespace = n.oid")
            .nwLine("    LEFT JOIN pg_catalog.pg_namespace btn")
            .nwLine("        ON bt.typnamespace = btn.oid")
            .nwLine("    LEFT JOIN pg_catalog.pg_description dsc")
            .nwLine("        ON dsc.objoid = t.oid")
            .nwLine("        AND dsc.classoid = cls_dsc.oid")
            .nwLine("    LEFT JOIN pg_catalog.pg_description btdsc")
            .nwLine("        ON btdsc.objoid = bt.oid")
            .nwLine("        AND btdsc.classoid = cls_dsc.oid")
            .nwLine("    LEFT JOIN pg_roles o\n        ON t.typowner = o.oid", metadataFeatures.contains(PG_ROLES), "    LEFT JOIN pg_user o\n        ON t.typowner = o.usesysid")
            .nwLine("    LEFT JOIN pg_roles bto\n        ON bt.typowner = bto.oid", metadataFeatures.contains(PG_ROLES),
                "    LEFT JOIN pg_user bto\n       ON bt.typowner = bto.usesysid")
            .nwLine("    LEFT JOIN pg_catalog.pg_class c")
            .nwLine("        ON t.typrelid = c.oid")
            .nwLine("    LEFT JOIN pg_collation coll", features.contains(COLLATIONS))
            .nwLine("        ON t.typcollation = coll.oid", features.contains(COLLATIONS))
            .nwLine("    LEFT JOIN pg_namespace colln", features.contains(COLLATIONS))
            .nwLine("        ON coll.collnamespace = colln.oid", features.contains(COLLATIONS))
            .nwLine("    LEFT JOIN pg_collation btcoll", features.contains(COLLATIONS))
            .nwLine("        ON bt.typcollation = btcoll.oid", features.contains(COLLATIONS))
            .nwLine("    LEFT JOIN pg_namespace btcolln", features.contains(COLLATIONS))
            .nwLine("        ON btcoll.collnamespace = btcolln.oid", features.contains(COLLATIONS))
            .nwLine("    LEFT JOIN pg_type bbt")
            .nwLine("        ON CASE")
            .nwLine("            WHEN bt.typbasetype != 0 THEN bt.typbasetype")
            .nwLine("            WHEN bt.typelem != 0 THEN bt.typelem")
            .nwLine("        END = bbt.oid")
            .nwLine("    LEFT JOIN pg_catalog.pg_namespace bbtn")
            .nwLine("        ON bbt.typnamespace = bbtn.oid")
            .nwLine("WHERE")
            .nwLine(s -> whereProvider.accept(s, "    "))
            .nwLine(orderProvider)
            .toString();
    }

    /**
     * Three nested levels: the inner DISTINCT query applies the caller's condition and maps each
     * matching type, or the type it is built on, to a composite type (typtype 'c'). The middle
     * query joins that composite's attributes, and the outer one computes precision and scale.
     * DISTINCT is needed because a composite, its array and a domain over it all map to the same
     * oid, which would otherwise repeat every field.
     */
    private static String getFieldQuery(Set<PostgresDataTypeFeature> features, UnaryOperator<String> escapeValue,
                                        BiConsumer<ScriptBuilder, String> whereProvider, String orderBy) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    nspname")
            .nwLine("    , name")
            .nwLine("    , attnum")
            .nwLine("    , attname")
            .nwLine("    , att_type_name")
            .nwLine("    , coalesce(")
            .nwLine("          information_schema._pg_char_max_length(truetypid, truetypmod)")
            .nwLine("          , information_schema._pg_numeric_precision(truetypid, truetypmod)")
            .nwLine("          , information_schema._pg_datetime_precision(truetypid, truetypmod)")
            .nwLine("    ) type_precision")
            .nwLine("    , information_schema._pg_numeric_scale(truetypid, truetypmod) type_scale")
            .nwLine("    , collationname", features.contains(COLLATIONS))
            .nwLine("    , collation_namespace", features.contains(COLLATIONS))
            .nwLine("FROM (")
            .nwLine("SELECT")
            .nwLine("    cn.nspname")
            .nwLine("    , ct.typname as name")
            .nwLine("    , a.attnum")
            .nwLine("    , a.attname")
            .nwLine("    , coalesce(abt.typname, at.typname) att_type_name")
            .nwLine("    , CASE")
            .nwLine("          WHEN (at.typtype = 'd')")
            .nwLine("              THEN at.typbasetype")
            .nwLine("              ELSE a.atttypid")
            .nwLine("      END truetypid")
            .nwLine("    , CASE")
            .nwLine("          WHEN (at.typtype = 'd')")
            .nwLine("              THEN at.typtypmod")
            .nwLine("              ELSE a.atttypmod")
            .nwLine("      END truetypmod")
            .nwLine("    , acoll.collname collationname", features.contains(COLLATIONS))
            .nwLine("    , acolln.nspname collation_namespace", features.contains(COLLATIONS))
            .nwLine("FROM")
            .nwLine("    (SELECT DISTINCT")
            .nwLine("         ct.oid")
            .nwLine("     FROM")
            .nwLine("         pg_catalog.pg_type t")
            .nwLine("         INNER JOIN pg_catalog.pg_namespace n")
            .nwLine("             ON n.oid = t.typnamespace")
            .nwLine("         LEFT JOIN pg_catalog.pg_type bt")
            .nwLine("             ON bt.oid = CASE")
            .nwLine("                 WHEN t.typbasetype != 0 THEN t.typbasetype")
            .nwLine("                 WHEN t.typelem != 0 THEN t.typelem")
            .nwLine("             END")
            .nwLine("         INNER JOIN pg_catalog.pg_type ct")
            .nwLine("             ON ct.oid = coalesce(bt.oid, t.oid) AND ct.typtype = 'c'")
            .nwLine("         INNER JOIN pg_catalog.pg_class c")
            .nwLine("             ON ct.typrelid = c.oid")
            .nwLine("         WHERE")
            .nwLine(s -> whereProvider.accept(s, "             "))
            .nwLine("    ) ctid")
            .nwLine("    INNER JOIN pg_catalog.pg_type ct")
            .nwLine("        ON ct.oid = ctid.oid")
            .nwLine("    INNER JOIN pg_catalog.pg_namespace cn")
            .nwLine("        ON cn.oid = ct.typnamespace")
            .nwLine("    INNER JOIN pg_catalog.pg_attribute a")
            .nwLine("        ON a.attrelid = ct.typrelid")
            .nwLine("    INNER JOIN pg_catalog.pg_type at")
            .nwLine("        ON at.oid = a.atttypid")
            .nwLine("    LEFT JOIN pg_catalog.pg_type abt")
            .nwLine("        ON at.typtype = 'd' AND abt.oid = at.typbasetype")
            .nwLine("    LEFT JOIN pg_collation acoll", features.contains(COLLATIONS))
            .nwLine("        ON a.attcollation = acoll.oid", features.contains(COLLATIONS))
            .nwLine("    LEFT JOIN pg_namespace acolln", features.contains(COLLATIONS))
            .nwLine("        ON acoll.collnamespace = acolln.oid", features.contains(COLLATIONS))
            .nwLine(orderBy)
            .nwLine(") a")
            .toString();
    }

    /**
     * Like the field template, the inner DISTINCT query resolves each matching type to the type it
     * is built on, or else to itself. The inner join with pg_enum then keeps only types that
     * resolve to an enum and yields one row per label, so an enum and its array never produce
     * duplicate labels.
     */
    private static String getEnumQuery(UnaryOperator<String> escapeValue, BiConsumer<ScriptBuilder, String> whereProvider, Consumer<ScriptBuilder> orderProvider) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    en.nspname")
            .nwLine("    , et.typname as name")
            .nwLine("    , e.enumlabel enum_value")
            .nwLine("FROM")
            .nwLine("    (SELECT DISTINCT")
            .nwLine("         coalesce(bt.oid, t.oid) oid")
            .nwLine("     FROM")
            .nwLine("         pg_catalog.pg_type t")
            .nwLine("         INNER JOIN pg_catalog.pg_namespace n")
            .nwLine("             ON n.oid = t.typnamespace")
            .nwLine("         LEFT JOIN pg_catalog.pg_type bt")
            .nwLine("             ON bt.oid = CASE")
            .nwLine("                 WHEN t.typbasetype != 0 THEN t.typbasetype")
            .nwLine("                 WHEN t.typelem != 0 THEN t.typelem")
            .nwLine("             END")
            .nwLine("         WHERE")
            .nwLine(s -> whereProvider.accept(s, "             "))
            .nwLine("    ) etid")
            .nwLine("    INNER JOIN pg_catalog.pg_type et")
            .nwLine("        ON et.oid = etid.oid")
            .nwLine("    INNER JOIN pg_catalog.pg_namespace en")
            .nwLine("        ON en.oid = et.typnamespace")
            .nwLine("    INNER JOIN pg_enum e")
            .nwLine("        ON e.enumtypid = et.oid")
            .nwLine(orderProvider)
            .toString();
    }

    /**
     * The namespace join is there for the schema condition and the LEFT JOIN on pg_class for the
     * relkind test in appendDataTypeCondition; without c that shared filter would name an unknown
     * alias.
     */
    private static String getDataTypeCountQuery(UnaryOperator<String> escapeValue, BiConsumer<ScriptBuilder, String> whereProvider) {
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    count(*) cnt")
            .nwLine("FROM")
            .nwLine("    pg_catalog.pg_type t")
            .nwLine("    INNER JOIN pg_catalog.pg_namespace n")
            .nwLine("        ON t.typnamespace = n.oid")
            .nwLine("    LEFT JOIN pg_catalog.pg_class c")
            .nwLine("        ON t.typrelid = c.oid")
            .nwLine("WHERE")
            .nwLine(s -> whereProvider.accept(s, "    "))
            .toString();
    }

    /**
     * Labels are grouped by schema and type; enumsortorder is added only with ENUM_SORT, and
     * without it the label order within a type is not fixed by the query.
     */
    private static void appendSchemaEnumValueOrderBy(Set<PostgresDataTypeFeature> features, ScriptBuilder sb) {
        sb.append("ORDER BY")
            .nwLine("    en.nspname")
            .nwLine("    , et.typname")
            .nwLine("    , e.enumsortorder", features.contains(ENUM_SORT));
    }

    /**
     * Both the keyword and the term are gated on ENUM_SORT, so without it the whole clause is left
     * out rather than leaving a bare ORDER BY.
     */
    private static void getTypeEnumValueOrderBy(Set<PostgresDataTypeFeature> features, ScriptBuilder sb) {
        sb.append("ORDER BY", features.contains(ENUM_SORT))
            .nwLine("    e.enumsortorder", features.contains(ENUM_SORT));
    }

    /**
     * Any family other than SYSTEM, null included, selects the user-created range.
     */
    private static String getTypeListIdCondition(PostgresSystemOrUserFamily family) {
        return family == SYSTEM ? TYPE_ID_CONDITION_ALL_SYSTEM : TYPE_ID_CONDITION_ALL_CUSTOM;
    }

    /**
     * The name must already be escaped by the caller; this method only wraps it in single quotes
     * after the n.nspname comparison.
     */
    private static void appendSchemaNameCondition(String escapedUnquotedSchemaName, ScriptBuilder sb, String indent) {
        sb.append(indent)
            .append("n.nspname = '")
            .append(escapedUnquotedSchemaName)
            .append("'");
    }

    /**
     * A null family skips the oid range test, so single-type lookups match system and user types
     * alike. The remaining tests keep types with no relation or a standalone composite relation
     * (relkind 'c'), drop names starting with an underscore, allow only base, composite, enum,
     * range, domain and pseudo types (typtype 'b', 'c', 'e', 'r', 'd', 'p'), and require
     * typisdefined, which excludes shell types.
     */
    private static void appendDataTypeCondition(PostgresSystemOrUserFamily family, ScriptBuilder sb, String indent, String escapeString,
                                                Set<PostgresPlatformFormattingSetting> formatSettings) {
        if (family != null) {
            sb.append(getTypeListIdCondition(family))
                .nwLine(indent)
                .append("AND ");
        }
        // Row types of tables and views have a relation whose relkind is not 'c', so this test
        // drops them while keeping standalone composite types.
        sb.append("(c.relkind is null OR c.relkind = 'c')")
            .nwLine(indent)
            .append("AND ")
            .append("t.typname not like '");
        // without standard conforming strings the escape character itself must be escaped inside the literal
        if (!formatSettings.contains(STANDARD_CONFORMING_STRINGS)) {
            sb.append(escapeString);
        }
        // An underscore is a wildcard in LIKE, so it is prefixed with the escape string to match a
        // literal underscore. With a backslash as escape string and standard conforming strings
        // on, the text becomes '\_%'; with them off, it becomes '\\_%', which the server reads
        // back as \_%.
        sb.append(escapeString)
            .append("_%'")
            .nwLine(indent)
            .append("AND ")
            .append("t.typtype IN ('b', 'c', 'e', 'r', 'd', 'p')")
            .nwLine(indent)
            .append("AND ")
            .append("t.typisdefined");
    }

    /**
     * Both names are inserted between quotes as given, so callers pass values that are already
     * escaped, as getFieldSql and getTypeSql do through the context's escapeValue.
     */
    private static void appendTypeNameAndSchemaCondition(String esapedUnquotedTypeName, String esapedUnquotedSchemaName, ScriptBuilder sb, String indent) {
        sb.format("t.typname = '%s'", esapedUnquotedTypeName)
            .nwLine(indent)
            .format("AND n.nspname = '%s'", esapedUnquotedSchemaName);
    }
}
