/*
 * Describes the reverse side of a foreign key: another table, identified by database, schema and
 * name, whose key references this entity. The header is rebuilt with a composite id made of
 * schema, referencing table and constraint name, so same-named constraints on different
 * referencing tables get different ids. The referencing table's SQL path omits the database when
 * it matches this entity's database, as in NetezzaForeignKey.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractReferencedBy;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.Objects;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;

/**
 * Netezza Referenced By Constraint
 */
public class NetezzaReferencedBy extends AbstractReferencedBy<NetezzaEntityWithColumns, NetezzaColumn> {
    private final DbObjectName referencedByDatabase;
    private final DbObjectName referencedBySchema;

    public NetezzaReferencedBy(final EntityHeader header, 
                               final NetezzaColumnSet columns, 
                               final DbObjectName referencedByDatabase, 
                               final DbObjectName referencedBySchema, 
                               final DbObjectName referencedByEntityName, 
                               final Collection<DbObjectName> referencedByColumnNames, 
                               final ForeignKeyActions actions) {

        // String.format renders each DbObjectName through its toString, so the id text depends on
        // that rendering. Assuming bare names, schema ADMIN, table ORDERS and constraint FK1 give
        // "ADMIN.ORDERS.FK1". The database is not part of the id.
        super(new EntityWithIdHeader(String.format("%s.%s.%s", referencedBySchema, referencedByEntityName, header.getName()), header), 
            columns, 
            referencedByEntityName.getName(), 
            referencedByColumnNames.stream().map(DbObjectName::getName).toList(),
            actions);

        this.referencedByDatabase = referencedByDatabase;
        this.referencedBySchema = referencedBySchema;
    }

    /**
     * Returns the schema of the entity that owns this constraint, not the referencing table's
     * schema, which is held in referencedBySchema.
     */
    public NetezzaSchema getSchema() {
        return getEntity().getSchema();
    }

    @Override
    public String getReferencedByTableSqlPath() {
        // Example: with this entity in SALES, a reference from SALES.ADMIN.ORDERS gives
        // "ADMIN.ORDERS" and one from HR.ADMIN.ORDERS gives "HR.ADMIN.ORDERS".
        if (Objects.equals(referencedByDatabase, getEntity().getDatabase().getDbObjectName())) {
            return String.join(".", referencedBySchema.getName(), getReferencedByEntityName());
        }

        return String.join(".", referencedByDatabase.getName(), referencedBySchema.getName(), getReferencedByEntityName());
    }

    public DbObjectName getReferencedByDatabase() {
        return referencedByDatabase;
    }

    public DbObjectName getReferencedBySchema() {
        return referencedBySchema;
    }
}
