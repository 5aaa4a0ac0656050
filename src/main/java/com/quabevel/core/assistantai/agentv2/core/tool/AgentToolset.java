package com.quabevel.core.assistantai.agentv2.core.tool;

import com.quabevel.core.assistantai.agentv2.api.AgentConfig;
import com.quabevel.core.assistantai.agentv2.api.Executable;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuard;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuardFactory;
import com.quabevel.core.assistantai.agentv2.api.SessionPermission;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.core.permission.PermissionGate;
import com.quabevel.core.assistantai.agentv2.core.permission.RuleBasedPermissionGuard;
import com.quabevel.core.assistantai.agentv2.core.permission.SuspensionGate;
import com.quabevel.core.assistantai.agentv2.core.session.SuspensionBroker;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.id.api.IdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Composes the current session's permission gates and the registry of available tools.
 */
public class AgentToolset {

    private final String sessionId;
    private final ToolRegistry registry;
    private final PermissionGate rootGate;
    private final SuspensionGate suspensionGate;
    private final List<PermissionGuardFactory> guardFactories;
    private final List<Executable> activatedExecutables = new ArrayList<>();

    public AgentToolset(
        String sessionId,
        ToolRegistry registry,
        AgentConfig agentConfig,
        List<PermissionGuardFactory> guardFactories,
        SuspensionBroker suspensionBroker,
        IdGenerator idGenerator,
        SessionPermission sessionPermission
    ) {
        this.sessionId = sessionId;
        this.registry = registry;
        // The list is copied so later changes to the caller's list do not alter which guards each
        // iteration or call receives.
        this.guardFactories = List.copyOf(guardFactories);
        // One suspension gate is built per toolset and reused for every iteration and call of the
        // session.
        suspensionGate = new SuspensionGate(suspensionBroker, idGenerator, sessionPermission);
        // the rule-based root gate is the top-level gate used for the session's lifetime
        rootGate = new PermissionGate(List.of(new RuleBasedPermissionGuard(agentConfig.permissionRules(), sessionId, sessionPermission)), null);
    }

    public List<ToolDefinition> definitions() {
        Stream<ToolDefinition> globalDefs = allowedTools().map(Tool::definition);
        // Only activated executables that are also Tools contribute definitions; other executables
        // stay callable through findTool but are not advertised.
        Stream<ToolDefinition> activatedDefs = activatedExecutables.stream()
            .filter(Tool.class::isInstance)
            .map(Tool.class::cast)
            .map(Tool::definition);
        // Definitions are grouped by name so that a clash between a global tool and an activated
        // one, or between two tools of the same kind, can be detected instead of silently keeping
        // one.
        Map<String, List<ToolDefinition>> definitions = Stream.concat(globalDefs, activatedDefs)
            .collect(HashMap::new, (a, b) -> a.computeIfAbsent(b.name(), n -> new ArrayList<>()).add(b), HashMap::putAll);
        // The check runs lazily while the list is built, so any duplicate name makes the whole
        // call throw and no partial list is returned.
        return definitions.values().stream().peek(d -> {
            if (d.size() > 1) {
                throw new QuabevelRuntimeException("All tools must have unique names. Found duplicates: %s.".formatted(d.getFirst().name()));
            }
        }).flatMap(Collection::stream).toList();
    }

    /**
     * Adds executables to the activated executable set,
     * making them available during the session.
     *
     * @param executables additional executables to make available during this session
     */
    public void activate(List<Executable> executables) {
        // Activation only appends: nothing removes entries, and activating the same executable
        // twice makes definitions() fail on the duplicate name.
        activatedExecutables.addAll(executables);
    }

    /**
     * Returns the suspension gate used to request sensitive user interactions
     */
    public SuspensionGate suspensionGate() {
        return suspensionGate;
    }

    /**
     * Constructs a {@link PermissionGate} hierarchy for use in the current iteration.
     * <p>
     * Guards from factories with iteration scope are added to the chain.
     *
     * @return an iteration-specific gate whose parent is the session root
     */
    public PermissionGate beginIteration() {
        // Factories are asked for new guards on every call, so iteration-scoped guard state starts
        // fresh for each iteration.
        List<PermissionGuard> iterationGuards = guardFactories.stream()
            .filter(f -> f.scope() == PermissionGuardFactory.Scope.ITERATION)
            .map(PermissionGuardFactory::create)
            .toList();
        return rootGate.extend(iterationGuards);
    }

    /**
     * Extends the given parent gate with call-scoped guards for
     * the duration of a single call.
     * <p>
     * If no factories with call scope are registered, the
     * parent gate is returned unchanged and no new object is allocated.
     *
     * @param iterationGate the gate for the current iteration
     * @return a call-specific gate whose parent is {@code iterationGate}, or
     * {@code iterationGate} itself when no call guards are present
     */
    public PermissionGate beginCall(PermissionGate iterationGate) {
        List<PermissionGuard> callGuards = guardFactories.stream()
            .filter(f -> f.scope() == PermissionGuardFactory.Scope.CALL)
            .map(PermissionGuardFactory::create)
            .toList();
        // Skipping extend keeps the gate chain one level shorter when only iteration or session
        // guards exist.
        if (callGuards.isEmpty()) {
            return iterationGate;
        }
        return iterationGate.extend(callGuards);
    }

    /**
     * Activated executables are prioritized over globally available tools.
     */
    public Optional<Executable> findTool(String name) {
        // The first activated match wins, and the registry is consulted only when no activated
        // executable has the name.
        return activatedExecutables.stream()
            .filter(e -> e.name().equals(name))
            .findFirst()
            .or(() -> registry.find(name));
    }

    /**
     * @return session ID for this toolset instance
     */
    public String sessionId() {
        return sessionId;
    }

    private Stream<Tool> allowedTools() {
        return registry.all().stream();
    }

}
