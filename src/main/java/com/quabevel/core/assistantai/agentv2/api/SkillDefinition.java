/*
 * Builds immutable skill packages (name, description, instruction text, a path-to-content resource
 * map and executables) either through the builder or by loading a skill directory from the
 * classpath. fromClasspath reads SKILL.md, parses its frontmatter into SkillMeta for the name and
 * description, and uses the body as the instructions. It then walks the same directory and stores
 * every other regular file as a resource keyed by its relative path. The directory may be a plain
 * folder or a folder inside a jar. The static formatters render skill lists for prompts and
 * collapse line breaks in names and descriptions.
 */
package com.quabevel.core.assistantai.agentv2.api;

import com.quabevel.pro.common.utils.FrontmatterParser;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// A modular capability package: a named skill with instructions, reference resources,
/// and optional executable scripts.
public final class SkillDefinition {

  private static final Logger log = LoggerFactory.getLogger(SkillDefinition.class);

  private final String name;
  private final String description;
  private final String instructions;
  private final Map<String, String> resources;
  private final List<Executable> executables;

  private SkillDefinition(Builder builder) {
    this.name = builder.name;
    this.description = builder.description;
    this.instructions = builder.instructions;
    // Copying into a TreeMap sorts resources by path key and separates them from the builder's
    // map, so later builder calls don't change a built skill. A null path key fails here with
    // NullPointerException.
    this.resources = Collections.unmodifiableMap(new TreeMap<>(builder.resources));
    // List.copyOf throws NullPointerException if any executable added to the builder is null.
    this.executables = List.copyOf(builder.executables);
  }

  /// Creates a minimal skill with name, description, and instructions.
  public static SkillDefinition of(String name, String description, String instructions) {
    return builder(name)
        .description(description)
        .instructions(instructions)
        .build();
  }

  /// Loads a skill from a classpath directory containing a {@code SKILL.md} file.
  ///
  /// The {@code SKILL.md} file contains frontmatter with {@code name} and {@code description}
  /// fields, followed by the instructions body.
  /// All other files in the directory are registered as resources.
  ///
  /// @throws IllegalStateException if SKILL.md cannot be found or a resource cannot be loaded
  public static SkillDefinition fromClasspath(String skillPath, Class<?> anchor) {
    var cl = anchor.getClassLoader();
    // loadResource throws IllegalStateException when SKILL.md is absent, so that error surfaces
    // before resource discovery runs.
    var doc = FrontmatterParser.parse(loadResource(skillPath + "/SKILL.md", cl), SkillMeta.class);

    return builder(doc.header().name)
        .description(doc.header().description)
        .instructions(doc.body())
        .resources(discoverResources(skillPath, cl))
        .build();
  }

  /// Creates a builder for {@code SkillDefinition}.
  public static Builder builder(String name) {
    return new Builder(name);
  }

  public String name() {
    return name;
  }

  public String description() {
    return description;
  }

  public String instructions() {
    return instructions;
  }

  public Map<String, String> resources() {
    return resources;
  }

  public List<Executable> executables() {
    return executables;
  }

  /// Renders skill name+description pairs in verbose XML style (for system prompts).
  public static String formatVerbose(List<SkillDefinition> skills) {
    // An empty list yields an empty string rather than an empty available_skills element.
    if (skills.isEmpty()) {
      return "";
    }
    var sb = new StringBuilder("<available_skills>");
    for (var s : skills) {
      sb.append("\n  <skill>")
          .append("\n    <name>").append(sanitise(s.name())).append("</name>")
          .append("\n    <description>").append(sanitise(s.description())).append("</description>")
          .append("\n  </skill>");
    }
    sb.append("\n</available_skills>");
    return sb.toString();
  }

  /// Renders skill name+description pairs as minimal Markdown (for rolling reminders).
  public static String formatBrief(List<SkillDefinition> skills) {
    // For a skill named "pdf" with description "Reads\r\nPDFs ", the output is "## Available
    // Skills" followed by the line "- **pdf**: Reads PDFs".
    if (skills.isEmpty()) {
      return "";
    }
    var sb = new StringBuilder("## Available Skills");
    for (var s : skills) {
      sb.append("\n- **").append(sanitise(s.name())).append("**: ").append(sanitise(s.description()));
    }
    return sb.toString();
  }

  private static String sanitise(String value) {
    // Each run of CR/LF characters becomes one space before trimming, so "a\n\nb\n" turns into "a
    // b" and a value cannot break the surrounding XML or list layout.
    return value.replaceAll("[\\r\\n]+", " ").strip();
  }

  // ---- Internal ----

  private static final class SkillMeta {
    @JsonProperty("name")public String name = "";
    @JsonProperty("description")public String description = "";
  }

  private static Map<String, String> discoverResources(String skillPath, ClassLoader cl) {
    var dirUrl = cl.getResource(skillPath);
    // A skill path that is not on the classpath gives a skill with no resources rather than an
    // error.
    if (dirUrl == null) {
      return Map.of();
    }
    try {
      var uri = dirUrl.toURI();
      // A directory packed in a jar has a jar: URI, which Path.of cannot resolve unless a zip file
      // system for that jar is open, so one is opened here.
      if ("jar".equals(uri.getScheme())) {
        FileSystem fs;
        boolean created;
        try {
          fs = FileSystems.newFileSystem(uri, Map.of());
          created = true;
        } catch (FileSystemAlreadyExistsException e) {
          log.debug("Skill directory already exists in file system: {}", uri, e);
          // Another caller already has this jar's file system open, so it is reused and left open.
          fs = FileSystems.getFileSystem(uri);
          created = false;
        }
        try {
          // Paths inside the zip file system start at the jar root, hence the leading slash.
          return walkSkillDir(fs.getPath("/" + skillPath), skillPath, cl);
        } finally {
          // Only close a file system opened here; a pre-existing one belongs to someone else
          if (created) {
            fs.close();
          }
        }
      }
      return walkSkillDir(Path.of(uri), skillPath, cl);
    } catch (Exception e) {
      // Every failure, including I/O errors from the walk and missing-resource errors from
      // loadResource, is rethrown as IllegalStateException naming the skill path.
      throw new IllegalStateException("Failed to discover resources in: " + skillPath, e);
    }
  }

  private static boolean isSkillDefinitionFile(Path path) {
    return "SKILL.md".equals(path.getFileName().toString());
  }

  private static Map<String, String> walkSkillDir(Path skillDir, String skillPath, ClassLoader cl) throws IOException {
    var result = new LinkedHashMap<String, String>();
    try (var walk = Files.walk(skillDir)) {
      walk
          .filter(Files::isRegularFile)
          .filter(path -> !isSkillDefinitionFile(path))
          .sorted(Comparator.comparing(Path::toString))
          .forEach(file -> {
            // Separators are normalised so keys match classpath names on every platform; for
            // example "scripts\run.sh" becomes "scripts/run.sh". The content is then read again
            // through the class loader using that name.
            String rel = skillDir.relativize(file).toString().replace('\\', '/');
            result.put(rel, loadResource(skillPath + "/" + rel, cl));
          });
    }
    return result;
  }

  private static String loadResource(String path, ClassLoader cl) {
    try (var is = cl.getResourceAsStream(path)) {
      if (is == null) {
        throw new IllegalStateException("Skill resource not found: " + path);
      }
      return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException("Failed to load skill resource: " + path, e);
    }
  }

  /// Builder for {@link SkillDefinition}.
  public static final class Builder {

    private final String name;
    private String description = "";
    private String instructions = "";
    /**
     * Putting the same path twice keeps only the last content; resources(Map) likewise overwrites
     * existing keys.
     */
    private final Map<String, String> resources = new LinkedHashMap<>();
    private final List<Executable> executables = new ArrayList<>();

    private Builder(String name) {
      this.name = name;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder instructions(String instructions) {
      this.instructions = instructions;
      return this;
    }

    public Builder resource(String path, String content) {
      this.resources.put(path, content);
      return this;
    }

    public Builder resources(Map<String, String> resources) {
      this.resources.putAll(resources);
      return this;
    }

    public Builder executable(Executable executable) {
      this.executables.add(executable);
      return this;
    }

    public Builder executables(List<Executable> executables) {
      this.executables.addAll(executables);
      return this;
    }

    public SkillDefinition build() {
      return new SkillDefinition(this);
    }
  }
}
