/*
 * Function description built from name strings rather than a header. It adds a function type and a
 * specific name, both kept as plain strings.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BaseFunctionInfo extends BaseEntityInfo {

    private final String functionType;
    private final String specificName;

    public BaseFunctionInfo(
            final String name,
            final String unquotedName,
            final String description,
            final String functionType,
            final String specificName
    ) {
        // BaseEntityInfo wraps these three strings in a new EntityHeader.
        super(name, unquotedName, description);
        this.functionType = functionType;
        this.specificName = specificName;
    }

    public String getFunctionType() {
        return functionType;
    }

    public String getSpecificName() {
        return specificName;
    }
}
