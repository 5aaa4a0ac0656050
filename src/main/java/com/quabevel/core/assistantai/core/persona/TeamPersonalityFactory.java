/*
 * Chooses the assistant personality from the current user's role and builds that user's session
 * settings and plugin set from it. Users with the CONSUMER role get GUIDE and every other role
 * gets FORGE. `create` and `plugins` each call `resolve` again, so each call reads the current
 * user afresh. The two methods agree only while that user's role stays the same between the calls.
 * GUIDE gets a much smaller plugin set than FORGE.
 */
package com.quabevel.core.assistantai.core.persona;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;
import com.quabevel.core.assistantai.agentv2.api.MermaidPlugin;
import com.quabevel.core.assistantai.agentv2.api.SessionConfig;
import com.quabevel.core.assistantai.core.agent.database.DatabasePlugin;
import com.quabevel.core.assistantai.core.agent.database.DatabasePluginFactory;
import com.quabevel.core.assistantai.core.agent.web.WebAccessPlugin;
import com.quabevel.pro.catalog.api.agent.CatalogPlugin;
import com.quabevel.pro.catalog.api.agent.CatalogPluginFactory;
import com.quabevel.pro.user.api.CurrentUserProvider;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.quabevel.team.semantic.api.AutonomousSemanticLayerPlugin;
import com.quabevel.team.semantic.api.SemanticLayerPlugin;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

public class TeamPersonalityFactory implements PersonalityFactory {

  private final CurrentUserProvider currentUserProvider;
  private final SemanticLayerPlugin semanticLayer;
  private final AutonomousSemanticLayerPlugin autonomousSemanticLayerPlugin;
  private final CatalogPlugin catalog;
  private final DatabasePlugin database;
  private final MermaidPlugin mermaid;
  private final WebAccessPlugin webAccess;

  @Inject
  public TeamPersonalityFactory(final CurrentUserProvider currentUserProvider,
                                final SemanticLayerPlugin semanticLayer,
                                final CatalogPluginFactory catalogPluginFactory,
                                final DatabasePluginFactory databaseFactory,
                                final MermaidPlugin mermaid,
                                final WebAccessPlugin webAccess,
                                final AutonomousSemanticLayerPlugin autonomousSemanticLayerPlugin) {

    this.currentUserProvider = currentUserProvider;
    this.semanticLayer = semanticLayer;
    // The catalog and database plugins are built with `true`, where the Pro factory passes
    // `false`. The same instances are reused by every `plugins` call on this factory.
    this.catalog = catalogPluginFactory.create(true);
    this.database = databaseFactory.create(true);
    this.mermaid = mermaid;
    this.webAccess = webAccess;
    this.autonomousSemanticLayerPlugin = autonomousSemanticLayerPlugin;
  }

  @Override
  public AssistantPersonality resolve() {
    // The role is looked up on every call and not cached, so this method depends on a current user
    // being available whenever `create` or `plugins` runs.
    final var role = currentUserProvider.existingCurrentUser().getUserRole();
    return role == UserRoleRepresentation.CONSUMER
        ? AssistantPersonality.GUIDE
        : AssistantPersonality.FORGE;
  }

  @Override
  public SessionConfig create() {
    final var personality = resolve();
    if (personality == AssistantPersonality.LEGACY) {
      return SessionConfig.empty();
    }
    return new SessionConfig(instructionsFor(personality), Map.of("name", personality.displayName()));
  }

  @Override
  public List<AgentV2Plugin> plugins() {
    // A switch expression over the enum without a `default` must cover every constant. Adding a
    // new personality therefore fails to compile here until it is given a plugin list. GUIDE's
    // list leaves out the catalog, database and mermaid plugins, which matches its instruction
    // text saying it cannot browse the catalog.
    return switch (resolve()) {
      case GUIDE -> List.of(autonomousSemanticLayerPlugin, webAccess);
      case FORGE -> List.of(semanticLayer, catalog, database, mermaid, webAccess);
      case LEGACY -> List.of();
    };
  }

  /**
   * Unlike the Pro factory, no platform-documentation note is added here. The list holds only the
   * personality's own text, or nothing when that text is null.
   */
  private static List<String> instructionsFor(AssistantPersonality personality) {
    return personality.instruction() != null ? List.of(personality.instruction()) : List.of();
  }

}
