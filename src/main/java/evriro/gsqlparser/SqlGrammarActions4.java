/*
 * Runs a table-driven LR parser for Snowflake SQL whose action, goto, rule and default-reduction
 * tables are read from a text resource once, when the class loads. yyparse drives the tables: it
 * pulls tokens through nextToken, looks up moves with actionLookup and gotoLookup, and calls
 * reduceRule for each reduction while keeping parser states in a local array and values in the
 * shared valueStack. A failed lookup first retries a keyword as an identifier, then reports an
 * error or tries recovery. Separately, tokenizeEmbeddedSql swaps in tokens lexed from a quoted
 * string body, and restoreTokenState puts the saved list and position back.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class SqlGrammarActions4 extends TCustomParser {
    static {
        loadParserTables();
    }

    /**
     * Fixes dbVendor at snowflake, which yyparse checks at each vendor-specific branch.
     */
    SqlGrammarActions4(TSourceTokenList sourceTokenList) {
        this.dbVendor = EDbVendor.dbvsnowflake;
        this.sourcetokenlist = null;
    }

    /**
     * Strips the quoting from a string token: 'abc' gives abc, and with dolqstart "$$" the text
     * $$select 1$$ gives select 1, cutting dolqstart's length from both ends. Text that starts
     * with neither quote gives the empty string.
     */
    private static String tokenQuotedText(TSourceToken token) {
        String tokenText = token.toString();
        if (tokenText.startsWith("'")) {
            return tokenText.substring(1, tokenText.length() - 1);
        }
        if (tokenText.startsWith("$")) {
            return tokenText.substring(token.dolqstart.length(), tokenText.length() - token.dolqstart.length());
        }
        return "";
    }

    /**
     * Lexes the body of a quoted token as Snowflake SQL and makes those tokens the current list,
     * with positions shifted to where the string sits in the outer text. Call restoreTokenState
     * afterwards to get the outer list back.
     */
    private void tokenizeEmbeddedSql(TSourceToken token) {
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvsnowflake);
        parser.sqltext = tokenQuotedText(token).trim();
        // A semicolon is appended when missing, so the embedded text always ends as a complete
        // statement.
        if (!parser.sqltext.endsWith(";")) {
            parser.sqltext = parser.sqltext + ';';
        }
        parser.tokenizeSqltext();
        // The outer list and position are saved before the size check, so restoreTokenState still
        // works after the early return; it then puts back the list that was never replaced.
        this.savedTokenList = this.sourcetokenlist;
        this.savedTokenPos = this.curTokenPos;
        // With one token or fewer the outer list stays current.
        if (parser.sourcetokenlist.size() <= 1) {
            return;
        }
        this.sourcetokenlist = parser.sourcetokenlist;
        this.curTokenPos = 0;
        int i = 0;
        while (true) {
            if (i >= this.sourcetokenlist.size()) {
                break;
            }
            TSourceToken token2 = this.sourcetokenlist.get(i);
            // Tokens on the outer token's line move right by its column plus its text length:
            // outer column 4 with 12 characters of text turns inner column 2 into 18. Other lines
            // are only shifted down, and their columns stay as lexed.
            if (token.lineNo == token2.lineNo) {
                token2.columnNo = (token2.columnNo + token.columnNo) + token.toString().length();
            } else {
                token2.lineNo = (token2.lineNo + token.lineNo) - 1L;
            }
            i++;
        }
    }

    /**
     * Undoes tokenizeEmbeddedSql by restoring the token list and read position saved there.
     */
    private void restoreTokenState() {
        this.curTokenPos = this.savedTokenPos;
        this.sourcetokenlist = this.savedTokenList;
    }

    /**
     * Shift-reduce loop over the loaded tables; returns 0 when the table accepts or beforeParse
     * returns -1, and a nonzero error code otherwise. The outer loop pushes one state and value
     * per pass; the inner loop picks a move and breaks back out to push its result.
     */
    @Override // evriro.gsqlparser.TCustomParser
    public final int yyparse() {
        int yyn = 0;
        // Parser states live here from index 1 to 1048, matching the overflow check below.
        int[] sta = new int[1049];
        this.curTokenPos = 0;
        int i = beforeParse();
        if (i == -1) {
            return 0;
        }
        int state = 0;
        int token = -1;
        int errorFlag = 0;
        this.stackTop = 0;
        boolean inError = false;
        boolean recovered = false;
        boolean doReduce = false;
        boolean doShift = false;
        int startTop = this.stackTop;
        parseStarted = true;
        while (true) {
            this.stackTop++;
            // Deeper than 1048 states the parse stops with 10001 instead of writing past the
            // array.
            if (this.stackTop > 1048) {
                addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", this.curToken.astext, this.curToken.lineNo, this.curToken.columnNo, 10010);
                if (this.dbVendor == EDbVendor.dbvmssql) {
                    addError(EErrorType.spfatalabort, "abort !!! error 1001", this.curToken.astext, this.curToken.lineNo, this.curToken.columnNo, 10011);
                }
                return 10001;
            }
            // Pushes the state reached by the last shift, reduce or recovery, together with its
            // value frame.
            sta[this.stackTop] = state;
            this.valueStack[this.stackTop] = this.yyval;
            while (true) {
                // A nonzero yyd entry is a default reduction that needs no lookahead, so a token
                // is read only when the state has none and none is pending (token is -1).
                if (yyd[state] == 0 && token == -1) {
                    do {
                        // Tokens with the codes listed in the loop condition are skipped and never
                        // reach the tables; a negative result from nextToken is treated as end of
                        // input (0).
                        if ((token = nextToken(true)) < 0) {
                            token = 0;
                        }
                    } while (token == 258 || token == 257 || token == 259 || token == 260 || token == 273);
                    if (token == 0) {
                        // At end of input the parser needs a token with code 0; a blank one is
                        // made and the position moved past the list unless the list already ends
                        // with such a token.
                        if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0) {
                            yylval.sourceToken = new TSourceToken(" ");
                            yylval.sourceToken.container = sourcetokenlist;
                            yylval.sourceToken.tokencode = 0;
                            yylval.sourceToken.posinlist = sourcetokenlist.size() - 1;
                            this.curTokenPos = sourcetokenlist.size();
                        } else {
                            yylval.sourceToken = sourcetokenlist.get(sourcetokenlist.size() - 1);
                        }
                    }
                    this.curToken = yylval.sourceToken;
                }
                errorCheck: {
                    if (!inError) {
                        if ((yyn = yyd[state]) != 0) {
                            doReduce = true;
                            break errorCheck;
                        }
                        // actionLookup's result: positive means shift to that state, negative
                        // means reduce by rule -yyn.
                        if (actionLookup(state, token, lookupResult)) {
                            yyn = lookupResult[0];
                            if (yyn > 0) {
                                doShift = true;
                                break errorCheck;
                            }
                            if (yyn < 0) {
                                doReduce = true;
                                break errorCheck;
                            }
                            // A zero action is acceptance and ends the parse with 0.
                            return 0;
                        }
                        // retry a keyword as an identifier before reporting an error
                        int tokenStep = 0;
                        boolean keywordAsIdentifier;
                        // Codes from 301 up, except 329, are retagged as identifiers (code 264)
                        // and read again. Because 264 is below 301, a second failure on the same
                        // token goes to the error path instead of looping.
                        if (yylval.sourceToken.tokencode >= 301 && yylval.sourceToken.tokencode != 329) {
                            yylval.sourceToken.tokencode = 264;
                            yylval.sourceToken.tokentype = ETokenType.ttidentifier;
                            keywordAsIdentifier = true;
                            tokenStep = 1;
                        } else {
                            keywordAsIdentifier = false;
                        }
                        if (!keywordAsIdentifier) {
                            inError = true;
                        }
                        if (!inError) {
                            // Steps the read position back one so nextToken returns the retagged
                            // token, unless end of input was reached with the position already
                            // past the list.
                            if (keywordAsIdentifier && (token != 0 || token == 0 && this.curTokenPos <= yylval.sourceToken.container.size() - 1)) {
                                this.curTokenPos -= tokenStep;
                                token = -1;
                                continue;
                            }
                            inError = true;
                        }
                    }
                    if (!inError) {
                        continue;
                    }
                    inError = false;
                    // Vendors other than mssql stop at the first syntax error with 10102; the
                    // recovery below runs only for mssql.
                    if (this.dbVendor != EDbVendor.dbvmssql) {
                        syntaxError(state, token, 10102);
                        return 10102;
                    }
                    // errorFlag stays above 2 until a real token is shifted after recovery; errors
                    // in that window drop tokens instead of starting a new recovery.
                    if (errorFlag > 2) {
                        // Reaching end of input while still recovering marks every token from
                        // errorStartToken up to the read position as a syntax error and aborts
                        // with 10004.
                        if (token == 0) {
                            errorStartToken = null;
                            try {
                                for (int sp = this.stackTop; sp > 0; sp--) {
                                    if (this.valueStack[sp].sourceToken != null) {
                                        errorStartToken = this.valueStack[sp].sourceToken;
                                    }
                                }
                            } finally {
                                errorStartToken = null;
                            }
                            if (errorStartToken == null) {
                                errorStartToken = sourcetokenlist.get(0);
                            }
                            for (int pos = errorStartToken.posinlist; pos < this.curTokenPos; pos++) {
                                sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
                            }
                            addError(EErrorType.spfatalabort, "abort !!! error 1001", this.curToken.astext, this.curToken.lineNo, this.curToken.columnNo, 10013);
                            return 10004;
                        }
                        // Discards the lookahead, marks the token just read as a syntax error and
                        // retries the same state with the next token.
                        token = -1;
                        int tokenPos = this.curTokenPos;
                        sourcetokenlist.get(this.curTokenPos - 1).tokenstatus = ETokenStatus.tssynataxerror;
                        continue;
                    }
                    // error recovery
                    errorFlag = 3;
                    // First attempt: the top state reduces on token 256. This is taken only if the
                    // state reached after popping the rule's symbols has a default reduction, or
                    // the pop reaches index 1.
                    if (actionLookup(sta[this.stackTop], 256, lookupResult) && (yyn = lookupResult[0]) < 0) {
                        boolean canReduce = false;
                        // Example: with stackTop 7 and a rule of length 3, the goto is looked up
                        // from the state at index 4.
                        int stackBase = this.stackTop - yyrLen[-yyn];
                        if (gotoLookup(sta[stackBase], yyrSym[-yyn], lookupResult)) {
                            int gotoState = lookupResult[0];
                            if (yyd[gotoState] != 0) {
                                canReduce = true;
                            } else if (stackBase == 1) {
                                canReduce = true;
                            }
                        }
                        // Reports 10100, steps back one token so it is read again after the
                        // reduction, and reduces with 256 as the lookahead.
                        if (canReduce) {
                            syntaxError(state, token, 10100);
                            errorStartToken = sourcetokenlist.get(this.curTokenPos - 1);
                            this.curTokenPos--;
                            token = 256;
                            doReduce = true;
                            break errorCheck;
                        }
                    }
                    // Otherwise states are popped until one has a shift on 256; yyn then holds
                    // that shift's target.
                    int savedTop = this.stackTop;
                    while (this.stackTop > 0 && (!actionLookup(sta[this.stackTop], 256, lookupResult) || (yyn = lookupResult[0]) <= 0)) {
                        this.stackTop--;
                    }
                    // Popped states are reported once with 10101; with nothing popped no report is
                    // made here.
                    if (savedTop != this.stackTop) {
                        syntaxError(state, token, 10101);
                    }
                    // An empty stack means no state can shift 256, so the parse aborts with 10003.
                    if (this.stackTop == 0) {
                        addError(EErrorType.spfatalerror, "error recover failed error", this.curToken.astext, this.curToken.lineNo, this.curToken.columnNo, 10012);
                        addError(EErrorType.spfatalabort, "abort !!! error 1001", this.curToken.astext, this.curToken.lineNo, this.curToken.columnNo, 10013);
                        return 10003;
                    }
                    // errorStartToken becomes the first token to mark: the token just read when
                    // nothing was popped, else the first source token found in the popped frames.
                    errorStartToken = null;
                    if (savedTop == this.stackTop) {
                        errorStartToken = sourcetokenlist.get(this.curTokenPos - 1);
                    }
                    if (errorStartToken == null) {
                        for (int sp = this.stackTop + 1; sp < savedTop + 1; sp++) {
                            if (this.valueStack[sp].sourceToken != null) {
                                errorStartToken = this.valueStack[sp].sourceToken;
                                break;
                            }
                        }
                    }
                    if (errorStartToken == null) {
                        for (int sp = this.stackTop; sp > 0 && this.valueStack[sp].sourceToken == null; sp--) {}
                    }
                    // Fallback: walks back from the token just read and stops at the most recent
                    // token already marked, leaving errorStartToken on the earliest unmarked token
                    // after it.
                    if (errorStartToken == null) {
                        for (int pos = this.curTokenPos - 1; pos >= 0
                                && sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror; pos--) {
                            errorStartToken = sourcetokenlist.get(pos);
                        }
                    }
                    // Skips tokens already marked so marking starts at the first unmarked one.
                    if (errorStartToken != null) {
                        for (int pos = errorStartToken.posinlist; pos < this.curTokenPos; pos++) {
                            if (sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror) {
                                errorStartToken = sourcetokenlist.get(pos);
                                break;
                            }
                        }
                    }
                    // Marks from errorStartToken up to, but not including, the read position.
                    if (errorStartToken != null) {
                        for (int pos = errorStartToken.posinlist; pos < this.curTokenPos; pos++) {
                            sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
                        }
                    }
                    // Moves to the state that shifts 256, clears the lookahead and breaks out so
                    // the outer loop pushes that state.
                    state = yyn;
                    token = -1;
                    int tokenPos = this.curTokenPos;
                    recovered = true;
                }
                if (recovered) {
                    recovered = false;
                    break;
                }
                // The shift sets the new state and a copy of the token's value; the outer loop
                // pushes both.
                if (doShift) {
                    doShift = false;
                    int top = this.stackTop;
                    ParseFrame frame = this.yyval;
                    // Each real token shifted after recovery lowers errorFlag; a shift of 256 does
                    // not count.
                    if (errorFlag > 0 && token != 256) {
                        if (this.dbVendor == EDbVendor.dbvmssql) {
                            this.lastShiftTokenPos = this.curTokenPos - 1;
                        }
                        errorFlag--;
                    }
                    state = yyn;
                    token = -1;
                    this.yyval = new ParseFrame();
                    this.yyval.copyFrom(yylval);
                    if (this.dbVendor == EDbVendor.dbvmssql) {
                        int tokenPos = this.curTokenPos;
                        TSourceToken current = this.curToken;
                    }
                    break;
                }
                // reduceRule fills a fresh yyval for rule -yyn. The rule's symbols are then popped
                // and the goto on its left-hand symbol gives the next state, which the outer loop
                // pushes.
                if (doReduce) {
                    doReduce = false;
                    if (this.dbVendor == EDbVendor.dbvmssql) {
                        int top = this.stackTop;
                    }
                    actionFlag = 0;
                    this.yyval = new ParseFrame();
                    reduceRule(-yyn);
                    this.stackTop -= yyrLen[-yyn];
                    if (gotoLookup(sta[this.stackTop], yyrSym[-yyn], lookupResult)) {
                        state = yyn = lookupResult[0];
                    }
                }
                break;
            }
        }
    }

    /**
     * Scans goto entries yygl[yyState]..yygh[yyState] for yySym. Example: with the range 10..12
     * and a match at 11, yygAct[11] goes into yyGot[0]. An empty range (yygl above yygh) fails at
     * once.
     */
    @Override // evriro.gsqlparser.TCustomParser
    final boolean gotoLookup(int yyState, int yySym, int[] yyGot) {
        int gotPtr = yygl[yyState];
        while (gotPtr <= yygh[yyState] && yygSym[gotPtr] != yySym) {
            gotPtr++;
        }
        if (gotPtr > yygh[yyState]) {
            return false;
        }
        yyGot[0] = yygAct[gotPtr];
        return true;
    }

    /**
     * Scans action entries yyal[yyState]..yyah[yyState] for yyTokenSym and puts the match's action
     * into yyExtraAction[0]. It returns false when the state has no entry for that token.
     */
    @Override // evriro.gsqlparser.TCustomParser
    final boolean actionLookup(int yyState, int yyTokenSym, int[] yyExtraAction) {
        int actPtr = yyal[yyState];
        while (actPtr <= yyah[yyState] && yyaSym[actPtr] != yyTokenSym) {
            actPtr++;
        }
        if (actPtr > yyah[yyState]) {
            return false;
        }
        yyExtraAction[0] = yyaAct[actPtr];
        return true;
    }


    /**
     * Table sizes read from the resource; each is set before the arrays it sizes are filled.
     */
    private static int yynacts = 0;
    private static int yyngotos = 0;
    private static int yynstates = 0;
    private static int yynrules = 0;
    /**
     * yyaSym/yyaAct and yygSym/yygAct are parallel lookahead or symbol and action arrays used from
     * index 1; yyrLen and yyrSym give each rule's length and left-hand symbol, also from index 1.
     */
    private static int[] yyaSym;
    private static int[] yyaAct;
    private static int[] yyrLen;
    private static int[] yyrSym;
    private static int[] yygSym;
    private static int[] yygAct;
    /**
     * Per-state arrays indexed from 0: yyd holds default reductions, yyal/yyah bound each state's
     * action entries, and yygl/yygh its goto entries, both ends inclusive.
     */
    private static int[] yyd;
    private static int[] yyal;
    private static int[] yyah;
    private static int[] yygl;
    private static int[] yygh;

    /**
     * Classpath resource parsed by loadParserTables.
     */
    private static String tablePath = "/evriro/gsqlparser/parser/snowflake/snowflake_yacc_table.txt";

    /**
     * Reads the table text line by line. A "name = N;" line sizes arrays, a "name =" line opens a
     * section, the following comma-separated lines fill it, and a line starting with ";" closes
     * it. Size lines must come before their sections, since the arrays are created there.
     */
    private static void loadParserTables() {
        int yyaSymIndex = 1;
        int yyaActIndex = 1;
        int yygSymIndex = 1;
        int yygActIndex = 1;
        int yyrSymIndex = 1;
        int yyrLenIndex = 1;
        int yydIndex = 0;
        int yyalIndex = 0;
        int yyahIndex = 0;
        int yyglIndex = 0;
        int yyghIndex = 0;
        boolean inYyaSym = false;
        boolean inYyaAct = false;
        boolean inYygSym = false;
        boolean inYygAct = false;
        boolean inYyrSym = false;
        boolean inYyrLen = false;
        boolean inYyd = false;
        boolean inYyal = false;
        boolean inYyah = false;
        boolean inYygl = false;
        boolean inYygh = false;
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(GrammarActions.class.getResourceAsStream(tablePath)));
        try {
            while (true) {
                String str = bufferedReader.readLine();
                if (str == null) {
                    return;
                }
                // Example: "yynacts = 1200;" splits on = and ; into "yynacts " and " 1200", giving
                // arrays of 1201 so index 1200 is valid.
                if (str.trim().startsWith("yynacts =")) {
                    yynacts = Integer.parseInt(str.split("[=;]")[1].trim());
                    yyaSym = new int[yynacts + 1];
                    yyaAct = new int[yynacts + 1];
                } else if (str.trim().startsWith("yyngotos =")) {
                    yyngotos = Integer.parseInt(str.split("[=;]")[1].trim());
                    yygSym = new int[yyngotos + 1];
                    yygAct = new int[yyngotos + 1];
                } else if (str.trim().startsWith("yynrules =")) {
                    yynrules = Integer.parseInt(str.split("[=;]")[1].trim());
                    yyrLen = new int[yynrules + 1];
                    yyrSym = new int[yynrules + 1];
                } else if (str.trim().startsWith("yynstates =")) {
                    yynstates = Integer.parseInt(str.split("[=;]")[1].trim());
                    // Per-state arrays are sized exactly yynstates because they start at index 0.
                    yyd = new int[yynstates];
                    yyal = new int[yynstates];
                    yyah = new int[yynstates];
                    yygl = new int[yynstates];
                    yygh = new int[yynstates];
                } else if (str.trim().startsWith(";")) {
                    if (inYyaSym) {
                        inYyaSym = false;
                        if (yynacts + 1 != yyaSymIndex) {
                            System.out.println("required:" + yynacts + " actually:" + (yyaSymIndex - 1));
                        }
                    } else if (inYyaAct) {
                        inYyaAct = false;
                        if (yynacts + 1 != yyaActIndex) {
                            System.out.println("required:" + yynacts + " actually:" + (yyaActIndex - 1));
                        }
                    } else if (inYygSym) {
                        inYygSym = false;
                        if (yyngotos + 1 != yygSymIndex) {
                            System.out.println("required:" + yyngotos + " actually:" + (yygSymIndex - 1));
                        }
                    } else if (inYygAct) {
                        inYygAct = false;
                        if (yyngotos + 1 != yygActIndex) {
                            System.out.println("required:" + yyngotos + " actually:" + (yygActIndex - 1));
                        }
                    } else if (inYyrSym) {
                        inYyrSym = false;
                        if (yynrules + 1 != yyrSymIndex) {
                            System.out.println("required:" + yynrules + " actually:" + (yyrSymIndex - 1));
                        }
                    } else if (inYyrLen) {
                        inYyrLen = false;
                        if (yynrules + 1 != yyrLenIndex) {
                            System.out.println("required:" + yynrules + " actually:" + (yyrLenIndex - 1));
                        }
                    } else if (inYyd) {
                        inYyd = false;
                        if (yynstates != yydIndex) {
                            System.out.println("required:" + yynstates + " actually:" + yydIndex);
                        }
                    } else if (inYyal) {
                        inYyal = false;
                        if (yynstates != yyalIndex) {
                            System.out.println("required:" + yynstates + " actually:" + yyalIndex);
                        }
                    } else if (inYyah) {
                        inYyah = false;
                        if (yynstates != yyahIndex) {
                            System.out.println("required:" + yynstates + " actually:" + yyahIndex);
                        }
                    } else if (inYygl) {
                        inYygl = false;
                        if (yynstates != yyglIndex) {
                            System.out.println("required:" + yynstates + " actually:" + yyglIndex);
                        }
                    } else if (inYygh) {
                        inYygh = false;
                        if (yynstates != yyghIndex) {
                            System.out.println("required:" + yynstates + " actually:" + yyghIndex);
                        }
                    }
                } else if (str.trim().startsWith("yya_sym =")) {
                    inYyaSym = true;
                } else if (str.trim().startsWith("yya_act =")) {
                    inYyaAct = true;
                } else if (str.trim().startsWith("yyg_sym =")) {
                    inYygSym = true;
                } else if (str.trim().startsWith("yyg_act =")) {
                    inYygAct = true;
                } else if (str.trim().startsWith("yyr_sym =")) {
                    inYyrSym = true;
                } else if (str.trim().startsWith("yyr_len =")) {
                    inYyrLen = true;
                } else if (str.trim().startsWith("yyd =")) {
                    inYyd = true;
                } else if (str.trim().startsWith("yyal =")) {
                    inYyal = true;
                } else if (str.trim().startsWith("yyah =")) {
                    inYyah = true;
                } else if (str.trim().startsWith("yygl =")) {
                    inYygl = true;
                } else if (str.trim().startsWith("yygh =")) {
                    inYygh = true;
                } else if (str.trim().length() != 0) {
                    if (inYyaSym) {
                        for (String value : str.split("[,]")) {
                            yyaSym[yyaSymIndex] = Integer.parseInt(value.trim());
                            yyaSymIndex++;
                        }
                    } else if (inYyaAct) {
                        for (String value : str.split("[,]")) {
                            yyaAct[yyaActIndex] = Integer.parseInt(value.trim());
                            yyaActIndex++;
                        }
                    } else if (inYygSym) {
                        for (String value : str.split("[,]")) {
                            yygSym[yygSymIndex] = Integer.parseInt(value.trim());
                            yygSymIndex++;
                        }
                    } else if (inYygAct) {
                        for (String value : str.split("[,]")) {
                            yygAct[yygActIndex] = Integer.parseInt(value.trim());
                            yygActIndex++;
                        }
                    } else if (inYyrSym) {
                        for (String value : str.split("[,]")) {
                            yyrSym[yyrSymIndex] = Integer.parseInt(value.trim());
                            yyrSymIndex++;
                        }
                    } else if (inYyrLen) {
                        for (String value : str.split("[,]")) {
                            yyrLen[yyrLenIndex] = Integer.parseInt(value.trim());
                            yyrLenIndex++;
                        }
                    } else if (inYyd) {
                        for (String value : str.split("[,]")) {
                            yyd[yydIndex] = Integer.parseInt(value.trim());
                            yydIndex++;
                        }
                    } else if (inYyal) {
                        for (String value : str.split("[,]")) {
                            yyal[yyalIndex] = Integer.parseInt(value.trim());
                            yyalIndex++;
                        }
                    } else if (inYyah) {
                        for (String value : str.split("[,]")) {
                            yyah[yyahIndex] = Integer.parseInt(value.trim());
                            yyahIndex++;
                        }
                    } else if (inYygl) {
                        for (String value : str.split("[,]")) {
                            yygl[yyglIndex] = Integer.parseInt(value.trim());
                            yyglIndex++;
                        }
                    } else if (inYygh) {
                        for (String value : str.split("[,]")) {
                            yygh[yyghIndex] = Integer.parseInt(value.trim());
                            yyghIndex++;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A read error is printed and loading stops, leaving the remaining tables as far as
            // they were filled.
            System.out.println(e.toString());
        }
    }
}
