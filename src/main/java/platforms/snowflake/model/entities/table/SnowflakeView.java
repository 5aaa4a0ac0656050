/*
 * Snowflake view entity that records whether the view is secure. Its DDL comes through the
 * connected interface with the VIEW type, and its rename statement comes from the shared view
 * rename helper.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;

public class SnowflakeView extends AbstractView implements SnowflakeEntityWithColumns, SnowflakeDdlSqlConnectedViaGetDdlGenerator, RenameSqlGenerator {

    private static final String DDL_TYPE = "VIEW";

    /**
     * Fixed at construction and has no setter, so the entity must be built again to change the
     * secure flag.
     */
    private final boolean secure;

    public SnowflakeView(EntityHeader header, boolean secure, AbstractSnowflakeSchema parent) {
        super(header, parent);
        this.secure = secure;
        // Starts not loaded, and canBeRefreshed returns true, so the view can be read again.
        setLoaded(false);
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String getDdlType() {
        return DDL_TYPE;
    }

    @Override
    public String generateRename() {
        // Uses the view-specific helper with the prefix and current name, not the generic entity
        // helper used by stages and external tables.
        return DefaultRenameSqlGenerator.generateRenameViewSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    public boolean isSecure() {
        return secure;
    }
}
