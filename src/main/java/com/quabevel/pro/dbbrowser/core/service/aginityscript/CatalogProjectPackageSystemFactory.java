/*
 * Builds a PackageSystem for a catalog project identified by FQN and an optional version. The
 * project is looked up once. It is then wrapped in a CatalogPackageSystem together with a standard
 * library created with an empty platform service, the script facade, the catalog services and the
 * dependency resolver. The same silent-preprocessing function, which uses the default code lexer,
 * is passed in both preprocessor positions.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessResult;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessor;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.ProjectPackageSystemFactory;
import com.quabevel.script.api.execution.sql.PlatformService;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;

import jakarta.inject.Inject;

import java.util.function.Function;

import javax.annotation.Nullable;

public class CatalogProjectPackageSystemFactory implements ProjectPackageSystemFactory {
  private final CatalogApplicationService catalogService;
  private final CatalogFqnApplicationService catalogFqnApplicationService;
  private final CatalogDependencyResolver catalogDependencyResolver;
  private final QuabevelScriptFacade quabevelScriptFacade;
  private final ScriptPreprocessor scriptPreprocessor;

  @Inject
  public CatalogProjectPackageSystemFactory(CatalogApplicationService catalogService,
                                            CatalogFqnApplicationService catalogFqnApplicationService,
                                            CatalogDependencyResolver catalogDependencyResolver,
                                            QuabevelScriptFacade quabevelScriptFacade, ScriptPreprocessor scriptPreprocessor) {
    this.catalogService = catalogService;
    this.catalogFqnApplicationService = catalogFqnApplicationService;
    this.catalogDependencyResolver = catalogDependencyResolver;
    this.quabevelScriptFacade = quabevelScriptFacade;
    this.scriptPreprocessor = scriptPreprocessor;
  }

  @Override
  public PackageSystem forProject(String projectFqn, @Nullable String projectVersion) {
    ProjectRepresentation project =
        catalogFqnApplicationService.getProjectByFqn(CatalogFqnRequest.fqn(projectFqn)
            .withProjectVersion(projectVersion));

    Function<String, ScriptPreprocessResult> preprocessor =
        script -> scriptPreprocessor.preprocessSilently(script, CodeLexerImpl.DEFAULT_CODE_LEXER);
    // The descriptor is keyed by the literal "catalog" and the resolved project's id, not by the
    // requested FQN.
    return new CatalogPackageSystem(new ResourceDescriptor.Project("catalog", project.id()),
        StdLibrary.create(PlatformService.EMPTY),
        quabevelScriptFacade,
        preprocessor,
        preprocessor,
        catalogService, catalogFqnApplicationService, catalogDependencyResolver);
  }
}
