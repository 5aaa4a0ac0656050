package com.quabevel.pro.catalog.api.representations;

import com.quabevel.pro.catalog.api.exception.AmbiguousPathException;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Resolves a slash-separated path against a tree whose children are matched by name; a name
 * matched by two siblings fails rather than picking one.
 */
public final class CatalogTreeFinder<N extends CatalogTreeNode<N>> {

    private final String fqn;
    private final Supplier<N> root;
    private final Function<String, String> normalizeFqn;

    public CatalogTreeFinder(final String fqn, final Supplier<N> root, final Function<String, String> normalizeFqn) {
        this.fqn = fqn;
        this.root = root;
        this.normalizeFqn = normalizeFqn;
    }

    /**
     * Finds node in the tree by id
     * @param tree tree to search in
     * @param id id of node to find
     * @return optional node with specific id if it exists in the tree
     * @param <N> tree node type
     */
    public static <N extends CatalogTreeNode<N>> Optional<N> findById(final N tree, final String id) {
        // Depth-first with the root checked first; throws if a visited node has a null id.
        if (tree.getId().equals(id)) {
            return Optional.of(tree);
        }

        // Returns the first match in child insertion order, so a duplicate id deeper in an earlier
        // branch wins.
        return tree.getChildren().stream()
                .map(child -> findById(child, id))
                .flatMap(Optional::stream)
                .findFirst();
    }

    /**
     * Looks up entity by fqn in the default root node of the tree
     * @return optional node with specific fqn if it exists in the tree
     */
    public Optional<N> findByFqnInRoot() {
        return findByFqnInRoot(root.get());
    }

    /**
     * Looks up entity by fqn in the tree
     *
     * @param root parent should contain completely different node, otherwise name will contain parent name parts
     * @return optional node with specific fqn if it exists in the tree
     * @throws AmbiguousPathException in case when more than one entity matches fqn
     */
    public Optional<N> findByFqnInRoot(final N root) {
        // Empty segments are dropped, so "a//b/" and "/a/b" both resolve as ["a", "b"].
        final var normalizedFqn = normalizeFqn.apply(fqn);
        final var parts = Arrays.stream(normalizedFqn.split("/"))
                .filter(s -> !s.isBlank())
                .toList();

        // A path with no segments, such as "" or "/", resolves to the root itself.
        return switch (parts.size()) {
            case 0 -> Optional.of(root);
            // The root's own name is never matched; the first segment is compared against its
            // children.
            default -> root.getChildren().stream()
                    .map(child -> findByFqnParts(child, parts))
                    .flatMap(Optional::stream)
                    .reduce((a, b) -> {
                        // Reduce calls this only when a second match exists, so one match returns
                        // normally and none gives empty.
                        throw new AmbiguousPathException(fqn);
                    });
        };
    }

    private Optional<N> findByFqnParts(final N tree, final List<String> parts) {
        return switch (parts.size()) {
            case 0 -> Optional.empty();
            // Names are compared case-sensitively.
            case 1 -> !tree.getName().equals(parts.getFirst()) ? Optional.empty() : Optional.of(tree);
            // A name mismatch stops the descent, so only full paths from the first segment can
            // match.
            default -> !tree.getName().equals(parts.getFirst()) ? Optional.empty() : tree.getChildren().stream()
                    .map(child -> findByFqnParts(child, parts.subList(1, parts.size())))
                    .flatMap(Optional::stream)
                    .reduce((a, b) -> {
                        // Ambiguity below any level surfaces as an exception for the whole lookup,
                        // not only at the top.
                        throw new AmbiguousPathException(fqn);
                    });
        };
    }
}
