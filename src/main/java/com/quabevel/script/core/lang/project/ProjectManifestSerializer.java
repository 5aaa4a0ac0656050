/*
 * Writes a ProjectManifest back to TOML text by appending to one StringBuilder through TomlUtils
 * helpers. serialize writes the general table, then the dependencies, environment and semantic
 * tables only when they are non-null, each after a newline. Environments and semantics become
 * dotted subtables, while dependencies and connections become inline tables. It uses the same
 * table and key names that ProjectManifestParser reads.
 */
package com.quabevel.script.core.lang.project;

import com.quabevel.pro.common.utils.TomlUtils;
import com.quabevel.script.api.project.ProjectManifest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.tomlj.Toml;

// expected to be not thread-safe!
public final class ProjectManifestSerializer {
  /**
   * Holds the whole output. serialize appends without clearing it, so one instance serves one
   * manifest.
   */
  private final StringBuilder builder = new StringBuilder();

  public String serialize(ProjectManifest content) {
    serializeGeneral(content.general());

    if (content.dependencies() != null) {
      TomlUtils.appendNL(builder);
      serializeDependencies(content.dependencies());
    }

    if (content.environments() != null) {
      TomlUtils.appendNL(builder);
      serializeEnvironments(content.environments());
    }

    if (content.semantics() != null) {
      TomlUtils.appendNL(builder);
      serializeSemantics(content.semantics());
    }

    // toString strips leading and trailing whitespace from the accumulated text before returning
    // it.
    return this.toString();
  }

  private void serializeGeneral(ProjectManifest.GeneralSection general) {
    TomlUtils.appendSectionHeader(builder, "general");
    TomlUtils.appendKeyValueString(builder, "name", general.name());
    TomlUtils.appendKeyValueString(builder, "description", general.description());
    TomlUtils.appendKeyValueString(builder, "version", general.version());
  }

  private void serializeDependencies(ProjectManifest.DependenciesSection dependencies) {
    TomlUtils.appendSectionHeader(builder, "dependencies");
    dependencies.dependencies()
            .forEach((key, value) -> {
              TomlUtils.appendKey(builder, key);
              serializeDependency(value);
            });
  }

  private void serializeDependency(ProjectManifest.Dependency dependency) {
    TomlUtils.startInlineTable(builder);
    // Only non-null fields become pairs, so a path dependency is written with path alone; if both
    // are set, version comes before path.
    var stream = Stream.<Map.Entry<String, String>>builder();
    if (dependency.version() != null) {
      stream.add(Map.entry("version", dependency.version()));
    }
    if (dependency.path() != null) {
      stream.add(Map.entry("path", dependency.path()));
    }
    builder.append(stream.build().map(pair -> TomlUtils.constructKeyValueString(pair.getKey(), pair.getValue()))
                           .collect(Collectors.joining(", ")));
    TomlUtils.endInlineTable(builder);
    TomlUtils.appendNL(builder);
  }

  private void serializeEnvironments(ProjectManifest.EnvironmentsSection environments) {
    TomlUtils.appendSectionHeader(builder, "environment");
    // default is written before any [environment.<key>] header, because in TOML a key after a
    // subtable header would belong to that subtable.
    TomlUtils.appendKeyValueString(builder, "default", environments.defaultEnvironment());
    environments.environments()
            .forEach(this::serializeEnvironment);
  }

  private void serializeEnvironment(String envKey, ProjectManifest.Environment environment) {
    // Toml.joinKeyPath builds the dotted header path, e.g. environment.dev, quoting key parts
    // where TOML requires it.
    TomlUtils.appendSectionHeader(builder, Toml.joinKeyPath(List.of("environment", envKey)));
    TomlUtils.appendKeyValueString(builder, "name", environment.name());
    serializeConnection(environment.connection());
  }

  private void serializeConnection(ProjectManifest.Environment.Connection connection) {
    TomlUtils.appendKey(builder, "connection");
    TomlUtils.startInlineTable(builder);
    var namePair = TomlUtils.constructKeyValueString("name", connection.name());
    builder.append(namePair);
    // overrides nests as an inline table inside the connection inline table, and only when
    // non-empty. Each value goes through toString, so a non-string override is passed as its text.
    if (!connection.overrides().isEmpty()) {
      builder.append(", ");
      TomlUtils.appendKey(builder, "overrides");
      TomlUtils.startInlineTable(builder);
      var overrides = connection.overrides().entrySet().stream()
              .map(entry -> TomlUtils.constructKeyValueString(entry.getKey(), entry.getValue().toString()))
              .collect(Collectors.joining(", "));
      builder.append(overrides);
      TomlUtils.endInlineTable(builder);
    }
    TomlUtils.endInlineTable(builder);
    TomlUtils.appendNL(builder);
  }

  private void serializeSemantics(ProjectManifest.SemanticsSection semantics) {
    TomlUtils.appendSectionHeader(builder, "semantic");
    // As with environments, default is written before the [semantic.<key>] tables so it stays in
    // [semantic].
    TomlUtils.appendKeyValueString(builder, "default", semantics.defaultSemantic());
    semantics.semantics().forEach(this::serializeSemantic);
  }

  private void serializeSemantic(String semanticKey, ProjectManifest.Semantic semantic) {
    TomlUtils.appendSectionHeader(builder, Toml.joinKeyPath(List.of("semantic", semanticKey)));
    TomlUtils.appendKeyValueString(builder, "name", semantic.name());
    TomlUtils.appendKeyValueString(builder, "path", semantic.path());
    TomlUtils.appendKeyValueString(builder, "environment", semantic.environment());
  }

  @Override
  public String toString() {
    return builder.toString().strip();
  }
}
