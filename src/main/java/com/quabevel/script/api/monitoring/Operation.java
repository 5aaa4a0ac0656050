package com.quabevel.script.api.monitoring;

import java.beans.ConstructorProperties;
import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Model to represent a tracked operation.
 */
public final class Operation {
    /**
     * Auto incremented identifier of the operation.
     */
    private final Long id;

    /**
     * Identifier of the parent operation, can be null if it does not have a parent.
     */
    @Nullable
    private final Long parentId;

    /**
     * Operation type.
     */
    private final Type type;

    /**
     * Tracked object represent by the operation.
     */
    private final Object object;

    /**
     * The time when the operation started.
     */
    private final Instant start;

    /**
     * The time when the operation ended, can be null if it's not ended
     */
    @Nullable
    private Instant end;

    /**
     * The only mutable field; set once the tracking handle is closed, and left null while the
     * operation is still open.
     */
    public void endAt(final Instant instant) {
       this.end = instant;
    }

    public Long id() {
        return id;
    }

    @Nullable
    public Long parentId() {
        return parentId;
    }

    public Type type() {
        return type;
    }

    public Object object() {
        return object;
    }

    public Instant start() {
        return start;
    }

    @Nullable
    public Instant end() {
        return end;
    }

    /**
     * Lets bean-based deserializers map the properties by name onto this constructor.
     */
    @ConstructorProperties({"id", "parentId", "type", "object", "start", "end"})
    public Operation(final Long id, @Nullable final Long parentId, final Type type, final Object object,
                     final Instant start, @Nullable final Instant end) {
        this.id = id;
        this.parentId = parentId;
        this.type = type;
        this.object = object;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        // Builds the text through the accessors, so a null parentId or end prints as "null".
        return "Operation(id=" + id() + ", parentId=" + parentId() + ", type=" + type() + ", object=" + object()
            + ", start=" + start() + ", end=" + end() + ")";
    }

    /**
     * The kind of work an operation records; every tracked operation carries one of these values.
     */
    public enum Type {
        EVAL,
        EXECUTE_REF,
        EXECUTE_ENTRYPOINT,
        PUBLICATION_REF,
        PUBLICATION_EXECUTE,
        STD_FUNCTION_REF,
        SQL_EXECUTION,
        TEST_EXECUTION,
    }
}
