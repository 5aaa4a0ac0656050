/*
 * Rewrites parser token lists in place: each keyword token whose text is ".." becomes two period
 * tokens, and every token's posinlist is set to its current index. fixTokens applies this first to
 * the parser-wide list and then to each statement's own list.
 */
package com.quabevel.pro.platform.gsqlwrapper.core;

import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TStatementList;

/**
 * Splits ".." keyword tokens into two period tokens and renumbers token positions.
 */
final class GSqlTokenFixer {
    private static final String DOUBLE_DOT = "..";
    private static final String DOT = ".";
    private static final int TOKEN_CODE_DOT = 46;
    private static final int DOUBLE_DOT_TOKEN_COUNT = 2;

    private GSqlTokenFixer() {
    }

    public static void fixTokens(TGSqlParser parser) {
        fixTokenList(parser.sourcetokenlist);
        fixStatementList(parser.sqlstatements);
    }

    private static void fixStatementList(TStatementList statementList) {
        // Rewinds the statement iterator so every statement is visited, even if the list was
        // iterated before.
        statementList.resetiterator();
        while (statementList.hasNext()) {
            fixTokenList(statementList.next().sourcetokenlist);
        }
    }

    private static void fixTokenList(TSourceTokenList tokenList) {
        // The loop header has no increment. fixToken returns the next index, which is 2 past a
        // split and 1 otherwise, and size() is re-read on each pass because a split grows the list
        // by one.
        for (int i = 0; i < tokenList.size(); ) {
            i = fixToken(tokenList, i);
        }
    }

    private static int fixToken(TSourceTokenList tokenList, int index) {
        int nextIndex = fixDoubleDot(tokenList, index);
        if (nextIndex == -1) {
            TSourceToken token = tokenList.get(index);
            // Renumbering happens in the same pass as splitting, so tokens after an insertion get
            // their shifted index. For example, [a, .., b] becomes [a, ., ., b] and b gets
            // posinlist 3.
            token.posinlist = index;
            nextIndex = index + 1;
        }
        return nextIndex;
    }

    private static int fixDoubleDot(TSourceTokenList tokenList, int index) {
        int nextIndex = -1;
        TSourceToken token = tokenList.get(index);
        if (token.tokentype == ETokenType.ttkeyword && DOUBLE_DOT.equals(token.astext)) {
            // The original token is removed before the two dots are inserted at the same index, so
            // the dots take its place in order.
            tokenList.remove(index);
            tokenList.add(index, createDotToken(token, index, 0));
            tokenList.add(index + 1, createDotToken(token, index, 1));
            nextIndex = index + DOUBLE_DOT_TOKEN_COUNT;
        }
        return nextIndex;
    }

    private static TSourceToken createDotToken(TSourceToken sourceToken, int sourceIndex, int dotIndex) {
        TSourceToken dotToken = new TSourceToken(DOT);
        dotToken.tokencode = TOKEN_CODE_DOT;
        dotToken.lineNo = sourceToken.lineNo;
        // The second dot sits one character to the right: a ".." at offset 10 becomes dots at
        // offsets 10 and 11 on the original line. The remaining fields are copied so both dots
        // keep the original's statement, container and tag.
        dotToken.columnNo = sourceToken.columnNo + dotIndex;
        dotToken.offset = sourceToken.offset + dotIndex;
        dotToken.tokentype = ETokenType.ttperiod;
        dotToken.container = sourceToken.container;
        dotToken.posinlist = sourceIndex + dotIndex;
        dotToken.astext = DOT;
        dotToken.tokenstatus = sourceToken.tokenstatus;
        dotToken.dolqstart = sourceToken.dolqstart;
        dotToken.stmt = sourceToken.stmt;
        dotToken.tag = sourceToken.tag;
        return dotToken;
    }
}
