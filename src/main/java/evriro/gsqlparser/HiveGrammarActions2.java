/*
 * A table-driven LR parser for the Impala vendor setting. A static initializer reads the parse
 * tables from a classpath text resource into static arrays, so every instance shares one copy.
 * Each state owns an inclusive slice of the action arrays and of the goto arrays, and lookupAction
 * and lookupGoto scan those slices for a symbol. yyparse keeps its own state stack: it shifts on
 * positive actions, and on negative ones it reduces through dispatch and then follows the goto for
 * the rule's left-hand symbol.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class HiveGrammarActions2  extends TCustomParser{
	HiveGrammarActions2(TSourceTokenList asourcetokenlist){
	// Only the vendor is set here; the token list argument is not kept.
	this.dbVendor = EDbVendor.dbvimpala;
		sourcetokenlist = null;
	}
  /**
   * These counts come from the yynacts, yyngotos, yynrules and yynstates header lines. The action,
   * goto and rule arrays get one extra slot because their entries are filled from index 1, while
   * the per-state arrays are filled from index 0.
   */
  private  static int	actionCount;
  private  static int	  gotoCount;
  private  static int	  stateCount;
  private  static int	   ruleCount;
  /**
   * These are parallel arrays: entry i pairs a lookahead symbol with an action. A positive action
   * shifts to that state, a negative one reduces by the negated rule number, and zero makes
   * yyparse return 0.
   */
  private  static int[]	   actionSymbols;
  private  static int[]    actionTargets;
  /**
   * On a reduce, ruleLengths gives how many stack entries to pop and ruleSymbols gives the symbol
   * used for the goto lookup.
   */
  private  static int[]    ruleLengths;
  private  static int[]    ruleSymbols;
  /**
   * reduceTable is filled from the yyg_sym section, so it holds the goto symbols, paired by index
   * with gotoTargets.
   */
  private  static int[]    reduceTable;
  private  static int[]    gotoTargets;

  /**
   * A nonzero entry makes the state reduce without reading a lookahead.
   */
  private static int[]    defaultActions;
  /**
   * Per-state bounds into the action and goto arrays; the end index is inclusive.
   */
  private static int[]    actionStart;
  private static int[]    actionEnd;
  private static int[]    gotoStart;
  private static int[]    gotoEnd;

private static String tableResourcePath;

static{
		// The path has to be assigned before loadTables runs, because loadTables opens it
		// immediately.
		tableResourcePath = "/evriro/gsqlparser/parser/impala/impala_yacc_table.txt";
	loadTables();
}
	/**
	 * Reads the resource line by line. A line "name = N;" sets a count and allocates its arrays. A
	 * marker line such as "yya_sym =" switches the following lines into comma-separated data for
	 * one array. A line starting with ";" closes that section. Count headers must come before
	 * their data sections, or the arrays are still null. A section longer than its declared count
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static void loadTables(){
		int actionSymbolCursor = 1, actionTargetCursor = 1, gotoSymbolCursor = 1,gotoTargetCursor = 1,ruleSymbolCursor = 1,ruleLengthCursor = 1,defaultIndex = 0
				,actionStartIndex = 0,actionEndIndex = 0, gotoStartIndex = 0, gotoEndIndex = 0;
		boolean startAction_sym = false,startAction_act = false,startGoto_sym = false,startGoto_act = false,
				startRule_sym = false,startRule_len = false
				,startDefault  = false,startActionStart = false,startActionEnd = false,startGotoStart = false,startGotoEnd = false;
	    String line = "";
		BufferedReader reader = new BufferedReader(new InputStreamReader(HiveGrammarActions2.class.getResourceAsStream(tableResourcePath)));
		try{
		while ((line = reader.readLine()) != null) {
		    if(line.trim().startsWith("yynacts =")){
		    	// For example, "yynacts = 120;" splits on '=' and ';' into "yynacts " and " 120",
		    	// and the second part parses to 120.
		    	String[] lines = line.split("[=;]");
		    	actionCount = Integer.parseInt(lines[1].trim());
        actionSymbols = new int[actionCount+1];
        actionTargets = new int[actionCount+1];
		      continue;
    }else if (line.trim().startsWith("yyngotos =")) {
		    	String[] lines = line.split("[=;]");
		    	gotoCount = Integer.parseInt(lines[1].trim());
        reduceTable = new int[gotoCount+1];
        gotoTargets = new int[gotoCount+1];
		      continue;
    }else if (line.trim().startsWith("yynrules =")) {
		    	String[] lines = line.split("[=;]");
		    	ruleCount = Integer.parseInt(lines[1].trim());
        ruleLengths = new int[ruleCount+1];
        ruleSymbols = new int[ruleCount+1];
		      continue;
    }else if (line.trim().startsWith("yynstates =")) {
		    	String[] lines = line.split("[=;]");
		    	stateCount = Integer.parseInt(lines[1].trim());

		    	// Per-state arrays are sized exactly stateCount and indexed directly by state
		    	// number.
		    	defaultActions = new int[stateCount];
				  actionStart = new int[stateCount];
				  actionEnd = new int[stateCount];
				  gotoStart = new int[stateCount];
				  gotoEnd = new int[stateCount];
		      continue;

		    }else if(line.trim().startsWith(";")){
					// The else-if chain clears only the first active flag. For example, with
					// actionCount 5 and five values read, the cursor stands at 6, which equals
					// actionCount+1, so nothing is printed. Any other total prints the declared
					// and actual counts but is otherwise accepted.
					if(startAction_sym){
						startAction_sym = false;
						if(actionCount+1 != actionSymbolCursor){
							System.out.println("required:"+(actionCount)+" actually:"+(actionSymbolCursor-1));
    }
		    	}else if(startAction_act){
						startAction_act = false;
						if(actionCount+1 != actionTargetCursor){
							System.out.println("required:"+(actionCount)+" actually:"+(actionTargetCursor-1));
    }
		    	}else if(startGoto_sym){
						startGoto_sym = false;
						if(gotoCount+1 != gotoSymbolCursor){
							System.out.println("required:"+(gotoCount)+" actually:"+(gotoSymbolCursor-1));
    }
		    	}else if(startGoto_act){
						startGoto_act = false;
						if(gotoCount+1 != gotoTargetCursor){
							System.out.println("required:"+(gotoCount)+" actually:"+(gotoTargetCursor-1));
    }
		    	}else if(startRule_sym){
						startRule_sym = false;
						if(ruleCount+1 != ruleSymbolCursor){
							System.out.println("required:"+(ruleCount)+" actually:"+(ruleSymbolCursor-1));
    }
		    	}else if(startRule_len){
						startRule_len = false;
						if(ruleCount+1 != ruleLengthCursor){
							System.out.println("required:"+(ruleCount)+" actually:"+(ruleLengthCursor-1));
    }
		    	}else if(startDefault){
						startDefault = false;
						if(stateCount != defaultIndex){
							System.out.println("required:"+(stateCount)+" actually:"+(defaultIndex));
    }
		    	}else if (startActionStart){
						startActionStart = false;
						if(stateCount != actionStartIndex){
							System.out.println("required:"+(stateCount)+" actually:"+(actionStartIndex));
    }
		    	}else if(startActionEnd){
						startActionEnd = false;
						if(stateCount != actionEndIndex){
							System.out.println("required:"+(stateCount)+" actually:"+(actionEndIndex));
    }
		    	}else if(startGotoStart){
						startGotoStart = false;
						if(stateCount != gotoStartIndex){
							System.out.println("required:"+(stateCount)+" actually:"+(gotoStartIndex));
    }
		    	}else if (startGotoEnd){
						startGotoEnd = false;
						if(stateCount != gotoEndIndex){
							System.out.println("required:"+(stateCount)+" actually:"+(gotoEndIndex));
    }
		    	}
		      continue;
    }else if(line.trim().startsWith("yya_sym =")){
		    	// Values on the marker line itself are not parsed; data starts on the next line.
		    	startAction_sym = true;
		      continue;
    }else if(line.trim().startsWith("yya_act =")){
		    	startAction_act = true;
		    	continue;
    }else if(line.trim().startsWith("yyg_sym =")){
		    	startGoto_sym = true;
		      continue;
    }else if(line.trim().startsWith("yyg_act =")){
		    	startGoto_act = true;
		      continue;
    }else if(line.trim().startsWith("yyr_sym =")){
		    	startRule_sym = true;
		      continue;
    }else if(line.trim().startsWith("yyr_len =")){
		   		startRule_len = true;
		      continue;
    }else if(line.trim().startsWith("yyd =")){
		   		startDefault = true;
		       continue;
    }else if(line.trim().startsWith("yyal =")){
		   		startActionStart = true;
		       continue;
    }else if(line.trim().startsWith("yyah =")){
		   		startActionEnd = true;
		       continue;
    }else if(line.trim().startsWith("yygl =")){
		   		startGotoStart = true;
		       continue;
    }else if(line.trim().startsWith("yygh =")){
		   		startGotoEnd = true;
		       continue;
    }
			// Blank lines are skipped, and data lines outside any section are ignored.
			// String.split drops trailing empty strings, so a line ending in a comma adds no
			// entry, but an empty field in the middle throws NumberFormatException.
			if(line.trim().length() != 0) {

		    	if (startAction_sym) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			actionSymbols[actionSymbolCursor] = Integer.parseInt(lines[i].trim());
              actionSymbolCursor++;
            }
		    	}else if (startAction_act) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			actionTargets[actionTargetCursor] = Integer.parseInt(lines[i].trim());
              actionTargetCursor++;
            }
		    	}else if (startGoto_sym) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			reduceTable[gotoSymbolCursor] = Integer.parseInt(lines[i].trim());
              gotoSymbolCursor++;
            }
		    	}else if (startGoto_act) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			gotoTargets[gotoTargetCursor] = Integer.parseInt(lines[i].trim());
              gotoTargetCursor++;
						}
		    	}else if (startRule_sym) {
		    		String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			ruleSymbols[ruleSymbolCursor] = Integer.parseInt(lines[i].trim());
              ruleSymbolCursor++;
						}
		    	}else if (startRule_len) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			ruleLengths[ruleLengthCursor] = Integer.parseInt(lines[i].trim());
              ruleLengthCursor++;
            }
		    	}else if (startDefault) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			defaultActions[defaultIndex] = Integer.parseInt(lines[i].trim());
              defaultIndex++;
						}
		    	}else if (startActionStart) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			actionStart[actionStartIndex] = Integer.parseInt(lines[i].trim());
              actionStartIndex++;
            }
		    	}else if (startActionEnd) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			actionEnd[actionEndIndex] = Integer.parseInt(lines[i].trim());
              actionEndIndex++;
						}
		    	}else if (startGotoStart) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			gotoStart[gotoStartIndex] = Integer.parseInt(lines[i].trim());
              gotoStartIndex++;
            }
		    	}else if (startGotoEnd) {
            String[] lines = line.split("[,]");
		    		for(int i=0;i<lines.length;i++){
		    			gotoEnd[gotoEndIndex] = Integer.parseInt(lines[i].trim());
              gotoEndIndex++;
            }
		      }
          }
		   }
	    }catch(IOException ex){
			// The error is only printed, so the tables stay as far as they were filled.
			System.out.println(ex.toString());
    }
  }


  /**
   * Returns 0 on accept or when initParse returns -1. Returns 10001 on stack overflow and 10102 on
   * a syntax error.
   */
  @Override
  public int yyparse() {
		  final int yystacksize = 1049;
		  // yyss holds states and valueStack holds the matching values. Index 0 is never written,
		  // because stackTop is incremented before each push.
		  int[] yyss = new int[yystacksize];
		  	tokenCursor = 0;

		  	int recoveryCount;
		  	// recoveryCount drops by one on each shift while it is above zero.
		  	if((recoveryCount = initParse()) == -1)return 0;

      int state     =  0;
      // A yychar of -1 means no lookahead is held.
      int yychar    = -1;
      stackTop      =  0;
      int notInerted = 0;
      int shift_regect = 0,reduce_regect = 0;
      int savedTop = stackTop;
      parseStarted = true;

      while (true) {
        // The bound is checked before the push, so the highest index used is yystacksize-1.
        if (++stackTop > yystacksize - 1) {
          addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10010);
          return 10001;
        }
        yyss[stackTop] = state;
        valueStack[stackTop] = currentValue;

      	while (true) {
      // fetch the next significant token unless the state has a default action
      if (defaultActions[state] == 0 && yychar == -1) {
      do {
				yychar = nextToken(true);
      // Negative codes from nextToken become 0, which is treated as end of input. Tokens with the
      // codes listed below are skipped and never reach the tables.
      if(yychar < 0) yychar = 0;
	  	}while(yychar == 258
					||yychar == 257
	       	||yychar == 259
		      ||yychar == 260
	    			||yychar == 273
	      );
			if(yychar == 0){
			// end of input: make sure an end token is available
			if (sourcetokenlist.get(sourcetokenlist.size()-1).tokencode != 0){
				// A synthetic token with code 0 is attached to the list at the last position, and
				// tokenCursor moves past the end.
				lexerValue.token = new TSourceToken(" ");
				lexerValue.token.container = sourcetokenlist;
				lexerValue.token.tokencode = 0;
				lexerValue.token.posinlist = sourcetokenlist.size()-1;
				tokenCursor = sourcetokenlist.size() ;
			}else{
				lexerValue.token = sourcetokenlist.get(sourcetokenlist.size()-1);
			}
			}
			currentToken = lexerValue.token;
      }

				// notInerted becomes 1 once the lookahead has no action even after the identifier
				// retry; this ends the inner loop with a syntax error.
				if(notInerted == 0){
				int action;
      // A default is always handled as a reduce through -action, so the table stores it negated;
      // for example, -12 reduces by rule 12.
      if ( (action = defaultActions[state]) != 0) {
        reduce_regect = 1;
      }else {
				// lookupResult is a shared one-slot buffer that both lookups write their answer
				// into.
				boolean found = lookupAction(state, yychar, lookupResult);
				if (found){
					action = lookupResult[0];
				}
	      if(!found){

					// a keyword that cannot be used here is retried as an identifier
					int stepBack = 0;
					boolean canStepOver = false;
					// The token is rewritten in place. tokenCursor then steps back by one and
					// yychar is cleared, so the next pass fetches a lookahead again.
					if(lexerValue.token.tokencode >= 301 && lexerValue.token.tokencode != 329
							&& lexerValue.token.tokencode != 317){
						lexerValue.token.tokencode = 264;
						lexerValue.token.tokentype = ETokenType.ttidentifier;
						canStepOver = true;
						stepBack = 1;
					}

					if(canStepOver == false){
							notInerted = 1;
          }
					if(notInerted == 0 ){
					  if( canStepOver == true
							&& (yychar != 0 || tokenCursor <= lexerValue.token.container.size()-1) ){
						tokenCursor -= stepBack;
						yychar = -1;
						continue;
					}
						notInerted = 1;
        }

	          } else if (action > 0) {
				shift_regect = 1;
	          } else if (action < 0) {
	         	reduce_regect = 1;
	          } else {
	        	return 0;
	          }
	      }

	    // After a shift, the lookahead is consumed, and a new frame copied from lexerValue becomes
	    // currentValue. The break returns to the outer loop, which pushes the new state and this
	    // value.
	    if (shift_regect == 1) {
          		shift_regect = 0;
        		int shiftTop = stackTop;
        		ParseFrame shiftValue = currentValue;
				state = action;
				yychar = -1;
				currentValue = new ParseFrame();
				currentValue.copyFrom(lexerValue);
					if(recoveryCount > 0)recoveryCount --;
          break;
        }
	    // dispatch runs before stackTop drops, so the rule's entries are still on top of the
	    // stacks. For example, rule 7 of length 3 with stackTop 10 pops to 7 and looks up the goto
	    // from yyss[7]; the outer loop then pushes the result at 8. If no goto matches, state is
	    // left unchanged.
	    if (reduce_regect == 1) {
          		reduce_regect = 0;
	          	actionFlag = 0;
          	currentValue = new ParseFrame();
			dispatch(-action);
						stackTop -= ruleLengths[-action];
			if(lookupGoto(yyss[stackTop],ruleSymbols[-action],lookupResult)){
				state = lookupResult[0];
          		}
          }

          if (notInerted == 0) break;
          }

	      if (notInerted != 0) {
	      	// Both the error report and the return value carry code 10102.
	      	reportSyntaxError(state,yychar, 10102);
			return 10102;
          }
          }

          }
  }

	/**
	 * Scans gotoStart[top]..gotoEnd[top] inclusive and returns the first match. When the end is
	 * below the start, the slice is empty and the method returns false.
	 */
	@Override
	final boolean lookupGoto(int top, int child, int[] ret_value){
	int startPos = gotoStart[top];
	int endPos = gotoEnd[top];
	int cursor = startPos;
	while(cursor <= endPos){
	    if(reduceTable[cursor]==child){
	    	ret_value[0] = gotoTargets[cursor];
	      return true;
	    }else{
	      ++cursor;
				}
			}
			return false;
		}

	/**
	 * Works like lookupGoto over the action slice of state top, matching the lookahead against
	 * actionSymbols. The first match wins, and ret_value is left untouched on a miss.
	 */
	@Override
	final boolean lookupAction(int top, int child, int[] ret_value){
		int startPos = actionStart[top];
		int endPos = actionEnd[top];
		int cursor = startPos;
		while(cursor <= endPos){
			if(actionSymbols[cursor]==child){
				ret_value[0] = actionTargets[cursor];
				return true;
							}else{
				++cursor;
						}
					}
					return false;
				}

	}
