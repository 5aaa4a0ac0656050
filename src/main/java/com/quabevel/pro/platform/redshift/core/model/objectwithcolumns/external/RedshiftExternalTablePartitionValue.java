/*
 * Holds one partition of an external table, a location string and its list of values, exposed
 * through Lombok getters.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.List;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"location", "values"})))
public class RedshiftExternalTablePartitionValue {
    private final String location;
    private final List<String> values;
}
