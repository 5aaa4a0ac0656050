/*
 * Input for refreshing the columns of one table or view. Columns default to an empty success.
 * isEntityFound defaults to false, so a builder that never sets it leads to the entity being
 * deleted.
 */
package platform.athena.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import platform.athena.model.entity.api.AthenaEntityWithColumns;

/**
 * The columns of one table or view.
 */
@Getter
@Builder
public class AthenaEntityWithColumnsMetadata {
    private AthenaEntityWithColumns entity;
    private boolean isEntityFound;
    @Builder.Default
    private Try<List<BaseTableColumnInfo>> columns = Try.success(List.of());

    /**
     * Starts a builder with the entity already set; the caller still has to set isEntityFound to
     * true for the entity to be kept.
     */
    public static AthenaEntityWithColumnsMetadataBuilder createBuilder(final AthenaEntityWithColumns entity) {
        return builder().entity(entity);
    }
}
