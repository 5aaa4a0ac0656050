/*
 * Passes every PromptLifecycleHandler callback unchanged to one wrapped delegate, with its
 * arguments. The constructor is protected, so instances come from subclasses or this package,
 * which can override only the callbacks they change and inherit plain forwarding for the rest.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.PromptLifecycleHandler;

import java.util.List;

public class DelegatingSessionPromptLifecircleHandler implements PromptLifecycleHandler {

	private final PromptLifecycleHandler delegate;

	/**
	 * The delegate is not checked, so a null delegate fails only when a callback is first invoked.
	 */
	protected DelegatingSessionPromptLifecircleHandler(final PromptLifecycleHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onLoopStarted(
			String sessionId,
			String runId,
			String userId,
			List<Message> history) throws InterruptedException {
		// An InterruptedException from the delegate passes through unchanged to the caller.
		delegate.onLoopStarted(sessionId, runId, userId, history);
	}

	@Override
	public void onLoopAborted() {
		delegate.onLoopAborted();
	}

	@Override
	public void onCompacted() {
		delegate.onCompacted();
	}

	@Override
	public void onModelResponding() {
		delegate.onModelResponding();
	}

	@Override
	public void onHistoryLoaded() {
		delegate.onHistoryLoaded();
	}

	@Override
	public void onModelThinking() {
		delegate.onModelThinking();
	}

	@Override
	public void onToolCallStarted(String toolName) {
		delegate.onToolCallStarted(toolName);
	}

	@Override
	public void onToolCallFailed(String errorName, String toolName) {
		delegate.onToolCallFailed(errorName, toolName);
	}

	@Override
	public void onToolExecute() {
		delegate.onToolExecute();
	}

	@Override
	public void onToolCallRequest() {
		delegate.onToolCallRequest();
	}

	@Override
	public void onLoopIterationFinished() {
		delegate.onLoopIterationFinished();
	}

	@Override
	public void onLoopIterationStarted() {
		delegate.onLoopIterationStarted();
	}

	@Override
	public void onLoopFinished() {
		delegate.onLoopFinished();
	}

	@Override
	public void onModelCallStart() {
		delegate.onModelCallStart();
	}

	@Override
	public void onModelCallFinished() {
		delegate.onModelCallFinished();
	}

	@Override
	public void onPromptCompleted(
			String sessionId,
			String runId,
			String userId,
			List<Message> history) {
		// The history list is passed on as received, with no copy made here.
		delegate.onPromptCompleted(sessionId, runId, userId, history);
	}
}
