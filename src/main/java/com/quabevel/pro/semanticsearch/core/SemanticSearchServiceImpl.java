/*
 * Concrete service with no behaviour of its own: documentation search comes from the inherited
 * repository-backed base, and the other operations keep their interface defaults.
 */
package com.quabevel.pro.semanticsearch.core;

import com.quabevel.pro.semanticsearch.api.DocumentationRepository;
import com.quabevel.pro.semanticsearch.api.SemanticSearchService;

import jakarta.inject.Inject;

/**
 * Implementation of SemanticSearchService backed by a DocumentationRepository.
 */
public class SemanticSearchServiceImpl extends SemanticSearchService.AbstractSemanticSearchService {

    @Inject
    public SemanticSearchServiceImpl(DocumentationRepository rep) {
        super(rep);
    }
}
