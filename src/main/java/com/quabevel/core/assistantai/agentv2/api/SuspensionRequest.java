package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

import javax.annotation.Nullable;

/// Sealed base for callbacks that pause a tool execution and wait for user input before the agent loop can proceed.
///
/// **Permission** — {@link PermissionRequest} asks the user to allow or deny a named permission for a tool.
///
/// **Question** — {@link QuestionRequest} presents one or more {@link Question} records (single-choice or multi-choice
/// with an optional free-text field) so the agent can gather structured information without a free-form prompt.
///
/// **Confirmation** — {@link ConfirmationRequest} asks the user to confirm, reject, or adjust a decision.
///
/// @see SuspensionReply
/// @see PermissionRequest
/// @see QuestionRequest
/// @see ToolContext#askForPermission(String)
/// @see ToolContext#question(List)
public sealed interface SuspensionRequest permits SuspensionRequest.PermissionRequest,
    SuspensionRequest.QuestionRequest, SuspensionRequest.ConfirmationRequest {

  /// Unique identifier for this suspension — matches the `requestId` in the suspension reply.
  String id();

  /// Session this suspension belongs to.
  String sessionId();

  /// Owning user identity on this suspension event.
  String userId();

  /// Run ID whose iteration raised this suspension.
  String runId();

  /// Permission for `toolName` via `permission`.
  ///
  /// @param toolName  name of the tool requesting permission
  /// @param permission the permission being requested (e.g. `READ`)
  record PermissionRequest(
      String id,
      String sessionId,
      String userId,
      String runId,
      String toolName,
      String permission) implements SuspensionRequest {
  }

  /// A batch of questions the agent needs answered before proceeding.
  ///
  /// @param questions the questions to present; each carries options, types, and optional free text
  record QuestionRequest(
      String id,
      String sessionId,
      String userId,
      String runId,
      List<SuspensionRequest.Question> questions) implements SuspensionRequest {
  }

  /// A single structured question presented by the agent to the user during a turn.
  ///
  /// One question may have pre-defined {@link QuestionOption}s
  /// (single- or multi-choice) and/or free-form text, controlled by {@link #multiple()}.
  ///
  /// @param question        the question text
  /// @param options         pre-defined answer choices, or `null`/empty for free-text-only
  /// @param multiple        `true` allows multiple selections; `false` for single-choice
  /// @see SuspensionRequest.QuestionRequest
  /// @see SuspensionRequest.QuestionOption
  /// @see SuspensionReply.QuestionAnswer
  record Question(
      String id,
      String question,
      @Nullable List<QuestionOption> options,
      boolean multiple) {
  }

  /// A single selectable answer within a Question.
  ///
  /// @param id          unique within the question — used as the submitted answer reference
  /// @param title       short human-friendly label
  /// @param description extra detail shown to the user
  record QuestionOption(String id, String title, String description) {
  }

  /// A confirmation request for a decision that requires user review before the agent proceeds.
  ///
  /// @param content    the rendered summary the user sees
  /// @param adjustable whether the user may choose Adjust to suggest changes
  /// @see ToolContext#confirm(String)
  record ConfirmationRequest(String id,
      String sessionId,
      String userId,
      String runId,
      String content, boolean adjustable) implements SuspensionRequest {
  }
}
