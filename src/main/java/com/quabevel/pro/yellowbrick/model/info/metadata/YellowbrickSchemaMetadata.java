/*
 * Mutable holder filled through its builder or setters. Tables and routines are Try values, so a
 * failed read of one is kept as a failure beside the parts that succeeded.
 */
package com.quabevel.pro.yellowbrick.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutines;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickSchemaInfo;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickTableInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A schema as read: its info (null when it no longer exists), tables by type and routines.
 */
@Getter
@Setter
@Builder
public class YellowbrickSchemaMetadata {
    private DbObjectName schemaName;
    private YellowbrickSchema schema;
    private YellowbrickSchemaInfo schemaInfo;
    /**
     * Builder.Default makes the builder start tablesByType as an empty success; routines has no
     * default and is null unless set.
     */
    @Builder.Default
    private Try<Map<TableType, List<YellowbrickTableInfo>>> tablesByType = Try.success(Map.of());
    private Try<PostgresPlatformRoutines> routines;
}
