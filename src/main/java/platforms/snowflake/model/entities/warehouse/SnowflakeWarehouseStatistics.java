/*
 * Holds an immutable, builder-made snapshot of a warehouse's query load and resource split, with
 * the percentages kept as text.
 */
package platforms.snowflake.model.entities.warehouse;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SnowflakeWarehouseStatistics {

    /**
     * These primitive counts default to zero when the builder never sets them.
     */
    private final long runningQueries;
    private final long queuedQueries;
    private final String availableResourcesPercentage;
    private final String provisioningResourcesPercentage;
    private final String quiescingResourcesPercentage;
    private final String otherResourcesPercentage;
}
