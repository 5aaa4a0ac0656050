/*
 * Splits a set of objects into ordered steps so that each object comes after the objects it
 * depends on. The digraph supplies each object's direct outbound dependencies, and only
 * dependencies that are themselves in objs are counted. Each loop pass gathers every object not
 * yet placed whose relevant dependencies are all in earlier steps. For example, with objs {a, b,
 * c}, where b depends on a and c depends on b, the result is [{a}, {b}, {c}].
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.Digraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public final class GraphStepsComputer {
    private GraphStepsComputer() {}

    /**
     * A null comparator makes each step's TreeSet use the elements' natural order, which is why
     * this overload needs Comparable.
     */
    public static <T extends Comparable<T>> List<Set<T>> compute(Digraph<T> graph, Collection<T> objs) {
        return compute(graph, objs, null);
    }

    // Each step holds the objects whose dependencies (among objs) all belong to earlier steps.
    public static <T> List<Set<T>> compute(Digraph<T> graph, Collection<T> objs, Comparator<T> comparator) {
        var steps = new ArrayList<Set<T>>();
        Set<T> allPrevObjs;
        // Recomputes the union of all earlier steps on each pass and stops once it holds as many
        // objects as objs.
        while ((allPrevObjs = flatten(steps)).size() < objs.size()) {
            var nextStep = new TreeSet<T>(comparator);

            for (var obj : objs) {
                if (allPrevObjs.contains(obj)) {
                    continue;
                }

                var neighbors = graph.directOutboundDependencies(obj);
                // Dependencies outside objs are filtered out in the helper, so an object whose
                // only dependencies lie outside objs goes into the first step.
                if (neighbors.isEmpty() || allRelevantAreAlreadyInPrevStep(allPrevObjs, neighbors, objs)) {
                    nextStep.add(obj);
                }
            }
            steps.add(nextStep);
        }

        return steps;
    }

    private static <T> boolean allRelevantAreAlreadyInPrevStep(Set<T> searchObjs,
                                                               List<T> checkObjs,
                                                               Collection<T> targetObjs) {
        return searchObjs.containsAll(
                checkObjs.stream().filter(targetObjs::contains).toList()
        );
    }

    private static <T> Set<T> flatten(List<Set<T>> steps) {
        return steps.stream().flatMap(Collection::stream).collect(Collectors.toSet());
    }
}
