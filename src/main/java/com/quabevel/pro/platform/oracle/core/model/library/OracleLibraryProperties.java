/*
 * Library properties: the common Oracle object properties unchanged, with a Lombok super builder.
 */
package com.quabevel.pro.platform.oracle.core.model.library;

import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;
import lombok.experimental.SuperBuilder;

@SuperBuilder
public class OracleLibraryProperties extends OracleObjectProperties {
}
