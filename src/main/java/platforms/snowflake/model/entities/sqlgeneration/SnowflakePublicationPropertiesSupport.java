/*
 * Reads Snowflake publication options from RelationProperties and turns them into typed values:
 * table type, secure flag, cluster-by columns, and optional iceberg and dynamic-table settings.
 * validatePublication calls every reader once and drops the results, so invalid input surfaces as
 * an exception. The iceberg and dynamic readers throw IllegalArgumentException when a required
 * nested key is missing. All members are static and the class cannot be instantiated.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;

import javax.annotation.Nullable;

@SuppressWarnings("checkstyle:AbbreviationAsWordInName")
final class SnowflakePublicationPropertiesSupport {
    /**
     * The base_location, external_volume, target_lag, warehouse, refresh_mode and initialize keys
     * are read from inside the iceberg and dynamic objects, not from the top level.
     */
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
     * TEMPORARY is declared, but tableType never offers it as a choice.
     */
    public enum TableType {
        PERMANENT,
        TRANSIENT,
        TEMPORARY
    }

    public record IcebergProperties(String baseLocation, @Nullable String externalVolume) {}

    /**
     * When built by dynamicProperties, targetLag and warehouse are always non-null, while
     * refreshMode and initialize may be null.
     */
    public record DynamicProperties(
            String targetLag,
            String warehouse,
            @Nullable DynamicProperties.RefreshMode refreshMode,
            @Nullable DynamicProperties.Initialize initialize) {
        public enum RefreshMode {
            AUTO,
            FULL,
            INCREMENTAL
        }

        public enum Initialize {
            ON_CREATE,
            ON_SCHEDULE
        }
    }

    private SnowflakePublicationPropertiesSupport() {}

    /**
     * Called for the exceptions the readers throw; the first failure, in this order, stops
     * validation.
     */
    static void validatePublication(final RelationProperties relationProperties) {
        tableType(relationProperties);
        isSecure(relationProperties);
        clusterBy(relationProperties);
        icebergProperties(relationProperties);
        dynamicProperties(relationProperties);
    }

    /**
     * Only PERMANENT and TRANSIENT are offered as choices, and a null result defaults to
     * PERMANENT.
     */
    static TableType tableType(final RelationProperties properties) {
        final TableType tableType =
                properties.getEnumByUserInput(
                        TABLE_TYPE_PROP,
                        "table type",
                        new TableType[] {TableType.PERMANENT, TableType.TRANSIENT});
        if (tableType == null) {
            return TableType.PERMANENT;
        }
        return tableType;
    }

    static boolean isSecure(final RelationProperties properties) {
        // A null result becomes false rather than causing an unboxing NullPointerException.
        return Boolean.TRUE.equals(properties.getBoolean(SECURE_PROP));
    }

    static List<String> clusterBy(final RelationProperties properties) {
        return properties.getListOfStrings(CLUSTER_BY_PROP);
    }

    @Nullable
    static IcebergProperties icebergProperties(final RelationProperties properties) {
        // A missing iceberg object returns null. When the object is present, base_location is
        // required and external_volume may be null.
        final RelationProperties icebergProps = properties.getObject(ICEBERG_PROP);
        if (icebergProps == null) {
            return null;
        }
        final String baseLocation = icebergProps.getString(ICEBERG_BASE_LOCATION_PROP);
        if (baseLocation == null) {
            throw new IllegalArgumentException(
                    "Property '%s' is required for iceberg tables".formatted(ICEBERG_BASE_LOCATION_PROP));
        }
        final String externalVolume = icebergProps.getString(ICEBERG_EXTERNAL_VOLUME_PROP);
        return new IcebergProperties(baseLocation, externalVolume);
    }

    @Nullable
    static DynamicProperties dynamicProperties(final RelationProperties properties) {
        final RelationProperties dynamicProps = properties.getObject(DYNAMIC_PROP);
        if (dynamicProps == null) {
            return null;
        }
        final String targetLag = dynamicProps.getString(DYNAMIC_TARGET_LAG_PROP);
        // target_lag is checked before warehouse, so when both are missing the message names only
        // target_lag.
        if (targetLag == null) {
            throw new IllegalArgumentException(
                    "Property '%s' is required for dynamic tables".formatted(DYNAMIC_TARGET_LAG_PROP));
        }
        final String warehouse = dynamicProps.getString(DYNAMIC_WAREHOUSE_PROP);
        if (warehouse == null) {
            throw new IllegalArgumentException(
                    "Property '%s' is required for dynamic tables".formatted(DYNAMIC_WAREHOUSE_PROP));
        }

        // Unlike in tableType, every enum constant is a valid choice here, and a null result is
        // kept rather than defaulted.
        final DynamicProperties.RefreshMode refreshModeEnum =
                dynamicProps.getEnumByUserInput(
                        DYNAMIC_REFRESH_MODE_PROP, "refresh mode", DynamicProperties.RefreshMode.values());
        final DynamicProperties.Initialize initializeEnum =
                dynamicProps.getEnumByUserInput(
                        DYNAMIC_INITIALIZE_PROP, "initialize", DynamicProperties.Initialize.values());
        return new DynamicProperties(targetLag, warehouse, refreshModeEnum, initializeEnum);
    }
}
