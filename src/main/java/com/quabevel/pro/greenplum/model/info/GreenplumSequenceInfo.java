/*
 * Sequence info that passes only the header and interval to the shared sequence base. The class
 * keeps its own catalog and schema names, value bounds, cache and log counters, and cycled and
 * called flags. All values are fixed at construction and returned unchanged by plain getters.
 */
package com.quabevel.pro.greenplum.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSequenceInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class GreenplumSequenceInfo extends BaseSequenceInfo {

    private final String catalogName;
    private final String schemaName;
    /**
     * The numeric fields are boxed Long, so any of them may be null. The getters return them
     * without unboxing, which leaves null handling to callers.
     */
    private final Long lastValue;
    private final Long minValue;
    private final Long maxValue;
    private final Long cachedValue;
    private final Long logCount;
    private final boolean isCycled;
    private final boolean isCalled;

    /**
     * Parameter order differs from field order: lastValue comes before catalogName and schemaName.
     * Positional callers must follow this signature, because swapping two Long arguments still
     * compiles.
     */
    public GreenplumSequenceInfo(EntityHeader infoObjectProperties, Long interval, Long lastValue, String catalogName,
            String schemaName, Long minValue, Long maxValue, Long cachedValue, Long logCount, boolean isCycled,
            boolean isCalled) {
        // The two trailing base arguments are passed as null, so anything the base class derives
        // from them is absent. The remaining values live only in this subclass's fields.
        super(infoObjectProperties, interval, null, null);
        this.lastValue = lastValue;
        this.catalogName = catalogName;
        this.schemaName = schemaName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.cachedValue = cachedValue;
        this.logCount = logCount;
        this.isCycled = isCycled;
        this.isCalled = isCalled;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getSchemaName() {
        return schemaName;
    }

    /**
     * the previous value in the sequence
     * @return the previous value in the sequence
     */
    public Long getLastValue() {
        return lastValue;
    }

    public Long getMinValue() {
        return minValue;
    }

    public Long getMaxValue() {
        return maxValue;
    }

    public Long getCachedValue() {
        return cachedValue;
    }

    public Long getLogCount() {
        return logCount;
    }

    public boolean isCycled() {
        return isCycled;
    }

    public boolean isCalled() {
        return isCalled;
    }
}
