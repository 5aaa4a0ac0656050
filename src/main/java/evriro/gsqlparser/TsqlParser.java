/*
 * A table-driven LR parser driver for a SQL dialect. yyparse runs a shift/reduce loop over a stack
 * of states (iStack) and a parallel valueStack. Each step uses a state's default reduction if it
 * has one, otherwise lookupAction on the current token; after each reduction it uses lookupGoto.
 * Reductions call dispatchAction with the rule number before popping. On a syntax error, a keyword
 * token is first retried as an identifier; only the Sybase vendor then attempts error-token
 * recovery, while other vendors save the error state and stop. The static tables are indexed by
 * state, so they need to be filled before yyparse runs.
 */
package evriro.gsqlparser;

class TsqlParser extends TCustomParser {

    // action table: token keys and the actions they map to
    private static int[] actionKeys;
    /**
     * Parallel to actionKeys: a positive value is the state to shift to, a negative value is minus
     * the rule number to reduce by, and zero accepts.
     */
    private static int[] actionValues;
    // rule lengths and the nonterminal each rule reduces to
    private static int[] ruleLengths;
    /**
     * Both are indexed by rule number, the negated action value; ruleLengths gives how many stack
     * entries a reduction pops.
     */
    private static int[] ruleLhs;
    // goto table: nonterminal keys and target states
    private static int[] gotoKeys;
    private static int[] gotoStates;
    // default reduction per state, 0 if none
    private static int[] defaultActions;
    // per state index ranges into the action and goto tables
    private static int[] actionStart;
    /**
     * Ranges are inclusive, so a state whose start exceeds its end has no entries.
     */
    private static int[] actionEnd;
    private static int[] gotoStart;
    private static int[] gotoEnd;


    /**
     * Returns 0 on empty input or acceptance, 10001 on stack overflow, 10102 on the first error
     * for non-Sybase vendors, 10003 when error popping empties the stack, and 10004 when recovery
     * reaches end of input.
     */
    @Override
    public int yyparse() {
        int yyn = 0;
        // stackTop is incremented before each push, so slot 0 is never written and slots 1 to 1048
        // are usable; the check below aborts past 1048.
        int[] iStack = new int[1049];
        this.tokenPos = 0;
        int firstToken;
        if ((firstToken = nextToken()) == -1) {
            return 0;
        }

        int yyState = 0;
        int yyToken = -1;
        int yyerrstatus = 0;
        this.stackTop = 0;
        int yyErrorFlag = 0;
        int errorRecovered = 0;
        int doReduce = 0;
        int doShift = 0;
        int initialTop = this.stackTop;
        parseStarted = true;

        while (true) {
            // Each outer iteration pushes the current state and the value built by the last shift
            // or reduction.
            this.stackTop++;
            if (this.stackTop > 1048) {
                reportError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", this.currentToken.astext, this.currentToken.lineNo,
                        this.currentToken.columnNo, 10010);
                if (this.dbVendor == EDbVendor.dbvsybase) {
                    reportError(EErrorType.spfatalabort, "abort !!! error 1001", this.currentToken.astext, this.currentToken.lineNo,
                            this.currentToken.columnNo, 10011);
                }
                return 10001;
            }
            iStack[this.stackTop] = yyState;
            this.valueStack[this.stackTop] = this.yyval;

            while (true) {
                // A token is read only when the state has no default reduction and no lookahead is
                // pending (-1), so default reductions never consume input.
                if (defaultActions[yyState] == 0 && yyToken == -1) {
                    do {
                        // Negative lexer results become 0, meaning end of input; tokens with the
                        // listed codes are skipped and never reach the tables.
                        if ((yyToken = yylex(true)) < 0) {
                            yyToken = 0;
                        }
                    } while ((yyToken == 258) || (yyToken == 257) || (yyToken == 259) || (yyToken == 260) || (yyToken == 273));

                    // At end of input, if the list's last token is not already code 0, a blank
                    // code-0 token is made so currentToken and error reporting have a token; its
                    // posinlist points at the last real token.
                    if (yyToken == 0) {
                        if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0) {
                            yylval.token = new TSourceToken(" ");
                            yylval.token.container = sourcetokenlist;
                            yylval.token.tokencode = 0;
                            yylval.token.posinlist = sourcetokenlist.size() - 1;
                            this.tokenPos = sourcetokenlist.size();
                        } else {
                            yylval.token = sourcetokenlist.get(sourcetokenlist.size() - 1);
                        }
                    }
                    this.currentToken = yylval.token;
                }

                decide:
                {
                    if (yyErrorFlag == 0) {
                        // A default reduction is taken regardless of the lookahead.
                        if ((yyn = defaultActions[yyState]) != 0) {
                            doReduce = 1;
                            break decide;
                        }

                        boolean found;
                        if (found = lookupAction(yyState, yyToken, lookupResult)) {
                            yyn = lookupResult[0];
                        }
                        if (found) {
                            if (yyn > 0) { // shift
                                doShift = 1;
                                break decide;
                            }
                            if (yyn < 0) { // reduce
                                doReduce = 1;
                                break decide;
                            }
                            // accept
                            return 0;
                        }

                        // retry a keyword as an identifier
                        int yyToken0 = 0;
                        int ikwd;
                        // On no match, any token coded 301 or above except 329 is recoded in place
                        // as identifier 264. Because the token itself changes, a second failure
                        // sees code 264 and sets the error flag, so each token is retried only
                        // once.
                        if (yylval.token.tokencode >= 301 && yylval.token.tokencode != 329) {
                            yylval.token.tokencode = 264;
                            yylval.token.tokentype = ETokenType.ttidentifier;
                            ikwd = 1;
                            yyToken0 = 1;
                        } else {
                            ikwd = 0;
                        }
                        if (ikwd == 0) {
                            yyErrorFlag = 1;
                        }

                        if (yyErrorFlag == 0) {
                            // Backing tokenPos up by one and clearing yyToken makes yylex return
                            // the same, now recoded, token; at end of input this only happens
                            // while tokenPos is still inside the container.
                            if (ikwd == 1 && (yyToken != 0 || yyToken == 0 && this.tokenPos <= yylval.token.container.size() - 1)) {
                                this.tokenPos -= yyToken0;
                                yyToken = -1;
                                continue;
                            }
                            yyErrorFlag = 1;
                        }
                    }
                    if (yyErrorFlag == 0) {
                        continue;
                    }

                    yyErrorFlag = 0;

                    if (this.dbVendor != EDbVendor.dbvsybase) {
                        saveErrorState(yyState, yyToken, 10102);
                        return 10102;
                    }

                    // yyerrstatus above 2 means no real token has been shifted since the last
                    // recovery. At end of input the parse aborts; otherwise the lookahead is
                    // dropped, marked as a syntax error, and the next token is read.
                    if (yyerrstatus > 2) {
                        if (yyToken == 0) { // end of file
                            errorToken = null;
                            try {
                                for (int slot = this.stackTop; slot > 0; slot--) {
                                    if (this.valueStack[slot] != null && this.valueStack[slot].token != null) {
                                        errorToken = this.valueStack[slot].token;
                                    }
                                }
                            } finally {
                                errorToken = null;
                            }
                            // After the finally block errorToken is null, so marking starts at the
                            // list's first token and runs up to tokenPos.
                            if (errorToken == null) {
                                errorToken = sourcetokenlist.get(0);
                            }
                            for (int posinlist = errorToken.posinlist; posinlist < this.tokenPos; posinlist++) {
                                sourcetokenlist.get(posinlist).tokenstatus = ETokenStatus.tssynataxerror;
                            }
                            reportError(EErrorType.spfatalabort, "abort !!! error 1001", this.currentToken.astext, this.currentToken.lineNo,
                                    this.currentToken.columnNo, 10013);
                            return 10004;
                        }
                        // discard the current token and mark it as syntax error
                        yyToken = -1;
                        int savedPos = this.tokenPos;
                        // tokenPos - 1 is the list index of the lookahead just read.
                        sourcetokenlist.get(this.tokenPos - 1).tokenstatus = ETokenStatus.tssynataxerror;
                        continue;
                    }

                    // Three real tokens must be shifted before a later error gets full recovery
                    // again; errors sooner only discard tokens.
                    yyerrstatus = 3;
                    // try error shift
                    if (lookupAction(iStack[this.stackTop], 256, lookupResult) && (yyn = lookupResult[0]) < 0) {
                        int errshift = 0;
                        int top;
                        // gotoTop is the slot exposed after popping the rule's length, e.g.
                        // stackTop 6 and a length-2 rule give 4.
                        int gotoTop = (top = this.stackTop) - ruleLengths[-yyn];
                        boolean hasGoto;
                        if (hasGoto = lookupGoto(iStack[gotoTop], ruleLhs[-yyn], lookupResult)) {
                            int gotoState;
                            int nextState = gotoState = lookupResult[0];
                            if (defaultActions[nextState] != 0) {
                                errshift = 1;
                            } else if (gotoTop == 1) {
                                // shift on accept
                                errshift = 1;
                            }
                        }
                        if (errshift != 0) {
                            // save original syntax error state
                            saveErrorState(yyState, yyToken, 10100);
                            errorToken = sourcetokenlist.get(this.tokenPos - 1);
                            this.tokenPos--;
                            yyToken = 256;
                            doReduce = 1;
                            break decide;
                        }
                    }

                    // try to error pop
                    int poppedFrom = this.stackTop;
                    // Pops until a state shifts on the error token; yyn then holds that shift
                    // target.
                    while (this.stackTop > 0 && (!lookupAction(iStack[this.stackTop], 256, lookupResult) || (yyn = lookupResult[0]) <= 0)) {
                        this.stackTop--;
                    }
                    if (poppedFrom != this.stackTop) {
                        // save original error state
                        saveErrorState(yyState, yyToken, 10101);
                    }

                    if (this.stackTop == 0) {
                        reportError(EErrorType.spfatalerror, "error recover failed error", this.currentToken.astext, this.currentToken.lineNo,
                                this.currentToken.columnNo, 10012);
                        reportError(EErrorType.spfatalabort, "abort !!! error 1001", this.currentToken.astext, this.currentToken.lineNo,
                                this.currentToken.columnNo, 10013);
                        // no recovery
                        return 10003;
                    }

                    // Finds the start of the bad span: the lookahead if nothing was popped, else
                    // the first token held in the popped slots, else by scanning back from the
                    // lookahead.
                    errorToken = null;
                    if (poppedFrom == this.stackTop) {
                        // pop failed, so discard current token
                        errorToken = sourcetokenlist.get(this.tokenPos - 1);
                    }

                    if (errorToken == null) {
                        for (int slot = this.stackTop + 1; slot < poppedFrom + 1; slot++) {
                            if (this.valueStack[slot].token != null) {
                                errorToken = this.valueStack[slot].token; // get the first token
                                break;
                            }
                        }
                    }

                    if (errorToken == null) {
                        for (int slot = this.stackTop; slot > 0 && (this.valueStack[slot] == null || this.valueStack[slot].token == null); slot--) {}
                    }

                    if (errorToken == null) {
                        // The loop keeps overwriting errorToken, so it ends on the earliest token
                        // of the unmarked run before the lookahead; e.g. tokens 0-2 marked, 3-5
                        // unmarked, tokenPos 6 gives token 3.
                        for (int slot = this.tokenPos - 1; slot >= 0
                                && sourcetokenlist.get(slot).tokenstatus != ETokenStatus.tssynataxerror; slot--) {
                            errorToken = sourcetokenlist.get(slot);
                        }
                    }

                    // Skips forward past tokens already marked, so marking starts at the first
                    // good token.
                    if (errorToken != null) {
                        for (int posinlist = errorToken.posinlist; posinlist < this.tokenPos; posinlist++) {
                            if (sourcetokenlist.get(posinlist).tokenstatus != ETokenStatus.tssynataxerror) {
                                errorToken = sourcetokenlist.get(posinlist); // get first good token
                                break;
                            }
                        }
                    }

                    // Marks every token from the span start through the lookahead.
                    if (errorToken != null) {
                        for (int posinlist = errorToken.posinlist; posinlist < this.tokenPos; posinlist++) {
                            sourcetokenlist.get(posinlist).tokenstatus = ETokenStatus.tssynataxerror;
                        }
                    }
                    // continue from the state reached by shifting the error token
                    yyState = yyn;
                    yyToken = -1;
                    int savedPos = this.tokenPos;
                    // yyn still holds the error-shift target; the flag ends the inner loop so the
                    // outer loop pushes that state with a fresh lookahead.
                    errorRecovered = 1;
                }

                if (errorRecovered != 0) {
                    errorRecovered = 0;
                    break;
                }

                // A shift consumes the lookahead and stores a fresh ParseValue filled from yylval
                // for the next push. Only real tokens count down yyerrstatus; Sybase also records
                // the shifted token's position.
                if (doShift != 0) {
                    doShift = 0;
                    int shiftTop = this.stackTop;
                    ParseValue previousValue = this.yyval;
                    // decrement error count, ignoring the error token
                    if (yyerrstatus > 0 && yyToken != 256) {
                        if (this.dbVendor == EDbVendor.dbvsybase) {
                            lastShiftTokenPos = this.tokenPos - 1;
                        }
                        yyerrstatus--;
                    }
                    yyState = yyn;
                    yyToken = -1;
                    this.yyval = new ParseValue();
                    this.yyval.copyFrom(yylval);
                    if (this.dbVendor == EDbVendor.dbvsybase) {
                        int shiftPos = this.tokenPos;
                        TSourceToken shiftToken = this.currentToken;
                    }
                    break;
                }

                if (doReduce != 0) {
                    doReduce = 0;
                    if (this.dbVendor == EDbVendor.dbvsybase) {
                        int reduceTop = this.stackTop;
                    }
                    reduceStatus = 0;
                    this.yyval = new ParseValue();
                    // The action runs before the pop, while the rule's entries still sit at the
                    // top of the stack.
                    dispatchAction(-yyn); // Execute embedded action
                    // E.g. a length-3 rule at stackTop 7 leaves 4, and the goto is looked up from
                    // iStack[4]; the outer loop then pushes the goto state at slot 5.
                    this.stackTop -= ruleLengths[-yyn];
                    if (lookupGoto(iStack[this.stackTop], ruleLhs[-yyn], lookupResult)) {
                        yyState = yyn = lookupResult[0];
                    }
                }
                break;
            }
        }
    }

    /**
     * Scans the state's inclusive goto range linearly for ntoken; param[0] is written only on a
     * match and left unchanged when false is returned.
     */
    @Override
    final boolean lookupGoto(int state, int ntoken, int[] param) {
        int index;
        for (index = gotoStart[state]; index <= gotoEnd[state] && gotoKeys[index] != ntoken; index++) {}
        boolean match;
        if (index > gotoEnd[state]) {
            match = false;
        } else {
            param[0] = gotoStates[index];
            match = true;
        }
        return match;
    }

    /**
     * Same linear scan over the action range; the value written to param[0] follows the shift,
     * reduce and accept signs used by yyparse.
     */
    @Override
    final boolean lookupAction(int state, int token, int[] param) {
        int index;
        for (index = actionStart[state]; index <= actionEnd[state] && TsqlParser.actionKeys[index] != token; index++) {}
        boolean match;
        if (index > actionEnd[state]) {
            match = false;
        } else {
            param[0] = actionValues[index];
            match = true;
        }
        return match;
    }
}
