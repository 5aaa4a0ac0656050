/*
 * Models a user-defined or built-in scalar function in a Snowflake schema. Its
 * SnowflakeRoutineProperties decide, through isBuiltIn, whether the function starts unloaded and
 * whether refresh, DDL generation and rename are offered. A built-in function gets none of the
 * three. Renames are built from the SQL prefix, name and signature, and the DDL type word is
 * FUNCTION.
 */
package platforms.snowflake.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeScalarFunction extends AbstractScalarFunction
        implements SnowflakeEntityWithSchemaAndArguments, SnowflakeDdlSqlConnectedViaGetDdlGenerator, RenameSqlGenerator {
    private static final String DDL_TYPE = "FUNCTION";

    /**
     * Not final: setRoutineProperties may swap it, which changes what the three can... methods
     * return.
     */
    private SnowflakeRoutineProperties routineProperties;

    public SnowflakeScalarFunction(EntityWithIdHeader header, SnowflakeRoutineProperties routineProperties, SnowflakeSchema parent) {
        super(header, null, parent);

        this.routineProperties = routineProperties;

        // routineProperties is dereferenced here, so it must not be null. Only non-built-in
        // functions are marked unloaded; a built-in one keeps the load state the base gives it.
        if (!routineProperties.isBuiltIn()) {
            setLoaded(false);
        }
    }

    @Override
    public String generateRename() {
        // Passing the signature keeps overloads that share a name apart in the generated rename.
        return DefaultRenameSqlGenerator.generateRenameFunctionSqlWithEnforcedPath(getSqlPrefix(), getName(), getSignature());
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

    public void setRoutineProperties(final SnowflakeRoutineProperties routineProperties) {
        this.routineProperties = routineProperties;
    }
}
