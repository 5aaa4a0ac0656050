/*
 * Base holder for constraint properties, carrying the deferrable setting that subclasses inherit.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import com.quabevel.pro.platform.commonapi.model.Deferrable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
public class PostgresPlatformConstraintProperties {
    private Deferrable deferrable;

    /**
     * Fluent setter that overwrites deferrable and returns this, for use after a constructor left
     * it null.
     */
    public PostgresPlatformConstraintProperties setCommonProperties(final Deferrable deferrable) {
        this.deferrable = deferrable;
        return this;
    }
}
