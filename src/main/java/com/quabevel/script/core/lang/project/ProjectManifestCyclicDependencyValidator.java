/*
 * Walks a project's dependency tree depth-first and throws a QuabevelScriptException as soon as
 * the dependency graph gains a cycle. The public entry wraps project lookup and manifest parsing
 * in caches that last for one call. The private recursion then adds one edge per resolved path
 * dependency to a shared Digraph, checks it, and descends into that dependency. Dependencies given
 * only by version are logged and skipped, and paths the lookup cannot resolve are skipped
 * silently.
 */
package com.quabevel.script.core.lang.project;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.DigraphCycleDetector;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.project.ProjectIdWithManifest;
import com.quabevel.script.api.project.ProjectManifest;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProjectManifestCyclicDependencyValidator {
  private static final Logger log = LoggerFactory.getLogger(ProjectManifestCyclicDependencyValidator.class);

  private ProjectManifestCyclicDependencyValidator() {
  }

  public static void validateDependencyTree(
      String id,
      ProjectManifest manifest,
      Function<String, Optional<ProjectIdWithManifest>> projectByFqn) {
    // project lookups and manifest parsing are cached, manifests by project id
    validateDependencyTree(
        id,
        manifest,
        new Digraph<>(),
        memoize(projectByFqn),
        memoize(p -> ProjectManifestParser.toObject(ProjectManifestParser.toMap(p.manifest())),
                ProjectIdWithManifest::id));
  }

  private static void validateDependencyTree(
      String id,
      ProjectManifest manifest,
      Digraph<IdAndName> graph,
      Function<String, Optional<ProjectIdWithManifest>> projectByFqn,
      Function<ProjectIdWithManifest, ProjectManifest> parseManifest) {
    var dependencies = manifest.dependencies();
    if (dependencies != null) {
      for (var dependency : dependencies.dependencies().values()) {
        var path = dependency.path();
        if (path != null) {
          projectByFqn.apply(path)
                  .ifPresent(dependencyProject -> {
                    var depManifest = parseManifest.apply(dependencyProject);

                    // Nodes compare by id only (see IdAndName), so one project stays one node even
                    // if manifests give it different names; names serve only the error message.
                    graph.add(new IdAndName(id, manifest.general().name()), new IdAndName(dependencyProject.id(), depManifest.general().name()));

                    // check cycle
                    checkCycle(graph);

                    validateDependencyTree(dependencyProject.id(), depManifest, graph, projectByFqn, parseManifest);
                  });
        } else if (dependency.version() != null) {
          log.warn("Dependency version is not supported yet: {}", dependency);
        }
      }
    }
  }

  private static <T, R> Function<T, R> memoize(Function<T, R> fun) {
    return memoize(fun, Function.identity());
  }

  /**
   * computeIfAbsent runs fun only for the first input seen with each derived key, and later inputs
   * with that key get the stored result.
   */
  private static <T, R, K> Function<T, R> memoize(Function<T, R> fun, Function<T, K> key) {
    var cache = new ConcurrentHashMap<K, R>();
    return v -> cache.computeIfAbsent(key.apply(v), k -> fun.apply(v));
  }

  private static void checkCycle(Digraph<IdAndName> graph) {
    var cycleDetector = new DigraphCycleDetector<>(graph);
    if (cycleDetector.hasCycle()) {
      throw new QuabevelScriptException("Circular dependency between projects detected: "
              + cycleDetector.cycle().stream().map(IdAndName::name).collect(Collectors.joining(" -> ", "(", ")")));
    }
  }

  /**
   * equals and hashCode use id alone, replacing the record defaults that would also compare name.
   */
  private record IdAndName(String id, String name) {
    @Override
    public boolean equals(final Object o) {
      return this == o || o instanceof final IdAndName ian && id.equals(ian.id);
    }

    @Override
    public int hashCode() {
      return id.hashCode();
    }
  }

}
