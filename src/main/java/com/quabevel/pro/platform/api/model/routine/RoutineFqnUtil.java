/*
 * Builds a routine's fully qualified name by appending one component whose extra object holds the
 * routine id, an argument list with names, and a type-only signature. Both getRoutineFqn overloads
 * end in the same builder. One derives the signature from the arguments, the other takes it as
 * given. Each argument is formatted with its mode string and DataTypeUtil.defaultFormatDataType,
 * and the pieces are joined with ", ". HasArguments later reads the signature back from this extra
 * object to print "(…)".
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.datatype.DataTypeUtil;

import java.util.List;
import java.util.stream.Collectors;

public final class RoutineFqnUtil {
    
    private RoutineFqnUtil() {
    }
    
    /**
     * Derives the signature from argument modes and types only, leaving names out.
     */
    public static <A extends RoutineArgument> DbObjectFqn getRoutineFqn(DbObjectFqn contextFqn, DbObjectName name, EntityCategory category, String id, List<A> arguments) {
        return getRoutineFqn(contextFqn, name, category, id, arguments, getSignature(arguments));
    }
    
    /**
     * Accepts an explicit signature, which is stored as is while the named argument list is still
     * built from the arguments.
     */
    public static <A extends RoutineArgument> DbObjectFqn getRoutineFqn(DbObjectFqn contextFqn, DbObjectName name, EntityCategory category, String id, List<A> arguments, String signature) {
        // When the context already ends with a component of this category, the routine is appended
        // to the context's parent instead. This keeps it from being nested under a same-category
        // component.
        DbObjectFqn parentFqn = contextFqn.endsWith(category)
            ? contextFqn.getParentFqnOrThrow()
            : contextFqn;
        // The named argument list and the signature are kept as separate strings in the extra
        // object.
        return parentFqn.append(new FqnComponentWithExtraObject(name, category, new RoutineExtraObject(id, getArgumentsWithNames(arguments), signature)));
    }
    
    private static <A extends RoutineArgument> String getArgumentsWithNames(List<A> arguments) {
        return arguments.stream().map(RoutineFqnUtil::argumentToString).collect(Collectors.joining(", "));
    }
    
    private static <A extends RoutineArgument> String getSignature(List<A> arguments) {
        return arguments.stream().map(RoutineFqnUtil::argumentToSignature).collect(Collectors.joining(", "));
    }
    
    /**
     * Example: mode OUT, name "total", type rendered "integer" gives "OUT total integer". An
     * IN-only argument has an empty mode string, which joinIfNotBlank drops, giving "total
     * integer".
     */
    private static <A extends RoutineArgument> String argumentToString(A argument) {
        return CommonStringUtils.joinIfNotBlank(" ",
            argument.getModeString(),
            argument.getObjectName().getName(),
            DataTypeUtil.defaultFormatDataType(argument.getDataType()));
    }
    
    /**
     * Same as argumentToString without the name, so the example becomes "OUT integer". Two
     * routines differing only in argument names get equal signatures.
     */
    private static <A extends RoutineArgument> String argumentToSignature(A argument) {
        return CommonStringUtils.joinIfNotBlank(" ",
            argument.getModeString(),
            DataTypeUtil.defaultFormatDataType(argument.getDataType()));
    }
    
}
