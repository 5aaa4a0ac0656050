/*
 * Holds one data share consumer: a string id and the date the share was made to it.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.consumer;

import java.beans.ConstructorProperties;
import java.time.LocalDateTime;

import lombok.AccessLevel;
import lombok.Getter;

@Getter
public class RedshiftDataShareConsumer {
    private final String id;

    /**
     * Lombok's getter is switched off here because getShareDate is written by hand below.
     */
    @Getter(AccessLevel.NONE)
    private final LocalDateTime shareDate;

    @ConstructorProperties({"id", "shareDate"})
    public RedshiftDataShareConsumer(final String id, final LocalDateTime shareDate) {
        this.id = id;
        this.shareDate = shareDate;
    }

    public LocalDateTime getShareDate() {
        return shareDate;
    }
}
