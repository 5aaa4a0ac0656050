/*
 * Bridges query execution callbacks to the event bus by republishing each callback's origin
 * fields, SQL, outcome and error message as a database query executed event.
 */
package com.quabevel.pro.dbbrowser.infrastructure.event;

import com.quabevel.pro.dbbrowser.api.events.DatabaseQueryExecutedEvent;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryExecutionListener;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryExecutionListeners;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;

import jakarta.inject.Inject;

import javax.annotation.Nullable;

public class PublishingQueryExecutionListener implements QueryExecutionListener {

    private final EventPublisher eventPublisher;

    @Inject
    public PublishingQueryExecutionListener(EventPublisher eventPublisher) {
        this.eventPublisher = eventPublisher;
        // Registration happens in the constructor, so callbacks arrive as soon as the instance
        // exists. Nothing in this class ever unregisters it.
        QueryExecutionListeners.register(this);
    }

    @Override
    public void onExecuted(QueryOrigin origin, String sql, boolean success, @Nullable Throwable error) {
        // Only the error's message is carried forward. A null error yields a null message, and so
        // does a throwable whose message is null. The purpose is sent as its enum constant name.
        eventPublisher.publish(new DatabaseQueryExecutedEvent(
                origin.userId(),
                origin.connectionId(),
                origin.sessionId(),
                origin.purpose().name(),
                sql,
                success,
                error != null ? error.getMessage() : null
        ));
    }
}
