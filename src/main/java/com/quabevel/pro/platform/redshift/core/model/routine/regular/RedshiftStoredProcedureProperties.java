/*
 * Routine properties for Redshift stored procedures, adding a nonAtomic flag that defaults to
 * false when the builder leaves it unset.
 */
package com.quabevel.pro.platform.redshift.core.model.routine.regular;

import com.quabevel.pro.platform.postgres.base.core.model.routine.property.PostgresPlatformRoutineProperties;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
public class RedshiftStoredProcedureProperties extends PostgresPlatformRoutineProperties {
    @Builder.Default
    private final Boolean nonAtomic = false;
}
