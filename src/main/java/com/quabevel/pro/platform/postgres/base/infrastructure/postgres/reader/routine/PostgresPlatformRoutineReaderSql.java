/*
 * Builds the catalog queries that read PostgreSQL routines from pg_proc for one schema. Each query
 * is assembled by a script builder whose conditional pieces are switched by the server feature
 * set. This lets the same code produce SQL for catalogs with proisagg and pg_user as well as for
 * those with prokind and pg_roles. getRoutineCountSql returns per-kind counts, and getRoutineSql
 * returns one row per routine with its aggregate details. applyRoutineTypeFilter narrows
 * getRoutineSql to the requested entity category.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.util.PostgresPlatformFqnList;

import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * Static-only holder; every method returns SQL text or appends to a builder and none runs a query.
 */
final class PostgresPlatformRoutineReaderSql {

    private PostgresPlatformRoutineReaderSql() {
        // static class
    }

    /**
     * True when the server reports user-defined function support or the schema is a system schema.
     * When false, applyRoutineTypeFilter adds no kind filter, so every routine in the schema is
     * read.
     */
    static boolean functionsAreSuppored(Set<PostgresPlatformMetadataFeature> features, boolean isSystemSchema) {
        return features.contains(PostgresPlatformMetadataFeature.USER_DEFINED_FUNCTIONS) || isSystemSchema;
    }

    /**
     * Counts routines per kind in one schema. The inner DISTINCT is on name plus kind columns, so
     * overloads sharing a name and kind count once: scalar functions add(int) and add(text) give a
     * count of 1 in their group. The outer select and GROUP BY must list the same columns, which
     * is why both use the same isProcKind branches.
     */
    static String getRoutineCountSql(DbObjectName schema, Set<PostgresPlatformMetadataFeature> features, UnaryOperator<String> escapeValue) {
        // PROC_KIND picks between the single prokind column and the proisagg/prorettype pair as
        // the kind key.
        boolean isProcKind = features.contains(PostgresPlatformMetadataFeature.PROC_KIND);
        // Window functions (prokind 'w') are folded into 'a', so they are counted with aggregates.
        // Without PROC_KIND, returns_result is prorettype != 0, true for any routine with a
        // declared return type. The schema name is emitted through literal() on a builder
        // constructed with escapeValue.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                ._if(isProcKind)
                .nwLine("    r.prokind")
                ._else()
                .nwLine("    r.is_aggregate")
                .nwLine("    , r.returns_result")
                ._endIf()
                .nwLine("    , r.returns_set")
                .nwLine("    , count(*) cnt")
                .nwLine("FROM (")
                .nwLine("    SELECT DISTINCT")
                .nwLine("        p.proname")
                ._if(isProcKind)
                .nwLine("        , CASE WHEN p.prokind = 'w' THEN 'a' ELSE p.prokind END prokind")
                ._else()
                .nwLine("        , p.proisagg").as("is_aggregate")
                .nwLine("        , p.prorettype != 0").as("returns_result")
                ._endIf()
                .nwLine("        , p.proretset").as("returns_set")
                .nwLine("    FROM")
                .nwLine("        pg_catalog.pg_proc p")
                .nwLine("        INNER JOIN pg_namespace s")
                .nwLine("            ON s.oid = p.pronamespace")
                .nwLine("    WHERE")
                .nwLine("        s.nspname = ").literal(schema)
                .nwLine(") r")
                .nwLine("GROUP BY")
                ._if(isProcKind)
                .nwLine("    r.prokind")
                ._else()
                .nwLine("    r.is_aggregate")
                .nwLine("    , r.returns_result")
                ._endIf()
                .nwLine("    , r.returns_set")
                .toString();
    }

    /**
     * Builds the per-routine query for the schema of fqnList, optionally limited to specific
     * routines and narrowed by category through applyRoutineTypeFilter. The owner comes from
     * pg_roles when PG_ROLES is present and from pg_user otherwise. The owner join is switched by
     * the same flag, so the ow alias exists in both forms.
     */
    public static String getRoutineSql(PostgresPlatformFqnList fqnList, boolean isSystemSchema,
                                       EntityCategory category, Set<PostgresPlatformMetadataFeature> features, UnaryOperator<String> escapeValue) {
        // Same kind switch as in the count query; code reading the result must expect either a
        // prokind column or is_aggregate plus returns_result.
        boolean isProcKind = features.contains(PostgresPlatformMetadataFeature.PROC_KIND);
        // Each optional column is guarded by the same feature as the join that defines its alias,
        // e.g. combine_function and acf/acfs both depend on AGGREGATE_FUNCTION_COMBINE; adding one
        // without the other would reference an undefined alias. pg_aggregate is left-joined, so
        // ordinary functions return nulls in every aggregate column. The source column uses
        // pg_get_functiondef only for non-aggregates, since PostgreSQL rejects aggregates there;
        // prosrc is selected either way. The pg_class row named pg_proc supplies the classoid
        // that, with objsubid 0, limits descriptions to the routine itself. ORDER BY name is added
        // only when fqnList.isList() is true.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    p.oid").as("id")
                .nwLine("    , p.proname").as("name")
                ._if(isProcKind)
                .nwLine("    , CASE WHEN p.prokind = 'w' THEN 'a' ELSE p.prokind END prokind")
                ._else()
                .nwLine("    , p.proisagg").as("is_aggregate")
                .nwLine("    , p.prorettype != 0").as("returns_result")
                ._endIf()
                .nwLine("    , p.proretset returns_set")
                .nwLine("    , ow.rolname as owner", features.contains(PostgresPlatformMetadataFeature.PG_ROLES),
                        "    , ow.usename as owner")
                .nwLine("    , l.lanname").as("language")
                .nwLine("    , p.provolatile")
                .nwLine("    , p.proargtypes")
                .nwLine("    , p.proargnames")
                .nwLine("    , dsc.description")
                .nwLine("    , p.probin")
                .nwLine("    , p.proargmodes", features.contains(PostgresPlatformMetadataFeature.PROC_PROARGMODES))
                ._if(features.contains(PostgresPlatformMetadataFeature.PG_GET_FUNCTIONDEF) &&
                        !category.is(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES))
                .nwLine("    , pg_get_functiondef(p.oid)").as("source")
                ._else()
                .nwLine("    , p.prosrc").as("source")
                ._endIf()
                .nwLine("    , p.prosrc")
                .nwLine("    , p.proallargtypes", features.contains(PostgresPlatformMetadataFeature.PROC_PROALLARGTYPES))
                .nwLine("    , p.prosecdef")
                .nwLine("    , p.prorettype")
                .nwLine("    , p.proisstrict")
                .nwLine("    , atf.proname transition_function")
                .nwLine("    , atfs.nspname transition_function_schema")
                .nwLine("    , apf.proname preliminary_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    , apfs.nspname preliminary_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    , aff.proname final_function")
                .nwLine("    , affs.nspname final_function_schema")
                .nwLine("    , aso.oprname sort_operator", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT))
                .nwLine("    , asos.nspname sort_operator_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT))
                .nwLine("    , format_type(a.aggtranstype, NULL::integer) aggregate_internal_type")
                .nwLine("    , a.agginitval")
                .nwLine("    , a.aggkind", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_KIND))
                .nwLine("    , a.aggnumdirectargs", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_DIRECT_ARGUMENT_NUMBER))
                .nwLine("    , acf.proname combine_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    , acfs.nspname combine_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    , asf.proname serialization_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    , asfs.nspname serialization_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    , adsf.proname deserialization_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    , adsfs.nspname deserialization_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    , aftf.proname forward_transition_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    , aftfs.nspname forward_transition_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    , aitf.proname inverse_transition_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    , aitfs.nspname inverse_transition_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    , amff.proname moving_final_function", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("    , amffs.nspname moving_final_function_schema", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("    , a.aggfinalextra", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION))
                .nwLine("    , a.aggmfinalextra", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION))
                .nwLine("    , a.aggtransspace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_APPROXIMATE_SIZE_OF_TRANSITION_STATE))
                .nwLine("    , format_type(a.aggmtranstype, NULL::integer) aggmtranstype", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INTERNAL_DATA_TYPE))
                .nwLine("    , a.aggmtransspace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_MOVING_APPROXIMATE_SIZE_OF_TRANSITION_STATE))
                .nwLine("    , a.aggminitval", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INITIAL_STATE_VALUE))
                .nwLine("FROM")
                .nwLine("    pg_catalog.pg_proc p")
                .nwLine("    INNER JOIN pg_catalog.pg_class cls_dsc")
                .nwLine("        ON cls_dsc.relname = 'pg_proc'")
                .nwLine("    INNER JOIN pg_namespace s ON s.oid = p.pronamespace")
                .nwLine("    LEFT JOIN pg_roles ow ON p.proowner = ow.oid", features.contains(PostgresPlatformMetadataFeature.PG_ROLES), "    LEFT JOIN pg_user ow ON p.proowner = ow.usesysid")
                .nwLine("    INNER JOIN pg_catalog.pg_language l ON l.oid = p.prolang")
                .nwLine("    LEFT JOIN pg_catalog.pg_description dsc")
                .nwLine("        ON dsc.objoid = p.oid")
                .nwLine("        AND dsc.classoid = cls_dsc.oid")
                .nwLine("        AND dsc.objsubid = 0")
                .nwLine("    LEFT JOIN pg_catalog.pg_aggregate a ON a.aggfnoid = p.oid")
                .nwLine("    LEFT JOIN pg_catalog.pg_proc atf ON atf.oid = a.aggtransfn")
                .nwLine("    LEFT JOIN pg_namespace atfs ON atfs.oid = atf.pronamespace")
                .nwLine("    LEFT JOIN pg_catalog.pg_proc apf ON apf.oid = a.aggprelimfn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    LEFT JOIN pg_namespace apfs ON apfs.oid = apf.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc aff ON aff.oid = a.aggfinalfn")
                .nwLine("    LEFT JOIN pg_namespace affs ON affs.oid = aff.pronamespace")
                .nwLine("    LEFT JOIN pg_catalog.pg_operator aso ON aso.oid = a.aggsortop", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT))
                .nwLine("    LEFT JOIN pg_namespace asos ON asos.oid = aso.oprnamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc acf ON acf.oid = a.aggcombinefn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    LEFT JOIN pg_namespace acfs ON acfs.oid = acf.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc asf ON asf.oid = a.aggserialfn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    LEFT JOIN pg_namespace asfs ON asfs.oid = asf.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc adsf ON adsf.oid = a.aggdeserialfn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    LEFT JOIN pg_namespace adsfs ON adsfs.oid = adsf.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc aftf ON aftf.oid = a.aggmtransfn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    LEFT JOIN pg_namespace aftfs ON aftfs.oid = aftf.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc aitf ON aitf.oid = a.aggminvtransfn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    LEFT JOIN pg_namespace aitfs ON aitfs.oid = aitf.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc amff ON amff.oid = a.aggmfinalfn", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("    LEFT JOIN pg_namespace amffs ON amffs.oid = amff.pronamespace", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("WHERE")
                .nwLine("    s.nspname = ").literal(fqnList.getSchemaFqn())
                .nwLine(sb -> MetadataSqlUtil.appendIdFilterWithRoutineFqns(sb, "    AND p.oid", fqnList.getFqns()))
                .nwLine(sb -> applyRoutineTypeFilter(sb, category, isSystemSchema, features))
                .nwLine("ORDER BY\n    p.proname", fqnList.isList())
                .toString();
    }

    /**
     * Appends one category-specific kind condition after the schema and id filters. Categories are
     * tested in order, so a category belonging to several groups gets the first matching filter. A
     * category in none of them throws, unless the early return applies.
     */
    private static void applyRoutineTypeFilter(ScriptBuilder sb, EntityCategory category, boolean isSystemSchema,
                                               Set<PostgresPlatformMetadataFeature> features) {
        // When functions are not supported and the schema is not a system schema, nothing is
        // appended, so even an unrecognised category passes without error.
        if (!functionsAreSuppored(features, isSystemSchema)) {
            return;
        }

        // Aggregates match prokind 'a' or 'w' on catalogs with PROC_KIND, consistent with the
        // count query folding window functions into aggregates; otherwise they match proisagg.
        if (category.is(EntityCategory.AGGREGATE_FUNCTION_CATEGORIES)) {
            sb
                    ._if(features.contains(PostgresPlatformMetadataFeature.PROC_KIND))
                    .append("    AND p.prokind IN ('a', 'w')")
                    ._else()
                    .append("    AND p.proisagg")
                    ._endIf();
        } else if (category.is(EntityCategory.TABLE_FUNCTION_CATEGORIES)) {
            // Table functions are selected only by proretset, with no feature switch.
            sb
                    .append("    AND p.proretset");
        } else if (category.is(EntityCategory.STORED_PROCEDURE_CATEGORIES)) {
            // Procedures are matched by prokind 'p' only; this condition is added whatever the
            // PROC_KIND feature says.
            sb
                    .append("    AND p.prokind = 'p'");
        } else if (category.is(EntityCategory.SCALAR_FUNCTION_CATEGORIES)) {
            // Scalar functions exclude set-returning ones in both forms. Without prokind, a scalar
            // is a routine with a declared return type that is neither an aggregate nor
            // set-returning.
            sb
                    ._if(features.contains(PostgresPlatformMetadataFeature.PROC_KIND))
                    .append("    AND p.prokind in ('f')")
                    .nwLine("    AND NOT p.proretset")
                    ._else()
                    .append("    AND p.prorettype != 0")
                    .nwLine("    AND NOT p.proisagg")
                    .nwLine("    AND NOT p.proretset")
                    ._endIf();
        } else {
            // Reached for any category outside the four groups when the early return did not
            // apply; the message names the category as an unsupported routine type.
            throw new QuabevelRuntimeException(Messages.getUnsupportedEnumMessage(category.getName(), "Routine type"));
        }
    }
}
