/*
 * Builds the server and schema entities for Fabric database connections and leaves the rest of
 * model building to the SQL model builder; BUILDER is the one shared instance, since the private
 * constructor allows no other.
 */
package com.quabevel.pro.ms.fabric.database.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseSchema;
import com.quabevel.pro.ms.fabric.database.model.entities.MsFabricDatabaseServer;
import com.quabevel.pro.ms.sql.model.entities.builders.AbstractMsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.info.MsSqlServerInfo;

public class MsFabricDatabaseModelBuilder extends AbstractMsSqlModelBuilder<MsFabricDatabaseServer, MsFabricDatabaseSchema> {
    public static final MsFabricDatabaseModelBuilder BUILDER = new MsFabricDatabaseModelBuilder();

    private MsFabricDatabaseModelBuilder() {
    }

    @Override
    protected MsFabricDatabaseServer createServer(final BaseServerInfo serverInfo) {
        // The cast requires the server info to be an MsSqlServerInfo; any other BaseServerInfo
        // subtype raises a ClassCastException before a server is made.
        return new MsFabricDatabaseServer(serverInfo.getVersion(), ((MsSqlServerInfo) serverInfo).getServerProperties());
    }

    @Override
    protected MsFabricDatabaseSchema createSchema(final EntityWithIdHeader header, final MsPlatformDatabase database) {
        return new MsFabricDatabaseSchema(header, database);
    }
}
