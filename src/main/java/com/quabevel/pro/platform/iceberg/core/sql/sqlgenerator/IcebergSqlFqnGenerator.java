/*
 * Turns a DbObjectFqn into the dotted name used in SQL text. Table columns keep their bare name,
 * and routines get their argument list appended; one shared instance is exposed as a constant.
 */
package com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.stream.Collectors;

public class IcebergSqlFqnGenerator {

    public static final IcebergSqlFqnGenerator ICEBERG_SQL_FQN_GENERATOR = new IcebergSqlFqnGenerator();

    public String generateSqlFqn(final DbObjectFqn fqn) {
        // Columns are referenced by their own name only, so parent components are not joined in.
        if (fqn.getCategoryOrThrow() == EntityCategory.TABLE_COLUMNS) {
            return fqn.getNameOrThrow();
        }

        var result = fqn.getComponents()
                .stream()
                .map(FqnComponent::getName)
                .collect(Collectors.joining("."));

        // Only a RoutineExtraObject changes the result: for example, a.b.f becomes a.b.f(x INT)
        // when its argument text is x INT.
        return fqn.getExtraObject().filter(RoutineExtraObject.class::isInstance)
                .map(RoutineExtraObject.class::cast)
                .map(routineExtraObject -> result + "(%s)".formatted(routineExtraObject.getArgumentsWithNames()))
                .orElse(result);
    }
}
