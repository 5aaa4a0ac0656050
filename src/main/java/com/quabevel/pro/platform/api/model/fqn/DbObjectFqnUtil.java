/*
 * Puts grouped results back into the order of the FQNs the caller asked for, emitting each result
 * once, at the position of the first of its source FQNs to appear there.
 */
package com.quabevel.pro.platform.api.model.fqn;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class DbObjectFqnUtil {

    private DbObjectFqnUtil() {
    }

    public static <R extends DbObjectFqnResult> List<R> reorderDbObjectFqnResults(List<R> results,
                                                                                  Collection<DbObjectFqn> originalFqns) {
        // Indexes results by every one of their source FQNs; if two results share a source FQN,
        // the later one wins.
        HashMap<DbObjectFqn, R> resultsBySourceFqns = results.stream()
                .flatMap(r -> r.getSourceFqns().stream().map(fqn -> new DbObjectFqnWithResult<>(fqn, r)))
                .collect(Collectors.toMap(DbObjectFqnWithResult::fqn, DbObjectFqnWithResult::result, (v1, v2) -> v2,
                        HashMap::new));
        return originalFqns.stream()
                .map(fqn -> {
                    R result = resultsBySourceFqns.get(fqn);
                    if (result != null) {
                        // Removing all of the result's source FQNs keeps it from being emitted
                        // again for a later original FQN; e.g. R with sources a and b, and
                        // originals b, a, c, yields just R.
                        result.getSourceFqns().forEach(resultsBySourceFqns::remove);
                    }
                    return result;
                })
                .filter(Objects::nonNull)
                .toList();
    }

    private record DbObjectFqnWithResult<R extends DbObjectFqnResult>(DbObjectFqn fqn, R result) { }
}
