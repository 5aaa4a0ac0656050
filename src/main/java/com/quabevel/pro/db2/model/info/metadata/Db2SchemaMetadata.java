/*
 * Immutable result of reading one schema, built with Lombok's builder; tables are grouped by table
 * type and routines by routine type, and each group is its own Try, so one failed query leaves the
 * others usable.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.info.Db2SequenceInfo;
import com.quabevel.pro.db2.model.info.Db2SynonymInfo;
import com.quabevel.pro.db2.model.info.Db2TableInfo;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineInfo;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

/**
 * Result of reading one schema's objects; when schemaFound is false only the schema is set.
 */
@Getter
@Builder
public class Db2SchemaMetadata {
    private final Db2Schema schema;
    private final boolean schemaFound;
    /**
     * Unset parts default to Try.success of an empty immutable map or list, which is what a
     * not-found schema carries.
     */
    @Builder.Default
    private final Try<Map<TableType, List<Db2TableInfo>>> tablesByType = Try.success(Map.of());
    @Builder.Default
    private final Try<Map<Db2RoutineInfo.Type, List<Db2RoutineInfo>>> routinesByType = Try.success(Map.of());
    @Builder.Default
    private final Try<List<Db2SynonymInfo>> synonyms = Try.success(List.of());
    @Builder.Default
    private final Try<List<Db2SequenceInfo>> sequences = Try.success(List.of());
}
