/*
 * Parses a stream of MDX tokens into a syntax tree with an LR parser driven by tables. A static
 * initializer reads the action, goto, rule and per-state index tables once from a text resource
 * into static arrays shared by every instance. yyparse runs the shift/reduce loop. For each state
 * it uses the state's default action, or looks up the lookahead in the state's action list. Shifts
 * push the token's value frame, and reduces call performAction, which hands the rule number to one
 * of four switch helpers. Each helper reads the rule's symbols at fixed offsets below stackTop and
 * leaves the result in yyval; the goto tables then pick the next state.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.mdx.EMdxAxisType;
import evriro.gsqlparser.nodes.mdx.EMdxExpSyntax;
import evriro.gsqlparser.nodes.mdx.EMdxQuoting;
import evriro.gsqlparser.nodes.mdx.IMdxIdentifierSegment;
import evriro.gsqlparser.nodes.mdx.TMdxAxisNode;
import evriro.gsqlparser.nodes.mdx.TMdxCalcPropNode;
import evriro.gsqlparser.nodes.mdx.TMdxExpNode;
import evriro.gsqlparser.nodes.mdx.TMdxGroupNode;
import evriro.gsqlparser.nodes.mdx.TMdxIdentifierNode;
import evriro.gsqlparser.nodes.mdx.TMdxLevelNode;
import evriro.gsqlparser.nodes.mdx.TMdxMemberNode;
import evriro.gsqlparser.nodes.mdx.TMdxNameSegment;
import evriro.gsqlparser.nodes.mdx.TMdxObjectNode;
import evriro.gsqlparser.nodes.mdx.TMdxWithNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The parse state used throughout comes from TCustomParser rather than from this class:
 * valueStack, stackTop, yyval, yylval, tokenPos, curToken, the node factory nf and the
 * error-reporting methods. yyparse, performAction and the helpers all read and write these shared
 * fields. Each reduce case therefore depends on stackTop exactly as yyparse left it just before
 * the pop.
 */
class MdxYaccParser extends TCustomParser {
    /**
     * Number of entries in the action list, read from the 'yynacts' line. The two action arrays
     * get one extra slot because they are filled from index 1 and slot 0 is never written.
     */
    private static int actCount;
    /**
     * Number of entries in the goto list, read from the 'yyngotos' line; like the action arrays,
     * the goto arrays are filled from index 1.
     */
    private static int gotoCount;
    /**
     * Number of parser states, read from the 'yynstates' line. It sizes the five per-state arrays
     * exactly, because states are numbered from 0 and yyparse starts in state 0.
     */
    private static int stateCount;
    /**
     * Number of grammar rules, read from the 'yynrules' line. The rule arrays are filled from
     * index 1, so a rule number indexes them directly.
     */
    private static int ruleCount;

    /**
     * Lookahead symbol of each action entry, from the yya_sym section. lookupAction scans one
     * state's slice of this array for the current lookahead code.
     */
    private static int[] actSymbols;
    /**
     * Action paired with the entry at the same index in actSymbols, from the yya_act section. A
     * positive value is the state to shift to, a negative value is a reduce whose rule number is
     * the value negated, and zero means accept.
     */
    private static int[] actValues;
    /**
     * Number of right-hand-side symbols of each rule, from yyr_len, indexed by rule number. A
     * reduce pops this many frames, so a rule of length 0 pops nothing and its result is simply
     * pushed on top.
     */
    private static int[] ruleLengths;
    /**
     * Left-hand nonterminal of each rule, from yyr_sym. After a reduce it is the symbol looked up
     * in the goto tables from the state left on top.
     */
    private static int[] ruleSymbols;
    /**
     * Nonterminal symbol of each goto entry, from yyg_sym. lookupGoto compares against it inside
     * one state's slice.
     */
    private static int[] gotoSymbols;
    /**
     * Target state of each goto entry, from yyg_act, paired by index with gotoSymbols.
     */
    private static int[] gotoStates;
    /**
     * Per-state default action, from the yyd section, filled from index 0. Zero means the state
     * needs a lookahead. Any other value triggers a reduce without reading a token, and the reduce
     * path negates the value to get the rule number.
     */
    private static int[] defaultActions;
    /**
     * First index, inclusive, of each state's slice of actSymbols and actValues, from the yyal
     * section.
     */
    private static int[] actListStart;
    /**
     * Last index, inclusive, of each state's action slice, from the yyah section. A start greater
     * than the end means the state has no action entries, and lookupAction returns false at once.
     */
    private static int[] actListEnd;
    /**
     * First index, inclusive, of each state's slice of the goto arrays, from the yygl section.
     */
    private static int[] gotoListStart;
    /**
     * Last index, inclusive, of each state's goto slice, from the yygh section. It has the same
     * empty-slice rule as the action list.
     */
    private static int[] gotoListEnd;

    /**
     * Classpath location of the table text. The leading slash makes getResourceAsStream resolve it
     * from the classpath root rather than relative to this class's package.
     */
    private static String tableResource = "/evriro/gsqlparser/parser/mdx/mdx_yacc_table.txt";

    static {
        // Runs once when the class is initialized, so every parser instance reads the same arrays.
        // loadTables catches only IOException. A malformed number or a missing resource escapes
        // and makes class initialization fail, and then no instance can be created.
        loadTables();
    }

    /**
     * Fixes the vendor to dbvmdx. yyparse checks this value, and for it the first unrecoverable
     * syntax error ends the parse with code 10102 instead of entering the recovery steps.
     */
    MdxYaccParser(TSourceTokenList tokens) {
        vendor = EDbVendor.dbvmdx;
        sourcetokenlist = null;
    }

    /**
     * Reads a line-oriented table format. A 'name = N;' line gives a count and allocates arrays. A
     * 'name =' line opens a section, the lines after it hold comma-separated integers, and a line
     * starting with ';' closes the open section and checks how many values arrived. Count lines
     * must come before their sections, otherwise the target array is still null when the first
     * value is stored.
     */
    private static void loadTables() {
        // Write positions for the action, goto and rule arrays start at 1 to match their 1-based
        // layout.
        int actSymIdx = 1, actValIdx = 1, gotoSymIdx = 1, gotoValIdx = 1, ruleSymIdx = 1, ruleLenIdx = 1;
        // Write positions for the per-state arrays start at 0. After a section closes, each should
        // equal stateCount.
        int defIdx = 0, alIdx = 0, ahIdx = 0, glIdx = 0, ghIdx = 0;
        // At most one section flag is set at a time. A header sets it, and the next ';' line
        // clears it through the else-if chain below.
        boolean inActSym = false, inActVal = false, inGotoSym = false, inGotoVal = false;
        boolean inRuleSym = false, inRuleLen = false, inYyd = false;
        boolean inAl = false, inAh = false, inGl = false, inGh = false;

        String tableFile = tableResource;
        // getResourceAsStream returns null when the path is not on the classpath, and building an
        // InputStreamReader from null throws. The class therefore cannot initialize without the
        // table file.
        BufferedReader r = new BufferedReader(new InputStreamReader(MdxYaccParser.class.getResourceAsStream(tableFile)));
        String line = null;
        try {
            while ((line = r.readLine()) != null) {
                // Header lines are split on '=' and ';'. For 'yynacts = 42;' the parts are
                // 'yynacts ' and ' 42', because split drops the trailing empty part. The trimmed
                // second part gives 42, and the arrays get 43 slots so that values fit at indexes
                // 1 through 42.
                if (line.trim().startsWith("yynacts =")) {
                    String[] lineSplits = line.split("[=;]");
                    actCount = Integer.parseInt(lineSplits[1].trim());
                    actSymbols = new int[actCount + 1];
                    actValues = new int[actCount + 1];
                    continue;
                }
                if (line.trim().startsWith("yyngotos =")) {
                    String[] lineSplits = line.split("[=;]");
                    gotoCount = Integer.parseInt(lineSplits[1].trim());
                    gotoSymbols = new int[gotoCount + 1];
                    gotoStates = new int[gotoCount + 1];
                    continue;
                }
                // The rule arrays are sized the same way, one more than the count, so rule number
                // n lands at index n.
                if (line.trim().startsWith("yynrules =")) {
                    String[] lineSplits = line.split("[=;]");
                    ruleCount = Integer.parseInt(lineSplits[1].trim());
                    ruleLengths = new int[ruleCount + 1];
                    ruleSymbols = new int[ruleCount + 1];
                    continue;
                }
                // The per-state arrays are sized exactly to the state count, because their
                // sections are filled from index 0.
                if (line.trim().startsWith("yynstates =")) {
                    String[] lineSplits = line.split("[=;]");
                    stateCount = Integer.parseInt(lineSplits[1].trim());
                    defaultActions = new int[stateCount];
                    actListStart = new int[stateCount];
                    actListEnd = new int[stateCount];
                    gotoListStart = new int[stateCount];
                    gotoListEnd = new int[stateCount];
                    continue;
                }
                // This test comes before the section headers and the blank-line check, so any line
                // whose trimmed text begins with ';' ends the open section. A count mismatch is
                // only printed to standard output. Any slots left unfilled keep their default
                // value 0.
                if (line.trim().startsWith(";")) {
                    if (inActSym) {
                        inActSym = false;
                        // A complete 1-based section leaves the index at count + 1. With 3
                        // expected values, filling indexes 1, 2 and 3 ends at 4, and the printed
                        // message shows the count next to index minus one.
                        if (actCount + 1 != actSymIdx) {
                            System.out.println("required:" + actCount + " actually:" + (actSymIdx - 1));
                        }
                    } else if (inActVal) {
                        inActVal = false;
                        if (actCount + 1 != actValIdx) {
                            System.out.println("required:" + actCount + " actually:" + (actValIdx - 1));
                        }
                    } else if (inGotoSym) {
                        inGotoSym = false;
                        if (gotoCount + 1 != gotoSymIdx) {
                            System.out.println("required:" + gotoCount + " actually:" + (gotoSymIdx - 1));
                        }
                    } else if (inGotoVal) {
                        inGotoVal = false;
                        if (gotoCount + 1 != gotoValIdx) {
                            System.out.println("required:" + gotoCount + " actually:" + (gotoValIdx - 1));
                        }
                    } else if (inRuleSym) {
                        inRuleSym = false;
                        if (ruleCount + 1 != ruleSymIdx) {
                            System.out.println("required:" + ruleCount + " actually:" + (ruleSymIdx - 1));
                        }
                    } else if (inRuleLen) {
                        inRuleLen = false;
                        if (ruleCount + 1 != ruleLenIdx) {
                            System.out.println("required:" + ruleCount + " actually:" + (ruleLenIdx - 1));
                        }
                    } else if (inYyd) {
                        inYyd = false;
                        // A complete per-state section ends with the index equal to stateCount,
                        // because filling started at 0.
                        if (stateCount != defIdx) {
                            System.out.println("required:" + stateCount + " actually:" + defIdx);
                        }
                    } else if (inAl) {
                        inAl = false;
                        if (stateCount != alIdx) {
                            System.out.println("required:" + stateCount + " actually:" + alIdx);
                        }
                    } else if (inAh) {
                        inAh = false;
                        if (stateCount != ahIdx) {
                            System.out.println("required:" + stateCount + " actually:" + ahIdx);
                        }
                    } else if (inGl) {
                        inGl = false;
                        if (stateCount != glIdx) {
                            System.out.println("required:" + stateCount + " actually:" + glIdx);
                        }
                    } else if (inGh) {
                        inGh = false;
                        if (stateCount != ghIdx) {
                            System.out.println("required:" + stateCount + " actually:" + ghIdx);
                        }
                    }
                    continue;
                }
                // A section header only sets its flag, and the values start on the following line.
                // Any numbers written on the header line itself are not read.
                if (line.trim().startsWith("yya_sym =")) {
                    inActSym = true;
                    continue;
                }
                if (line.trim().startsWith("yya_act =")) {
                    inActVal = true;
                    continue;
                }
                if (line.trim().startsWith("yyg_sym =")) {
                    inGotoSym = true;
                    continue;
                }
                if (line.trim().startsWith("yyg_act =")) {
                    inGotoVal = true;
                    continue;
                }
                if (line.trim().startsWith("yyr_sym =")) {
                    inRuleSym = true;
                    continue;
                }
                if (line.trim().startsWith("yyr_len =")) {
                    inRuleLen = true;
                    continue;
                }
                if (line.trim().startsWith("yyd =")) {
                    inYyd = true;
                    continue;
                }
                if (line.trim().startsWith("yyal =")) {
                    inAl = true;
                    continue;
                }
                if (line.trim().startsWith("yyah =")) {
                    inAh = true;
                    continue;
                }
                if (line.trim().startsWith("yygl =")) {
                    inGl = true;
                    continue;
                }
                if (line.trim().startsWith("yygh =")) {
                    inGh = true;
                    continue;
                }

                // Blank lines, inside or outside a section, are skipped and do not move any write
                // position.
                if (line.trim().length() == 0) {
                    continue;
                }

                // Each value line is split on commas and every part is trimmed. String.split drops
                // trailing empty parts, so a line ending with a comma adds nothing extra. An empty
                // part between two commas makes parseInt throw. More values than the array holds
                // throw an index error before the closing ';' check is reached.
                if (inActSym) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        actSymbols[actSymIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inActVal) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        actValues[actValIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inGotoSym) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        gotoSymbols[gotoSymIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inGotoVal) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        gotoStates[gotoValIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inRuleSym) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        ruleSymbols[ruleSymIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inRuleLen) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        ruleLengths[ruleLenIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                // Default actions are stored one per state, in state order from index 0.
                if (inYyd) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        defaultActions[defIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                // These four sections fill the inclusive start and end positions of each state's
                // slices of the action and goto lists, again one value per state from index 0.
                if (inAl) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        actListStart[alIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inAh) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        actListEnd[ahIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inGl) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        gotoListStart[glIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
                if (inGh) {
                    String[] lineSplits = line.split("[,]");
                    for (int m = 0; m < lineSplits.length; m++) {
                        gotoListEnd[ghIdx++] = Integer.parseInt(lineSplits[m].trim());
                    }
                    continue;
                }
            } // end while
        }
        catch (IOException e) {
            // A read error is only printed. Arrays filled up to that point stay as they are, and
            // later lookups use whatever was loaded.
            System.out.println(e.toString());
        }
    }

    /**
     * Runs the LR loop over the token list and returns 0 when the input is accepted or when
     * startParse yields -1. Otherwise it returns a nonzero code: 10001 on stack overflow, 10102 on
     * a syntax error for vendors other than dbvmssql, 10003 when recovery finds no state, and
     * 10004 when recovery gives up at end of input. The outer loop pushes one state and value
     * frame per step. The inner loop chooses the action for the current state and lookahead.
     */
    @Override
    public int yyparse() {
        // Holds the chosen action: the target state for a shift, or the negated rule number for a
        // reduce. After a reduce it is overwritten with the goto state.
        int yy = 0;
        // This state stack is local to each call, while the value stack is an inherited field.
        // stackTop is incremented before each push, so index 0 is never written and indexes 1 to
        // 1048 hold frames.
        int[] yya_stateStack = new int[1049];
        tokenPos = 0;

        // startParse prepares the token stream. A return of -1 means there is nothing to parse,
        // and that is treated as success.
        int nt = startParse();
        if (nt == -1) return 0;

        int yyS = 0;
        // yyn is the lookahead symbol, and -1 means none is held for the current step. It is
        // cleared after every shift, so the next token is read only when a state needs one.
        int yyn = -1;
        // Counts down after a recovery. It is set to 3 when recovery begins, and each real token
        // shifted lowers it by one. While it is above 2, a further error drops tokens instead of
        // starting another recovery.
        int yyErrorCount = 0;
        stackTop = 0;
        boolean yyError = false, yyRecovered = false, yyReduce = false, yyShift = false;
        int endP = stackTop;
        parsing = true;
        while (true) {
            // Each pass pushes the current state and the frame produced by the last shift or
            // reduce. After a reduce of length n, the push lands on the first of the n popped
            // slots. The symbols of the next rule therefore always sit contiguously at the top.
            stackTop++;
            // The highest usable index is 1048. One more push adds a fatal error and returns
            // 10001, and an extra abort entry is added only when the vendor is dbvmssql.
            if (stackTop > 1048) {
                addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010",
                        curToken.astext, curToken.lineNo, curToken.columnNo, 10010);
                if (vendor == EDbVendor.dbvmssql) {
                    addError(EErrorType.spfatalabort, "abort !!! error 1001", curToken.astext,
                            curToken.lineNo, curToken.columnNo, 10011);
                }
                return 10001;
            }
            yya_stateStack[stackTop] = yyS;
            valueStack[stackTop] = yyval;
            // The inner loop repeats only when a token has to be read again: after a keyword is
            // retagged, or when a token is dropped during recovery. A shift, a reduce or a
            // completed recovery breaks out so the outer loop can push a frame.
            while (true) {
                // read the next token only when the state has no default action
                if (defaultActions[yyS] == 0 && yyn == -1) {
                    // Token codes 257, 258, 259, 260 and 273 are skipped here and never reach the
                    // action tables. A negative result from nextToken is treated as end of input,
                    // symbol 0.
                    do {
                        if ((yyn = nextToken(true)) < 0) yyn = 0;
                    } while (yyn == 258 || yyn == 257 || yyn == 259 || yyn == 260 || yyn == 273);

                    if (yyn == 0) {
                        // supply an end-of-input token if the list does not end with one
                        if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0) {
                            // The synthesized token gets code 0 and uses the last list position as
                            // posinlist, but it is not put into the list. Setting tokenPos to the
                            // list size makes later steps see the list as exhausted.
                            yylval.token = new TSourceToken(" ");
                            yylval.token.container = sourcetokenlist;
                            yylval.token.tokencode = 0;
                            yylval.token.posinlist = sourcetokenlist.size() - 1;
                            tokenPos = sourcetokenlist.size();
                        } else {
                            yylval.token = sourcetokenlist.get(sourcetokenlist.size() - 1);
                        }
                    }
                    // curToken follows the lookahead so that every error added later reports that
                    // token's text, line and column.
                    curToken = yylval.token;
                }

                actionLookup:
                {
                    if (!yyError) {
                        // A nonzero default action reduces without consulting the lookahead. The
                        // reduce step below negates yy to obtain the rule number.
                        if ((yy = defaultActions[yyS]) != 0) {
                            yyReduce = true;
                            break actionLookup;
                        }

                        // yySval is a one-slot array used as an out parameter by both lookups. Its
                        // value has to be copied out before another lookup overwrites it.
                        boolean found = lookupAction(yyS, yyn, yySval);
                        if (found)
                            yy = yySval[0];
                        if (found) {
                            if (yy > 0) {
                                yyShift = true;
                                break actionLookup;
                            }
                            if (yy < 0) {
                                yyReduce = true;
                                break actionLookup;
                            }
                            // yy == 0: accept
                            return 0;
                        }

                        // retry an unexpected keyword as an identifier
                        int posAdjust = 0;
                        // Codes from 301 upward, except 329, are retagged as code 264 with
                        // identifier type. The change is made on the token object itself, so it
                        // stays after parsing. A token that fails again with code 264 is below
                        // 301, so each token is retried at most once.
                        boolean isKw;
                        if (yylval.token.tokencode >= 301 && yylval.token.tokencode != 329) {
                            yylval.token.tokencode = 264;
                            yylval.token.tokentype = ETokenType.ttidentifier;
                            isKw = true;
                            posAdjust = 1;
                        } else {
                            isKw = false;
                        }

                        if (!isKw) {
                            yyError = true;
                        }

                        if (!yyError) {
                            // The retry is made for a real token, or at end of input only while
                            // tokenPos still points inside the token container. tokenPos moves
                            // back by one and yyn is cleared, so the token is fetched again with
                            // its new code and the action lookup runs again for it.
                            if (isKw && (yyn != 0 || yyn == 0 && tokenPos <= yylval.token.container.size() - 1)) {
                                tokenPos -= posAdjust;
                                yyn = -1;
                                continue;
                            }
                            yyError = true;
                        }
                    }

                    if (!yyError) continue;
                    yyError = false;
                    // For any vendor other than dbvmssql, including the dbvmdx set by the
                    // constructor, the error is reported with the current state and lookahead, and
                    // parsing stops with 10102. The recovery steps from here on run only for
                    // dbvmssql.
                    if (vendor != EDbVendor.dbvmssql) {
                        reportError(yyS, yyn, 10102);
                        return 10102;
                    }

                    // Right after a recovery, before any real token has been shifted, another
                    // error starts no new recovery. At end of input the parse aborts with 10004,
                    // after marking as syntax errors the tokens from errorStartToken, or from the
                    // first token when it is null, up to tokenPos. Otherwise the token just read
                    // is marked and dropped by clearing yyn.
                    if (yyErrorCount > 2) {
                        if (yyn == 0) {
                            errorStartToken = null;
                            try {
                                for (int i = stackTop; i > 0; i--) {
                                    if (valueStack[i].token != null)
                                        errorStartToken = valueStack[i].token;
                                }
                            } finally {
                                errorStartToken = null;
                            }

                            if (errorStartToken == null) errorStartToken = sourcetokenlist.get(0);
                            for (int i = errorStartToken.posinlist; i < tokenPos; i++) {
                                sourcetokenlist.get(i).tokenstatus = ETokenStatus.tssynataxerror;
                            }

                            addError(EErrorType.spfatalabort, "abort !!! error 1001", curToken.astext,
                                    curToken.lineNo, curToken.columnNo, 10013);
                            return 10004;
                        }
                        // discard the current token
                        yyn = -1;
                        int savedPos = tokenPos;
                        sourcetokenlist.get(tokenPos - 1).tokenstatus = ETokenStatus.tssynataxerror;
                        continue;
                    }
                    // A new recovery begins here. Three real tokens must be shifted before an
                    // error can start another recovery instead of dropping tokens.
                    yyErrorCount = 3;

                    // reduce on the error token when that leads to a usable state
                    if (lookupAction(yya_stateStack[stackTop], 256, yySval) && (yy = yySval[0]) < 0) {
                        // The reduce is taken only when the goto after popping the rule leads to a
                        // state with a default action, or when the pop leaves only the bottom
                        // frame. For example, a rule of length 2 with stackTop 5 gives reducedTop
                        // 3, and the goto is looked up from the state stored at index 3.
                        boolean reduceOnError = false;
                        int reducedTop = stackTop - ruleLengths[-yy];
                        if (lookupGoto(yya_stateStack[reducedTop], ruleSymbols[-yy], yySval)) {
                            int gotoState = yySval[0];
                            if (defaultActions[gotoState] != 0) {
                                reduceOnError = true;
                            } else if (reducedTop == 1) {
                                reduceOnError = true;
                            }
                        }
                        // Error 10100 is reported and tokenPos moves back so the offending token
                        // is read again after the reduce. The error symbol 256 becomes the
                        // lookahead, and the normal reduce path runs. yy still holds the negated
                        // rule from the condition, because the goto result went only into yySval.
                        if (reduceOnError) {
                            reportError(yyS, yyn, 10100);
                            errorStartToken = sourcetokenlist.get(tokenPos - 1);
                            tokenPos--;
                            yyn = 256;
                            yyReduce = true;
                            break actionLookup;
                        }
                    }

                    // pop states until one can shift the error token
                    int top = stackTop;
                    // The condition assigns yy. When the loop stops at a state with a positive
                    // action on symbol 256, yy already holds the state that takes the error
                    // symbol.
                    while (stackTop > 0 && (!lookupAction(yya_stateStack[stackTop], 256, yySval) || (yy = yySval[0]) <= 0)) {
                        stackTop--;
                    }

                    // 10101 is reported only if states were actually popped. When the current top
                    // state accepts the error symbol directly, no report is made at this point.
                    if (top != stackTop) {
                        reportError(yyS, yyn, 10101);
                    }

                    // An empty stack means no state on it handles the error symbol. Two errors are
                    // added and parsing ends with 10003.
                    if (stackTop == 0) {
                        addError(EErrorType.spfatalerror, "error recover failed error", curToken.astext, curToken.lineNo,
                                curToken.columnNo, 10012);
                        addError(EErrorType.spfatalabort, "abort !!! error 1001", curToken.astext,
                                curToken.lineNo, curToken.columnNo, 10013);
                        return 10003;
                    }

                    errorStartToken = null;
                    // When nothing was popped, the span of bad tokens starts at the last token
                    // read.
                    if (top == stackTop) {
                        errorStartToken = sourcetokenlist.get(tokenPos - 1);
                    }

                    // Otherwise the span starts at the first token held by a popped value frame,
                    // scanning upward from just above the surviving top.
                    if (errorStartToken == null) {
                        for (int i = stackTop + 1; i < top + 1; i++) {
                            if (valueStack[i].token != null) {
                                errorStartToken = valueStack[i].token;
                                break;
                            }
                        }
                    }

                    if (errorStartToken == null) {
                        for (int i = stackTop; i > 0 && valueStack[i].token == null; i--) {
                        }
                    }

                    // As a last resort it walks back from the last token read while tokens are
                    // still unmarked, ending on the earliest token of that run. With tokenPos 8,
                    // tokens 4 to 7 unmarked and token 3 marked, the start becomes token 4.
                    if (errorStartToken == null) {
                        for (int i = tokenPos - 1; i >= 0
                                && sourcetokenlist.get(i).tokenstatus != ETokenStatus.tssynataxerror; i--) {
                            errorStartToken = sourcetokenlist.get(i);
                        }
                    }

                    // The start then moves forward to the first unmarked token before tokenPos.
                    // Tokens marked by an earlier recovery are therefore not taken as the start of
                    // this span.
                    if (errorStartToken != null) {
                        for (int i = errorStartToken.posinlist; i < tokenPos; i++) {
                            if (sourcetokenlist.get(i).tokenstatus != ETokenStatus.tssynataxerror) {
                                errorStartToken = sourcetokenlist.get(i);
                                break;
                            }
                        }
                    }

                    // Every token from the start up to the last one read is marked as a syntax
                    // error. This also covers the lookahead that caused the error, which is then
                    // dropped by clearing yyn.
                    if (errorStartToken != null) {
                        for (int i = errorStartToken.posinlist; i < tokenPos; i++) {
                            sourcetokenlist.get(i).tokenstatus = ETokenStatus.tssynataxerror;
                        }
                    }

                    // The parser moves to the state that shifts the error symbol, and it will read
                    // a fresh lookahead there.
                    yyS = yy;
                    yyn = -1;
                    int savedPos = tokenPos;
                    yyRecovered = true;
                }

                // Leaving the inner loop lets the outer loop push the error state. The value frame
                // pushed with it is whatever yyval currently holds.
                if (yyRecovered) {
                    yyRecovered = false;
                    break;
                }

                // A shift counts toward leaving recovery mode only for a real token, not for the
                // error symbol 256. For dbvmssql the position of the shifted token is also kept in
                // recoveryTokenPos. The new frame is built from yylval, the lookahead's value, and
                // the outer loop pushes it together with the target state.
                if (yyShift) {
                    yyShift = false;
                    int shiftTop = stackTop;
                    ParseFrame previous = yyval;
                    if (yyErrorCount > 0 && yyn != 256) {
                        if (vendor == EDbVendor.dbvmssql) {
                            recoveryTokenPos = tokenPos - 1;
                        }
                        yyErrorCount--;
                    }
                    yyS = yy;
                    yyn = -1;
                    yyval = new ParseFrame();
                    yyval.copyFrom(yylval);
                    if (vendor == EDbVendor.dbvmssql) {
                        int savedPos = tokenPos;
                        TSourceToken savedToken = curToken;
                    }
                    break;
                }

                // performAction runs before the pop. Each rule case therefore reads its symbols at
                // valueStack[stackTop - k], with the rule's last symbol at stackTop. yyval is
                // created fresh just before, so a case that sets nothing produces an empty frame.
                if (yyReduce) {
                    yyReduce = false;
                    if (vendor == EDbVendor.dbvmssql) {
                        int reduceTop = stackTop;
                    }

                    actionState = 0;
                    yyval = new ParseFrame();
                    performAction(-yy);

                    // Example: a rule of length 3 at stackTop 10 reads frames 8 to 10. stackTop
                    // then drops to 7, and the goto is looked up from the state stored at 7 with
                    // the rule's left-hand symbol. The outer loop then stores the new state and
                    // yyval at 8.
                    stackTop -= ruleLengths[-yy];
                    if (lookupGoto(yya_stateStack[stackTop], ruleSymbols[-yy], yySval)) {
                        yyS = yy = yySval[0];
                    }
                }
                break;
            }
        }
    }

    /**
     * Hands a rule number to the helper whose case labels cover it: 1–161, 162–335, 336–585, and
     * 586 and above. Rule 0 and negative numbers do nothing. All helpers read the same valueStack
     * and stackTop and write yyval. A rule whose case sits in a helper outside its range would hit
     * that helper's default and yield an empty frame.
     */
    @Override
    final void performAction(int yyruleno) {

        if (yyruleno >= 586) {
            reduceTail(yyruleno);
        } else if (yyruleno >= 336) {
            reducePhrases(yyruleno);
        } else if (yyruleno >= 162) {
            reduceExpressions(yyruleno);
        } else if (yyruleno > 0) {
            reduceStatements(yyruleno);
        }
    }

    /**
     * Scans the state's slice from actListStart to actListEnd, both inclusive, for the symbol. On
     * a match it writes the action to result[0] and returns true. If the slice is empty because
     * start exceeds end, or nothing matches, result is left untouched and false is returned. With
     * start 10 and end 12, entries 10, 11 and 12 are compared in order and the first match wins.
     */
    @Override
    final boolean lookupAction(int state, int symbol, int[] result) {
        int k = actListStart[state];
        while (k <= actListEnd[state] && actSymbols[k] != symbol) {
            k++;
        }

        if (k <= actListEnd[state]) {
            result[0] = actValues[k];
            return true;
        }
        return false;
    }

    /**
     * Performs the same inclusive scan over the state's goto slice and writes the matching target
     * state to result[0]. yyparse calls it after each reduce with the rule's left-hand symbol, and
     * during recovery to test where an error reduce would lead.
     */
    @Override
    final boolean lookupGoto(int state, int symbol, int[] result) {
        int k = gotoListStart[state];
        while (k <= gotoListEnd[state] && gotoSymbols[k] != symbol) {
            k++;
        }

        if (k <= gotoListEnd[state]) {
            result[0] = gotoStates[k];
            return true;
        }
        return false;
    }

    /**
     * Semantic actions for rules 1 to 161. An offset k reads the frame k places below the rule's
     * last symbol. Terminals are read through .token and subtrees through .node. A case either
     * passes a child frame up with copyFrom, picks one node, sets null for an absent optional
     * part, extends a list in place, or builds a node with nf.createNode and sets its start and
     * end tokens.
     */
    private void reduceStatements(int yyruleno) {
        switch (yyruleno) {
            // Rule 1 makes the node of the single top frame the tree root. Rule 2 takes the node
            // one below the top instead, ignoring the top symbol.
            case 1:
                rootNode = valueStack[stackTop].node;
                break;
            case 2:
                rootNode = valueStack[stackTop - 1].node;
                break;
            // Unit rules: the single child frame becomes the result unchanged.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Cases 14 and 15 build an alter-cube node from either the top token or the top node.
            // The span starts at the token two below the top and ends at previousToken().
            case 14:
                yyval.node = nf.createNode(ENodeType.T_MdxAlterCubeNode.getId(), valueStack[stackTop].token);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(previousToken());
                break;
            case 15:
                yyval.node = nf.createNode(ENodeType.T_MdxAlterCubeNode.getId(), valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(previousToken());
                break;
            case 16:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 17:
                yyval.copyFrom(valueStack[stackTop - 1]);
                break;
            // An empty action: the result is the fresh frame created just before the reduce.
            case 18:
                break;
            // The create-measure node takes the token two below the top and the nodes one below
            // and on top. Its span starts at the token four below the top, while case 21 starts it
            // three below.
            case 19:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateMeasureNode.getId(), valueStack[stackTop - 2].token,
                        valueStack[stackTop - 1].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // A T_Dummy node carries only a span, from the top token to previousToken(). Case 22
            // ends its span at findToken(301) instead.
            case 20:
                yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(previousToken());
                break;
            case 21:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateMeasureNode.getId(), valueStack[stackTop - 2].token,
                        valueStack[stackTop - 1].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 22:
                yyval.node = nf.createNode(ENodeType.T_Dummy.getId());
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(findToken(301));
                break;
            case 23:
                // A call node built from the node one below the top, with no second child. Case 24
                // supplies the node two below the top as the second child and takes the first
                // child from four below.
                yyval.node = nf.createNode(ENodeType.T_MdxCallNode.getId(), valueStack[stackTop - 1].node, null);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop - 1].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 24:
                yyval.node = nf.createNode(ENodeType.T_MdxCallNode.getId(), valueStack[stackTop - 4].node,
                        valueStack[stackTop - 2].node);
                yyval.node.setStartToken(valueStack[stackTop - 5].token);
                yyval.node.setEndToken(valueStack[stackTop - 1].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 25:
            case 26:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Optional part: null when absent, otherwise the node of its only symbol. The same
            // pattern recurs for many other rule pairs in these helpers.
            case 27:
                yyval.node = null;
                break;
            case 28:
                yyval.node = valueStack[stackTop].node;
                break;
            // Scope node with children from five and two below the top, spanning from the token
            // seven below to the top token. Case 30 is the shorter form with a single child one
            // below the top.
            case 29:
                yyval.node = nf.createNode(ENodeType.T_MdxScopeNode.getId(), valueStack[stackTop - 5].node,
                        valueStack[stackTop - 2].node);
                yyval.node.setStartToken(valueStack[stackTop - 7].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 30:
                yyval.node = nf.createNode(ENodeType.T_MdxScopeNode.getId(), valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // A TPTNodeList grows in place. The first element creates it, and each later rule
            // appends to the existing list and returns that same object. Here elements follow one
            // another without a separator, so the list sits one below the top.
            case 31:
                yyval.node = nf.createPTNodeList(valueStack[stackTop].node);
                break;
            case 32:
                ((TPTNodeList) valueStack[stackTop - 1].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 1].node;
                break;
            // These cases keep only the node one below the top and discard the top symbol.
            case 33:
            case 34:
            case 35:
                yyval.node = valueStack[stackTop - 1].node;
                break;
            // Drillthrough node with the nodes one below the top and on top as children, spanning
            // from the token three below.
            case 36:
                yyval.node = nf.createNode(ENodeType.T_MdxDrillthroughNode.getId(), valueStack[stackTop - 1].node,
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop - 1].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 37:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 38:
                yyval.node = null;
                break;
            case 39:
                yyval.node = valueStack[stackTop].node;
                break;
            // List with separators: the list is two below the top, the separator one below, and
            // the new element on top. For elements a, b, c the list is created with a, and the
            // appending rule grows it to [a, b, c].
            case 40:
                yyval.node = nf.createPTNodeList((TMdxExpNode) valueStack[stackTop].node);
                break;
            case 41:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 42:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Function node: the argument node one below the top, the name node three below,
            // syntax Function. The span runs from the name to the top token.
            case 43:
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), valueStack[stackTop - 1].node,
                        valueStack[stackTop - 3].node, EMdxExpSyntax.Function);
                yyval.node.setStartToken(valueStack[stackTop - 3].node);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Same as case 43, but the name arrives as a raw token, three below the top, and is
            // wrapped in an unquoted name segment first.
            case 44:
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), valueStack[stackTop - 1].node,
                        nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop - 3].token, EMdxQuoting.UNQUOTED),
                        EMdxExpSyntax.Function);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Session-cube node with children from five, three and one below the top, spanning
            // from the token eight below to the top token.
            case 45:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateSessionCubeNode.getId(), valueStack[stackTop - 5].node,
                        valueStack[stackTop - 3].node, valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 8].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // The list on top is appended onto the list two below, and that left list is returned
            // as the result.
            case 46:
            case 47:
                ((TPTNodeList) valueStack[stackTop - 2].node).appendList((TPTNodeList) valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 48:
                yyval.node = nf.createPTNodeList((TMdxObjectNode) valueStack[stackTop].node);
                break;
            case 49:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            // Measure node with the node two below the top and the top node as children, starting
            // at the token three below.
            case 50:
                yyval.node = nf.createNode(ENodeType.T_MdxMeasureNode.getId(), valueStack[stackTop - 2].node,
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop - 1].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 51:
                yyval.node = valueStack[stackTop].node;
                break;
            case 52:
                break;
            case 53:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 54:
                yyval.node = nf.createPTNodeList((TMdxObjectNode) valueStack[stackTop].node);
                break;
            case 55:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 56:
            case 57:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Dimension node with children taken at five, two and one below the top and on top.
            // The tokens three and four below are not kept as children. The span starts at the
            // token six below.
            case 58:
                yyval.node = nf.createNode(ENodeType.T_MdxDimensionNode.getId(), valueStack[stackTop - 5].node,
                        valueStack[stackTop - 2].node, valueStack[stackTop - 1].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 6].token);
                yyval.node.setEndToken(valueStack[stackTop - 5].node);
                yyval.node.setEndToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop - 1].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 59:
                yyval.node = valueStack[stackTop].node;
                break;
            case 60:
                yyval.node = null;
                break;
            case 61:
            case 62:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 63:
                yyval.token = null;
                break;
            case 64:
            case 65:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // An absent optional token clears the result's token slot to null.
            case 66:
                yyval.token = null;
                break;
            case 67:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 68:
                yyval.node = valueStack[stackTop].node;
                break;
            case 69:
                yyval.node = null;
                break;
            case 70:
            case 71:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 72:
                yyval.node = null;
                break;
            // A dimension-content node has four child slots. Case 73 fills only the first, with
            // the node one below the top. Cases 74, 75 and 76 fill the first from three below plus
            // the second, third or fourth slot respectively from one below, and leave the
            // remaining slots null.
            case 73:
                yyval.node = nf.createNode(ENodeType.T_MdxDimContentNode.getId(), valueStack[stackTop - 1].node, null, null, null);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 74:
                yyval.node = nf.createNode(ENodeType.T_MdxDimContentNode.getId(), valueStack[stackTop - 3].node,
                        valueStack[stackTop - 1].node, null, null);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 75:
                yyval.node = nf.createNode(ENodeType.T_MdxDimContentNode.getId(), valueStack[stackTop - 3].node, null,
                        valueStack[stackTop - 1].node, null);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 76:
                yyval.node = nf.createNode(ENodeType.T_MdxDimContentNode.getId(), valueStack[stackTop - 3].node, null, null,
                        valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 77:
                yyval.node = nf.createPTNodeList((TMdxLevelNode) valueStack[stackTop].node);
                break;
            case 78:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            // Level node with children from three and one below the top, spanning from the token
            // four below to the top node.
            case 79:
                yyval.node = nf.createNode(ENodeType.T_MdxLevelNode.getId(), valueStack[stackTop - 3].node,
                        valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 80:
                yyval.node = valueStack[stackTop].node;
                break;
            case 81:
                yyval.node = null;
                break;
            case 82:
            case 83:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 84:
                yyval.token = null;
                break;
            case 85:
            case 86:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 87:
                yyval.node = null;
                break;
            // Case 88 wraps the node one below the top in a level-content node spanning the tokens
            // around it. Case 89 builds an empty one spanning just the top token.
            case 88:
                yyval.node = nf.createNode(ENodeType.T_MdxLevelContentNode.getId(), valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 89:
                yyval.node = nf.createNode(ENodeType.T_MdxLevelContentNode.getId());
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 90:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 91:
                yyval.node = valueStack[stackTop].node;
                break;
            case 92:
                yyval.node = null;
                break;
            case 93:
                yyval.node = nf.createPTNodeList((TMdxGroupNode) valueStack[stackTop].node);
                break;
            case 94:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            // Group node with children from three and one below the top, spanning from the token
            // four below to the top token.
            case 95:
                yyval.node = nf.createNode(ENodeType.T_MdxGroupNode.getId(), valueStack[stackTop - 3].node,
                        valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 96:
                yyval.node = nf.createPTNodeList((TMdxObjectNode) valueStack[stackTop].node);
                break;
            case 97:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 98:
            case 99:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Member node with the top node as its first child and null as its second, starting at
            // the token one below.
            case 100:
                yyval.node = nf.createNode(ENodeType.T_MdxMemberNode.getId(), valueStack[stackTop].node, null);
                yyval.node.setStartToken(valueStack[stackTop - 1].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 101:
                yyval.node = valueStack[stackTop].node;
                break;
            case 102:
                yyval.node = null;
                break;
            case 103:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 104:
                yyval.node = nf.createPTNodeList((TMdxMemberNode) valueStack[stackTop].node);
                break;
            case 105:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 106:
                yyval.node = valueStack[stackTop].node;
                break;
            case 107:
                yyval.node = null;
                break;
            case 108:
                yyval.node = valueStack[stackTop].node;
                break;
            case 109:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Case 110 builds a subcube node from the nodes two below the top and on top. Case 111
            // builds it from the nodes six below and one below, starting eight below and ending at
            // the top token.
            case 110:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateSubCubeNode.getId(), valueStack[stackTop - 2].node,
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 111:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateSubCubeNode.getId(), valueStack[stackTop - 6].node,
                        valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 8].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Create-member and create-set nodes each wrap the top node, starting at the token two
            // below.
            case 112:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateMemberNode.getId(), valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 113:
                yyval.node = nf.createNode(ENodeType.T_MdxCreateSetNode.getId(), valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 114:
            case 115:
            case 116:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 117:
                break;
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Name segments from a single token. Cases 128 and 132 mark it QUOTED, and cases
            // 129–131 and 133 mark it UNQUOTED.
            case 128:
                yyval.node = nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop].token, EMdxQuoting.QUOTED);
                break;
            case 129:
            case 130:
            case 131:
                yyval.node = nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop].token, EMdxQuoting.UNQUOTED);
                break;
            case 132:
                yyval.node = nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop].token, EMdxQuoting.QUOTED);
                break;
            case 133:
                yyval.node = nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop].token, EMdxQuoting.UNQUOTED);
                break;
            case 134:
            case 135:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // A list of name segments grows without separators, the list sitting one below the
            // top.
            case 136:
                yyval.node = nf.createPTNodeList((TMdxNameSegment) valueStack[stackTop].node);
                break;
            case 137:
                ((TPTNodeList) valueStack[stackTop - 1].node).addElement((TMdxNameSegment) valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 1].node;
                break;
            // Key segment wrapping the top node.
            case 138:
                yyval.node = nf.createNode(ENodeType.T_MdxKeySegment.getId(), valueStack[stackTop].node);
                break;
            case 139:
            case 140:
            case 141:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // An identifier starts with one segment. Cases 143 and 144 add the top segment to the
            // identifier two below and extend its end token, so a.b.c becomes one identifier with
            // three segments instead of nested nodes.
            case 142:
                yyval.node = nf.createNode(ENodeType.T_MdxIdentifierNode.getId(), valueStack[stackTop].node);
                break;
            case 143:
            case 144:
                ((TMdxIdentifierNode) valueStack[stackTop - 2].node).add((IMdxIdentifierSegment) valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 145:
            case 146:
            case 147:
            case 148:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 149:
                yyval.node = nf.createNode(ENodeType.T_MdxIdentifierNode.getId(), valueStack[stackTop].node);
                break;
            // When the left side is an identifier, a dotted access extends it with the new
            // segment. On any other node it builds a property node with Property syntax. For a.b
            // with a an identifier, the result is the identifier [a, b]. For a function result
            // followed by .b, it is a property node holding that result and b. Cases 151/155 and
            // 152/156 differ only in the recorded syntax.
            case 150:
            case 154:
                if (valueStack[stackTop - 2].node instanceof TMdxIdentifierNode) {
                    ((TMdxIdentifierNode) valueStack[stackTop - 2].node).add((IMdxIdentifierSegment) valueStack[stackTop].node);
                    yyval.node = valueStack[stackTop - 2].node;
                } else {
                    yyval.node = nf.createNode(ENodeType.T_MdxPropertyNode.getId(), valueStack[stackTop - 2].node,
                            valueStack[stackTop].node, EMdxExpSyntax.Property);
                }
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 151:
            case 155:
                if (valueStack[stackTop - 2].node instanceof TMdxIdentifierNode) {
                    ((TMdxIdentifierNode) valueStack[stackTop - 2].node).add((IMdxIdentifierSegment) valueStack[stackTop].node);
                    yyval.node = valueStack[stackTop - 2].node;
                } else {
                    yyval.node = nf.createNode(ENodeType.T_MdxPropertyNode.getId(), valueStack[stackTop - 2].node,
                            valueStack[stackTop].node, EMdxExpSyntax.QuotedProperty);
                }
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 152:
            case 156:
                if (valueStack[stackTop - 2].node instanceof TMdxIdentifierNode) {
                    ((TMdxIdentifierNode) valueStack[stackTop - 2].node).add((IMdxIdentifierSegment) valueStack[stackTop].node);
                    yyval.node = valueStack[stackTop - 2].node;
                } else {
                    yyval.node = nf.createNode(ENodeType.T_MdxPropertyNode.getId(), valueStack[stackTop - 2].node,
                            valueStack[stackTop].node, EMdxExpSyntax.AmpersandQuotedProperty);
                }
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // Method call: the receiver five below the top is inserted at position 0 of the
            // argument list one below. The function node therefore sees the receiver as its first
            // argument. Receiver x with arguments [1, 2] becomes [x, 1, 2], with the name three
            // below and syntax Method.
            case 153:
            case 157:
                ((TPTNodeList) valueStack[stackTop - 1].node).insertElementAt((TMdxExpNode) valueStack[stackTop - 5].node, 0);
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), valueStack[stackTop - 1].node,
                        valueStack[stackTop - 3].node, EMdxExpSyntax.Method);
                yyval.node.setStartToken(valueStack[stackTop - 5].node);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Plain function node: the argument node one below the top, the name node three below.
            case 158:
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), valueStack[stackTop - 1].node,
                        valueStack[stackTop - 3].node, EMdxExpSyntax.Function);
                yyval.node.setStartToken(valueStack[stackTop - 3].node);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Function called with no argument list: the name is the single top token, so the
            // argument slot is null and the span is that one token.
            case 159:
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), null,
                        nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop].token, EMdxQuoting.UNQUOTED),
                        EMdxExpSyntax.Function);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Function whose name token sits three below the top, wrapped as an unquoted segment,
            // with the argument node one below.
            case 160:
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), valueStack[stackTop - 1].node,
                        nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop - 3].token, EMdxQuoting.UNQUOTED),
                        EMdxExpSyntax.Function);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Cast: a two-element argument list is built from the nodes three below and one below
            // the top. The function name is the token five below, and the syntax is Cast.
            // scratchNode serves as a temporary holding the list while the node is built.
            case 161:
                scratchNode = nf.createPTNodeList((TMdxExpNode) valueStack[stackTop - 3].node);
                ((TPTNodeList) scratchNode).addElement((TMdxExpNode) valueStack[stackTop - 1].node);
                yyval.node = nf.createNode(ENodeType.T_MdxFunctionNode.getId(), scratchNode,
                        nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop - 5].token, EMdxQuoting.UNQUOTED),
                        EMdxExpSyntax.Cast);
                yyval.node.setStartToken(valueStack[stackTop - 5].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            default:
                break;
        }
    }

    /**
     * Semantic actions for rules 162 to 335: tuples and sets, unary and binary operators, case
     * nodes, expression lists, the select node with its axes, WITH parts, constants, and a long
     * run of unit rules at the end.
     */
    private void reduceExpressions(int yyruleno) {
        switch (yyruleno) {
            // Cases 162 and 163 wrap the node one below the top in a tuple or set node, spanning
            // from the token two below to the top token.
            case 162:
                yyval.node = nf.createNode(ENodeType.T_MdxTupleNode.getId(), valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 163:
                yyval.node = nf.createNode(ENodeType.T_MdxSetNode.getId(), valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 164:
            case 165:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Prefix unary operator: the operator token one below the top, the operand on top,
            // spanning from the operator to the operand.
            case 166:
            case 167:
                yyval.node = nf.createNode(ENodeType.T_MdxUnaryOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 1].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 168:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Binary operator: the left operand two below the top, the operator token in the
            // middle, the right operand on top. For 1 + 2 the node holds the middle token with
            // children 1 and 2, spanning from 1 to 2.
            case 169:
            case 170:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 171:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Same three-symbol binary shape as cases 169 and 170. The copy rules between these
            // groups pass an operand up unchanged.
            case 172:
            case 173:
            case 174:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 175:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 176:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // Postfix form: the operator token is taken from the top and the operand from two
            // below, so the symbol in between is not stored. The span runs from the operand to the
            // top token. Case 179 has the same shape.
            case 177:
                yyval.node = nf.createNode(ENodeType.T_MdxUnaryOpNode.getId(), valueStack[stackTop].token,
                        valueStack[stackTop - 2].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 178:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 179:
                yyval.node = nf.createNode(ENodeType.T_MdxUnaryOpNode.getId(), valueStack[stackTop].token,
                        valueStack[stackTop - 2].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 180:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // Binary form where the left operand is three below the top and the operator token one
            // below. The token two below is not stored. Case 183 has the same shape.
            case 181:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 3].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 182:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 183:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 3].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 184:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 185:
                yyval.node = nf.createNode(ENodeType.T_MdxUnaryOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 1].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 186:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 187:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 188:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 189:
            case 190:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // Case node with children from three, two and one below the top, spanning from the
            // token four below to the top token.
            case 191:
                yyval.node = nf.createNode(ENodeType.T_MdxCaseNode.getId(), valueStack[stackTop - 3].node,
                        valueStack[stackTop - 2].node, valueStack[stackTop - 1].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 192:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 193:
                yyval.node = null;
                break;
            // Clauses collect without a separator, the list one below the top. The empty
            // alternative in case 195 creates the list with createPTNodeList(null), so the
            // appending rule always finds a list object.
            case 194:
                ((TPTNodeList) valueStack[stackTop - 1].node).addElement((TMdxExpNode) valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 1].node;
                break;
            case 195:
                yyval.node = nf.createPTNodeList(null);
                break;
            // When node with the node two below the top and the top node as children, starting at
            // the token three below.
            case 196:
                yyval.node = nf.createNode(ENodeType.T_MdxWhenNode.getId(), valueStack[stackTop - 2].node,
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 197:
                yyval.node = valueStack[stackTop].node;
                break;
            case 198:
                yyval.node = null;
                break;
            case 199:
                yyval.node = nf.createNode(ENodeType.T_MdxBinOpNode.getId(), valueStack[stackTop - 1].token,
                        valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 200:
            case 201:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // An empty node marks an omitted expression, so the enclosing list still gets an
            // element at that position.
            case 202:
                yyval.node = nf.createNode(ENodeType.T_MdxEmptyNode.getId());
                break;
            case 203:
                yyval.node = nf.createPTNodeList((TMdxExpNode) valueStack[stackTop].node);
                break;
            case 204:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement((TMdxExpNode) valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 205:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // An empty argument list is still created as a list object, so method-call cases can
            // insert a receiver at position 0.
            case 206:
                yyval.node = nf.createPTNodeList(null);
                break;
            case 207:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 208:
                yyval.node = valueStack[stackTop - 1].node;
                break;
            // Select node. If the node two below the top is an identifier, it goes into the third
            // child slot and the fourth stays null. Any other node goes into the fourth slot, with
            // the third null. The other children come from six and four below, one below, and the
            // top.
            case 209:
                if (valueStack[stackTop - 2].node instanceof TMdxIdentifierNode) {
                    yyval.node = nf.createNode(ENodeType.T_MdxSelectNode.getId(), valueStack[stackTop - 6].node,
                            valueStack[stackTop - 4].node, valueStack[stackTop - 2].node, null,
                            valueStack[stackTop - 1].node, valueStack[stackTop].node);
                } else {
                    yyval.node = nf.createNode(ENodeType.T_MdxSelectNode.getId(), valueStack[stackTop - 6].node,
                            valueStack[stackTop - 4].node, null, valueStack[stackTop - 2].node,
                            valueStack[stackTop - 1].node, valueStack[stackTop].node);
                }
                yyval.node.setStartToken(valueStack[stackTop - 5].token);
                yyval.node.setStartToken(valueStack[stackTop - 6].node);
                yyval.node.setEndToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop - 1].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 210:
            case 211:
                yyval.node = valueStack[stackTop].node;
                break;
            case 212:
                yyval.node = null;
                break;
            case 213:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 214:
                yyval.node = null;
                break;
            // Axis nodes collect into a comma-separated list, the list two below the top.
            case 215:
                yyval.node = nf.createPTNodeList((TMdxAxisNode) valueStack[stackTop].node);
                break;
            case 216:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            // The where node wraps the top node. The empty alternative in case 218 yields null.
            case 217:
                yyval.node = nf.createNode(ENodeType.T_MdxWhereNode.getId(), valueStack[stackTop].node);
                break;
            case 218:
                yyval.node = null;
                break;
            case 219:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 220:
                yyval.node = null;
                break;
            case 221:
                yyval.node = nf.createPTNodeList((TMdxWithNode) valueStack[stackTop].node);
                break;
            case 222:
                ((TPTNodeList) valueStack[stackTop - 1].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 1].node;
                break;
            case 223:
            case 224:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // With-member node from the identifier three below the top and the nodes one below and
            // on top, starting at the token four below.
            case 225:
                yyval.node = nf.createNode(ENodeType.T_MdxWithMemberNode.getId(), valueStack[stackTop - 3].node,
                        valueStack[stackTop - 1].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].token);
                yyval.node.setEndToken(valueStack[stackTop - 1].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // The token five below the top becomes a new first segment of the identifier three
            // below, whose start token moves back to it. For a token x and identifier [y, z] the
            // name becomes [x, y, z]. Then the with-member node is built, starting at the token
            // six below.
            case 226:
                ((TMdxIdentifierNode) valueStack[stackTop - 3].node).insertAt((IMdxIdentifierSegment) nf.createNode(
                        ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop - 5].token, EMdxQuoting.UNQUOTED), 0);
                ((TMdxIdentifierNode) valueStack[stackTop - 3].node).setStartToken(valueStack[stackTop - 5].token);
                yyval.node = nf.createNode(ENodeType.T_MdxWithMemberNode.getId(), valueStack[stackTop - 3].node,
                        valueStack[stackTop - 1].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 6].token);
                yyval.node.setEndToken(valueStack[stackTop - 1].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 227:
                yyval.node = valueStack[stackTop].node;
                break;
            case 228:
                yyval.node = null;
                break;
            case 229:
                yyval.node = nf.createPTNodeList((TMdxCalcPropNode) valueStack[stackTop].node);
                break;
            case 230:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 231:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Calculated property: the node two below the top is wrapped in a new identifier node
            // and paired with the value node on top.
            case 232:
                yyval.node = nf.createNode(ENodeType.T_MdxCalcPropNode.getId(),
                        nf.createNode(ENodeType.T_MdxIdentifierNode.getId(), valueStack[stackTop - 2].node),
                        valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 2].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // Both sides arrive as raw tokens, each wrapped in an unquoted name segment inside its
            // own identifier node. scratchNode and scratchNode2 hold those two identifiers until
            // the property node is built.
            case 233:
                scratchNode = nf.createNode(ENodeType.T_MdxIdentifierNode.getId(),
                        nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop - 2].token, EMdxQuoting.UNQUOTED));
                scratchNode2 = nf.createNode(ENodeType.T_MdxIdentifierNode.getId(),
                        nf.createNode(ENodeType.T_MdxNameSegment.getId(), valueStack[stackTop].token, EMdxQuoting.UNQUOTED));
                yyval.node = nf.createNode(ENodeType.T_MdxCalcPropNode.getId(), scratchNode, scratchNode2);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // With-set node from the nodes two below the top and on top, with null as the third
            // child, starting at the token three below.
            case 234:
                yyval.node = nf.createNode(ENodeType.T_MdxWithSetNode.getId(), valueStack[stackTop - 2].node,
                        valueStack[stackTop].node, null);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 235:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Axis node with children from four, three and two below the top and the top node. The
            // symbol one below is not stored. The span starts at the node four below.
            case 236:
            case 237:
                yyval.node = nf.createNode(ENodeType.T_MdxAxisNode.getId(), valueStack[stackTop - 4].node,
                        valueStack[stackTop - 3].node, valueStack[stackTop - 2].node, valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 3].node);
                yyval.node.setStartToken(valueStack[stackTop - 4].node);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            // Case 238 builds a non-empty node spanning two tokens. Case 239 gives null when that
            // part is absent.
            case 238:
                yyval.node = nf.createNode(ENodeType.T_MdxNonEmptyNode.getId());
                yyval.node.setStartToken(valueStack[stackTop - 1].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 239:
                yyval.node = null;
                break;
            // Each named axis becomes an axis node of the matching EMdxAxisType spanning its
            // single token. Case 246 instead records the token one below the top as the axis
            // argument with type Axis, and spans from three below to one below the top.
            case 240:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Columns);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 241:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Rows);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 242:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Pages);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 243:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Sections);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 244:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Chapters);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 245:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Ordinal);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 246:
                yyval.node = nf.createNode(ENodeType.T_MdxAxis.getId(), EMdxAxisType.Axis, valueStack[stackTop - 1].token);
                yyval.node.setStartToken(valueStack[stackTop - 3].token);
                yyval.node.setEndToken(valueStack[stackTop - 1].token);
                break;
            // A non-empty node wrapping the top node, with its start token taken from two below.
            case 247:
                yyval.node = nf.createNode(ENodeType.T_MdxNonEmptyNode.getId(), valueStack[stackTop].node);
                yyval.node.setStartToken(valueStack[stackTop - 1].token);
                yyval.node.setStartToken(valueStack[stackTop - 2].token);
                yyval.node.setEndToken(valueStack[stackTop].node);
                break;
            case 248:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 249:
                yyval.token = null;
                break;
            // Identifier lists: case 250 creates a list with one identifier, and case 251 appends
            // after a separator. Cases 253 and 254 repeat this pattern.
            case 250:
                yyval.node = nf.createPTNodeList((TMdxIdentifierNode) valueStack[stackTop].node);
                break;
            case 251:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 252:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 253:
                yyval.node = nf.createPTNodeList((TMdxIdentifierNode) valueStack[stackTop].node);
                break;
            case 254:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 255:
            case 256:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 257:
                yyval.node = valueStack[stackTop].node;
                break;
            case 258:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 259:
                break;
            case 260:
                yyval.node = nf.createPTNodeList((TMdxExpNode) valueStack[stackTop].node);
                break;
            case 261:
                ((TPTNodeList) valueStack[stackTop - 2].node).addElement(valueStack[stackTop].node);
                yyval.node = valueStack[stackTop - 2].node;
                break;
            case 262:
            case 263:
            case 264:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 265:
                yyval.node = null;
                break;
            case 266:
            case 267:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            // Passes up the whole frame two below the top instead of the top frame.
            case 268:
                yyval.copyFrom(valueStack[stackTop - 2]);
                break;
            case 269:
                yyval.copyFrom(valueStack[stackTop]);
                break;
            case 270:
                break;
            // Constants: the single top token becomes an integer, string or float constant node
            // spanning just that token.
            case 271:
                yyval.node = nf.createNode(ENodeType.T_MdxIntegerConstNode.getId(), valueStack[stackTop].token);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 272:
                yyval.node = nf.createNode(ENodeType.T_MdxStringConstNode.getId(), valueStack[stackTop].token);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            case 273:
                yyval.node = nf.createNode(ENodeType.T_MdxFloatConstNode.getId(), valueStack[stackTop].token);
                yyval.node.setStartToken(valueStack[stackTop].token);
                yyval.node.setEndToken(valueStack[stackTop].token);
                break;
            // Rules 274 to 335 are unit rules that pass the single top frame up unchanged. A rule
            // that needs its own node needs its own case body instead of this shared form.
            case 274: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 275: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 276: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 277: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 278: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 279: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 280: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 281: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 282: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 283: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 284: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 285: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 286: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 287: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 288: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 289: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 290: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 291: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 292: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 293: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 294: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 295: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 296: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 297: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 298: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 299: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 300: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 301: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 302: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 303: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 304: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 305: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 306: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 307: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 308: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 309: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 310: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 311: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 312: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 313: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 314: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 315: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 316: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 317: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 318: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 319: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 320: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 321: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 322: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 323: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 324: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 325: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 326: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 327: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 328: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 329: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 330: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 331: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 332: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 333: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 334: { yyval.copyFrom(valueStack[stackTop]); } break;
            case 335: { yyval.copyFrom(valueStack[stackTop]); } break;
            // Rule numbers inside this helper's range with no case leave the fresh empty frame as
            // the result.
            default:
                break;
        }
    }

    /**
     * Rules 336 to 585 all share one action: the top frame is copied into the result with
     * copyFrom. performAction routes only this range here, so a rule number outside it never
     * reaches these cases.
     */
    private void reducePhrases(int yyruleno) {
        switch(yyruleno) {
        case 336: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 337: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 338: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 339: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 340: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 341: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 342: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 343: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 344: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 345: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 346: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 347: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 348: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 349: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 350: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 351: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 352: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 353: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 354: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 355: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 356: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 357: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 358: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 359: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 360: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 361: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 362: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 363: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 364: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 365: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 366: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 367: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 368: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 369: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 370: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 371: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 372: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 373: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 374: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 375: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 376: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 377: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 378: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 379: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 380: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 381: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 382: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 383: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 384: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 385: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 386: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 387: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 388: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 389: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 390: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 391: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 392: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 393: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 394: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 395: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 396: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 397: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 398: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 399: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 400: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 401: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 402: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 403: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 404: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 405: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 406: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 407: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 408: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 409: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 410: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 411: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 412: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 413: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 414: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 415: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 416: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 417: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 418: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 419: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 420: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 421: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 422: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 423: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 424: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 425: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 426: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 427: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 428: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 429: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 430: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 431: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 432: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 433: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 434: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 435: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 436: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 437: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 438: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 439: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 440: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 441: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 442: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 443: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 444: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 445: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 446: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 447: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 448: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 449: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 450: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 451: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 452: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 453: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 454: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 455: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 456: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 457: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 458: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 459: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 460: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 461: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 462: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 463: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 464: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 465: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 466: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 467: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 468: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 469: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 470: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 471: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 472: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 473: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 474: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 475: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 476: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 477: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 478: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 479: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 480: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 481: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 482: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 483: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 484: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 485: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 486: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 487: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 488: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 489: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 490: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 491: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 492: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 493: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 494: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 495: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 496: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 497: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 498: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 499: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 500: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 501: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 502: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 503: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 504: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 505: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 506: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 507: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 508: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 509: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 510: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 511: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 512: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 513: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 514: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 515: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 516: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 517: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 518: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 519: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 520: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 521: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 522: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 523: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 524: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 525: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 526: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 527: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 528: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 529: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 530: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 531: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 532: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 533: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 534: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 535: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 536: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 537: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 538: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 539: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 540: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 541: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 542: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 543: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 544: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 545: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 546: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 547: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 548: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 549: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 550: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 551: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 552: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 553: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 554: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 555: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 556: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 557: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 558: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 559: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 560: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 561: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 562: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 563: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 564: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 565: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 566: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 567: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 568: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 569: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 570: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 571: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 572: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 573: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 574: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 575: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 576: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 577: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 578: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 579: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 580: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 581: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 582: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 583: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 584: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 585: { yyval.copyFrom(valueStack[stackTop]); } break;
        // A number in the routed range without a case leaves yyval as the empty frame created
        // before the reduce.
        default:
            break;
        }
    }

    /**
     * Rules 586 to 627 use the same pass-through action. performAction sends every rule number
     * from 586 upward here, so a higher number falls to default and yields the empty frame made
     * before the reduce.
     */
    private void reduceTail(int yyruleno) {
        switch(yyruleno) {
        case 586: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 587: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 588: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 589: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 590: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 591: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 592: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 593: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 594: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 595: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 596: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 597: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 598: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 599: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 600: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 601: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 602: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 603: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 604: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 605: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 606: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 607: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 608: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 609: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 610: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 611: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 612: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 613: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 614: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 615: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 616: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 617: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 618: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 619: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 620: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 621: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 622: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 623: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 624: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 625: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 626: { yyval.copyFrom(valueStack[stackTop]); } break;
        case 627: { yyval.copyFrom(valueStack[stackTop]); } break;
        // Rule numbers above 627 end here with no effect on the fresh yyval.
        default:
            break;
        }
    }

}
