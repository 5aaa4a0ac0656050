/*
 * Snowflake external table entity that reads its data through a stage and a file format, both held
 * as plain strings, along with an owner role and table properties. It accepts the base external
 * table child categories plus primary, foreign and unique keys. Rename and drop statements come
 * from the shared default generators using the EXTERNAL TABLE keyword. It is marked not loaded
 * when created.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.info.externaltable.SnowflakeExternalTableProperties;

public class SnowflakeExternalTable extends AbstractExternalTable implements SnowflakeEntityWithColumns, RenameSqlGenerator, DropSqlGenerator {

    private static final String DDL_TYPE = "EXTERNAL TABLE";
    private static final String SQL_TYPE = "EXTERNAL TABLE";

    /**
     * Child categories are the base list combined with the key categories; unlike SnowflakeTable,
     * CLUSTERING_KEY is not added.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractExternalTable.CHILD_CATEGORIES,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.UNIQUE_KEYS
    );

    private SnowflakeExternalTableProperties tableProperties;
    /**
     * fileFormat and stage are held as names, not as linked entities, and each can be changed
     * through its setter.
     */
    private String fileFormat;
    private String stage;
    private SnowflakeRole owner;

    public SnowflakeExternalTable(EntityHeader header, SnowflakeExternalTableProperties tableProperties, String fileFormat, String stage,
                                  SnowflakeRole owner, AbstractSnowflakeSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        this.tableProperties = tableProperties;
        this.fileFormat = fileFormat;
        this.stage = stage;
        this.owner = owner;
        // Starts in the not-loaded state, like SnowflakeTable and the views in this package.
        setLoaded(false);
    }

    @Override
    public String generateRename() {
        // Combines the EXTERNAL TABLE keyword, the prefix from getSqlPrefix() and the table's
        // current name.
        return DefaultRenameSqlGenerator.generateRenameEntitySqlWithEnforcedPath(SQL_TYPE, getSqlPrefix(), getName());
    }

    @Override
    public String generateDrop() {
        // Drop uses the full SQL path with the EXTERNAL TABLE keyword, not the plain TABLE
        // keyword.
        return DefaultDropSqlGenerator.generateDrop(DDL_TYPE, getSqlPath());
    }

    public SnowflakeExternalTableProperties getTableProperties() {
        return tableProperties;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getStage() {
        return stage;
    }

    public SnowflakeRole getOwner() {
        return owner;
    }

    public void setTableProperties(final SnowflakeExternalTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public void setFileFormat(final String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setStage(final String stage) {
        this.stage = stage;
    }

    public void setOwner(final SnowflakeRole owner) {
        this.owner = owner;
    }
}
