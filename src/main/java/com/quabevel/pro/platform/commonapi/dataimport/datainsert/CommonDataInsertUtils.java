/*
 * Builds a parameter set limited to an allowed list of names, taking each value from a primary
 * collection and falling back to a secondary one.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;

import java.util.LinkedHashMap;
import java.util.List;

public final class CommonDataInsertUtils {

    private CommonDataInsertUtils() {
    }

    public static BaseReadOnlyParameters fixCollection(BaseReadOnlyParameters collection, List<String> validParameters,
                                                       BaseReadOnlyParameters otherCollection) {
        // The LinkedHashMap keeps keys in the order of validParameters; a name found in neither
        // collection is left out, and names outside the list never appear.
        var result = new LinkedHashMap<String, Object>();
        for (var param : validParameters) {
            collection.getStringValue(param, param)
                    .ifPresentOrElse(value -> result.put(param, value),
                                     () -> otherCollection.getStringValue(param, param).ifPresent(value -> result.put(param, value)));
        }

        return new BaseReadOnlyParameters(result);
    }
}
