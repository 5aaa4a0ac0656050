package com.quabevel.pro.common.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds a cycle in a digraph (depth first, from the nodes in the order they were added). The cycle is given as
 * its path with the first node repeated at the end: a → b → a. A self edge a → a is a cycle.
 */
public class DigraphCycleDetector<T> {

  private final List<T> cycle;

  public DigraphCycleDetector(final Digraph<T> digraph) {
    this.cycle = findCycle(digraph);
  }

  public boolean hasCycle() {
    return !cycle.isEmpty();
  }

  /**
   * The cycle found, or an empty list.
   */
  public List<T> cycle() {
    return cycle;
  }

  private static <T> List<T> findCycle(final Digraph<T> digraph) {
    Set<T> done = new HashSet<>();
    for (T start : digraph.nodes()) {
      if (done.contains(start)) {
        continue;
      }
      // Iterative depth first search: the path holds the nodes being visited, with their remaining edges.
      Map<T, Iterator<T>> path = new LinkedHashMap<>();
      Deque<T> stack = new ArrayDeque<>();
      path.put(start, digraph.directOutboundDependencies(start).iterator());
      stack.push(start);
      T current = start;
      while (current != null) {
        Iterator<T> edges = path.get(current);
        if (edges.hasNext()) {
          T next = edges.next();
          if (path.containsKey(next)) {
            List<T> result = new ArrayList<>();
            boolean inCycle = false;
            for (T node : path.keySet()) {
              inCycle = inCycle || node.equals(next);
              if (inCycle) {
                result.add(node);
              }
            }
            result.add(next);
            return result;
          }
          if (!done.contains(next)) {
            path.put(next, digraph.directOutboundDependencies(next).iterator());
            stack.push(next);
            current = next;
          }
        } else {
          path.remove(stack.pop());
          done.add(current);
          current = stack.peek();
        }
      }
    }
    return List.of();
  }
}
