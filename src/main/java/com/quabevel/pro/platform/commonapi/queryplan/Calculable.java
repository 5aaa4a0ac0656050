/*
 * Exposes a plan element's cost and row figures as raw numbers, as percentages and as strings with
 * a percent sign.
 */
package com.quabevel.pro.platform.commonapi.queryplan;

import java.math.BigDecimal;

public interface Calculable {
  BigDecimal getCostPercentage();

  BigDecimal getRowsPercentage();

  BigDecimal getCost();

  BigDecimal getRows();

  String getRowsAsString();

  String getRowsPercentageWithPercentageSign();

  String getCostPercentageWithPercentageSign();
}
