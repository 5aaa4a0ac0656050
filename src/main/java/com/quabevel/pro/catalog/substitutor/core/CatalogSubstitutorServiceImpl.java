/*
 * Entry point for substitution. Each call builds a top-level CatalogSubstitutor with no parent
 * fqn, a new cache and a new dependency graph. Cached entities and recorded edges therefore last
 * only for that one script, and separate calls share no state. The injected fqn and user services,
 * together with the caller's options, listener and lexer, are handed down to every nested
 * substitutor.
 */
package com.quabevel.pro.catalog.substitutor.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutionListener;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutorService;
import com.quabevel.pro.catalog.substitutor.api.SubstitutionOpts;
import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

public class CatalogSubstitutorServiceImpl implements CatalogSubstitutorService {
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    private final UserClientService userService;

    @Inject
    public CatalogSubstitutorServiceImpl(
        CatalogFqnApplicationService catalogFqnApplicationService, UserClientService userService
    ) {
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.userService = userService;
    }

    @Override
    public String substitute(String script, SubstitutionOpts opts, CatalogSubstitutionListener listener, CodeLexer codeLexer) {
        // A null parent marks the script itself as the root, so its direct references add no graph
        // edges; only references nested inside catalog entities are checked for cycles.
        CatalogSubstitutor catalogSubstitutor = new CatalogSubstitutor(
            script, opts, null,
            catalogFqnApplicationService, new CatalogCache(), new Digraph<>(),
            userService, listener, codeLexer
        );
        return catalogSubstitutor.substitute();
    }

}
