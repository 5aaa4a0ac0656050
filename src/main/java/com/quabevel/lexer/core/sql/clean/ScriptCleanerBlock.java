/*
 * Describes one delimited region for the cleaner: start and finish sequences, and an optional
 * ignore sequence (null means none) that is passed over inside the body without ending it. It also
 * says whether the whole region, delimiters included, is masked, and holds a predicate that
 * decides whether the body is copied. The predicate is consulted only when the region is not
 * masked whole.
 */
package com.quabevel.lexer.core.sql.clean;

import java.util.function.Predicate;

public record ScriptCleanerBlock(
        String start,
        String finish,
        String ignore,
        boolean replaceWithSpace,
        Predicate<String> bodyPreservePredicate) {

    /**
     * Used by every convenience constructor, so a body is dropped unless withBodyPreservePredicate
     * supplies a different test.
     */
    private static final Predicate<String> BODY_NEVER_PRESERVED = body -> false;

    public ScriptCleanerBlock(String start, String finish) {
        this(start, finish, null, false, BODY_NEVER_PRESERVED);
    }

    public ScriptCleanerBlock(String start, String finish, String ignore) {
        this(start, finish, ignore, false, BODY_NEVER_PRESERVED);
    }

    public ScriptCleanerBlock(String start, String finish, boolean replaceWithSpace) {
        this(start, finish, null, replaceWithSpace, BODY_NEVER_PRESERVED);
    }

    public ScriptCleanerBlock(String start, String finish, String ignore, boolean replaceWithSpace) {
        this(start, finish, ignore, replaceWithSpace, BODY_NEVER_PRESERVED);
    }

    public ScriptCleanerBlock(String startAndFinish) {
        this(startAndFinish, startAndFinish, null, false, BODY_NEVER_PRESERVED);
    }

    /**
     * The record is immutable, so this returns a new block with only the predicate replaced.
     */
    public ScriptCleanerBlock withBodyPreservePredicate(Predicate<String> bodyPreservePredicate) {
        return new ScriptCleanerBlock(start, finish, ignore, replaceWithSpace, bodyPreservePredicate);
    }
}
