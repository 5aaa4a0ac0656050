/*
 * Builds the text of one catalog query that lists the routines of a single PostgreSQL schema. Each
 * row carries the routine's owner, language, argument details and comment, and for aggregates its
 * support functions, operators and state settings. The public entry point forwards to a private
 * method that assembles the query line by line with the script builder. Optional columns and joins
 * are tied to checks on the features set, and the schema name is written as a literal using the
 * escaping function the caller supplies. No state is kept between calls.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.routine;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformScriptBuilder;

import java.util.Set;
import java.util.function.UnaryOperator;

import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT;

/**
 * Declares no fields, and each call creates its own builder, so calls share no state.
 */
public final class PostgresPlatformRoutineSqlBuilder {

    /**
     * The private constructor keeps the class from being instantiated; its methods are meant to be
     * called statically.
     */
    private PostgresPlatformRoutineSqlBuilder() {
    }

    /**
     * escapeValue is handed to the builder for writing the schema literal, and features decides
     * which optional columns and joins appear, so callers should pass the set that matches the
     * server the text will run on. For example, without PG_ROLES in the set, the owner comes from
     * pg_user.usename instead of pg_roles.rolname. Both variants use the alias ow and the result
     * column owner.
     */
    public static String getRoutineListSql(DbObjectName schema, UnaryOperator<String> escapeValue,
                                    Set<PostgresPlatformMetadataFeature> features) {
        // Pure delegation, so any change to the query text belongs in getRoutineSql.
        return getRoutineSql(schema, escapeValue, features);
    }

    /**
     * The select list and the join list must stay in step. Each optional column reads from an
     * alias such as apf, acf or amff that exists only when the matching join is added under the
     * same feature check. Gating one side under a different feature from the other would make the
     * query reference an undefined alias. The result column names (name, owner, function_args,
     * aggregate_id, transition_function and the rest) are what consumers of the result set read,
     * so renaming them changes that contract.
     */
    private static String getRoutineSql(DbObjectName schema, UnaryOperator<String> escapeValue,
                                        Set<PostgresPlatformMetadataFeature> features) {
        // pg_aggregate and every aggregate helper join are LEFT JOINs, so plain functions still
        // produce one row, with nulls in the aggregate columns. Aggregates, by contrast, get the
        // names and schemas of their transition, final and other support functions. The inner join
        // on pg_class with relname 'pg_proc' supplies the class oid used to match descriptions,
        // and objsubid = 0 keeps only the comment on the routine itself. Rows are ordered by name
        // and then by the space-joined argument type oids, so overloads of one name come out next
        // to each other in a repeatable order.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    p.proname as name")
                .nwLine("    , ow.rolname as owner", features.contains(PostgresPlatformMetadataFeature.PG_ROLES),
                        "    , ow.usename as owner")
                .nwLine("    , l.lanname as language")
                .nwLine("    , p.provolatile")
                .nwLine("    , array_to_string(p.proargtypes, ' ') proargtypes")
                .nwLine("    , p.proargnames")
                .nwLine("    , dsc.description")
                .nwLine("    , p.probin")
                .nwLine("    , p.proargmodes")
                .nwLine("    , p.prosrc procedure_source")
                .nwLine("    , p.prokind", features.contains(PostgresPlatformMetadataFeature.PROC_KIND))
                .nwLine("    , pg_get_function_arguments(p.oid) function_args")
                .nwLine("    , array_to_string(p.proallargtypes,' ') proallargtypes")
                .nwLine("    , p.prosecdef")
                .nwLine("    , p.proretset returns_set")
                .nwLine("    , p.prorettype")
                .nwLine("    , p.proisstrict")
                .nwLine("    , a.aggfnoid aggregate_id")
                .nwLine("    , atf.proname transition_function")
                .nwLine("    , atfs.nspname transition_function_schema")
                .nwLine("    , apf.proname preliminary_function", features.contains(AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    , apfs.nspname preliminary_function_schema", features.contains(AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    , aff.proname final_function")
                .nwLine("    , affs.nspname final_function_schema")
                .nwLine("    , aso.oprname sort_operator", features.contains(AGGREGATE_OPERATOR_SORT))
                .nwLine("    , asos.nspname sort_operator_schema", features.contains(AGGREGATE_OPERATOR_SORT))
                .nwLine("    , format_type(a.aggtranstype, NULL::integer) aggregate_internal_type")
                .nwLine("    , a.agginitval")
                .nwLine("    , a.aggkind", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_KIND))
                .nwLine("    , a.aggnumdirectargs", features.contains(PostgresPlatformMetadataFeature.AGGREGATE_DIRECT_ARGUMENT_NUMBER))
                .nwLine("    , acf.proname combine_function", features.contains(AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    , acfs.nspname combine_function_schema", features.contains(AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    , asf.proname serialization_function", features.contains(AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    , asfs.nspname serialization_function_schema", features.contains(AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    , adsf.proname deserialization_function", features.contains(AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    , adsfs.nspname deserialization_function_schema", features.contains(AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    , aftf.proname forward_transition_function", features.contains(AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    , aftfs.nspname forward_transition_function_schema", features.contains(AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    , aitf.proname inverse_transition_function", features.contains(AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    , aitfs.nspname inverse_transition_function_schema", features.contains(AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    , amff.proname moving_final_function", features.contains(AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("    , amffs.nspname moving_final_function_schema", features.contains(AGGREGATE_FUNCTION_MOVING_FINAL))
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
                .nwLine("    LEFT JOIN pg_roles ow ON p.proowner = ow.oid", features.contains(PostgresPlatformMetadataFeature.PG_ROLES),
                        "    LEFT JOIN pg_user ow ON p.proowner = ow.usesysid")
                .nwLine("    INNER JOIN pg_catalog.pg_language l ON l.oid = p.prolang")
                .nwLine("    LEFT JOIN pg_catalog.pg_description dsc")
                .nwLine("        ON dsc.objoid = p.oid")
                .nwLine("        AND dsc.classoid = cls_dsc.oid")
                .nwLine("        AND dsc.objsubid = 0")
                .nwLine("    LEFT JOIN pg_catalog.pg_aggregate a ON a.aggfnoid = p.oid")
                .nwLine("    LEFT JOIN pg_catalog.pg_proc atf ON atf.oid = a.aggtransfn")
                .nwLine("    LEFT JOIN pg_namespace atfs ON atfs.oid = atf.pronamespace")
                .nwLine("    LEFT JOIN pg_catalog.pg_proc apf ON apf.oid = a.aggprelimfn", features.contains(AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    LEFT JOIN pg_namespace apfs ON apfs.oid = apf.pronamespace", features.contains(AGGREGATE_FUNCTION_PRELIMINARY))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc aff ON aff.oid = a.aggfinalfn")
                .nwLine("    LEFT JOIN pg_namespace affs ON affs.oid = aff.pronamespace")
                .nwLine("    LEFT JOIN pg_catalog.pg_operator aso ON aso.oid = a.aggsortop", features.contains(AGGREGATE_OPERATOR_SORT))
                .nwLine("    LEFT JOIN pg_namespace asos ON asos.oid = aso.oprnamespace", features.contains(AGGREGATE_OPERATOR_SORT))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc acf ON acf.oid = a.aggcombinefn", features.contains(AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    LEFT JOIN pg_namespace acfs ON acfs.oid = acf.pronamespace", features.contains(AGGREGATE_FUNCTION_COMBINE))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc asf ON asf.oid = a.aggserialfn", features.contains(AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    LEFT JOIN pg_namespace asfs ON asfs.oid = asf.pronamespace", features.contains(AGGREGATE_FUNCTION_SERIALIZATION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc adsf ON adsf.oid = a.aggdeserialfn", features.contains(AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    LEFT JOIN pg_namespace adsfs ON adsfs.oid = adsf.pronamespace", features.contains(AGGREGATE_FUNCTION_DESERIALIZATION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc aftf ON aftf.oid = a.aggmtransfn", features.contains(AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    LEFT JOIN pg_namespace aftfs ON aftfs.oid = aftf.pronamespace", features.contains(AGGREGATE_FUNCTION_FORWARD_TRANSITION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc aitf ON aitf.oid = a.aggminvtransfn", features.contains(AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    LEFT JOIN pg_namespace aitfs ON aitfs.oid = aitf.pronamespace", features.contains(AGGREGATE_FUNCTION_INVERSE_TRANSITION))
                .nwLine("    LEFT JOIN pg_catalog.pg_proc amff ON amff.oid = a.aggmfinalfn", features.contains(AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("    LEFT JOIN pg_namespace amffs ON amffs.oid = amff.pronamespace", features.contains(AGGREGATE_FUNCTION_MOVING_FINAL))
                .nwLine("WHERE")
                .nwLnFm("    s.nspname = ").literal(schema)
                .nwLine("ORDER BY")
                .nwLine("    p.proname")
                .nwLine("    , array_to_string(p.proargtypes,' ')")
                .toString();
    }
}
