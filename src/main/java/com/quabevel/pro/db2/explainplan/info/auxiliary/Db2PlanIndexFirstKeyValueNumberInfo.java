/*
 * Immutable Lombok @Value holder of four nullable Long index first-key value counts, all set
 * through its constructor.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary;

import lombok.Value;

@Value
public class Db2PlanIndexFirstKeyValueNumberInfo {
    Long indexFirstKeyValueCount;
    Long indexFirstKeyValueCountForFirst2Columns;
    Long indexFirstKeyValueCountForFirst3Columns;
    Long indexFirstKeyValueCountForFirst4Columns;
}
