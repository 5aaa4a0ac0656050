/*
 * Holds one entity's columns and keys, with a builder that subclasses can extend.
 */
package platforms.snowflake.model.info.metadata;

import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.info.SnowflakeForeignKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakePrimaryKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakeUniqueKeyInfo;

/**
 * The content of one table or view: columns and keys. Keys are read only for an entity with
 * columns.
 */
@Getter
@SuperBuilder
public class SnowflakeEntityWithColumnsMetadata {
    private SnowflakeEntityWithColumns entity;
    /**
     * Defaults to true, so a builder caller must set it to false explicitly when the entity is
     * missing.
     */
    @Builder.Default
    private boolean isEntityFound = true;
    @Builder.Default
    private List<JdbcBaseColumnInfo> columns = List.of();
    @Builder.Default
    private List<SnowflakePrimaryKeyColumnInfo> primaryKeyColumns = List.of();
    /**
     * The only field wrapped in Try, so a failed unique-key read still keeps the columns and
     * primary keys.
     */
    @Builder.Default
    private Try<List<SnowflakeUniqueKeyInfo>> uniqueKeys = Try.success(List.of());
    /**
     * Foreign key columns grouped by the foreign key's name.
     */
    @Builder.Default
    private Map<String, List<SnowflakeForeignKeyColumnInfo>> foreignKeyColumnsByFk = Map.of();
}
