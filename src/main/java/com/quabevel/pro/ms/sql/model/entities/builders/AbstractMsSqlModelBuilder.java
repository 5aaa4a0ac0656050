/*
 * Builds the MS SQL model for a given server and schema type, filling the hooks of the shared MS
 * platform builder. Databases start out not loaded. Tables, external tables, views and synonyms
 * are created per schema. When an entity with columns is refreshed, its columns, constraints,
 * triggers, indexes and referenced-by links are attached. Each new entity is constructed with its
 * parent, and most constructed objects are not kept by this builder. Subclasses supply only the
 * concrete server type.
 */
package com.quabevel.pro.ms.sql.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformExternalTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.MsPlatformDatabaseInfo;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlDatabase;
import com.quabevel.pro.ms.sql.model.entities.MsSqlExternalTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSynonym;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlView;
import com.quabevel.pro.ms.sql.model.entities.builders.constraints.MsSqlCheckConstraintBuilder;
import com.quabevel.pro.ms.sql.model.entities.builders.constraints.MsSqlForeignKeyBuilder;
import com.quabevel.pro.ms.sql.model.entities.builders.constraints.MsSqlReferencedByBuilder;
import com.quabevel.pro.ms.sql.model.entities.builders.indexes.MsSqlFullTextIndexBuilder;
import com.quabevel.pro.ms.sql.model.entities.builders.indexes.MsSqlSpatialIndexBuilder;
import com.quabevel.pro.ms.sql.model.entities.builders.indexes.MsSqlXmlIndexBuilder;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlSynonymInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;

import java.util.List;

public abstract class AbstractMsSqlModelBuilder<Server extends MsPlatformServer, Schema extends AbstractMsSqlSchema>
    extends AbstractMsPlatformModelBuilder<Server,
                                           Schema,
                                           BaseMsSqlTableInfo,
                                           MsSqlTableInfo,
                                           MsSqlColumnInfo,
                                           MsSqlStartupMetadata,
                                           MsSqlDatabaseMetadata<Schema>,
                                           MsSqlSchemaMetadata<Schema>,
                                           MsSqlEntityWithColumnsMetadata,
                                           MsSqlColumn>
{
    /**
     * There is one factory per builder instance, and it is handed to the base builder through
     * getEntityFactory.
     */
    private final MsSqlEntityFactory entityFactory = new MsSqlEntityFactory();

    @Override
    protected abstract Server createServer(BaseServerInfo serverInfo);

    @Override
    protected MsSqlEntityFactory getEntityFactory()
    {
        return entityFactory;
    }

    @Override
    protected MsPlatformDatabase createDatabase(MsPlatformDatabaseInfo dbInfo, Server server)
    {
        // A new database is marked not loaded because its contents are not built here.
        var database = new MsSqlDatabase(dbInfo.getHeaderWithId(), server);
        database.setLoaded(false);
        return database;
    }

    @Override
    protected void refreshDatabaseEx(MsSqlDatabaseMetadata metadata)
    {
        // At database level, only triggers are refreshed, from the trigger list in the metadata.
        MsSqlTriggerBuilder.buildTriggers(metadata.getDatabase(), metadata.getTriggers());
    }

    @Override
    protected AbstractMsPlatformTable createTable(MsSqlTableInfo info, Schema schema)
    {
        // The table properties from the info object are copied by the MsSqlTable constructor, so
        // later changes to the info object do not reach the table.
        return new MsSqlTable(
            info.getHeaderWithId(),
            info.getTableProperties(),
            schema
        );
    }

    @Override
    protected AbstractMsPlatformExternalTable createExternalTable(EntityWithIdHeader header, Schema schema)
    {
        return new MsSqlExternalTable(header, schema);
    }

    @Override
    protected AbstractMsPlatformView createView(EntityWithIdHeader header, Schema schema, String viewDdl)
    {
        return new MsSqlView(header, schema, viewDdl);
    }

    @Override
    protected void fillSchema(MsSqlSchemaMetadata schemaMetadata)
    {
        // The base schema contents are filled first, then synonyms are added on top.
        super.fillSchema(schemaMetadata);

        fillSynonyms(schemaMetadata);
    }

    private void fillSynonyms(MsSqlSchemaMetadata<Schema> schemaMetadata)
    {
        List<MsSqlSynonymInfo> schemaSynonyms = schemaMetadata.getSynonyms();
        for (MsSqlSynonymInfo synonymInfo : schemaSynonyms)
        {
            // The constructed synonym is discarded here, so it joins the model only through its
            // construction with the schema as parent.
            new MsSqlSynonym(
                synonymInfo.getHeaderWithId(),
                synonymInfo.getBaseObjectName(),
                schemaMetadata.getSchema()
            );
        }
    }

    @Override
    protected void refreshEntityWithColumnsEx(MsSqlEntityWithColumnsMetadata metadata)
    {
        // Foreign keys are built from their definitions plus the columns grouped by foreign-key
        // id.
        MsSqlForeignKeyBuilder.fillForeignKeys(
            metadata.getEntity(),
            metadata.getForeignKeys(), metadata.getFkColumnsByFkId());
        MsSqlCheckConstraintBuilder.fillCheckConstraints(metadata.getEntity(), metadata.getCheckConstraints());
        MsSqlTriggerBuilder.buildTriggers(metadata.getEntity(), metadata.getTriggers());
        // The XML and spatial index builders read the same index-columns map, keyed by index id,
        // and each picks its own index infos.
        MsSqlXmlIndexBuilder.fillIndexes(
            metadata.getEntity(),
            metadata.getXmlIndexInfos(), metadata.getIndexColumnsByIndexId());
        MsSqlSpatialIndexBuilder.fillIndexes(
            metadata.getEntity(),
            metadata.getSpatialIndexInfos(), metadata.getIndexColumnsByIndexId());
        // Only a single full-text index is filled, from one index info and its column infos.
        MsSqlFullTextIndexBuilder.fillIndex(
            metadata.getEntity(), metadata.getFullTextIndexInfo(), metadata.getFullTextIndexColumnInfos());
        // Referenced-by entries come from other tables' foreign-key columns grouped by foreign-key
        // id.
        MsSqlReferencedByBuilder.fillReferencedBy(metadata.getEntity(), metadata.getReferencedByColumnsByFkId());
    }

    @Override
    protected void buildColumns(MsSqlEntityWithColumnsMetadata metadata)
    {
        // Each column is created through MsSqlColumnFactory with the entity as parent; the
        // returned column is not kept here.
        for (MsSqlColumnInfo columnInfo : metadata.getColumns())
        {
            MsSqlColumnFactory.createColumn(columnInfo, metadata.getEntity());
        }
    }
}
