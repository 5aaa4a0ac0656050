package platforms.snowflake.model.info.metadata;

import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import platforms.snowflake.model.info.SnowflakeForeignKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakePrimaryKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakeTableInfo;
import platforms.snowflake.model.info.SnowflakeUniqueKeyInfo;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableInfo;

/**
 * The content of every table of one schema, keyed by table name. The table, view and external
 * table lists stay null when their category was not listed.
 */
@Getter
@Builder
public class SnowflakeSchemaTableMetadata {
    private List<SnowflakeTableInfo> tables;
    private List<SnowflakeTableInfo> views;
    private List<SnowflakeExternalTableInfo> externalTables;
    @Builder.Default
    private Map<String, List<JdbcBaseColumnInfo>> columnsByTable = Map.of();
    @Builder.Default
    private Map<String, List<SnowflakePrimaryKeyColumnInfo>> primaryKeyColumnsByTable = Map.of();
    @Builder.Default
    private Try<Map<String, List<SnowflakeUniqueKeyInfo>>> uniqueKeysByTable = Try.success(Map.of());
    @Builder.Default
    private Map<String, Map<String, List<SnowflakeForeignKeyColumnInfo>>> foreignKeyColumnsByTableAndFk = Map.of();
}
