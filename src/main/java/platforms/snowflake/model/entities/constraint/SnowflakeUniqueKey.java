/*
 * A unique key for Snowflake table-like entities, created from a name, its unquoted form, a
 * description and an ordered column set. Unlike the primary key it takes no header. Its schema is
 * that of the entity returned by getEntity(), and its DDL comes from the base unique key generator
 * applied to this instance. It also implements the drop-constraint and rename-constraint SQL
 * generator interfaces.
 */
package platforms.snowflake.model.entities.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseUniqueKey;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseUniqueKeyDdlGenerator;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlDisconnectedGenerator;
import platforms.snowflake.model.entities.sqlgeneration.constraint.SnowflakeDropConstraintSqlGenerator;
import platforms.snowflake.model.entities.sqlgeneration.rename.SnowflakeRenameConstraintSqlGenerator;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;

public class SnowflakeUniqueKey extends BaseUniqueKey<SnowflakeEntityWithColumns, SnowflakeColumn>
        implements SnowflakeEntityWithSchema, SnowflakeDdlSqlDisconnectedGenerator, SnowflakeRenameConstraintSqlGenerator,
        SnowflakeDropConstraintSqlGenerator {

    public SnowflakeUniqueKey(String name, String unquotedName, String description, SnowflakeColumnSet columns,
            boolean isNameGenerated) {
        super(name, unquotedName, description, columns);
        // The generated-name flag is an inherited field, set after the base constructor runs.
        this.isNameGenerated = isNameGenerated;
    }

    @Override
    public AbstractSnowflakeSchema getSchema() {
        return getEntity().getSchema();
    }

    @Override
    public String generateDdl() {
        return new BaseUniqueKeyDdlGenerator<>(this).generate();
    }
}
