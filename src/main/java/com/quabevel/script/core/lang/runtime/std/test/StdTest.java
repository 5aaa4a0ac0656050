/*
 * Registers the std/test package, which exposes the three-argument Run test runner. It also
 * exposes Continue and Stop as enum values for Run's onFailure argument. Map.of fixes the package
 * contents, and each call appends a new package object to the given list.
 */
package com.quabevel.script.core.lang.runtime.std.test;

import com.quabevel.script.api.ImportPath;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeEnum;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction3;

import java.util.List;
import java.util.Map;

public final class StdTest {
  private StdTest() {}

  public static void register(List<RuntimeBuiltinPackage> packages) {
    packages.add(
        new RuntimeBuiltinPackage(
            new ImportPath("std/test"),
            Map.of(
                "Run",
                new RuntimeBuiltinFunction(
                    new ExternFunction3<>(
                        new TestRunFunction())),
                "Continue",
                new RuntimeEnum<>(TestOnFailure.CONTINUE),
                "Stop",
                new RuntimeEnum<>(TestOnFailure.STOP))));
  }
}
