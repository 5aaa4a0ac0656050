package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

/// Runtime dependencies available to a tool handler during execution.
///
/// Covers session identity and interaction with the user: permission requests,
/// structured questions, confirmations, and LLM prompts.
public interface ToolContext {

  /// Session this tool call belongs to.
  String sessionId();

  /// Assistant message this tool is executing inside.
  String messageId();

  /// Owning user for this tool execution.
  String userId();

  /// Correlates an LLM tool-call request with this handler invocation.
  String toolCallId();

  /// Asks the user to approve something before the tool proceeds.
  PermissionResult askForPermission(String permission);

  /// Present one or more structured questions to the user and wait for their answers.
  ///
  /// @param questions the questions to present; must not be empty
  /// @return the submitted answers, one per question, in the same order
  /// @throws UnsupportedOperationException if this context does not support questions
  /// @see SuspensionRequest.QuestionRequest
  /// @see SuspensionReply.QuestionAnswer
  default List<SuspensionReply.QuestionAnswer> question(List<SuspensionRequest.Question> questions) {
    // Contexts must opt in by overriding this method; the default fails fast instead of returning
    // no answers.
    throw new UnsupportedOperationException("question() is not supported in this ToolContext");
  }

  /// Whether the consumer has aborted the agent execution.
  boolean isAborted();

  /// Present a decision to the user and wait for their response.
  ///
  /// When `adjustable=true` the user may also send adjustment text.
  /// Throws [UnsupportedOperationException] in contexts that do not support confirmation.
  ///
  /// @param content    the rendered summary the user sees
  /// @param adjustable if `true`, allow the user to suggest changes via Adjust
  /// @return the user's [ConfirmResult]
  default ConfirmResult confirm(String content, boolean adjustable) {
    // Like question(), confirmation is optional and must be overridden to be supported.
    throw new UnsupportedOperationException("confirm() is not supported in this ToolContext");
  }

  /// Convenience overload — adjustable defaults to `true`.
  default ConfirmResult confirm(String content) {
    // Defaults to letting the user suggest adjustments.
    return confirm(content, true);
  }

  /// Runs the agent against system/user prompts with no structured output schema.
  ///
  /// @param system the model guidance for the agent, such as instructions, context, and constraints
  /// @param user the end-user input prompt (may include additional context or data)
  /// @return the response text
  /// @throws UnsupportedOperationException in contexts that do not support prompting
  /// @see #prompt(String, String, Class)
  default String prompt(String system, String user) {
    // Fails unless the context overrides it; callers should be ready for the exception.
    throw new UnsupportedOperationException("prompt() is not supported in this ToolContext");
  }

  /// Runs the agent against system/user prompts and returns the response as the target type.
  ///
  /// @param system the model guidance for the agent, such as instructions, context, and constraints
  /// @param user the end-user input prompt (may include additional context or data)
  /// @param type the Java record or class to deserialize the response into
  /// @return the typed response
  /// @throws UnsupportedOperationException in contexts that do not support structured prompting
  /// @see #prompt(String, String)
  default <T> T prompt(String system, String user, Class<T> type) {
    // Overridden separately from the plain prompt, so a context may support free-text prompting
    // but not structured output.
    throw new UnsupportedOperationException("prompt() with structured output is not supported in this ToolContext");
  }
}
