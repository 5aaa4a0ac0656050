/*
 * Describes a sequence with its interval and next value. getIntervalSign gives "+" only for a
 * positive interval: 5 gives "+", while -5, 0 and null give "".
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import java.util.Optional;

public interface Sequence extends ModelEntity {
    Long getInterval();

    Long getNextValue();

    default String getIntervalSign() {
        return Optional
                .ofNullable(getInterval())
                .map(interval -> interval != 0 ? ( interval > 0 ? "+" : "" ) : "")
                .orElse("");
    }
}
