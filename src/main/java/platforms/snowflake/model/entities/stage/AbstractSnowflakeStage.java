/*
 * Common model entity for Snowflake stages, which sit under a schema in the STAGES category and
 * carry an owner role and stage properties. DDL is built from properties read back by a describe
 * step, handed with the quoter to SnowflakeStageDdlGenerator. Rename and drop statements come from
 * the shared default generators using the STAGE keyword. Subclasses choose which kind of stage
 * properties they pass in, and the owner and properties can be replaced after construction through
 * the setters.
 */
package platforms.snowflake.model.entities.stage;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Collection;

import platforms.snowflake.SnowflakeEntityCategories;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchema;
import platforms.snowflake.model.entities.security.SnowflakeRole;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeStageDdlGenerator;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedProperty;
import platforms.snowflake.model.entities.sqlgeneration.describe.SnowflakeDdlSqlConnectedViaDescribeGenerator;
import platforms.snowflake.model.info.stage.SnowflakeBaseStageProperties;

public abstract class AbstractSnowflakeStage extends AbstractModelEntity implements SnowflakeEntityWithSchema, SnowflakeDdlSqlConnectedViaDescribeGenerator, RenameSqlGenerator, DropSqlGenerator {

    /**
     * DDL_TYPE and SQL_TYPE hold the same keyword; DDL_TYPE feeds the drop statement, while
     * SQL_TYPE feeds getDdlType() and rename.
     */
    private static final String DDL_TYPE = "STAGE";
    private static final String SQL_TYPE = "STAGE";

    private SnowflakeRole owner;
    private SnowflakeBaseStageProperties stageProperties;

    protected AbstractSnowflakeStage(EntityHeader header, SnowflakeBaseStageProperties stageProperties, SnowflakeRole owner, AbstractSnowflakeSchema parent) {
        // Registers the entity under the STAGES category with the schema as its parent.
        super(SnowflakeEntityCategories.STAGES, header, parent, null);
        this.stageProperties = stageProperties;
        this.owner = owner;
    }

    @Override
    public String getDdlType() {
        return SQL_TYPE;
    }

    @Override
    public String generateDdl(final Collection<DescribedProperty> describedProperties, final SqlQuoter quoter) {
        // A new generator is created on each call, so nothing is kept between DDL requests;
        // describedProperties carries what the describe step returned.
        return new SnowflakeStageDdlGenerator(this, describedProperties, quoter).generate();
    }

    @Override
    public String generateRename() {
        // Built from the STAGE keyword, the prefix reported by getSqlPrefix() and the stage's
        // current name.
        return DefaultRenameSqlGenerator.generateRenameEntitySqlWithEnforcedPath(SQL_TYPE, getSqlPrefix(), getName());
    }

    @Override
    public String generateDrop() {
        // Drop addresses the stage by its full SQL path rather than by name alone.
        return DefaultDropSqlGenerator.generateDrop(DDL_TYPE, getSqlPath());
    }

    public SnowflakeRole getOwner() {
        return owner;
    }

    public SnowflakeBaseStageProperties getStageProperties() {
        return stageProperties;
    }

    public void setOwner(final SnowflakeRole owner) {
        this.owner = owner;
    }

    public void setStageProperties(final SnowflakeBaseStageProperties stageProperties) {
        this.stageProperties = stageProperties;
    }
}
