/*
 * Lists the external storage settings a Redshift object can carry, each with a readable label
 * returned by getUiName.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.storage;

public enum RedshiftStorageParameter {
    LOCATION("Location"),
    INPUT_FORMAT("Input format"),
    OUTPUT_FORMAT("Output format"),
    SERIALIZATION_LIB("Serialization library"),
    SERDE_PARAMETERS("SERDE parameters");

    private final String uiName;

    RedshiftStorageParameter(String uiName) {
        this.uiName = uiName;
    }

    public String getUiName() {
        return uiName;
    }
}
