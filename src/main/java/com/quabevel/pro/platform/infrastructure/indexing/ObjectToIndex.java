/*
 * Carries one object's fqn and its optional position, extra text, JSON properties and description
 * into indexing; instances are made through the generated builder.
 */
package com.quabevel.pro.platform.infrastructure.indexing;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import lombok.Builder;

@Builder
public record ObjectToIndex(
        Integer position,
        DbObjectFqn fqn,
        String extraText,
        String properties,
        String description
) {
}
