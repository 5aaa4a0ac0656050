package platform.trino.model.info.metadata;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.info.table.TrinoTableInfo;
import platform.trino.model.info.table.TrinoTableType;

/**
 * Metadata for one schema: its tables by type. The schema entity may be set after building.
 */
@Getter
@Builder
public class TrinoSchemaMetadata {
    @Setter
    private TrinoSchema schema;
    private boolean schemaFound;
    @Builder.Default
    private Try<Map<TrinoTableType, List<TrinoTableInfo>>> tablesByType = Try.success(Map.of());
}
