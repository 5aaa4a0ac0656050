/*
 * Gives Snowflake constraint entities a default DROP statement built from the entity's own name
 * and its parent table's path.
 */
package platforms.snowflake.model.entities.sqlgeneration.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface SnowflakeDropConstraintSqlGenerator extends ModelEntity, DropSqlGenerator {
    @Override
    default String generateDrop() {
        // getParent() must be a SqlPathSource, or the cast throws ClassCastException. getName() is
        // inserted as returned, so any quoting must already be in it. RESTRICT makes Snowflake
        // refuse the drop when other objects depend on the constraint.
        return String.format("ALTER TABLE %s DROP CONSTRAINT %s RESTRICT;", ((SqlPathSource) getParent()).getSqlPath(), getName());
    }
}
