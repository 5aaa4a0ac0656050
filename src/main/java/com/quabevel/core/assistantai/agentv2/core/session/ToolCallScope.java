/*
 * Serves as the ToolContext for one tool call. Session, user, message and run ids come from the
 * enclosing StepScope. Permission, question and confirmation calls are forwarded to SuspensionGate
 * together with those ids. The two prompt methods run a one-off language model call, built from
 * the agent's model spec and token limit, and pass the abort signal into it.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.ConfirmResult;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.core.permission.SuspensionGate;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ToolCallScope implements ToolContext {

    private static final Logger log = LoggerFactory.getLogger(ToolCallScope.class);
    private final StepScope step;
    private final String toolCallId;
    private final String toolName;
    private final SuspensionGate suspensionGate;
    /**
     * The abort signal is read by isAborted and is also handed to chatSync, so both inner prompts
     * see the same signal.
     */
    private final BooleanSupplier abortSignal;
    private final LanguageModelFactory modelFactory;
    private final AgentConfig agentConfig;

    ToolCallScope(StepScope step, String toolCallId, String toolName,
                  SuspensionGate suspensionGate, BooleanSupplier abortSignal,
                  LanguageModelFactory modelFactory, AgentConfig agentConfig) {
        this.step = step;
        this.toolCallId = toolCallId;
        this.toolName = toolName;
        this.suspensionGate = suspensionGate;
        this.abortSignal = abortSignal;
        this.modelFactory = modelFactory;
        this.agentConfig = agentConfig;
    }

    @Override public String sessionId() { return step.sessionId(); }
    @Override public String userId()    { return step.userId(); }
    @Override public String messageId() { return step.messageId(); }
    @Override public String toolCallId() { return toolCallId; }
    String runId()    { return step.runId(); }
    String toolName() { return toolName; }

    @Override
    public boolean isAborted() {
        return abortSignal.getAsBoolean();
    }

    @Override
    public PermissionResult askForPermission(String permission) {
        // Only the permission call passes the tool name on to the gate. Questions and
        // confirmations are sent without it.
        return suspensionGate.askForPermission(step.sessionId(), step.userId(), step.runId(), toolName, permission);
    }

    @Override
    public List<SuspensionReply.QuestionAnswer> question(List<SuspensionRequest.Question> questions) {
        return suspensionGate.question(step.sessionId(), step.userId(), step.runId(), questions);
    }

    @Override
    public ConfirmResult confirm(String content, boolean adjustable) {
        return suspensionGate.confirm(step.sessionId(), step.userId(), step.runId(), content, adjustable);
    }

    @Override
    public String prompt(String system, String user) {
        // A missing result and a blank one (for example "  ") both reach orElseThrow. The error is
        // logged with the call's ids and model before the exception is thrown.
        return createInnerModel(system, user)
                .chatSync(abortSignal)
                .map(LanguageModelCall.ChatSyncResult::content)
                .filter(Predicate.not(String::isBlank))
                .orElseThrow(() -> {
                    log.error("Inner prompt returned empty response [sessionId={}, userId={}, runId={}, toolName={}, toolCallId={}, model={}]",
                            step.sessionId(), step.userId(), step.runId(), toolName, toolCallId, agentConfig.modelSpec());
                    return new QuabevelRuntimeException(
                            "AI model '%s' returned an empty response".formatted(agentConfig.modelSpec()));
                });
    }

    @Override
    public <T> T prompt(String system, String user, Class<T> type) {
        // Unlike the text variant, this one has no blank check. Only an empty Optional from
        // chatSync leads to the exception.
        return createInnerModel(system, user)
                .chatSync(type, abortSignal)
                .orElseThrow(() -> {
                    log.error("Inner prompt returned no structured response [type={}, sessionId={}, userId={}, runId={}, toolName={}, toolCallId={}, model={}]",
                            type.getSimpleName(), step.sessionId(), step.userId(), step.runId(), toolName, toolCallId, agentConfig.modelSpec());
                    return new QuabevelRuntimeException(
                            "AI model '%s' returned no structured output".formatted(agentConfig.modelSpec()));
                });
    }

    private LanguageModelCall createInnerModel(String system, String user) {
        // The inner config has only the given system prompt and reuses the agent's modelSpec and
        // maxTokens. Every other argument is a fixed literal.
        var innerConfig = new AgentConfig("inner",
                List.of(system),
                agentConfig.modelSpec(),
                agentConfig.maxTokens(),
                1,
                List.of(),
                false);
        // The message id is derived from the tool call id, so toolCallId "c7" gives "p-c7".
        // Repeated prompts within one tool call reuse that id.
        var request     = new Message.User("p-%s".formatted(toolCallId), step.sessionId(), user);
        // The model sees a single user message as its whole history, and an empty list is passed
        // as the third argument.
        return modelFactory.create(innerConfig, List.of(request), List.of());
    }
}
