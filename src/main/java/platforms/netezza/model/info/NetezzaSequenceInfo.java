/*
 * Extends the shared sequence info, which takes the interval, next value and owner, with a Netezza
 * data type, minimum and maximum bounds, and a cycle flag.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSequenceWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class NetezzaSequenceInfo extends BaseSequenceWithIdInfo {
    private final String dataType;
    /**
     * The bounds are boxed Longs, so they are null when the header-only constructor is used.
     */
    private final Long maxValue;
    private final Long minValue;
    private final boolean isCycled;

    public NetezzaSequenceInfo(EntityWithIdHeader header, Long interval, Long nextValue, String owner, String dataType, Long maxValue, Long minValue, boolean isCycled) {
        super(header, interval, nextValue, owner);
        this.dataType = dataType;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.isCycled = isCycled;
    }

    /**
     * Header-only constructor: every other value is null and the cycle flag is false.
     */
    public NetezzaSequenceInfo(EntityWithIdHeader header) {
        this(header, null, null, null, null, null, null, false);
    }

    public String getDataType() {
        return dataType;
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
