/*
 * Loads yacc-style parser tables once from a class-path text resource into static arrays, then
 * runs a table-driven shift/reduce parse over the inherited token list. yyparse reads tokens
 * through nextToken and looks up moves with findAction and findGoto. On a reduce it hands the rule
 * number to dispatchRange and then pops the state stack by that rule's length. The tables are
 * shared by every instance, while tokenPos, stackTop, valueStack, lookahead and currentValue carry
 * each parse's state. parseStubStatement is a separate path that skips the tokens of one statement
 * without using the tables.
 */
package evriro.gsqlparser;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class DdlActionDispatcher extends TCustomParser {
  /**
   * Read from the "yynacts =" header; the action arrays are sized actionCount+1 and filled from
   * index 1, so index 0 is never written by the loader.
   */
  private static int actionCount; /* number of elements in action table */
  private static int gotoCount; /* number of elements in goto table   */
  /**
   * Sizes the per-state arrays, which, unlike the action, goto and rule arrays, are filled from
   * index 0.
   */
  private static int stateCount; 
  /**
   * Rule arrays are 1-based, so rule n sits at index n; yyparse indexes them with -yyn.
   */
  private static int ruleCount;
  /**
   * actionCheck[j] is the symbol that entry j matches and actionValue[j] its move: yyparse treats
   * a positive value as shift to that state, a negative one as reduce by rule -value, and zero as
   * accept.
   */
  private static int[] actionCheck;
  private static int[] actionValue;
  private static int[] ruleLength; // lengths of rules
  private static int[] ruleSymbol; // symbol # for rule     
  /**
   * Goto entries pair a symbol (gotoCheck) with a target state (gotoValue) at the same index.
   */
  private static int[] gotoCheck;
  private static int[] gotoValue;
  /**
   * Per state; a nonzero value is taken directly as yyn and reduced by rule -yyn without
   * consulting the lookahead.
   */
  private static int[] defaultAction;
  /**
   * With ruleTable, gives the inclusive index range in actionCheck that findAction scans for a
   * state.
   */
  private static int[] actionRowStart;
  private static int[] ruleTable; // last action index of each state
  /**
   * With gotoRowEnd, gives the inclusive index range in gotoCheck that findGoto scans for a state.
   */
  private static int[] gotoRowStart;
  private static int[] gotoRowEnd;
  
  /**
   * Absolute resource path, resolved on the class path through getResourceAsStream.
   */
  private static String yaccTablePath = "/evriro/gsqlparser/parser/mysql/mysql_yacc_table.txt";
  
  static {
	  // Runs once at class initialization, so the tables are filled before any instance can call
	  // yyparse.
	  loadParserTables();  
  }
  
  /**
   * Fixes the vendor to dbvmysql, which sends yyparse down the non-dbvmssql branch, so any syntax
   * error ends the parse with 10102.
   */
  DdlActionDispatcher(TSourceTokenList asourcetokenlist) {
	  dbVendor = EDbVendor.dbvmysql;
	  sourcetokenlist = null;
  }
  
  /**
   * Consumes tokens until nextToken(false) returns 0 or a negative value, or a semicolon is read,
   * updating the node's end token to each token read before that.
   */
  private void parseStubStatement(ESqlStatementType sqlstatementtype, TStubStmtSqlNode sqlNode)
  {
	  sqlNode.setSqlStatementType(sqlstatementtype);
	  int lcprevsqlcnt = 0;
	  for (; (lcprevsqlcnt = nextToken(false)) >= 0;)
	  {
        if (lcprevsqlcnt == 0)
        {
          break;
        }
       
        // Steps back one so the semicolon is read again by whoever parses next; it never becomes
        // the end token.
        if (lookahead.token.tokentype == ETokenType.ttsemicolon) { tokenPos--; break;}
        sqlNode.setEndToken(lookahead.token);
	  }

  }
  
  /**
   * Each header like "yynacts = N;" allocates arrays, a line like "yya_sym =" opens a section, the
   * comma-separated lines after it fill the matching array, and a line starting with ";" closes
   * the section. The count headers must come before their sections, or the fill loops write into
   * unallocated arrays.
   */
  private static void loadParserTables() {
	  
	    // i, j, ac, ga, rs and rl start at 1 for the 1-based arrays; k, l, i2ah, i2gl and i2gh
	    // start at 0 for the per-state arrays.
	    int i = 1, j = 1, k = 0, l = 0; 
	    int ac = 1;          /* iterators; rws(ac) = number of         */
	    int ga = 1;          /* acts, gotos etc in table.              */
	    int rs = 1;
	    int rl = 1;           
	    int i2d = 0, i2ah=0,i2gl=0,i2gh=0;
	    boolean in_yya_sym = false, in_yya_act=false, in_yyg_sym=false, in_yyg_act=false;
	    boolean in_yyr_sym = false, in_yyr_len = false, in_yyd = false,in_yyal=false,in_yyah=false,in_yygl=false,in_yygh=false;
	    String line;
	    int posfield;
	    BufferedReader bufReader;

	    bufReader = new BufferedReader( new InputStreamReader(
				DdlActionDispatcher.class.getResourceAsStream(DdlActionDispatcher.yaccTablePath)));
	    

	    try {
			while ((line = bufReader.readLine())!=null) {
			    if (line.trim().startsWith("yynacts =")) 
			    {posfield = 0;
			    // Splitting on '=' or ';' puts the number in field 1, for example "yynacts = 5;"
			    // gives " 5", so actionCount is 5 and both arrays have length 6.
			    String[] aa = line.split("[=;]");
			    actionCount = Integer.parseInt(aa[++posfield].trim());
			    actionCheck = new int[actionCount+1];
			    actionValue = new int[actionCount+1];
			    }
			    else if (line.trim().startsWith("yyngotos =")) 
			    {posfield = 0;
			    String[] aa = line.split("[=;]");
			    gotoCount = Integer.parseInt(aa[++posfield].trim());
			    gotoCheck = new int[gotoCount+1];
			    gotoValue = new int[gotoCount+1];
			    }
			    else if (line.trim().startsWith("yynrules =")) 
			    {posfield = 0;
			    String[] aa = line.split("[=;]");
			    ruleCount = Integer.parseInt(aa[++posfield].trim());
			    ruleLength	= new int[ruleCount+1];
			    ruleSymbol = new int[ruleCount+1];
			    }
			    else if (line.trim().startsWith("yynstates =")) 
			    {posfield = 0;
			    String[] aa = line.split("[=;]");
			    stateCount = Integer.parseInt(aa[++posfield].trim());
			    // Per-state arrays are exactly stateCount long, with state s at index s.
			    defaultAction = new int[stateCount];
			    actionRowStart = new int[stateCount];
			    ruleTable	= new int[stateCount];
			    gotoRowStart = new int[stateCount];
			    gotoRowEnd = new int[stateCount];
			    }
			    else if (line.trim().startsWith(";")) 
			    {
			    	if (in_yya_sym) 
				    {
			    		in_yya_sym = false;
			    		// ac ends one past the last filled index, so a complete section leaves ac
			    		// == actionCount+1.
			    		if ((actionCount+1)!=ac) {System.out.println("required:"+actionCount +" actually:"+(ac-1));}
				    }
			    	else if (in_yya_act) 
				    {
			    		in_yya_act = false;
			    		if ((actionCount+1)!=rs) {System.out.println("required:"+actionCount +" actually:"+(rs-1));}

				    }
			    	else if (in_yyg_sym) 
				    {
			    		in_yyg_sym = false;
			    		if ((gotoCount+1)!=ga) {System.out.println("required:"+gotoCount +" actually:"+(ga-1));}

				    }
			    	else if (in_yyg_act) 
				    {
			    		in_yyg_act = false;
			    		if ((gotoCount+1)!=rl) {System.out.println("required:"+gotoCount +" actually:"+(rl-1));}

				    }
			    	else if (in_yyr_sym) 
				    {
			    		in_yyr_sym = false;
			    		if ((ruleCount+1)!=i) {System.out.println("required:"+ruleCount +" actually:"+(i-1));}

				    }
			    	else if (in_yyr_len) 
				    {
			    		in_yyr_len = false;
			    		if ((ruleCount+1)!=j) {System.out.println("required:"+ruleCount +" actually:"+(j-1));}

				    }
			    	else if (in_yyd) 
				    {
			    		in_yyd = false;
			    		// k counts from 0, so a full section leaves k == stateCount.
			    		if ((stateCount)!=k) {System.out.println("required:"+stateCount +" actually:"+k);}

				    }
			    	else if (in_yyal) 
				    {
			    		in_yyal = false;
			    		if ((stateCount)!=l) {System.out.println("required:"+stateCount +" actually:"+l);}
				    }
			    	else if (in_yyah) 
				    {
			    		in_yyah = false;
			    		if ((stateCount)!=i2ah) {System.out.println("required:"+stateCount +" actually:"+i2ah);}

				    }
			    	else if (in_yygl) 
				    {
			    		in_yygl = false;
			    		if ((stateCount)!=i2gl) {System.out.println("required:"+stateCount +" actually:"+i2gl);}

				    }
			    	else if (in_yygh) 
				    {
			    		in_yygh = false;
			    		if ((stateCount)!=i2gh) {System.out.println("required:"+stateCount +" actually:"+i2gh);}

				    }
			    	
			    	
			    }
			    else if (line.trim().startsWith("yya_sym =")) {
			    	in_yya_sym = true;
			    }
			    else if (line.trim().startsWith("yya_act =")) {
				    in_yya_act = true;
			    }
			    else if (line.trim().startsWith("yyg_sym =")) {
				    in_yyg_sym = true;
			    }
			    else if (line.trim().startsWith("yyg_act =")) {
				    in_yyg_act = true;
			    }
			    else if (line.trim().startsWith("yyr_sym =")) {
				    in_yyr_sym = true;
			    }
			    else if (line.trim().startsWith("yyr_len =")) {
				    in_yyr_len = true;
			    }
			    else if (line.trim().startsWith("yyd =")) {
				    in_yyd = true;
			    }
			    else if (line.trim().startsWith("yyal =")) {
			    	in_yyal = true;
			    }
			    else if (line.trim().startsWith("yyah =")) {
			    	in_yyah = true;
			    }
			    else if (line.trim().startsWith("yygl =")) {
			    	in_yygl = true;
			    }
			    else if (line.trim().startsWith("yygh =")) {
			    	in_yygh = true;
			    }
			    else if (line.trim().length() == 0) 
			    {
			    	continue;
			    }
			    else 
			    {
			    	// Java's split drops trailing empty strings, so a trailing comma is harmless.
			    	// An empty or non-numeric piece in the middle throws NumberFormatException,
			    	// which is not caught here and escapes the static initializer.
			    	if (in_yya_sym) 
				    {
			    		 String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 actionCheck[ac++] = Integer.parseInt((aa[i2d].trim()));
						 }						 
				    }
			    	else if (in_yya_act) 
				    {
			    		 String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 actionValue[rs++] = Integer.parseInt((aa[i2d].trim()));
						 }						 

				    }
			    	else if (in_yyg_sym) 
				    {
			    		 String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 gotoCheck[ga++] = Integer.parseInt((aa[i2d].trim()));
						 }						 

				    }
			    	else if (in_yyg_act) 
				    {
			    		 String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 gotoValue[rl++] = Integer.parseInt((aa[i2d].trim()));
						 }						 

				    }
			    	else if (in_yyr_sym) 
				    {
			    		 String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 ruleSymbol[i++] = Integer.parseInt((aa[i2d].trim()));
						 }						 

				    }
			    	else if (in_yyr_len) 
				    {
			    		 String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 ruleLength[j++] = Integer.parseInt((aa[i2d].trim()));
						 }						 

				    }	
			    	else if (in_yyd) 
				    {
			    		String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 defaultAction[k++] = Integer.parseInt((aa[i2d].trim()));
						 }						 
				    }
			    	else if (in_yyal) 
				    {
			    		String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 actionRowStart[l++] = Integer.parseInt((aa[i2d].trim()));
						 }						 
				    }
			    	else if (in_yyah) 
				    {
			    		String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 ruleTable[i2ah++] = Integer.parseInt((aa[i2d].trim()));
						 }						 
				    }
			    	else if (in_yygl) 
				    {
			    		String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 gotoRowStart[i2gl++] = Integer.parseInt((aa[i2d].trim()));
						 }						 
				    }
			    	else if (in_yygh) 
				    {
			    		String[] aa = line.split("[,]");
						 for (i2d=0;i2d<aa.length;i2d++) {
							 gotoRowEnd[i2gh++] = Integer.parseInt((aa[i2d].trim()));
						 }						 
				    }

			    }
			    
			}
		} catch (IOException e) {
			System.out.println(e.toString());
		}
  }
  
	  /**
	   * Drives the parse: pushes a state, then decides one move, either a default reduce, a table
	   * lookup or error handling, and loops. Returns 0 on accept or when initParse returns -1, and
	   * an error code otherwise.
	   */
	  @Override
	  public int yyparse(){
		  
		    int yyn = 0;
		    // Index 0 is never pushed, since stackTop is incremented before the first push; the
		    // check below stops at 1048.
		    int yyssa[] = new int[1049]; // state stack
		    tokenPos = 0;
		    if (initParse() == -1) return 0;
		    int nextstate = 0;
		    int yychar = -1;       // -1: next token has to be read
		    int errstatus = 0;
		    stackTop = 0;
		    boolean goError = false;
		    boolean recovered = false;
		    boolean reducetoken = false;
		    boolean shifttoken = false;
		    int startTop = stackTop;
		    parsing = true;
		    while (true) {
		    	// Each outer pass pushes nextstate and currentValue side by side, so valueStack[t]
		    	// holds the value that was shifted or reduced into state yyssa[t].
		    	stackTop++;
		    	if (stackTop > 1048) {
		    		addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10010);
		    		if (dbVendor == EDbVendor.dbvmssql) addError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10011);
		    		return 10001;           // abort
		    	}
		    	yyssa[stackTop] = nextstate;
		    	valueStack[stackTop] = currentValue;
		    	while (true) {

		    		// A token is read only when the state has no default reduce and no lookahead
		    		// is pending, so default reduces never consume input.
		    		if ((defaultAction[nextstate] == 0) && (yychar == -1))
		    		{
		    			do {              // loop until skip all whitespace and comment
		    				// A negative result from nextToken is treated as end of input (0).
		    				if ((yychar = nextToken(true)) < 0) yychar = 0;
		    			} while ((yychar == 258) || (yychar == 257) || (yychar == 259) || (yychar == 260) || (yychar == 273));
		    			// At end of input, if the list's last token does not have code 0, a blank
		    			// token with code 0 is made and tokenPos moved to the list size. This
		    			// gives the grammar an end marker.
		    			if (yychar == 0) { // last token
		    				if (sourcetokenlist.get(sourcetokenlist.size()-1).tokencode != 0)
		    				{
		    					// sql without ; and there is no end token
		    					lookahead.token = new TSourceToken(" ");
		    					lookahead.token.container = sourcetokenlist;
		    					lookahead.token.tokencode = 0;
		    					lookahead.token.posinlist = sourcetokenlist.size()-1;
		    					tokenPos = sourcetokenlist.size();
		    				} else
		    					lookahead.token = sourcetokenlist.get(sourcetokenlist.size()-1);
		    			}
		    			currentToken = lookahead.token;
		    		}
		    		// Sets exactly one of shifttoken, reducetoken or recovered, or else leaves the
		    		// block through continue or return.
		    		decide: {
		    			if (!goError) {
		    				if ((yyn = defaultAction[nextstate]) != 0) {
		    					reducetoken = true;
		    					break decide;
		    				}
		    				boolean found;
		    				if (found = findAction(nextstate, yychar, tableResult)) yyn = tableResult[0];
		    				if (found) {
		    					if (yyn > 0) {         // shift op
		    						shifttoken = true;
		    						break decide;
		    					}
		    					if (yyn < 0) {         // reduce op
		    						reducetoken = true;
		    						break decide;
		    					}
		    					// A found entry whose value is 0 accepts the input.
		    					return 0;             // accept
		    				}
		    				int rereadCount = 0;
		    				int retryAsIdentifier;
		    				// The retagging persists, so a token gets one retry at most. Code 301
		    				// fails, becomes 264 and is reread; if 264 also has no action, the
		    				// next pass sets goError.
		    				if (lookahead.token.tokencode >= 301 && lookahead.token.tokencode != 329) {
		    					// keyword not accepted here: read it again as an identifier
		    					lookahead.token.tokencode = 264;
		    					lookahead.token.tokentype = ETokenType.ttidentifier;
		    					retryAsIdentifier = 1;
		    					rereadCount = 1;
		    				} else {
		    					retryAsIdentifier = 0;
		    				}
		    				if (retryAsIdentifier == 0) {
		    					goError = true;
		    				}
		    				if (!goError) {
		    					// The reread is skipped at end of input when tokenPos has run past
		    					// the last list index.
		    					if (retryAsIdentifier == 1 && ((yychar != 0) || ((yychar == 0) && (tokenPos <= lookahead.token.container.size()-1)))) {
		    						tokenPos -= rereadCount;
		    						yychar = -1;
		    						continue;
		    					}
		    					goError = true;
		    				}
		    			}
		    			if (!goError) {
		    				continue;
		    			}
		    			goError = false;
		    			// Error recovery below runs only for dbvmssql; every other vendor reports
		    			// the first syntax error and returns 10102.
		    			if (dbVendor != EDbVendor.dbvmssql) {
		    				reportSyntaxError(nextstate, yychar, 10102);
		    				return 10102;
		    			}
		    			// errstatus stays above 2 until a token is shifted after the last error. A
		    			// further error before that either aborts at end of input or discards the
		    			// token before tokenPos and tries again.
		    			if (errstatus > 2) {            // not error resume yet
		    				if (yychar == 0) {
		    					errorStartToken = null;
		    					try {
		    						for (int top = stackTop; top > 0; top--) {
		    							if (valueStack[top].token != null) {
		    								errorStartToken = valueStack[top].token;
		    							}
		    						}
		    					} finally {
		    						errorStartToken = null;
		    					}
		    					// Tokens from errorStartToken up to tokenPos are marked as syntax
		    					// errors before aborting with 10004.
		    					if (errorStartToken == null) {
		    						errorStartToken = sourcetokenlist.get(0);
		    					}
		    					for (int pos = errorStartToken.posinlist; pos < tokenPos; pos++) {
		    						sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
		    					}
		    					addError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10013);
		    					return 10004;
		    				}
		    				yychar = -1;
		    				int ih = tokenPos;
		    				sourcetokenlist.get(tokenPos-1).tokenstatus = ETokenStatus.tssynataxerror;
		    				continue;
		    			}
		    			// Set to 3 on every error; each later shift of a symbol other than 256
		    			// lowers it by one.
		    			errstatus = 3;
		    			// Reduces on symbol 256 only if the goto reached through that rule's base
		    			// state has a default action, or the base is the bottom of the stack. For
		    			// ruleLength 2 and stackTop 5, the base is 3. tokenPos is stepped back so
		    			// the offending token is read again after the reduce.
		    			if (findAction(yyssa[stackTop], 256, tableResult) && (yyn = tableResult[0]) < 0) {
		    				boolean canReduce = false;
		    				int baseTop = stackTop - ruleLength[-yyn];
		    				if (findGoto(yyssa[baseTop], ruleSymbol[-yyn], tableResult)) {
		    					if (defaultAction[tableResult[0]] != 0) {
		    						canReduce = true;
		    					} else if (baseTop == 1) {
		    						canReduce = true;
		    					}
		    				}
		    				if (canReduce) {
		    					reportSyntaxError(nextstate, yychar, 10100);
		    					errorStartToken = sourcetokenlist.get(tokenPos-1);
		    					tokenPos--;
		    					yychar = 256;
		    					reducetoken = true;
		    					break decide;
		    				}
		    			}
		    			// pop states until one can shift the error token
		    			int oldtop = stackTop;
		    			// Pops until the top state has a shift (positive value) on symbol 256; if
		    			// states were popped, 10101 is reported.
		    			while (stackTop > 0 && (!findAction(yyssa[stackTop], 256, tableResult) || (yyn = tableResult[0]) <= 0)) {
		    				stackTop--;
		    			}
		    			if (oldtop != stackTop) {
		    				reportSyntaxError(nextstate, yychar, 10101);
		    			}
		    			// The stack emptied without finding such a state, so the parse aborts with
		    			// 10003.
		    			if (stackTop == 0) {
		    				addError(EErrorType.spfatalerror, "error recover failed error", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10012);
		    				addError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10013);
		    				return 10003;           // abort
		    			}
		    			// The start of the error span is the previous token if nothing was popped.
		    			// Otherwise it is the first token held by a popped value slot, or else the
		    			// earliest token reached walking back from tokenPos-1 before any
		    			// already-marked token.
		    			errorStartToken = null;
		    			if (oldtop == stackTop) {
		    				errorStartToken = sourcetokenlist.get(tokenPos-1);
		    			}
		    			if (errorStartToken == null) {
		    				for (int top = stackTop + 1; top < oldtop + 1; top++) {
		    					if (valueStack[top].token != null) {
		    						errorStartToken = valueStack[top].token;
		    						break;
		    					}
		    				}
		    			}
		    			if (errorStartToken == null) {
		    				for (int top = stackTop; top > 0 && valueStack[top].token == null; top--) {}
		    			}
		    			if (errorStartToken == null) {
		    				for (int pos = tokenPos - 1; pos >= 0
		    						&& sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror; pos--) {
		    					errorStartToken = sourcetokenlist.get(pos);
		    				}
		    			}
		    			// Advances past tokens already marked so a span is not marked twice, then
		    			// marks the rest up to tokenPos.
		    			if (errorStartToken != null) {
		    				for (int pos = errorStartToken.posinlist; pos < tokenPos; pos++) {
		    					if (sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror) {
		    						errorStartToken = sourcetokenlist.get(pos);
		    						break;
		    					}
		    				}
		    			}
		    			if (errorStartToken != null) {
		    				for (int pos = errorStartToken.posinlist; pos < tokenPos; pos++) {
		    					sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
		    				}
		    			}
		    			// Continues from the state reached by shifting symbol 256; breaking out of
		    			// the inner loop makes the outer loop push it.
		    			nextstate = yyn;
		    			yychar = -1;
		    			int ih = tokenPos;
		    			recovered = true;
		    		}
		    		if (recovered) {
		    			recovered = false;
		    			break;
		    		}
		    		if (shifttoken) { // shift op
		    			shifttoken = false;
		    			int oldtop = stackTop;
		    			ParseValue saveyylval = currentValue;
		    			// Shifting symbol 256 itself does not count toward leaving error mode.
		    			if (errstatus > 0 && yychar != 256) {
		    				if (dbVendor == EDbVendor.dbvmssql) {
		    					lastShiftedPos = tokenPos - 1;
		    				}
		    				errstatus--;
		    			}
		    			nextstate = yyn;
		    			yychar = -1;
		    			// A fresh ParseValue per shift keeps valueStack entries pushed earlier
		    			// from sharing one object.
		    			currentValue = new ParseValue();
		    			currentValue.copyFrom(lookahead);
		    			if (dbVendor == EDbVendor.dbvmssql) {
		    				int ih = tokenPos;
		    				TSourceToken ldebugtoken = currentToken;
		    			}
		    			break;
		    		}
		    		if (reducetoken) {
		    			reducetoken = false;
		    			if (dbVendor == EDbVendor.dbvmssql) {
		    				int oldtop = stackTop;
		    			}
		    			// dispatchRange(-yyn) runs the rule's action while its operands are still
		    			// on valueStack. Only then is the stack popped by the rule length and the
		    			// goto taken. For yyn -7 with ruleLength[7] 3 and stackTop 10, stackTop
		    			// becomes 7 and the goto is looked up from yyssa[7] on ruleSymbol[7].
		    			reduceFlag = 0; //----------------------------------------  begin reduce code
		    			currentValue = new ParseValue();
		    			dispatchRange(-yyn);
		    			stackTop -= ruleLength[-yyn];
		    			if (findGoto(yyssa[stackTop], ruleSymbol[-yyn], tableResult)) {
		    				nextstate = yyn = tableResult[0];
		    			}
		    		}
		    		// After one shift or reduce, the outer loop pushes the new nextstate.
		    		break;
		    	}
		    }
	  }

	 /**
	  * Scans the state's goto range linearly for the symbol, writing the target into val[0]; a
	  * range whose end is below its start returns false at once.
	  */
	 @Override
	 final boolean findGoto(int state,int symbol,int[] val) {
		  int j;
		  for (j = gotoRowStart[state]; (j <=gotoRowEnd[state]) && (gotoCheck[j] != symbol); j++){};
		  if (j>gotoRowEnd[state]) return   false;
		  val[0]=   gotoValue[j];

		  return true;
	  }
	 
	 /**
	  * Scans actionCheck from actionRowStart[state] to ruleTable[state] inclusive, returning the
	  * first match's value in val[0], or false with val untouched.
	  */
	 @Override
	 final boolean findAction(int state,int symbol,int[] val) {
		  int j;
		  
		  for (j = actionRowStart[state]; (j <= ruleTable[state]) && ((actionCheck[j] != symbol)); j++){};

		  if (j>ruleTable[state]) return   false;
		  val[0]=   actionValue[j];
		  return true;
	  }
}
