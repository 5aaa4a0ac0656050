package platforms.snowflake.model.info.metadata;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;

/**
 * Metadata for one schema: the object count per category. Whether the schema exists is set after
 * building.
 */
@Getter
@Builder
public class SnowflakeSchemaMetadata {
    private String schemaName;
    @Setter
    private AbstractSnowflakeSchema schema;
    @Builder.Default
    private Map<EntityCategory, Try<Integer>> objectCount = Map.of();
    @Setter
    private boolean schemaFound;

    /**
     * True when any category was counted with at least one object.
     */
    public boolean isAnythingFound() {
        return objectCount.values().stream().anyMatch(count -> count.map(c -> c > 0).getOrElse(false));
    }
}
