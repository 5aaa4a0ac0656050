/*
 * Reads and checks the user's publication settings for this platform from a RelationProperties
 * map. It turns them into plain values: a table type, a secure flag, cluster keys, and optional
 * iceberg and dynamic-table settings. Nested "iceberg" and "dynamic" objects become records only
 * when present, and each record requires certain keys. The SQL generators call the getters
 * directly while building statements, and validatePublication calls the same getters early so that
 * bad input fails before any SQL is produced.
 */
package com.quabevel.pro.platform.iceberg.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;

import javax.annotation.Nullable;

final class IcebergPublicationPropertiesSupport {
    private static final String TABLE_TYPE_PROP = "table_type";
    private static final String SECURE_PROP = "secure";
    private static final String CLUSTER_BY_PROP = "cluster_by";
    private static final String ICEBERG_PROP = "iceberg";
    private static final String ICEBERG_BASE_LOCATION_PROP = "base_location";
    private static final String ICEBERG_EXTERNAL_VOLUME_PROP = "external_volume";
    private static final String DYNAMIC_PROP = "dynamic";
    private static final String DYNAMIC_TARGET_LAG_PROP = "target_lag";
    private static final String DYNAMIC_WAREHOUSE_PROP = "warehouse";
    private static final String DYNAMIC_REFRESH_MODE_PROP = "refresh_mode";
    private static final String DYNAMIC_INITIALIZE_PROP = "initialize";


    /**
     * PERMANENT is the default and adds no SQL keyword. TEMPORARY is not among the values users
     * may choose here and is set only by the temp-table path.
     */
    public enum TableType {
        PERMANENT, TRANSIENT, TEMPORARY
    }

    public record IcebergProperties(String baseLocation, @Nullable String externalVolume) {

    }

    public record DynamicProperties(
            String targetLag,
            String warehouse,
            @Nullable RefreshMode refreshMode,
            @Nullable Initialize initialize
    ) {
        public enum RefreshMode {
            AUTO, FULL, INCREMENTAL
        }

        public enum Initialize {
            ON_CREATE, ON_SCHEDULE
        }
    }

    private IcebergPublicationPropertiesSupport() {}

    /**
     * Each getter runs only for its checks; the results are thrown away. Any
     * IllegalArgumentException from a missing required iceberg or dynamic key reaches the caller.
     */
    static void validatePublication(RelationProperties relationProperties) {
        tableType(relationProperties);
        isSecure(relationProperties);
        clusterBy(relationProperties);
        icebergProperties(relationProperties);
        dynamicProperties(relationProperties);
    }

    /**
     * Only PERMANENT and TRANSIENT are passed as allowed values, and an absent setting becomes
     * PERMANENT, so this never returns null.
     */
    static TableType tableType(RelationProperties properties) {
        TableType tableType = properties.getEnumByUserInput(
                TABLE_TYPE_PROP, "table type", TableType.PERMANENT, TableType.TRANSIENT);
        if (tableType == null) {
            return TableType.PERMANENT;
        }
        return tableType;
    }


    static boolean isSecure(RelationProperties properties) {
        // Comparing against Boolean.TRUE makes a missing or null value count as false.
        return Boolean.TRUE.equals(properties.getBoolean(SECURE_PROP));
    }

    static List<String> clusterBy(RelationProperties properties) {
        return properties.getListOfStrings(CLUSTER_BY_PROP);
    }

    @Nullable
    static IcebergProperties icebergProperties(RelationProperties properties) {
        // An absent "iceberg" object means a non-iceberg table, signalled by null. Once the object
        // exists, base_location is mandatory, while external_volume may be null.
        RelationProperties icebergProps = properties.getObject(ICEBERG_PROP);
        if (icebergProps == null) {
            return null;
        }
        String baseLocation = icebergProps.getString(ICEBERG_BASE_LOCATION_PROP);
        if (baseLocation == null) {
            throw new IllegalArgumentException("Property '%s' is required for iceberg tables".formatted(ICEBERG_BASE_LOCATION_PROP));
        }
        String externalVolume = icebergProps.getString(ICEBERG_EXTERNAL_VOLUME_PROP);

        return new IcebergProperties(baseLocation, externalVolume);
    }

    @Nullable
    static DynamicProperties dynamicProperties(RelationProperties properties) {
        RelationProperties dynamicProps = properties.getObject(DYNAMIC_PROP);
        if (dynamicProps == null) {
            return null;
        }
        // target_lag and warehouse are both required once a "dynamic" object is given. They are
        // checked in that order, so the first missing key determines the error message.
        String targetLag = dynamicProps.getString(DYNAMIC_TARGET_LAG_PROP);
        if (targetLag == null) {
            throw new IllegalArgumentException("Property '%s' is required for dynamic tables".formatted(DYNAMIC_TARGET_LAG_PROP));
        }
        String warehouse = dynamicProps.getString(DYNAMIC_WAREHOUSE_PROP);
        if (warehouse == null) {
            throw new IllegalArgumentException("Property '%s' is required for dynamic tables".formatted(DYNAMIC_WAREHOUSE_PROP));
        }
        // Refresh mode and initialize are optional. Their allowed values are the full enum sets,
        // and an absent setting leaves the record field null, which drops the matching SQL clause.
        DynamicProperties.RefreshMode refreshModeEnum = dynamicProps.getEnumByUserInput(
                DYNAMIC_REFRESH_MODE_PROP,
                "refresh mode",
                DynamicProperties.RefreshMode.values()
        );

        DynamicProperties.Initialize initializeEnum = dynamicProps.getEnumByUserInput(
                DYNAMIC_INITIALIZE_PROP,
                "initialize",
                DynamicProperties.Initialize.values()
        );

        return new DynamicProperties(targetLag, warehouse, refreshModeEnum, initializeEnum);
    }
}
