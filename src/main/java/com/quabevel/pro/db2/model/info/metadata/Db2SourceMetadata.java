package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2SourcedEntityWithColumns;

import io.vavr.control.Try;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * A view or materialized query table also has its source text.
 */
@Getter
@SuperBuilder
public class Db2SourceMetadata extends Db2EntityWithColumnsMetadata {
    private Try<String> source;

    @Override
    public Db2SourcedEntityWithColumns getEntity() {
        return (Db2SourcedEntityWithColumns) super.getEntity();
    }
}
