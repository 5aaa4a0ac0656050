/*
 * One plan node, with its children nested recursively. The converter calls isEmpty on the lists
 * here, so they must not be null.
 */
package platform.trino.queryplan.json;

import java.util.List;

public record TrinoNodeRepresentation(
        String id,
        String name,
        TrinoDescriptorRepresentation descriptor,
        List<TrinoOutputRepresentation> outputs,
        List<String> details,
        List<TrinoEstimatesRepresentation> estimates,
        List<TrinoNodeRepresentation> children
) {
}
