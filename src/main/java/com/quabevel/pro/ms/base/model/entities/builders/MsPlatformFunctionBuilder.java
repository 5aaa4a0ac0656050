/*
 * Builds the function entities of a schema from function infos. Each info is matched by runtime
 * type to scalar, table-valued or aggregate, and the matching entity is created with the schema as
 * parent. Its arguments are then added, followed by either its single return type or its returned
 * columns. Infos of any other type are skipped without error.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Function;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformSchema;
import com.quabevel.pro.ms.base.model.entities.functions.MsPlatformAggregateFunction;
import com.quabevel.pro.ms.base.model.entities.functions.MsPlatformRoutineArgument;
import com.quabevel.pro.ms.base.model.entities.functions.MsPlatformScalarFunction;
import com.quabevel.pro.ms.base.model.entities.functions.MsPlatformTableFunction;
import com.quabevel.pro.ms.base.model.entities.functions.MsPlatformTableFunctionReturnColumn;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;
import com.quabevel.pro.ms.base.model.info.functions.AbstractMsPlatformFunctionInfo;
import com.quabevel.pro.ms.base.model.info.functions.AbstractMsPlatformScalarFunctionInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsPlatformAggregateFunctionInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsPlatformArgumentInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsPlatformScalarFunctionInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsPlatformTableFunctionInfo;
import com.quabevel.pro.ms.base.model.info.functions.MsTableFunctionColumnInfo;

import java.util.List;

public final class MsPlatformFunctionBuilder {

    /**
     * Only the static methods are used, so no instance is created.
     */
    private MsPlatformFunctionBuilder() {
    }

    public static void buildFunctions(
            final AbstractMsPlatformSchema schema, final List<AbstractMsPlatformFunctionInfo> functions) {

        for (final var info : functions) {
            if (info instanceof MsPlatformScalarFunctionInfo) {
                final var function = new MsPlatformScalarFunction(info.getHeaderWithId(), info.isReturnNullIfArgNull(),
                        schema);
                fillFunctionArgs(info, function);
                // Scalar and aggregate infos both extend AbstractMsPlatformScalarFunctionInfo, so
                // they share fillFunctionResult for their single return type.
                fillFunctionResult((MsPlatformScalarFunctionInfo) info, function);
            } else if (info instanceof MsPlatformTableFunctionInfo) {
                final var function = new MsPlatformTableFunction(info.getHeaderWithId(), info.isReturnNullIfArgNull(),
                        schema);
                fillFunctionArgs(info, function);
                fillTableFunctionReturnColumns((MsPlatformTableFunctionInfo) info, function);
            } else if (info instanceof MsPlatformAggregateFunctionInfo) {
                final var function = new MsPlatformAggregateFunction(info.getHeaderWithId(), null,
                        info.isReturnNullIfArgNull(), schema);
                fillFunctionArgs(info, function);
                fillFunctionResult((MsPlatformAggregateFunctionInfo) info, function);
            }
        }
    }

    private static void fillFunctionResult(final AbstractMsPlatformScalarFunctionInfo functionInfo,
            final Function function) {
        // The result keeps both the raw return type and its display text, formatted by the same
        // MsPlatformDataTypes call used for argument types.
        new BaseScalarFunctionResult(functionInfo.getReturnType(),
                MsPlatformDataTypes.formatDataType(functionInfo.getReturnType()), function);
    }

    private static void fillTableFunctionReturnColumns(final MsPlatformTableFunctionInfo functionInfo,
            final MsPlatformTableFunction function) {
        for (final MsTableFunctionColumnInfo info : functionInfo.getReturnColumns()) {
            // Each return column is created with the function as parent and keeps the position
            // reported by its info, not its place in the list.
            new MsPlatformTableFunctionReturnColumn(info.getHeader(), info.getPosition(), info.getType(),
                    info.getIsNullable(), function);
        }
    }

    private static void fillFunctionArgs(final AbstractMsPlatformFunctionInfo functionInfo,
            final Function function) {
        for (final MsPlatformArgumentInfo arg : functionInfo.getArguments()) {
            // Each argument gets a header from its name and unquoted name, plus position, data
            // type and nullability, with the function as parent.
            new MsPlatformRoutineArgument(new EntityHeader(arg.getName(), arg.getUnquotedName()), arg.getPosition(),
                    arg.getDataType(), arg.isNullable(), function);
        }
    }
}
