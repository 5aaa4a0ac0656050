/*
 * Reads Redshift schema metadata into RedshiftSchema models, for a whole database, a list of
 * schema fqns, or one schema. All entry points share one private reader, which picks a query by
 * database kind. A shared database is queried through svv_redshift_schemas; any other database
 * through pg_namespace, joined with descriptions and pg_external_schema. Each row's location
 * column decides the schema category, and only external schemas get properties. Those properties
 * come from the source database plus the JSON options column, where known keys are renamed through
 * a fixed table and other keys keep their raw names.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.schema;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.StringKeyValue;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftExternalSchemaProperties;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchemaProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("MultipleStringLiterals")
public final class RedshiftSchemaReader {

    private static final Logger log = LoggerFactory.getLogger(RedshiftSchemaReader.class);

    /**
     * These strings must match what the queries return in the location column: the CASE expression
     * yields 'local' or 'external', and svv_redshift_schemas yields its schema_type.
     */
    private static final String LOCATION_LOCAL = "local";
    private static final String LOCATION_SHARED = "shared";
    private static final String LOCATION_EXTERNAL = "external";

    /**
     * Maps option keys to display names and value processors. The LinkedHashMap keeps insertion
     * order, so known properties are emitted as SCHEMA, REGION, then IAM_ROLE.
     */
    private static final Map<String, ExternalTableProperty> EXTERNAL_TABLE_KNOWN_PROPERTIES;
    private static final ObjectMapper JSON_MAPPER;

    static {
        EXTERNAL_TABLE_KNOWN_PROPERTIES = new LinkedHashMap<>();
        EXTERNAL_TABLE_KNOWN_PROPERTIES.put("SCHEMA", ExternalTableProperty.dbObjectName("Source Schema"));
        EXTERNAL_TABLE_KNOWN_PROPERTIES.put("REGION", ExternalTableProperty.directValue("Region"));
        EXTERNAL_TABLE_KNOWN_PROPERTIES.put("IAM_ROLE", ExternalTableProperty.directValue("IAM Role"));
        JSON_MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private RedshiftSchemaReader() { }

    /**
     * An empty fqn list means no name filter. The non-shared query then excludes pg_temp_ and
     * pg_toast schemas instead, and results are ordered.
     */
    public static List<RedshiftSchema> readSchemas(DbObjectFqn databaseFqn, MetadataReaderContext context) {
        return readSchemas(databaseFqn, List.of(), context);
    }

    /**
     * The first fqn's parent is used as the database for the whole list. Empty input returns
     * without running a query.
     */
    public static List<RedshiftSchema> readSchemasByFqns(List<DbObjectFqn> schemaFqns, MetadataReaderContext context) {
        if (schemaFqns.isEmpty()) {
            return List.of();
        }
        return readSchemas(schemaFqns.get(0).getParentFqnOrThrow(), schemaFqns, context);
    }

    public static Optional<RedshiftSchema> readSchema(DbObjectFqn schemaFqn, MetadataReaderContext context) {
        // A one-element list also drops ORDER BY, because both queries order only when the list
        // size is not 1.
        return readSchemas(schemaFqn.getParentFqnOrThrow(), List.of(schemaFqn), context).stream().findFirst();
    }

    private static List<RedshiftSchema> readSchemas(DbObjectFqn databaseFqn, List<DbObjectFqn> schemas, MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(
                getSchemaQuery(databaseFqn, schemas, context.getEscapeValue()), context.getAbortedSource()
        ).stream()
                .map(r -> toSchema(r, databaseFqn, context.getQuoter()))
                .toList();
    }

    /**
     * description is read only when the column exists; the shared-schema query has no such column,
     * so shared schemas get null.
     */
    private static RedshiftSchema toSchema(ProviderResultSet.ProviderResultRow row, DbObjectFqn databaseFqn, SqlQuoter quoter) {
        EntityCategory category = readSchemaCategory(row);
        return new RedshiftSchema(
                RedshiftSchema.fqn(databaseFqn, DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", quoter), category),
                row.readIfColumnPresentOrElse("description", null),
                readProperties(category, row, quoter)
        );
    }

    /**
     * For external schemas, Source Database is always first, followed by the parsed options. A
     * missing external_schema_db value makes readDbObjectNameOrThrow throw.
     */
    private static RedshiftSchemaProperties readProperties(EntityCategory category, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        if (category == RedshiftEntityCategories.EXTERNAL_SCHEMAS) {
            var props = new ArrayList<StringKeyValue>();
            props.add(new StringKeyValue("Source Database",
                    DbObjectNameUtil.readDbObjectNameOrThrow(row, "external_schema_db", quoter))
            );
            props.addAll(parseExternalSchemaSourceSchema(row.getByName("external_schema_options"), quoter));
            return new RedshiftExternalSchemaProperties(props);
        } else {
            return RedshiftSchemaProperties.EMPTY_SCHEMA_PROPERTIES;
        }
    }

    /**
     * Blank options and unparseable JSON both yield an empty list; parse errors are logged, not
     * thrown. For example, {"SCHEMA":"src","REGION":"r","X":"1"} gives Source Schema (as a
     * DbObjectName), Region r, then X 1.
     */
    private static List<StringKeyValue> parseExternalSchemaSourceSchema(String options, SqlQuoter quoter) {
        if (!CommonStringUtils.isBlank(options)) {
            try {
                JsonNode tree = JSON_MAPPER.readTree(options);
                if (tree != null) {
                    var result = new ArrayList<StringKeyValue>();
                    EXTERNAL_TABLE_KNOWN_PROPERTIES.forEach((fromProp, toProp) -> {
                        var val = tree.get(fromProp);
                        // Only values with non-blank text are kept; textValue is null for
                        // non-textual JSON nodes.
                        if (val != null && !CommonStringUtils.isBlank(val.textValue())) {
                            result.add(new StringKeyValue(toProp.toName, toProp.valueProcessor().apply(val.textValue(), quoter)));
                        }
                    });
                    // Known keys and blank keys are excluded here, so nothing from the first pass
                    // is reported twice.
                    var otherProps =  tree.properties().stream().filter(k -> !CommonStringUtils.isBlank(k.getKey()) && !EXTERNAL_TABLE_KNOWN_PROPERTIES.containsKey(k.getKey())).toList();
                    for (Map.Entry<String, JsonNode> p : otherProps) {
                        var val = p.getValue().textValue();
                        if (!CommonStringUtils.isBlank(val)) {
                            result.add(new StringKeyValue(p.getKey(), val));
                        }
                    }
                    return result;
                }
            } catch (JsonProcessingException e) {
                log.error(e.getMessage(), e);
            }
        }
        return List.of();
    }

    /**
     * Any location value outside the three constants throws. A null location makes the String
     * switch throw NullPointerException.
     */
    private static EntityCategory readSchemaCategory(ProviderResultSet.ProviderResultRow row) {
        var category = row.<String>getByName("location");
        EntityCategory result;
        switch (category) {
            case LOCATION_SHARED:
                result = RedshiftEntityCategories.SHARED_SCHEMAS;
                break;
            case LOCATION_EXTERNAL:
                result = RedshiftEntityCategories.EXTERNAL_SCHEMAS;
                break;
            case LOCATION_LOCAL:
                result = EntityCategory.SCHEMAS;
                break;
            default:
                throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(category, "Schema category"));
        }
        return result;
    }

    private static String getSchemaQuery(DbObjectFqn databaseFqn, List<DbObjectFqn> schemas, UnaryOperator<String> escapeValue) {
        // The database fqn's category alone chooses the query, so one call never mixes shared and
        // non-shared schemas.
        return databaseFqn.isObject(RedshiftEntityCategories.SHARED_DATABASES)
                ? getSharedSchemaQuery(databaseFqn, schemas, escapeValue)
                : getNotSharedSchemaQuery(schemas, escapeValue);
    }

    /**
     * schema_type is aliased as location so readSchemaCategory can read the same column name for
     * both queries. ORDER BY is added unless exactly one schema fqn is requested.
     */
    private static String getSharedSchemaQuery(DbObjectFqn databaseFqn, List<DbObjectFqn> schemas, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    schema_name name")
                .nwLine("    , schema_type").as("location")
                .nwLine("FROM")
                .nwLine("    svv_redshift_schemas")
                .nwLine("WHERE")
                .nwLine("    database_name = ").literal(databaseFqn)
                .nwLine(sb -> MetadataSqlUtil.appendNameFilterWithFqns(sb, "    AND schema_name", schemas))
                ._if(schemas.size() != 1)
                .nwLine("ORDER BY")
                .nwLine("    schema_name")
                ._endIf()
                .toString();
    }

    /**
     * The pg_class join finds pg_namespace's own oid, so only descriptions attached to namespaces
     * are matched. The LEFT JOINs keep schemas that lack a description or an external definition,
     * and a null es.esoid marks them local. The temp and toast exclusions apply only when no fqns
     * are given.
     */
    private static String getNotSharedSchemaQuery(List<DbObjectFqn> schemaFqns, UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    n.nspname name")
                .nwLine("    , CASE WHEN es.esoid is null THEN 'local' ELSE 'external' END").as("location")
                .nwLine("    , dsc.description")
                .nwLine("    , es.esdbname external_schema_db")
                .nwLine("    , es.esoptions external_schema_options")
                .nwLine("FROM")
                .nwLine("    pg_namespace n")
                .nwLine("    INNER JOIN pg_class dsc_cls")
                .nwLine("        ON dsc_cls.relname = 'pg_namespace'")
                .nwLine("    LEFT JOIN pg_description dsc")
                .nwLine("        ON dsc.objoid = n.oid")
                .nwLine("        AND dsc.classoid = dsc_cls.oid")
                .nwLine("    LEFT JOIN pg_external_schema es")
                .nwLine("        ON n.oid = es.esoid")
                .nwLine("WHERE")
                ._if(schemaFqns.isEmpty())
                    .nwLine("    lower(n.nspname) NOT LIKE 'pg_temp_%'")
                    .nwLine("    AND lower(n.nspname) NOT LIKE 'pg_toast%'")
                ._else()
                    .nwLine(sb -> MetadataSqlUtil.appendNameFilterWithFqns(sb, "    n.nspname", schemaFqns))
                ._endIf()
                ._if(schemaFqns.size() != 1)
                    .nwLine("ORDER BY")
                    .nwLine("    n.nspname")
                ._endIf()
                .toString();
    }

    /**
     * valueProcessor receives the raw option text and the quoter. directValue returns the text
     * unchanged, while dbObjectName parses it into a DbObjectName.
     */
    record ExternalTableProperty(String toName, BiFunction<String, SqlQuoter, Object> valueProcessor) {
        static ExternalTableProperty directValue(String toName) {
            return new ExternalTableProperty(toName, (value, quoter) -> value);
        }

        static ExternalTableProperty dbObjectName(String toName) {
            return new ExternalTableProperty(toName, DbObjectNameUtil::readDbObjectName);
        }
    }

}
