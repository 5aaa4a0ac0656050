/*
 * A JSQLTranspiler that uses the Snowflake select transpiler and the Iceberg expression
 * transpiler. Both are created by the parent through reflection, which is why the constructor
 * declares the reflective exceptions.
 */
package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import ai.starlake.transpiler.JSQLTranspiler;
import ai.starlake.transpiler.snowflake.SnowflakeSelectTranspiler;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/** Change unsupported Snowflake SQL into Iceberg supported. */
public class IcebergSnowflakeTranspiler extends JSQLTranspiler {

  public IcebergSnowflakeTranspiler(Map<String, Object> parameters)
      throws InvocationTargetException, NoSuchMethodException, InstantiationException,
          IllegalAccessException {
    super(SnowflakeSelectTranspiler.class, SnowflakeIcebergExpressionTranspiler.class);
    // Copies the same parameters into the transpiler's map and into the expression transpiler's
    // map, so both see the same values.
    this.parameters.putAll(parameters);
    this.expressionTranspiler.parameterMap.putAll(parameters);
  }
}
