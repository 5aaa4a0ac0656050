package com.quabevel.pro.greenplum.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.BaseSequence;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithSchema;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

/**
 * Models a Greenplum sequence inside a schema. It passes the header, interval and schema to
 * BaseSequence and keeps the other counters and flags as immutable fields. The getters only return
 * the values read at construction time. Renaming SQL is built from the sequence's SQL path.
 */
public class GreenplumSequence extends BaseSequence implements GreenplumEntityWithSchema, RenameSqlGenerator {
    /**
     * The numeric state is boxed Long, so any of these values may be null. The constructor copies
     * them without checks.
     */
    private final Long lastValue;
    private final Long minValue;
    private final Long maxValue;
    private final Long cachedValue;
    private final Long logCount;
    private final boolean isCycled;
    private final boolean isCalled;

    public GreenplumSequence(EntityHeader header, Long interval, Long lastValue, Long minValue, Long maxValue, Long cachedValue, Long logCount, boolean isCycled, boolean isCalled, GreenplumSchema parent) {
        super(header, interval, null, parent);
        this.lastValue = lastValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.cachedValue = cachedValue;
        this.logCount = logCount;
        this.isCycled = isCycled;
        this.isCalled = isCalled;
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameSequenceSql(getSqlPath());
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }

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
