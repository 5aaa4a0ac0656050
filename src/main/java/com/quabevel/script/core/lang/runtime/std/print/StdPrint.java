/*
 * Registers the std/print package, whose single member Csv exposes the CSV print builtin as a
 * two-argument function; the member map is passed as an unmodifiable copy of the map built here.
 */
package com.quabevel.script.core.lang.runtime.std.print;

import com.quabevel.script.api.ImportPath;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StdPrint {

    private StdPrint() {
    }

    public static void register(List<RuntimeBuiltinPackage> packages) {
        HashMap<String, RuntimeObject> map = new HashMap<>();
        map.put("Csv", new RuntimeBuiltinFunction(new ExternFunction2<>(new PrintCsvFunction())));
        packages.add(new RuntimeBuiltinPackage(new ImportPath("std/print"), Map.copyOf(map)));
    }
}
