package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import lombok.experimental.SuperBuilder;

/**
 * Properties of a hash index.
 */
@SuperBuilder
public class TeradataHashIndexProperties extends TeradataIndexObjectProperties {
}
