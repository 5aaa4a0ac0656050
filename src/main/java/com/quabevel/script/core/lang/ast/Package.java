/*
 * Holds the scripts of one package and resolves declarations across them and across packages
 * reached through their valid imports. Lookups stream each script's declarations in script order
 * and return the first match. The recursive variants also add the declarations of directly
 * imported packages. Evaluation first runs the imports of runnable scripts and then evaluates the
 * nodes chosen by the evaluator in this package's scope. findExecutableBlock is the entry point
 * for running a block, and it requires exactly one matching declaration.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public class Package extends Node {
  private final String packageId;
  private final String packagePath;
  private final LanguageEnvironment environment;
  private final Scope scope;
  private List<Script> scripts;

  public Package(
      String packageId,
      String packagePath,
      LanguageEnvironment environment,
      Scope scope,
      List<Script> scripts) {
    super(null, null);
    this.packageId = packageId;
    this.packagePath = packagePath;
    this.environment = environment;
    // Only the constructor wraps the list as unmodifiable; setScripts stores whatever list it is
    // given.
    this.scripts = Collections.unmodifiableList(scripts);
    this.scope = scope;
  }

  /**
   * A null qualifier searches only this package's own declarations. Any other qualifier searches
   * only packages imported under that package name, and never this package itself.
   */
  public Optional<NamedDecl> findNamedBlock(@Nullable String qualifier, String name) {
    return allDeclsRecursiveStream(qualifier)
        .filter(d -> d instanceof NamedDecl eb && Objects.equals(name, eb.name()))
        .findFirst()
        .map(NamedDecl.class::cast);
  }

  /**
   * Own declarations are streamed before imported ones, so a local match on the fqn wins over an
   * imported one.
   */
  public Optional<NamedDecl> findNamedBlockByFqn(DeclFqn fqn) {
    return allDeclsRecursiveStream()
        .filter(d -> d instanceof NamedDecl nb && Objects.equals(fqn, nb.fqn()))
        .findFirst()
        .map(NamedDecl.class::cast);
  }

  /**
   * Matches by the list's contains check and throws NoSuchElementException when no script of this
   * package holds the declaration, including declarations that come from imported packages.
   */
  public Script findScriptForDecl(Decl decl) {
    return scripts.stream().filter(s -> s.getDecls().contains(decl)).findFirst().orElseThrow();
  }

  /**
   * Covers only this package's scripts; imported packages are not searched.
   */
  public <T extends Decl> Stream<T> findDeclsByType(Class<T> cls) {
    return scripts.stream()
        .map(Script::getDecls)
        .flatMap(Collection::stream)
        .filter(cls::isInstance)
        .map(cls::cast);
  }

  private Stream<Decl> allDeclsRecursiveStream(@Nullable String qualifier) {
    if (qualifier == null) {
      return declsStream(); // only current package
    } else {
      // For example, the qualifier "util" keeps each import whose package name is "util" and whose
      // user package resolved to a package, then yields that package's own declarations but not
      // its imports. If two scripts import the same package, its declarations appear twice, which
      // findFirst does not notice.
      return scripts.stream()
          .flatMap(
              s ->
                  s.getValidImports().stream()
                      .filter(imp -> Objects.equals(imp.getPackageName(), qualifier))
                      .map(Import::getUserPackage)
                      .filter(Objects::nonNull)
                      .flatMap(Package::declsStream));
    }
  }

  public List<Decl> allDecls() {
    return declsStream().toList();
  }

  private Stream<Decl> declsStream() {
    return scripts.stream().map(Script::getDecls).flatMap(Collection::stream);
  }

  /**
   * Ids compare against WithNameAndId.id, which is the source id, a slash and the name.
   */
  public Optional<NamedDecl> findNamedBlockById(String id) {
    return allDeclsRecursiveStream()
        .filter(d -> d instanceof NamedDecl named && Objects.equals(id, named.id()))
        .findFirst()
        .map(NamedDecl.class::cast);
  }

  private Stream<Decl> allDeclsRecursiveStream() {
    return Stream.concat(
        declsStream(),
        scripts.stream()
            .flatMap(
                s ->
                    s.getValidImports().stream()
                        .map(Import::getUserPackage)
                        .filter(Objects::nonNull)
                        .flatMap(Package::declsStream)));
  }

  @Override
  protected RuntimeObject doEval(final Evaluator evaluator, final Scope scope) {
    // Imports are evaluated before any node so that their effects exist when the nodes run.
    // isRunnable may evaluate and cache the script's meta on first use.
    for (Script script : scripts) {
      if (script.isRunnable(evaluator)) {
        script.evalImports(evaluator);
      }
    }

    for (Evaluable node : evaluator.computeNodesToEval(this)) {
      // Nodes run in the package's stored scope, not in the scope passed to doEval.
      node.eval(evaluator, this.scope, EvalSource.PACKAGE);
    }

    return new RuntimeNull(this);
  }

  public ExecutableBlock findExecutableBlock(final Interpreter interpreter, final String blockId) {
    // getDeclsById recurses through imported packages, so this list can hold declarations from
    // other packages as well as local ones.
    List<Script.ScriptAndDecl> declsForId = scripts.stream().flatMap(s -> s.getDeclsById(blockId)).toList();

    if (declsForId.isEmpty()) {
      throw QuabevelScriptException.noBlocks();
    } else if (declsForId.size() > 1) {
      throw QuabevelScriptException.noSingleBlockToExecute();
    } else {
      Script.ScriptAndDecl scriptAndDecl = declsForId.getFirst();
      NamedDecl decl = scriptAndDecl.decl();

      // A declaration that failed earlier is reported with its stored exception and its position
      // before runnability is checked.
      if (decl instanceof BadDecl bad) {
        throw new QuabevelScriptException(
            bad.getException().getMessage(),
            bad.getException(),
            environment.errorPositionFactory.forNode(bad));
      }

      // Runnability is checked on the script that owns the declaration, which may belong to an
      // imported package.
      if (scriptAndDecl.script().isRunnable(interpreter)) {
        return (ExecutableBlock) decl;
      } else {
        throw QuabevelScriptException.cannotExecuteBlockInNotRunnableScript(
            environment.errorPositionFactory.forNode(decl));
      }
    }
  }

  @Override
  public Package visit(NodeVisitor visitor) {
    return visitor.visitPackage(this);
  }

  public String getPackageId() {
    return packageId;
  }

  public String getPackagePath() {
    return packagePath;
  }

  public LanguageEnvironment getEnvironment() {
    return environment;
  }

  public Scope getScope() {
    return scope;
  }

  public List<Script> getScripts() {
    return scripts;
  }

  public void setScripts(final List<Script> scripts) {
    this.scripts = scripts;
  }
}
