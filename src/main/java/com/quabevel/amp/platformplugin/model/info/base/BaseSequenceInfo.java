/*
 * Sequence description that adds an interval, a next value and an owner to the header data; the
 * numbers are boxed Long values fixed at construction.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseSequenceInfo extends BaseEntityInfo {

    private final Long interval;
    private final Long nextValue;
    private final String owner;

    public BaseSequenceInfo(final EntityHeader header, final Long interval, final Long nextValue, final String owner) {
        super(header);

        this.interval = interval;
        this.nextValue = nextValue;
        this.owner = owner;
    }

    public Long getInterval() {
        return interval;
    }

    public Long getNextValue() {
        return nextValue;
    }

    public String getOwner() {
        return owner;
    }
}
