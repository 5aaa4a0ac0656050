/*
 * Describes a foreign key on an entity with columns. It records the referenced database and
 * schema, and hands the referenced table and column names to the base constraint. The referenced
 * table's path is qualified only as far as needed: schema.table when the referenced database
 * matches the owning entity's database, and database.schema.table otherwise. getJoinedFqn always
 * gives all three parts. DDL is delegated to NetezzaForeignKeyDdlGenerator.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.sqlscript.NetezzaForeignKeyDdlGenerator;

/**
 * Netezza Foreign Key Constraint
 */
public class NetezzaForeignKey extends AbstractForeignKey<NetezzaEntityWithColumns, NetezzaColumn> implements DdlSqlGenerator {
    private final DbObjectName joinedDatabase;
    private final DbObjectName joinedSchema;

    public NetezzaForeignKey(final EntityHeader header, 
                             final NetezzaColumnSet columns, 
                             final DbObjectName joinedDatabase, 
                             final DbObjectName joinedSchema, 
                             final DbObjectName joinedEntityName, 
                             final Collection<DbObjectName> joinedColumnNames, 
                             final ForeignKeyActions actions) {

        // The base class takes plain strings, so the referenced table and column DbObjectNames are
        // reduced to their names, keeping the column order of the collection.
        super(header, columns, joinedEntityName.getName(), joinedColumnNames.stream().map(DbObjectName::getName).toList(), actions);
        this.joinedDatabase = joinedDatabase;
        this.joinedSchema = joinedSchema;
    }

    @Override
    public String generateDdl() {
        return new NetezzaForeignKeyDdlGenerator(this).generate();
    }

    @Override
    public String getJoinedEntitySqlPath() {
        // Example: a key in database SALES pointing at SALES.ADMIN.ORDERS gives "ADMIN.ORDERS",
        // while one pointing at HR.ADMIN.ORDERS gives "HR.ADMIN.ORDERS". Objects.equals also
        // counts two nulls as a match.
        if (Objects.equals(joinedDatabase, getEntity().getDatabase().getDbObjectName())) {
            return String.join(".", joinedSchema.getName(), getJoinedEntityName());
        }

        return String.join(".", joinedDatabase.getName(), joinedSchema.getName(), getJoinedEntityName());
    }

    @Override
    public List<String> getJoinedFqn() {
        // Unlike getJoinedEntitySqlPath, the database part is always present here, whether or not
        // it matches the owning entity's database.
        return List.of(joinedDatabase.getName(), joinedSchema.getName(), getJoinedEntityName());
    }

    public DbObjectName getJoinedDatabase() {
        return joinedDatabase;
    }

    public DbObjectName getJoinedSchema() {
        return joinedSchema;
    }
}
