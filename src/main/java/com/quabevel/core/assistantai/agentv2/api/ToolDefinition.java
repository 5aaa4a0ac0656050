package com.quabevel.core.assistantai.agentv2.api;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/// Schema definition for a tool exposed to the LLM.
///
/// Holds the parameter schema and a human-readable description for the LLM to invoke a registered tool.
///
/// **Permission:** The optional `permissionKey` function maps a tool input to a reusable permission
/// identifier (e.g. `"script-permission"`).
///
/// @see Tool
public class ToolDefinition {

  private final String name;
  private final String description;
  private final Map<String, Object> parameters;
  private final Function<Map<String, Object>, String> permissionKey;

  /// Creates a `ToolDefinition` from a pre-built parameter schema map.
  ///
  /// Obtain the map from [ToolParameters] via [ToolDefinition#parametersBuilder()],
  /// or pass a raw map directly.
  ///
  /// Defaults to permission key `"*"` for every input.
  ///
  /// @param name the tool name
  /// @param description the tool description
  /// @param parameters the parameter schema map; defensively copied via `Map#copyOf(java.util.Map)`
  public ToolDefinition(String name,
                        String description,
                        Map<String, Object> parameters) {
    // With the default key "*" every input of this tool maps to one key, so a single ALWAYS
    // decision covers all later calls.
    this(name, description, parameters, ignored -> "*");
  }

  /// Creates a `ToolDefinition` with a custom permission key function.
  ///
  /// The `permissionKey` maps the LLM-supplied input to a reusable permission identifier (e.g. `"script-permission"`).
  ///
  /// @param name the tool name
  /// @param description the tool description
  /// @param parameters the parameter schema map; defensively copied via `Map#copyOf(java.util.Map)`
  /// @param permissionKey maps tool input to the permission key; returning `null` yields no key
  public ToolDefinition(String name,
                        String description,
                        Map<String, Object> parameters,
                        Function<Map<String, Object>, String> permissionKey) {
    this.name = name;
    this.description = description;
    // Map.copyOf throws on null keys or values, so the schema map cannot contain nulls.
    this.parameters = Map.copyOf(parameters);
    this.permissionKey = permissionKey;
  }

  /// Tool name exposed to the model.
  public String name() {
    return name;
  }

  /// Human-readable tool description exposed to the model.
  public String description() {
    return description;
  }

  /// Parameter schema map (JSON Schema object).
  public Map<String, Object> parameters() {
    // The field is already immutable, so copyOf most likely returns it as is; callers still cannot
    // modify the schema.
    return Map.copyOf(parameters);
  }

  /// Reusable permission key for this tool invocation.
  ///
  /// Returns empty when this definition does not match `toolName` (case-insensitive),
  /// or when the permission key function returns `null` for the input.
  public Optional<String> permissionKey(String toolName, Map<String, Object> input) {
    // Tool names are compared case-insensitively; a different tool yields no key instead of an
    // error.
    if (!name.equalsIgnoreCase(toolName)) {
      return Optional.empty();
    }
    return Optional.ofNullable(permissionKey.apply(input));
  }


  public enum DescriptionDetail {
    BRIEF, FULL
  }

  /// Returns the tool description at the requested {@link DescriptionDetail}.
  ///
  ///   - `FULL` — the complete description string as registered
  ///   - `BRIEF` — the text up to and including the first period
  public String description(DescriptionDetail detail) {
    return switch (detail) {
      case BRIEF -> {
        var dot = description.indexOf('.');
        // BRIEF keeps text up to the first period, e.g. "Runs SQL. Returns rows." becomes "Runs
        // SQL." With no period, or a leading one, the full text is returned.
        yield dot > 0 ? description.substring(0, dot + 1) : description;
      }
      case FULL -> description;
    };
  }

  /// Returns a compact describe string for debug logging; hides schema to reduce noise.
  @Override
  public String toString() {
    // The parameter schema is left out because it can be large.
    return "ToolDefinition[name=%s]".formatted(name);
  }

  /// Supported JSON Schema types for tool parameters.
  public enum Type {
    STRING, INTEGER, NUMBER, BOOLEAN, ARRAY, OBJECT
  }

  /// Creates a fluent builder for constructing a JSON Schema `parameters` map.
  public static ToolParameters parametersBuilder() {
    return new ToolParameters();
  }

}
