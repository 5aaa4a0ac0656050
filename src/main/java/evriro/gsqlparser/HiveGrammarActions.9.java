/*
 * Routes a rule number given to dispatch to one of eight handler methods by testing it against
 * descending lower bounds, and handles the top band itself in runHighTokens. For every number from
 * 910 to 1060, that band runs ActionRunner.run on values[index], so the number only decides
 * whether the call happens, not which data it gets. Neither values nor index is declared in this
 * class, so they are inherited parser state. Whatever sets index must do so before dispatch is
 * called, because runHighTokens reads values[index] at the moment of the call.
 */
package evriro.gsqlparser;

class HiveGrammarActions extends TCustomParser {
    private static int[] ruleTable;

    /**
     * Only dispatch calls this, and only with numbers of 910 or more. The switch has 151 cases,
     * 910 through 1060 with no gaps, and every case makes the same single call. dispatch sets no
     * upper bound, so a number such as 1061 still arrives here. It then matches no case, and since
     * there is no default branch, nothing runs and nothing is thrown.
     */
    private void runHighTokens(int lspecialactionnum) {
        // values[index] is read only inside a matching case, so an unmatched number never touches
        // the array. For a matched number, an index outside the array's bounds throws
        // ArrayIndexOutOfBoundsException from here, and it propagates out through dispatch.
        switch (lspecialactionnum) {
            // This is the lowest case in the band and must equal the first bound tested in
            // dispatch. If that bound moved to 905, numbers 905 to 909 would reach this switch,
            // match nothing and be dropped instead of going to applyReduction2. If it moved to
            // 915, numbers 910 to 914 would go to applyReduction2 and these cases would never be
            // reached.
            case 910:
                // The argument is the element that index points at when the call happens; the case
                // number 910 is not passed on. Two different rule numbers with the same index
                // therefore hand ActionRunner.run the same element.
                ActionRunner.run(values[index]);
                // Each break stops fall-through into the following cases. Without any breaks, a
                // call with 910 would run every case from 910 to 1060, which is 151 calls to
                // ActionRunner.run on the same element instead of one.
                break;
            case 911:
                ActionRunner.run(values[index]);
                break;
            case 912:
                ActionRunner.run(values[index]);
                break;
            case 913:
                ActionRunner.run(values[index]);
                break;
            case 914:
                ActionRunner.run(values[index]);
                break;
            case 915:
                ActionRunner.run(values[index]);
                break;
            case 916:
                ActionRunner.run(values[index]);
                break;
            case 917:
                ActionRunner.run(values[index]);
                break;
            case 918:
                ActionRunner.run(values[index]);
                break;
            case 919:
                ActionRunner.run(values[index]);
                break;
            case 920:
                ActionRunner.run(values[index]);
                break;
            case 921:
                ActionRunner.run(values[index]);
                break;
            case 922:
                ActionRunner.run(values[index]);
                break;
            case 923:
                ActionRunner.run(values[index]);
                break;
            case 924:
                ActionRunner.run(values[index]);
                break;
            case 925:
                ActionRunner.run(values[index]);
                break;
            case 926:
                ActionRunner.run(values[index]);
                break;
            case 927:
                ActionRunner.run(values[index]);
                break;
            case 928:
                ActionRunner.run(values[index]);
                break;
            case 929:
                ActionRunner.run(values[index]);
                break;
            case 930:
                ActionRunner.run(values[index]);
                break;
            case 931:
                ActionRunner.run(values[index]);
                break;
            case 932:
                ActionRunner.run(values[index]);
                break;
            case 933:
                ActionRunner.run(values[index]);
                break;
            case 934:
                ActionRunner.run(values[index]);
                break;
            case 935:
                ActionRunner.run(values[index]);
                break;
            case 936:
                ActionRunner.run(values[index]);
                break;
            case 937:
                ActionRunner.run(values[index]);
                break;
            case 938:
                ActionRunner.run(values[index]);
                break;
            case 939:
                ActionRunner.run(values[index]);
                break;
            case 940:
                ActionRunner.run(values[index]);
                break;
            case 941:
                ActionRunner.run(values[index]);
                break;
            case 942:
                ActionRunner.run(values[index]);
                break;
            case 943:
                ActionRunner.run(values[index]);
                break;
            case 944:
                ActionRunner.run(values[index]);
                break;
            case 945:
                ActionRunner.run(values[index]);
                break;
            case 946:
                ActionRunner.run(values[index]);
                break;
            case 947:
                ActionRunner.run(values[index]);
                break;
            case 948:
                ActionRunner.run(values[index]);
                break;
            case 949:
                ActionRunner.run(values[index]);
                break;
            case 950:
                ActionRunner.run(values[index]);
                break;
            case 951:
                ActionRunner.run(values[index]);
                break;
            case 952:
                ActionRunner.run(values[index]);
                break;
            case 953:
                ActionRunner.run(values[index]);
                break;
            case 954:
                ActionRunner.run(values[index]);
                break;
            case 955:
                ActionRunner.run(values[index]);
                break;
            case 956:
                ActionRunner.run(values[index]);
                break;
            case 957:
                ActionRunner.run(values[index]);
                break;
            case 958:
                ActionRunner.run(values[index]);
                break;
            case 959:
                ActionRunner.run(values[index]);
                break;
            case 960:
                ActionRunner.run(values[index]);
                break;
            case 961:
                ActionRunner.run(values[index]);
                break;
            case 962:
                ActionRunner.run(values[index]);
                break;
            case 963:
                ActionRunner.run(values[index]);
                break;
            case 964:
                ActionRunner.run(values[index]);
                break;
            case 965:
                ActionRunner.run(values[index]);
                break;
            case 966:
                ActionRunner.run(values[index]);
                break;
            case 967:
                ActionRunner.run(values[index]);
                break;
            case 968:
                ActionRunner.run(values[index]);
                break;
            case 969:
                ActionRunner.run(values[index]);
                break;
            case 970:
                ActionRunner.run(values[index]);
                break;
            case 971:
                ActionRunner.run(values[index]);
                break;
            case 972:
                ActionRunner.run(values[index]);
                break;
            case 973:
                ActionRunner.run(values[index]);
                break;
            case 974:
                ActionRunner.run(values[index]);
                break;
            case 975:
                ActionRunner.run(values[index]);
                break;
            case 976:
                ActionRunner.run(values[index]);
                break;
            case 977:
                ActionRunner.run(values[index]);
                break;
            case 978:
                ActionRunner.run(values[index]);
                break;
            case 979:
                ActionRunner.run(values[index]);
                break;
            case 980:
                ActionRunner.run(values[index]);
                break;
            case 981:
                ActionRunner.run(values[index]);
                break;
            case 982:
                ActionRunner.run(values[index]);
                break;
            case 983:
                ActionRunner.run(values[index]);
                break;
            case 984:
                ActionRunner.run(values[index]);
                break;
            case 985:
                ActionRunner.run(values[index]);
                break;
            case 986:
                ActionRunner.run(values[index]);
                break;
            case 987:
                ActionRunner.run(values[index]);
                break;
            case 988:
                ActionRunner.run(values[index]);
                break;
            case 989:
                ActionRunner.run(values[index]);
                break;
            case 990:
                ActionRunner.run(values[index]);
                break;
            case 991:
                ActionRunner.run(values[index]);
                break;
            case 992:
                ActionRunner.run(values[index]);
                break;
            case 993:
                ActionRunner.run(values[index]);
                break;
            case 994:
                ActionRunner.run(values[index]);
                break;
            case 995:
                ActionRunner.run(values[index]);
                break;
            case 996:
                ActionRunner.run(values[index]);
                break;
            case 997:
                ActionRunner.run(values[index]);
                break;
            case 998:
                ActionRunner.run(values[index]);
                break;
            case 999:
                ActionRunner.run(values[index]);
                break;
            // Worked example: dispatch(1000) fails no test before the first one, 1000 >= 910, so
            // it comes here and makes exactly one call with values[index], then the break returns
            // control to dispatch, which has nothing left to do.
            case 1000:
                ActionRunner.run(values[index]);
                break;
            case 1001:
                ActionRunner.run(values[index]);
                break;
            case 1002:
                ActionRunner.run(values[index]);
                break;
            case 1003:
                ActionRunner.run(values[index]);
                break;
            case 1004:
                ActionRunner.run(values[index]);
                break;
            case 1005:
                ActionRunner.run(values[index]);
                break;
            case 1006:
                ActionRunner.run(values[index]);
                break;
            case 1007:
                ActionRunner.run(values[index]);
                break;
            case 1008:
                ActionRunner.run(values[index]);
                break;
            case 1009:
                ActionRunner.run(values[index]);
                break;
            case 1010:
                ActionRunner.run(values[index]);
                break;
            case 1011:
                ActionRunner.run(values[index]);
                break;
            case 1012:
                ActionRunner.run(values[index]);
                break;
            case 1013:
                ActionRunner.run(values[index]);
                break;
            case 1014:
                ActionRunner.run(values[index]);
                break;
            case 1015:
                ActionRunner.run(values[index]);
                break;
            case 1016:
                ActionRunner.run(values[index]);
                break;
            case 1017:
                ActionRunner.run(values[index]);
                break;
            case 1018:
                ActionRunner.run(values[index]);
                break;
            case 1019:
                ActionRunner.run(values[index]);
                break;
            case 1020:
                ActionRunner.run(values[index]);
                break;
            case 1021:
                ActionRunner.run(values[index]);
                break;
            case 1022:
                ActionRunner.run(values[index]);
                break;
            case 1023:
                ActionRunner.run(values[index]);
                break;
            case 1024:
                ActionRunner.run(values[index]);
                break;
            case 1025:
                ActionRunner.run(values[index]);
                break;
            case 1026:
                ActionRunner.run(values[index]);
                break;
            case 1027:
                ActionRunner.run(values[index]);
                break;
            case 1028:
                ActionRunner.run(values[index]);
                break;
            case 1029:
                ActionRunner.run(values[index]);
                break;
            case 1030:
                ActionRunner.run(values[index]);
                break;
            case 1031:
                ActionRunner.run(values[index]);
                break;
            case 1032:
                ActionRunner.run(values[index]);
                break;
            case 1033:
                ActionRunner.run(values[index]);
                break;
            case 1034:
                ActionRunner.run(values[index]);
                break;
            case 1035:
                ActionRunner.run(values[index]);
                break;
            case 1036:
                ActionRunner.run(values[index]);
                break;
            case 1037:
                ActionRunner.run(values[index]);
                break;
            case 1038:
                ActionRunner.run(values[index]);
                break;
            case 1039:
                ActionRunner.run(values[index]);
                break;
            case 1040:
                ActionRunner.run(values[index]);
                break;
            case 1041:
                ActionRunner.run(values[index]);
                break;
            case 1042:
                ActionRunner.run(values[index]);
                break;
            case 1043:
                ActionRunner.run(values[index]);
                break;
            case 1044:
                ActionRunner.run(values[index]);
                break;
            case 1045:
                ActionRunner.run(values[index]);
                break;
            case 1046:
                ActionRunner.run(values[index]);
                break;
            case 1047:
                ActionRunner.run(values[index]);
                break;
            case 1048:
                ActionRunner.run(values[index]);
                break;
            case 1049:
                ActionRunner.run(values[index]);
                break;
            case 1050:
                ActionRunner.run(values[index]);
                break;
            case 1051:
                ActionRunner.run(values[index]);
                break;
            case 1052:
                ActionRunner.run(values[index]);
                break;
            case 1053:
                ActionRunner.run(values[index]);
                break;
            case 1054:
                ActionRunner.run(values[index]);
                break;
            case 1055:
                ActionRunner.run(values[index]);
                break;
            case 1056:
                ActionRunner.run(values[index]);
                break;
            case 1057:
                ActionRunner.run(values[index]);
                break;
            case 1058:
                ActionRunner.run(values[index]);
                break;
            case 1059:
                ActionRunner.run(values[index]);
                break;
            // This is the highest case. Numbers above it pass dispatch's first test but fall out
            // of the switch without effect, so a new action numbered above 1060 needs its own case
            // here.
            case 1060:
                ActionRunner.run(values[index]);
                break;
        }
    }

    /**
     * 分发规则 ID 到阶段处理器。
     */
    @Override
    final void dispatch(int ruleid) {
        // The bounds are tested from highest to lowest, so each number is handled by the first
        // bound it reaches and no number is handled twice. For example, 800 fails 800 >= 910,
        // passes 800 >= 750 and goes to applyReduction2. Reordering the tests would break the
        // ranges: if ruleid > 0 came first, every positive number would go to applyRule.
        if (ruleid >= 910) {
            // This branch takes every number from 910 upward with no upper limit; runHighTokens
            // acts only on 910 to 1060.
            runHighTokens(ruleid);
        } else if (ruleid >= 750) {
            // This branch covers 750 to 909, because anything of 910 or more was already taken by
            // the branch above.
            applyReduction2(ruleid);
        } else if (ruleid >= 622) {
            // This branch covers 622 to 749. For example, 700 fails both 700 >= 910 and 700 >= 750
            // and passes 700 >= 622, so it is handled here.
            reduceAction2(ruleid);
        } else if (ruleid >= 503) {
            // This branch covers 503 to 621; the number 622 itself goes to reduceAction2 above,
            // not here.
            applyReduction(ruleid);
        } else if (ruleid >= 378) {
            // This branch covers 378 to 502.
            reduceAction(ruleid);
        } else if (ruleid >= 232) {
            // This branch covers 232 to 377.
            reduceRule(ruleid);
        } else if (ruleid >= 140) {
            // This branch covers 140 to 231; for example, 139 fails this test and falls through to
            // applyRule.
            performReduction(ruleid);
        } else if (ruleid > 0) {
            // This branch covers 1 to 139. The test is strictly greater than zero, so 0 and all
            // negative numbers match no branch. dispatch then returns without calling any handler,
            // and no error is raised.
            applyRule(ruleid);
        }
    }
}
