package com.quabevel.core.serialization.api;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;

import io.github.classgraph.ClassGraph;

import lombok.SneakyThrows;
import lombok.val;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for {@code Jackson} deserialization to discover annotated subtypes automatically.
 * <p>
 * Used in {@link com.fasterxml.jackson.annotation.JsonSubTypes} annotations like this:
 * <pre><code>
 *      &hash;JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
 *      &hash;JsonSubTypes({
 *          &hash;JsonSubTypes.Type(value = CacheQuery.class, names = {"cache"}),
 *      })
 *      public class QueryDefinition {
 *      }
 * </code></pre>
 * Can be replaced with:
 * <pre><code>
 *     
 *      &hash;JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
 *      &hash;JsonSubTypes(SubtypeDiscovery.discover().get(QueryDefinition.class))
 *      public class QueryDefinition {
 *      }
 * </code></pre>
 * So we can delegate the work of discovering all descendants of {@code QueryDefinition} to {@code SubtypeDiscovery}.
 * <p>
 * The subtypes are annotated with {@link SubtypeIdentifier}:
 * <pre><code>
 *      &hash;SubtypeIdentifier(identifier = "cache", baseType = QueryDefinition.class)
 *      public class CacheQuery extends AbstractQueryDefinition {
 *      }
 * </code></pre>
 * Each annotation must have unique {@code identifier} value for the given {@code baseType}.
 * <p>
 * The subtypes are read from {@code META-INF/subtypes/<base type>} files ({@code fqn#identifier} lines) where
 * the classpath has them; the base types that no file lists are found by scanning the classpath for the
 * annotation.
 * <p>
 * With this approach any module that uses subtype approach wouldn't worry about evolving the subtypes,
 * just introducing new subtypes and updating query definition would be an enough.
 * 
 * @see SubtypeIdentifier
 * @see <a href="https://github.com/FasterXML/jackson-docs/wiki/JacksonPolymorphicDeserialization">Jackon Polymorphic Deserialization</a>
 */
@SuppressWarnings("unchecked")
public class SubtypeDiscovery {
  private static final Logger log = LoggerFactory.getLogger(SubtypeDiscovery.class);

  private static final String TERM_DELIMITER = "#";
  private static final int EXPECTED_TERMS_COUNT = 2;
  private static final String SCANNED_PACKAGE = "com.quabevel";

  /**
   * Discover all subtypes, return in format:
   * <pre><code>
   * {
   *   BaseClass1.class -> {identifier1 -> ChildClass1.class, identifier2 -> ChildClass2.class},
   *   BaseClass2.class -> {identifier3 -> ChildClass3.class}
   * }
   * </code></pre>
   * Then subtypes can be used in {@link JsonSubTypes.Type} for any parent class:
   * <pre><code>
   * &hash;JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
   * &hash;JsonSubTypes(SubtypeDiscovery.discover().get(QueryDefinition.class))
   * public class QueryDefinition {
   * }
   * </code></pre>
   * 
   * @return map of subtype maps: {@code ParentClass -> (identifier -> ChildClass)}
   */
  @SneakyThrows
  public static Map<Class<Object>, Map<String, Class<Object>>> discover() {
    val classLoader = getClassLoader();

    // Every classpath root that has a META-INF/subtypes directory contributes one URL, so files
    // from several jars are collected here in classpath order.
    val urls = classLoader.getResources("META-INF/subtypes").asIterator();
    // The stream is sequential, so the first root's map is the one that accumulates the others and
    // is mutated in place.
    final Map<Class<Object>, Map<String, Class<Object>>> discovered = StreamSupport.stream(Spliterators.spliteratorUnknownSize(urls, Spliterator.ORDERED), false)
        .map(SubtypeDiscovery::readSubtypesDirectory)
        .flatMap(Collection::stream)
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (acc1, acc2) -> {
          // When two roots list the same base type, their identifier maps are merged into the
          // first; a repeated identifier fails through verifyNoConflict instead of silently
          // replacing a subtype.
          acc2.forEach((k, v) -> acc1.merge(k, v, SubtypeDiscovery::verifyNoConflict));
          return acc1;
        }));
    // The build writes no META-INF/subtypes files, so the base types that no file lists are found from the
    // SubtypeIdentifier annotations of the classes on the classpath.
    scanAnnotatedSubtypes().forEach(discovered::putIfAbsent);
    return discovered;
  }

  private static Map<Class<Object>, Map<String, Class<Object>>> scanAnnotatedSubtypes() {
    try (val scanResult = new ClassGraph().enableAnnotationInfo().overrideClassLoaders(getClassLoader())
        .acceptPackages(SCANNED_PACKAGE).scan()) {
      return scanResult.getClassesWithAnnotation(SubtypeIdentifier.class).getNames().stream()
          .map(SubtypeDiscovery::<Object>loadClass)
          .collect(Collectors.groupingBy(type -> (Class<Object>) type.getAnnotation(SubtypeIdentifier.class).baseType(),
              Collectors.toMap(type -> type.getAnnotation(SubtypeIdentifier.class).identifier(), type -> type,
                  SubtypeDiscovery::verifyNoConflict)));
    }
  }

  @Nonnull
  @SneakyThrows
  private static Map.Entry<Class<Object>, Map<String, Class<Object>>> processFile(Path file) {
    val content = Files.readAllLines(file, StandardCharsets.UTF_8);

    // The file name itself is the fully qualified name of the base type; the file's lines list its
    // subtypes.
    val baseType = loadClass(file.getFileName().toString());

    // Blank lines are skipped, so trailing newlines or spacing between entries are allowed.
    val subtypes = content.stream()
        .filter(Predicate.not(String::isBlank))
        .map(l -> l.split(TERM_DELIMITER, EXPECTED_TERMS_COUNT))
        .peek(terms -> {
          // A line without '#' splits into one term, and the whole file content is put into the
          // error so the faulty entry can be found.
          if (terms.length < EXPECTED_TERMS_COUNT) {
            throw new IllegalArgumentException(String.format("File '%s' must have entry like 'fqn" + TERM_DELIMITER + "subtype_name', " +
                "but has:%n%s", file, String.join(System.lineSeparator(), content)));
          }
        })
        .collect(Collectors.toMap(
            terms -> terms[1],
            terms -> loadClass(terms[0]),
            SubtypeDiscovery::verifyNoConflict
        ));

    return Map.entry(baseType, subtypes);
  }

  private static ClassLoader getClassLoader() {
    return SubtypeDiscovery.class.getClassLoader();
  }

  @Nonnull
  private static <T> Class<T> loadClass(@Nonnull String line) {
    try {
      // The name is trimmed, so spaces around the class name or before '#' are tolerated; the
      // identifier side is not trimmed.
      return (Class<T>) getClassLoader().loadClass(line.trim());
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(String.format("Unable to load class '%s'", line), e);
    }
  }

  /**
   * Used as a merge function only to fail, since any collision of identifiers for one base type is
   * an error.
   */
  private static Class<Object> verifyNoConflict(Class<Object> v1, Class<Object> v2) {
    throw new IllegalArgumentException(String.format("'%s' and '%s' have the same subtype identifier", v1.getName(), v2.getName()));
  }

  @SneakyThrows
  private static List<Map.Entry<Class<Object>, Map<String, Class<Object>>>> readSubtypesDirectory(URL url) {
    // Plain directories, such as exploded build output, are read straight from the file system;
    // only jar URLs need their own file system.
    if (!"jar".equals(url.getProtocol())) {
      return readDirectoryEntries(Path.of(url.toURI()));
    }

    // A jar URL looks like "jar:file:/x.jar!/META-INF/subtypes": the part before '!' opens the jar
    // file system and the part after it is the path inside.
    val terms = url.toString().split("!");

    // The jar file system is closed on exit, so every file has to be read and every class loaded
    // before this method returns.
    try (val fs = FileSystems.newFileSystem(URI.create(terms[0]), Map.of())) {
      val subtypesDirectoryPath = fs.getPath(terms[1]);

      return readDirectoryEntries(subtypesDirectoryPath);
    } catch (RuntimeException | IOException e) {
      throw new IllegalArgumentException(String.format("Cannot read subtypes directory '%s'", url), e);
    }
  }

  @Nonnull
  private static List<Map.Entry<Class<Object>, Map<String, Class<Object>>>> readDirectoryEntries(final Path subtypesDirectoryPath) throws IOException {
    // Each entry in the directory is treated as one base-type file; subdirectories are not
    // expected.
    try (val paths = Files.newDirectoryStream(subtypesDirectoryPath)) {
      return StreamSupport.stream(paths.spliterator(), false)
          .map(SubtypeDiscovery::processFile)
          .collect(Collectors.toList());
    }
  }

  private SubtypeDiscovery() {
  }
}
