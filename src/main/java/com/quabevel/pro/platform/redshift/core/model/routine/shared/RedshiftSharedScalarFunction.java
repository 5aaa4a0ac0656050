/*
 * Models a scalar function that is reached through a Redshift shared database and shared schema,
 * and holds its path, its arguments and its return type. The constructor and the static fqn helper
 * both pass the path through verifySharedScalarFunctionFqn, so an instance only holds a path that
 * passed that check. Arguments and return type are stored as given.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.shared;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.routine.ScalarFunction;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.routine.PostgresPlatformRoutineArgument;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.routine.RedshiftRoutine;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "with")
public class RedshiftSharedScalarFunction implements ScalarFunction, RedshiftRoutine {
  private final DbObjectFqn fqn;
  private final List<PostgresPlatformRoutineArgument> arguments;
  private final BaseDataType returnType;

  public RedshiftSharedScalarFunction(DbObjectFqn fqn, List<PostgresPlatformRoutineArgument> arguments,
      BaseDataType returnType) {
    this.fqn = verifySharedScalarFunctionFqn(fqn);
    this.arguments = arguments;
    this.returnType = returnType;
  }

  /**
   * Appends a component to the schema path whose extra object carries three things: a display name
   * made of the function name with the signature in parentheses, the named argument list, and the
   * bare signature. For example, function f with signature "int, int" gets "f(int, int)". The new
   * path is verified before it is returned.
   */
  public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName function, String argumentsWithNames,
      String signature) {
    return verifySharedScalarFunctionFqn(schemaFqn.append(new FqnComponentWithExtraObject(function,
        EntityCategory.SCALAR_FUNCTIONS,
        new RoutineExtraObject(function.getName() + "(" + signature + ")", argumentsWithNames, signature))));
  }

  /**
   * Checks the path against the chain shared database, shared schema, scalar function.
   * SCALAR_FUNCTIONS is also the only category given in the list passed to verifyWithId.
   */
  public static DbObjectFqn verifySharedScalarFunctionFqn(DbObjectFqn fqn) {
    return fqn.verifyWithId(List.of(EntityCategory.SCALAR_FUNCTIONS), RedshiftEntityCategories.SHARED_DATABASES,
        RedshiftEntityCategories.SHARED_SCHEMAS, EntityCategory.SCALAR_FUNCTIONS);
  }
}
