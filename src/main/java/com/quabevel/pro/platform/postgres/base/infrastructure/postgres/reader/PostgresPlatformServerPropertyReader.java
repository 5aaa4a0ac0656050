/*
 * Works out which optional catalog capabilities a connected server has and packs them, with kind,
 * version and formatting settings, into a PostgresPlatformServerProperties. Features come from
 * three sources added into the same sets: thresholds on the server version, one probe query
 * against pg_catalog whose result tokens are looked up in two name-to-feature maps, and
 * caller-supplied extras. Because everything goes into sets, a feature reported by several sources
 * or several rows appears once. The query text and the maps must agree on token spelling, or a
 * probed capability is silently dropped.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformServerProperties;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformVersion;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresPlatformServerPropertyReader {
    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformServerPropertyReader.class);

    private static final Version VERSION_INDEXES_INCLUDE = new Version(11, 0, 0, 0);
    private static final Version VERSION_TRIGGER_COLUMNS = new Version(9, 0, 0, 0);
    private static final Version VERSION_PROCEDURES = new Version(12, 0, 0, 0);

    /**
     * Every UNION ALL branch returns one text column whose value is the token later looked up in
     * the maps; a row exists only when the named catalog relation, column or function exists on
     * the server, so a missing row means the feature is unavailable. relkind 'r' restricts a
     * branch to ordinary tables and 'v' to views, all within the pg_catalog schema. The
     * pg_aggregate and pg_proc branches prefix the column name with the relation name and an
     * underscore, keeping those tokens distinct from plain column names of other branches; the
     * pg_partition_rule branch yields the table name itself, and the last branch yields one
     * constant row per function named pg_get_functiondef.
     */
    private static final String QUERY_FEATURES = """
            SELECT
                a.attname feature
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
                INNER JOIN pg_attribute a on a.attrelid = c.oid
            WHERE
                c.relname in ('pg_operator', 'pg_exttable', 'pg_index', 'pg_class') AND
                c.relkind = 'r' AND
                n.nspname = 'pg_catalog' AND
                a.attname in ('oprcanmerge', 'oprlsortop', 'oprrsortop', 'oprltcmpop', 'oprgtcmpop',
                              'execlocation', 'urilocation', 'location',
                              'indoption', 'indisvalid',
                              'reloptions')
            UNION ALL SELECT
                a.attname
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
                INNER JOIN pg_attribute a on a.attrelid = c.oid
            WHERE
                c.relname in ('pg_indexes', 'pg_roles') AND
                c.relkind = 'v' AND
                n.nspname = 'pg_catalog' AND
                a.attname in ('tablespace', 'rolname')
            UNION ALL SELECT
                a.attname
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
                INNER JOIN pg_attribute a on a.attrelid = c.oid
            WHERE
                c.relname in ('pg_constraint') AND
                c.relkind = 'r' AND
                n.nspname = 'pg_catalog' AND
                a.attname in ('conindid')
            UNION ALL SELECT
                c.relname
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
            WHERE
                c.relname in ('pg_partition_rule') AND
                c.relkind = 'r' AND
                n.nspname = 'pg_catalog'
            UNION ALL SELECT
                a.attname
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
                INNER JOIN pg_attribute a on a.attrelid = c.oid
            WHERE
                c.relname in ('pg_trigger') AND
                c.relkind = 'r' AND
                n.nspname = 'pg_catalog' AND
                a.attname in ('tgconstrname', 'tgconstrindid', 'tgqual', 'tgisinternal', 'tgoldtable', 'tgparentid')
            UNION ALL SELECT
                c.relname || '_' || a.attname
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
                INNER JOIN pg_attribute a on a.attrelid = c.oid
            WHERE
                c.relname in ('pg_aggregate') AND
                c.relkind = 'r' AND
                n.nspname = 'pg_catalog' AND
                a.attname in ('aggprelimfn', 'aggsortop', 'aggkind', 'aggnumdirectargs', 'aggcombinefn', 'aggserialfn',
                              'aggdeserialfn', 'aggmtransfn', 'aggminvtransfn', 'aggmfinalfn',
                              'aggfinalextra', 'aggmfinalextra', 'aggtransspace', 'aggmtranstype', 'aggmtransspace',
                              'aggminitval')
            UNION ALL SELECT
                c.relname || '_' || a.attname
            FROM
                pg_class c
                INNER JOIN pg_namespace n ON n.oid = c.relnamespace
                INNER JOIN pg_attribute a on a.attrelid = c.oid
            WHERE
                c.relname in ('pg_proc') AND
                c.relkind = 'r' AND
                n.nspname = 'pg_catalog' AND
                a.attname in ('prokind', 'proargmodes', 'proallargtypes')
            UNION ALL SELECT
                'pg_get_functiondef'
            FROM
                pg_proc
            WHERE
                proname = 'pg_get_functiondef'""";

    /**
     * Looked up before METADATA_FEATURE, so a token found here is never also treated as a metadata
     * feature.
     */
    private static final Map<String, PostgresPlatformColumnFeature> COLUMN_FEATURE = Map.of(
            "pg_partition_rule", PostgresPlatformColumnFeature.PARTITION_RULE);

    /**
     * Keys are the exact tokens produced by the feature query; a token missing from both maps is
     * ignored, and Map.ofEntries rejects duplicate keys when the class initializes, so each token
     * maps to a single feature.
     */
    private static final Map<String, PostgresPlatformMetadataFeature> METADATA_FEATURE = Map.ofEntries(
            Map.entry("tablespace", PostgresPlatformMetadataFeature.INDEX_TABLESPACE),
            Map.entry("conindid", PostgresPlatformMetadataFeature.CONSTRAINT_INDEX),
            Map.entry("rolname", PostgresPlatformMetadataFeature.PG_ROLES),

            Map.entry("oprcanmerge", PostgresPlatformMetadataFeature.OPERATOR_CAN_MERGE),
            Map.entry("oprlsortop", PostgresPlatformMetadataFeature.OPERATOR_SORT_LEFT),
            Map.entry("oprrsortop", PostgresPlatformMetadataFeature.OPERATOR_SORT_RIGHT),
            Map.entry("oprltcmpop", PostgresPlatformMetadataFeature.OPERATOR_LESS_THAN),
            Map.entry("oprgtcmpop", PostgresPlatformMetadataFeature.OPERATOR_GREATER_THAN),
            Map.entry("tgconstrname", PostgresPlatformMetadataFeature.TRIGGER_CONSTRAINT_NAME),
            Map.entry("tgconstrindid", PostgresPlatformMetadataFeature.TRIGGER_INDEX_ID),
            Map.entry("tgqual", PostgresPlatformMetadataFeature.TRIGGER_WHEN_EXPRESSION_TREE),
            Map.entry("tgisinternal", PostgresPlatformMetadataFeature.TRIGGER_IS_INTERNAL),

            Map.entry("tgoldtable", PostgresPlatformMetadataFeature.TRIGGER_REFERENCING),
            Map.entry("tgparentid", PostgresPlatformMetadataFeature.TRIGGER_PARENT),
            Map.entry("execlocation", PostgresPlatformMetadataFeature.EXTTABLE_EXECLOCATION),
            Map.entry("urilocation", PostgresPlatformMetadataFeature.EXTTABLE_URILOCATION),
            Map.entry("location", PostgresPlatformMetadataFeature.EXTTABLE_LOCATION),

            Map.entry("indoption", PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION),
            Map.entry("indisvalid", PostgresPlatformMetadataFeature.INDEX_IS_INVALID),
            Map.entry("reloptions", PostgresPlatformMetadataFeature.CLASS_RELOPTIONS),

            Map.entry("pg_proc_prokind", PostgresPlatformMetadataFeature.PROC_KIND),
            Map.entry("pg_proc_proargmodes", PostgresPlatformMetadataFeature.PROC_PROARGMODES),
            Map.entry("pg_proc_proallargtypes", PostgresPlatformMetadataFeature.PROC_PROALLARGTYPES),

            Map.entry("pg_aggregate_aggprelimfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY),
            Map.entry("pg_aggregate_aggsortop", PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT),
            Map.entry("pg_aggregate_aggkind", PostgresPlatformMetadataFeature.AGGREGATE_KIND),
            Map.entry("pg_aggregate_aggnumdirectargs", PostgresPlatformMetadataFeature.AGGREGATE_DIRECT_ARGUMENT_NUMBER),
            Map.entry("pg_aggregate_aggcombinefn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE),
            Map.entry("pg_aggregate_aggserialfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION),
            Map.entry("pg_aggregate_aggdeserialfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION),
            Map.entry("pg_aggregate_aggmtransfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION),
            Map.entry("pg_aggregate_aggminvtransfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION),
            Map.entry("pg_aggregate_aggmfinalfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL),
            Map.entry("pg_aggregate_aggfinalextra", PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION),
            Map.entry("pg_aggregate_aggmfinalextra", PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION),
            Map.entry("pg_aggregate_aggtransspace", PostgresPlatformMetadataFeature.AGGREGATE_APPROXIMATE_SIZE_OF_TRANSITION_STATE),
            Map.entry("pg_aggregate_aggmtranstype", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INTERNAL_DATA_TYPE),
            Map.entry("pg_aggregate_aggmtransspace", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_APPROXIMATE_SIZE_OF_TRANSITION_STATE),
            Map.entry("pg_aggregate_aggminitval", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INITIAL_STATE_VALUE),
            Map.entry("pg_get_functiondef", PostgresPlatformMetadataFeature.PG_GET_FUNCTIONDEF)
    );

    /**
     * Returns the probe text unchanged; readServerProperties obtains the query through this
     * method.
     */
    public static String getServerDataTypeFeatureListSql() {
        return QUERY_FEATURES;
    }

    /**
     * Kind and version are taken as given, and only the version influences which features are
     * added; either extra feature set may be null.
     */
    public PostgresPlatformServerProperties readServerProperties(
            PostgresPlatformKind kind,
            PostgresPlatformVersion postgresVersion,
            MetadataReaderContext context,
            Set<PostgresPlatformColumnFeature> extraColumnFeatures,
            Set<PostgresPlatformMetadataFeature> extraMetadataFeatures,
            Set<PostgresPlatformFormattingSetting> formattingSettings) {
        // Version-derived features seed the metadata set before probing; the HashSet constructor
        // copies them, so later additions do not touch the collection returned by
        // getVersionRelatedMetadataFeatures.
        var columnFeatures = new HashSet<PostgresPlatformColumnFeature>();
        var metadataFeatures = new HashSet<>(getVersionRelatedMetadataFeatures(postgresVersion));
        // The probe runs once through the context's provider with its abort source; if no result
        // set comes back, an empty list is used and only version and extra features remain.
        context.getProvider()
                .getSingleProviderResult(getServerDataTypeFeatureListSql(), context.getAbortedSource())
                .getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of)
                .forEach(r -> readFeatures(r, columnFeatures, metadataFeatures));
        // Null extras are skipped, while formattingSettings is handed on as given, null included.
        if (extraColumnFeatures != null) {
            columnFeatures.addAll(extraColumnFeatures);
        }
        if (extraMetadataFeatures != null) {
            metadataFeatures.addAll(extraMetadataFeatures);
        }
        return new PostgresPlatformServerProperties(
                kind, postgresVersion, columnFeatures, metadataFeatures, formattingSettings);
    }

    /**
     * Reads the first column of a probe row as a String and adds the mapped feature to at most one
     * of the two sets, checking column features first; an unknown token changes nothing.
     */
    private static void readFeatures(
            ProviderResultRow row,
            Set<PostgresPlatformColumnFeature> columnFeatures,
            Set<PostgresPlatformMetadataFeature> metadataFeatures) {
        var currentFeature = (String) row.getByIndex(0);
        Optional.ofNullable(COLUMN_FEATURE.get(currentFeature))
                .ifPresentOrElse(
                        columnFeatures::add,
                        () -> Optional.ofNullable(METADATA_FEATURE.get(currentFeature))
                                .ifPresent(metadataFeatures::add)
                );
    }

    /**
     * Package-private and instance-level, unlike the static helpers; builds a new mutable set on
     * each call from the three version thresholds alone, with no server query.
     */
    Collection<PostgresPlatformMetadataFeature> getVersionRelatedMetadataFeatures(PostgresPlatformVersion postgresVersion) {
        var features = new HashSet<PostgresPlatformMetadataFeature>();
        if (postgresVersion.getPostgresVersion().compareTo(VERSION_INDEXES_INCLUDE) >= 0) {
            features.add(PostgresPlatformMetadataFeature.INDEX_INCLUDE);
        }
        if (postgresVersion.getPostgresVersion().compareTo(VERSION_TRIGGER_COLUMNS) >= 0) {
            features.add(PostgresPlatformMetadataFeature.TRIGGER_COLUMNS);
        }
        if (postgresVersion.getPostgresVersion().compareTo(VERSION_PROCEDURES) >= 0) {
            features.add(PostgresPlatformMetadataFeature.STORED_PROCEDURES);
        }
        return features;
    }
}
