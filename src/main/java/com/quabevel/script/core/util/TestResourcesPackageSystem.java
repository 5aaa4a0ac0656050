/*
 * Serves script packages from a directory tree on the classpath, found through the thread's
 * context class loader under basePath. Every directory becomes a package, and the regular files
 * directly inside it become its entries, each with its text passed through contentProcessor first.
 * currentPath picks the package that currentPackage returns; the createNew methods keep the base
 * path and processor and only swap that current path.
 */
package com.quabevel.script.core.util;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.Position;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import static org.apache.commons.io.FilenameUtils.separatorsToUnix;

public record TestResourcesPackageSystem(String basePath,
                                         @Nullable String currentPath,
                                         Function<String, String> contentProcessor) implements PackageSystem {

    private static final String ROOT_PACKAGE = "$root";
    private static final String TEST_PROJECT = "test_project";

    public TestResourcesPackageSystem(final String basePath, @Nullable final String currentPath) {
        this(basePath, currentPath, Function.identity());
    }

    @Override
    public PackageSystem createNewForPath(final String path) {
        return new TestResourcesPackageSystem(basePath, path, contentProcessor);
    }

    @Override
    public PackageSystem createNewForId(final String id) {
        return new TestResourcesPackageSystem(basePath, id, contentProcessor);
    }

    @Override
    public Optional<Project> projectById(final String id) {
        // The id is ignored: any id yields the same fixed test project, so this lookup never comes
        // back empty.
        return Optional.of(new Project(TEST_PROJECT, TEST_PROJECT, null, "1.0", Map.of(), null));
    }

    @Override
    public List<Package> currentProjectPackages() {
        // Walks the whole tree under basePath and turns each directory into a package; the base
        // directory itself gets a null path, which toPackage maps to the root id. A missing
        // resource yields an empty list rather than an error.
        return Optional.ofNullable(Thread.currentThread()
                        .getContextClassLoader()
                        .getResource(basePath))
                .map(resource -> {
                    try {
                        final Path root = Path.of(resource.toURI());
                        try (Stream<Path> tree = Files.walk(root)) {
                            final List<Package> packages = new ArrayList<>();
                            for (Iterator<Path> it = tree.iterator(); it.hasNext(); ) {
                                Path p = it.next();
                                if (Files.isDirectory(p)) {
                                    final Package pack = toPackage(root.equals(p) ? null : root.relativize(p).toString(), p);
                                    packages.add(pack);
                                }
                            }
                            return packages;
                        }
                    } catch (IOException | URISyntaxException e) {
                        throw new RuntimeException(e);
                    }
                })
                .orElse(List.of());
    }

    @Override
    public Package currentPackage() {
        // A null currentPath resolves to the base directory; a path with no matching resource
        // throws.
        return byPath(currentPath).orElseThrow(QuabevelScriptException::currentPackageUnavailable);
    }

    @Override
    public Optional<Package> packageByPath(final String path) {
        return byPath(path);
    }

    private Optional<Package> byPath(@Nullable String path) {
        // Null or the root id means basePath itself; anything else is joined under it, e.g.
        // basePath 'pkgs' and path 'a/b' give 'pkgs/a/b'.
        String fullPath = path == null || path.equals(ROOT_PACKAGE) ? basePath : Path.of(basePath, path).toString();

        return Optional.ofNullable(Thread.currentThread()
                        .getContextClassLoader()
                        .getResource(fullPath))
                .map(resource -> {
                    try {
                        final Path dirPath = Path.of(resource.toURI());
                        // The resource exists but is a file, so it cannot be a package; this
                        // throws instead of returning empty.
                        if (!Files.isDirectory(dirPath)) {
                            throw new RuntimeException("Not a directory '%s'".formatted(fullPath));
                        }

                        return toPackage(path, dirPath);
                    } catch (URISyntaxException e) {
                        throw new RuntimeException(e);
                    }
                });
    }

    private Package toPackage(String path, Path dirPath) {
        // Files.list is not recursive, so files in subdirectories belong to their own packages and
        // not to this one.
        try (Stream<Path> files = Files.list(dirPath)) {
            String pkgPath = path == null ? basePath : path;
            String pkgId = path == null ? ROOT_PACKAGE : path;
            final List<PackageEntry> entries = files
                    .filter(Files::isRegularFile)
                    .map(p -> readPackageEntry(path, p, pkgPath))
                    .collect(Collectors.toList());

            // The name is the last segment of the package path, e.g. 'b' for 'a/b', or the base
            // directory's own name for the root.
            return new Package(pkgId,
                    TEST_PROJECT,
                    pkgPath,
                    separatorsToUnix(Path.of(pkgPath).getFileName().toString()),
                    entries);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private PackageEntry readPackageEntry(String path, Path p, String pkgPath) {
        // The same processed text is passed twice, so both content fields of an entry hold
        // identical values.
        String content = contentProcessor.apply(readString(p));
        return new PackageEntry("test",
                separatorsToUnix(path == null ? p.getFileName().toString() : Path.of(path).resolve(p.getFileName()).toString()),
                separatorsToUnix(Path.of(pkgPath).resolve(p.getFileName()).toString()),
                separatorsToUnix(p.getFileName().toString()),
                content,
                content);
    }

    @Override
    public Optional<Package> packageById(String id) {
        // Ids and paths are treated alike, so an id lookup resolves a directory under basePath.
        return packageByPath(id);
    }

    @Override
    public Position rawPosition(String scheme, String id, Position position) {
        return position;
    }

    private static String readString(Path of) {
        try {
            return Files.readString(of);
        } catch (IOException e) {
            // Wrapped unchecked so it can run inside the stream lambda in toPackage; it then
            // escapes that method's IOException catch unchanged.
            throw new UncheckedIOException(e);
        }
    }
}
