/*
 * Builds the feature profile of a connected Postgres-family server from three sources: fixed
 * version thresholds, a catalog probe, and caller-supplied extras. readServerProperties seeds the
 * data type and metadata sets from the version, then runs QUERY_FEATURES through the context's
 * provider. Each returned name is routed by readFeatures through three lookup maps into one of
 * three sets. Finally it merges the extras and wraps everything with the kind, version and
 * formatting settings. All sets are created per call, so the reader keeps no mutable state between
 * calls.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformFormattingSetting;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersion;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.util.Map.entry;

public final class PostgresPlatformServerPropertyReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformServerPropertyReader.class);

    private static final Version VERSION_RANGES = new Version(9, 2, 0, 0);
    private static final Version VERSION_ENUMS = new Version(8, 3, 0, 0);
    private static final Version VERSION_INDEXES_INCLUDE = new Version(11, 0, 0, 0);
    private static final Version VERSION_TRIGGER_COLUMNS = new Version(9, 0, 0, 0);
    private static final Version VERSION_UUID_REGCONFIG_REGDICTIONARY = new Version(8, 3, 0, 0);
    private static final Version VERSION_JSON = new Version(9, 2, 0, 0);

    /**
     * Probes pg_catalog for the presence of specific columns and relations and returns one text
     * column per hit; a missing row means the server lacks that column. Most branches return the
     * bare attname, pg_partition_rule returns the relation name, and pg_aggregate and pg_proc
     * return relname_attname (for example "pg_proc_prokind"). Those prefixes are what the map keys
     * below must match. relkind 'r' limits a branch to ordinary tables and 'v' to views.
     */
    private static final String QUERY_FEATURES = """
        SELECT
            a.attname feature
        FROM pg_class c
            INNER JOIN pg_namespace n ON n.oid = c.relnamespace
            INNER JOIN pg_attribute a on a.attrelid = c.oid
        WHERE
            c.relname in ('pg_type', 'pg_enum', 'pg_operator', 'pg_exttable', 'pg_index', 'pg_class') AND
            c.relkind = 'r' AND
            n.nspname = 'pg_catalog' AND
            a.attname in ('typcategory', 'typcollation', 'typispreferred', 'enumsortorder', 'typmodin',
                          'oprcanmerge', 'oprlsortop', 'oprrsortop', 'oprltcmpop', 'oprgtcmpop',
                          'execlocation', 'urilocation', 'location',
                          'indoption', 'indisvalid',
                          'reloptions')
        UNION ALL SELECT
            a.attname
        FROM pg_class c
            INNER JOIN pg_namespace n ON n.oid = c.relnamespace
            INNER JOIN pg_attribute a on a.attrelid = c.oid
        WHERE
            c.relname in ('pg_indexes', 'pg_roles') AND
            c.relkind = 'v' AND
            n.nspname = 'pg_catalog' AND
            a.attname in ('tablespace', 'rolname')
        UNION ALL SELECT
            a.attname
        FROM pg_class c
            INNER JOIN pg_namespace n ON n.oid = c.relnamespace
            INNER JOIN pg_attribute a on a.attrelid = c.oid
        WHERE
            c.relname in ('pg_constraint') AND
            c.relkind = 'r' AND
            n.nspname = 'pg_catalog' AND
            a.attname in ('conindid')
        UNION ALL SELECT
            c.relname
        FROM pg_class c
            INNER JOIN pg_namespace n ON n.oid = c.relnamespace
        WHERE
            c.relname in ('pg_partition_rule') AND
            c.relkind = 'r' AND
            n.nspname = 'pg_catalog'
        UNION ALL SELECT
            a.attname
        FROM pg_class c
            INNER JOIN pg_namespace n ON n.oid = c.relnamespace
            INNER JOIN pg_attribute a on a.attrelid = c.oid
        WHERE
            c.relname in ('pg_trigger') AND
            c.relkind = 'r' AND
            n.nspname = 'pg_catalog' AND
            a.attname in ('tgconstrname', 'tgconstrindid', 'tgqual', 'tgisinternal', 'tgoldtable', 'tgparentid')
        UNION ALL SELECT
            c.relname || '_' || a.attname
        FROM pg_class c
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
        FROM pg_class c
            INNER JOIN pg_namespace n ON n.oid = c.relnamespace
            INNER JOIN pg_attribute a on a.attrelid = c.oid
        WHERE
            c.relname in ('pg_proc') AND
            c.relkind = 'r' AND
            n.nspname = 'pg_catalog' AND
            a.attname in ('prokind')""";

    /**
     * Keys are bare column names from pg_type and pg_enum as the probe returns them.
     */
    private static final Map<String, PostgresDataTypeFeature> DATA_TYPE_FEATURE = Map.of(
            "typcategory", PostgresDataTypeFeature.CATEGORIES,
            "typcollation", PostgresDataTypeFeature.COLLATIONS,
            "typispreferred", PostgresDataTypeFeature.PREFERRED,
            "enumsortorder", PostgresDataTypeFeature.ENUM_SORT,
            "typmodin", PostgresDataTypeFeature.MODIFIERS
    );

    /**
     * Keyed by relation name, since the probe returns "pg_partition_rule" only when that catalog
     * table exists.
     */
    private static final Map<String, PostgresPlatformColumnFeature> COLUMN_FEATURE = Map.of(
            "pg_partition_rule", PostgresPlatformColumnFeature.PARTITION_RULE
    );

    /**
     * Map.ofEntries is needed because Map.of accepts at most ten pairs. Keys for pg_aggregate and
     * pg_proc carry the relname prefix the query adds; all others are bare attnames.
     */
    private static final Map<String, PostgresPlatformMetadataFeature> METADATA_FEATURE = Map.ofEntries(
            entry("tablespace", PostgresPlatformMetadataFeature.INDEX_TABLESPACE),
            entry("conindid", PostgresPlatformMetadataFeature.CONSTRAINT_INDEX),
            entry("rolname", PostgresPlatformMetadataFeature.PG_ROLES),
            entry("oprcanmerge", PostgresPlatformMetadataFeature.OPERATOR_CAN_MERGE),
            entry("oprlsortop", PostgresPlatformMetadataFeature.OPERATOR_SORT_LEFT),
            entry("oprrsortop", PostgresPlatformMetadataFeature.OPERATOR_SORT_RIGHT),
            entry("oprltcmpop", PostgresPlatformMetadataFeature.OPERATOR_LESS_THAN),
            entry("oprgtcmpop", PostgresPlatformMetadataFeature.OPERATOR_GREATER_THAN),
            entry("tgconstrname", PostgresPlatformMetadataFeature.TRIGGER_CONSTRAINT_NAME),
            entry("tgconstrindid", PostgresPlatformMetadataFeature.TRIGGER_INDEX_ID),
            entry("tgqual", PostgresPlatformMetadataFeature.TRIGGER_WHEN_EXPRESSION_TREE),
            entry("tgisinternal", PostgresPlatformMetadataFeature.TRIGGER_IS_INTERNAL),
            entry("tgoldtable", PostgresPlatformMetadataFeature.TRIGGER_REFERENCING),
            entry("tgparentid", PostgresPlatformMetadataFeature.TRIGGER_PARENT),
            entry("execlocation", PostgresPlatformMetadataFeature.EXTTABLE_EXECLOCATION),
            entry("urilocation", PostgresPlatformMetadataFeature.EXTTABLE_URILOCATION),
            entry("location", PostgresPlatformMetadataFeature.EXTTABLE_LOCATION),
            entry("indoption", PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION),
            entry("indisvalid", PostgresPlatformMetadataFeature.INDEX_IS_INVALID),
            entry("reloptions", PostgresPlatformMetadataFeature.CLASS_RELOPTIONS),
            entry("pg_proc_prokind", PostgresPlatformMetadataFeature.PROC_KIND),
            entry("pg_aggregate_aggprelimfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_PRELIMINARY),
            entry("pg_aggregate_aggsortop", PostgresPlatformMetadataFeature.AGGREGATE_OPERATOR_SORT),
            entry("pg_aggregate_aggkind", PostgresPlatformMetadataFeature.AGGREGATE_KIND),
            entry("pg_aggregate_aggnumdirectargs", PostgresPlatformMetadataFeature.AGGREGATE_DIRECT_ARGUMENT_NUMBER),
            entry("pg_aggregate_aggcombinefn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_COMBINE),
            entry("pg_aggregate_aggserialfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_SERIALIZATION),
            entry("pg_aggregate_aggdeserialfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_DESERIALIZATION),
            entry("pg_aggregate_aggmtransfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_FORWARD_TRANSITION),
            entry("pg_aggregate_aggminvtransfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_INVERSE_TRANSITION),
            entry("pg_aggregate_aggmfinalfn", PostgresPlatformMetadataFeature.AGGREGATE_FUNCTION_MOVING_FINAL),
            entry("pg_aggregate_aggfinalextra", PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_FINAL_FUNCTION),
            entry("pg_aggregate_aggmfinalextra", PostgresPlatformMetadataFeature.AGGREGATE_EXTRA_DUMMY_ARGS_TO_MOVING_FINAL_FUNCTION),
            entry("pg_aggregate_aggtransspace", PostgresPlatformMetadataFeature.AGGREGATE_APPROXIMATE_SIZE_OF_TRANSITION_STATE),
            entry("pg_aggregate_aggmtranstype", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INTERNAL_DATA_TYPE),
            entry("pg_aggregate_aggmtransspace", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_APPROXIMATE_SIZE_OF_TRANSITION_STATE),
            entry("pg_aggregate_aggminitval", PostgresPlatformMetadataFeature.AGGREGATE_MOVING_INITIAL_STATE_VALUE)
    );

    /**
     * Static so the probe text is available without an instance; readServerProperties runs exactly
     * this string.
     */
    public static String getServerDataTypeFeatureListSql() {
        return QUERY_FEATURES;
    }

    public PostgresPlatformServerPropertyReader() {
    }

    /**
     * Returns the assembled properties or rethrows any failure after logging it.
     * extraDataTypeFeatures is added with addAll and so must not be null. extraColumnFeatures and
     * extraMetadataFeatures are skipped when null. formattingSettings is passed through untouched.
     */
    public PostgresPlatformServerProperties readServerProperties(
            PostgresPlatformKind kind, PostgresPlatformVersion postgresVersion,
            ConnectedMetadataReaderContextWithQuoter context,
            Set<PostgresPlatformColumnFeature> extraColumnFeatures,
            Set<PostgresPlatformMetadataFeature> extraMetadataFeatures,
            Set<PostgresDataTypeFeature> extraDataTypeFeatures, Set<PostgresPlatformFormattingSetting> formattingSettings) {
        try {
            // Copied into a mutable HashSet because readFeatures adds to it while rows are
            // consumed.
            Set<PostgresDataTypeFeature> dataTypeFeatures = new HashSet<>(getVersionRelatedDataTypeFeatures(postgresVersion));
            dataTypeFeatures.addAll(extraDataTypeFeatures);
            // Column features have no version-based defaults, so only the probe and the extras can
            // fill this set.
            Set<PostgresPlatformColumnFeature> columnFeatures = new HashSet<>();
            Set<PostgresPlatformMetadataFeature> metadataFeatures = new HashSet<>(getVersionRelatedMetadataFeatures(postgresVersion));

            // Runs the probe with the context's aborted source and feeds every row into the three
            // sets in place. Names the maps do not know are dropped.
            context.getProvider().getSingleResultRows(getServerDataTypeFeatureListSql(), context.getAbortedSource())
                    .forEach(r -> readFeatures(r, dataTypeFeatures, columnFeatures, metadataFeatures));

            // Extras are merged after detection; because these are sets, a feature both detected
            // and supplied appears once.
            if (extraColumnFeatures != null) {
                columnFeatures.addAll(extraColumnFeatures);
            }

            if (extraMetadataFeatures != null) {
                metadataFeatures.addAll(extraMetadataFeatures);
            }

            return new PostgresPlatformServerProperties(kind, postgresVersion,
                    dataTypeFeatures, columnFeatures, metadataFeatures,
                    formattingSettings);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Routes one probe name to the first map that knows it, checked in the order data type,
     * column, metadata. For example, "typmodin" adds MODIFIERS, "pg_partition_rule" adds
     * PARTITION_RULE, and "pg_aggregate_aggkind" adds AGGREGATE_KIND. The shown keys do not
     * overlap, so the order only matters if a key is later placed in more than one map.
     */
    private static void readFeatures(ProviderResultSet.ProviderResultRow row,
                                     Set<PostgresDataTypeFeature> dataTypeFeatures,
                                     Set<PostgresPlatformColumnFeature> columnFeatures,
                                     Set<PostgresPlatformMetadataFeature> metadataFeatures) {
        // The probe's single column is read by index and cast to String; any other value type
        // would throw ClassCastException.
        String currentFeature = (String) row.getByIndex(0);
        Optional.ofNullable(DATA_TYPE_FEATURE.get(currentFeature))
                .ifPresentOrElse(dataTypeFeatures::add,
                        () -> Optional.ofNullable(COLUMN_FEATURE.get(currentFeature))
                                .ifPresentOrElse(columnFeatures::add,
                                        () -> Optional.ofNullable(METADATA_FEATURE.get(currentFeature))
                                                .ifPresent(metadataFeatures::add)));
    }

    Collection<PostgresDataTypeFeature> getVersionRelatedDataTypeFeatures(PostgresPlatformVersion postgresVersion) {
        Set<PostgresDataTypeFeature> features = new HashSet<>();
        if (postgresVersion.getPostgresVersion().compareTo(VERSION_RANGES) >= 0) {
            features.add(PostgresDataTypeFeature.RANGES);
        }

        if (postgresVersion.getPostgresVersion().compareTo(VERSION_ENUMS) >= 0) {
            features.add(PostgresDataTypeFeature.ENUMS);
        }

        if (postgresVersion.getPostgresVersion().compareTo(VERSION_UUID_REGCONFIG_REGDICTIONARY) >= 0) {
            features.add(PostgresDataTypeFeature.UUID_REGCONFIG_REGDICTIONARY);
        }

        if (postgresVersion.getPostgresVersion().compareTo(VERSION_JSON) >= 0) {
            features.add(PostgresDataTypeFeature.JSON);
        }

        return features;
    }

    Collection<PostgresPlatformMetadataFeature> getVersionRelatedMetadataFeatures(PostgresPlatformVersion postgresVersion) {
        Set<PostgresPlatformMetadataFeature> features = new HashSet<>();
        if (postgresVersion.getPostgresVersion().compareTo(VERSION_INDEXES_INCLUDE) >= 0) {
            features.add(PostgresPlatformMetadataFeature.INDEX_INCLUDE);
        }

        if (postgresVersion.getPostgresVersion().compareTo(VERSION_TRIGGER_COLUMNS) >= 0) {
            features.add(PostgresPlatformMetadataFeature.TRIGGER_COLUMNS);
        }

        return features;
    }
}
