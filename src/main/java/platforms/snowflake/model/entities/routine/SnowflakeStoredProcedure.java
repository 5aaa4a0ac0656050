/*
 * Models a Snowflake stored procedure in a schema, with a return type and a result child besides
 * the base child categories. As in the function classes, its SnowflakeRoutineProperties gate
 * loading, refresh, DDL and rename. A built-in procedure keeps the base's load state and offers
 * none of them, while any other starts unloaded. Renames combine the SQL prefix, name and
 * signature, and the DDL type word is PROCEDURE.
 */
package platforms.snowflake.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.StoredProcedureWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.AbstractStoredProcedure;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.List;

import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeStoredProcedure extends AbstractStoredProcedure
        implements SnowflakeEntityWithSchemaAndArguments, SnowflakeDdlSqlConnectedViaGetDdlGenerator,
        StoredProcedureWithReturnType, RenameSqlGenerator {
    private static final String DDL_TYPE = "PROCEDURE";

    /**
     * The base stored-procedure categories with STORED_PROCEDURE_RESULT added; the constructor
     * hands this list to the base.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES
        = ModelEntityUtils.combineSupportedCategories(AbstractStoredProcedure.CHILD_CATEGORIES, EntityCategory.STORED_PROCEDURE_RESULT);

    private SnowflakeRoutineProperties routineProperties;

    public SnowflakeStoredProcedure(EntityWithIdHeader header, SnowflakeRoutineProperties routineProperties, SnowflakeSchema parent) {
        super(header, parent, CHILD_CATEGORIES);

        this.routineProperties = routineProperties;

        // routineProperties is read here, so a null value makes construction fail with a
        // NullPointerException.
        if (!routineProperties.isBuiltIn()) {
            setLoaded(false);
        }
    }

    @Override
    public String generateRename() {
        // The signature is included so that, when a procedure is overloaded by argument types, the
        // intended one is renamed.
        return DefaultRenameSqlGenerator.generateRenameProcedureSqlWithEnforcedPath(getSqlPrefix(), getName(), getSignature());
    }

    @Override
    public String getDdlType() {
        return DDL_TYPE;
    }

    @Override
    public boolean canBeRefreshed() {
        return !routineProperties.isBuiltIn();
    }

    @Override
    public boolean canGenerateDdl() {
        return !routineProperties.isBuiltIn();
    }

    @Override
    public boolean canGenerateRename() {
        return !routineProperties.isBuiltIn();
    }

    @Override
    public SnowflakeRoutineProperties getRoutineProperties() {
        return routineProperties;
    }

    /**
     * No null check: after a null is set, each can... method throws a NullPointerException when
     * called.
     */
    public void setRoutineProperties(final SnowflakeRoutineProperties routineProperties) {
        this.routineProperties = routineProperties;
    }
}
