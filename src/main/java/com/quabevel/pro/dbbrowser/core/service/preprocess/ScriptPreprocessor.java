package com.quabevel.pro.dbbrowser.core.service.preprocess;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.TokenizerOptions;
import com.quabevel.lexer.core.model.CatalogReferenceToken;
import com.quabevel.lexer.core.model.StatementToken;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutionListener;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutorService;
import com.quabevel.pro.catalog.substitutor.api.SubstitutionOpts;
import com.quabevel.pro.dbbrowser.infrastructure.event.CatalogSqlEntityExecutedEvent;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.script.api.OffsetCoordinates;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replaces catalog references in a script with their substituted text and records how raw offsets
 * map to the resulting script.
 */
public class ScriptPreprocessor {
    private static final Logger log = LoggerFactory.getLogger(ScriptPreprocessor.class);
    private final CatalogSubstitutorService catalogSubstitutorService;
    private final UserClientService userService;
    private final EventPublisher events;

    @Inject
    public ScriptPreprocessor(
            CatalogSubstitutorService catalogSubstitutorService,
            UserClientService userService,
            EventPublisher events) {
        this.catalogSubstitutorService = catalogSubstitutorService;
        this.userService = userService;
        this.events = events;
    }

    /**
     * Runs substitution without listeners, so no executed-entity events are published.
     */
    public ScriptPreprocessResult preprocessSilently(String originalScript, CodeLexer codeLexer) {
        return preprocess(originalScript, codeLexer, CatalogSubstitutionListener.NOOP);
    }

    public ScriptPreprocessResult preprocessPublishingEvents(String originalScript, CodeLexer codeLexer, CatalogSubstitutionListener... listeners) {
        // Adds the listener that publishes an executed event for each substituted catalog entity,
        // on top of the caller's listeners.
        return preprocess(originalScript, codeLexer, CatalogSubstitutionListener.combine(new PreprocessCatalogSubstitutionListener(), listeners));
    }

    /**
     * Preprocess script by substituting catalog references with respective values<br>
     * Returns the resulting preprocessed script together with the conversion metadata.<br>
     * See also {@link ScriptPreprocessResult} for details on converting positions and ranges between raw and processed script.
     *
     * @param originalScript original raw script
     * @param codeLexer      codeLexer that is to be used
     * @param listeners      catalog substitution listeners
     * @return preprocessed script and conversion metadata
     */
    public ScriptPreprocessResult preprocess(String originalScript, CodeLexer codeLexer, CatalogSubstitutionListener... listeners) {
        List<Token> originalTokens = getTokens(originalScript, codeLexer);
        // NOOP is combined with the listeners so combine always gets a first listener, even when
        // none are passed.
        PreprocessResult preprocessResult = preprocess(originalTokens, CatalogSubstitutionListener.combine(CatalogSubstitutionListener.NOOP, listeners), codeLexer);

        List<ScriptPreprocessResult.PreprocessRange> ranges = convertRanges(preprocessResult);

        return new ScriptPreprocessResult(preprocessResult.resultScript(), ranges);
    }

    private static List<Token> getTokens(String originalScript, CodeLexer codeLexer) {
        // A lexer failure gives no tokens, so the result is an empty script and no ranges rather
        // than an exception.
        return Try.of(() -> codeLexer.scan(originalScript, new TokenizerOptions().withAllowEmptyStatements(true)))
                .getOrElse(List.of());
    }

    private PreprocessResult preprocess(List<Token> tokens, CatalogSubstitutionListener listener, CodeLexer codeLexer) {
        // Result script is the join of the after bodies in register order, so the register must
        // hold the after tokens in script order.
        List<PreprocessTokenRange> register = flattenTokens(tokens, listener, codeLexer);
        String script = getScript(register.stream().map(PreprocessTokenRange::after).toList());
        return new PreprocessResult(register, script);
    }

    /**
     * Transforms a nested token structure into a flat sequence of tokens where catalog references
     * are fully expanded while preserving their relationship to original tokens.
     * <p>
     * For each token in the nested structure:
     * <ol>
     *   <li>Creates non-expanded chunks for content between catalog references</li>
     *   <li>Creates expanded chunks for catalog references with their expanded content</li>
     * </ol>
     * <p>
     * All resulting chunks maintain position mappings to their original tokens through
     * {@link PreprocessTokenRange} entries.
     *
     * @param tokens              a list tokens from the lexer
     * @param catalogSubListener  listener for catalog substitution events
     * @param codeLexer           parsing capabilities
     * @return a flat list of token ranges mapping relationships between original and expanded tokens
     */
    private List<PreprocessTokenRange> flattenTokens(
        List<Token> tokens,
        CatalogSubstitutionListener catalogSubListener,
        CodeLexer codeLexer
    ) {
        // a shift in start/end coordinates of an expanding (catalog reference) token
        // compared to the original raw script.
        int expansionOffset = 0;

        // a collections of source to expanded tokens
        var register = new ArrayList<PreprocessTokenRange>();

        // expansionOffset is carried across tokens: every later chunk is moved by how much earlier
        // expansions grew or shrank the text.
        for (Token token : tokens) {
            int chunkStart = token.getStartPos();

            for (CatalogReferenceToken child : token.getChildrenRecursively(CatalogReferenceToken.class)) {
                // Create a chunk for the part of the token that precedes the object ref
                createAndRegisterChunk(token, chunkStart, child.getStartPos(), expansionOffset, register);

                // Expand the catalog ref token and create a chunk for that expansion
                expansionOffset = expandAndRegisterChunk(child, register, expansionOffset, catalogSubListener, codeLexer);

                // now is the time for the next string chunk
                chunkStart = child.getEndPos();
            }

            // The rest of the token after the last reference, or the whole token when it holds
            // none.
            createAndRegisterChunk(token, chunkStart, token.getEndPos(), expansionOffset, register);
        }

        return register;
    }

    /**
     * Creates and registers a chunk of an original (non-expanded) token.
     * <p>
     * The chunk could be the info before, after or in the middle.
     *
     * @param original           the token providing parent body to make up a chunk
     * @param chunkStart         start (absolute) position from the beginning of the script
     * @param chunkEnd           end (absolute) position from the beginning of the script
     * @param expansionOffset    compensation for expansion happened before for prev tokens
     * @param register           where the results are be stored
     */
    private static void createAndRegisterChunk(
            Token original,
            int chunkStart,
            int chunkEnd,
            int expansionOffset,
            List<PreprocessTokenRange> register) {

        // Extract the chunk's body from the original token
        String chunkBody = original.getBody()
                .substring(chunkStart - original.getStartPos(), chunkEnd - original.getStartPos());

        // Only create a chunk if it is not empty
        if (!chunkBody.isEmpty()) {
            // before keeps raw positions; the copy below holds the positions in the preprocessed
            // script.
            StatementToken chunk = new StatementToken(chunkBody, chunkStart, chunkEnd, List.of());

            // Adjust the chunk positions by the current expansion offset
            StatementToken correlatedChunk = chunk.copyWithPositions(
                    chunk.getStartPos() + expansionOffset,
                    chunk.getEndPos() + expansionOffset);

            register.add(new PreprocessTokenRange(chunk, correlatedChunk, false));
        }
    }

    /**
     * Expands and registers a catalog reference as a token.
     *
     * @param token               the object ref token to be expanded
     * @param register            where the results are be stored
     * @param expansionOffset     compensation for expansion happened before for prev tokens
     * @param catalogSubListener  listener to delegate the expansion to
     * @param codeLexer           parsing capabilities
     * @return updated expansion offset to reflect the impact of this token's expansion
     */
    private int expandAndRegisterChunk(
            Token token,
            List<PreprocessTokenRange> register,
            int expansionOffset,
            CatalogSubstitutionListener catalogSubListener,
            CodeLexer codeLexer
    ) {
        String expandedBody = expandBody(token, catalogSubListener, codeLexer);

        // Expansion tokens are lexed from offset 0, so the chunk offset moves them to where the
        // reference lands in the output.
        int chunkOffset = expansionOffset + token.getStartPos();
        // If the expansion fails to lex, no ranges are added for it, yet the offset below still
        // counts its length.
        var tokens = Try.of(() -> codeLexer.scan(expandedBody, new TokenizerOptions().withAllowEmptyStatements(true)))
                .getOrElse(List.of());
        tokens.forEach(tkn -> {
            Token correlatedChunk = tkn.copyWithPositions(
                    tkn.getStartPos() + chunkOffset,
                    tkn.getEndPos() + chunkOffset
            );

            // Every expanded part points back to the same reference token, so one raw offset maps
            // to several parts.
            register.add(new PreprocessTokenRange(token, correlatedChunk, true));
        });

        // Update and return the new expansion offset
        return expansionOffset + expandedBody.length() - token.getBody().length();
    }

    private String expandBody(Token token, CatalogSubstitutionListener catalogSubstitutionListener, CodeLexer codeLexer) {
        if (token instanceof CatalogReferenceToken ref) {
            // A failed substitution leaves the reference text in place instead of failing
            // preprocessing.
            return Try.of(() ->
                            catalogSubstitutorService.substitute(
                                    ref.getBody(),
                                    new SubstitutionOpts(false),
                                    catalogSubstitutionListener,
                                    codeLexer)
                    )
                    .getOrElse(ref.getBody());
        } else {
            return token.getBody();
        }
    }

    private static String getScript(Collection<Token> tokens) {
        return tokens.stream()
                .map(Token::getBody)
                .collect(Collectors.joining());
    }

    private static List<ScriptPreprocessResult.PreprocessRange> convertRanges(PreprocessResult preprocessResult) {
        return preprocessResult.register().stream()
                .map(preprocessRange -> new ScriptPreprocessResult.PreprocessRange(
                        new OffsetCoordinates(preprocessRange.before().getStartPos(), preprocessRange.before().getEndPos()),
                        new OffsetCoordinates(preprocessRange.after().getStartPos(), preprocessRange.after().getEndPos()),
                        preprocessRange.expanded()))
                .toList();
    }

    private record PreprocessResult(List<PreprocessTokenRange> register, String resultScript) {
    }

    /**
     * A pair of tokens correlated by their (linear) position in the original script and
     * in the one that is made up of preprocessed (catalog ref expanded) tokens.
     *
     * @param before the original token before preprocessing
     * @param after  a token in the preprocessed script
     */
    private record PreprocessTokenRange(Token before, Token after, boolean expanded) { }

    /**
     * Inner class so it can use the preprocessor's event publisher and user service; the timestamp
     * is taken in UTC at substitution time.
     */
    private class PreprocessCatalogSubstitutionListener implements CatalogSubstitutionListener {
        @Override
        public void onSqlEntitySubstituted(SqlEntityRepresentation sqlEntity) {
            events.publish(new CatalogSqlEntityExecutedEvent(
                    sqlEntity.getId(),
                    userService.existingCurrentUserId(),
                    sqlEntity.getAssetType(),
                    Instant.now(Clock.systemUTC())));
        }
    }
}
