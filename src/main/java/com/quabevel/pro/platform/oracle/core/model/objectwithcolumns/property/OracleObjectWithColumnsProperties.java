package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * Properties shared by tables, views and materialized views; null means not reported.
 */
@SuperBuilder
@Getter
public class OracleObjectWithColumnsProperties extends OracleObjectProperties {
    /**
     * Whether the object is enabled for CONTAINER_DATA (multitenant).
     */
    private final Boolean containerData;
}
