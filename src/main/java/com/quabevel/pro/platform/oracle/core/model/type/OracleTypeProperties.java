/*
 * Adds the supertype name and its owner to the shared Oracle object properties; the fields have no
 * setters and are filled through SuperBuilder.
 */
package com.quabevel.pro.platform.oracle.core.model.type;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class OracleTypeProperties extends OracleObjectProperties {
    private DbObjectName superType;
    private DbObjectName superTypeOwner;
}
