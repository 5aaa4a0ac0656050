/*
 * Runtime datetime value that can be matched and used as a hash key.
 */
package com.quabevel.script.core.lang.runtime;

import java.time.ZonedDateTime;

@TypeInfo(name = "datetime")
public class RuntimeDateTime extends AbstractRuntimeObject implements MatchableObject, Hashable {
    private final ZonedDateTime dateTime;

    public RuntimeDateTime(ZonedDateTime dateTime) {
        super(null);
        this.dateTime = dateTime;
    }

    @Override
    public boolean match(MatchableObject rhs) {
        if (rhs instanceof RuntimeDateTime n) {
            // ZonedDateTime.equals also compares offset and zone, so the same instant in two zones
            // does not match.
            return dateTime.equals(n.dateTime);
        }

        return false;
    }

    @Override
    public Object hashKey() {
        return dateTime;
    }

    public ZonedDateTime getDateTime() {
        return dateTime;
    }
}
