/*
 * Properties for constraints backed by an index, adding tablespace and storage settings to the
 * inherited deferrable value.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import com.quabevel.pro.platform.commonapi.model.Deferrable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class PostgresPlatformIndexedConstraintProperties extends PostgresPlatformConstraintProperties {
    private PostgresPlatformConstraintIndexProperties indexProperties;

    /**
     * Sets both the parent's deferrable and the index settings; the one-argument Lombok
     * constructor leaves deferrable null.
     */
    public PostgresPlatformIndexedConstraintProperties(Deferrable deferrable, PostgresPlatformConstraintIndexProperties indexProperties) {
        super(deferrable);
        this.indexProperties = indexProperties;
    }
}
