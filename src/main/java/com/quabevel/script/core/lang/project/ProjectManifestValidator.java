/*
 * Enforces the structure that ProjectManifestParser.toObject relies on. general must exist with
 * non-blank name and version strings, and the optional dependencies, environment and semantic
 * tables must hold correctly typed entries. Sections are checked in a fixed order. Within each, a
 * value's presence is tested before its type and its type before any cast, so every cast follows a
 * check that would have thrown. All rules go through check, which throws the given message when
 * its predicate fails.
 */
package com.quabevel.script.core.lang.project;

import com.quabevel.script.api.QuabevelScriptException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Checks the raw map from ProjectManifestParser.toMap; it throws QuabevelScriptException on the
 * first failed rule and does nothing on success.
 */
public final class ProjectManifestValidator {
  private ProjectManifestValidator() {
  }

  public static void validateProjectManifestMap(Map<String, Object> manifestMap) {
    validateGeneralSection(manifestMap);
    validateDependenciesSection(manifestMap);
    validateEnvironmentSection(manifestMap);
    validateSemanticsSection(manifestMap);
  }

  private static void validateGeneralSection(Map<String, Object> manifestMap) {
    var general = manifestMap.get("general");
    // Null is tested first so a missing section gets its own message; isMap alone would also fail
    // on null, but with the other text.
    check(nonNull(), general, "Project 'general' section is missing");
    check(isMap(), general, "Project 'general' is not a section");

    var generalMap = (Map<String, Object>) general;
    var name = generalMap.get("name");
    check(nonNull(), name, "Project name is missing");
    check(isString(), name, "Project name is not a string");
    // checkNonBlank also rejects whitespace-only text, so name = "  " fails here although it
    // passed isString.
    checkNonBlank((String) name, "Project name is blank");

    var version = generalMap.get("version");
    check(nonNull(), version, "Project version is missing");
    check(isString(), version, "Project version is not a string");
    checkNonBlank((String) version, "Project version is blank");

    var description = generalMap.get("description");
    // description is optional; only a present value is type-checked, and blank text is allowed.
    if (description != null) {
      check(isString(), description, "Project description is not a string");
    }
  }

  private static void validateDependenciesSection(Map<String, Object> manifestMap) {
    var dependencies = manifestMap.get("dependencies");
    if (dependencies != null) {
      check(isMap(), dependencies, "Project 'dependencies' is not a section");

      var dependenciesMap = (Map<String, Object>) dependencies;
      // One set serves every dependency entry, so duplicate paths are caught across the whole
      // section.
      var paths = new HashSet<String>();
      for (var entry : dependenciesMap.entrySet()) {
        validateDependency(entry, paths);
      }
    }
  }

  private static void validateDependency(Map.Entry<String, Object> entry, Set<String> paths) {
    var key = entry.getKey();
    // TOML allows quoted keys, so an empty or spaces-only dependency name such as "" = { path =
    // "x" } is possible and rejected here.
    checkNonBlank(key, "Project dependency name is blank");
    var value = entry.getValue();
    check(isMap(), value, "Project dependency '%s' value is not a section".formatted(key));
    Map<String, Object> valueMap = (Map<String, Object>) value;
    Object version = valueMap.get("version");
    Object path = valueMap.get("path");
    // Exactly one of version and path must be set. E.g. {} fails here, and { version = "1.0", path
    // = "x" } fails at the next test.
    if (path == null && version == null) {
      throw new QuabevelScriptException("Project dependency '%s' has neither 'version' nor 'path' defined".formatted(key));
    }
    if (path != null && version != null) {
      throw new QuabevelScriptException("Project dependency '%s' has both 'version' and 'path' defined".formatted(key));
    }
    if (version != null) {
      check(isString(), version, "Project dependency '%s' version is not a string".formatted(key));
      checkNonBlank((String) version, "Project dependency '%s' version is blank".formatted(key));
    }
    if (path != null) {
      check(isString(), path, "Project dependency '%s' path is not a string".formatted(key));
      var pathString = (String) path;
      checkNonBlank(pathString, "Project dependency '%s' path is blank".formatted(key));
      // Set.add returns false for a path already seen, so a = { path = "libs/x" } then b = { path
      // = "libs/x" } fails on b. Paths compare as exact strings, so "libs/x" and "libs/x/" count
      // as different.
      if (!paths.add(pathString)) {
        throw new QuabevelScriptException("Project dependency '%s' path '%s' is not unique".formatted(key, path));
      }
    }
  }

  private static void validateEnvironmentSection(Map<String, Object> manifestMap) {
    var environments = manifestMap.get("environment");
    if (environments != null) {
      check(isMap(), environments, "Project 'environments' is not a section");

      Map<String, Object> environmentsMap = (Map<String, Object>) environments;
      var defaultEnv = environmentsMap.get("default");
      check(nonNull(), defaultEnv, "Project default environment is missing");
      check(isString(), defaultEnv, "Project default environment is not a string");
      checkNonBlank((String) defaultEnv, "Project default environment is blank");

      // The "default" key holds a string rather than an environment table, so it is left out
      // before the lookup and the per-environment checks.
      List<Map.Entry<String, Object>> envList = environmentsMap.entrySet()
              .stream()
              .filter(e -> !"default".equals(e.getKey()))
              .toList();
      // default must equal one of the other keys: default = "prod" with only [environment.dev]
      // fails here. defaultEnv is already known to be a String, so equals compares text.
      check(de -> envList.stream().anyMatch(e -> e.getKey().equals(de)),
            defaultEnv,
            "Project default environment '%s' is not defined".formatted(defaultEnv));

      for (var entry : envList) {
        validateEnvironment(entry);
      }
    }
  }

  private static void validateEnvironment(Map.Entry<String, Object> entry) {
    var key = entry.getKey();
    checkNonBlank(key, "Project environment key is blank");

    check(isMap(), entry.getValue(), "Project environment '%s' value is not a section".formatted(key));

    Map<String, Object> valueMap = (Map<String, Object>) entry.getValue();

    Object name = valueMap.get("name");
    check(nonNull(), name, "Project environment '%s' name is missing".formatted(key));
    check(isString(), name, "Project environment '%s' name is not a string".formatted(key));
    checkNonBlank((String) name, "Project environment '%s' name is blank".formatted(key));

    var connection = valueMap.get("connection");
    // connection is required, unlike in the parser where a missing one would surface only as a
    // NullPointerException.
    check(nonNull(), connection, "Project environment '%s' connection is missing".formatted(key));
    check(isMap(), connection, "Project environment '%s' connection is not a section".formatted(key));

    Map<String, Object> connectionMap = (Map<String, Object>) connection;

    var connName = connectionMap.get("name");
    check(nonNull(), connName, "Project environment '%s' connection name is missing".formatted(key));
    check(isString(), connName, "Project environment '%s' connection name is not a string".formatted(key));
    checkNonBlank((String) connName, "Project environment '%s' connection name is blank".formatted(key));

    var connOverrides = connectionMap.get("overrides");
    // overrides is optional, but a present value must be a table, since the parser casts it to a
    // map.
    if (connOverrides != null) {
      check(isMap(), connOverrides, "Project environment '%s' connection overrides is not a section".formatted(key));
    }
  }

  private static void validateSemanticsSection(Map<String, Object> manifestMap) {
    var semantics = manifestMap.get("semantic");
    if (semantics != null) {
      check(isMap(), semantics, "Project 'semantic' is not a section");

      Map<String, Object> semanticsMap = (Map<String, Object>) semantics;
      var defaultEnv = semanticsMap.get("default");
      check(nonNull(), defaultEnv, "Project default semantic is missing");
      check(isString(), defaultEnv, "Project default semantic is not a string");
      checkNonBlank((String) defaultEnv, "Project default semantic is blank");

      // As with environments, "default" holds the chosen key rather than a semantic table, so it
      // is filtered out first.
      List<Map.Entry<String, Object>> semanticList = semanticsMap.entrySet()
              .stream()
              .filter(e -> !"default".equals(e.getKey()))
              .toList();
      // default must match a [semantic.<key>] key; e.g. default = "main" needs [semantic.main].
      check(de -> semanticList.stream().anyMatch(s -> s.getKey().equals(de)),
            defaultEnv,
            "Project default semantic '%s' is not defined".formatted(defaultEnv));

      for (var entry : semanticList) {
        validateSemantic(entry);
      }
    }
  }

  private static void validateSemantic(Map.Entry<String, Object> entry) {
    var key = entry.getKey();
    checkNonBlank(key, "Project semantic key is blank");

    check(isMap(), entry.getValue(), "Project semantic '%s' value is not a section".formatted(key));

    Map<String, Object> valueMap = (Map<String, Object>) entry.getValue();

    Object name = valueMap.get("name");
    check(nonNull(), name, "Project semantic '%s' name is missing".formatted(key));
    check(isString(), name, "Project semantic '%s' name is not a string".formatted(key));
    checkNonBlank((String) name, "Project semantic '%s' name is blank".formatted(key));

    Object path = valueMap.get("path");
    check(nonNull(), path, "Project semantic '%s' path is missing".formatted(key));
    check(isString(), path, "Project semantic '%s' path is not a string".formatted(key));
    checkNonBlank((String) path, "Project semantic '%s' path is blank".formatted(key));

    Object environment = valueMap.get("environment");
    // A semantic's environment is checked only for being a non-blank string here.
    check(nonNull(), environment, "Project semantic '%s' environment is missing".formatted(key));
    check(isString(), environment, "Project semantic '%s' environment is not a string".formatted(key));
    checkNonBlank((String) environment, "Project semantic '%s' environment is blank".formatted(key));

  }

  /**
   * This is the only place the class throws. Messages are built by the callers before the call,
   * even when the check passes.
   */
  private static <T> void check(Predicate<T> predicate, T target, String message) {
    if (!predicate.test(target)) {
      throw new QuabevelScriptException(message);
    }
  }

  private static void checkNonBlank(String target, String message) {
    // The predicate tests null itself, so it also works for values whose presence was not checked
    // first, such as map keys.
    check(t -> t != null && !t.isBlank(), target, message);
  }

  private static Predicate<Object> nonNull() {
    return Objects::nonNull;
  }

  /**
   * Class.isInstance returns false for null, so isString and isMap also reject missing values.
   */
  private static Predicate<Object> isString() {
    return String.class::isInstance;
  }

  private static Predicate<Object> isMap() {
    return Map.class::isInstance;
  }

}
