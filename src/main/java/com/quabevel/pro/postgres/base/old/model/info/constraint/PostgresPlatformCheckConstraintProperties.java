/*
 * Check-constraint properties: the inherited deferrable setting plus the check's definition text.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import com.quabevel.pro.platform.commonapi.model.Deferrable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class PostgresPlatformCheckConstraintProperties extends PostgresPlatformConstraintProperties {
    private String definition;

    /**
     * Sets deferrable through the parent, while the Lombok constructor takes only definition and
     * leaves deferrable null.
     */
    public PostgresPlatformCheckConstraintProperties(Deferrable deferrable, String definition) {
        super(deferrable);
        this.definition = definition;
    }
}
