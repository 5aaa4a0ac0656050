/*
 * Immutable, builder-made record of one Yellowbrick entity with columns: its name, the entity, a
 * found flag, and column and constraint lookups. The lookups are held in Try, so a failed read can
 * be stored as a failure instead of being thrown. Fields the builder leaves unset fall back to
 * "found" and to successful empty results.
 */
package com.quabevel.pro.yellowbrick.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.metadata.AbstractPostgresPlatformEntityContentMetadata;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class YellowbrickTableContentMetadata implements AbstractPostgresPlatformEntityContentMetadata {

    private final String entityName;

    @Override
    public YellowbrickEntityWithColumns getEntity() {
        return entity;
    }

    private final YellowbrickEntityWithColumns entity;

    /**
     * A builder that never sets this reports the entity as found, so a missing entity must be
     * flagged explicitly.
     */
    @Builder.Default
    private final boolean isEntityFound = true;

    /**
     * Defaults to a success holding an empty list, so callers can tell "no columns" apart from a
     * failed read.
     */
    @Builder.Default
    private final Try<List<BaseTableColumnInfo>> columns = Try.success(List.of());

    @Builder.Default
    private final Try<Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>> constraints = Try.success(Map.of());
}
