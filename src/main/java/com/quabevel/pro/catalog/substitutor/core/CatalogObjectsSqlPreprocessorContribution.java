/*
 * Plugs catalog reference substitution into the SQL preprocessor. preprocess runs the substitutor
 * with marker comments turned off and relays each substituted entity to the preprocessor listener
 * through an adapter. Any failure is rethrown as a SqlPreprocessorException that keeps the
 * original message and cause.
 */
package com.quabevel.pro.catalog.substitutor.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutionListener;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutorService;
import com.quabevel.pro.catalog.substitutor.api.SubstitutionOpts;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorContribution;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorException;
import com.quabevel.pro.sqlpreprocessor.api.SqlPreprocessorListener;

import jakarta.inject.Inject;

import javax.annotation.Nonnull;

public class CatalogObjectsSqlPreprocessorContribution implements SqlPreprocessorContribution {
    private final CatalogSubstitutorService catalogSubstitutorService;

    @Inject
    public CatalogObjectsSqlPreprocessorContribution(CatalogSubstitutorService catalogSubstitutorService) {
        this.catalogSubstitutorService = catalogSubstitutorService;
    }

    @Override
    public String preprocess(String script, SqlPreprocessorListener listener, CodeLexer codeLexer) {
        try {
            // Comments are off here, so the preprocessed script gets the inlined SQL without start
            // and end marker lines.
            return catalogSubstitutorService.substitute(script, new SubstitutionOpts(false),
                convertListener(listener), codeLexer
            );
        } catch (Exception e) {
            throw new SqlPreprocessorException(e.getMessage(), e);
        }
    }

    @Nonnull
    public CatalogSubstitutionListener convertListener(SqlPreprocessorListener listener) {
        return new CatalogSubstitutionListener() {
            @Override public void onSqlEntitySubstituted(SqlEntityRepresentation sqlEntity) {
                listener.onCatalogSqlEntityProcessed(sqlEntity);
            }
        };
    }

}
