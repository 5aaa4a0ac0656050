package com.quabevel.pro.catalog.api.representations;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.function.Function;

/**
 * Implemented by node types whose children are of their own type, so the lookups can recurse.
 */
public interface CatalogTreeNode<SELF extends CatalogTreeNode<SELF>> {

    String getId();

    String getName();

    LinkedHashSet<SELF> getChildren();

    /**
     * Looks up entity by fqn in the tree recursively
     *
     * @param fqn entity name or path to specific entity
     * @return optional node with specific fqn if it exists in the tree
     * @throws AmbiguousPathException in case when more than one entity matches fqn
     */
    default Optional<SELF> findByFqn(final String fqn) {
        // The unchecked cast holds as long as implementors pass themselves as SELF.
        return new CatalogTreeFinder<>(fqn, () -> (SELF) this, Function.identity())
                .findByFqnInRoot();
    }

    /**
     * Finds node in collection by id
     * @param id id of node to find
     * @return optional node with specific id if it exists in the collection either recursively or in other sub-tree
     */
    default Optional<SELF> findById(final String id) {
        return CatalogTreeFinder.findById((SELF) this, id);
    }

    /**
     * Constructs fully qualified name by id
     * @param tree tree to search in
     * @param id id of node to find
     * @return optional fully qualified name (FQN)
     * @param <N> tree node type
     */
    static <N extends CatalogTreeNode<N>> Optional<String> fqnById(final CatalogTreeNode<N> tree, final String id) {
        // A match on the tree itself yields just its name, with no leading slash.
        if (tree.getId().equals(id)) {
            return Optional.of(tree.getName());
        }

        for (final var child : tree.getChildren()) {
            // Starting with an empty accumulator leaves the top node's name out of descendant
            // paths, giving e.g. "a/b" for a node b under child a.
            final var fqn = fqnById(child, id, "");
            if (fqn.isPresent()) {
                return fqn;
            }
        }

        return Optional.empty();
    }

    private static <N extends CatalogTreeNode<N>> Optional<String> fqnById(
            final N tree, final String id, final String fqnAcc) {
        final var delimiter = "/";
        // A blank accumulator means this node is directly below the top, so no delimiter is
        // prefixed.
        final var path = fqnAcc.isBlank() ? tree.getName() : fqnAcc + delimiter + tree.getName();

        if (tree.getId().equals(id)) {
            return Optional.of(path);
        }

        for (final var child : tree.getChildren()) {
            final var fqn = fqnById(child, id, path);
            if (fqn.isPresent()) {
                return fqn;
            }
        }

        return Optional.empty();
    }
}
