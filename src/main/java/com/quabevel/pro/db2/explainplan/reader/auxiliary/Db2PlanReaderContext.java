/*
 * Lombok @Value makes this an immutable holder with getters, and @NonFinal leaves the class open
 * to subclassing.
 */
package com.quabevel.pro.db2.explainplan.reader.auxiliary;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class Db2PlanReaderContext {
    String schema;
    String filter;

    DataProvider provider;
    AbortedSource abortedSource;
}
