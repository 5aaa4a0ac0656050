/*
 * Base token that keeps its source text, absolute start and end positions and a list of child
 * tokens, and rebuilds that text with chosen descendants removed or replaced. Descendants are
 * flattened depth-first, each child followed by its own descendants. Removal and replacement both
 * gather the matching descendants, in that order, into an ordered map, then copy the body piece by
 * piece between them. Positions can be changed through setters or shiftPos, which also calls
 * shiftPos on every direct child.
 */
package com.quabevel.lexer.core.model;

import com.quabevel.lexer.api.Token;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Abstract definition of the model class.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"body", "startPos", "endPos", "children"})))
abstract class AbstractToken implements Token {
    protected final String body;

    @Setter
    protected int startPos;
    @Setter
    protected int endPos;

    protected final List<Token> children;

    // Includes every descendant, not only direct children, each child followed by its own
    // descendants.
    public Collection<Token> getChildrenRecursively() {
        return childrenStream().toList();
    }

    // Same depth-first walk, keeping only instances of the given type, cast to it.
    public <T extends Token> Collection<T> getChildrenRecursively(Class<T> tokenType) {
        return childrenStream().filter(tokenType::isInstance)
                .map(tokenType::cast).toList();
    }

    // Each descendant matching the predicate is replaced by an empty string, so its text vanishes
    // from the returned body.
    public String removeTokensFromBody(Predicate<Token> filterTokens) {
        return replaceTokens(collectChildrenToReplace(filterTokens, t -> ""));
    }

    // Descendants are matched by map key equality, and the mapped string is spliced in place of
    // each matched token's text.
    public String replaceTokensInBody(Map<? extends Token, String> tokensToReplace) {
        return replaceTokens(collectChildrenToReplace(tokensToReplace::containsKey, tokensToReplace::get));
    }

    // The shift is applied to both ends, so the token's length stays the same, and it is passed on
    // to each child so the subtree keeps lining up with this body.
    public void shiftPos(int shift) {
        startPos = startPos + shift;
        endPos = endPos + shift;
        for (Token token : children) {
            token.shiftPos(shift);
        }
    }

    // When two equal tokens are found, the first one's replacement is kept; the LinkedHashMap
    // preserves walk order, which replaceTokens relies on to move through the body from left to
    // right.
    private LinkedHashMap<Token, String> collectChildrenToReplace(
            Predicate<Token> predicate,
            Function<Token, String> replaceFunction
    ) {
        return childrenStream()
                .filter(predicate)
                .collect(Collectors.toMap(
                        token -> token,
                        replaceFunction,
                        (token1, token2) -> token1,
                        LinkedHashMap::new
                ));
    }

    // Example: body "a :x b" with startPos 10 and a token at 12..14 replaced by "5": "a " is
    // copied, then "5", then body from offset 14-10=4 (" b"), giving "a 5 b".
    private String replaceTokens(LinkedHashMap<Token, String> tokensToReplace) {
        if (tokensToReplace.isEmpty()) {
            return body;
        }

        var transformedBody = new StringBuilder();
        // Seeding prevToken with the first key makes appendTextBetweenTokens start copying at body
        // offset 0 for the first token.
        var prevToken = tokensToReplace.keySet().iterator().next();

        for (var entry : tokensToReplace.entrySet()) {
            var tokenToReplace = entry.getKey();
            var replaceString = entry.getValue();
            appendTextBetweenTokens(transformedBody, tokenToReplace, prevToken);
            transformedBody.append(replaceString);
            prevToken = tokenToReplace;
        }

        // token positions are absolute, so they are made relative to this token's body
        transformedBody.append(body.substring(prevToken.getEndPos() - startPos));
        return transformedBody.toString();
    }

    // Copies the body slice from the end of prevToken, or from offset 0 when both are the same
    // token, up to token's start, turning absolute positions into body offsets by subtracting
    // startPos.
    private void appendTextBetweenTokens(StringBuilder text, Token token, Token prevToken) {
        int tokenStartPos = 0;
        if (!token.equals(prevToken)) {
            tokenStartPos = prevToken.getEndPos() - startPos;
        }
        text.append(body, tokenStartPos, token.getStartPos() - startPos);
    }

    // Recursion happens through each child's getChildrenRecursively, so the result is the whole
    // subtree in depth-first order.
    private Stream<Token> childrenStream() {
        return children.stream()
                .flatMap(child -> Stream.concat(
                        Stream.of(child),
                        child.getChildrenRecursively().stream()
                ));
    }
}
