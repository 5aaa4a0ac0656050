/*
 * Expands a list of job names to include every job they depend on, directly or transitively, with
 * a breadth-first queue. The LinkedHashSet keeps first-visit order and stops cycles, because a
 * name already added is never expanded again.
 */
package com.quabevel.pro.action.common.api.util;

import com.quabevel.pro.action.common.api.ProjectAction;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ActionDependencyResolver {

    public static Set<String> resolveWithDependencies(Map<String, ProjectAction.Job> allJobs, List<String> includedJobs) {
        var resolved = new LinkedHashSet<String>();
        var queue = new ArrayDeque<>(includedJobs);

        while (!queue.isEmpty()) {
            String jobName = queue.poll();
            if (resolved.add(jobName)) {
                // Every queued name is expected to be a key in allJobs, since job is dereferenced
                // directly.
                var job = allJobs.get(jobName);
                if (Objects.nonNull(job.getDependsOn())) {
                    for (String dep : job.getDependsOn()) {
                        if (!resolved.contains(dep)) {
                            queue.add(dep);
                        }
                    }
                }
            }
        }
        return resolved;
    }

    private ActionDependencyResolver() {}
}
