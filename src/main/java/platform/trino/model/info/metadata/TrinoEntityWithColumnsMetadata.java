/*
 * Carries one Trino table or view together with its column list, kept in a Try so a failed column
 * read travels as a value.
 */
package platform.trino.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import platform.trino.model.entity.api.TrinoEntityWithColumns;

/**
 * The columns of one table or view.
 */
@Getter
@Builder
public class TrinoEntityWithColumnsMetadata {
    private TrinoEntityWithColumns entity;
    /**
     * Defaults to true, so the entity counts as missing only when a builder sets false.
     */
    @Builder.Default
    private boolean isEntityFound = true;
    @Builder.Default
    private Try<List<BaseTableColumnInfo>> columns = Try.success(List.of());

    /**
     * Starts a builder with the entity already set; every other field keeps its default unless
     * set.
     */
    public static TrinoEntityWithColumnsMetadataBuilder createBuilder(final TrinoEntityWithColumns entity) {
        return builder().entity(entity);
    }
}
