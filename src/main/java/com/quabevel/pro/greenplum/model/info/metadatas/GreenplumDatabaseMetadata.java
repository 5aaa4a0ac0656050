package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.info.GreenplumDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A database as refreshed: its info (null when it no longer exists), its schemas and the metadata of
 * the schema the connection selects.
 */
@Getter
@Setter
@Builder
public class GreenplumDatabaseMetadata {
    private GreenplumDatabase database;
    private GreenplumDatabaseInfo databaseInfo;
    @Builder.Default
    private Try<List<BaseSchemaInfo>> schemas = Try.success(List.of());
    private DbObjectName selectedSchema;
    private Try<GreenplumSchemaMetadata> selectedSchemaMetadata;
}
