/*
 * Describes an estimate kind by its title, its icon name and whether an indicator is shown.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

public interface QueryPlanNodeEstimateType {
  String getTitle();
  String getIcon();
  boolean isIndicatorIncluded();
}
