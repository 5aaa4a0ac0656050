/*
 * Runs the semantic step of a parser reduction, chosen by grammar rule number. dispatch overrides
 * a TCustomParser method and tests the number against falling lower bounds, handing it to one of
 * eight handlers. Only the handler for rules 910 to 1063 is declared here: it sets currentValue
 * from the value stack entry at stackPointer, so each of those reductions yields the value already
 * on top of the stack. currentValue, valueStack and stackPointer are used without being declared
 * in this class, so they come from its superclass chain. The caller must set the stack entry at
 * stackPointer before dispatching a rule of 910 or above, because that entry is read without any
 * check.
 */
package evriro.gsqlparser;

/**
 * Holds the band of rules from 910 upward and the band routing that sends every other positive
 * rule number to the handler for its band.
 */
class HiveGrammarActions2 extends TCustomParser {
	private static int[] ruleIndexes;

	// Every rule in this range passes the value on top of the stack through unchanged.
	private void applyRules910To1063(int rule) {
		// The switch only selects a case by number, and all 154 labels from 910 to 1063 run the
		// same copy, so the result does not depend on which rule in this band was reduced.
		switch (rule) {
			// 910 is the lowest label and matches dispatch's first threshold; a case added here
			// below 910 would never run, because dispatch sends such numbers to other handlers.
			case 910:
			// Only the single top entry is read; stackPointer is not moved here and the entries
			// below it are left alone. For example, rule 1000 reads valueStack[stackPointer]
			// exactly as rule 910 does.
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 911:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 912:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 913:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 914:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 915:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 916:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 917:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 918:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 919:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 920:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 921:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 922:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 923:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 924:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 925:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 926:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 927:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 928:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 929:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 930:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 931:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 932:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 933:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 934:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 935:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 936:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 937:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 938:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 939:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 940:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 941:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 942:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 943:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 944:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 945:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 946:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 947:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 948:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 949:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 950:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 951:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 952:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 953:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 954:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 955:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 956:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 957:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 958:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 959:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 960:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 961:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 962:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 963:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 964:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 965:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 966:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 967:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 968:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 969:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 970:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 971:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 972:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 973:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 974:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 975:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 976:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 977:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 978:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 979:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 980:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 981:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 982:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 983:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 984:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 985:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 986:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 987:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 988:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 989:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 990:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 991:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 992:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 993:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 994:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 995:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 996:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 997:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 998:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 999:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1000:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1001:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1002:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1003:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1004:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1005:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1006:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1007:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1008:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1009:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1010:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1011:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1012:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1013:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1014:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1015:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1016:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1017:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1018:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1019:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1020:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1021:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1022:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1023:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1024:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1025:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1026:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1027:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1028:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1029:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1030:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1031:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1032:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1033:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1034:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1035:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1036:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1037:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1038:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1039:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1040:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1041:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1042:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1043:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1044:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1045:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1046:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1047:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1048:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1049:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1050:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1051:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1052:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1053:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1054:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1055:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1056:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1057:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1058:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1059:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1060:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1061:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			case 1062:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			// 1063 is the highest label. Giving a rule above it its own action means adding a case
			// here, because dispatch already routes every number of 910 or more to this method.
			case 1063:
			currentValue.copyFrom(valueStack[stackPointer]);
			break;
			// dispatch sends every rule of 910 or more to this method, so this case takes rules
			// above 1063 and does nothing with them: currentValue keeps whatever it held before
			// the call.
			default:
			break;
		}
	}

	// Routes a grammar rule number to the handler that covers its range.
	@Override
	final void dispatch(int rule) {
		// The tests run from the highest lower bound down, so each branch handles the numbers from
		// its own bound up to one below the bound tested before it. Reordering the tests would
		// send whole bands to the wrong handler; for example, checking 143 first would capture
		// every rule from 143 to 1063.
		if (rule >= 910) {
			applyRules910To1063(rule);
		} else if (rule >= 751) {
			// Takes rules 751 to 909; for example, rule 800 fails the 910 test and passes this
			// one.
			applyReduction2(rule);
		} else if (rule >= 625) {
			// Takes rules 625 to 750.
			applyRule2(rule);
		} else if (rule >= 504) {
			// Takes rules 504 to 624.
			applyRule(rule);
		} else if (rule >= 381) {
			// Takes rules 381 to 503.
			applyHiveRule(rule);
		} else if (rule >= 235) {
			// Takes rules 235 to 380.
			runGrammarAction(rule);
		} else if (rule >= 143) {
			// Takes rules 143 to 234; for example, rule 143 lands here and rule 142 falls through
			// to the last branch.
			reduceAlterTableRule(rule);
		} else if (rule > 0) {
			// Takes rules 1 to 142. Zero and negative rule numbers match no branch, so dispatch
			// returns without calling any handler and without raising an error.
			applyReduction(rule);
		}
	}
}
