/*
 * Represents a database sequence in the SEQUENCES category, with no child categories. It holds the
 * interval and next value it was built with. Both are boxed Longs, so either may be null, and the
 * getters return them unchanged.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Sequence;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/***********************************************************
 * Database sequence implementation
 */
public class BaseSequence extends AbstractModelEntity implements Sequence {

    private final Long interval;
    private final Long nextValue;

    public BaseSequence(EntityHeader header,
                        Long interval,
                        Long nextValue,
                        ModelEntity parent) {
        super(EntityCategory.SEQUENCES, header, parent, null);
        this.interval = interval;
        this.nextValue = nextValue;
    }

    @Override
    public Long getInterval() {
        return this.interval;
    }

    @Override
    public Long getNextValue() {
        return this.nextValue;
    }
}
