/*
 * Builds the built-in std/runtime package and appends it to the caller's package list. The package
 * holds a Platform function that returns the current platform id. For every platform the service
 * lists, it also holds a constant with that platform's id and an Is-prefixed check function, so a
 * platform named X yields the entries X and IsX.
 */
package com.quabevel.script.core.lang.runtime.std.runtime;

import com.quabevel.script.api.ImportPath;
import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction0;

import java.util.HashMap;
import java.util.List;

public final class StdRuntime {
  public static final String STD_RUNTIME = "std/runtime";

  private StdRuntime() {}

  public static void register(List<RuntimeBuiltinPackage> packages, PlatformService platformService) {
    // Entries are keyed by name in a HashMap, so if two platforms share a name, the later one in
    // iteration order replaces the earlier one's entries.
    var objs = new HashMap<String, RuntimeObject>();
    objs.put(
        "Platform", new RuntimeBuiltinFunction(new ExternFunction0<>(new RuntimePlatformFunction())));
    for (var platform : platformService.availablePlatforms()) {
      objs.put(platform.name(), new RuntimeString(platform.id(), null));
      objs.put(
          "Is" + platform.name(),
          new RuntimeBuiltinFunction(
              new ExternFunction0<>(new RuntimeIsPlatformFunction(platform))));
    }

    packages.add(new RuntimeBuiltinPackage(new ImportPath(STD_RUNTIME), objs, true));
  }
}
