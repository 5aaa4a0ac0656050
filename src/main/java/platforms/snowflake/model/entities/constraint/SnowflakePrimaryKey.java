/*
 * A primary key for Snowflake table-like entities, built from a header, an ordered column set and
 * a flag telling whether its name was generated. Its schema is the schema of the entity returned
 * by getEntity(). DDL text comes from the base primary key generator applied to this instance. It
 * also implements the drop-constraint and rename-constraint SQL generator interfaces.
 */
package platforms.snowflake.model.entities.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BasePrimaryKeyDdlGenerator;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlDisconnectedGenerator;
import platforms.snowflake.model.entities.sqlgeneration.constraint.SnowflakeDropConstraintSqlGenerator;
import platforms.snowflake.model.entities.sqlgeneration.rename.SnowflakeRenameConstraintSqlGenerator;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;

public class SnowflakePrimaryKey extends BasePrimaryKey<SnowflakeEntityWithColumns, SnowflakeColumn>
        implements SnowflakeEntityWithSchema, SnowflakeDdlSqlDisconnectedGenerator, SnowflakeRenameConstraintSqlGenerator,
        SnowflakeDropConstraintSqlGenerator {

    public SnowflakePrimaryKey(EntityHeader header, SnowflakeColumnSet columns, boolean isNameGenerated) {
        super(header, columns);
        // isNameGenerated is an inherited field, assigned only after the base constructor has run.
        this.isNameGenerated = isNameGenerated;
    }

    @Override
    public AbstractSnowflakeSchema getSchema() {
        return getEntity().getSchema();
    }

    @Override
    public String generateDdl() {
        return new BasePrimaryKeyDdlGenerator<>(this).generate();
    }
}
