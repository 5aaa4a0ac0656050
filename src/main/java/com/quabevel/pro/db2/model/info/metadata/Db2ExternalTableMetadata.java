/*
 * Adds an external table's options, defaulting to an empty successful list, to the shared entity
 * metadata and narrows getEntity to the external table type.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2ExternalTable;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * An external table also has its options.
 */
@Getter
@SuperBuilder
public class Db2ExternalTableMetadata extends Db2EntityWithColumnsMetadata {
    @Builder.Default
    private Try<List<KeyValue>> externalTableOptions = Try.success(List.of());

    @Override
    public Db2ExternalTable getEntity() {
        // The cast throws ClassCastException if the entity is not a Db2ExternalTable;
        // createBuilder chooses this builder only for such entities.
        return (Db2ExternalTable) super.getEntity();
    }
}
