package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSequenceInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

/**
 * Adds the Db2 data type, bounds and cycling flag to the base sequence data.
 */
@Getter
public class Db2SequenceInfo extends BaseSequenceInfo {
    // the Data type of the SEQUENCE
    private final String dataType;

    // the Start value of the SEQUENCE
    private final Long startValue;

    // the Maximum value of the SEQUENCE
    private final Long maxValue;

    // the Minimum value of the SEQUENCE
    private final Long minValue;

    // whether this sequence can be recycled after reaching its limit
    private final boolean isCycled;

    public Db2SequenceInfo(EntityHeader header, Long interval, Long nextValue, DbObjectName owner, String dataType,
                           Long startValue, Long maxValue, Long minValue, boolean isCycled) {
        // Only the owner's plain name goes to the base, so owner must not be null.
        super(header, interval, nextValue, owner.getName());
        this.dataType = dataType;
        this.startValue = startValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.isCycled = isCycled;
    }
}
