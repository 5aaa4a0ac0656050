package com.quabevel.pro.platform.commonapi.queryplan;

import lombok.Value;

/**
 * Why a plan node could not be parsed.
 */
@Value
public class QueryPlanNodeError {
  String reason;
}
