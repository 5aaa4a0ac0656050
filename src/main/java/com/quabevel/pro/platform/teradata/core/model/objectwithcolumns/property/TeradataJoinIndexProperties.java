package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property;

import lombok.experimental.SuperBuilder;

/**
 * Properties of a join index.
 */
@SuperBuilder
public class TeradataJoinIndexProperties extends TeradataIndexObjectProperties {
}
