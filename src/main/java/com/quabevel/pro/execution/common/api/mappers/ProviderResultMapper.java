/*
 * Converts a data provider's query plan result into its API form. The provider messages are mapped
 * one by one, each message kind translated to the matching message type, while the query plan and
 * the error pass through unchanged.
 */
package com.quabevel.pro.execution.common.api.mappers;

import com.quabevel.pro.execution.common.api.representations.MessageType;
import com.quabevel.pro.execution.common.api.representations.OutputMessageRepresentation;
import com.quabevel.pro.execution.common.api.representations.ProviderQueryPlanResultRepresentation;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;

import java.util.List;

public final class ProviderResultMapper {

    public ProviderQueryPlanResultRepresentation toRepresentation(QueryPlanDataProviderResultRepresentation result) {
        var messages = toMessageRepresentation(result.getMessages());
        return new ProviderQueryPlanResultRepresentation(messages, result.getQueryPlan(), result.getError());
    }

    public List<OutputMessageRepresentation> toMessageRepresentation(List<DataProviderMessage> dataProviderMessages) {
        // Keeps the input order; an empty list yields an empty unmodifiable list from
        // Stream.toList.
        return dataProviderMessages.stream()
                .map(m -> new OutputMessageRepresentation(toMessageType(m.kind()), m.message()))
                .toList();
    }

    private MessageType toMessageType(MessageKind kind) {
        // The enum switch has no default, so a MessageKind constant without a case here fails to
        // compile.
        return switch (kind) {
            case WARNING -> MessageType.WARNING;
            case ERROR -> MessageType.ERROR;
            case SUCCESS -> MessageType.SUCCESS;
            case EXPLAIN -> MessageType.EXPLAIN;
        };
    }
}
