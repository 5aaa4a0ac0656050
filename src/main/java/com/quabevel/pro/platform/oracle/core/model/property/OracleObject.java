/*
 * Reports whether an Oracle object is user maintained, based on its shared property bag.
 */
package com.quabevel.pro.platform.oracle.core.model.property;

public interface OracleObject {

    OracleObjectProperties getProperties();

    boolean isRegular();

    default boolean isUserMaintained() {
        // Only an explicit false counts as user maintained; a null flag gives false.
        return getProperties().getIsOracleMaintained() != null && !getProperties().getIsOracleMaintained();
    }
}
