/*
 * Model of a Db2 sequence. The base sequence keeps the header, increment, last number and parent
 * schema, while the Db2 data type, start, maximum, minimum and cycle flag sit in final fields that
 * only the constructor sets. Rename SQL is built from the sequence's SQL path, but the qualified
 * SQL name is the bare name.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.BaseSequence;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithSchema;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

/**
 * Representation of sequence in Db2.
 */
public class Db2Sequence extends BaseSequence implements Db2EntityWithSchema, RenameSqlGenerator {

    private final String dataType;
    /**
     * Start, maximum and minimum are boxed Longs and are stored as passed, so they may be null;
     * check before unboxing.
     */
    private final Long startValue;
    private final Long maxValue;
    private final Long minValue;
    private final boolean isCycled;

    public Db2Sequence(EntityHeader header, Long increment, Long lastNumber, Db2Schema parent,
                       String dataType, Long startValue, Long maxValue, Long minValue, boolean isCycled) {
        super(header, increment, lastNumber, parent);
        this.dataType = dataType;
        this.minValue = minValue;
        this.startValue = startValue;
        this.maxValue = maxValue;
        this.isCycled = isCycled;
    }

    @Override
    public String generateRename() {
        // Uses getSqlPath() rather than the unqualified name that getSqlFqnName returns.
        return DefaultRenameSqlGenerator.generateRenameSequenceSql(getSqlPath());
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }

    public String getDataType() {
        return dataType;
    }

    public Long getStartValue() {
        return startValue;
    }

    public Long getMaxValue() {
        return maxValue;
    }

    public Long getMinValue() {
        return minValue;
    }

    public boolean isCycled() {
        return isCycled;
    }
}
