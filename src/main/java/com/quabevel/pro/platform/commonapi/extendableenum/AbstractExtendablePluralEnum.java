/*
 * Deprecated extendable-enum base that adds a plural display name to the id and name kept by its
 * parent, and uses that plural as its string form when it is present.
 */
package com.quabevel.pro.platform.commonapi.extendableenum;

import com.quabevel.pro.common.utils.CommonStringUtils;

@Deprecated(forRemoval = true)
public abstract class AbstractExtendablePluralEnum extends BaseExtendableEnum {
    private final String pluralName;

    protected AbstractExtendablePluralEnum(String id, String name, String pluralName) {
        super(id, name);
        this.pluralName = pluralName;
    }

    @Override
    public String toString() {
        // A null or blank plural falls back to the parent's toString; otherwise the plural itself
        // is the text.
        return CommonStringUtils.isBlank(pluralName) ? super.toString() : pluralName;
    }

    public String getPluralName() {
        return pluralName;
    }
}
