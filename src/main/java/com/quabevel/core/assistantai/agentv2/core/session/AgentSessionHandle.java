package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.CompactionConfig;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.LoopSignal;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;
import com.quabevel.core.assistantai.agentv2.api.PromptLifecycleHandler;
import com.quabevel.core.assistantai.agentv2.api.PromptRequest;
import com.quabevel.core.assistantai.agentv2.api.SessionEvent;
import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.core.assistantai.agentv2.core.Messages;
import com.quabevel.core.assistantai.agentv2.core.tool.AgentToolset;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// Session handle bound to a single run of a session.
///
/// The handle owns the full agent loop for one prompt interaction: it persists
/// the user message, runs the loop steps, compacts and prunes the history.
public class AgentSessionHandle {

  private static final Logger LOG = LoggerFactory.getLogger(AgentSessionHandle.class);

  private final RunScope runScope;
  private final AgentConfig agentConfig;
  private final SessionRepository repository;
  private final EventPublisher eventPublisher;
  private final LanguageModelFactory languageModelFactory;
  private final AgentToolset agentToolset;
  private final CompactionConfig compactionConfig;
  private final IdGenerator idGenerator;
  private final BooleanSupplier abortSignal;

  public AgentSessionHandle(
      SessionScope sessionScope,
      AgentConfig agentConfig,
      SessionRepository sessionRepository,
      EventPublisher eventPublisher,
      LanguageModelFactory languageModelFactory,
      AgentToolset agentToolset,
      CompactionConfig compactionConfig,
      IdGenerator idGenerator,
      String runId,
      BooleanSupplier abortSignal) {
    this.runScope = sessionScope.withRun(runId);
    this.agentConfig = agentConfig;
    this.repository = sessionRepository;
    this.eventPublisher = eventPublisher;
    this.languageModelFactory = languageModelFactory;
    this.agentToolset = agentToolset;
    this.compactionConfig = compactionConfig;
    this.idGenerator = idGenerator;
    this.abortSignal = abortSignal;
  }

  /// Runs the full agent loop for a single user prompt.
  ///
  /// 1. Persists the user message to the repository.
  /// 2. Loads the full session message history from the repository.
  /// 3. Runs the agent loop iterations on the agent config.
  /// 4. Prunes the history, persists the changes and notifies the handler.
  ///
  /// @param request the prompt request
  /// @return the final assistant message after the loop completes
  public Message.Assistant prompt(@Nonnull PromptRequest request, @Nonnull PromptLifecycleHandler handler) {

    // Build and persist the user message
    var userParts = new ArrayList<Part>();
    userParts.add(new Part.TextPart(request.message()));
    request.resources().stream()
        .map(r -> new Part.ResourcePart(r.uri(), r.name(), r.type(), r.content()))
        .forEach(userParts::add);

    var userMsg = new Message.User(idGenerator.generate(), runScope.sessionId(), userParts);
    // The user message is persisted before history is loaded so the loaded list already contains
    // it.
    repository.updateMessages(userMsg);

    // Load full message history from the repository
    var messages = new ArrayList<>(repository.getMessages(runScope.sessionId()));

    // Run the loop — loopFinished is called by runLoop
    Message.Assistant result = runLoop(handler, agentConfig, messages);

    // Prune history and persist the changed messages
    pruneAndPersist(messages);

    // Notify the strategy that persistence is complete before the outcome is returned to the caller
    handler.onPromptCompleted(runScope.sessionId(), runScope.runId(), runScope.userId(), List.copyOf(messages));

    return result;
  }

  // ── Agent loop ────────────────────────────────────────────────────────────

  /// Runs up to `maxSteps` agent-loop iterations against the supplied message history.
  ///
  /// @param handler  strategy lifecycle hook called in order around every major event;
  ///                 `loopStarted` fires first, `loopFinished` fires last (always,
  ///                 even on abort)
  /// @param config   agent configuration for this run
  /// @param messages mutable list of conversation messages; mutated in-place with the
  ///                 step messages and compaction messages produced during the loop
  /// @return the final assistant message
  /// @throws QuabevelRuntimeException if `loopStarted` is interrupted or a step fails
  private Message.Assistant runLoop(
      PromptLifecycleHandler handler, AgentConfig config, List<Message> messages) {
    try {
      // Runs before the try/finally, so if it is interrupted onLoopFinished is never called.
      handler.onLoopStarted(
          runScope.sessionId(), runScope.runId(), runScope.userId(), List.copyOf(messages));
    } catch (InterruptedException ie) {
      // Restores the interrupt flag before wrapping, so callers can still observe the
      // interruption.
      Thread.currentThread().interrupt();
      throw new QuabevelRuntimeException(ie);
    }

    var allParts = new ArrayList<Part>();
    Message.Assistant lastMessage = null;
    int iterations = 0;

    LOG.debug("Loop started: sessionId={} runId={}", runScope.sessionId(), runScope.runId());
    try {
      while (true) {
        // The abort signal is checked before each step; an abort before any step leaves
        // lastMessage null and the run returns an empty STOP message.
        if (abortSignal.getAsBoolean()) {
          if (LOG.isDebugEnabled())
            LOG.debug(
                "Loop aborted on signal: sessionId={} runId={} iterations={}",
                runScope.sessionId(),
                runScope.runId(),
                iterations);
          handler.onLoopAborted();
          if (iterations > 0)
            lastMessage = Message.Assistant.aborted(idGenerator.generate(), runScope.sessionId());
          break;
        }
        // iterations counts only completed, non-blocked steps, so aborted or blocked steps never
        // consume the maxSteps budget.
        if (iterations >= config.maxSteps()) {
          if (LOG.isWarnEnabled())
            LOG.warn(Messages.maxStepsReached(runScope.sessionId(), config.maxSteps()));
          break;
        }
        handler.onLoopIterationStarted();
        var iteration =
            new AgentStep(
                idGenerator,
                runScope.withStep(idGenerator.generate()),
                agentToolset,
                eventPublisher,
                handler,
                compactionConfig,
                languageModelFactory,
                abortSignal);

        AgentStep.StepResult res;
        try {
          res = iteration.execute(config, messages);
        } catch (QuabevelAbortedException e) {
          if (LOG.isDebugEnabled())
            LOG.debug(
                "Loop aborted via exception: sessionId={} runId={} iterations={}",
                runScope.sessionId(),
                runScope.runId(),
                iterations,
                e);
          // Every path out of an iteration calls onLoopIterationFinished exactly once, keeping
          // start and finish calls paired.
          handler.onLoopIterationFinished();
          handler.onLoopAborted();
          lastMessage = Message.Assistant.aborted(idGenerator.generate(), runScope.sessionId());
          break;
        } catch (QuabevelRuntimeException e) {
          LOG.error(
              "Loop failed: sessionId={} runId={} iterations={}",
              runScope.sessionId(),
              runScope.runId(),
              iterations,
              e);
          handler.onLoopIterationFinished();
          // Rethrown after the per-iteration hook; the outer finally still fires onLoopFinished,
          // and pruneAndPersist is skipped.
          throw e;
        }

        // An aborted step result is neither persisted nor added to history, and its parts are not
        // collected.
        if (res.isAborted()) {
          lastMessage = res.finalMessage();
          handler.onLoopIterationFinished();
          break;
        }

        allParts.addAll(res.finalMessage().parts());
        // Each step message is persisted before it joins the in-memory history, keeping the
        // repository at least as current as the list.
        repository.updateMessages(res.finalMessage());
        messages.add(res.finalMessage());
        lastMessage = res.finalMessage();
        // A blocked step ends the loop after persisting, for example while waiting on the user,
        // without counting as an iteration.
        if (res.isBlocked()) {
          handler.onLoopIterationFinished();
          break;
        }

        iterations++;
        handler.onLoopIterationFinished();

        if (res.isCompacted()) {
          // Compaction takes precedence over finish: after summarising, the loop always runs
          // another step on the compacted history.
          doSummarize(handler, messages, res.isCompactOverflow());
          continue;
        }

        if (res.isFinished()) break;
      }
    } finally {
      // Fires even when a step throws, so handlers can release per-run state.
      handler.onLoopFinished();
    }

    if (LOG.isDebugEnabled())
      LOG.debug(
          "Loop finished: sessionId={} runId={} iterations={}",
          runScope.sessionId(),
          runScope.runId(),
          iterations);

    if (lastMessage == null)
      return Message.Assistant.empty(idGenerator.generate(), runScope.sessionId(), LoopSignal.STOP);
    if (lastMessage.isAborted()) return lastMessage;
    // The returned message carries the parts of every persisted step, not just the last one.
    return lastMessage.withParts(Collections.unmodifiableList(allParts));
  }

  /// Compacts the session history by generating a summary of the conversation.
  ///
  /// @param handler      strategy lifecycle hook; notified after the compaction message
  ///                     is persisted
  /// @param messages     mutable list of conversation messages; the compaction user message
  ///                     is appended here after persistence
  /// @param isOverflow   `true` for a context-overflow compaction (hard failure if summarization
  ///                     returns nothing); `false` for an automatic compaction (graceful skip
  ///                     on failure)
  /// @throws QuabevelAbortedException when `isOverflow` is `true` and no summary is produced
  private void doSummarize(PromptLifecycleHandler handler, List<Message> messages, boolean isOverflow) {
    LOG.info(
        "Compaction started: sessionId={} runId={} messageCount={}",
        runScope.sessionId(),
        runScope.runId(),
        messages.size());
    eventPublisher.publish(
        new SessionEvent.CompactionStartedEvent(runScope.sessionId(), runScope.userId()));
    try {

      // tailStartId must be taken before the compaction message is appended, so it points into the
      // pre-compaction history.
      var history = new SessionHistory(runScope.sessionId(), messages);
      var tailStartId = history.select();

      // Ask the LLM to produce a structured summary of the conversation up to this point
      var summary =
          history
              .summarize(
                  languageModelFactory,
                  agentConfig,
                  compactionConfig.pruneProtect(),
                  """
                  Provide a detailed summary for continuing our conversation above.
                  Focus on information that would be helpful for continuing the conversation: what we did, what we are doing, and what we are going to do next.
                  The summary will be used so another agent can read it and continue the work.

                  Structure the summary as follows:
                  ---
                  ## Goal
                  [What goal(s) is the user trying to accomplish?]

                  ## Instructions
                  - [Important instructions the user gave that are relevant]

                  ## Discoveries
                  [Notable findings from the conversation useful for the next agent]

                  ## Accomplished
                  [What work has been completed, what is in progress, and what remains]

                  ## Relevant files / queries
                  [List of relevant files, tables, SQL queries, or database objects referenced]
                  ---
                  """)
              .orElse(null);

      if (summary == null || summary.isBlank()) {
        // On overflow the context cannot fit another step, so a missing summary aborts the run;
        // this propagates through runLoop as an abort.
        if (isOverflow)
          throw new QuabevelAbortedException("Compaction failed — context overflow, cannot continue");

        if (LOG.isWarnEnabled())
          LOG.warn(
              "Compaction skipped — summary unavailable: sessionId={} runId={}",
              runScope.sessionId(),
              runScope.runId());
        return;
      }

      // The part type records whether this compaction was caused by a context overflow
      // or ran automatically
      var compactionPart =
          isOverflow
              ? Part.CompactionPart.overflow(tailStartId, summary)
              : Part.CompactionPart.auto(tailStartId, summary);

      var compactionMessages = new ArrayList<Message>();
      compactionMessages.add(
          new Message.User(idGenerator.generate(), runScope.sessionId(), compactionPart));
      // Persisted before being added to the list, matching the order used for step messages.
      repository.updateMessages(compactionMessages);
      messages.addAll(compactionMessages);
      LOG.info(
          "Compaction finished: sessionId={} runId={}", runScope.sessionId(), runScope.runId());
      handler.onCompacted();

    } finally {
      // The finished event is published on every exit, including skip and abort, so it always
      // pairs with the started event.
      eventPublisher.publish(
          new SessionEvent.CompactionFinishedEvent(runScope.sessionId(), runScope.userId()));
    }
  }

  private void pruneAndPersist(List<Message> messages) {
    var history = new SessionHistory(runScope.sessionId(), messages);
    var pruned = history.prune(compactionConfig.pruneProtect());
    if (!pruned.changed().isEmpty() && LOG.isDebugEnabled())
      LOG.debug(
          "Prune-and-persist: sessionId={} runId={} changedMessages={}",
          runScope.sessionId(),
          runScope.runId(),
          pruned.changed().size());
    // Only messages changed by pruning are written back; an empty change list is still passed
    // through.
    repository.updateMessages(pruned.changed());
  }
}
