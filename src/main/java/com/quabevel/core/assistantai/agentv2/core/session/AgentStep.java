/*
 * Runs one model turn of an agent loop. It streams the model's reply, keeping text and thinking
 * deltas in buffers and queuing requested tool calls, then waits for the stream to end and runs
 * the queued tools in order. The streaming callbacks and execute share state through the buffers,
 * the pending list and one CompletableFuture, which the first terminal callback completes; execute
 * blocks on that future for up to 30 minutes. The returned signal becomes a compaction signal when
 * token usage overflows the context window. The assistant message is built from the buffers and
 * the tool parts, and each part is also published as an event.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.CompactionConfig;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelCall;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.LoopSignal;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.PromptLifecycleHandler;
import com.quabevel.core.assistantai.agentv2.api.SessionEvent;
import com.quabevel.core.assistantai.agentv2.api.StreamingController;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;
import com.quabevel.core.assistantai.agentv2.core.Messages;
import com.quabevel.core.assistantai.agentv2.core.permission.AgentPermissionContext;
import com.quabevel.core.assistantai.agentv2.core.permission.PermissionGate;
import com.quabevel.core.assistantai.agentv2.core.skill.SkillToolResult;
import com.quabevel.core.assistantai.agentv2.core.tool.AgentToolset;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.validation.ValidationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentStep implements StreamingController {

	/**
	 * Upper bound on how long resolveOutcome waits for a terminal callback; when it runs out, the
	 * future is cancelled and the step fails.
	 */
	private static final int STEP_TIMEOUT_MINUTES = 30;
	private static final Logger LOG = LoggerFactory.getLogger(AgentStep.class);

	private final IdGenerator idGenerator;
	private final StepScope scope;
	private final AgentToolset agentToolset;
	private final EventPublisher eventPublisher;
	private final BooleanSupplier abortSignal;
	private final PromptLifecycleHandler handler;
	private final CompactionConfig sessionCompactionConfig;
	/**
	 * Taken once from beginIteration in the constructor, so every tool call of this step is
	 * checked against the same gate.
	 */
	private final PermissionGate iterationGate;
	private final AgentPermissionContext iterationGateContext;
	private final LanguageModelFactory languageModelFactory;

	/**
	 * Fixed when the step is built and used as the assistant message's creation time on both the
	 * normal and the aborted path.
	 */
	private final long createdAt = System.currentTimeMillis();

	private final StringBuilder textBuffer = new StringBuilder();
	private final StringBuilder thinkingBuffer = new StringBuilder();
	private final List<PendingToolCall> pendingToolCalls = new ArrayList<>();
	/**
	 * Completed by the first of onFinished, onContextOverflow, onError, tryAbort or a failing
	 * handler or publish call. Later complete calls do nothing, and the delta and tool callbacks
	 * check isDone so they drop anything that arrives afterwards.
	 */
	private final CompletableFuture<ExecutionOutcome> completion = new CompletableFuture<>();

	public AgentStep(
			final IdGenerator idGenerator,
			final StepScope scope,
			final AgentToolset agentToolset,
			final EventPublisher eventPublisher,
			final PromptLifecycleHandler handler,
			final CompactionConfig sessionCompactionConfig,
			final LanguageModelFactory languageModelFactory,
			final BooleanSupplier abortSignal) {
		this.idGenerator = idGenerator;
		this.scope = scope;
		this.agentToolset = agentToolset;
		this.eventPublisher = eventPublisher;
		this.abortSignal = abortSignal;
		this.handler = handler;
		this.sessionCompactionConfig = sessionCompactionConfig;
		// Constructing a step already begins a toolset iteration, even if execute is never called.
		this.iterationGate = agentToolset.beginIteration();
		iterationGateContext = new AgentPermissionContext(scope.sessionId(), scope.userId(), scope.runId(),
				agentToolset.suspensionGate());
		this.languageModelFactory = languageModelFactory;
	}

	@Override
	public boolean isAborted() {
		return abortSignal.getAsBoolean();
	}

	@Override
	public void onTextDelta(final String delta) {
		// Empty text deltas are skipped, so they neither notify the handler nor publish an event.
		if (completion.isDone() || delta.isEmpty()) {
			return;
		}
		// Once the abort signal is seen, tryAbort completes the future with an aborted outcome and
		// the rest of the stream is ignored.
		if (tryAbort()) {
			return;
		}
		textBuffer.append(delta);
		try {
			handler.onModelResponding();
			// The part id is messageId plus "-text", so all text deltas of a step target one part;
			// messageId "m1" gives "m1-text".
			eventPublisher.publish(new SessionEvent.MessagePartDeltaEvent(scope.sessionId(), scope.userId(),
					scope.messageId(), scope.messageId() + "-text", "text", delta));
		} catch (final Exception e) {
			// A failing handler or publisher ends the step: resolveOutcome then receives an
			// ExecutionException carrying this cause.
			completion.completeExceptionally(e);
		}
	}

	@Override
	public void onThinkingDelta(final String delta) {
		if (completion.isDone()) {
			return;
		}
		if (tryAbort()) {
			return;
		}
		thinkingBuffer.append(delta);
		try {
			handler.onModelThinking();
			eventPublisher.publish(new SessionEvent.MessagePartDeltaEvent(scope.sessionId(), scope.userId(),
					scope.messageId(), scope.messageId() + "-thinking", "thinking", delta));
		} catch (final Exception e) {
			completion.completeExceptionally(e);
		}
	}

	@Override
	public void onToolCallRequested(final String id, final String name, final Map<String, Object> input) {
		if (completion.isDone()) {
			return;
		}
		if (tryAbort()) {
			return;
		}
		try {
			handler.onToolCallRequest();
		} catch (final Exception e) {
			// The call is still queued after a handler failure, but execute then fails in
			// resolveOutcome before any tool runs.
			completion.completeExceptionally(e);
		}
		// A null id is replaced by a generated one, so the call's parts and events always carry an
		// id.
		pendingToolCalls.add(new PendingToolCall(Objects.requireNonNullElseGet(id, idGenerator::generate), name, input));
	}

	@Override
	public void onFinished(final LoopSignal signal, final long inputTokens, final long outputTokens,
			final long cacheReadTokens, final long cacheWriteTokens, final double cost) {
		// An abort takes precedence over the reported signal, and usage is recorded as zero.
		if (isAborted()) {
			completion.complete(new ExecutionOutcome(true, LoopSignal.STOP, 0L, 0L, 0L, 0L, 0.0));
			return;
		}
		completion.complete(new ExecutionOutcome(false, signal, inputTokens, outputTokens, cacheReadTokens,
				cacheWriteTokens, cost));
	}

	@Override
	public void onContextOverflow() {
		// Zero usage with a compact-overflow signal; execute passes Compact signals through
		// unchanged.
		completion.complete(new ExecutionOutcome(false, LoopSignal.compactOverflow(), 0L, 0L, 0L, 0L, 0.0));
	}

	@Override
	public void onError(final Throwable error) {
		LOG.error("Streaming model error: sessionId={} runId={} messageId={}",
				scope.sessionId(), scope.runId(), scope.messageId(), error);
		completion.completeExceptionally(error);
	}

	@Override
	public void onRetrying(final int attempt, final Throwable cause) {
		LOG.warn("LLM call failed, retrying: sessionId={} runId={} messageId={} attempt={}",
				scope.sessionId(), scope.runId(), scope.messageId(), attempt, cause);
		// A retry is only logged and published as RETRY status; completion is left alone, so the
		// step keeps waiting.
		eventPublisher.publish(new SessionEvent.SessionStatusEvent(scope.sessionId(), scope.userId(),
				SessionEvent.StatusType.RETRY));
	}

	/**
	 * Call once per instance, because the buffers, the pending list and the future are never
	 * reset. chatStreaming drives this object's callbacks, and resolveOutcome waits on completion
	 * whether chatStreaming returns before or after the stream ends.
	 */
	public StepResult execute(
			final AgentConfig agentConfig,
			final List<Message> messages) {
		eventPublisher.publish(
				new SessionEvent.StepStartedEvent(scope.sessionId(), scope.userId(), scope.messageId()));
		LOG.debug("Step started: sessionId={} runId={} messageId={} toolCount={}",
				scope.sessionId(), scope.runId(), scope.messageId(), agentToolset.definitions().size());

		ExecutionOutcome outcome = null;
		// Starts as STOP so that StepFinishedEvent in the finally block has a signal even when
		// model creation or outcome resolution throws.
		LoopSignal effectiveSignal = LoopSignal.STOP;

		try {
			SessionHistory history = new SessionHistory(scope.sessionId(), messages);

			handler.onHistoryLoaded();
			LanguageModelCall model = languageModelFactory
					.create(agentConfig, history.forModelMessages(), agentToolset.definitions());

			handler.onModelCallStart();
			model.chatStreaming(this);
			outcome = resolveOutcome();
			handler.onModelCallFinished();

			// A Compact signal passes through unchanged. Any other signal becomes compactOverflow
			// when isOverflow judges the reported usage too large for the model's window given
			// maxTokens; otherwise the model's own signal is kept.
			LoopSignal signal = switch (outcome.signal()) {
				case LoopSignal.Compact c -> c;
				default -> sessionCompactionConfig.isOverflow(
						model.contextWindowTokens(),
						outcome.inputTokens(),
						outcome.outputTokens(),
						outcome.cacheReadTokens(),
						outcome.cacheWriteTokens(),
						agentConfig.maxTokens())
								? LoopSignal.compactOverflow()
				    			: outcome.signal();
			};

			effectiveSignal = signal;
			LOG.debug("Step outcome: sessionId={} runId={} messageId={} signal={} inputTokens={} outputTokens={} cacheRead={} cacheWrite={} cost={}",
					scope.sessionId(), scope.runId(), scope.messageId(), effectiveSignal,
					outcome.inputTokens(), outcome.outputTokens(), outcome.cacheReadTokens(),
					outcome.cacheWriteTokens(), outcome.cost());

			// process uses outcome.signal(), so the stored message keeps the model's signal while
			// StepResult carries the possibly compacted one.
			Message.Assistant finalMessage = process(agentConfig, outcome);
			return new StepResult(finalMessage, effectiveSignal);

		} finally {
			// Runs on every exit, including exceptions, so each StepStartedEvent is paired with a
			// StepFinishedEvent; without an outcome, usage and cost are reported as zero.
			long inputTokens = (outcome != null) ? outcome.inputTokens() : 0L;
			long outputTokens = (outcome != null) ? outcome.outputTokens() : 0L;
			double cost = (outcome != null) ? outcome.cost() : 0.0d;
			eventPublisher.publish(new SessionEvent.StepFinishedEvent(scope.sessionId(), scope.userId(),
					scope.messageId(), effectiveSignal, inputTokens, outputTokens, cost));
		}
	}

	private Message.Assistant process(final AgentConfig agentConfig, final ExecutionOutcome outcome) {
		// On an abort no queued tool is run, whatever the model requested.
		if (outcome.aborted()) {
			return assembleAbortedMessage();
		}

		return assembleMessage(agentConfig, outcome);
	}

	private Message.Assistant assembleAbortedMessage() {
		List<Part> parts = new ArrayList<>();
		createAndPublishTextPart()
				.ifPresent(parts::add);

		// Each queued call becomes an error part reading "Tool execution aborted." and is
		// published, so listeners see it closed.
		pendingToolCalls.stream()
				.map(this::createAndPublishToolExecutionInterruption)
				.forEach(parts::add);

		// Reasoning is null when no thinking deltas arrived.
		Message.Reasoning reasoning = thinkingBuffer.isEmpty() ? null
				: new Message.Reasoning(thinkingBuffer.toString());

		return new Message.Assistant(
				scope.messageId(),
				scope.sessionId(),
				reasoning,
				parts,
				LoopSignal.STOP,
				Message.Metadata.empty(),
				new Message.Interrupted.Aborted("Response was interrupted by user."),
				createdAt);
	}

	/**
	 * A timeout cancels the future and fails the step. An interrupt restores the thread's flag
	 * before throwing. A QuabevelRuntimeException cause is rethrown as it is, and any other cause
	 * is wrapped in a processing-failed error.
	 */
	private ExecutionOutcome resolveOutcome() {
		try {
			return completion.get(STEP_TIMEOUT_MINUTES, TimeUnit.MINUTES);
		} catch (final TimeoutException e) {
			// Cancelling completes the future, so any callbacks arriving late become no-ops.
			completion.cancel(true);
			LOG.error("Step timed out: sessionId={} runId={} messageId={}",
					scope.sessionId(), scope.runId(), scope.messageId());
			throw new QuabevelRuntimeException(Messages.sessionProcessingFailed(scope.sessionId()), e);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new QuabevelRuntimeException(Messages.sessionInterrupted(scope.sessionId()), e);
		} catch (final ExecutionException e) {
			LOG.error("Step execution failed: sessionId={} runId={} messageId={}",
					scope.sessionId(), scope.runId(), scope.messageId(), e);
			if (e.getCause() instanceof final QuabevelRuntimeException are) {
				throw are;
			}
			throw new QuabevelRuntimeException(Messages.sessionProcessingFailed(scope.sessionId()), e.getCause());
		}
	}

	private Message.Assistant assembleMessage(
			final AgentConfig agentConfig,
			final ExecutionOutcome outcome) {
		List<Part> parts = new ArrayList<>();
		createAndPublishTextPart().ifPresent(parts::add);

		Message.Interrupted interrupted = null;
		// Tools run one after another in request order. After the first denial, every later call
		// is skipped and given an aborted error part. For calls A, B and C with B denied, A runs,
		// B is denied and C is aborted.
		for (var pending: pendingToolCalls) {
			if (interrupted != null) {
				var interruptedPart = createAndPublishToolExecutionInterruption(pending);
				parts.add(interruptedPart);
				continue;
			}

			var result = executeToolCall(agentConfig, pending);
			parts.add(result);
			// Only a DENIED part stops the remaining calls; ERROR parts do not.
			if (result.state() == ToolPartState.DENIED) {
				interrupted = new Message.Interrupted.PermissionDenied("Tool execution was denied.");
			}
		}

		Message.Reasoning reasoning = thinkingBuffer.isEmpty() ? null
				: new Message.Reasoning(thinkingBuffer.toString());
		Message.Metadata metadata = new Message.Metadata(
				outcome.inputTokens(),
				outcome.outputTokens(),
				outcome.cacheReadTokens(),
				outcome.cacheWriteTokens(),
				outcome.cost());

		return new Message.Assistant(
				scope.messageId(), scope.sessionId(),
				reasoning,
				Collections.unmodifiableList(parts),
				outcome.signal(),
				metadata,
				interrupted,
				createdAt);
	}

	/**
	 * Builds the error part for a call that was never run and publishes it as a part update.
	 */
	private Part.ToolPart createAndPublishToolExecutionInterruption(final PendingToolCall pending) {
		var abortedPart = Part.ToolPart.error(pending.id(), pending.name(), pending.input(),
				"Tool execution aborted.");
		eventPublisher.publish(new SessionEvent.MessagePartUpdatedEvent(scope.sessionId(), scope.userId(),
				scope.messageId(), abortedPart));
		return abortedPart;
	}

	private Optional<Part.TextPart> createAndPublishTextPart() {
		if (!textBuffer.isEmpty()) {
			var textPart = new Part.TextPart(textBuffer.toString());
			eventPublisher.publish(new SessionEvent.MessagePartUpdatedEvent(
					scope.sessionId(), scope.userId(), scope.messageId(), textPart));
			return Optional.of(textPart);
		}

		return Optional.empty();
	}

	/**
	 * Publishes a running part, checks the iteration gate, runs the tool, unwraps skill results,
	 * and maps the result to a completed, denied or error part, publishing finish and update
	 * events.
	 */
	private Part.ToolPart executeToolCall(final AgentConfig agentConfig, final PendingToolCall pending) {
		// Emit 'running' before execution so listeners see the call in progress
		Part.ToolPart runningPart = Part.ToolPart.running(pending.id(), pending.name(), pending.input());
		eventPublisher.publish(new SessionEvent.MessagePartUpdatedEvent(
				scope.sessionId(), scope.userId(), scope.messageId(), runningPart));

		// Iteration-scoped permission gate
		String permissionKey = agentToolset.definitions().stream()
				.flatMap(d -> d.permissionKey(pending.name(), pending.input()).stream())
				.findAny().orElse("*");
		// The key comes from whichever definition returns one for this call's name and input
		// (findAny), with "*" when none does.
		PermissionResult permission = iterationGate.check(pending.name(), permissionKey, pending.input(),
				iterationGateContext);
		// Only DENY short-circuits. A denied call gets no ToolStarted or ToolFinished event, and
		// assembleMessage then aborts the calls after it.
		if (permission == PermissionResult.DENY) {
			LOG.debug("Tool denied at iteration gate: sessionId={} runId={} messageId={} toolCallId={} tool={}",
					scope.sessionId(), scope.runId(), scope.messageId(), pending.id(), pending.name());
			Part.ToolPart denied = Part.ToolPart.denied(pending.id(), pending.name(), pending.input());
			eventPublisher.publish(new SessionEvent.MessagePartUpdatedEvent(
					scope.sessionId(), scope.userId(), scope.messageId(), denied));
			return denied;
		}

		ToolCallScope ctx = new ToolCallScope(scope, pending.id(), pending.name(),
				agentToolset.suspensionGate(), abortSignal, languageModelFactory, agentConfig);
		// Uses the brief description of the definition with a matching name, or the tool's name
		// when none matches.
		String briefDescription = agentToolset.definitions().stream()
				.filter(d -> d.name().equals(pending.name()))
				.map(d -> d.description(ToolDefinition.DescriptionDetail.BRIEF))
				.findFirst()
				.orElse(pending.name());
		eventPublisher.publish(new SessionEvent.ToolStartedEvent(
				scope.sessionId(), scope.userId(), scope.runId(), pending.id(), pending.name(), briefDescription));

		ToolResult result;
		try {
			handler.onToolCallStarted(pending.name());
			handler.onToolExecute();
			// An unknown tool name yields ToolResult.error instead of throwing, so it goes through
			// the error branch below.
			result = agentToolset
					.findTool(pending.name())
					.map(executable -> executable.execute(pending.input(), ctx))
					.orElseGet(() -> ToolResult.error(Messages.noToolImplementation(pending.name())));

			// A skill result activates its executables on the toolset and is reduced to its plain
			// text output.
			if (result instanceof final SkillToolResult str) {
				agentToolset.activate(str.executables());
				result = ToolResult.output(str.text());
			}
		} catch (final QuabevelAbortedException e) {
			publishErrorPart(pending, "Tool execution aborted.");
			throw e;
		} catch (final QuabevelRuntimeException | ValidationException e) {
			LOG.error("Tool execution failed: sessionId={} runId={} messageId={} toolCallId={} tool={}",
					scope.sessionId(), scope.runId(), scope.messageId(), pending.id(), pending.name(), e);
			handler.onToolCallFailed(e.getClass().getSimpleName(), pending.name());
			return publishErrorPart(pending, e.getMessage());
		} catch (final Exception e) {
			LOG.error("Tool execution failed unexpectedly: sessionId={} runId={} messageId={} toolCallId={} tool={}",
					scope.sessionId(), scope.runId(), scope.messageId(), pending.id(), pending.name(), e);
			handler.onToolCallFailed(e.getClass().getSimpleName(), pending.name());
			// Unexpected failures store a fixed message from Messages instead of the exception's
			// text.
			return publishErrorPart(pending, Messages.toolExecutionUnexpectedError());
		}

		// A tool-reported error is handled like a thrown failure, but the handler receives the
		// name "ToolError".
		if (result instanceof ToolResult.Error(String message)) {
				LOG.warn("Tool returned error: sessionId={} runId={} messageId={} toolCallId={} tool={} message={}",
						scope.sessionId(), scope.runId(), scope.messageId(), pending.id(), pending.name(), message);
				handler.onToolCallFailed("ToolError", pending.name());
				return publishErrorPart(pending, message);
		}

		// The finish event carries the output text, or the literal "denied" for a Denied result; a
		// Denied result gives a DENIED part, which stops the later calls.
		String response = (result instanceof ToolResult.Output(String text)) ? text : "denied";
		Part.ToolPart part = switch (result) {
			case ToolResult.Output o -> Part.ToolPart.completed(pending.id(), pending.name(), pending.input(),
					o.text());
			case ToolResult.Denied ignored -> Part.ToolPart.denied(pending.id(), pending.name(), pending.input());
			// Any other ToolResult type throws IllegalStateException, which propagates out of
			// execute.
			default -> throw new IllegalStateException("Unresolved ToolResult type: " + result.getClass().getSimpleName());
		};

		eventPublisher.publish(new SessionEvent.ToolFinishedEvent(
				scope.sessionId(), scope.userId(), scope.runId(), pending.id(), pending.name(), response,
				part.state()));
		eventPublisher.publish(new SessionEvent.MessagePartUpdatedEvent(
				scope.sessionId(), scope.userId(), scope.messageId(),  part));

		return part;
	}

	// -------------------------------------------------------------------------
	// Step result
	// -------------------------------------------------------------------------

	public record StepResult(
			Message.Assistant finalMessage,
			LoopSignal signal) {
		public boolean isAborted() {
			return finalMessage.isAborted();
		}

		public boolean isBlocked() {
			return finalMessage.isBlocked();
		}

		/**
		 * True for any Compact signal, whereas isCompactOverflow is true only for a Compact signal
		 * whose overflow flag is set.
		 */
		public boolean isCompacted() {
			return signal instanceof LoopSignal.Compact;
		}

		public boolean isCompactOverflow() {
			return signal instanceof LoopSignal.Compact c && c.overflow();
		}

		/**
		 * Only a Stop signal counts as finished; for example, a compaction signal does not.
		 */
		public boolean isFinished() {
			return signal instanceof LoopSignal.Stop;
		}
	}

	/**
	 * Publishes the ERROR finish event before the part update, the same order as the success path.
	 */
	private Part.ToolPart publishErrorPart(
			final PendingToolCall pending,
			final String message) {
		eventPublisher.publish(new SessionEvent.ToolFinishedEvent(
				scope.sessionId(), scope.userId(), scope.runId(), pending.id(), pending.name(),
				message, ToolPartState.ERROR));
		Part.ToolPart part = Part.ToolPart.error(pending.id(), pending.name(), pending.input(), message);
		eventPublisher.publish(new SessionEvent.MessagePartUpdatedEvent(
				scope.sessionId(), scope.userId(), scope.messageId(), part));
		return part;
	}

	/**
	 * Completing an already finished future does nothing, so this returns true whenever the abort
	 * signal is set.
	 */
	private boolean tryAbort() {
		if (!isAborted()) {
			return false;
		}
		completion.complete(new ExecutionOutcome(true, LoopSignal.STOP, 0L, 0L, 0L, 0L, 0.0));
		return true;
	}

	/**
	 * Usage and signal from the terminal callback; aborted outcomes carry STOP and zero usage.
	 */
	private record ExecutionOutcome(
			boolean aborted,
			LoopSignal signal,
			long inputTokens,
			long outputTokens,
			long cacheReadTokens,
			long cacheWriteTokens,
			double cost) {
	}

	/**
	 * The id is never null here, because onToolCallRequested substitutes a generated one.
	 */
	private record PendingToolCall(String id, String name, Map<String, Object> input) {
	}
}
