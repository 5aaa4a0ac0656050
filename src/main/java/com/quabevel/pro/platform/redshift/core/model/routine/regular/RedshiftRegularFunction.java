/*
 * Marker type for Redshift functions, combining regular-routine properties with a description.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

import com.quabevel.pro.platform.api.model.HasDescription;

public interface RedshiftRegularFunction extends RedshiftRegularRoutine, HasDescription {
}
