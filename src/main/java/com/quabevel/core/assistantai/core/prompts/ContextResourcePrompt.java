/*
 * Adds the request's attached resources to the prompt context as one text section, with each
 * resource in a code block tagged with its type and URI. Requests without resources leave the
 * context unchanged.
 */
package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;

import jakarta.inject.Singleton;

import java.util.Collection;

@Singleton
public class ContextResourcePrompt implements ContextMiddleware {

  @Override
  public Context modifyContext(ChatRequest request, Context context, PromptExecutionContext executionContext) {
    var resources = request.contextResources();

    if (resources == null || resources.isEmpty()) {
      return context;
    }

    var resourcePrompt = buildContextResourcePrompt(resources, request.hasRelevantCatalogItems());
    return context.addTextBlock(resourcePrompt);
  }

  private static String buildContextResourcePrompt(Collection<ContextResourceData> resources, boolean hasRelevantCatalogItems) {
    var builder = PromptBuilder.create().heading("Context Resources");

    // The flag is read from the request, not from the context's catalog blocks. Only when it is
    // set does the section say to prefer these resources over conflicting catalog items.
    if (hasRelevantCatalogItems) {
      builder.line("This is the start of resources block.")
          .hint(PromptBuilder.Importance.IMPORTANT,
              "If you encounter conflict between the resources and catalog items provided earlier, mention the conflict in the result response, but prefer the data from these resources.")
          .blank();
    }

    builder.line("Use the following resources to help answer the question at the end:").blank();
    for (ContextResourceData resource : resources) {
      // The code-block info string holds the type and then the URI attribute. For example, type
      // `sql` with URI `a/b` gives the tag `sql uri="a/b"`.
      builder.code(resource.content(), resource.type() + " uri=\"" + resource.uri() + "\"").blank();
    }

    return builder.build();
  }
}
