/*
 * Holds one database's lookup result and its schema list.
 */
package platforms.snowflake.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platforms.snowflake.model.entities.SnowflakeDatabase;

/**
 * Metadata for one database; the selected schema and its metadata are set after building.
 */
@Getter
@Builder
public class SnowflakeDatabaseMetadata {
    private SnowflakeDatabase database;
    private boolean databaseFound;
    @Builder.Default
    private List<BaseSchemaInfo> schemas = List.of();
    /**
     * Only these two fields have setters; the other fields keep their builder values.
     */
    @Setter
    private DbObjectName selectedSchema;
    @Setter
    private Try<SnowflakeSchemaMetadata> selectedSchemaMetadata;
}
