/*
 * Supplies the agent session settings for deployments that pick no personality by user role.
 * `create` pairs the FORGE instruction text with a platform-documentation note and the FORGE
 * display name as the `name` entry. `plugins` returns the catalog, database, mermaid and
 * web-access plugins. Both methods call `resolve` first and fall back to an empty config or an
 * empty list when it yields LEGACY.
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
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Map;

/**
 * Resolves the active assistant personality for Pro deployments, where no
 * role-based personality selection is done and {@link AssistantPersonality#FORGE}
 * is always used.
 */
@Singleton
public class ProPersonalityFactory implements PersonalityFactory {

  /**
   * The `%s` placeholder is filled with `web_search` once, when the class loads. That tool name
   * reaches the agent only through this text.
   */
  private static final String PLATFORM_DOCUMENTATION_INSTRUCTIONS = """
      ### Platform documentation
      If you need up-to-date platform-specific documentation (functions, syntax,
      behaviour), use `%s` instead of guessing.
      """.formatted("web_search");

  private final CatalogPlugin catalog;
  private final DatabasePlugin database;
  private final MermaidPlugin mermaid;
  private final WebAccessPlugin assistantAi;

  @Inject
  public ProPersonalityFactory(CatalogPluginFactory catalogPluginFactory, DatabasePluginFactory databaseFactory,
                               MermaidPlugin mermaid, WebAccessPlugin assistantAi) {
    // The catalog and database plugins are built once here, with `false`, and the same instances
    // are returned by every `plugins` call on this singleton.
    this.catalog = catalogPluginFactory.create(false);
    this.database = databaseFactory.create(false);
    this.mermaid = mermaid;
    this.assistantAi = assistantAi;
  }

  @Override
  public AssistantPersonality resolve() {
    return AssistantPersonality.FORGE;
  }

  @Override
  public SessionConfig create() {
    if (resolve() == AssistantPersonality.LEGACY) {
      return SessionConfig.empty();
    }
    return new SessionConfig(
        instructionsFor(AssistantPersonality.FORGE),
        Map.of("name", AssistantPersonality.FORGE.displayName()));
  }

  @Override
  public List<AgentV2Plugin> plugins() {
    if (resolve() == AssistantPersonality.LEGACY) {
      return List.of();
    }
    return List.of(catalog, database, mermaid, assistantAi);
  }

  /**
   * A personality without instruction text gives an empty list, so the documentation note is never
   * sent alone. For FORGE the list is the identity text first and the documentation note second.
   */
  private static List<String> instructionsFor(AssistantPersonality personality) {
    return personality.instruction() != null
        ? List.of(personality.instruction(), PLATFORM_DOCUMENTATION_INSTRUCTIONS) : List.of();
  }

}
