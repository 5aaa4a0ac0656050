package com.quabevel.pro.platform.commonapi.queryplan;

/**
 * Why a plan node could not be parsed.
 */
public record QueryPlanNodeError(String reason) {
  public String getReason() {
    return reason;
  }

  @Override
  public String toString() {
    return reason;
  }
}
