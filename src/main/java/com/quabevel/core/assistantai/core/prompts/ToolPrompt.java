package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.tool.Tool;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;

import jakarta.inject.Inject;

import java.util.List;

/**
 * Middleware for adding tool information and instructions to the prompt context.
 *
 * <p>This middleware provides the LLM with comprehensive information about available tools,
 * their capabilities, and guidelines for optimal usage.
 */
public class ToolPrompt implements ContextMiddleware {
    private final ToolManager toolManager;

    /**
     * Constructs the tool prompt middleware with a tool manager.
     *
     * @param toolManager the tool manager to get available tools from
     */
    @Inject
    public ToolPrompt(ToolManager toolManager) {
        this.toolManager = toolManager;
    }

    @Override
    public Context modifyContext(ChatRequest chatRequest, Context currentContext, PromptExecutionContext executionContext) {
        var tools = toolManager.tools();
        // An empty tool list adds no block at all, so the prompt never advertises tool syntax when
        // nothing can be invoked.
        if (tools.isEmpty()) {
            return currentContext;
        }

        // Build comprehensive tool guidance
        String toolGuidance = buildToolGuidance(tools, chatRequest);

        // The guidance goes in as one text block appended after whatever earlier middleware
        // already placed in the context.
        return currentContext.addTextBlock(toolGuidance);
    }

    /**
     * Builds comprehensive guidance about tool usage.
     *
     * @param tools the available tools
     * @param chatRequest the current chat request
     * @return the formatted tool guidance
     */
    private String buildToolGuidance(List<Tool> tools, ChatRequest chatRequest) {
        // The usage bullets for fetch, web, siteSearch and searchInDocumentation are fixed text
        // and appear even when the manager does not supply those tools.
        return PromptBuilder.create()
            .heading("Agentic Tool Execution")
            .line("You are provided with tools that give you crucial capabilities that you can use by need.")
            .blank()

            // List available tools
            .subheading("Available Tools")
            .section(builder -> addToolList(builder, tools))

            // Tool invocation syntax
            .subheading("Tool Invocation Syntax")
            .line("To invoke a tool, use the following syntax:")
            .code("/[toolname] [argument1:value1] [argument2:value2]")
            .blank()

            // Important rules and guidelines
            .subheading("Important Guidelines")
            .hint(PromptBuilder.Importance.CRITICAL, "DO NOT call a tool again if it was already called using the `/[toolname]` notation.")
            .hint(PromptBuilder.Importance.IMPORTANT, "MUST use the tool if asked to call it in natural language.")
            .hint(PromptBuilder.Importance.IMPORTANT, "MUST look at the previous user message if asked to continue conversation.")
            .bullet("Only use tools when the information is not available in the current context.")
            .bullet("Tools are designed to extend your capabilities - use them when they provide value.")
            .blank()

            // Show execution history if available
            .when(chatRequest.toolExecutionCount() > 0,
                builder -> builder
                    .subheading("Tool Execution History")
                    .line("Previous tool calls have been executed. Review their results before making additional calls.")
            )

            // Common tool usage patterns
            .subheading("When to Use Tools")
            .bullet("**fetch**: When you need to retrieve content from a specific URL")
            .bullet("**web**: When you need to search the internet for current information")
            .bullet("**siteSearch**: When you need to find information from a specific website")
            .bullet("**searchInDocumentation**: When you need platform-specific documentation")
            .blank()

            .subheading("When NOT to Use Tools")
            .bullet("Information is already available in the current context")
            .bullet("You have sufficient knowledge to answer the question")
            .bullet("The same tool was already called with similar parameters")
            .bullet("The user explicitly asks not to use external resources")

            .build();
    }

    /**
     * Adds the tool list to the prompt.
     *
     * @param builder the prompt builder
     * @param tools the available tools
     */
    private void addToolList(PromptBuilder builder, List<Tool> tools) {
        // Tools are listed in the order the manager returns them.
        for (Tool tool : tools) {
            // Add tool name and description
            builder.bullet("**%s**: %s", tool.name(), tool.description());

            // Add parameter information if present
            if (tool.parameters() != null && !tool.parameters().isEmpty()) {
                // Parameters are nested in a section so their indented lines stay grouped under
                // the tool bullet; a null or empty parameter list adds nothing.
                builder.section(paramsBuilder -> {
                    paramsBuilder.line("  Parameters:");
                    for (Tool.Parameter<?> parameter : tool.parameters()) {
                        // Only the name and the required flag are shown; parameter types and
                        // descriptions never reach the prompt.
                        String required = parameter.required() ? " (required)" : " (optional)";
                        paramsBuilder.line("    - `%s`%s", parameter.name(), required);
                    }
                });
            }
        }
    }
}
