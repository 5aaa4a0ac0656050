/*
 * Collects what was read for one Netezza schema, with each category of object in its own Try so
 * one failed query leaves the others usable. Every field is final and set through the builder
 * except schema, which has a setter so the entity can be attached later. Categories the builder
 * leaves unset default to successful empty lists or maps. Tables are grouped by TableType and
 * non-aggregate functions by EntityCategory, while the other categories are flat lists.
 */
package platforms.netezza.model.info.metadata;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.info.NetezzaEntityWithColumnsInfo;
import platforms.netezza.model.info.NetezzaLibraryInfo;
import platforms.netezza.model.info.NetezzaMaterializedViewInfo;
import platforms.netezza.model.info.NetezzaSequenceInfo;
import platforms.netezza.model.info.NetezzaSynonymInfo;
import platforms.netezza.model.info.routine.AbstractNetezzaNonAggregateFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaAggregateFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaStoredProcedureInfo;

/**
 * The objects of one schema, each list read on its own; when schemaFound is false only the names
 * are set. Synonyms, sequences and libraries are not read when indexing and stay empty.
 */
@Getter
@Builder
public class NetezzaSchemaMetadata {
    /**
     * The name is kept apart from the entity, so it is available while schema is still null.
     */
    private final String schemaName;
    @Setter
    private NetezzaSchema schema;
    /**
     * Has no default, so a builder that does not set it leaves it false.
     */
    private final boolean schemaFound;
    @Builder.Default
    private final Try<Map<TableType, List<NetezzaEntityWithColumnsInfo>>> tablesByType = Try.success(Map.of());
    @Builder.Default
    private final Try<List<NetezzaMaterializedViewInfo>> materializedViews = Try.success(List.of());
    /**
     * Keyed by EntityCategory, which separates the kinds of non-aggregate functions that share one
     * base info type.
     */
    @Builder.Default
    private final Try<Map<EntityCategory, List<AbstractNetezzaNonAggregateFunctionInfo>>> nonAggregateFunctions = Try.success(Map.of());
    /**
     * Aggregates are held in a separate flat list, apart from the categorized map.
     */
    @Builder.Default
    private final Try<List<NetezzaAggregateFunctionInfo>> aggregateFunctions = Try.success(List.of());
    @Builder.Default
    private final Try<List<NetezzaStoredProcedureInfo>> procedures = Try.success(List.of());
    @Builder.Default
    private final Try<List<NetezzaSequenceInfo>> sequences = Try.success(List.of());
    @Builder.Default
    private final Try<List<NetezzaSynonymInfo>> synonyms = Try.success(List.of());
    @Builder.Default
    private final Try<List<NetezzaLibraryInfo>> libraries = Try.success(List.of());
}
