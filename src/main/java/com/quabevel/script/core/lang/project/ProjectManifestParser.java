/*
 * Turns manifest TOML text into a ProjectManifest in two steps. toMap parses with tomlj and copies
 * the result into plain nested maps and lists. toObject reads the general, dependencies,
 * environment and semantic tables from such a map into the record types, casting values without
 * checking them. That is why ProjectManifestValidator can run on the map in between. Absent
 * optional tables become null sections rather than empty ones.
 */
package com.quabevel.script.core.lang.project;

import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.project.ProjectManifest;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.tomlj.Toml;
import org.tomlj.TomlArray;
import org.tomlj.TomlParseResult;
import org.tomlj.TomlTable;

public final class ProjectManifestParser {
  private ProjectManifestParser() {
  }

  public static Map<String, Object> toMap(String toml) {
    TomlParseResult table = Toml.parse(toml);
    // Any parse error aborts the read with tomlj's error list in the message, and no partial map
    // is returned.
    if (table.hasErrors()) {
      throw new QuabevelScriptException("Project manifest reading error: " + table.errors().toString());
    }
    return toMapDeep(table);
  }

  /**
   * Converts the properties map to the ProjectManifest object.
   * No validation performed
   *
   * @param map properties map
   * @return ProjectManifest object
   */
  public static ProjectManifest toObject(Map<String, Object> map) {
    var generalSection = getGeneralSection(map);
    var dependenciesSection = getDependenciesSection(map);
    var environmentsSection = getEnvironmentsSection(map);
    var semanticsSection = getSemanticsSection(map);

    return new ProjectManifest(generalSection, dependenciesSection, environmentsSection, semanticsSection);
  }


  @Nonnull
  private static ProjectManifest.GeneralSection getGeneralSection(Map<String, Object> map) {
    // general is required here: when it is absent generalMap is null and the get call throws
    // NullPointerException. The three fields themselves may be null.
    Map<String, Object> generalMap = (Map<String, Object>) map.get("general");
    return new ProjectManifest.GeneralSection(
            (String) generalMap.get("name"),
            (String) generalMap.get("description"),
            (String) generalMap.get("version"));
  }

  @Nullable
  private static ProjectManifest.DependenciesSection getDependenciesSection(Map<String, Object> map) {
    // Each entry under [dependencies] must itself be a table; e.g. core = { path = "libs/core" }
    // becomes Dependency(null, "libs/core").
    Map<String, Object> dependenciesMap = (Map<String, Object>) map.get("dependencies");
    if (dependenciesMap != null) {
      return new ProjectManifest.DependenciesSection(
              dependenciesMap.entrySet().stream()
                      .collect(CollectorsUtil.toLinkedHashMap(Map.Entry::getKey,
                                               entry -> {
                                                 Map<String, Object> depMap = (Map<String, Object>) entry.getValue();
                                                 return new ProjectManifest.Dependency(
                                                         (String) depMap.get("version"),
                                                         (String) depMap.get("path"));
                                               })));
    } else {
      return null;
    }
  }

  @Nullable
  private static ProjectManifest.EnvironmentsSection getEnvironmentsSection(Map<String, Object> map) {
    Map<String, Object> environmentMap = (Map<String, Object>) map.get("environment");
    if (environmentMap != null) {
      // In [environment] the "default" key holds the chosen environment's key and every other key
      // is an environment table. E.g. default = "dev" plus [environment.dev] gives
      // EnvironmentsSection("dev", {dev -> Environment}) with no "default" entry in the map.
      String defaultKey = "default";
      return new ProjectManifest.EnvironmentsSection(
              (String) environmentMap.get(defaultKey),
              environmentMap.entrySet().stream()
                      .filter(e -> !defaultKey.equals(e.getKey()))
                      .collect(CollectorsUtil.toLinkedHashMap(Map.Entry::getKey,
                                               entry -> {
                                                 Map<String, Object> env = (Map<String, Object>) entry.getValue();
                                                 // connection is read without a null check, while
                                                 // overrides falls back to an empty map, so the
                                                 // serializer can call isEmpty on it.
                                                 Map<String, Object> conn = (Map<String, Object>) env.get("connection");
                                                 return new ProjectManifest.Environment(
                                                         (String) env.get("name"),
                                                         new ProjectManifest.Environment.Connection(
                                                                 (String) conn.get("name"),
                                                                 (Map) conn.getOrDefault("overrides", Map.of()))
                                                 );
                                               })));
    } else {
      return null;
    }
  }

  @Nullable
  private static ProjectManifest.SemanticsSection getSemanticsSection(Map<String, Object> map) {
    Map<String, Object> semanticMap = (Map<String, Object>) map.get("semantic");
    if (semanticMap != null) {
      // Same layout as environment: the "default" string is pulled out and filtered from the
      // per-semantic entries, each read as name, path and environment strings.
      String defaultKey = "default";
      return new ProjectManifest.SemanticsSection(
              (String) semanticMap.get(defaultKey),
              semanticMap.entrySet().stream()
                      .filter(e -> !defaultKey.equals(e.getKey()))
                      .collect(CollectorsUtil.toLinkedHashMap(Map.Entry::getKey,
                                               entry -> {
                                                 Map<String, Object> semantic = (Map<String, Object>) entry.getValue();
                                                 String name = (String) semantic.get("name");
                                                 String path = (String) semantic.get("path");
                                                 String env = (String) semantic.get("environment");
                                                 return new ProjectManifest.Semantic(name, path, env);
                                               })
                      ));
    } else {
      return null;
    }
  }

  // converts nested tables and arrays recursively
  private static Map<String, Object> toMapDeep(TomlTable table) {
    // Each table entry keeps its key, with its value passed through toObjDeep, and is collected
    // with CollectorsUtil.toLinkedHashMap.
    return table.entrySet().stream()
            .collect(CollectorsUtil.toLinkedHashMap(Map.Entry::getKey, entry -> toObjDeep(entry.getValue())));
  }

  private static List<Object> toListDeep(TomlArray array) {
    // Stream.toList yields an unmodifiable list, so arrays in the result cannot be changed in
    // place.
    return array.toList().stream()
            .map(ProjectManifestParser::toObjDeep)
            .toList();
  }

  /**
   * Tables and arrays recurse, and any other value is returned as tomlj produced it. For example a
   * = [ { b = 1 } ] becomes {a=[{b=1}]}, with only java.util maps and lists as containers.
   */
  private static Object toObjDeep(Object val) {
    if (val instanceof final TomlTable tt) {
      return toMapDeep(tt);
    }
    if (val instanceof final TomlArray ta) {
      return toListDeep(ta);
    }
    return val;
  }
}
