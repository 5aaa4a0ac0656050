package com.quabevel.core.assistantai.agentv2.api;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A message in the agent conversation.
 *
 * <p>Messages consist of parts; tool I/O is captured inside {@link Part.ToolPart}.
 *
 * <p>This sealed hierarchy models two kinds of messages:
 * <ul>
 *   <li>{@link User} — input from the user.</li>
 *   <li>{@link Assistant} — a response produced by the model.</li>
 * </ul>
 */
public sealed interface Message permits Message.User, Message.Assistant {

    /**
     * Message from the user; the constructors stamp createdAt with the current time.
     */
    record User(String id,
                String sessionId,
                List<Part> parts,
                long createdAt) implements Message {

        public User(String id, String sessionId, String input) {
            // List.of rejects a null element, so a null input throws NullPointerException.
            this(id, sessionId, List.of(new Part.TextPart(input)), System.currentTimeMillis());
        }

        public User(String id, String sessionId, Part... parts) {
            // List.of copies the array and rejects null elements.
            this(id, sessionId, List.of(parts), System.currentTimeMillis());
        }

        public User(String id, String sessionId, List<Part> parts) {
            // This wraps the list rather than copying it, so later changes to the caller's list
            // show through.
            this(id, sessionId, Collections.unmodifiableList(parts), System.currentTimeMillis());
        }

        public User withParts(final List<Part> parts) {
            // Returns this same instance when the very same list object is passed; an equal but
            // different list still makes a new User.
            return this.parts == parts ? this : new User(this.id, this.sessionId, parts, this.createdAt);
        }
    }

    /**
     * Unique identifier for this message.
     */
    String id();

    /**
     * Identifier of the session that owns this message.
     */
    String sessionId();

    /**
     * Millisecond timestamp of when this message was created.
     */
    long createdAt();

    /**
     * Parts of the message.
     */
    List<Part> parts();

    /**
     * Returns the content of all parts joined by newlines.
     */
    default String content() {
        // Non-text parts give an empty content, so an empty line can appear where such a part
        // sits.
        return parts().stream().map(Part::content).collect(Collectors.joining("\n"));
    }

    /**
     * Token counts, cache usage, and cost accumulated during the response.
     *
     * @param inputTokens     tokens sent to the model in this response
     * @param outputTokens    tokens produced by the model
     * @param cacheReadTokens tokens read from the prompt cache
     * @param cacheWriteTokens tokens written to the prompt cache
     * @param cost            total cost for this response
     */
    record Metadata(long inputTokens,
                    long outputTokens,
                    long cacheReadTokens,
                    long cacheWriteTokens,
                    double cost) {

        /**
         * Returns metadata with all counts and the cost set to zero.
         */
        public static Metadata empty() {
            // Used when a message carries no usage figures, such as empty, aborted or
            // convenience-built messages.
            return new Metadata(0, 0, 0, 0, 0.0);
        }
    }

    /**
     * Reasoning output from the model.
     *
     * @param content the reasoning text
     */
    record Reasoning(String content) {
    }

    /**
     * Why the assistant's response was interrupted.
     *
     * <ul>
     *   <li>{@link Aborted} — the response was cancelled. Carries a short human-readable message.</li>
     *   <li>{@link PermissionDenied} — a tool call was refused by the permission
     *       evaluator.</li>
     * </ul>
     */
    sealed interface Interrupted {
        /** The user or system cancelled the response mid-stream. */
        record Aborted(String message) implements Interrupted {}

        /** A tool call was refused by the permission evaluator. */
        record PermissionDenied(String message) implements Interrupted {}
    }

    /**
     * A complete assistant message produced by the model.
     *
     * @param id          unique identifier for this message
     * @param sessionId   identifier of the session that owns this message
     * @param reasoning   reasoning output from the model, or {@code null}
     * @param parts       the message parts
     * @param finish      control-flow signal for the agent loop
     * @param metadata    token counts and cost from the response
     * @param interrupted why the response was interrupted, or {@code null} if finished normally
     * @param createdAt   millisecond creation timestamp
     */
    record Assistant(@Nonnull String id,
                     @Nonnull String sessionId,
                     @Nullable Reasoning reasoning,
                     @Nonnull List<Part> parts,
                     @Nonnull LoopSignal finish,
                     @Nonnull Metadata metadata,
                     @Nullable Interrupted interrupted,
                     long createdAt) implements Message {

        /** Convenience constructor without reasoning or interruption. */
        public Assistant(String id, String sessionId, List<Part> parts,
                         LoopSignal finish, Metadata metadata) {
            // reasoning and interrupted are null here; createdAt is the current time.
            this(id, sessionId, null, parts, finish, metadata, null, System.currentTimeMillis());
        }

        /** Convenience constructor with empty metadata and no interruption. */
        public Assistant(String id, String sessionId, List<Part> parts,
                         LoopSignal finish) {
            this(id, sessionId, null, parts, finish,
                    Metadata.empty(), null, System.currentTimeMillis());
        }

        /**
         * Creates an assistant message with the given parts and a {@code TOOL_CALLS} signal.
         */
        public static Assistant withToolCalls(String id, String sessionId, Part... parts) {
            // List.of copies the varargs array and rejects null parts.
            return new Assistant(
                    id, sessionId, List.of(parts), LoopSignal.TOOL_CALLS);
        }

        /**
         * Creates an empty assistant message (no parts) with the given finish signal.
         */
        public static Assistant empty(String id, String sessionId, LoopSignal finish) {
            return new Assistant(
                    id, sessionId, null, List.of(), finish,
                    Metadata.empty(), null, System.currentTimeMillis());
        }

        /**
         * Creates an aborted assistant message with a {@link Interrupted.Aborted} reason.
         * The partial parts are preserved.
         */
        public static Assistant aborted(String id, String sessionId, List<Part> parts) {
            // Aborted messages always end the loop with STOP and carry empty metadata.
            return new Assistant(
                    id, sessionId, null, parts, LoopSignal.STOP,
                    Metadata.empty(), new Interrupted.Aborted("Response was interrupted by user."), System.currentTimeMillis());
        }

        /**
         * Creates an aborted assistant message with no parts and a {@link Interrupted.Aborted} reason.
         */
        public static Assistant aborted(String id, String sessionId) {
            return aborted(id, sessionId, List.of());
        }

        /** Returns {@code true} if this response was aborted (user or system cancellation). */
        public boolean isAborted() {
            // A null interrupted value gives false here.
            return interrupted instanceof Interrupted.Aborted;
        }

        /** Returns {@code true} if a tool call in this response was denied by the permission evaluator. */
        public boolean isBlocked() {
            return interrupted instanceof Interrupted.PermissionDenied;
        }

        /** Returns a new Assistant with updated parts */
        public Assistant withParts(Part... parts) {
            return withParts(List.of(parts));
        }

        /** Returns a new Assistant with updated parts */
        public Assistant withParts(List<Part> parts) {
            // Everything except parts is kept, including createdAt.
            return new Assistant(this.id(), this.sessionId(), this.reasoning(), parts, this.finish(), this.metadata(), this.interrupted(), this.createdAt());
        }

        /** Returns a new Assistant with updated finish signal */
        public Assistant withLoopSignal(LoopSignal finish) {
            return new Assistant(this.id(), this.sessionId(), this.reasoning(), this.parts(), finish, this.metadata(), this.interrupted(), this.createdAt());
        }

        public Assistant withFinish(@Nonnull final LoopSignal finish) {
            // Explicit check because @Nonnull alone does not reject a null at run time.
            if (finish == null) {
                throw new NullPointerException("finish is marked non-null but is null");
            }
            // Compares by identity, so this same instance comes back only when the given signal is
            // the same object.
            return this.finish == finish ? this : new Assistant(this.id, this.sessionId, this.reasoning, this.parts, finish, this.metadata, this.interrupted, this.createdAt);
        }
    }
}
