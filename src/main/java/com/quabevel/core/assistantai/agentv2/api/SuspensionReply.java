package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

import javax.annotation.Nullable;

/// Callback payload used to resume a suspended call.
///
/// Implementations include {@link Permission}, {@link Answer} and {@link Confirmation}.
///
/// @see SuspensionRequest
/// @see ToolContext#askForPermission(String)
/// @see ToolContext#question(List)
public sealed interface SuspensionReply permits SuspensionReply.Permission,
    SuspensionReply.Answer,
    SuspensionReply.Confirmation {

  /// Discriminated callback reply identified by `requestId`.
  String requestId();

  /// Resume a suspended `PermissionRequest`. The granularity decision is carried in the payload (`Action`), not encoded in the tool name.
  ///
  /// @param requestId echoed from the suspension request — correlates the reply
  /// @param action    what the user decided
  record Permission(
      String requestId,
      Action action,
      @Nullable String message) implements SuspensionReply {
    /// Per-call permission decision made by the user in response to a `SuspensionRequest.PermissionRequest`.
    public enum Action {
      /// Allow this specific call only. Do not remember.
      ONCE,
      /// Allow this call and auto-approve future calls matching the permission-key thereafter.
      ALWAYS,
      /// Deny the current call.
      REJECT
    }
  }

  /// User responses to a set of agent-asked questions, resuming a suspended `question()` call.
  ///
  /// One `QuestionAnswer` per `SuspensionRequest.Question` asked.
  ///
  /// @param requestId echoed from the suspension request — correlates the reply
  /// @param answers   one answer per question
  /// @see ToolContext#question(List)
  /// @see com.quabevel.core.assistantai.agentv2.api.SuspensionReply.QuestionAnswer
  record Answer(String requestId, List<QuestionAnswer> answers) implements SuspensionReply {
  }

  /// A user's structured answer to a single {@code SuspensionRequest.Question}.
  ///
  /// @param ids        one or more option IDs selected from `options`, or empty for free-text answers
  /// @param freeText   free-text answer if no pre-defined option fits, or `null`
  /// @param question the original question
  /// @see SuspensionRequest.Question
  /// @see SuspensionRequest.QuestionOption
  record QuestionAnswer(List<String> ids, @Nullable String freeText,
                        SuspensionRequest.Question question) {
  }

  /// User decision for a confirmation gate, resuming a suspended `confirm()` call.
  ///
  /// @param requestId echoed from the suspension request
  /// @param action    confirm, reject, or adjust
  /// @param message   free-text adjustment instructions (only when action is ADJUST)
  /// @see ToolContext#confirm(String)
  record Confirmation(
      String requestId,
      Action action,
      @Nullable String message) implements SuspensionReply {
    /**
     * This enum shadows Permission.Action by name, so refer to it qualified when both are in
     * scope.
     */
    public enum Action {
      /// User approved the operation as-is.
      CONFIRM,
      /// User denied the operation.
      REJECT,
      /// User wants changes; they are communicated via `message()`.
      ADJUST
    }
  }
}
