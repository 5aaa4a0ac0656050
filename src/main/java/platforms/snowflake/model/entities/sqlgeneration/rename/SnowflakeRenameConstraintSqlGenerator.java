/*
 * Default rename statement for a constraint, built from its parent's SQL path and the constraint's
 * own name.
 */
package platforms.snowflake.model.entities.sqlgeneration.rename;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface SnowflakeRenameConstraintSqlGenerator extends ModelEntity, RenameSqlGenerator {

    public default String generateRename() {
        // getParent() must implement SqlPathSource or the cast throws ClassCastException; for path
        // p and name c the result is ALTER TABLE p RENAME CONSTRAINT c TO ;
        return String.format("ALTER TABLE %s RENAME CONSTRAINT %s TO ;", ((SqlPathSource) getParent()).getSqlPath(), getName());
    }
}
