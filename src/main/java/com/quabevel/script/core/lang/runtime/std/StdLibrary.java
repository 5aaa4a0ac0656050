/*
 * Builds the standard library once per platform service. Builtin packages are registered into a
 * list and keyed by raw path, and the two top-level builtins are added; both sets then feed a flat
 * name-to-object map and a symbol scope. Callers look up packages by import path or globals by
 * bare name, or take the prebuilt scope for name resolution.
 */
package com.quabevel.script.core.lang.runtime.std;

import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction1;
import com.quabevel.script.core.lang.runtime.std.print.StdPrint;
import com.quabevel.script.core.lang.runtime.std.publication.StdPublication;
import com.quabevel.script.core.lang.runtime.std.runtime.StdRuntime;
import com.quabevel.script.core.lang.runtime.std.test.StdTest;
import com.quabevel.script.core.lang.runtime.std.time.StdTime;
import com.quabevel.script.core.lang.symbol.Symbol;
import com.quabevel.script.core.lang.symbol.SymbolScope;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class StdLibrary {

    private final Map<String, RuntimeBuiltinPackage> packages;
    private final Map<String, RuntimeBuiltinFunction> functions;
    private final Map<String, RuntimeObject> globalObjects;
    private final SymbolScope globalSymbols;

    /**
     * The order is required: global objects read packages and functions, and global symbols read
     * global objects, so reordering these lines would read null fields.
     */
    private StdLibrary(PlatformService platformService) {
        this.packages = collectPackages(platformService);
        this.functions = collectFunctions();
        this.globalObjects = createGlobalObjects();
        this.globalSymbols = createGlobalSymbols();
    }

    private static Map<String, RuntimeBuiltinPackage> collectPackages(PlatformService platformService) {
        ArrayList<RuntimeBuiltinPackage> packagesCollector = new ArrayList<>();
        StdPublication.register(packagesCollector);
        StdTest.register(packagesCollector);
        StdTime.register(packagesCollector);
        StdRuntime.register(packagesCollector, platformService);
        StdPrint.register(packagesCollector);

        // Collecting into an unmodifiable map throws if two registered packages share a raw path,
        // so each register call must use a distinct import path.
        return packagesCollector.stream()
                .collect(Collectors.toUnmodifiableMap(p -> p.getPath().rawPath(), Function.identity()));
    }

    private static Map<String, RuntimeBuiltinFunction> collectFunctions() {
        return Map.of(
                "iterator", new RuntimeBuiltinFunction(new ExternFunction1<>(new IteratorFunction())),
                "len", new RuntimeBuiltinFunction(new ExternFunction1<>(new LenFunction()))
        );
    }

    private Map<String, RuntimeObject> createGlobalObjects() {
        // Starts from a copy of the top-level functions; an implicit package whose package name
        // equals one of them would replace it, since put runs afterwards.
        HashMap<String, RuntimeObject> res = new HashMap<>(functions);
        packages.forEach((path, obj) -> {
            if (obj.isImplicit()) {
                String name = obj.getPath().packageName();
                res.put(name, obj);
            }
        });
        return res;
    }

    private SymbolScope createGlobalSymbols() {
        var symbolScope = SymbolScope.create("stdlib");
        // Every global gets a symbol tagged STDLIB, owned by the same scope it is stored in.
        globalObjects.forEach((name, obj) ->
                symbolScope.set(name, new Symbol(symbolScope, name, obj, EnumSet.of(Symbol.Attribute.STDLIB)))
        );
        return symbolScope;
    }

    public static StdLibrary create(PlatformService platformService) {
        return new StdLibrary(platformService);
    }

    /**
     * Returns empty for an unknown path; lookup needs the raw path used as the key, such as
     * std/print.
     */
    public Optional<RuntimeBuiltinPackage> findPackage(String path) {
        return Optional.ofNullable(packages.get(path));
    }

    public Optional<RuntimeObject> findGlobal(String name) {
        return Optional.ofNullable(globalObjects.get(name));
    }

    public SymbolScope globalSymbols() {
        return globalSymbols;
    }
}
