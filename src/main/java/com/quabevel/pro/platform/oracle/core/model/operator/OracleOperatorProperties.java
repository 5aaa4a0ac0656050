/*
 * Operator-specific properties that add a binding count to the shared object properties; if the
 * builder never sets it, it is zero.
 */
package com.quabevel.pro.platform.oracle.core.model.operator;

import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
public class OracleOperatorProperties
    extends OracleObjectProperties
{

    @Getter
    private final int bindingCount;

}
