/*
 * Reads Fabric Warehouse database metadata by plugging platform-specific pieces into the shared MS
 * metadata reader base: the table reader, a startup metadata builder and data provider, plain
 * database and schema metadata holders, and the filter used to check that a database exists. A
 * single READER instance is built once when the class loads and is reached only through that
 * field.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.info.readers;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.ms.base.azure.AzureUtils;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.fabric.warehouse.model.entities.MsFabricWarehouseSchema;
import com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas.MsFabricWarehouseSchemaMetadata;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.SQLException;
import java.util.Map;
import java.util.function.UnaryOperator;

import lombok.extern.slf4j.Slf4j;

/**
 * MS Fabric Warehouse database objects metadata reader
 */
@Slf4j
@SuppressWarnings({"PMD.CompareObjectsWithEquals", "PMD.GodClass"})
public class MsFabricWarehouseMetadataReader extends AbstractMsPlatformMetadataReader<
        MsPlatformTableInfo, MsFabricWarehouseSchema, MsPlatformStartupMetadata,
        MsPlatformDatabaseMetadata<MsFabricWarehouseSchema, MsPlatformTableInfo, MsFabricWarehouseSchemaMetadata>,
        MsFabricWarehouseSchemaMetadata> {
    // Static fields initialise in the order written, so this must stay above READER; otherwise
    // READER's constructor would pass a null table reader to super.
    private static final MsFabricWarehouseTableReader TABLE_READER = new MsFabricWarehouseTableReader();

    public static final MsFabricWarehouseMetadataReader READER = new MsFabricWarehouseMetadataReader();

    private MsFabricWarehouseMetadataReader() {
        super(TABLE_READER);
    }

    @Override
    protected MsPlatformStartupMetadata.MsPlatformStartupMetadataBuilder createStartupMetadataBuilder() {
        return MsPlatformStartupMetadata.builder();
    }

    @Override
    protected DataProvider createStartupMetadataProvider(
            LegacyPlatformInstance platformInstance,
            Map<String, Object> configuration
    ) throws SQLException {
        // The startup provider is opened through AzureUtils, which picks a master or database
        // connection from the platform instance and configuration.
        return AzureUtils.createMasterOrDatabaseProvider(platformInstance, configuration);
    }

    @Override
    protected MsPlatformDatabaseMetadata createDatabaseMetadata() {
        return new MsPlatformDatabaseMetadata<>();
    }

    @Override
    protected MsFabricWarehouseSchemaMetadata createSchemaMetadata() {
        return new MsFabricWarehouseSchemaMetadata();
    }

    @Override
    protected String getVerifyDatabaseWhere(MsPlatformDatabase database, UnaryOperator<String> escape) {
        // Builds the filter on the unquoted database name after escaping it for a string literal;
        // for example, a database named sales gives where name = 'sales'.
        return String.format("where name = '%s'", escape.apply(database.getUnquotedName()));
    }
}
