/*
 * Lists the two identities under which an Oracle routine can run.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

public enum CalledAs {
    DEFINER,
    CURRENT_USER
}
