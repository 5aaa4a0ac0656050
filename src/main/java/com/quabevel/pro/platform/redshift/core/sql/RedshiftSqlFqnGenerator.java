/*
 * Turns a DbObjectFqn into a dotted SQL name by joining its component names. A routine's argument
 * list is appended in parentheses.
 */
package com.quabevel.pro.platform.redshift.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftSchema;

import java.util.stream.Collectors;

public class RedshiftSqlFqnGenerator {

    public static final RedshiftSqlFqnGenerator REDSHIFT_SQL_FQN_GENERATOR = new RedshiftSqlFqnGenerator();

    public String generateSqlFqn(DbObjectFqn fqn) {
        // A schema recognized as pg_catalog or information_schema returns only its own name, not
        // the dotted chain of components.
        if (fqn.getCategoryOrThrow() == EntityCategory.SCHEMAS
                && RedshiftSchema.isPgCatalogOrInformationSchema(fqn.getObjectNameOrThrow())) {
            return fqn.getNameOrThrow();
        }
        String result = fqn.getComponents().stream()
                .map(FqnComponent::getName)
                .collect(Collectors.joining("."));
        // Only a RoutineExtraObject adds the parenthesised arguments. For example, components d, s
        // and f with arguments "a int" give d.s.f(a int). Any other extra object, or none, returns
        // the plain dotted name.
        return fqn.getExtraObject()
                .filter(RoutineExtraObject.class::isInstance)
                .map(RoutineExtraObject.class::cast)
                .map(routineExtraObject -> result + "(%s)".formatted(routineExtraObject.getArgumentsWithNames()))
                .orElse(result);
    }
}
