/*
 * Snapshots one statement's outcome: its messages converted to output messages, an optional result
 * set wrapping the row iterator, and the update count. The row count comes from the result set
 * when there is one and from the update count otherwise.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.StatementResultRepresentationSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@JsonSerialize(using = StatementResultRepresentationSerializer.class)
public final class StatementResultRepresentation {

    @Nonnull
    private final List<ResultOutputMessage> messages;

    /**
     * Null when the statement produced no row iterator, and exposed only through Optional.
     */
    @Nullable
    private final ResultSetRepresentation resultSet;
    private final long updateCount;

    public StatementResultRepresentation(@Nonnull SqlResult resultSetResult) {
        // Messages are converted eagerly at construction into the unmodifiable list that
        // Stream.toList returns.
        this.messages = resultSetResult.getMessages().stream().map(m -> new ResultOutputMessage(toMessageType(m.getKind()), m.getMessage())).toList();
        this.resultSet = resultSetResult.getResultRowIterator().map(ResultSetRepresentation::new).orElse(null);
        this.updateCount = resultSetResult.getUpdateCount();
    }

    public Optional<ResultSetRepresentation> getResultSet() {
        return Optional.ofNullable(this.resultSet);
    }

    /**
     * A statement with no result set and an update count of 5 reports 5, while with a result set
     * the update count is ignored.
     */
    public long getRowCount() {
        return Optional.ofNullable(this.resultSet).map(ResultSetRepresentation::getRowCount).orElse(this.updateCount);
    }

    /**
     * The switch expression has no default, so it must cover every constant of the source enum,
     * and a new kind there fails compilation until it is mapped here.
     */
    private ResultOutputMessage.MessageType toMessageType(SqlMessage.MessageType fromType) {
        return switch (fromType) {
            case ERROR -> ResultOutputMessage.MessageType.ERROR;
            case WARNING -> ResultOutputMessage.MessageType.WARNING;
        };
    }

    @Nonnull
    public List<ResultOutputMessage> getMessages() {
        return messages;
    }
}
