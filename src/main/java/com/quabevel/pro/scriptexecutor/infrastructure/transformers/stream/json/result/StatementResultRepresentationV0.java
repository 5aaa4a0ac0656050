/*
 * Converts one SqlResult into a serializable form: its messages mapped to ResultOutputMessageV0,
 * its optional row iterator wrapped in a ResultSetRepresentationV0, and its update count. The
 * message list is built once in the constructor, while rows stay lazy inside the wrapped iterator.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResult;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.StatementResultRepresentationSerializerV0;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@JsonSerialize(using = StatementResultRepresentationSerializerV0.class)
public final class StatementResultRepresentationV0  {

    @Nonnull
    private final List<ResultOutputMessageV0> messages;

    /**
     * Null when the statement has no row iterator; getResultSet exposes it as an Optional.
     */
    @Nullable
    private final ResultSetRepresentationV0 resultSet;

    private final long updateCount;

    public StatementResultRepresentationV0(@Nonnull final SqlResult resultSetResult) {
        this.messages = resultSetResult.getMessages().stream()
                .map(m -> new ResultOutputMessageV0(toMessageType(m.getKind()), m.getMessage()))
                .toList();

        this.resultSet = resultSetResult.getResultRowIterator()
                .map(ResultSetRepresentationV0::new)
                .orElse(null);

        this.updateCount = resultSetResult.getUpdateCount();
    }

    public Optional<ResultSetRepresentationV0> getResultSet() {
        return Optional.ofNullable(resultSet);
    }

    /**
     * Prefers the result set's row count and falls back to the update count only when there is no
     * result set, so a result set with 0 rows reports 0 rather than the update count.
     */
    public long getRowCount() {
        return Optional.ofNullable(resultSet)
                .map(ResultSetRepresentationV0::getRowCount)
                .orElse(updateCount);
    }

    private ResultOutputMessageV0.MessageType toMessageType(final SqlMessage.MessageType fromType) {
        // There is no default branch, so each SqlMessage kind needs its own case here.
        return switch (fromType) {
            case ERROR -> ResultOutputMessageV0.MessageType.ERROR;
            case WARNING -> ResultOutputMessageV0.MessageType.WARNING;
        };
    }

    @Nonnull
    public List<ResultOutputMessageV0> getMessages() {
        return this.messages;
    }
}
