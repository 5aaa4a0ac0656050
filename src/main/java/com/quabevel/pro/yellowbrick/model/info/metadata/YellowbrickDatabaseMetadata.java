package com.quabevel.pro.yellowbrick.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickSchemaInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A database as refreshed: whether it still exists, its schemas and the metadata of the schema the
 * connection selects.
 */
@Getter
@Setter
@Builder
public class YellowbrickDatabaseMetadata {
    private YellowbrickDatabase database;
    private boolean databaseFound;
    @Builder.Default
    private Try<List<YellowbrickSchemaInfo>> schemas = Try.success(List.of());
    private DbObjectName selectedSchema;
    private Try<YellowbrickSchemaMetadata> selectedSchemaMetadata;
}
