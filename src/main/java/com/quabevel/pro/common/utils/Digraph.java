package com.quabevel.pro.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A directed graph; an edge from a node to another means the first depends on (calls, imports) the second.
 * Nodes and edges keep the order they were added in.
 */
public class Digraph<T> {

  private final Map<T, Set<T>> neighbors = new LinkedHashMap<>();

  public void add(final T node) {
    neighbors.computeIfAbsent(node, k -> new LinkedHashSet<>());
  }

  /**
   * Adds the edge from → to, and both nodes.
   */
  public void add(final T from, final T to) {
    add(from);
    add(to);
    neighbors.get(from).add(to);
  }

  public Set<T> nodes() {
    return Collections.unmodifiableSet(neighbors.keySet());
  }

  /**
   * Every node with the nodes its edges lead to.
   */
  public Map<T, Set<T>> neighbors() {
    Map<T, Set<T>> result = new LinkedHashMap<>();
    neighbors.forEach((node, out) -> result.put(node, Collections.unmodifiableSet(out)));
    return Collections.unmodifiableMap(result);
  }

  public List<T> directOutboundDependencies(final T node) {
    return new ArrayList<>(neighbors.getOrDefault(node, Set.of()));
  }

  /**
   * The nodes that have an edge to the node, in the order they were added.
   */
  public List<T> directIncomingDependencies(final T node) {
    List<T> result = new ArrayList<>();
    neighbors.forEach((from, out) -> {
      if (out.contains(node)) {
        result.add(from);
      }
    });
    return result;
  }

  /**
   * The nodes reachable from the node, depth first, once per path, so a node reached by two paths is listed twice.
   */
  public List<T> directAndTransitiveOutboundDependencies(final T node) {
    return directAndTransitiveOutboundDependencies(node, Set.of());
  }

  /**
   * As {@link #directAndTransitiveOutboundDependencies(Object)}, but the other nodes of stopAt are listed without
   * following their own dependencies (they are entries of their own).
   */
  public List<T> directAndTransitiveOutboundDependencies(final T node, final Collection<T> stopAt) {
    List<T> result = new ArrayList<>();
    collect(node, stopAt, new HashSet<>(List.of(node)), result);
    return result;
  }

  private void collect(final T node, final Collection<T> stopAt, final Set<T> onPath, final List<T> result) {
    for (T next : neighbors.getOrDefault(node, Set.of())) {
      result.add(next);
      if (!stopAt.contains(next) && onPath.add(next)) {
        collect(next, stopAt, onPath, result);
        onPath.remove(next);
      }
    }
  }

  /**
   * The same graph with every node mapped; nodes that map to the same value merge.
   */
  public <R> Digraph<R> map(final Function<? super T, ? extends R> mapper) {
    Digraph<R> result = new Digraph<>();
    neighbors.forEach((node, out) -> {
      R from = mapper.apply(node);
      result.add(from);
      out.forEach(to -> result.add(from, mapper.apply(to)));
    });
    return result;
  }

  /**
   * Keeps the nodes that match; a dropped node's edges are bridged, so when a → x → b and x is dropped, a → b stays.
   */
  public Digraph<T> filter(final Predicate<? super T> keep) {
    Digraph<T> result = new Digraph<>();
    for (T node : neighbors.keySet()) {
      if (keep.test(node)) {
        result.add(node);
        for (T to : keptDependencies(node, keep)) {
          result.add(node, to);
        }
      }
    }
    return result;
  }

  /**
   * Drops the nodes that match, bridging their edges (see {@link #filter(Predicate)}).
   */
  public Digraph<T> flatten(final Predicate<? super T> drop) {
    return filter(node -> !drop.test(node));
  }

  /**
   * Keeps the nodes that match and every node that they reach; the rest is not connected to them and is dropped.
   */
  public Digraph<T> filterDisconnected(final Predicate<? super T> selected) {
    Set<T> connected = new LinkedHashSet<>();
    neighbors.keySet().stream().filter(selected).forEach(node -> reach(node, connected));
    Digraph<T> result = new Digraph<>();
    for (T node : neighbors.keySet()) {
      if (connected.contains(node)) {
        result.add(node);
        neighbors.get(node).stream().filter(connected::contains).forEach(to -> result.add(node, to));
      }
    }
    return result;
  }

  private void reach(final T node, final Set<T> seen) {
    if (seen.add(node)) {
      neighbors.getOrDefault(node, Set.of()).forEach(next -> reach(next, seen));
    }
  }

  private Set<T> keptDependencies(final T node, final Predicate<? super T> keep) {
    Set<T> result = new LinkedHashSet<>();
    Set<T> seen = new HashSet<>();
    List<T> pending = new ArrayList<>(neighbors.get(node));
    while (!pending.isEmpty()) {
      T next = pending.remove(0);
      if (!seen.add(next)) {
        continue;
      }
      if (keep.test(next)) {
        result.add(next);
      } else {
        pending.addAll(neighbors.get(next));
      }
    }
    return result;
  }
}
