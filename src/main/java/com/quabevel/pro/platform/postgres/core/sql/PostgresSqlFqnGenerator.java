/*
 * Builds the dotted SQL name of a database object from its schema-level path, adding the argument
 * list for routines.
 */
package com.quabevel.pro.platform.postgres.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.stream.Collectors;

public class PostgresSqlFqnGenerator {

  public static final PostgresSqlFqnGenerator POSTGRES_SQL_FQN_GENERATOR =
      new PostgresSqlFqnGenerator();

  public String generateSqlFqn(DbObjectFqn fqn) {
    // Joins the component names from the schemas level down to the object's own category; for
    // example, components public and f give public.f.
    String result =
        fqn.getFragment(EntityCategory.SCHEMAS, fqn.getCategoryOrThrow()).getComponents().stream()
            .map(FqnComponent::getName)
            .collect(Collectors.joining("."));

    // When the extra object is a RoutineExtraObject, its argument text is wrapped in brackets, so
    // public.f with arguments a integer becomes public.f(a integer).
    return fqn.getExtraObject().filter(RoutineExtraObject.class::isInstance).map(RoutineExtraObject.class::cast)
      //argument should be added in brackets to routine's name
      .map(routineExtraObject -> result + "(%s)".formatted(routineExtraObject.getArgumentsWithNames()))
      .orElse(result);
  }
}
