/*
 * Represents one source file: an optional meta header, its imports, its declarations and its own
 * scope. Whether the script is runnable comes from metadata that is evaluated lazily from a
 * ScriptMeta header and cached. Any other kind of header yields the default metadata. Only imports
 * of type Import count as valid, and only those are searched or evaluated. The script's own eval
 * does nothing, so Package drives import evaluation through evalImports.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.meta.script.ScriptMetadata;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Script extends Node {
  private final Scope scope;
  @Nullable private AbstractScriptMeta<?> meta;
  @Nullable private ScriptMetadata metadata;
  private List<AbstractImport> imports;
  private List<Decl> decls;

  public Script(
      final SourceCode sourceCode,
      @Nullable final AbstractScriptMeta<?> meta,
      final List<AbstractImport> imports,
      final List<Decl> decls,
      final Scope scope) {
    super(sourceCode, null);
    this.meta = meta;
    this.scope = scope;
    // Only the constructor wraps these lists; the setters store the lists as they are given.
    this.imports = Collections.unmodifiableList(imports);
    this.decls = Collections.unmodifiableList(decls);
  }

  public boolean isRunnable(Evaluator evaluator) {
    return getOrEvalScriptMetadata(evaluator).isRunnable(evaluator);
  }

  @Nonnull
  private ScriptMetadata getOrEvalScriptMetadata(Evaluator evaluator) {
    // The header map is evaluated once and then cached in metadata. A missing header or a header
    // of another kind gives ScriptMetadata.DEFAULT.
    if (meta instanceof ScriptMeta scriptMeta) {
      if (metadata == null) {
        metadata =
            ScriptMetadata.fromMap((RuntimeMap) scriptMeta.eval(evaluator, scope, EvalSource.META));
      }

      return metadata;
    } else {
      return ScriptMetadata.DEFAULT;
    }
  }

  /**
   * Drops every AbstractImport that is not an Import.
   */
  public List<Import> getValidImports() {
    return imports.stream()
        .filter(Import.class::isInstance)
        .map(Import.class::cast)
        .toList();
  }

  public Stream<ScriptAndDecl> getDeclsById(String blockId) {
    // Each imported package is searched through its scripts' own getDeclsById, so imports of
    // imports are reached too. Imported matches are placed before local ones.
    Stream<ScriptAndDecl> fromImports =
        getValidImports().stream()
            .flatMap(
                i -> {
                  if (i.getUserPackage() != null) {
                    return i.getUserPackage().getScripts().stream()
                        .flatMap(s -> s.getDeclsById(blockId));
                  } else {
                    return Stream.empty();
                  }
                });

    Stream<ScriptAndDecl> fromDecls =
        decls.stream()
            .filter(NamedDecl.class::isInstance)
            .map(NamedDecl.class::cast)
            .filter(eb -> Objects.equals(eb.id(), blockId))
            .map(eb -> new ScriptAndDecl(this, eb));

    return Stream.concat(fromImports, fromDecls);
  }

  /**
   * Returns the first import with this package name whose user package resolved to a package.
   */
  public Optional<Package> getImportedPackageByName(String packageName) {
    return getValidImports().stream()
        .filter(imp -> Objects.equals(imp.getPackageName(), packageName))
        .map(Import::getUserPackage)
        .filter(Objects::nonNull)
        .findFirst();
  }

  @Override
  protected RuntimeObject doEval(final Evaluator evaluator, final Scope outerScope) {
    // Evaluating a script yields null; its imports run through evalImports, which Package calls.
    return new RuntimeNull(this);
  }

  protected void evalImports(final Evaluator evaluator) {
    for (AbstractImport imp : imports) {
      if (imp instanceof Import) {
        // Imports are evaluated in the script's own scope and tagged as coming from a script.
        imp.eval(evaluator, scope, EvalSource.SCRIPT);
      }
    }
  }

  @Override
  public Node visit(NodeVisitor visitor) {
    return visitor.visitScript(this);
  }

  public Scope getScope() {
    return scope;
  }

  @Nullable
  public AbstractScriptMeta<?> getMeta() {
    return meta;
  }

  public List<AbstractImport> getImports() {
    return imports;
  }

  public List<Decl> getDecls() {
    return decls;
  }

  public void setMeta(@Nullable final AbstractScriptMeta<?> meta) {
    this.meta = meta;
  }

  public void setImports(final List<AbstractImport> imports) {
    this.imports = imports;
  }

  public void setDecls(final List<Decl> decls) {
    this.decls = decls;
  }

  /**
   * Pairs a declaration with the script that declares it, so the runnability check uses the owning
   * script.
   */
  public static record ScriptAndDecl(Script script, NamedDecl decl) {
  }
}
