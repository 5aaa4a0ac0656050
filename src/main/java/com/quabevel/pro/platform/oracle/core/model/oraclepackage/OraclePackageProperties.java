/*
 * Package-specific properties; it adds no fields, only a builder type in the SuperBuilder chain.
 */
package com.quabevel.pro.platform.oracle.core.model.oraclepackage;

import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class OraclePackageProperties
    extends OracleObjectProperties
{
}
