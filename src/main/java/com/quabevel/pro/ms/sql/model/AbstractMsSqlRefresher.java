/*
 * Narrows the generic MS platform refresher to MS SQL's table, column and metadata types. It
 * leaves the server, schema, startup metadata and model builder types open for concrete subclasses
 * to choose. The bound on ModelBuilder repeats the same info and metadata types the refresher
 * uses, so a model builder built around different types will not compile here. The class adds no
 * refresh behaviour of its own.
 */
package com.quabevel.pro.ms.sql.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.AbstractMsPlatformRefresher;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.ms.base.model.entities.builders.AbstractMsPlatformModelBuilder;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaTableContentMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;
import com.quabevel.pro.user.api.UserClientService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schema also parameterizes the database and schema metadata, so both are tied to the schema type
 * the subclass picks. The table content metadata type is fixed to MsSqlSchemaTableContentMetadata.
 */
public abstract class AbstractMsSqlRefresher<Server extends MsPlatformServer, Schema extends AbstractMsSqlSchema,
        StartupMetadata extends MsSqlStartupMetadata,
        ModelBuilder extends AbstractMsPlatformModelBuilder<Server, Schema, BaseMsSqlTableInfo, MsSqlTableInfo, MsSqlColumnInfo, StartupMetadata,
                MsSqlDatabaseMetadata<Schema>, MsSqlSchemaMetadata<Schema>, MsSqlEntityWithColumnsMetadata, MsSqlColumn>>
        extends AbstractMsPlatformRefresher<Server, Schema, BaseMsSqlTableInfo, MsSqlTableInfo, MsSqlColumnInfo, StartupMetadata,
        MsSqlDatabaseMetadata<Schema>, MsSqlSchemaMetadata<Schema>, MsSqlSchemaTableContentMetadata, MsSqlEntityWithColumnsMetadata, MsSqlColumn, ModelBuilder> {

    private static final Logger log = LoggerFactory.getLogger(AbstractMsSqlRefresher.class);

    /**
     * The metadata reader must use the same Schema and StartupMetadata as the refresher, while the
     * table info type is fixed to BaseMsSqlTableInfo. Every collaborator is passed to the base
     * constructor unchanged.
     */
    public AbstractMsSqlRefresher(AbstractMsPlatformInstance platformInstance,
                                  AbstractMsPlatformMetadataReader<BaseMsSqlTableInfo, Schema, StartupMetadata,
                                          MsSqlDatabaseMetadata<Schema>, MsSqlSchemaMetadata<Schema>> metadataReader,
                                  ModelBuilder modelBuilder,
                                  AbstractMsPlatformViewBuilder viewBuilder,
                                  DbObjectUpdateNotifier notifier,
                                  UserClientService userService) {
        super(platformInstance, metadataReader, modelBuilder, viewBuilder, notifier, userService);
    }
}
