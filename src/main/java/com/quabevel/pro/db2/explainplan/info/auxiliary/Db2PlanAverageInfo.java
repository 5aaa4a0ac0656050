package com.quabevel.pro.db2.explainplan.info.auxiliary;

import lombok.Value;

/**
 * An average statistic of an object, plain and when fetching through the index.
 */
@Value
public class Db2PlanAverageInfo {
    Double value;
    Double usingTheIndex;
}
