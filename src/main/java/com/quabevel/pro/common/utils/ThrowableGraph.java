package com.quabevel.pro.common.utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Walks the cause, SQLException next, and suppressed edges using identity, not equals, so cycles
 * are detected.
 */
public final class ThrowableGraph {

  public enum Edge {
    ROOT,
    CAUSE,
    NEXT,
    SUPPRESSED
  }

  public record Node(Edge edge, Throwable throwable) {}

  @FunctionalInterface
  public interface NodeFactory {
    /**
     * Creates a new throwable replacing originalThrowable in the transformed graph.
     *
     * @param originalThrowable the source throwable being transformed
     * @param message the transformed message, or the original message if the transformer gave none
     * @param cause the transformed cause, or null if there is no cause
     * @return the rebuilt throwable node
     */
    Throwable create(Throwable originalThrowable, @Nullable String message, @Nullable Throwable cause);
  }

  private ThrowableGraph() {}

  /**
   * Flattens the JDBC error graph into identity-based nodes.
   *
   * <p>Only the throwable nodes are compared with {@code ==}. Message strings are not part of
   * identity.
   *
   * @param root the root throwable
   * @return flattened throwable nodes in discovery order
   */
  public static List<Node> flatten(@Nullable Throwable root) {
    if (root == null) {
      return List.of();
    }

    var result = new ArrayList<Node>();
    flatten(new Node(Edge.ROOT, root), newIdentitySet(), result);
    return result;
  }

  /**
   * Recursively transforms a throwable graph while preserving JDBC-specific edges and identity.
   *
   * <p>The transformer may modify only the message. Cause, next, and suppressed references are
   * rebuilt from the transformed original graph.
   *
   * @param root the root throwable
   * @param messageTransformer transformation callback for interesting throwable nodes
   * @param nodeFactory factory used to rebuild transformed nodes
   * @return transformed root or {@code null} when the root is absent
   */
  @Nullable
  public static Throwable transform(
      @Nullable Throwable root,
      Function<Throwable, Optional<String>> messageTransformer,
      NodeFactory nodeFactory) {
    if (root == null) {
      return null;
    }
    return transform(root, messageTransformer, nodeFactory, newIdentitySet());
  }

  @Nullable
  public static SQLException getNextException(@Nullable Throwable throwable) {
    return throwable instanceof SQLException sqlException ? sqlException.getNextException() : null;
  }

  private static void flatten(Node node, Set<Throwable> path, List<Node> result) {
    result.add(node);

    var throwable = node.throwable();
    // A throwable already on the current path is still listed but not expanded, which ends cycles;
    // a node reached through two separate paths is listed each time.
    if (!path.add(throwable)) {
      return;
    }
    flattenIfPresent(Edge.CAUSE, throwable.getCause(), path, result);
    flattenIfPresent(Edge.NEXT, getNextException(throwable), path, result);
    for (var suppressed : throwable.getSuppressed()) {
      flatten(new Node(Edge.SUPPRESSED, suppressed), path, result);
    }
    // Removed on the way back so only ancestors count as a cycle, not siblings.
    path.remove(throwable);
  }

  private static void flattenIfPresent(
      Edge edge, @Nullable Throwable throwable, Set<Throwable> path, List<Node> result) {
    if (throwable == null) {
      return;
    }
    flatten(new Node(edge, throwable), path, result);
  }

  private static Throwable transform(
      Throwable throwable,
      Function<Throwable, Optional<String>> messageTransformer,
      NodeFactory nodeFactory,
      Set<Throwable> path) {
    // A cycle back to an ancestor is rebuilt as a node with no cause, next, or suppressed edges,
    // which breaks the cycle in the copy.
    if (!path.add(throwable)) {
      return transformRevisitedNode(throwable, messageTransformer, nodeFactory);
    }
    try {
      var cause = throwable.getCause();
      var next = getNextException(throwable);
      var suppressed = throwable.getSuppressed();
      var transformedCause = transformIfPresent(cause, messageTransformer, nodeFactory, path);
      var transformedNext = transformIfPresent(next, messageTransformer, nodeFactory, path);
      var transformedSuppressed =
          Arrays.stream(suppressed)
              .map(entry -> transform(entry, messageTransformer, nodeFactory, path))
              .toArray(Throwable[]::new);
      var message = messageTransformer.apply(throwable);

      // When nothing changed below and there is no new message, the original instance is returned
      // so untouched subgraphs keep their identity.
      if (message.isEmpty()
          && transformedCause == cause
          && transformedNext == next
          && Arrays.equals(suppressed, transformedSuppressed)) {
        return throwable;
      }

      return attachEdges(
          nodeFactory.create(throwable, message.orElse(throwable.getMessage()), transformedCause),
          throwable,
          transformedNext,
          transformedSuppressed);
    } finally {
      path.remove(throwable);
    }
  }

  private static Throwable transformRevisitedNode(
      Throwable throwable,
      Function<Throwable, Optional<String>> messageTransformer,
      NodeFactory nodeFactory) {
    return attachEdges(
        nodeFactory.create(throwable, messageTransformer.apply(throwable).orElse(throwable.getMessage()), null),
        throwable,
        null,
        new Throwable[0]);
  }

  @Nullable
  private static Throwable transformIfPresent(
      @Nullable Throwable throwable,
      Function<Throwable, Optional<String>> messageTransformer,
      NodeFactory nodeFactory,
      Set<Throwable> path) {
    if (throwable == null) {
      return null;
    }
    return transform(throwable, messageTransformer, nodeFactory, path);
  }

  private static Throwable attachEdges(
      Throwable rebuilt,
      Throwable original,
      @Nullable Throwable next,
      Throwable[] suppressed) {
    // The original stack trace is copied so the rebuilt node reports the same origin.
    rebuilt.setStackTrace(original.getStackTrace());
    // The next edge is dropped when either the rebuilt node or the next one is not an
    // SQLException.
    if (next instanceof SQLException nextSqlException
        && rebuilt instanceof SQLException rebuiltSqlException) {
      rebuiltSqlException.setNextException(nextSqlException);
    }
    for (var entry : suppressed) {
      rebuilt.addSuppressed(entry);
    }
    return rebuilt;
  }

  private static Set<Throwable> newIdentitySet() {
    return Collections.newSetFromMap(new IdentityHashMap<>());
  }
}
