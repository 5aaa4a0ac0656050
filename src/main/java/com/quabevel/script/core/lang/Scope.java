/*
 * Holds named runtime objects in scopes linked in two chains. The lexical chain through outer is
 * used by lookups, duplicate checks and caller searches. The dynamic chain through dynamicOuter is
 * used only by the dynamic caller queries. An optional caller node marks the construct that opened
 * a scope, so code can find the nearest enclosing node of a given type. Each new scope, including
 * a copy, gets a new random id.
 */
package com.quabevel.script.core.lang;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Lombok builds the private constructor from the final fields in declared order: id, caller,
 * outer, objects, dynamicOuter. The label is not final, so it is not a constructor argument.
 */
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
@ToString
public final class Scope {

    public static Scope create() {
        return create(new HashMap<>());
    }

    /**
     * A root scope has no caller, outer or dynamic outer. The given map is copied, so later
     * changes to it do not reach the scope.
     */
    public static Scope create(Map<String, ? extends RuntimeObject> objects) {
        return new Scope(
                UUID.randomUUID().toString(),
                null,
                null,
                new HashMap<>(objects),
                null
        );
    }

    /**
     * The new empty scope has this scope as both its lexical and its dynamic parent.
     */
    public Scope createNested(@Nullable Node caller) {
        return new Scope(
                UUID.randomUUID().toString(),
                caller,
                this,
                new HashMap<>(),
                this
        );
    }

    /**
     * The lexical parent is this scope, while the objects and the dynamic parent come from
     * copyFrom. For example, with a scope nested under A and copying B, a missing name is looked
     * up in A, but dynamicCallers go on through B.
     */
    public Scope createNested(@Nullable Node caller, Scope copyFrom) {
        return new Scope(
                UUID.randomUUID().toString(),
                caller,
                this,
                new HashMap<>(copyFrom.objects),
                copyFrom
        );
    }

    /**
     * The copy keeps the caller and outer and gets a copy of the objects, but gets a new id, no
     * label and no dynamic parent, so dynamicCallers from the copy stop at it.
     */
    public Scope copy() {
        return new Scope(
                UUID.randomUUID().toString(),
                caller,
                outer,
                new HashMap<>(objects),
                null
        );
    }

    /**
     * Scope ID that never changes for the same scope.
     */
    private final String id;

    /**
     * A node that called this scope.
     */
    @Nullable
    private final Node caller;

    /**
     * Parent scope of this scope by lexical structure.
     */
    @Nullable
    @Getter
    private final Scope outer;

    /**
     * Map of variables, functions, ... that were defined in this scope.
     */
    private final Map<String, RuntimeObject> objects;

    /**
     * Parent scope of this scope when it's evaluate.
     */
    @Nullable
    private final Scope dynamicOuter;

    @Nullable
    @Setter
    @Accessors(chain = true)
    private String label;

    public String id() {
        return id;
    }

    /**
     * This is a read-only view; set is the only way to change the objects.
     */
    public Map<String, RuntimeObject> objects() {
        return Collections.unmodifiableMap(objects);
    }

    public <T extends RuntimeObject> Optional<T> lookup(String name) {
        return lookup(name, false);
    }

    public <T extends RuntimeObject> Optional<T> lookupLocal(String name) {
        return lookup(name, true);
    }

    @SuppressWarnings("unchecked")
    private <T extends RuntimeObject> Optional<T> lookup(String name, boolean local) {
        var object = objects.get(name);
        if (object != null) {
            return Optional.of((T) object);
        }
        if (local) {
            return Optional.empty();
        }
        if (outer != null) {
            return outer.lookup(name);
        }
        return Optional.empty();
    }

    public void checkDuplicate(String name, Node node, Evaluator evaluator) {
        checkDuplicate(name, node, evaluator, false);
    }

    public void checkLocalDuplicate(String name, Node node, Evaluator evaluator) {
        checkDuplicate(name, node, evaluator, true);
    }

    /**
     * Throws on any existing binding. The local variant checks only this scope; the other variant
     * also rejects a name already defined in any outer scope.
     */
    private void checkDuplicate(String name, Node node, Evaluator evaluator, boolean local) {
        lookup(name, local).ifPresent(obj -> {
            throw QuabevelScriptException.duplicateDeclaration(
                    name,
                    evaluator.errorPositionFactory().forNode(node)
            );
        });
    }

    /**
     * Finds the first name defined here that an outer scope also defines, paired with the outer
     * object; otherwise it asks the outer scope the same question. Which duplicate comes first
     * among several in one scope depends on the HashMap key order, which is not fixed.
     */
    public Optional<Map.Entry<String, RuntimeObject>> findFirstDuplicate() {
        return
                objects.keySet().stream()
                        .flatMap(name -> Optional.ofNullable(outer)
                                .flatMap(o -> o.<RuntimeObject>lookup(name)
                                        .map(obj -> Map.entry(name, obj)))
                                .stream())
                        .findFirst()
                        .or(() -> Optional.ofNullable(outer).flatMap(Scope::findFirstDuplicate));
    }

    /**
     * Replaces any existing binding without a duplicate check and returns the previous object, or
     * null.
     */
    public RuntimeObject set(String name, RuntimeObject obj) {
        return objects.put(name, obj);
    }

    /**
     * Scopes are searched from this scope outward, so the nearest matching scope is returned.
     */
    public Optional<Scope> findFirstScopeWithCallerOfType(Class<? extends Node> callerClass) {
        return scopes()
                .filter(s -> callerClass.isInstance(s.caller))
                .findFirst();
    }

    public <T extends Node> Optional<T> findFirstCallerOfType(Class<? extends T> callerClass) {
        return this.<T>callersOfType(callerClass).findFirst();
    }

    public <T extends Node> Stream<T> callersOfType(Class<? extends T> callerClass) {
        return callers()
                .filter(callerClass::isInstance)
                .map(callerClass::cast);
    }

    public Stream<Node> callers() {
        return scopes()
                .map(s -> s.caller)
                .filter(Objects::nonNull);
    }

    /**
     * Yields this scope and then its lexical ancestors, nearest first.
     */
    private Stream<Scope> scopes() {
        return Stream.concat(
                        Stream.of(this),
                        outer != null ? outer.scopes() : Stream.empty()
                )
                .filter(Objects::nonNull);
    }

    public <T extends Node> Stream<T> dynamicCallersOfType(Class<? extends T> callerClass) {
        return dynamicCallers()
                .filter(callerClass::isInstance)
                .map(callerClass::cast);
    }

    public Stream<Node> dynamicCallers() {
        return dynamicScopes()
                .map(s -> s.caller)
                .filter(Objects::nonNull);
    }

    /**
     * Follows dynamicOuter instead of outer, nearest first.
     */
    private Stream<Scope> dynamicScopes() {
        return Stream.concat(
                        Stream.of(this),
                        dynamicOuter != null ? dynamicOuter.dynamicScopes() : Stream.empty()
                )
                .filter(Objects::nonNull);
    }
}
