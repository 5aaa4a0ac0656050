/*
 * Rewrites @{...} catalog references inside SQL entity content so that references to the entities
 * being imported point under the destination folder. The constructor turns the set of imported
 * FQNs into two regex alternations, one with each FQN as written and one without its first
 * character. updateFqnReferencesIfNeeded then applies both patterns to each entity in turn.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.validation.Validations;

import java.util.Set;
import java.util.StringJoiner;

class ImportFqnReferenceUpdater {

    /**
     * The %s slot receives a "|" alternation of escaped FQNs, and the parentheses form group 1,
     * which the replacements reuse as $1.
     */
    private static final String CATALOG_REF_REGEX = "@\\{(%s)}";
    private static final String SYMBOLS_TO_ESCAPE_REGEX = "[\\[\\]\\\\^$*+?.()|{}]";
    private final String targetFqn;
    private final String joinedFqns;
    private final String joinedFqnsWithoutRoot;

    ImportFqnReferenceUpdater(final String destinationFqn, final Set<String> fqnsToUpdate) {
        this.targetFqn = Validations.checkNonBlank(destinationFqn);
        var sj = new StringJoiner("|");
        var sjWithoutRoot = new StringJoiner("|");
        for (var fqn : fqnsToUpdate) {
            // Each regex metacharacter gets a backslash, so "/a.b" becomes "/a\.b" and matches
            // only a literal dot.
            String escapedFqn = fqn.replaceAll(SYMBOLS_TO_ESCAPE_REGEX, "\\\\$0");
            sj.add(escapedFqn);
            // Drops the first character to cover references written without it, so "/a/b" gives
            // "a/b".
            sjWithoutRoot.add(escapedFqn.substring(1));
        }
        this.joinedFqns = sj.toString();
        this.joinedFqnsWithoutRoot = sjWithoutRoot.toString();
    }

    <T extends Entity> T updateFqnReferencesIfNeeded(final T entity) {
        // A root destination leaves every reference unchanged.
        if (targetFqn.equals("/")) {
            return entity;
        }
        if (entity instanceof SqlEntity sqlEntity) {
            var content = sqlEntity.getContent();
            if (content != null) {
                // Prefix references to imported entities with the destination folder FQN
                content = content.replaceAll(
                        String.format(CATALOG_REF_REGEX, joinedFqns),
                        String.format("@{%s$1}", targetFqn));
                // With target "/dest" and FQN "/a/b", the first pass already turned "@{/a/b}" into
                // "@{/dest/a/b}". This pass turns "@{a/b}" into the same result, with the inserted
                // "/" standing where the first character was dropped.
                content = content.replaceAll(
                        String.format(CATALOG_REF_REGEX, joinedFqnsWithoutRoot),
                        String.format("@{%s/$1}", targetFqn));
                sqlEntity.setContent(content);
            }
        }
        return entity;
    }

}
