/*
 * Maps a grammar rule index to the code that runs for that rule, splitting the index space into
 * contiguous bands with one handler per band. dispatchAction is the entry point: it compares the
 * index against descending lower bounds and calls the first handler whose bound is met. Two of
 * those handlers are defined here and cover indices 2111 through 2410. Each of their cases passes
 * the value at position stackTop of valueStack to ActionRunner.execute. The class declares no
 * fields, so valueStack and stackTop are inherited through TCustomParser, and they must be set
 * before dispatchAction is called.
 */
package evriro.gsqlparser;

/**
 * Adds no state of its own; it only supplies the top two rule bands and the routing that ties
 * every band's handler together, so any change to a band boundary has to be made both in a
 * handler's case labels and in dispatchAction's thresholds.
 */
class SqlGrammarActions3 extends TCustomParser {

	/**
	 * Handles the 250 rule indices from 2111 to 2360 inclusive, the band that dispatchAction sends
	 * here after ruling out 2361 and above. The method reads one stack slot and neither pops nor
	 * pushes, so stackTop is the same on return as on entry. stackTop must index a valid slot of
	 * valueStack, or the array read throws ArrayIndexOutOfBoundsException before ActionRunner is
	 * reached.
	 */
	private void applyFirstActionBlock(int ruleIndex) {
	// Every label from 2111 to 2360 is present with no gaps, so each index dispatchAction can pass
	// here has its own case and never reaches default.
	switch (ruleIndex) {
	// 2111 is the lowest label and must match the threshold tested in dispatchAction; if the two
	// differ, indices between them land in the wrong handler or hit a default and do nothing.
	case 2111:
		// The argument is whatever sits on top of the value stack at the moment of dispatch, so
		// the caller must already have placed the rule's value there; this block does not compute
		// or store any result itself.
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2112:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2113:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2114:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2115:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2116:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2117:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2118:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2119:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2120:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2121:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2122:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2123:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2124:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2125:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2126:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2127:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2128:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2129:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2130:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2131:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2132:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2133:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2134:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2135:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2136:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2137:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2138:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2139:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2140:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2141:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2142:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2143:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2144:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2145:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2146:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2147:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2148:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2149:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2150:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2151:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2152:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2153:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2154:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	// Worked example: index 2155 is below 2361 but at least 2111, so dispatchAction calls this
	// method and this case runs, passing valueStack[stackTop] to ActionRunner.execute exactly as
	// its neighbours do.
	case 2155:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2156:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2157:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2158:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2159:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2160:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2161:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2162:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2163:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2164:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2165:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2166:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2167:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2168:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2169:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2170:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2171:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2172:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2173:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2174:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2175:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2176:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2177:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2178:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2179:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2180:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2181:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2182:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2183:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2184:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2185:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2186:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2187:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2188:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2189:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2190:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2191:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2192:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2193:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2194:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2195:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2196:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2197:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2198:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2199:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2200:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2201:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2202:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2203:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2204:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2205:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2206:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2207:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2208:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2209:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2210:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2211:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2212:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2213:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2214:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2215:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2216:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2217:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2218:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2219:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2220:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2221:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2222:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2223:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2224:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2225:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2226:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2227:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2228:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2229:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2230:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2231:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2232:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2233:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2234:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2235:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	// Worked example: index 2236 fails the 2361 test, passes the 2111 test, and arrives here; with
	// stackTop at 7 the element valueStack[7] is the one handed on.
	case 2236:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2237:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2238:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2239:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2240:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2241:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2242:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2243:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2244:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2245:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2246:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2247:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2248:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2249:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2250:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2251:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2252:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2253:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2254:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2255:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2256:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2257:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2258:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2259:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2260:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2261:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2262:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2263:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2264:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2265:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2266:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2267:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2268:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2269:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2270:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2271:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2272:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2273:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2274:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2275:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2276:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2277:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2278:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2279:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2280:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2281:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2282:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2283:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2284:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2285:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2286:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2287:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2288:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2289:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2290:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2291:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2292:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2293:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2294:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2295:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2296:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2297:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2298:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2299:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2300:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2301:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2302:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2303:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2304:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2305:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2306:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2307:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2308:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2309:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2310:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2311:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2312:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2313:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2314:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	// Cases in this band all share one body, so editing a single case changes only that rule; the
	// other labels keep the same call.
	case 2315:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2316:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2317:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2318:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2319:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2320:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2321:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2322:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2323:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2324:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2325:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2326:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2327:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2328:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2329:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2330:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2331:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2332:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2333:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2334:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2335:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2336:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2337:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2338:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2339:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2340:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2341:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2342:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2343:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2344:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2345:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2346:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2347:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2348:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2349:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2350:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2351:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2352:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2353:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2354:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2355:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2356:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2357:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2358:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2359:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2360:
		// 2360 is the top of this band; the next index, 2361, is the lower bound that
		// dispatchAction sends to applySecondActionBlock instead.
		ActionRunner.execute(valueStack[stackTop]);
		break;
	// Reached only for an index outside 2111 to 2360, which dispatchAction never passes here; such
	// an index returns without touching the stack or calling ActionRunner.
	default: break;
	}
	}

	/**
	 * Handles indices from 2361 upward, since dispatchAction sends every index of at least 2361
	 * here with no upper limit. Only 2361 through 2410 have cases, 50 in all; anything larger
	 * falls to default. Like the first block it only reads valueStack[stackTop] and leaves
	 * stackTop unchanged.
	 */
	private void applySecondActionBlock(int ruleIndex) {
	switch (ruleIndex) {
	// 2361 is the lowest label and must stay equal to the first threshold in dispatchAction, or
	// rules at the boundary are dropped or routed to the first block.
	case 2361:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2362:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2363:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2364:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2365:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2366:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2367:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2368:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2369:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2370:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2371:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2372:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2373:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2374:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2375:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2376:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2377:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2378:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2379:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2380:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2381:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2382:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2383:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2384:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2385:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2386:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2387:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2388:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2389:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2390:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2391:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2392:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2393:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2394:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2395:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2396:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2397:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2398:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2399:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	// Worked example: index 2400 passes the first test in dispatchAction, which is at least 2361,
	// and runs this case with the current top-of-stack value.
	case 2400:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2401:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2402:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2403:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2404:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2405:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2406:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2407:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2408:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2409:
		ActionRunner.execute(valueStack[stackTop]);
		break;
	case 2410:
		ActionRunner.execute(valueStack[stackTop]);
		// 2410 is the highest label in the whole dispatch; no handler in this class covers a
		// larger index.
		break;
	// Any index above 2410, such as 2500, reaches this method through dispatchAction and ends here
	// with no action and no error, so a rule added beyond 2410 needs its own case above this line.
	default: break;
	}
	}

	// Routes a rule index to the handler covering its range.
	@Override
	final void dispatchAction(int ruleIndex) {
	// Thresholds are tested from highest to lowest, and each test checks only a lower bound, so
	// the order is what gives each band its upper limit. If the 1861 test came before the 2111
	// test, index 2200 would go to applyTokenRule instead of applyFirstActionBlock.
	if (ruleIndex >= 2361) {
		applySecondActionBlock(ruleIndex);
		return;
	}
	// Covers 2111 to 2360, because anything from 2361 up has already returned above.
	if (ruleIndex >= 2111) {
		applyFirstActionBlock(ruleIndex);
		return;
	}
	// Band of 1861 to 2110, 250 indices, is handed to applyTokenRule.
	if (ruleIndex >= 1861) {
		applyTokenRule(ruleIndex);
		return;
	}
	// Band of 1621 to 1860, 240 indices, goes to reduceRule3.
	if (ruleIndex >= 1621) {
		reduceRule3(ruleIndex);
		return;
	}
	// Band of 1481 to 1620, 140 indices, goes to applyRuleAction.
	if (ruleIndex >= 1481) {
		applyRuleAction(ruleIndex);
		return;
	}
	// Band of 1349 to 1480, 132 indices, goes to reduceExpression.
	if (ruleIndex >= 1349) {
		reduceExpression(ruleIndex);
		return;
	}
	// Band of 1213 to 1348, 136 indices, goes to performReduction.
	if (ruleIndex >= 1213) {
		performReduction(ruleIndex);
		return;
	}
	// Band of 1096 to 1212, 117 indices, goes to reduce.
	if (ruleIndex >= 1096) {
		reduce(ruleIndex);
		return;
	}
	// Band of 976 to 1095, 120 indices, goes to applyReduction3.
	if (ruleIndex >= 976) {
		applyReduction3(ruleIndex);
		return;
	}
	// Band of 860 to 975, 116 indices, goes to reduceProduction.
	if (ruleIndex >= 860) {
		reduceProduction(ruleIndex);
		return;
	}
	// Band of 730 to 859, 130 indices, goes to reduceRule2.
	if (ruleIndex >= 730) {
		reduceRule2(ruleIndex);
		return;
	}
	// Band of 605 to 729, 125 indices, goes to applyReduction2.
	if (ruleIndex >= 605) {
		applyReduction2(ruleIndex);
		return;
	}
	// Band of 482 to 604, 123 indices, goes to reduceRule.
	if (ruleIndex >= 482) {
		reduceRule(ruleIndex);
		return;
	}
	// Band of 324 to 481, 158 indices, goes to reduceStatement.
	if (ruleIndex >= 324) {
		reduceStatement(ruleIndex);
		return;
	}
	// Band of 169 to 323, 155 indices, goes to applyRule.
	if (ruleIndex >= 169) {
		applyRule(ruleIndex);
		return;
	}
	// Band of 1 to 168 goes to applyReduction; this test is strict, so an index of zero or any
	// negative index matches no band and the method returns without running any action or raising
	// an error.
	if (ruleIndex > 0) {
		applyReduction(ruleIndex);
		return;
	}
	}

}
