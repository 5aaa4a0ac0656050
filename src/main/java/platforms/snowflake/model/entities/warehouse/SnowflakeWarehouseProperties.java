/*
 * Holds an immutable snapshot of a warehouse's settings, server percentages, ownership and
 * timestamps. It is built through the generated builder and read through generated getters.
 */
package platforms.snowflake.model.entities.warehouse;

import java.sql.Timestamp;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SnowflakeWarehouseProperties {

    private final SnowflakeWarehouseType type;
    private final SnowflakeWarehouseState state;
    private final String size;
    /**
     * Reference-typed fields such as these Booleans and the Long stay null when the builder never
     * sets them.
     */
    private final Boolean isDefault;
    private final Long autoSuspendInSeconds;
    private final Boolean autoResume;
    private final String availableServerPercentage;
    private final String provisioningServerPercentage;
    private final String quiescingServerPercentage;
    private final String otherServerPercentage;
    private final Timestamp createdOn;
    private final Timestamp resumedOn;
    private final Timestamp updatedOn;
    private final String owner;
    private final String ownerRoleType;
    private final String resourceMonitorId;
    private final String resourceConstraint;
    private final SnowflakeWarehouseStatistics statistics;

}
