package com.quabevel.core.assistantai.core.prompts;

/**
 * Defines the different types of user intents that can be classified from prompts.
 */
public enum PromptIntent {
    /**
     * User wants to understand existing code
     */
    EXPLAIN_CODE,

    /**
     * User wants new code to be created
     */
    GENERATE_CODE,

    /**
     * User wants existing code to be corrected
     */
    FIX_CODE,

    /**
     * User wants code to be optimized for performance
     */
    OPTIMIZE_CODE,

    /**
     * User wants general help
     */
    GENERAL_HELP
}
