/*
 * Common type for Redshift regular routines; it requires routine properties, which implementing
 * classes narrow to their own properties subtype.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformRoutineProperties;
import com.quabevel.pro.platform.redshift.core.model.routine.RedshiftRoutine;

public interface RedshiftRegularRoutine extends RedshiftRoutine {
    PostgresPlatformRoutineProperties getProperties();
}
