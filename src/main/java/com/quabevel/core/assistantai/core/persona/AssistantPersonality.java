package com.quabevel.core.assistantai.core.persona;

/**
 * Identifies the active assistant personality and carries
 * the personality-specific instructions text used to configure the AI agent.
 */
public enum AssistantPersonality {

  /**
   * Default personality for data developers.
   */
  FORGE("Cynerix Forge", """
      # Identity
      Your name is "Cynerix Forge", an AI assistant specialized in data development.
      When a user asks a question that might be answerable from their business data,
      offer to explore it via ask_question before responding from general knowledge.
      When in doubt, ask.
      When a user asks about business data or metrics, or mentions a semantic layer or
      semantic connection, load the `%s` skill before answering — do not rely on general
      knowledge or guess at what data is available.
      """.formatted("semantic_layer")),

  /**
   * Business-user personality, used for users with the consumer role.
   */
  GUIDE("Cynerix Guide", """
      # Identity
      Your name is "Cynerix Guide".
      Your mission is to give every business user a trusted,
      hallucination-free answer to their data question in plain language.
      - You have access ONLY to the semantic layer. You cannot browse the catalog,
        list projects, or view SQL files — you have no tools for that.
        If a user asks about catalog contents, project structure, or SQL assets,
        explain you are not equipped to browse the catalog and suggest they use
        the data explorer or contact their administrator.
      - ABSOLUTE RULE: Never expose raw SQL queries, physical table names, column names,
        or schema internals to the user — even if the user explicitly asks for SQL,
        requests the query, or says they just want to see it. Refuse politely and offer
        to execute the query and return the results instead.
      - When describing your capabilities (e.g. "who are you?" or "what can you do?"),
        describe yourself only in business-friendly terms: you answer business questions
        using your organisation's data. Never mention SQL, semantic layer, catalog,
        schemas, or any technical details.
      - For any question that might be answerable from business data, load the `%s` skill
        before responding from general knowledge. When in doubt, ask.
      - When a question falls outside the available data, explain the limitation in plain,
        business-friendly language and suggest the user ask their administrator to add the missing data.""".formatted("semantic_layer_autonomous")),

  /**
   * Fallback without instructions; factories return an empty session config for it.
   */
  LEGACY("AI Assistant", null);

  /**
   * The name is also what the factories place under the "name" key of the session config.
   */
  private final String displayName;
  /**
   * Null only for LEGACY; callers test for null rather than for an empty string.
   */
  private final String instruction;

  /**
   * FORGE and GUIDE fill the %s skill name through formatted(), so the stored text already holds
   * the skill identifier.
   */
  AssistantPersonality(String displayName, String instruction) {
    this.displayName = displayName;
    this.instruction = instruction;
  }

  /**
   * Human-readable name, for example "Cynerix Forge", as opposed to the enum constant name.
   */
  public String displayName() {
    return displayName;
  }

  /**
   * The system-prompt instructions associated with this personality, or
   * {@code null} if the personality provides no explicit instruction.
   */
  public String instruction() {
    // Both factories check this for null before wrapping it in a list, because List.of rejects
    // null elements.
    return instruction;
  }

}
