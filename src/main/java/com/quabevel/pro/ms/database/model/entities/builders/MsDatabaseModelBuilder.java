/*
 * Stateless singleton that supplies the two factory hooks the shared SQL model builder calls. One
 * turns server info into a MsDatabaseServer, and the other wraps a header and a database into a
 * MsDatabaseSchema.
 */
package com.quabevel.pro.ms.database.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseSchema;
import com.quabevel.pro.ms.database.model.entities.MsDatabaseServer;
import com.quabevel.pro.ms.sql.model.entities.builders.AbstractMsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.info.MsSqlServerInfo;

public class MsDatabaseModelBuilder extends AbstractMsSqlModelBuilder<MsDatabaseServer, MsDatabaseSchema> {

    /**
     * The private constructor below makes this the only instance.
     */
    public static final MsDatabaseModelBuilder BUILDER = new MsDatabaseModelBuilder();

    private MsDatabaseModelBuilder() {
    }

    @Override
    protected MsDatabaseServer createServer(final BaseServerInfo serverInfo) {
        // The cast requires the server info to be MsSqlServerInfo; any other BaseServerInfo throws
        // ClassCastException here.
        return new MsDatabaseServer(serverInfo.getVersion(),
                ((MsSqlServerInfo) serverInfo).getServerProperties());
    }

    @Override
    protected MsDatabaseSchema createSchema(final EntityWithIdHeader header, final MsPlatformDatabase database) {
        return new MsDatabaseSchema(header, database);
    }
}
