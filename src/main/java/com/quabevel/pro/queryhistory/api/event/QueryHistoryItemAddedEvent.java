/*
 * Notification that carries a start timestamp and is registered under the subtype identifier
 * query_history_item_added_event. Jackson builds it through the annotated constructor. Equality
 * and hashing depend only on that timestamp, and a null timestamp is handled explicitly, so two
 * events with the same instant compare equal.
 */
package com.quabevel.pro.queryhistory.api.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.beans.ConstructorProperties;
import java.time.Instant;

@SubtypeIdentifier(baseType = Notification.class, identifier = "query_history_item_added_event")
@SuppressWarnings("DataFlowIssue")
public class QueryHistoryItemAddedEvent implements Notification {
    private final Instant startTimestamp;

    @ConstructorProperties("startTimestamp")
    @JsonCreator
    public QueryHistoryItemAddedEvent(final Instant startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Instant getStartTimestamp() {
        return startTimestamp;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QueryHistoryItemAddedEvent other)) {
            return false;
        }
        // canEqual is asked of the other object, so a subclass that overrides it can refuse
        // equality with this class and keep equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisStartTimestamp = getStartTimestamp();
        Object otherStartTimestamp = other.getStartTimestamp();
        return thisStartTimestamp == null ? otherStartTimestamp == null
                : thisStartTimestamp.equals(otherStartTimestamp);
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QueryHistoryItemAddedEvent;
    }

    @Override
    public int hashCode() {
        int result = 1;
        Object timestamp = getStartTimestamp();
        // With a null timestamp this gives 1 * 59 + 43 = 102.
        result = result * 59 + (timestamp == null ? 43 : timestamp.hashCode());
        return result;
    }
}
