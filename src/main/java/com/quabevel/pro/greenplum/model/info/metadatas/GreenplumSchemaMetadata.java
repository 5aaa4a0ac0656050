package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.info.GreenplumEntityWithColumnsInfo;
import com.quabevel.pro.greenplum.model.info.GreenplumSequenceInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutines;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A schema as read: its info (null when it no longer exists), tables by type, routines and, outside
 * indexing, sequences and the user-defined type and operator counts.
 */
@Getter
@Setter
@Builder
public class GreenplumSchemaMetadata {
    private DbObjectName schemaName;
    private GreenplumSchema schema;
    private BaseSchemaInfo schemaInfo;
    @Builder.Default
    private Try<Map<TableType, List<GreenplumEntityWithColumnsInfo>>> tablesByType = Try.success(Map.of());
    private Try<PostgresPlatformRoutines> routines;
    @Builder.Default
    private Try<List<GreenplumSequenceInfo>> sequences = Try.success(List.of());
    private Try<Integer> userDefinedDataTypeCount;
    private Try<Integer> userDefinedOperatorCount;
}
