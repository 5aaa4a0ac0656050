/*
 * Id-bearing sequence description. It extends BaseEntityWithIdInfo rather than BaseSequenceInfo,
 * so it repeats the interval, next value and owner fields, and the two sequence types share no
 * common base.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseSequenceWithIdInfo extends BaseEntityWithIdInfo {

    private final Long interval;
    private final Long nextValue;
    private final String owner;

    public BaseSequenceWithIdInfo(final EntityWithIdHeader header, final Long interval, final Long nextValue, final String owner) {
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
