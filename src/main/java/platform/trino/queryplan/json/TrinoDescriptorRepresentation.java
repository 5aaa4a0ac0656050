/*
 * Descriptor of a node, with every field kept as a raw string; unknown JSON keys are ignored. The
 * converter reads the accessors reflectively when it renders a title.
 */
package platform.trino.queryplan.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public record TrinoDescriptorRepresentation(
        String columnNames,
        String type,
        String keys,
        String hash,
        String partitioning,
        String isReplicateNullsAndAny,
        String sourceFragmentIds,
        String hashColumn,
        String arguments,
        String table,
        String filterPredicate,
        String distribution,
        String criteria,
        String dynamicFilters
) {
}
