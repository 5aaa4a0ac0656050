/*
 * Immutable event registered under database_query_executed_event, recording one query: the user,
 * connection and session it ran in, its purpose, the SQL text and the outcome.
 */
package com.quabevel.pro.dbbrowser.api.events;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import lombok.Getter;
import lombok.ToString;

import javax.annotation.Nullable;

/**
 * Published for every query sent to a database, with where it came from and how it ended.
 */
@Getter
@ToString
@SubtypeIdentifier(baseType = Event.class, identifier = "database_query_executed_event")
public class DatabaseQueryExecutedEvent implements Event {
    private final String userId;
    private final String connectionId;
    private final String sessionId;
    private final String purpose;
    private final String sql;
    private final boolean success;
    /**
     * May be null; nothing here checks it against success.
     */
    @Nullable private final String errorMessage;

    /**
     * Deserialization goes through this constructor, which stores each argument as given with no
     * validation; several adjacent parameters are Strings, so swapped arguments still compile.
     */
    @JsonCreator
    public DatabaseQueryExecutedEvent(String userId, String connectionId, String sessionId, String purpose,
                                      String sql, boolean success, @Nullable String errorMessage) {
        this.userId = userId;
        this.connectionId = connectionId;
        this.sessionId = sessionId;
        this.purpose = purpose;
        this.sql = sql;
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
