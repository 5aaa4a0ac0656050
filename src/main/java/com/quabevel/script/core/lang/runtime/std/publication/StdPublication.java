/*
 * Registers the std/publication builtin package with four functions named Run, Target, Type and
 * Incremental. Each is wrapped in a RuntimeBuiltinFunction over an extern adapter: Run uses the
 * eight-argument adapter and the other three use the zero-argument one.
 */
package com.quabevel.script.core.lang.runtime.std.publication;

import com.quabevel.script.api.ImportPath;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction0;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction8;
import com.quabevel.script.core.lang.runtime.std.publication.run.PublicationRunFunction;

import java.util.List;
import java.util.Map;

public final class StdPublication {
    private StdPublication() {
    }

    public static void register(List<RuntimeBuiltinPackage> packages) {
        // Map.of builds an immutable map and rejects duplicate keys, so a new entry that reuses an
        // existing name fails at registration.
        packages.add(new RuntimeBuiltinPackage(new ImportPath("std/publication"), Map.of(
                "Run", new RuntimeBuiltinFunction(new ExternFunction8<>(new PublicationRunFunction())),
                "Target", new RuntimeBuiltinFunction(new ExternFunction0<>(new PublicationTargetFunction())),
                "Type", new RuntimeBuiltinFunction(new ExternFunction0<>(new PublicationTypeFunction())),
                "Incremental", new RuntimeBuiltinFunction(new ExternFunction0<>(new PublicationIncrementalFunction()))
        )));
    }
}
