/*
 * Holds a table's distribution style and an optional backup flag, with Lombok getters; backup is a
 * nullable Boolean and can be set later.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.beans.ConstructorProperties;

@Getter
public class RedshiftTableProperties {
    private final RedshiftDistStyle distStyle;
    @Setter
    private Boolean backup;

    /**
     * Leaves backup null, which a Boolean keeps apart from false.
     */
    @ConstructorProperties("distStyle")
    public RedshiftTableProperties(final RedshiftDistStyle distStyle) {
        this.distStyle = distStyle;
    }

    @Builder
    @ConstructorProperties({"distStyle", "backup"})
    public RedshiftTableProperties(final RedshiftDistStyle distStyle, final Boolean backup) {
        this.distStyle = distStyle;
        this.backup = backup;
    }
}
