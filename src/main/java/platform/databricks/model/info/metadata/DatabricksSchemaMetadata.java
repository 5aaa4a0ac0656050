package platform.databricks.model.info.metadata;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.info.DatabricksTableInfo;
import platform.databricks.model.info.routine.DatabricksUserFunctionCountInfo;
import platform.databricks.model.info.table.DatabricksTableType;

/**
 * Metadata for one schema: its tables by type and its user function counts. The schema entity may
 * be set after building, when only its name was known at read time.
 */
@Getter
@Builder
public class DatabricksSchemaMetadata {
    @Setter
    private DatabricksSchema schema;
    private boolean schemaFound;
    @Builder.Default
    private Try<Map<DatabricksTableType, List<DatabricksTableInfo>>> tablesByType = Try.success(Map.of());
    private Try<DatabricksUserFunctionCountInfo> userFunctionCountInfo;
}
