/*
 * Snowflake table entity that offers DDL in two ways. The connected interface is given the TABLE
 * type through getDdlType(), and the disconnected path generates the text from the model itself.
 * The table accepts the base child categories plus primary, foreign, unique and clustering keys,
 * and builds its rename statement through the shared table rename helper.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlDisconnectedGenerator;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeTableDisconnectedDdlGenerator;

public class SnowflakeTable extends AbstractTable implements SnowflakeEntityWithColumns, SnowflakeDdlSqlConnectedViaGetDdlGenerator, SnowflakeDdlSqlDisconnectedGenerator {

    private static final String DDL_TYPE = "TABLE";

    /**
     * Includes CLUSTERING_KEY, so a table may hold a SnowflakeClusteringKey child;
     * SnowflakeExternalTable leaves it out.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractTable.CHILD_CATEGORIES,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.CLUSTERING_KEY
    );

    public SnowflakeTable(final EntityHeader header, AbstractSnowflakeSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        // Starts not loaded, and canBeRefreshed returns true, so its details can be read again
        // later.
        setLoaded(false);
    }

    @Override
    public String getDdlType() {
        return DDL_TYPE;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameTableSqlWithEnforcedPath(getSqlPrefix(), getName());
    }

    @Override
    public String generateDdl() {
        // Disconnected DDL builds a new generator over this table on each call, so the text
        // follows the model's current state.
        return new SnowflakeTableDisconnectedDdlGenerator(this).generate();
    }
}
