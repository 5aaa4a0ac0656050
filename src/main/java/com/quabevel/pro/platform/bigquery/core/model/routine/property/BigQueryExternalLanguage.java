/*
 * Names the external languages for routine bodies; JAVASCRIPT is its only constant.
 */
package com.quabevel.pro.platform.bigquery.core.model.routine.property;

public enum BigQueryExternalLanguage {
  JAVASCRIPT
}
