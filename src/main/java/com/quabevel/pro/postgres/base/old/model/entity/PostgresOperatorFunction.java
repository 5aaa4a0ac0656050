/*
 * Lists the functions an operator definition can refer to.
 */
package com.quabevel.pro.postgres.base.old.model.entity;

public enum PostgresOperatorFunction {
  OPERATOR_FUNCTION,
  RESTRICTION_SELECTIVITY_ESTIMATION,
  JOIN_SELECTIVITY_ESTIMATION,
}
