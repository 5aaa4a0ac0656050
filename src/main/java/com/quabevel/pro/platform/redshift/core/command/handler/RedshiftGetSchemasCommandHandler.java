/*
 * Answers a command with the sorted names of the non-external schemas in the connection's selected
 * or default database, for a dropdown.
 */
package com.quabevel.pro.platform.redshift.core.command.handler;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.connection.info.RedshiftJdbcConnectionInfo;
import com.quabevel.pro.platform.redshift.core.model.RedshiftDatabase;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.schema.RedshiftSchemaReader;

public class RedshiftGetSchemasCommandHandler implements CommandHandler {

    @Override
    public Object execute(CommandExecutionContext context) throws Exception {
        // The provider's connection info must be a RedshiftJdbcConnectionInfo, or the cast throws.
        // getSelectedOrDefaultDatabaseOrThrow throws when no database can be resolved. The
        // resulting name is turned into a database FQN with fromUserInput and the provider's
        // cached SQL quoter. External schemas are then filtered out, and the rest are sorted with
        // DB_OBJECT_COMPARATOR before being mapped to names.
        return RedshiftSchemaReader
                .readSchemas(RedshiftDatabase.fqn(DbObjectNameUtil.fromUserInput(
                        ((RedshiftJdbcConnectionInfo) context.getProvider().getConnectionInfo())
                                .getSelectedOrDefaultDatabaseOrThrow(),
                        context.getProvider().getOrCreateAndCacheSqlQuoter()), EntityCategory.DATABASES),
                        new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN))
                .stream()
                .filter(schema -> !schema.isExternal())
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
