package platforms.snowflake.model.info.metadata;

import lombok.Getter;
import lombok.experimental.SuperBuilder;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableInfo;

/**
 * The content of an external table: its columns and keys plus its external table description.
 */
@Getter
@SuperBuilder
public class SnowflakeExternalTableMetadata extends SnowflakeEntityWithColumnsMetadata {
    private SnowflakeExternalTableInfo tableInfo;
}
