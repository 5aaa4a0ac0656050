/*
 * Models a table function in a Snowflake schema; SnowflakeFunctionResultColumn takes it as its
 * parent. isBuiltIn on its SnowflakeRoutineProperties marks non-built-in ones unloaded at
 * construction and turns off refresh, DDL and rename for built-in ones. The parent may be any
 * AbstractSnowflakeSchema subtype. The DDL type word is FUNCTION, the same as for scalar
 * functions.
 */
package platforms.snowflake.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithSchemaAndArguments;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeDdlSqlConnectedViaGetDdlGenerator;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeTableFunction extends AbstractTableFunction
        implements SnowflakeEntityWithSchemaAndArguments, SnowflakeDdlSqlConnectedViaGetDdlGenerator, RenameSqlGenerator {
    private static final String DDL_TYPE = "FUNCTION";

    private SnowflakeRoutineProperties routineProperties;

    public SnowflakeTableFunction(EntityWithIdHeader header, SnowflakeRoutineProperties routineProperties, AbstractSnowflakeSchema parent) {
        super(header, null, parent);

        this.routineProperties = routineProperties;

        // Requires non-null routineProperties; a built-in table function keeps the base's load
        // state.
        if (!routineProperties.isBuiltIn()) {
            setLoaded(false);
        }
    }

    @Override
    public String getDdlType() {
        return DDL_TYPE;
    }

    @Override
    public String generateRename() {
        // Uses the same function rename helper as the scalar function, with the signature to pick
        // out one overload.
        return DefaultRenameSqlGenerator.generateRenameFunctionSqlWithEnforcedPath(getSqlPrefix(), getName(), getSignature());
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
     * Replacing the properties can flip built-in status and so change the can... answers; a null
     * value makes them throw.
     */
    public void setRoutineProperties(final SnowflakeRoutineProperties routineProperties) {
        this.routineProperties = routineProperties;
    }
}
