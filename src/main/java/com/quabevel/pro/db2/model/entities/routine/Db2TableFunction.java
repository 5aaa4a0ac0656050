/*
 * Models a Db2 table function whose properties, set at construction, give its DDL text and
 * var-args flag. Its return type is rebuilt from the result-column children on each call.
 */
package com.quabevel.pro.db2.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.info.routine.Db2FunctionProperties;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Optional;
import java.util.stream.Collectors;

public class Db2TableFunction extends AbstractTableFunction implements Db2Function, DdlSqlGenerator {
    private final Db2FunctionProperties functionProperties;

    public Db2TableFunction(EntityWithIdHeader header,
                            String specificName,
                            Db2FunctionProperties functionProperties,
                            Db2Schema parent) {
        super(header, specificName, parent);
        this.functionProperties = functionProperties;
    }

    @Override
    public String generateDdl() {
        String result;
        // As with the other routines, external takes precedence over builtin, and ordinary
        // functions return their source text verbatim.
        if (functionProperties.isExternal()) {
            result = String.format("-- external %s table function '%s'",
                    functionProperties.getLanguage(), functionProperties.getExternalName());
        } else if (functionProperties.isBuiltin()) {
            result = "-- builtin table function";
        } else {
            result = functionProperties.getSource();
        }
        return result;
    }

    @Override
    public Optional<BaseDataType> getReturnType() {
        // Each result column becomes its name plus its formatted type, joined by commas with no
        // space. Columns ID and NAME formatted as INTEGER and VARCHAR(10) give TABLE(ID
        // INTEGER,NAME VARCHAR(10)), and no columns give TABLE(). The returned Optional is always
        // present.
        String returnColumns = getChildren()
                .<Db2FunctionResultColumn>getEntities(EntityCategory.TABLE_FUNCTION_RESULT_COLUMNS, true).stream()
                .map(x -> String.format("%s %s", x.getName(), formatDataType(x.getDataType())))
                .collect(Collectors.joining(","));
        return Optional.of(new BaseDataType(String.format("TABLE(%s)", returnColumns)));
    }

    @Override
    public Db2FunctionProperties getFunctionProperties() {
        return functionProperties;
    }
}
