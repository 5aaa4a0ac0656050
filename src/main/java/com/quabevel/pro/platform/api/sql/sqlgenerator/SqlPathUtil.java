/*
 * Renders a DbObjectFqn as a dotted SQL path. Each component becomes its name, blank results are
 * dropped, and the rest are joined with dots. A routine component is written together with its
 * signature.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;

import java.util.stream.Collectors;

public final class SqlPathUtil {

    private SqlPathUtil() {
    }

    public static String toSqlPathString(DbObjectFqn fqn) {
        return fqn.getComponents().stream().map(SqlPathUtil::toSqlPathName).filter(v -> !CommonStringUtils.isBlank(v)).collect(Collectors.joining("."));
    }

    public static String toSqlPathName(FqnComponent component) {
        // A component carrying a RoutineExtraObject gets its signature in parentheses. For
        // example, name f with signature int, text gives f(int, text).
        if (component instanceof FqnComponentWithExtraObject componentWithExtraObject
            && componentWithExtraObject.getExtraObject() instanceof RoutineExtraObject routineExtraObject) {
            return "%s(%s)".formatted(component.getName(), routineExtraObject.getSignature());
        }
        return component.getName();
    }

}
