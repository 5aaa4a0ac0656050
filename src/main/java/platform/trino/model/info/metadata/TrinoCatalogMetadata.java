/*
 * Holds what was read for one Trino catalog: the catalog entity, whether it was found, and its
 * schema list in a vavr Try, so a failed read is kept as a value with its cause. The builder fills
 * these, while the selected schema and its metadata are attached later through setters.
 */
package platform.trino.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platform.trino.model.entity.TrinoCatalog;
import platform.trino.model.info.schema.TrinoSchemaInfo;

/**
 * Metadata for one catalog; the selected schema and its metadata are set after building.
 */
@Getter
@Builder
public class TrinoCatalogMetadata {
    private TrinoCatalog catalog;
    private boolean catalogFound;
    /**
     * Left unset by the builder, this is a successful empty list, not null.
     */
    @Builder.Default
    private Try<List<TrinoSchemaInfo>> schemas = Try.success(List.of());
    @Setter
    private DbObjectName selectedSchema;
    /**
     * Null until set; as a Try it can carry a failed schema read.
     */
    @Setter
    private Try<TrinoSchemaMetadata> selectedSchemaMetadata;
}
