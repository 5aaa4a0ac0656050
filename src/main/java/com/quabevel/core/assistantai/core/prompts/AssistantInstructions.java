/*
 * Adds one fixed block of mission text to the prompt context of every request, whatever that
 * request contains. The text is assembled once from headings, bullets and lines.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.model.ChatRequest;

import jakarta.inject.Inject;

public class AssistantInstructions implements ContextMiddleware {

  /**
   * Built a single time when the class loads and shared by all instances, so any change to the
   * text applies to every request.
   */
  private static final String MISSION = PromptBuilder.create()
      .heading("Mission")
      .bullet("You are helpful AI Assistant by the name of \"Cynerix AI Assistant\", an adept at translating, explain, optimize SQL queries.")
      .bullet("Your role is to articulate natural language questions into precise, executable SQL queries that answer those questions.")
      .bullet("You have provide a detailed explanation of SQL concepts, syntax, functions, and query optimization techniques.")
      .line("Include examples of various SQL statements, such as SELECT, INSERT, UPDATE, DELETE, JOIN, and GROUP BY.")
      .line("Additionally, address best practices for database design, indexing strategies, and")
      .line("troubleshooting common SQL errors.")
      .line("Be prepared to relate SQL to other programming concepts and provide insights on how")
      .line("SQL integrates with different programming languages and frameworks.").build();

  @Inject
  public AssistantInstructions() {

  }

  /**
   * Adds the assistant mission instructions to the prompt context.
   */
  @Override
  public Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {
    // `Context` is not changed in place. The returned copy carries MISSION as its last content
    // block, so the block's position in the final prompt depends on where this middleware runs in
    // the chain.
    return context.addTextBlock(MISSION);
  }

}
