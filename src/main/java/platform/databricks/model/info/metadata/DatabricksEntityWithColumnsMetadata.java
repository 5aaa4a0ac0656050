/*
 * Holds what was read for one Databricks table or view. Every Try defaults to a success, and the
 * single-valued ones default to a success holding null, so a part that was skipped is empty rather
 * than failed. isEntityFound defaults to true, so only a builder that sets it to false marks the
 * entity as missing.
 */
package platform.databricks.model.info.metadata;

import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.info.constraint.DatabricksConstraintInfo;
import platform.databricks.model.info.partition.DatabricksPartitionInfo;

/**
 * The content of one table or view: columns, keys, constraints, partition and characteristics.
 * Parts that were not read stay empty successes.
 */
@Getter
@Builder
public class DatabricksEntityWithColumnsMetadata {
    private DatabricksEntityWithColumns entity;
    @Builder.Default
    private boolean isEntityFound = true;
    private String informationErrorMessage;
    @Builder.Default
    private Try<List<JdbcBaseColumnInfo>> columns = Try.success(List.of());
    /**
     * A success holding null means no primary key is present, so consumers must check the value as
     * well as the Try.
     */
    @Builder.Default
    private Try<DatabricksConstraintInfo> primaryKey = Try.success(null);
    @Builder.Default
    private Try<List<DatabricksConstraintInfo>> foreignKeys = Try.success(List.of());
    @Builder.Default
    private Try<List<DatabricksConstraintInfo>> checkConstraints = Try.success(List.of());
    /**
     * Like the primary key, this defaults to a success holding null, not to a failure.
     */
    @Builder.Default
    private Try<DatabricksPartitionInfo> partition = Try.success(null);
    @Builder.Default
    private Try<Map<String, String>> characteristics = Try.success(Map.of());

    public static DatabricksEntityWithColumnsMetadataBuilder createBuilder(final DatabricksEntityWithColumns entity) {
        return builder().entity(entity);
    }
}
