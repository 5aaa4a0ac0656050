/*
 * Turns an object's fully qualified name into a dotted SQL name, and appends a parenthesized
 * argument list when the name carries routine details; a shared stateless instance is exposed for
 * reuse.
 */
package com.quabevel.pro.platform.bigquery.core.sql;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;

import java.util.stream.Collectors;

public class BigQuerySqlFqnGenerator {
  public static final BigQuerySqlFqnGenerator BIGQUERY_SQL_FQN_GENERATOR = new BigQuerySqlFqnGenerator();

  public String generateSqlFqn(DbObjectFqn fqn) {
    // Component names are joined with dots exactly as stored, without any quoting.
    var result = fqn.getComponents().stream()
        .map(FqnComponent::getName)
        .collect(Collectors.joining("."));

    // Only a RoutineExtraObject extra changes the result: components a, b, f with argument text T
    // give a.b.f(T), while a missing or different extra leaves a.b.f.
    return fqn.getExtraObject()
        .filter(RoutineExtraObject.class::isInstance)
        .map(RoutineExtraObject.class::cast)
        .map(routineExtraObject -> result + "(%s)".formatted(routineExtraObject.getArgumentsWithNames()))
        .orElse(result);
  }
}
