/*
 * Implements a table-driven LR parser for the Vertica dialect. A static initializer reads action,
 * goto, rule and per-state row tables from a classpath text file into static arrays that every
 * instance shares. yyparse pushes states on a fixed stack, pulls lookahead tokens through yylex,
 * and looks up each step with findAction: it shifts, or it reduces by running dispatchByCode and
 * then moves to a new state through findGoto. When no action fits, it first retries a keyword-like
 * token as an identifier, then reports a syntax error. Two helpers swap in a token list built from
 * the body of a quoted token and later put the outer list back.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Parser subclass whose tables are static, so they load once when the class initializes and are
 * then read by every parse.
 */
final class SqlGrammarActions6 extends TCustomParser{
    /**
     * Entry counts read from the table file's header lines; they size the arrays below and are
     * checked against the number of values actually read.
     */
    private static int actCount       = 0;
    private static int gotoCount      = 0;
    private static int stateCount     = 0;
    private static int ruleCount      = 0;

    /**
     * Parallel arrays, 1-based with index 0 unused: entry i pairs a lookahead symbol with an
     * action code. A positive code is a state to shift to, a negative code n means reduce by rule
     * -n, and zero makes yyparse return 0.
     */
    private static int[] actionSymbols = null;
    private static int[] actionStates = null;
    /**
     * Indexed by rule number: how many stack entries the rule pops, and the left-hand symbol used
     * for the goto lookup after the reduce.
     */
    private static int[] ruleLengths  = null;
    private static int[] ruleSymbols  = null;
    /**
     * Parallel 1-based arrays pairing a nonterminal symbol with the state to enter after a reduce.
     */
    private static int[] gotoSymbols  = null;
    private static int[] gotoStates   = null;

    /**
     * Indexed by state from 0: a nonzero value is a reduce taken without reading a lookahead
     * token.
     */
    private static int[] defaultActions = null;
    /**
     * Inclusive index range, per state, into actionSymbols and actionStates; findAction scans only
     * this range.
     */
    private static int[] actionRowStart = null;
    private static int[] actionRowEnd   = null;
    /**
     * Inclusive index range, per state, into gotoSymbols and gotoStates, scanned by findGoto.
     */
    private static int[] gotoRowStart   = null;
    private static int[] gotoRowEnd     = null;

    /**
     * Absolute classpath path, so the resource is found the same way whatever package the loading
     * class is in.
     */
    private static String TABLE_RESOURCE_PATH = "/evriro/gsqlparser/parser/vertica/vertica_yacc_table.txt";

    static{
        // Runs once at class initialization, so the tables are filled before any instance can call
        // yyparse.
        loadTables();
    }
    /**
     * Sets the vendor to Vertica, which yyparse checks on errors: every vendor other than mssql
     * stops at the first syntax error.
     */
    SqlGrammarActions6(TSourceTokenList parentlist){
        this.dbVendor = EDbVendor.dbvvertica;
        this.sourcetokenlist = null;
    }

    /**
     * Strips the quoting from a string token. A single-quoted token loses its first and last
     * character, so 'select 1' becomes select 1. A dollar-quoted token loses the length of
     * dolqstart from each end, so with dolqstart $$ the text $$x$$ becomes x. Any other token
     * yields an empty body.
     */
    private static String unquoteToken(TSourceToken token){
        String ss = token.toString();
        if (ss.startsWith("'")) return ss.substring(1, ss.length()-1);
        else if (ss.startsWith("$")) return ss.substring(token.dolqstart.length(), ss.length()-token.dolqstart.length());
        else return "";
    }

    /**
     * Tokenizes the body of a quoted token with a separate Vertica parser, then swaps that token
     * list in so parsing can continue inside the literal. The outer list and position are saved
     * first, and restoreTokens brings them back.
     */
    private void tokenizeEmbedded(TSourceToken token){
        TGSqlParser embededsqlparser = new TGSqlParser(EDbVendor.dbvvertica);
        embededsqlparser.sqltext = unquoteToken(token).trim();
        // Appends a terminator when the body lacks one, so the embedded text ends like a full
        // statement.
        if (!embededsqlparser.sqltext.endsWith(";") ) embededsqlparser.sqltext = embededsqlparser.sqltext + ';';

        embededsqlparser.tokenizeSqltext();

        // Saved even when no swap follows, so restoreTokens always restores the list and position
        // in use at this call.
        savedTokenList = sourcetokenlist ;
        savedTokenPos = tokenPos;
        // The swap happens only when the embedded text produced more than one token; otherwise the
        // outer list stays active.
        if (embededsqlparser.sourcetokenlist.size()>1){
                sourcetokenlist = embededsqlparser.sourcetokenlist;

                // switch to the embedded token list and shift its positions
                // so they point into the outer token
                tokenPos = 0;
                for(int i=0;i<sourcetokenlist.size();i++){
                    TSourceToken st = sourcetokenlist.get(i);
                    if (token.lineNo == st.lineNo){
                        st.columnNo = token.columnNo + st.columnNo + token.toString().length()  ;
                    }else{
                        st.lineNo = st.lineNo + token.lineNo - 1;
                    }
                }
        }
    }

    /**
     * Undoes tokenizeEmbedded by putting back the saved position and list. Meant to be called
     * after a tokenizeEmbedded call, whose saved values it reuses.
     */
    private void restoreTokens(){
        tokenPos = savedTokenPos;
        sourcetokenlist = savedTokenList;
    }


    /**
     * Parses the table file line by line. A header such as "yynacts = N;" sets a count and
     * allocates arrays. A marker such as "yya_sym =" opens a section, and the comma-separated
     * integer lines that follow fill that section's array. A line starting with ";" closes the
     * section and prints any mismatch between the expected and actual entry counts.
     */
    private static void loadTables(){
        String line;

        // Fill positions for each array. The symbol, action and rule arrays start at 1 because
        // their index 0 is unused; the per-state arrays start at 0.
        int nActionSymbols = 1;
        int nActionStates = 1;
        int nGotoSymbols = 1;
        int nGotoStates = 1;
        int nRuleSymbols = 1;
        int nRuleLengths = 1;
        int nDefaultActions = 0;
        int nActionRowStart = 0;
        int nActionRowEnd = 0;
        int nGotoRowStart = 0;
        int nGotoRowEnd = 0;

        // Section flags. At most one is expected to be set at a time; a ";" line clears the first
        // set flag in the order of the chain below.
        boolean inActionSymbols = false;
        boolean inActionStates = false;
        boolean inGotoSymbols = false;
        boolean inGotoStates = false;
        boolean inRuleSymbols = false;
        boolean inRuleLengths = false;
        boolean inDefaultActions = false;
        boolean inActionRowStart = false;
        boolean inActionRowEnd = false;
        boolean inGotoRowStart = false;
        boolean inGotoRowEnd = false;


        // A header must come before its section's data, since the arrays are created only when the
        // header is read.
        BufferedReader buf = new BufferedReader(new InputStreamReader(GrammarActions.class.getResourceAsStream(TABLE_RESOURCE_PATH))); 
        try{

        while(true){
            line = buf.readLine();
            if (line == null){
                break;
            }

                 // Splitting on '=' and ';' turns "yynacts = 120;" into pieces whose second
                 // element, trimmed, is 120.
                 if (line.trim().startsWith("yynacts =")) {
                     String[] ss = line.split("[=;]");
                     actCount = Integer.parseInt(ss[1].trim());
                     // Sized count plus one because entries are stored from index 1.
                     actionSymbols =  new int[actCount+1];
                     actionStates  =  new int[actCount+1];
                    continue;
                 }else if (line.trim().startsWith("yyngotos =")) {
                     String[] ss = line.split("[=;]");
                     gotoCount = Integer.parseInt(ss[1].trim());
                     gotoSymbols =  new int[gotoCount+1];
                     gotoStates  =  new int[gotoCount+1];
                    continue;
                 }else if (line.trim().startsWith("yynrules =")) {
                     String[] ss = line.split("[=;]");
                     ruleCount = Integer.parseInt(ss[1].trim());
                     ruleLengths =  new int[ruleCount+1];
                     ruleSymbols  =  new int[ruleCount+1];
                    continue;
                 }else if (line.trim().startsWith("yynstates =")) {
                     String[] ss = line.split("[=;]");
                     stateCount = Integer.parseInt(ss[1].trim());
                     // The per-state arrays are sized exactly stateCount and indexed from 0,
                     // matching state numbers.
                     defaultActions =  new int[stateCount];
                     actionRowStart  =  new int[stateCount];
                     actionRowEnd =  new int[stateCount];
                     gotoRowStart  =  new int[stateCount];
                     gotoRowEnd =  new int[stateCount];
                    continue;
                 }else if (line.trim().startsWith(";")) {
                     if (inActionSymbols){
                         inActionSymbols = false;
                         if ((actCount + 1)  != nActionSymbols){
                          System.out.println("required:"+actCount+" actually:"+(nActionSymbols-1));
                         }

                     }else if (inActionStates){
                         inActionStates = false;
                         if ((actCount + 1) != nActionStates){
                          System.out.println("required:"+actCount+" actually:"+(nActionStates-1));
                         }

                     }else if (inGotoSymbols){
                         inGotoSymbols = false;
                         if ((gotoCount + 1) != nGotoSymbols){
                          System.out.println("required:"+gotoCount+" actually:"+(nGotoSymbols-1));
                         }

                     }else if (inGotoStates){
                         inGotoStates = false;
                         if ((gotoCount + 1) != nGotoStates){
                          System.out.println("required:"+gotoCount+" actually:"+(nGotoStates-1));
                         }

                     }else if (inRuleSymbols){
                         inRuleSymbols = false;
                         if ((ruleCount + 1) != nRuleSymbols){
                          System.out.println("required:"+ruleCount+" actually:"+(nRuleSymbols-1));
                         }

                     }else if (inRuleLengths){
                         inRuleLengths = false;
                         if ((ruleCount + 1) != nRuleLengths){
                          System.out.println("required:"+ruleCount+" actually:"+(nRuleLengths-1));
                         }

                     }else if (inDefaultActions){
                         inDefaultActions = false;
                         // The per-state arrays are filled from 0, so their counter is compared
                         // directly with stateCount, with no offset of one.
                         if (stateCount != nDefaultActions){
                          System.out.println("required:"+stateCount+" actually:"+(nDefaultActions));
                         }

                     }else if (inActionRowStart){
                         inActionRowStart = false;
                         if (stateCount != nActionRowStart){
                          System.out.println("required:"+stateCount+" actually:"+(nActionRowStart));
                         }

                     }else if (inActionRowEnd){
                         inActionRowEnd = false;
                         if (stateCount != nActionRowEnd){
                          System.out.println("required:"+stateCount+" actually:"+(nActionRowEnd));
                         }

                     }else if (inGotoRowStart){
                         inGotoRowStart = false;
                         if (stateCount != nGotoRowStart){
                          System.out.println("required:"+stateCount+" actually:"+(nGotoRowStart));
                         }

                     }else if (inGotoRowEnd){
                         inGotoRowEnd = false;
                         if (stateCount != nGotoRowEnd){
                          System.out.println("required:"+stateCount+" actually:"+(nGotoRowEnd));
                         }

                     }
                    continue;
                 }

             // Section markers only set a flag; the marker line itself carries no values.
             if ((line.trim().startsWith("yya_sym ="))){
                 inActionSymbols = true;
                 continue;
             }if ((line.trim().startsWith("yya_act ="))){
                 inActionStates = true;
                 continue;
             }if ((line.trim().startsWith("yyg_sym ="))){
                 inGotoSymbols = true;
                 continue;
             }if ((line.trim().startsWith("yyg_act ="))){
                 inGotoStates = true;
                 continue;
             }if ((line.trim().startsWith("yyr_sym ="))){
                 inRuleSymbols = true;
                 continue;
             }if ((line.trim().startsWith("yyr_len ="))){
                 inRuleLengths = true;
                 continue;
             }if ((line.trim().startsWith("yyd ="))){
                 inDefaultActions = true;
                 continue;
             }if ((line.trim().startsWith("yyal ="))){
                 inActionRowStart = true;
                 continue;
             }if ((line.trim().startsWith("yyah ="))){
                 inActionRowEnd = true;
                 continue;
             }if ((line.trim().startsWith("yygl ="))){
                 inGotoRowStart = true;
                 continue;
             }if ((line.trim().startsWith("yygh ="))){
                 inGotoRowEnd = true;
                 continue;
             }

             // Blank lines inside a section are skipped so they don't reach parseInt.
             if (line.trim().length() == 0) continue;

             // Each comma-separated piece is parsed as an integer. String.split drops trailing
             // empty pieces, so a trailing comma is harmless, but an empty piece in the middle
             // throws NumberFormatException, which this method does not catch. More values than
             // the header announced overflow the array and throw as well.
             if (inActionSymbols){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        actionSymbols[nActionSymbols++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inActionStates){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        actionStates[nActionStates++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inGotoSymbols){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        gotoSymbols[nGotoSymbols++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inGotoStates){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        gotoStates[nGotoStates++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inRuleSymbols){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        ruleSymbols[nRuleSymbols++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inRuleLengths){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        ruleLengths[nRuleLengths++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inDefaultActions){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        defaultActions[nDefaultActions++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inActionRowStart){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        actionRowStart[nActionRowStart++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inActionRowEnd){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        actionRowEnd[nActionRowEnd++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inGotoRowStart){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        gotoRowStart[nGotoRowStart++] = Integer.parseInt(ss[i].trim());
                  }
              }else if (inGotoRowEnd){
                 String[] ss = line.split("[,]");
                  for(int i=0;i<ss.length;i++){
                        gotoRowEnd[nGotoRowEnd++] = Integer.parseInt(ss[i].trim());
                  }
              }
           }

        }catch(IOException ex){
            // On a read failure the message is printed and the tables stay as far as they were
            // filled.
            System.out.println(ex.toString());
        }

    }

   

    /**
     * Runs the LR automaton over the token stream. It returns 0 on accept or when startLexing
     * returns -1. It returns 10001 on stack overflow, 10102 on a syntax error for vendors other
     * than mssql, and 10003 or 10004 when mssql error recovery gives up.
     */
    @Override
    public final int yyparse(){

        // Holds the current action code: a positive code is a state to shift to, a negative code a
        // rule to reduce by.
        int yyn = 0;
        // Slot 0 is never used, because the stack is pre-incremented; this leaves room for 1048
        // states, which the overflow check below enforces.
        int[] yystack = new int[1049];
        tokenPos = 0;
        if ((startLexing() == -1)) return 0;

        int yystate = 0;
        // A value of -1 means no lookahead has been read for the current state.
        int yychar = -1;
        // Set to 3 after an error and lowered by each shift of a real token; only the mssql
        // recovery path reads it.
        int yyerrorcount = 0;
        stackTop = 0;
        // Control flags: loop_continue_flag sends the next pass straight to error handling,
        // do_yyn_flag selects a reduce, shift_flag a shift and recovered_flag a finished recovery.
        int loop_continue_flag = 0;
        int recovered_flag = 0;
        int do_yyn_flag=0, shift_flag=0;
        int yybottleedOfStack = stackTop;
        parseStarted = true;
        while (true){
                 // Each outer pass pushes the current state and its semantic value at the same
                 // index; the first state lands at index 1.
                 stackTop++;
                 if (stackTop>1048) {
                        addErrorMessage(EErrorType.spfatalerror, "yyparse stack overflow error 1010",
                                curToken.astext, curToken.lineNo, curToken.columnNo, 10010);
                        if (dbVendor == EDbVendor.dbvmssql){
                                 addErrorMessage(EErrorType.spfatalabort, "abort !!! error 1001",
                                        curToken.astext, curToken.lineNo, curToken.columnNo, 10011);
                        }
                        return 10001;
                 }
                 yystack[stackTop] = yystate;
                 // Parallel to yystack; error handling reads the tokens stored here to decide
                 // where marking starts.
                 presuffixstack[stackTop] = currentValue;

                 // Repeats the lookup for the same state after a retype or a discarded token; a
                 // shift, reduce or recovery breaks out so the outer loop can push.
                 for (;;) {

                      // states without a default action need a lookahead token
                      if (defaultActions[yystate]==0 && yychar == -1){
                          // Reads tokens until one whose code is not in the listed set, so those
                          // codes never reach the action lookup. A negative result from yylex is
                          // treated as end of input, code 0.
                          do{
                            if ((yychar = yylex(true)) < 0){
                                yychar = 0;
                            }
                          }while (yychar==258||yychar==257||yychar==259||yychar==260||yychar==273);
                          // At end of input, a blank token with code 0 is made when the list does
                          // not already end in one, and tokenPos is moved past the end. Otherwise
                          // the existing final token is reused.
                          if ( yychar == 0 ){
                                if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0){
                                    yylval.token = new TSourceToken(" ");
                                    yylval.token.container = sourcetokenlist;
                                    yylval.token.tokencode = 0;
                                    yylval.token.posinlist = sourcetokenlist.size()-1;
                                    tokenPos = sourcetokenlist.size();
                                }else{
                                    yylval.token = sourcetokenlist.get(sourcetokenlist.size() - 1);
                                }
                          }
                          // curToken supplies the text, line and column for the error messages
                          // below.
                          curToken = yylval.token;
                      }

                      action_find:{
                                if (loop_continue_flag==0){
                                    // A default action reduces without looking at yychar, which is
                                    // why no lookahead was read above for such states.
                                    yyn = defaultActions[yystate];
                                    if (yyn != 0) {
                                        do_yyn_flag = 1;
                                        break action_find;
                                    }

                                    boolean find = findAction(yystate,yychar,lookupResult);
                                    if (find){
                                        yyn = lookupResult[0];
                                    }

                                    if (find){
                                                    // A zero action is accept, and the parse ends
                                                    // successfully.
                                                    if (yyn > 0) {
                                                        shift_flag = 1; break action_find;
                                                    } else if(yyn < 0) {
                                                        do_yyn_flag = 1; break action_find;
                                                    } else {
                                                        return 0;
                                                    }

                                    }

                                    // search action fail, try to consider the found token
                                    // as a keyword or a ident if possible
                                    boolean retyped=false, retyped2=false;
                                    // Retypes the token in place as an identifier (code 264,
                                    // ttidentifier). Since 264 is below 301, a token can be
                                    // retyped only once, so a second lookup failure goes to error
                                    // handling instead of looping.
                                    if (yylval.token.tokencode >= 301 && yylval.token.tokencode != 329){
                                            yylval.token.tokencode = 264;
                                            yylval.token.tokentype = ETokenType.ttidentifier;
                                            retyped = true;
                                            retyped2 = true;
                                    }

                                    if (!retyped){
                                           loop_continue_flag = 1;
                                    }

                                    if (loop_continue_flag==0){
                                             if (retyped == true){
                                                    // Moving tokenPos back by one and clearing yychar
                                                    // makes yylex return the same, now retyped, token on
                                                    // the retry.
                                                    if ( (yychar != 0) || (yychar == 0 && tokenPos <= yylval.token.container.size() -1) ){
                                                       tokenPos -= retyped2?1:0;
                                                       yychar  = -1;
                                                       continue;
                                                    }else{
                                                       loop_continue_flag =1;
                                                    }
                                              }else{
                                                    loop_continue_flag =1;
                                              }
                                    }

                                }

                                if (loop_continue_flag == 0){
                                       continue;
                                }
                                // Cleared so the pass after recovery starts with a normal lookup.
                                loop_continue_flag = 0;

                                // Every vendor except mssql records a syntax error and stops here,
                                // so the recovery below runs only for mssql.
                                if (dbVendor != EDbVendor.dbvmssql){
                                      addSyntaxError(yystate, yychar, 10102);
                                      return 10102;
                                }

                                // A further error before three real shifts since the last one. At
                                // end of input, the tokens from errorToken up to tokenPos are
                                // marked as syntax errors and the parse aborts with 10004.
                                if (yyerrorcount > 2 ){
                                      if (yychar == 0){
                                          errorToken = null;

                                          try{
                                              for (int i = stackTop; i > 0 ;i--){
                                                   if (presuffixstack[i].token != null) {
                                                       errorToken = presuffixstack[i].token;
                                                   }
                                              }
                                          } finally{
                                           errorToken = null;
                                          }

                                          // With no token found, marking starts at the first token
                                          // in the list.
                                          if (errorToken == null){
                                              errorToken = sourcetokenlist.get(0);
                                          }

                                          for (int k=errorToken.posinlist;k<tokenPos;k++){
                                                sourcetokenlist.get(k).tokenstatus =  ETokenStatus.tssynataxerror;
                                          }
                                          addErrorMessage(EErrorType.spfatalabort, "abort !!! error 1001",
                                                  curToken.astext, curToken.lineNo, curToken.columnNo, 10013);
                                          return 10004;

                                      }else{
                                          //discard token ....
                                          yychar  = -1;
                                          int save_r = tokenPos ;
                                          // Not at end of input: the lookahead just read sits at
                                          // tokenPos-1. It is marked as an error and dropped, and
                                          // the lookup is retried in the same state with the next
                                          // token.
                                          sourcetokenlist.get(tokenPos-1).tokenstatus =  ETokenStatus.tssynataxerror;

                                          continue ;
                                      }
                                }

                                // Starts the countdown that the shifts below reduce; until three
                                // real shifts succeed, a new error takes the discard path above.
                                yyerrorcount = 3;

                                // reduce on the error token if that leads to a usable state
                                if (findAction(yystack[stackTop],256,lookupResult) && (yyn = lookupResult[0]) < 0) {
                                      // The reduce on the error token is taken only if the goto
                                      // target of the rule's left-hand symbol has a default
                                      // action, or if popping reaches the bottom level 1. For
                                      // example, with stackTop 5 and a rule of length 2, gotoLevel
                                      // is 3.
                                      boolean reduceOnError = false;
                                      int gotoLevel = stackTop - ruleLengths[-yyn];
                                      if (findGoto(yystack[gotoLevel],ruleSymbols[-yyn],lookupResult)) {
                                           int nnn = lookupResult[0];
                                           if (defaultActions[nnn] != 0 ){
                                                 reduceOnError = true;
                                           }else if (gotoLevel == 1){
                                                 reduceOnError = true;
                                           }
                                      }

                                      if (reduceOnError){
                                            addSyntaxError(yystate, yychar, 10100);
                                            // tokenPos moves back so the offending token is read
                                            // again after the reduce; yychar 256 carries the error
                                            // token into the reduce.
                                            errorToken = sourcetokenlist.get(tokenPos - 1);
                                            tokenPos--;
                                            yychar = 256 /*error token*/;

                                            do_yyn_flag = 1;
                                            break action_find;
                                      }
                                }

                                   // Otherwise pops states until one can shift the error token
                                   // (256); yyn then holds the target state of that shift.
                                   int yyreducelevel = stackTop;
                                   while (stackTop > 0){
                                         if (findAction(yystack[stackTop],256,lookupResult)){
                                                yyn =lookupResult[0];
                                                if (yyn>0){
                                                    break;
                                                }
                                         }
                                         stackTop--;
                                   }// end while

                                   // A syntax error is recorded only when states were actually
                                   // popped.
                                   if (yyreducelevel!=stackTop){
                                        addSyntaxError(yystate, yychar, 10101);
                                   }

                                   // No state on the stack accepts the error token, so recovery
                                   // fails and the parse ends with 10003.
                                   if (stackTop == 0){
                                        addErrorMessage(EErrorType.spfatalerror, "error recover failed error",
                                                curToken.astext, curToken.lineNo, curToken.columnNo, 10012);
                                        addErrorMessage(EErrorType.spfatalabort, "abort !!! error 1001",
                                                curToken.astext, curToken.lineNo, curToken.columnNo, 10013);
                                        return 10003;
                                   }

                                        errorToken = null;
                                        // When nothing was popped, the error is the lookahead
                                        // token itself.
                                        if (yyreducelevel==stackTop){

                                              errorToken = sourcetokenlist.get(tokenPos-1);
                                        }

                                        if (errorToken == null){
                                            // Otherwise takes the first token held in the popped
                                            // entries, scanning upward from just above the new
                                            // top.
                                            for (int i=stackTop+1;i< yyreducelevel+1 ;i++){
                                                if (presuffixstack[i].token!=null){
                                                        errorToken = presuffixstack[i].token;
                                                        break;
                                                }
                                            }
                                        }

                                        if (errorToken == null){
                                            for (int i=stackTop;i>0 && presuffixstack[i].token==null;i--){
                                            }
                                        }

                                        // start after the last token already marked as a syntax error
                                        if (errorToken == null){
                                            // Walks back from the last token read until reaching
                                            // one already marked. The last token assigned is the
                                            // earliest unmarked one: with tokens 0 to 2 marked and
                                            // tokenPos 6, errorToken ends at token 3.
                                            for (int i=tokenPos-1;i>=0 && sourcetokenlist.get(i).tokenstatus != ETokenStatus.tssynataxerror;i--){
                                                errorToken = sourcetokenlist.get(i);
                                            }
                                        }

                                        // Skips forward past tokens already marked, so marking
                                        // begins at the first unmarked token before tokenPos.
                                        if (errorToken != null){
                                                for(int k=errorToken.posinlist;k<tokenPos;k++){
                                                    if (sourcetokenlist.get(k).tokenstatus == ETokenStatus.tssynataxerror){
                                                        continue;
                                                    }else{
                                                        errorToken = sourcetokenlist.get(k);
                                                        break;
                                                    }
                                                }
                                       }

                                      // Marks every token from errorToken up to, but not
                                      // including, tokenPos.
                                      if (errorToken != null){
                                           for (int k=errorToken.posinlist;k<tokenPos;k++){
                                                 sourcetokenlist.get(k).tokenstatus =  ETokenStatus.tssynataxerror;
                                           }
                                      }

                                   // Enters the state reached by shifting the error token and
                                   // clears the lookahead, so the next token is read fresh.
                                   yystate = yyn;
                                   yychar = -1;
                                   recovered_flag = 1;

                        }// action_find

                        // After recovery, the outer loop pushes the new state.
                        if (recovered_flag != 0){
                                recovered_flag = 0;
                                break;
                        }

                        // Shift: a shift of a real token (not 256) lowers yyerrorcount. For mssql,
                        // the position of the shifted token is also kept in yylex_save.
                        if (shift_flag==1){
                                shift_flag = 0;
                                yybottleedOfStack = stackTop;

                                ParseStackItem ys = currentValue;

                                if (yyerrorcount > 0){
                                    if ( yychar != 256 ){
                                        if (dbVendor == EDbVendor.dbvmssql){
                                            yylex_save = tokenPos - 1;
                                        }
                                        yyerrorcount--;
                                    }
                                }

                                // The shifted token's value is copied into a fresh item, which the
                                // next outer pass pushes together with the new state.
                                yystate = yyn;
                                yychar = -1;
                                currentValue = new ParseStackItem();
                                currentValue.copyFrom(yylval);
                                break;
                        }

                        // Reduce by rule -yyn: the rule action runs with a new empty currentValue,
                        // then the rule's length is popped. For example, with yyn -12, a rule
                        // length of 3 and stackTop 8, stackTop becomes 5, and the goto is looked
                        // up from yystack[5] on the rule's left-hand symbol.
                        if (do_yyn_flag == 1){
                                do_yyn_flag = 0;

                                // Reset before the rule action so that the action can set it.
                                reduceFlag = 0;

                                currentValue = new ParseStackItem();
                                dispatchByCode(-yyn);
                                stackTop -= ruleLengths[-yyn];
                                // If no goto entry exists, yystate keeps its old value.
                                if (findGoto(yystack[stackTop],ruleSymbols[-yyn],lookupResult)){
                                        yyn = lookupResult[0];
                                        yystate = yyn;
                                }
                        }
                        // Returns to the outer loop, which pushes the state reached by the reduce.
                        break;

                 }

               }
    }

    // returns true and the target state in state[0] when a goto entry exists
    @Override
    final boolean findGoto(int state_no,int symbol,int[] state){
                // Scans the state's inclusive goto range for the symbol. With range 40..42 and a
                // match at 41, state[0] becomes gotoStates[41].
                int gl,gh;

                gl = gotoRowStart[state_no];  gh = gotoRowEnd[state_no];
                for ( ;  gl<=gh  ;   gl++)  if ( gotoSymbols[gl] ==symbol ) break  ;
                // The scan ran past the end, so there is no entry; state[0] is left untouched.
                if  (gl>gh)   {
                        return false;
                }else{
                        state[0] = gotoStates[gl];
                        return true;
                }

    }

    /**
     * Same inclusive linear scan as findGoto, over the action table. On a match, state[0] receives
     * the action code (shift, reduce or accept); on a miss it is left unchanged. A state whose end
     * index is below its start index has an empty row and always misses.
     */
    @Override
    final boolean findAction(int state_no,int symbol,int[] state){
               	int i, gl, gh;
            	gl = actionRowStart[state_no];
            	gh = actionRowEnd[state_no];
            	for (i = gl; i <= gh; i++){
                	if (SqlGrammarActions6.actionSymbols[i] == symbol ){
                            break;
                        }
                }
                // i past gh means no entry matched the symbol.
                if (i > gh){
                    return false;
               	}else{
                    state[0] = SqlGrammarActions6.actionStates[i];
                    return true;
                }

    }

}
