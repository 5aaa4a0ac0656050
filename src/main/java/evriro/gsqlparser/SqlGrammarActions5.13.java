/*
 * Maps a grammar rule number to its reduce action. dispatchAction tests the number against
 * descending lower bounds and hands it to the one handler whose range holds it. The top band, 2098
 * and above, is handled here by applyActions2098, which passes the node at index stackTop of
 * nodeStack to actionRunner. The stack must therefore already hold the relevant node before
 * dispatch. This class writes no state of its own, and rule numbers of zero or below fall through
 * every branch and run nothing.
 */
package evriro.gsqlparser;

/**
 * Overrides TCustomParser's dispatchAction, so calls made through the parent type reach the
 * routing below. The method is declared final, so no further subclass can change how rule numbers
 * are split into bands.
 */
class SqlGrammarActions5 extends TCustomParser {

    /**
     * Runs the action for one rule in the top band. For each number from 2098 through 2313 it
     * reads nodeStack[stackTop] and passes that value to actionRunner.accept. It neither pops nor
     * pushes, so stackTop and the stack contents afterwards are whatever the runner leaves behind.
     * dispatchAction sends every number of 2098 or more here, including numbers past 2313 that
     * match no label.
     */
    private void applyActions2098(int i) {
        // The switch keys on the raw rule number, not an offset from 2098, so each case label
        // equals the rule number itself. For example, rule 2150 matches case 2150 directly, and a
        // label added for a new rule must use its full number.
        switch (i) {
            // The array is indexed before the call. If stackTop is negative or not less than
            // nodeStack.length, an ArrayIndexOutOfBoundsException is thrown and actionRunner never
            // runs for that rule.
            case 2098: actionRunner.accept(nodeStack[stackTop]); break;
            // Each label down to 2313 repeats this same call, so the rules in this band all behave
            // alike. Every case ends in break, so editing the body under one label changes only
            // that rule and cannot spill into the next.
            case 2099: actionRunner.accept(nodeStack[stackTop]); break;
            case 2100: actionRunner.accept(nodeStack[stackTop]); break;
            case 2101: actionRunner.accept(nodeStack[stackTop]); break;
            case 2102: actionRunner.accept(nodeStack[stackTop]); break;
            case 2103: actionRunner.accept(nodeStack[stackTop]); break;
            case 2104: actionRunner.accept(nodeStack[stackTop]); break;
            case 2105: actionRunner.accept(nodeStack[stackTop]); break;
            case 2106: actionRunner.accept(nodeStack[stackTop]); break;
            case 2107: actionRunner.accept(nodeStack[stackTop]); break;
            case 2108: actionRunner.accept(nodeStack[stackTop]); break;
            case 2109: actionRunner.accept(nodeStack[stackTop]); break;
            case 2110: actionRunner.accept(nodeStack[stackTop]); break;
            case 2111: actionRunner.accept(nodeStack[stackTop]); break;
            case 2112: actionRunner.accept(nodeStack[stackTop]); break;
            case 2113: actionRunner.accept(nodeStack[stackTop]); break;
            case 2114: actionRunner.accept(nodeStack[stackTop]); break;
            case 2115: actionRunner.accept(nodeStack[stackTop]); break;
            case 2116: actionRunner.accept(nodeStack[stackTop]); break;
            case 2117: actionRunner.accept(nodeStack[stackTop]); break;
            case 2118: actionRunner.accept(nodeStack[stackTop]); break;
            case 2119: actionRunner.accept(nodeStack[stackTop]); break;
            case 2120: actionRunner.accept(nodeStack[stackTop]); break;
            case 2121: actionRunner.accept(nodeStack[stackTop]); break;
            case 2122: actionRunner.accept(nodeStack[stackTop]); break;
            case 2123: actionRunner.accept(nodeStack[stackTop]); break;
            case 2124: actionRunner.accept(nodeStack[stackTop]); break;
            case 2125: actionRunner.accept(nodeStack[stackTop]); break;
            case 2126: actionRunner.accept(nodeStack[stackTop]); break;
            case 2127: actionRunner.accept(nodeStack[stackTop]); break;
            case 2128: actionRunner.accept(nodeStack[stackTop]); break;
            case 2129: actionRunner.accept(nodeStack[stackTop]); break;
            case 2130: actionRunner.accept(nodeStack[stackTop]); break;
            case 2131: actionRunner.accept(nodeStack[stackTop]); break;
            case 2132: actionRunner.accept(nodeStack[stackTop]); break;
            case 2133: actionRunner.accept(nodeStack[stackTop]); break;
            case 2134: actionRunner.accept(nodeStack[stackTop]); break;
            case 2135: actionRunner.accept(nodeStack[stackTop]); break;
            case 2136: actionRunner.accept(nodeStack[stackTop]); break;
            case 2137: actionRunner.accept(nodeStack[stackTop]); break;
            case 2138: actionRunner.accept(nodeStack[stackTop]); break;
            case 2139: actionRunner.accept(nodeStack[stackTop]); break;
            case 2140: actionRunner.accept(nodeStack[stackTop]); break;
            case 2141: actionRunner.accept(nodeStack[stackTop]); break;
            case 2142: actionRunner.accept(nodeStack[stackTop]); break;
            case 2143: actionRunner.accept(nodeStack[stackTop]); break;
            case 2144: actionRunner.accept(nodeStack[stackTop]); break;
            case 2145: actionRunner.accept(nodeStack[stackTop]); break;
            case 2146: actionRunner.accept(nodeStack[stackTop]); break;
            case 2147: actionRunner.accept(nodeStack[stackTop]); break;
            case 2148: actionRunner.accept(nodeStack[stackTop]); break;
            case 2149: actionRunner.accept(nodeStack[stackTop]); break;
            case 2150: actionRunner.accept(nodeStack[stackTop]); break;
            case 2151: actionRunner.accept(nodeStack[stackTop]); break;
            case 2152: actionRunner.accept(nodeStack[stackTop]); break;
            case 2153: actionRunner.accept(nodeStack[stackTop]); break;
            case 2154: actionRunner.accept(nodeStack[stackTop]); break;
            case 2155: actionRunner.accept(nodeStack[stackTop]); break;
            case 2156: actionRunner.accept(nodeStack[stackTop]); break;
            case 2157: actionRunner.accept(nodeStack[stackTop]); break;
            case 2158: actionRunner.accept(nodeStack[stackTop]); break;
            case 2159: actionRunner.accept(nodeStack[stackTop]); break;
            case 2160: actionRunner.accept(nodeStack[stackTop]); break;
            case 2161: actionRunner.accept(nodeStack[stackTop]); break;
            case 2162: actionRunner.accept(nodeStack[stackTop]); break;
            case 2163: actionRunner.accept(nodeStack[stackTop]); break;
            case 2164: actionRunner.accept(nodeStack[stackTop]); break;
            case 2165: actionRunner.accept(nodeStack[stackTop]); break;
            case 2166: actionRunner.accept(nodeStack[stackTop]); break;
            case 2167: actionRunner.accept(nodeStack[stackTop]); break;
            case 2168: actionRunner.accept(nodeStack[stackTop]); break;
            case 2169: actionRunner.accept(nodeStack[stackTop]); break;
            case 2170: actionRunner.accept(nodeStack[stackTop]); break;
            case 2171: actionRunner.accept(nodeStack[stackTop]); break;
            case 2172: actionRunner.accept(nodeStack[stackTop]); break;
            case 2173: actionRunner.accept(nodeStack[stackTop]); break;
            case 2174: actionRunner.accept(nodeStack[stackTop]); break;
            case 2175: actionRunner.accept(nodeStack[stackTop]); break;
            case 2176: actionRunner.accept(nodeStack[stackTop]); break;
            case 2177: actionRunner.accept(nodeStack[stackTop]); break;
            case 2178: actionRunner.accept(nodeStack[stackTop]); break;
            case 2179: actionRunner.accept(nodeStack[stackTop]); break;
            case 2180: actionRunner.accept(nodeStack[stackTop]); break;
            case 2181: actionRunner.accept(nodeStack[stackTop]); break;
            case 2182: actionRunner.accept(nodeStack[stackTop]); break;
            case 2183: actionRunner.accept(nodeStack[stackTop]); break;
            case 2184: actionRunner.accept(nodeStack[stackTop]); break;
            case 2185: actionRunner.accept(nodeStack[stackTop]); break;
            case 2186: actionRunner.accept(nodeStack[stackTop]); break;
            case 2187: actionRunner.accept(nodeStack[stackTop]); break;
            case 2188: actionRunner.accept(nodeStack[stackTop]); break;
            case 2189: actionRunner.accept(nodeStack[stackTop]); break;
            case 2190: actionRunner.accept(nodeStack[stackTop]); break;
            case 2191: actionRunner.accept(nodeStack[stackTop]); break;
            case 2192: actionRunner.accept(nodeStack[stackTop]); break;
            case 2193: actionRunner.accept(nodeStack[stackTop]); break;
            case 2194: actionRunner.accept(nodeStack[stackTop]); break;
            case 2195: actionRunner.accept(nodeStack[stackTop]); break;
            case 2196: actionRunner.accept(nodeStack[stackTop]); break;
            case 2197: actionRunner.accept(nodeStack[stackTop]); break;
            case 2198: actionRunner.accept(nodeStack[stackTop]); break;
            case 2199: actionRunner.accept(nodeStack[stackTop]); break;
            case 2200: actionRunner.accept(nodeStack[stackTop]); break;
            case 2201: actionRunner.accept(nodeStack[stackTop]); break;
            case 2202: actionRunner.accept(nodeStack[stackTop]); break;
            case 2203: actionRunner.accept(nodeStack[stackTop]); break;
            case 2204: actionRunner.accept(nodeStack[stackTop]); break;
            case 2205: actionRunner.accept(nodeStack[stackTop]); break;
            // Halfway through the band: rule 2206 is the 109th of the 216 numbers, 2098 through
            // 2313, that have a label here.
            case 2206: actionRunner.accept(nodeStack[stackTop]); break;
            case 2207: actionRunner.accept(nodeStack[stackTop]); break;
            case 2208: actionRunner.accept(nodeStack[stackTop]); break;
            case 2209: actionRunner.accept(nodeStack[stackTop]); break;
            case 2210: actionRunner.accept(nodeStack[stackTop]); break;
            case 2211: actionRunner.accept(nodeStack[stackTop]); break;
            case 2212: actionRunner.accept(nodeStack[stackTop]); break;
            case 2213: actionRunner.accept(nodeStack[stackTop]); break;
            case 2214: actionRunner.accept(nodeStack[stackTop]); break;
            case 2215: actionRunner.accept(nodeStack[stackTop]); break;
            case 2216: actionRunner.accept(nodeStack[stackTop]); break;
            case 2217: actionRunner.accept(nodeStack[stackTop]); break;
            case 2218: actionRunner.accept(nodeStack[stackTop]); break;
            case 2219: actionRunner.accept(nodeStack[stackTop]); break;
            case 2220: actionRunner.accept(nodeStack[stackTop]); break;
            case 2221: actionRunner.accept(nodeStack[stackTop]); break;
            case 2222: actionRunner.accept(nodeStack[stackTop]); break;
            case 2223: actionRunner.accept(nodeStack[stackTop]); break;
            case 2224: actionRunner.accept(nodeStack[stackTop]); break;
            case 2225: actionRunner.accept(nodeStack[stackTop]); break;
            case 2226: actionRunner.accept(nodeStack[stackTop]); break;
            case 2227: actionRunner.accept(nodeStack[stackTop]); break;
            case 2228: actionRunner.accept(nodeStack[stackTop]); break;
            case 2229: actionRunner.accept(nodeStack[stackTop]); break;
            case 2230: actionRunner.accept(nodeStack[stackTop]); break;
            case 2231: actionRunner.accept(nodeStack[stackTop]); break;
            case 2232: actionRunner.accept(nodeStack[stackTop]); break;
            case 2233: actionRunner.accept(nodeStack[stackTop]); break;
            case 2234: actionRunner.accept(nodeStack[stackTop]); break;
            case 2235: actionRunner.accept(nodeStack[stackTop]); break;
            case 2236: actionRunner.accept(nodeStack[stackTop]); break;
            case 2237: actionRunner.accept(nodeStack[stackTop]); break;
            case 2238: actionRunner.accept(nodeStack[stackTop]); break;
            case 2239: actionRunner.accept(nodeStack[stackTop]); break;
            case 2240: actionRunner.accept(nodeStack[stackTop]); break;
            case 2241: actionRunner.accept(nodeStack[stackTop]); break;
            case 2242: actionRunner.accept(nodeStack[stackTop]); break;
            case 2243: actionRunner.accept(nodeStack[stackTop]); break;
            case 2244: actionRunner.accept(nodeStack[stackTop]); break;
            case 2245: actionRunner.accept(nodeStack[stackTop]); break;
            case 2246: actionRunner.accept(nodeStack[stackTop]); break;
            case 2247: actionRunner.accept(nodeStack[stackTop]); break;
            case 2248: actionRunner.accept(nodeStack[stackTop]); break;
            case 2249: actionRunner.accept(nodeStack[stackTop]); break;
            case 2250: actionRunner.accept(nodeStack[stackTop]); break;
            case 2251: actionRunner.accept(nodeStack[stackTop]); break;
            case 2252: actionRunner.accept(nodeStack[stackTop]); break;
            case 2253: actionRunner.accept(nodeStack[stackTop]); break;
            case 2254: actionRunner.accept(nodeStack[stackTop]); break;
            case 2255: actionRunner.accept(nodeStack[stackTop]); break;
            case 2256: actionRunner.accept(nodeStack[stackTop]); break;
            case 2257: actionRunner.accept(nodeStack[stackTop]); break;
            case 2258: actionRunner.accept(nodeStack[stackTop]); break;
            case 2259: actionRunner.accept(nodeStack[stackTop]); break;
            case 2260: actionRunner.accept(nodeStack[stackTop]); break;
            case 2261: actionRunner.accept(nodeStack[stackTop]); break;
            case 2262: actionRunner.accept(nodeStack[stackTop]); break;
            case 2263: actionRunner.accept(nodeStack[stackTop]); break;
            case 2264: actionRunner.accept(nodeStack[stackTop]); break;
            case 2265: actionRunner.accept(nodeStack[stackTop]); break;
            case 2266: actionRunner.accept(nodeStack[stackTop]); break;
            case 2267: actionRunner.accept(nodeStack[stackTop]); break;
            case 2268: actionRunner.accept(nodeStack[stackTop]); break;
            case 2269: actionRunner.accept(nodeStack[stackTop]); break;
            case 2270: actionRunner.accept(nodeStack[stackTop]); break;
            case 2271: actionRunner.accept(nodeStack[stackTop]); break;
            case 2272: actionRunner.accept(nodeStack[stackTop]); break;
            case 2273: actionRunner.accept(nodeStack[stackTop]); break;
            case 2274: actionRunner.accept(nodeStack[stackTop]); break;
            case 2275: actionRunner.accept(nodeStack[stackTop]); break;
            case 2276: actionRunner.accept(nodeStack[stackTop]); break;
            case 2277: actionRunner.accept(nodeStack[stackTop]); break;
            case 2278: actionRunner.accept(nodeStack[stackTop]); break;
            case 2279: actionRunner.accept(nodeStack[stackTop]); break;
            case 2280: actionRunner.accept(nodeStack[stackTop]); break;
            case 2281: actionRunner.accept(nodeStack[stackTop]); break;
            case 2282: actionRunner.accept(nodeStack[stackTop]); break;
            case 2283: actionRunner.accept(nodeStack[stackTop]); break;
            case 2284: actionRunner.accept(nodeStack[stackTop]); break;
            case 2285: actionRunner.accept(nodeStack[stackTop]); break;
            case 2286: actionRunner.accept(nodeStack[stackTop]); break;
            case 2287: actionRunner.accept(nodeStack[stackTop]); break;
            case 2288: actionRunner.accept(nodeStack[stackTop]); break;
            case 2289: actionRunner.accept(nodeStack[stackTop]); break;
            case 2290: actionRunner.accept(nodeStack[stackTop]); break;
            case 2291: actionRunner.accept(nodeStack[stackTop]); break;
            case 2292: actionRunner.accept(nodeStack[stackTop]); break;
            case 2293: actionRunner.accept(nodeStack[stackTop]); break;
            case 2294: actionRunner.accept(nodeStack[stackTop]); break;
            case 2295: actionRunner.accept(nodeStack[stackTop]); break;
            case 2296: actionRunner.accept(nodeStack[stackTop]); break;
            case 2297: actionRunner.accept(nodeStack[stackTop]); break;
            case 2298: actionRunner.accept(nodeStack[stackTop]); break;
            case 2299: actionRunner.accept(nodeStack[stackTop]); break;
            case 2300: actionRunner.accept(nodeStack[stackTop]); break;
            case 2301: actionRunner.accept(nodeStack[stackTop]); break;
            case 2302: actionRunner.accept(nodeStack[stackTop]); break;
            case 2303: actionRunner.accept(nodeStack[stackTop]); break;
            case 2304: actionRunner.accept(nodeStack[stackTop]); break;
            case 2305: actionRunner.accept(nodeStack[stackTop]); break;
            case 2306: actionRunner.accept(nodeStack[stackTop]); break;
            case 2307: actionRunner.accept(nodeStack[stackTop]); break;
            case 2308: actionRunner.accept(nodeStack[stackTop]); break;
            case 2309: actionRunner.accept(nodeStack[stackTop]); break;
            case 2310: actionRunner.accept(nodeStack[stackTop]); break;
            case 2311: actionRunner.accept(nodeStack[stackTop]); break;
            case 2312: actionRunner.accept(nodeStack[stackTop]); break;
            // 2313 is the last number with an action in this method. Rule 2314 or any higher
            // number still passes dispatchAction's first test and ends up in the default branch.
            case 2313: actionRunner.accept(nodeStack[stackTop]); break;
            // Unmatched numbers do nothing and raise no error. A rule number beyond 2313 therefore
            // returns without touching the stack or calling actionRunner.
            default: break;
        }
    }

    // Routes a rule number to the handler that covers its range.
    @Override
    final void dispatchAction(int ruleNum) {
            // Bounds are tested from highest to lowest, so each branch owns the span from its own
            // bound up to one below the next higher bound. For example, 2000 fails the 2098 test,
            // passes 1848 and goes to dispatchAction2, which thus covers 1848 through 2097.
            // Testing a lower bound first would capture higher numbers: checking 1848 first would
            // send 2100 to dispatchAction2 instead of applyActions2098.
            if (ruleNum >= 2098) {
                applyActions2098(ruleNum);
            } else if (ruleNum >= 1848) {
                dispatchAction2(ruleNum);
            } else if (ruleNum >= 1600) {
                runAction(ruleNum);
            } else if (ruleNum >= 1457) {
                reduce3(ruleNum);
            } else if (ruleNum >= 1324) {
                reduceRule6(ruleNum);
            } else if (ruleNum >= 1193) {
                reduceRule5(ruleNum);
            } else if (ruleNum >= 1067) {
                executeReduceAction(ruleNum);
            } else if (ruleNum >= 942) {
                reduceRule4(ruleNum);
            } else if (ruleNum >= 831) {
                reduce2(ruleNum);
            } else if (ruleNum >= 710) {
                applyRuleAction(ruleNum);
            } else if (ruleNum >= 576) {
                performRuleAction(ruleNum);
            } else if (ruleNum >= 449) {
                reduceRule3(ruleNum);
            } else if (ruleNum >= 306) {
                reduceRule2(ruleNum);
            } else if (ruleNum >= 138) {
                reduceRule(ruleNum);
            } else if (ruleNum > 0) {
                reduce(ruleNum);
            }
    }
}
