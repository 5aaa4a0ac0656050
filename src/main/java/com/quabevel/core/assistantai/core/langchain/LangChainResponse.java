/*
 * Holds a model reply's text, its reasoning text and the tools it executed.
 */
package com.quabevel.core.assistantai.core.langchain;

import dev.langchain4j.service.tool.ToolExecution;

import java.util.List;

public record LangChainResponse(String content, String thinking, List<ToolExecution> toolExecutions) {
}
