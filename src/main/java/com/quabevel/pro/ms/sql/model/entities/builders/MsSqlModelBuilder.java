/*
 * Builds the model for a standalone MS SQL server using MsSqlSchema as the schema type. It creates
 * the server from MS SQL server info, adds file tables as the one custom table type, and rebuilds
 * linked servers on request. The server info and database passed in must be the MS SQL subtypes,
 * because they are cast without a check.
 */
package com.quabevel.pro.ms.sql.model.entities.builders;

import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.MsSqlDatabase;
import com.quabevel.pro.ms.sql.model.entities.MsSqlFileTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlLinkedServer;
import com.quabevel.pro.ms.sql.model.entities.MsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServer;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlFileTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlLinkedServerInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlServerInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import java.util.List;
import java.util.Map;

public class MsSqlModelBuilder
    extends AbstractMsSqlModelBuilder<MsSqlServer, MsSqlSchema>
{
    /**
     * A shared instance is provided, since the builder itself holds only the stateless entity
     * factory.
     */
    public static final MsSqlModelBuilder BUILDER = new MsSqlModelBuilder();

    @Override
    protected MsSqlServer createServer(BaseServerInfo serverInfo)
    {
        // A server info of any other class throws ClassCastException here.
        var msSqlServerInfo = (MsSqlServerInfo) serverInfo;
        return new MsSqlServer(serverInfo.getVersion(),
                               msSqlServerInfo.getServerProperties());
    }

    @Override
    protected void buildCustomTableTypes(MsSqlSchema schema, Map<TableType, List<BaseMsSqlTableInfo>> schemaTables)
    {
        // Only FILE_TABLE entries are handled here; a map without that key yields null, which
        // buildFileTables treats as nothing to build.
        buildFileTables(schema, schemaTables.get(TableType.FILE_TABLE));
    }

    private static void buildFileTables(AbstractMsSqlSchema schema, List<BaseMsSqlTableInfo> tables)
    {
        if (tables == null)
        {
            return;
        }

        // Every entry is cast to MsSqlFileTableInfo, so an info of another class in this list
        // throws ClassCastException.
        tables.stream()
            .map(MsSqlFileTableInfo.class::cast)
            .forEach(info -> new MsSqlFileTable(
                info.getHeaderWithId(),
                info.getDirectory(),
                info.getCollation(),
                info.getEnabled(),
                schema));
    }

    public void buildLinkedServers(MsSqlServer server, List<MsSqlLinkedServerInfo> infos)
    {
        // Existing linked servers are removed first, so calling this again replaces them rather
        // than adding duplicates.
        server.clear(EntityCategory.LINKED_SERVERS);

        for (MsSqlLinkedServerInfo info : infos)
        {
            new MsSqlLinkedServer(info, server);
        }
    }

    @Override
    protected MsSqlSchema createSchema(EntityWithIdHeader header, MsPlatformDatabase database)
    {
        // The database must be a MsSqlDatabase, or the cast throws ClassCastException.
        return new MsSqlSchema(header, (MsSqlDatabase) database);
    }
}
