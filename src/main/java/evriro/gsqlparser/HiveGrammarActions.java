/*
 * Loads LR parse tables for the Hive dialect from a text resource into static arrays once, when
 * the class is initialised, and runs a table-driven shift/reduce parse over them. yyparse keeps a
 * stack of states, reads lookahead tokens and asks findAction whether to shift, reduce or accept.
 * On a reduction it calls dispatch, pops the rule's length off the stack and asks findGoto for the
 * next state. Both lookups scan one state's slice of the symbol arrays, bounded by start and end
 * indexes read from the file. Every instance shares these tables, so the static loader has always
 * run before any parse starts.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class HiveGrammarActions extends TCustomParser {

	/**
	 * Table sizes read from the resource's header lines; they size the arrays below and are
	 * compared with the number of values actually read into each section.
	 */
	private static int actionCount,gotoCount,stateCount,ruleCount;
	/**
	 * Action, goto and rule arrays are 1-based with slot 0 unused, while the per-state arrays
	 * (defaultActions and the start/end bounds) are 0-based and indexed by state number.
	 */
	private static int[] actionSymbols,actionValues,ruleLength,ruleLengths,gotoSymbols,gotoStates,defaultActions,actionStart,actionEnd,gotoStart,gotoEnd;

	/**
	 * The leading slash makes getResourceAsStream resolve this from the classpath root rather than
	 * relative to the class's package.
	 */
	private static String tablePath = "/evriro/gsqlparser/parser/hive/hive_yacc_table.txt";

	static {
		// Runs once per class load, so the tables are filled before any constructor or yyparse
		// call can use them.
		loadTables();
	}

	HiveGrammarActions(TSourceTokenList sourcetokenlist) {
		this.dbVendor = EDbVendor.dbvhive;
		this.sourcetokenlist = null;
	}

	/**
	 * Line-driven reader: a count line sizes arrays, a "name =" line opens a section, the
	 * following comma-separated integer lines append to that section's array, and a line starting
	 * with ";" closes it. Counts must come before their sections, or the arrays are still null
	 * when values arrive.
	 */
	private static void loadTables() {
		
		int yya_sym_index = 1;
		int yya_act_index = 1;
		int yyg_sym_index = 1;
		int yyg_act_index = 1;
		int yyr_sym_index = 1;
		int yyr_len_index = 1;
		int yyd_index = 0;
		int yyal_index = 0;
		int yyah_index = 0;
		int yygl_index = 0;
		int yygh_index = 0;
		
		boolean in_yya_sym = false;
		boolean in_yya_act = false;
		boolean in_yyg_sym = false;
		boolean in_yyg_act = false;
		boolean in_yyr_sym = false;
		boolean in_yyr_len = false;
		boolean in_yyd = false;
		boolean in_yyal = false;
		boolean in_yyah = false;
		boolean in_yygl = false;
		boolean in_yygh = false;
		
		String line;
		String[] t;
		
		BufferedReader br = new BufferedReader(new InputStreamReader(HiveGrammarActions.class.getResourceAsStream(tablePath)));
	    try {
	        while ((line = br.readLine()) != null) {
	        	
	        	// Example: "yynacts = 5;" splits on '=' and ';' into "yynacts " and " 5", so
	        	// actionCount is 5 and both action arrays get length 6, indexes 1 to 5.
	        	if (line.trim().startsWith("yynacts =")) {
	        		t = line.split("[=;]");
					actionCount = Integer.parseInt(t[1].trim());
					actionSymbols = new int[actionCount+1];
					actionValues = new int[actionCount+1];
					continue;
				} if (line.trim().startsWith("yyngotos =")) {
					t = line.split("[=;]");
					gotoCount = Integer.parseInt(t[1].trim());
					gotoSymbols = new int[gotoCount+1];
					gotoStates = new int[gotoCount+1];
					continue;
				} if (line.trim().startsWith("yynrules =")) {
					t = line.split("[=;]");
					ruleCount = Integer.parseInt(t[1].trim());
					ruleLength = new int[ruleCount+1];
					ruleLengths = new int[ruleCount+1];
					continue;
				} if (line.trim().startsWith("yynstates =")) {
					t = line.split("[=;]");
					stateCount = Integer.parseInt(t[1].trim());
					defaultActions = new int[stateCount];
					actionStart = new int[stateCount];
					actionEnd = new int[stateCount];
					gotoStart = new int[stateCount];
					gotoEnd = new int[stateCount];
					continue;
				} if (line.trim().startsWith(";")){
					if (in_yya_sym){ //yya_sym array []
						in_yya_sym = false;
						if (actionCount + 1 != yya_sym_index){
							System.out.println("required:" + actionCount + " actually:" + (yya_sym_index-1));
						}
					}else if (in_yya_act){ //yya_act array []
						in_yya_act = false;
						if (actionCount + 1 != yya_act_index){
							System.out.println("required:" + actionCount + " actually:" + (yya_act_index-1));
						}
					}else if (in_yyg_sym){ //yyg_sym array []
						in_yyg_sym = false;
						if (gotoCount + 1 != yyg_sym_index){
							System.out.println("required:" + gotoCount + " actually:" + (yyg_sym_index-1));
						}
					}else if (in_yyg_act){ //yyg_act array []
						in_yyg_act = false;
						if (gotoCount + 1 != yyg_act_index){
							System.out.println("required:" + gotoCount + " actually:" + (yyg_act_index-1));
						}
					}else if (in_yyr_sym){ //yyr_sym array []
						in_yyr_sym = false;
						if (ruleCount + 1 != yyr_sym_index){
							System.out.println("required:" + ruleCount + " actually:" + (yyr_sym_index-1));
						}
					}else if (in_yyr_len){ //yyr_len array []
						in_yyr_len = false;
						if (ruleCount + 1 != yyr_len_index){
							System.out.println("required:" + ruleCount + " actually:" + (yyr_len_index-1));
						}
					}else if (in_yyd){ //yyd array []
						in_yyd = false;
						if (stateCount != yyd_index){
							System.out.println("required:" + stateCount + " actually:" + yyd_index);
						}
					}else if (in_yyal){ //yyal array []
						in_yyal = false;
						if (stateCount != yyal_index){
							System.out.println("required:" + stateCount + " actually:" + yyal_index);
						}
					}else if (in_yyah){ //yyah array []
						in_yyah = false;
						if (stateCount != yyah_index){
							System.out.println("required:" + stateCount + " actually:" + yyah_index);
						}
					}else if (in_yygl){ //yygl array []
						in_yygl = false;
						if (stateCount != yygl_index){
							System.out.println("required:" + stateCount + " actually:" + yygl_index);
						}
					}else if (in_yygh){ //yygh array []
						in_yygh = false;
						if (stateCount != yygh_index){
							System.out.println("required:" + stateCount + " actually:" + yygh_index);
						}
					}
					continue;
				}else if(line.trim().startsWith("yya_sym =")) {
					in_yya_sym = true;
					continue;
				}else if(line.trim().startsWith("yya_act =")) {
					in_yya_act = true;
					continue;
				}else if(line.trim().startsWith("yyg_sym =")) {
					in_yyg_sym = true;
					continue;
				}else if(line.trim().startsWith("yyg_act =")) {
					in_yyg_act = true;
					continue;
				}else if(line.trim().startsWith("yyr_sym =")) {
					in_yyr_sym = true;
					continue;
				}else if(line.trim().startsWith("yyr_len =")) {
					in_yyr_len = true;
					continue;
				}else if(line.trim().startsWith("yyd =")) {
					in_yyd = true;
					continue;
				}else if(line.trim().startsWith("yyal =")) {
					in_yyal = true;
					continue;
				}else if(line.trim().startsWith("yyah =")) {
					in_yyah = true;
					continue;
				}else if(line.trim().startsWith("yygl =")) {
					in_yygl = true;
					continue;
				}else if(line.trim().startsWith("yygh =")) {
					in_yygh = true;
					continue;
				}else if (line.trim().length() == 0){
					continue;
				}else{	//table value
					if (in_yya_sym){ //yya_sym array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							actionSymbols[yya_sym_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yya_act){ //yya_act array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							actionValues[yya_act_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyg_sym){ //yyg_sym array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							gotoSymbols[yyg_sym_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyg_act){ //yyg_act array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							gotoStates[yyg_act_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyr_sym){ //yyr_sym array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							// yyr_sym values go into ruleLengths, which yyparse passes to findGoto
							// as the symbol to look up; yyr_len values go into ruleLength below,
							// which gives how many stack entries a reduction pops.
							ruleLengths[yyr_sym_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyr_len){ //yyr_len array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							ruleLength[yyr_len_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyd){ //yyd array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							defaultActions[yyd_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyal){ //yyal array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							actionStart[yyal_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yyah){ //yyah array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							actionEnd[yyah_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yygl){ //yygl array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							gotoStart[yygl_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}else if (in_yygh){ //yygh array []
						t = line.split("[,]");
						for(int i=0;i<t.length;i++) {
							gotoEnd[yygh_index++] = Integer.parseInt(t[i].trim());
						}
						continue;
					}
				}
	        	
	        }
	    } catch (IOException e) {
	        // A read failure is only printed, leaving the tables partly filled.
	        System.out.println(e.toString());
	    }
	}

	@Override
	public int yyparse() {
		// Slot 0 is never written because yysp is incremented before each push; the check below
		// stops at index 1048.
		int[] yystack = new int[1049];
		int current_symbol, YYS, yyq, shift_countdown;
		currentTokenPos = 0;
		shift_countdown = prepareParse();
		if (shift_countdown == -1){
			return 0;
		}

		YYS = 0;

		// A current_symbol of -1 means no lookahead has been read yet; a shift resets it to -1 so
		// the next token is fetched.
		current_symbol = -1;

		this.yysp = 0;
		yyq = 0;
		boolean shift_found,reduce_found;
		shift_found = reduce_found = false;
		int token_done = this.yysp;
		isParsing = true;

		while(true){
			this.yysp++;
			if(this.yysp > 1048){
				addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10010);
				return 10001;
			}
			yystack[this.yysp] = YYS;
			yyvs[this.yysp] = yyval;
			while(true){
				// A token is read only when the state has no default action and no lookahead is
				// held, so default reductions proceed without consuming input.
				if((defaultActions[YYS] == 0) && (current_symbol == -1)){
					do{
						current_symbol = nextToken(true);
						if(current_symbol < 0)
							current_symbol = 0;
					}while ((current_symbol == 258) || (current_symbol == 257) || (current_symbol == 259) || (current_symbol == 260) || (current_symbol == 273));
					// At end of input, the last list token is used if its code is already 0;
					// otherwise a detached end token is built whose position is the last list
					// index.
					if (current_symbol == 0) {
						if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode == 0){
							TSourceToken endToken = sourcetokenlist.get(sourcetokenlist.size() - 1);
							yylval.token = endToken;
						}else{
							TSourceToken virtualendtoken = new TSourceToken(" ");
							virtualendtoken.container = sourcetokenlist;
							virtualendtoken.tokencode = 0;
							virtualendtoken.posinlist = sourcetokenlist.size()-1;
							currentTokenPos = sourcetokenlist.size();
							yylval.token = virtualendtoken;
						}
					}
					currentToken = yylval.token;
				}
				checkAction:
				if(yyq == 0){
					int yyn;
					// A nonzero default action forces a reduction; yyn then holds the negated rule
					// number, as a reduce entry from findAction does.
					if((yyn = defaultActions[YYS]) != 0){	/* default state action? */
						reduce_found = true;
					}else{
						boolean action_found;
						if (action_found = findAction(YYS, current_symbol, out_int)){
							yyn = out_int[0];
						}

						if(!action_found){
							// retry a keyword token as an identifier before reporting an error
							int saved_current_token_number = 0;
							boolean is_keyword_as_id;
							// Tokens with code 301 or higher, except 329 and 317, are rewritten in
							// place to code 264 with identifier type so the same state can try
							// them again.
							if (  (yylval.token.tokencode >= 301) && (yylval.token.tokencode != 329) && (yylval.token.tokencode != 317) ){
								yylval.token.tokencode = 264;
								yylval.token.tokentype = ETokenType.ttidentifier;
								is_keyword_as_id = true;
								saved_current_token_number = 1;
							}else{
								is_keyword_as_id = false;
							}
							if (!is_keyword_as_id)
								yyq = 1;	//error happened
							if (yyq == 0){
								// The retry steps currentTokenPos back one and clears the
								// lookahead, so the inner loop reads from the earlier position
								// again; at end of input it retries only while the position is
								// still inside the list.
								if (is_keyword_as_id && ((current_symbol != 0) || ((current_symbol == 0) && (currentTokenPos <= yylval.token.container.size()-1)))){
									currentTokenPos = currentTokenPos-saved_current_token_number;
									current_symbol = -1;
									continue;
								}
								
								yyq = 1;
							}
							break checkAction;
						}
						// Sign convention of table values: positive is the state to shift to,
						// negative is a rule to reduce, and zero accepts, ending the parse with 0.
						if (yyn > 0) {shift_found = true;}
						else if (yyn < 0) {reduce_found = true;}
						else {
							return 0;
						}
					}
					// A shift sets the new state, copies the token's value into a fresh yyval and
					// breaks out to the outer loop, which pushes the state and value.
					if(shift_found){
						//Token shift
						shift_found = false;
						int yysp2 = this.yysp;
						ParseFrame parseFrame = this.yyval;
						YYS = yyn;

						current_symbol = -1;
						this.yyval = new ParseFrame();
						this.yyval.copyFrom(yylval);
						
						if(shift_countdown > 0) 
							shift_countdown--;
						break;
					}
					if(reduce_found){
						//rule reduction
						reduce_found = false;
						yymsp = 0;
						// Example: a table value of -12 means rule 12, so dispatch(12) runs its
						// action and ruleLength[12] entries are popped.
						yyn = -yyn;
						this.yyval = new ParseFrame();
						dispatch(yyn);
						int yym = ruleLength[yyn];
						this.yysp -= yym;
						// pop the rule's right-hand side, then look up the next state in the goto table
						if(findGoto(yystack[this.yysp], ruleLengths[yyn], out_int)){
							int yymsp_t;
							YYS = yymsp_t = out_int[0];
						}
					}
					break;
				}
				// yyq is set only when no action exists and the keyword retry was not taken; the
				// error is reported at the current state and symbol.
				if(yyq != 0){
					syntaxError(YYS, current_symbol, 10102);
					return 10102;
				}
			}
		}
	}

	@Override
	final boolean findGoto(int st_num, int i, int[] nxt_st) {
		boolean go_found = false;
		int ptr;

		for (ptr = gotoStart[st_num]; ptr <= gotoEnd[st_num]; ptr++){
			if (gotoSymbols[ptr] == i){
				go_found = true;
				break;
			}
		}

		// The index check alone decides the result: it only passes the end bound when no entry
		// matched.
		if (ptr > gotoEnd[st_num]){
			go_found = false;
		}else{
			nxt_st[0] = gotoStates[ptr];
		}
		return go_found;
	}

	@Override
	final boolean findAction(int st_num, int t, int[] nxt_st) {
		boolean shift_found = false;
		int aptr;

		for ( aptr = actionStart[st_num]; aptr <= actionEnd[st_num]; aptr++){
			if ( actionSymbols[aptr] == t){
				shift_found = true;
				break;
			}
		}

		if (aptr > actionEnd[st_num]){
			shift_found = false;
		}else{ 
			nxt_st[0] = actionValues[aptr];  //set state number behind token 
	 	}
		return shift_found;
	}

}
