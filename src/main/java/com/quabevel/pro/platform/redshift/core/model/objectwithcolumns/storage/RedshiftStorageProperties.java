/*
 * Holds the non-blank storage settings of a Redshift object, keyed by RedshiftStorageParameter.
 * createStorageProperties passes each of the five inputs through addParameter in turn, threading
 * one map that only comes into being once a value is non-blank. toString then renders the entries
 * one per line.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.storage;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class RedshiftStorageProperties {
    private final Map<RedshiftStorageParameter, String> parameters;

    private RedshiftStorageProperties(Map<RedshiftStorageParameter, String> parameters) {
        // When every input was blank the map is never created. The empty Map.of() keeps isEmpty,
        // toString and getParameters from meeting null.
        this.parameters = parameters == null ? Map.of() : parameters;
    }

    public static RedshiftStorageProperties createStorageProperties(String location, String inputFormat, String outputFormat, String serializationLib, String serdeParameters) {
        // Starts as null so that an all-blank call allocates nothing; addParameter creates the map
        // on the first real value.
        Map<RedshiftStorageParameter, String> parameters = null;
        parameters = addParameter(parameters, RedshiftStorageParameter.LOCATION, location);
        parameters = addParameter(parameters, RedshiftStorageParameter.INPUT_FORMAT, inputFormat);
        parameters = addParameter(parameters, RedshiftStorageParameter.OUTPUT_FORMAT, outputFormat);
        parameters = addParameter(parameters, RedshiftStorageParameter.SERIALIZATION_LIB, serializationLib);
        parameters = addParameter(parameters, RedshiftStorageParameter.SERDE_PARAMETERS, serdeParameters);
        return new RedshiftStorageProperties(parameters);
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }

    private static Map<RedshiftStorageParameter, String> addParameter(Map<RedshiftStorageParameter, String> parameters,
                                                                     RedshiftStorageParameter parameter, String value) {
        // Blank or null values are dropped rather than stored as empty settings.
        if (CommonStringUtils.isBlank(value)) {
            return parameters;
        }
        if (parameters == null) {
            // A TreeMap orders entries by enum declaration order, so output always lists LOCATION
            // before INPUT_FORMAT and so on, whatever order values arrive.
            parameters = new TreeMap<>();
        }
        parameters.put(parameter, value);
        return parameters;
    }

    @Override
    public String toString() {
        // With location "loc" and input format "fmt" only, this yields "LOCATION=loc" and
        // "INPUT_FORMAT=fmt" joined by a newline. It uses enum constant names, not the readable
        // labels.
        return parameters.entrySet().stream()
                .map(pair -> "%s=%s".formatted(pair.getKey(), pair.getValue()))
                .collect(Collectors.joining("\n"));
    }

    public Map<RedshiftStorageParameter, String> getParameters() {
        return parameters;
    }
}
