package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.model.ChatRequest;

/**
 * Middleware that can modify the prompt context, e.g. by adding or
 * modifying context blocks.
 */
public interface ContextMiddleware {

  /**
   * Applies {@link #modifyContext} and, if a next middleware is given, passes the
   * modified context on to it.
   */
  default Context process(ChatRequest request, Context context,
                          PromptExecutionContext executionContext, ContextMiddleware next) {
    // This always runs first, even when next is null.
    Context modifiedContext = modifyContext(request, context, executionContext);

    if (next != null) {
      // Passes null as next, so the chain goes at most two levels deep. Anything after next must
      // be chained by the caller.
      return next.process(request, modifiedContext, executionContext, null);
    }

    return modifiedContext;
  }

  /**
   * Override to modify context blocks with additional prompt logic. Can add
   * content blocks, modify existing ones, or perform any context operations.
   */
  default Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {
    return context;
  }

}
