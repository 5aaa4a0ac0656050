/*
 * One estimate entry, with each value kept as a raw string such as "NaN" or "?" and parsed later.
 */
package platform.trino.queryplan.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public record TrinoEstimatesRepresentation(
        String outputRowCount,
        String outputSizeInBytes,
        String cpuCost,
        String memoryCost,
        String networkCost
) {
}
