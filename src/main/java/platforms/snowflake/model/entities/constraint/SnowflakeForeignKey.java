/*
 * A Snowflake foreign key that, beyond the base foreign key, keeps the database and schema names
 * of the referenced table. With the joined entity name these form the three-part qualified name
 * and the SQL path. DDL comes from the base foreign key generator applied to this instance.
 * Reading the columns fails with an IllegalStateException when no column set was supplied.
 */
package platforms.snowflake.model.entities.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractForeignKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseForeignKeyDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;

import java.util.List;
import java.util.Objects;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlDisconnectedGenerator;
import platforms.snowflake.model.entities.sqlgeneration.constraint.SnowflakeDropConstraintSqlGenerator;
import platforms.snowflake.model.entities.sqlgeneration.rename.SnowflakeRenameConstraintSqlGenerator;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;

public class SnowflakeForeignKey extends AbstractForeignKey<SnowflakeEntityWithColumns, SnowflakeColumn>
        implements SnowflakeDdlSqlDisconnectedGenerator, SnowflakeRenameConstraintSqlGenerator,
        SnowflakeDropConstraintSqlGenerator {

    public static final String COLUMNS_ARE_NOT_SET = "Foreign key columns are not initialized";
    public static final String JOINED_COLUMNS_ARE_NOT_SET = "Foreign key joined columns are not initialized";

    /**
     * Stored as given, and compared with the owning entity's database name to choose the path
     * form.
     */
    private final String joinedDatabaseName;
    private final String joinedSchemaName;

    public SnowflakeForeignKey(EntityHeader header, SnowflakeColumnSet columns, String joinedDatabase,
            String joinedSchema, String joinedEntity, List<String> joinedColumns, ForeignKeyActions actions,
            boolean isNameGenerated) {
        super(header, columns, joinedEntity, joinedColumns, actions);

        this.joinedDatabaseName = joinedDatabase;
        this.joinedSchemaName = joinedSchema;
        this.isNameGenerated = isNameGenerated;
    }

    @Override
    public List<SnowflakeColumn> getColumns() {
        // A null column set raises COLUMNS_ARE_NOT_SET instead of returning null.
        if (this.columns != null) {
            return super.getColumns();
        }

        throw new IllegalStateException(COLUMNS_ARE_NOT_SET);
    }

    public AbstractSnowflakeSchema getSchema() {
        return getEntity().getSchema();
    }

    // The database part is only included when the joined entity lives in another database.
    @Override
    public String getJoinedEntitySqlPath() {
        // Example: a table in DB1 referencing DB2, schema S, table T gives "DB2.S.T", while a
        // reference to DB1 gives "S.T". Objects.equals treats two nulls as equal, so those also
        // give the two-part form.
        if (!Objects.equals(joinedDatabaseName, getEntity().getDatabase().getName())) {
            return String.join(".", joinedDatabaseName, joinedSchemaName, getJoinedEntityName());
        }

        return String.join(".", joinedSchemaName, getJoinedEntityName());
    }

    @Override
    public List<String> getJoinedFqn() {
        // Unlike the SQL path, the database is always included here. List.of throws
        // NullPointerException if any part is null.
        return List.of(joinedDatabaseName, joinedSchemaName, getJoinedEntityName());
    }

    @Override
    public String generateDdl() {
        return new BaseForeignKeyDdlGenerator<>(this).generate();
    }

    public String getJoinedDatabaseName() {
        return joinedDatabaseName;
    }

    public String getJoinedSchemaName() {
        return joinedSchemaName;
    }
}
