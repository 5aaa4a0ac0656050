/*
 * Tells whether a routine's body is written in SQL or in an external language.
 */
package com.quabevel.pro.platform.bigquery.core.model.routine.property;

public enum BigQueryRoutineBody {
  ROUTINE_BODY_SQL, ROUTINE_BODY_EXTERNAL
}
