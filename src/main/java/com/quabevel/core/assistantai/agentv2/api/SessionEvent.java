package com.quabevel.core.assistantai.agentv2.api;

import com.quabevel.pro.event.api.LocalNotification;

import java.util.List;

/// Notification payload published to notify clients of real-time session state changes.
///
/// Concrete subtypes fall into two categories:
///
/// **Streaming events**:
///
///   - {@link MessagePartUpdatedEvent} — a full snapshot of an updated message part
///   - {@link MessagePartDeltaEvent} — a text fragment appended to a field of a streaming part
///   - {@link SessionStatusEvent} — session transitioned between {@link StatusType#IDLE}, {@link StatusType#BUSY}, and {@link StatusType#RETRY}
///   - {@link StepStartedEvent} — an agent step iteration started
///   - {@link StepFinishedEvent} — a step completed with signal, token, and cost figures
///
/// **Lifecycle events**:
///
///   - {@link PermissionAskedEvent} — agent is waiting for user permission approval
///   - {@link ConfirmationAskedEvent} — agent is waiting for a user confirmation prompt (yes / no / adjust)
///   - {@link QuestionAskedEvent} — agent is waiting for an answer to a structured question
///   - {@link CompactionStartedEvent} / {@link CompactionFinishedEvent} — context-window compaction lifecycle
///   - {@link ToolStartedEvent} / {@link ToolFinishedEvent} — tool-execution lifecycle
///   - {@link SessionMetadataUpdatedEvent} — session title or summary changed
///
/// The `publishedAt()` field is a `System#nanoTime()` value for relative ordering and latency measurement only,
/// and cannot be compared across JVM restarts or hosts.
public sealed interface SessionEvent extends LocalNotification
    permits SessionEvent.MessagePartDeltaEvent,
        SessionEvent.MessagePartUpdatedEvent,
        SessionEvent.StepStartedEvent,
        SessionEvent.StepFinishedEvent,
        SessionEvent.SessionStatusEvent,
        SessionEvent.PermissionAskedEvent,
        SessionEvent.ConfirmationAskedEvent,
        SessionEvent.QuestionAskedEvent,
        SessionEvent.CompactionStartedEvent,
        SessionEvent.CompactionFinishedEvent,
        SessionEvent.ToolStartedEvent,
        SessionEvent.ToolFinishedEvent,
        SessionEvent.SessionMetadataUpdatedEvent {

  /// Session ID this event belongs to.
  String sessionId();

  /// The user who initiated this session.
  String userId();

  /// `System#nanoTime()` timestamp for relative ordering and latency measurement.
  ///
  /// `nanoTime` is monotonic and not comparable across JVM restarts or hosts.
  long publishedAt();

  /// Session lifecycle status observable by streaming clients.
  enum StatusType {
    /// The session is quiescent and ready for the next run.
    IDLE,
    /// Agent loop is executing.
    BUSY,
    /// The loop is waiting before retrying a failed LLM call.
    RETRY,
  }

  /// A text fragment appended to a field of a streaming message part.
  ///
  /// @param sessionId the session ID
  /// @param userId the user who initiated this session
  /// @param messageId the message owning the part
  /// @param partId the part receiving the fragment
  /// @param field the part field the fragment is appended to
  /// @param delta the appended fragment
  /// @param publishedAt creation timestamp (nanoTime)
  record MessagePartDeltaEvent(String sessionId,
      String userId,
      String messageId,
      String partId,
      String field,
      String delta,
      long publishedAt) implements SessionEvent {

    /// Creates a delta event stamped at the current `System#nanoTime()`.
    public MessagePartDeltaEvent(String sessionId, String userId, String messageId, String partId, String field, String delta) {
      // nanoTime is read at construction, so publishedAt marks when the event object was built,
      // not when it is delivered.
      this(sessionId, userId, messageId, partId, field, delta, System.nanoTime());
    }

  }

  /// Full part update carrying a snapshot of the part.
  ///
  /// @param sessionId the session ID
  /// @param messageId the message owning the part
  /// @param part the updated part snapshot
  /// @param publishedAt creation timestamp (nanoTime)
  record MessagePartUpdatedEvent(String sessionId,
      String userId,
      String messageId,
      Part part,
      long publishedAt) implements SessionEvent {

    /// Creates a final-part event stamped at the current `System#nanoTime()`.
    public MessagePartUpdatedEvent(String sessionId, String userId, String messageId, Part part) {
      // The part is stored by reference; later mutation of that Part object shows up in this event
      // too.
      this(sessionId, userId, messageId, part, System.nanoTime());
    }

  }

  /// An agent step iteration started.
  ///
  /// @param sessionId the session ID
  /// @param messageId the assistant message accumulating this step's parts
  /// @param publishedAt creation timestamp (nanoTime)
  record StepStartedEvent(String sessionId, String userId, String messageId, long publishedAt) implements SessionEvent {

    /// Creates a step-started event stamped at the current `System#nanoTime()`.
    public StepStartedEvent(String sessionId, String userId, String messageId) {
      // All events stamped this way share one monotonic clock in this JVM, so step start and
      // finish can be subtracted to get step latency.
      this(sessionId, userId, messageId, System.nanoTime());
    }

  }

  /// An agent step iteration completed. Carries the loop signal and LLM token / cost figures for the step.
  ///
  /// @param sessionId the session ID
  /// @param messageId the assistant message whose parts were collected this step
  /// @param reason why the loop signalled this step to end (see {@link LoopSignal})
  /// @param inputTokens LLM input tokens for this step
  /// @param outputTokens LLM output tokens for this step
  /// @param cost LLM cost for this step
  /// @param publishedAt creation timestamp (nanoTime)
  record StepFinishedEvent(String sessionId,
      String userId,
      String messageId,
      LoopSignal reason,
      long inputTokens,
      long outputTokens,
      double cost,
      long publishedAt) implements SessionEvent {

    /// Creates a step-finished event stamped at the current `System#nanoTime()`.
    public StepFinishedEvent(String sessionId,
        String userId,
        String messageId,
        LoopSignal reason,
        long inputTokens,
        long outputTokens,
        double cost) {
      // Token counts and cost are stored as given; this record does not check them for sign or
      // range.
      this(sessionId, userId, messageId, reason, inputTokens, outputTokens, cost, System.nanoTime());
    }

  }

  /// Session lifecycle status changed.
  ///
  /// @param sessionId the session ID
  /// @param status new lifecycle status (see {@link StatusType})
  /// @param publishedAt creation timestamp (nanoTime)
  record SessionStatusEvent(String sessionId, String userId, StatusType status, long publishedAt) implements SessionEvent {

    /// Creates a status event stamped at the current `System#nanoTime()`.
    public SessionStatusEvent(String sessionId, String userId, StatusType status) {
      // Status transitions are ordered by publishedAt only within one JVM; nanoTime values from
      // different hosts cannot be compared.
      this(sessionId, userId, status, System.nanoTime());
    }

  }

  /// Execution permission is required for the session.
  ///
  /// @param sessionId the session ID
  /// @param requestId ID correlating this request with its reply
  /// @param runId run ID
  /// @param toolName name of the tool requiring approval
  /// @param permission permission description shown to the user
  /// @param publishedAt creation timestamp (nanoTime)
  record PermissionAskedEvent(String sessionId,
      String userId,
      String requestId,
      String runId,
      String toolName,
      String permission,
      long publishedAt) implements SessionEvent {

    /// Creates a permission-asked event stamped at the current `System#nanoTime()`.
    public PermissionAskedEvent(String sessionId, String userId, String requestId, String runId, String toolName, String permission) {
      // requestId is what the matching SuspensionReply.Permission must echo back to resume the
      // waiting tool.
      this(sessionId, userId, requestId, runId, toolName, permission, System.nanoTime());
    }

  }

  /// A confirmation question has been asked.
  ///
  /// @param sessionId the session ID
  /// @param requestId ID correlating this request with its reply
  /// @param runId run ID
  /// @param content content to confirm
  /// @param adjustable whether the user may suggest an adjustment
  /// @param publishedAt creation timestamp (nanoTime)
  record ConfirmationAskedEvent(String sessionId,
      String userId,
      String requestId,
      String runId,
      String content,
      boolean adjustable,
      long publishedAt) implements SessionEvent {

    /// Creates a confirmation-asked event stamped at the current `System#nanoTime()`.
    public ConfirmationAskedEvent(String sessionId, String userId, String requestId, String runId, String content, boolean adjustable) {
      // adjustable tells the client whether to offer ADJUST alongside CONFIRM and REJECT.
      this(sessionId, userId, requestId, runId, content, adjustable, System.nanoTime());
    }

  }

  /// The agent is presenting structured questions to the UI and waiting for answers.
  ///
  /// @param sessionId the session ID
  /// @param requestId ID correlating this request with its reply
  /// @param runId run ID
  /// @param questions the questions the UI must answer
  /// @param publishedAt creation timestamp (nanoTime)
  record QuestionAskedEvent(String sessionId,
      String userId,
      String requestId,
      String runId,
      java.util.List<SuspensionRequest.Question> questions,
      long publishedAt) implements SessionEvent {

    /// Creates a question-asked event stamped at the current `System#nanoTime()`.
    public QuestionAskedEvent(String sessionId, String userId, String requestId, String runId, java.util.List<SuspensionRequest.Question> questions) {
      // The questions list is kept by reference; the compact constructor does not copy it.
      this(sessionId, userId, requestId, runId, questions, System.nanoTime());
    }

  }

  /// Context compaction has started.
  ///
  /// @param sessionId the session ID
  /// @param publishedAt creation timestamp (nanoTime)
  record CompactionStartedEvent(String sessionId, String userId, long publishedAt) implements SessionEvent {

    /// Creates a compaction-started event stamped at the current `System#nanoTime()`.
    public CompactionStartedEvent(String sessionId, String userId) {
      // Paired with CompactionFinishedEvent; the difference of the two publishedAt values gives
      // the compaction duration.
      this(sessionId, userId, System.nanoTime());
    }

  }

  /// Context compaction has finished.
  ///
  /// @param sessionId the session ID
  /// @param publishedAt creation timestamp (nanoTime)
  record CompactionFinishedEvent(String sessionId, String userId, long publishedAt) implements SessionEvent {

    /// Creates a compaction-finished event stamped at the current `System#nanoTime()`.
    public CompactionFinishedEvent(String sessionId, String userId) {
      // Carries no result data; it only closes the window opened by CompactionStartedEvent.
      this(sessionId, userId, System.nanoTime());
    }

  }

  /// Tool execution started, carrying a human-readable description of the tool's current work.
  ///
  /// @param sessionId the session ID
  /// @param runId the current run ID
  /// @param toolName the name of the tool being executed
  /// @param description human-readable description of the tool's current work (e.g., "Running SELECT query")
  /// @param publishedAt creation timestamp (nanoTime)
  record ToolStartedEvent(String sessionId,
      String userId,
      String runId,
      String executionId,
      String toolName,
      String description,
      long publishedAt) implements SessionEvent {

    /// Creates a tool-started event stamped at the current `System#nanoTime()`.
    public ToolStartedEvent(String sessionId, String userId, String runId, String executionId, String toolName, String description) {
      // executionId links this event to the ToolFinishedEvent with the same executionId.
      this(sessionId, userId, runId, executionId, toolName, description, System.nanoTime());
    }

  }

  /// Tool execution finished.
  ///
  /// @param sessionId the session ID
  /// @param runId the run ID
  /// @param executionId the execution ID
  /// @param toolName the name of the tool that finished
  /// @param response the tool response text
  /// @param state execution state
  /// @param publishedAt creation timestamp (nanoTime)
  record ToolFinishedEvent(String sessionId,
      String userId,
      String runId,
      String executionId,
      String toolName,
      String response,
      ToolPartState state,
      long publishedAt) implements SessionEvent {

    /// Creates a tool-finished event stamped at the current `System#nanoTime()`.
    public ToolFinishedEvent(String sessionId,
        String userId,
        String runId,
        String executionId,
        String toolName,
        String response,
        ToolPartState state) {
      // state records how the execution ended; response holds the tool's text output.
      this(sessionId, userId, runId, executionId, toolName, response, state, System.nanoTime());
    }

  }

  /// Session metadata was updated (title and/or summary).
  ///
  /// @param sessionId the session ID
  /// @param title new or updated session title
  /// @param summary new or updated session summary
  /// @param publishedAt creation timestamp (nanoTime)
  record SessionMetadataUpdatedEvent(String sessionId,
      String userId,
      String title,
      String summary,
      long publishedAt) implements SessionEvent {

    /// Creates a metadata-updated event stamped at the current `System#nanoTime()`.
    public SessionMetadataUpdatedEvent(String sessionId, String userId, String title, String summary) {
      // Either title or summary may be unchanged; both current values are carried on every update.
      this(sessionId, userId, title, summary, System.nanoTime());
    }

  }

}
