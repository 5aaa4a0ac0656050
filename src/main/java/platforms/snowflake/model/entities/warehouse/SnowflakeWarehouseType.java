/*
 * Tells standard warehouses apart from Snowpark-optimized ones.
 */
package platforms.snowflake.model.entities.warehouse;

public enum SnowflakeWarehouseType {
    STANDARD,
    SNOWPARK_OPTIMIZED
}
