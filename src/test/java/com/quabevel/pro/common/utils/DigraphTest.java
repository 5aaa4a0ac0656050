/*
 * Checks the generic directed graph that add builds, where a single argument adds a node without
 * edges. It covers cycle detection and the path reported for a cycle, and outbound dependency
 * listing that repeats a node reached by several paths. It also covers flattening, which drops
 * matching nodes and links their predecessors straight to their successors, and filtering, which
 * keeps only what is connected to chosen nodes.
 */
package com.quabevel.pro.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DigraphTest {

  @Test
  void detectsCyclesAndNamesThePath() {
    Digraph<String> graph = new Digraph<>();
    graph.add("a", "b");
    graph.add("b", "c");
    graph.add("a", "c");
    // a diamond is no cycle
    assertFalse(new DigraphCycleDetector<>(graph).hasCycle());

    // The edge c to a closes a loop; the reported cycle starts and ends on the same node: a, b, c,
    // a.
    graph.add("c", "a");
    DigraphCycleDetector<String> detector = new DigraphCycleDetector<>(graph);
    assertTrue(detector.hasCycle());
    assertEquals(List.of("a", "b", "c", "a"), detector.cycle());

    Digraph<String> self = new Digraph<>();
    self.add("x", "x");
    // A self-loop is reported as the node twice.
    assertEquals(List.of("x", "x"), new DigraphCycleDetector<>(self).cycle());
  }

  @Test
  void transitiveDependenciesAreListedOncePerPath() {
    Digraph<String> graph = new Digraph<>();
    graph.add("a", "b");
    graph.add("a", "c");
    graph.add("b", "d");
    graph.add("c", "d");
    // d is reached through b and through c: the staged-relation candidates count on seeing it twice
    assertEquals(List.of("b", "d", "c", "d"), graph.directAndTransitiveOutboundDependencies("a"));
    // A node with no outgoing edges gives an empty list.
    assertEquals(List.of(), graph.directOutboundDependencies("d"));
  }

  @Test
  void droppedNodesKeepTheirEdgesBridged() {
    Digraph<String> graph = new Digraph<>();
    graph.add("block1", "macro");
    graph.add("macro", "block2");
    graph.add("lonely");

    // Dropping "macro" links block1 straight to block2, and the edgeless "lonely" node stays with
    // an empty neighbour set.
    Digraph<String> flat = graph.flatten("macro"::equals);
    assertEquals(Map.of("block1", Set.of("block2"), "block2", Set.of(), "lonely", Set.of()), flat.neighbors());

    // Filtering from block1 keeps the nodes linked to it through edges and drops "lonely", which
    // has none.
    Digraph<String> connected = graph.filterDisconnected("block1"::equals);
    assertEquals(Set.of("block1", "macro", "block2"), connected.nodes());
  }
}
