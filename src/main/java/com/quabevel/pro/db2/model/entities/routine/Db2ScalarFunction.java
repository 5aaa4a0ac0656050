/*
 * Models a Db2 scalar function and turns the properties given at construction into DDL text or a
 * marker comment. The same properties answer getFunctionProperties and, through Db2Function,
 * isVarArgs.
 */
package com.quabevel.pro.db2.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionProperties;

public class Db2ScalarFunction extends AbstractScalarFunction implements Db2Function, DdlSqlGenerator {
    private final Db2FunctionProperties functionProperties;

    public Db2ScalarFunction(EntityWithIdHeader header,
                             String specificName,
                             Db2FunctionProperties functionProperties,
                             Db2Schema parent) {
        super(header, specificName, parent);
        this.functionProperties = functionProperties;
    }

    @Override
    public String generateDdl() {
        String result;
        // The external check runs first, so a function flagged both external and builtin reports
        // as external. For example, language C and external name lib!fn give -- external C scalar
        // function 'lib!fn'. Otherwise the stored source is returned as is.
        if (functionProperties.isExternal()) {
            result = String.format("-- external %s scalar function '%s'",
                    functionProperties.getLanguage(), functionProperties.getExternalName());
        } else if (functionProperties.isBuiltin()) {
            result = "-- builtin scalar function";
        } else {
            result = functionProperties.getSource();
        }
        return result;
    }

    @Override
    public Db2FunctionProperties getFunctionProperties() {
        return functionProperties;
    }
}
