/*
 * Package system for a single source string. The current package has one entry with fixed names,
 * whose raw and preprocessed scripts are both the stored code. Lookups by path or id always
 * succeed and give an empty package named after the argument. Derived systems hold empty code, and
 * raw positions are returned unchanged.
 */
package com.quabevel.script.core.lang;

import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.Position;

import java.util.List;
import java.util.Optional;

public record SingleScriptPackageSystem(String code) implements PackageSystem {

    @Override
    public PackageSystem createNewForPath(String path) {
        // The path is ignored; the new system holds empty code.
        return new SingleScriptPackageSystem("");
    }

    @Override
    public PackageSystem createNewForId(String id) {
        return new SingleScriptPackageSystem("");
    }

    @Override
    public PackageSystem.Package currentPackage() {
        return new PackageSystem.Package(
                "test",
                "test",
                "test",
                List.of(new PackageSystem.PackageEntry(
                        "scheme",
                        "id",
                        "id",
                        "name",
                        code,
                        code
                ))
        );
    }

    @Override
    public Optional<PackageSystem.Package> packageByPath(String path) {
        // Never gives an empty Optional, even for a path that does not exist.
        return Optional.of(new PackageSystem.Package(
                path,
                path,
                path,
                List.of()
        ));
    }

    @Override
    public Optional<PackageSystem.Package> packageById(String id) {
        return Optional.of(new PackageSystem.Package(
                id,
                id,
                id,
                List.of()
        ));
    }

    @Override
    public Position rawPosition(String scheme, String id, Position position) {
        // Positions are passed through unchanged, since no preprocessing offsets are mapped.
        return position;
    }
}
