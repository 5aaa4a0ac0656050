/*
 * Lists the run states that a warehouse can report.
 */
package platforms.snowflake.model.entities.warehouse;

public enum SnowflakeWarehouseState {
    ACTIVE_RUNNING,
    INACTIVE,
    RESIZING
}
