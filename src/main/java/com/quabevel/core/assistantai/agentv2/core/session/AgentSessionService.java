/*
 * Runs agent prompts against stored chat sessions and manages the rest of a session's life:
 * creation, abort, close and replies to suspended tool calls. Each prompt first claims the
 * session's single run slot through the repository. A heartbeat thread keeps that claim alive
 * while per-run skill and tool registries, permission rules and system prompt blocks are built.
 * The work then goes to an AgentSessionHandle, wrapped in tracking and metadata-extraction
 * lifecycle handlers. Aborts travel as broadcast SessionAbortedNotification events, and
 * onSessionAborted records the runId in abortedRuns, which the running prompt polls through its
 * abort signal.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.AgenticAIAssistant;
import com.quabevel.core.assistantai.agentv2.api.ClaimContext;
import com.quabevel.core.assistantai.agentv2.api.ClaimDecision;
import com.quabevel.core.assistantai.agentv2.api.Executable;
import com.quabevel.core.assistantai.agentv2.api.LanguageModelFactory;
import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuardFactory;
import com.quabevel.core.assistantai.agentv2.api.PermissionRule;
import com.quabevel.core.assistantai.agentv2.api.PromptLifecycleHandler;
import com.quabevel.core.assistantai.agentv2.api.PromptRequest;
import com.quabevel.core.assistantai.agentv2.api.SessionConfig;
import com.quabevel.core.assistantai.agentv2.api.SessionEvent;
import com.quabevel.core.assistantai.agentv2.api.SessionInfo;
import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.core.assistantai.agentv2.api.SessionState;
import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.core.assistantai.agentv2.api.ToolPartState;
import com.quabevel.core.assistantai.agentv2.core.skill.LoadResourceTool;
import com.quabevel.core.assistantai.agentv2.core.skill.SkillRegistry;
import com.quabevel.core.assistantai.agentv2.core.skill.SkillSupport;
import com.quabevel.core.assistantai.agentv2.core.tool.AgentToolset;
import com.quabevel.core.assistantai.agentv2.core.tool.ToolRegistry;
import com.quabevel.core.assistantai.agentv2.core.tracking.AgentV2TrackingService;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.threading.core.ThreadContextManager;
import com.google.inject.Inject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link AgenticAIAssistant}.
 * Manages sessions and their prompt runs.
 * Delegates to {@link SessionRepository} and {@link AgentSessionHandle}.
 */
public class AgentSessionService implements AgenticAIAssistant {

    private static final Logger LOG = LoggerFactory.getLogger(AgentSessionService.class);

    /**
     * Period between touchRun calls from the heartbeat thread, so a running prompt refreshes its
     * run record every 10 seconds.
     */
    private static final long HEARTBEAT_INTERVAL_MS = 10_000L;

    /**
     * Added as three separate system prompt blocks, after the skill blocks and before the
     * ask_question guidance.
     */
    private static final List<String> SQL_INSTRUCTIONS = List.of(
            "Always respond in clear, concise language.",
            "When writing SQL, use standard ANSI SQL unless a specific dialect is required.",
            "Format SQL queries with proper indentation and line breaks for readability."
    );

    private final SessionRepository repository;
    private final LanguageModelFactory languageModelFactory;
    private final List<PermissionGuardFactory> guardFactories;
    private final IdGenerator idGenerator;
    private final AgentV2TrackingService trackingService;
    /**
     * Shared with each run's AgentToolset, aborted directly by abort and onSessionAborted, and
     * queried for pending suspensions.
     */
    private final SuspensionBroker suspensionBroker;
    private final EventPublisher eventPublisher;
    private final ThreadContextManager threadContextManager;

    /** RunIds that have been aborted; checked through the run's abort signal. */
    private final Set<String> abortedRuns = ConcurrentHashMap.newKeySet();

    /**
     * Guice constructor; the guard factories are copied into an immutable list so later changes to
     * the caller's list cannot affect runs.
     */
    @Inject
    public AgentSessionService(SessionRepository repository,
                               LanguageModelFactory languageModelFactory,
                               List<PermissionGuardFactory> guardFactories,
                               IdGenerator idGenerator,
                               AgentV2TrackingService trackingService,
                               SuspensionBroker suspensionBroker,
                               EventPublisher eventPublisher,
                               ThreadContextManager threadContextManager) {
        this.repository = repository;
        this.languageModelFactory = languageModelFactory;
        // List.copyOf throws on a null element, so a null guard factory fails here at construction
        // rather than during a run.
        this.guardFactories = List.copyOf(guardFactories);
        this.idGenerator = idGenerator;
        this.trackingService = trackingService;
        this.suspensionBroker = suspensionBroker;
        this.eventPublisher = eventPublisher;
        this.threadContextManager = threadContextManager;
    }

    @Override
    public SessionInfo createSession(String userId, SessionConfig config) {
        String sessionId = idGenerator.generate();
        repository.createSession(sessionId, userId, config);
        // The new session is announced as IDLE right after it is stored; the returned info is
        // built from the arguments, not read back from the repository.
        eventPublisher.publish(new SessionEvent.SessionStatusEvent(sessionId, userId, SessionEvent.StatusType.IDLE));
        LOG.debug("Session created: sessionId={} userId={}", sessionId, userId);
        return new SessionInfo(sessionId, userId, config);
    }

    @Override
    public Message.Assistant prompt(PromptRequest request) {
        return prompt(request, PromptLifecycleHandler.NOOP);
    }

    /**
     * Claims the session, runs one prompt to completion and returns the assistant message. An
     * abort surfacing as QuabevelAbortedException becomes an aborted assistant message with a
     * fresh id instead of propagating. Other exceptions propagate after the finally block has
     * stopped the heartbeat and released the run.
     */
    @Override
    public Message.Assistant prompt(PromptRequest request, PromptLifecycleHandler handler) {
        String sessionId = request.sessionId();
        // Runs before the heartbeat and the try block: if the claim is rejected or lost it throws,
        // so no endRun is issued for a run this call never owned.
        String runId = claimSessionRun(request);
        LOG.info("Prompt started: sessionId={} runId={} model={}", sessionId, runId, request.model());
        long t0 = System.currentTimeMillis();

        // Sleeps 10 seconds, then calls touchRun, until interrupted. An interrupt during sleep
        // restores the flag and breaks; an interrupt arriving while touchRun runs is caught by the
        // Thread.interrupted check at the top of the loop.
        Thread heartbeat = Thread.ofVirtual().start(() -> {
            while (!Thread.interrupted()) {
                try {
                    TimeUnit.MILLISECONDS.sleep(HEARTBEAT_INTERVAL_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                repository.touchRun(sessionId);
            }
        });

        try {
            // Crash recovery: if the last stored message is an unanswered User message,
            // strip it — the claim succeeded, so the prior run has finished or crashed.
            // This prevents malformed session history from a prior killed process.
            stripOrphanedUserMessage(sessionId, runId);

            // Read after the orphan strip; a missing session throws, which still reaches the
            // finally block and releases the run.
            SessionInfo sessionInfo = repository.getSession(sessionId)
                    .orElseThrow(() -> new QuabevelRuntimeException("Agent Session %s is not available".formatted(sessionId)));

            var sessionScope = new SessionScope(sessionInfo.sessionId(), sessionInfo.userId());


            // Merge permission rules: built-in ask_question allow first, then request, then plugin rules
            List<PermissionRule> permissionRules = Stream.concat(
                    Stream.of(new PermissionRule("ask_question", PermissionRule.PermissionType.ALLOW)),
                    Stream.concat(
                            request.permissionRules().stream(),
                            request.plugins().stream().flatMap(p -> p.permissionRules().stream())
                    )
            ).toList();

            // Model, token and step limits come straight from the request; the merged permission
            // rules are extended with the skill support's permissions before they reach the
            // toolset.
            var agentConfig = new AgentConfig(
                    "main",
                    List.of(),
                    request.model(),
                    request.maxTokens(),
                    request.maxSteps(),
                    permissionRules
            );

            // Build per-run registries from the request's plugins
            var sessionSkillRegistry = new SkillRegistry(request.plugins());
            // LoadResourceTool and SkillSupport share the same per-run registry, so skills and
            // resources resolve only from this request's plugins.
            var sessionSkillSupport = new SkillSupport(sessionSkillRegistry, new LoadResourceTool(sessionSkillRegistry));
            var sessionToolRegistry = new ToolRegistry(request.plugins(), sessionSkillSupport);

            // Suspensions raised by the toolset go through the shared broker, which abort, reply
            // and getPendingSuspension also reach.
            var agentToolset = new AgentToolset(
                    sessionScope.sessionId(),
                    sessionToolRegistry,
                    agentConfig.extendPermissionRules(sessionSkillSupport.permissions()),
                    guardFactories,
                    suspensionBroker,
                    idGenerator,
                    repository);

            // Skills activated by earlier runs are activated again, so their executables are
            // available from the first step of this run.
            List<String> loadedSkills = reconstructLoadedSkills(repository.getMessages(sessionId));
            List<Executable> preactivated = sessionSkillSupport.preactivatedExecutables(loadedSkills);
            if (!preactivated.isEmpty()) {
                agentToolset.activate(preactivated);
            }

            // Environment and session instruction blocks come from the stored session config;
            // skill, plugin and extension blocks come from this request.
            List<String> systemBlocks = assembleSystemPromptBlocks(
                    sessionInfo.sessionConfig().env(),
                    sessionSkillSupport.systemPromptBlocks(),
                    request.plugins().stream().flatMap(p -> p.instructions().stream()).toList(),
                    sessionInfo.sessionConfig().instructionBlocks(),
                    request.systemExtensions());

            var compactionConfig = sessionInfo.sessionConfig().compactionConfig();

            // The retry policy from the session config wraps the factory used by the handle; the
            // metadata extractor below receives the unwrapped factory.
            var retryingFactory = new RetryingLanguageModelFactory(languageModelFactory,
                    RetryingLanguageModelFactory.retryFrom(sessionInfo.sessionConfig().retryConfig()));

            // Polled by the handle. It becomes true once onSessionAborted has recorded this runId,
            // whether the abort came from abort() or from eviction by another claimant.
            BooleanSupplier abortSignal = () -> abortedRuns.contains(runId);

            var handle = new AgentSessionHandle(sessionScope,
                    agentConfig.withSystemPromptBlocks(systemBlocks),
                    repository, eventPublisher, retryingFactory, agentToolset, compactionConfig,
                    idGenerator, runId, abortSignal);

            // Wrap the caller's handler with tracking, then with session metadata extraction.
            var trackingHandler = new TrackingLifecycleHandler(trackingService, sessionInfo.userId(), handler);
            // Outermost handler: metadata extraction wraps tracking, which wraps the caller's
            // handler; extraction uses the same model spec as the agent.
            var metadataHandler = new SessionMetadataExtractionLifecycleHandler(
                    new SessionMetadataExtractor(languageModelFactory),
                    repository,
                    eventPublisher,
                    agentConfig.modelSpec(),
                    threadContextManager,
                    trackingHandler);

            Message.Assistant result = handle.prompt(request, metadataHandler);
            LOG.info("Prompt completed: sessionId={} runId={} durationMs={}", sessionId, runId, System.currentTimeMillis() - t0);
            return result;

        } catch (QuabevelAbortedException e) {
            LOG.debug("Prompt aborted: sessionId={} runId={}", sessionId, runId);
            return Message.Assistant.aborted(idGenerator.generate(), sessionId);
        } finally {
            // Interrupting the heartbeat stops further touchRun calls. endRun then frees the
            // session for the next claim on success, abort or any exception.
            heartbeat.interrupt();
            repository.endRun(sessionId);
        }
    }

    /**
     * Acquires the run lock for the session, enforcing the claim strategy in {@code request}.
     *
     * @return the new {@code runId} if the claim was won
     * @throws com.quabevel.pro.common.exceptions.QuabevelRuntimeException
     *         if the claim is rejected or another run already holds the session
     */
    private String claimSessionRun(final PromptRequest request) {
        // The claim context decides from the current run state, which is null when none is stored,
        // whether to reject, evict or claim.
        String sessionId = request.sessionId();
        ClaimContext claimCtx = request.claimContext();
        SessionState state = repository.findRun(sessionId).orElse(null);
        ClaimDecision decision = claimCtx.evaluate(state);

        if (decision == ClaimDecision.REJECT) {
            LOG.warn("Session claim rejected (claimed by other device): sessionId={}", sessionId);
            throw new QuabevelRuntimeException("SESSION_CLAIMED_BY_OTHER_DEVICE");
        }
        // Eviction broadcasts the old runId so its owner sees its abort signal, then ends the old
        // run so tryClaim below can succeed. With no stored runId nothing is evicted and the claim
        // goes straight to tryClaim.
        if (decision == ClaimDecision.EVICT_AND_CLAIM && state != null && state.runId() != null) {
            LOG.info("Evicting existing run: sessionId={} evictedRunId={}", sessionId, state.runId());
            eventPublisher.publish(new SessionAbortedNotification(sessionId, state.runId()));
            repository.endRun(sessionId);
        }

        String runId = idGenerator.generate();
        // tryClaim is the actual lock. A fresh runId is generated even if the claim then fails,
        // and a false result, meaning another prompt won the race, becomes an exception.
        if (!repository.tryClaim(sessionId, runId, claimCtx.clientId(), claimCtx.connectionId())) {
            LOG.warn("Session claim failed (concurrent prompt): sessionId={} runId={}", sessionId, runId);
            throw new QuabevelRuntimeException(
                    "Session is already processing a request. Concurrent prompts are not allowed.");
        }
        return runId;
    }

    /**
     * Scans history for completed {@code skill} tool calls and returns the deduplicated
     * list of skill names that were previously activated. Trivially empty on first run.
     */
    private static List<String> reconstructLoadedSkills(List<Message> messages) {
        // Only assistant tool parts named skill in COMPLETED state count, and their input name is
        // kept in order of first appearance. For example, completed calls for reports, sql and
        // reports plus a failed call for charts yield [reports, sql].
        return messages.stream()
                .filter(Message.Assistant.class::isInstance)
                .map(Message.Assistant.class::cast)
                .flatMap(m -> m.parts().stream())
                .filter(Part.ToolPart.class::isInstance)
                .map(Part.ToolPart.class::cast)
                .filter(p -> "skill".equals(p.name()) && p.state() == ToolPartState.COMPLETED)
                .map(p -> (String) p.input().get("name"))
                .filter(Objects::nonNull)
                .distinct()
                .toList();
    }

    /**
     * Assembles the ordered system prompt blocks for this run.
     * <p>
     * Order:
     * <ol>
     *   <li>Environment info (if any)</li>
     *   <li>Skill blocks</li>
     *   <li>SQL_INSTRUCTIONS and the ask_question guidance</li>
     *   <li>Plugin instructions</li>
     *   <li>Session-level instruction blocks</li>
     *   <li>Per-run system extensions</li>
     * </ol>
     */
    private static List<String> assembleSystemPromptBlocks(Map<String, String> env,
                                                            List<String> skillBlocks,
                                                            List<String> pluginBlocks,
                                                            List<String> sessionInstructionBlocks,
                                                            List<String> extensions) {
        // buildEnvBlock always appends a date line, so envBlock is never blank and the env tags
        // are added even for an empty env map.
        var blocks = new ArrayList<String>();

        String envBlock = buildEnvBlock(env);
        if (!envBlock.isBlank()) {
            blocks.add("<env>");
            blocks.add(envBlock);
            blocks.add("</env>");
        }

        blocks.addAll(skillBlocks);
        blocks.addAll(SQL_INSTRUCTIONS);

        // Fixed guidance for the ask_question tool, which prompt always places first in the
        // permission rules as ALLOW.
        blocks.add("""
                ## Asking the User Questions

                Use `ask_question` when you need clarification before you can produce the correct output.

                **When to use:**
                - The user's intent is genuinely ambiguous and any assumption would risk wrong output.
                - You need a preference the user has not expressed (e.g. target database, formatting style).

                **When NOT to use:**
                - Information is already present in the conversation, can be inferred from context, or is \
                available via another tool.
                - You are mid-execution and already have enough context to proceed.
                - A reasonable default exists — apply it and mention the assumption instead.

                **Rules:**
                - When choices are known, provide `options` with `title` + `description`; omit for free-text questions.
                - Set `multiple: true` only when the user should genuinely pick more than one option.
                """);

        // Plugin, session and per-run blocks come last, in that order, after all built-in
        // guidance.
        blocks.addAll(pluginBlocks);
        blocks.addAll(sessionInstructionBlocks);
        blocks.addAll(extensions);
        return blocks;
    }

    /**
     * Produces one "key: value" line per env entry in the map's iteration order, then a line with
     * today's ISO date from the system clock. For example, {db=postgres} gives "db: postgres"
     * followed by the date line.
     */
    private static String buildEnvBlock(Map<String, String> env) {
        var lines = new ArrayList<String>();
        env.forEach((k, v) -> lines.add(k + ": " + v));
        lines.add("Today's date: " + LocalDate.now());
        return String.join("\n", lines);
    }

    /**
     * Abort has two parts. If a run with a runId is stored, it is stopped through the broadcast
     * notification that onSessionAborted handles. The session's pending suspension is also aborted
     * locally right away. With no active run only the suspension is aborted.
     */
    @Override
    public void abort(String sessionId) {
        LOG.info("Abort requested: sessionId={}", sessionId);
        repository.findRun(sessionId)
                .map(SessionState::runId)
                .filter(Objects::nonNull)
                .ifPresent(runId -> eventPublisher.publish(new SessionAbortedNotification(sessionId, runId)));
        suspensionBroker.abort(sessionId);
    }

    @Override
    public Optional<SessionInfo> getSession(String sessionId) {
        return repository.getSession(sessionId);
    }

    /**
     * Throws for unknown sessions; otherwise it aborts any active run and suspension before
     * deleting, so a running prompt is signalled before its session is removed.
     */
    @Override
    public void closeSession(String sessionId) {
        if (repository.getSession(sessionId).isEmpty()) {
            throw new QuabevelRuntimeException("Chat history with chatId " + sessionId + " not found");
        }
        LOG.info("Session closed: sessionId={}", sessionId);
        abort(sessionId);
        repository.deleteSession(sessionId);
    }

    /**
     * Hands the user's answer to the suspended tool call waiting in the broker.
     */
    @Override
    public void reply(SuspensionReply reply) {
        suspensionBroker.reply(reply);
    }

    /**
     * Returns the first pending suspension across the user's sessions in the order listSessions
     * returns them, or empty if none is pending.
     */
    @Override
    public Optional<SuspensionRequest> getPendingSuspension(String userId) {
        return repository.listSessions(userId).stream()
                .map(s -> suspensionBroker.findPending(s.sessionId()))
                .flatMap(Optional::stream)
                .findFirst();
    }

    /**
     * Receives broadcast run-abort notifications.
     * Records the aborted {@code runId} so the running prompt sees its abort signal,
     * and aborts any pending suspension of the session.
     * <p>
     * Recorded {@code runId}s are kept in {@code abortedRuns} for the lifetime of this
     * service instance.
     */
    @Subscriber(type = SubscriptionType.BROADCAST, name = "session-aborted")
    public void onSessionAborted(SessionAbortedNotification n) {
        LOG.debug("Run evicted via broadcast: sessionId={} runId={}", n.sessionId(), n.runId());
        // A null runId is not recorded, but the session's suspension is still aborted.
        if (n.runId() != null) abortedRuns.add(n.runId());
        suspensionBroker.abort(n.sessionId());
    }

    /**
     * Crash recovery: if the last stored message is an unanswered {@link Message.User}
     * (i.e. no Assistant reply follows it), strip it before starting the new run.
     * <p>
     * When this fires, the run claim already succeeded, so the prior run has either
     * completed or crashed. The orphaned user turn is a leftover from a crashed run
     * and must be removed to keep the session history well-formed.
     */
    private void stripOrphanedUserMessage(String sessionId, String runId) {
        // Only the single last message is removed. For example, history [user, assistant, user] is
        // rewritten as [user, assistant], while an empty history or one ending in an assistant
        // message is left untouched.
        List<Message> messages = repository.getMessages(sessionId);
        if (messages.isEmpty()) return;
        Message last = messages.getLast();
        if (!(last instanceof Message.User)) return;

        LOG.warn("Orphaned user message stripped (crash recovery): sessionId={} runId={}", sessionId, runId);
        repository.updateMessages(messages.subList(0, messages.size() - 1));
    }
}
