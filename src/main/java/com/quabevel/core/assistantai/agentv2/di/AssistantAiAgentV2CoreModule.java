/*
 * Wires the core agent services into Guice. The session service backs the assistant interface, and
 * the suspension broker and session service are built eagerly. The maintenance scheduler is
 * registered as a lifecycle component through a set multibinding. The code and Mermaid plugin
 * interfaces resolve to single shared implementations. The module also supplies the permission
 * guard factory list, which holds only one factory, producing a fresh loop guard for each
 * iteration.
 */
package com.quabevel.core.assistantai.agentv2.di;

import com.quabevel.core.assistantai.agentv2.api.AgenticAIAssistant;
import com.quabevel.core.assistantai.agentv2.api.CodePlugin;
import com.quabevel.core.assistantai.agentv2.api.MermaidPlugin;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuard;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuardFactory;
import com.quabevel.core.assistantai.agentv2.core.code.LuaCodePlugin;
import com.quabevel.core.assistantai.agentv2.core.permission.DoomLoopGuard;
import com.quabevel.core.assistantai.agentv2.core.plugin.SkillMermaidPlugin;
import com.quabevel.core.assistantai.agentv2.core.session.AgentSessionService;
import com.quabevel.core.assistantai.agentv2.core.session.SuspensionBroker;
import com.quabevel.core.assistantai.agentv2.core.tracking.AgentV2TrackingService;
import com.quabevel.core.assistantai.agentv2.infrastructure.session.SessionRepositoryMaintenanceScheduler;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;

import java.util.List;

public class AssistantAiAgentV2CoreModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(AgenticAIAssistant.class).to(AgentSessionService.class);
        // An eager singleton is built when the injector starts, not on first use, and the
        // interface binding above resolves to this same instance.
        bind(AgentSessionService.class).asEagerSingleton();
        bind(SuspensionBroker.class).asEagerSingleton();

        // Session repository maintenance: periodically cleans up stale sessions
        bind(SessionRepositoryMaintenanceScheduler.class).in(Singleton.class);
        // Adding the scheduler to the Lifecycle set lets any consumer of that set pick it up, and
        // the Singleton binding above keeps it to one instance.
        Multibinder.newSetBinder(binder(), Lifecycle.class).addBinding()
            .to(SessionRepositoryMaintenanceScheduler.class);

        bind(AgentV2TrackingService.class).in(Singleton.class);

        bind(CodePlugin.class).to(LuaCodePlugin.class).in(Scopes.SINGLETON);
        bind(MermaidPlugin.class).to(SkillMermaidPlugin.class).in(Scopes.SINGLETON);
    }

    /**
     * Provides all built-in permission guard factories.
     */
    @Provides
    @Singleton
    List<PermissionGuardFactory> providePermissionGuardFactories(
    ) {
        // The list holds a single iteration-scope factory, so with only this list the toolset's
        // per-call gate has no call guards and is the iteration gate itself.
        return List.of(
            new BuiltInIterationPermissionGuardFactory()
        );
    }

    /**
     * Factory that creates a new {@link DoomLoopGuard} for each iteration.
     */
    private static class BuiltInIterationPermissionGuardFactory implements PermissionGuardFactory {
        @Override
        public Scope scope() {
            return Scope.ITERATION;
        }

        @Override
        public PermissionGuard create() {
            // Each call to create returns a new guard, so any state a guard keeps does not carry
            // over from one iteration to the next.
            return new DoomLoopGuard();
        }
    }
}
