/*
 * Lists the tables, external tables, views and system views of a Fabric Warehouse schema, or one
 * object by id, for the shared MS table reader base. One SQL template unions the four catalog
 * views into rows of TABLE_NAME, TABLE_ID, SCHEMA_ID, TABLE_TYPE and definition. The two query
 * methods fill in its filter, and toMsTableInfo turns each returned row into an
 * MsPlatformTableInfo.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformTableReader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

/**
 * Implements {@link com.quabevel.amp.platformplugin.model.entities.api.metadata.reader.SchemaTablesMetadataReader}
 * for MS Fabric Warehouse platform.
 */
public class MsFabricWarehouseTableReader extends AbstractMsPlatformTableReader {

    /**
     * %1$s is the filter column with its operator and %2$s the id; each is repeated in all four
     * branches, so one format call filters every branch. The union takes its column names from the
     * first branch. Rows flagged is_external are left out of the plain table branch and get their
     * own branch typed EXTERNAL TABLE. Views take their text from sql_modules through a left join,
     * so a view with no module row still appears, with a null definition.
     */
    private static final String GET_TABLES_QUERY = """
            SELECT
                t.name TABLE_NAME,
                t.object_id TABLE_ID,
                t.schema_id SCHEMA_ID,
                'TABLE' TABLE_TYPE,
                null definition
            FROM
                sys.tables t
            WHERE
                t.is_external = 0
                AND %1$s%2$s
            UNION ALL
            SELECT
                t.name,
                t.object_id,
                t.schema_id,
                'EXTERNAL TABLE',
                null
            FROM
                sys.external_tables t
            WHERE
                %1$s%2$s
            UNION ALL
            SELECT
                t.name,
                t.object_id,
                t.schema_id,
                'VIEW',
                sqlm.definition
            FROM
                sys.views t
                LEFT JOIN sys.sql_modules sqlm ON t.object_id = sqlm.object_id
            WHERE
                %1$s%2$s
            UNION ALL
            SELECT
                t.name,
                t.object_id,
                t.schema_id,
                'SYSTEM VIEW',
                null
            FROM
                sys.system_views t
            WHERE
                %1$s%2$s;"""
            ;

    @Override
    protected MsPlatformTableInfo toMsTableInfo(String schemaName, ProviderResultSet.ProviderResultRow row,
            SqlQuoter sqlQuoter) {
        String tableName = (String) row.getByName("TABLE_NAME");
        // The identifier keeps both the quoted form used in SQL and the raw name.
        DbObjectName tableIdentifier = new DbObjectName(sqlQuoter.quoteIdentifier(tableName), tableName);
        // TABLE_ID is turned into text with toString, so whatever numeric type the driver returns
        // becomes the id string.
        EntityWithIdHeader tableHeader = new EntityWithIdHeader(
                row.getByName("TABLE_ID").toString(),
                tableIdentifier
        );
        // The value is one of the four type literals written in the query, resolved to a TableType
        // through getExistingValue.
        String type = (String) row.getByName("TABLE_TYPE");

        return new MsPlatformTableInfo(tableHeader,
                TableType.getExistingValue(type),
                schemaName,
                (String) row.getByName("definition")
        );
    }

    @Override
    protected String getQueryBySchema(String schemaId) {
        // Example: schema id 5 gives AND t.schema_id = 5 in the table branch and WHERE t.schema_id
        // = 5 in the other three.
        return String.format(GET_TABLES_QUERY, "t.schema_id = ", schemaId);
    }

    @Override
    protected String getQueryByTable(String tableId) {
        // Example: object id 123 gives t.object_id = 123 in every branch, so only that object's
        // rows come back.
        return String.format(GET_TABLES_QUERY, "t.object_id = ", tableId);
    }
}
