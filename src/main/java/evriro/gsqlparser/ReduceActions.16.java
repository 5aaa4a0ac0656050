/*
 * Dispatches an integer rule number to a shared action: for each value from 2142 through 2391,
 * which is 250 consecutive labels, execute passes the element of nodes at position index to
 * actionRunner.run, and for any other value it does nothing. All 250 cases have the same body, so
 * the number only decides whether the action runs, not which action runs. The method reads
 * actionRunner, nodes and index but never writes them, so the values those members hold at the
 * moment of the call decide which node is handed over and to which runner. Any lasting effect
 * comes from the runner, not from this code.
 */
package evriro.gsqlparser;

/**
 * The class declares no fields of its own, so actionRunner, nodes and index are inherited through
 * TCustomParser, and their types, setup and lifetime are fixed there rather than here.
 */
class ReduceActions extends TCustomParser {

    // Each of these rules hands the current node to the action runner.
    private void execute(int rn) {
        // rn is only compared against case labels, never stored or changed. Values from 2142 to
        // 2391 run the action once. Anything else, including zero, negative numbers or the
        // neighbours 2141 and 2392, falls to default and returns without an error, so a wrong rule
        // number goes unreported by this method.
        switch (rn) {
    		// This is the lowest handled value. For rn = 2142 this label matches, nodes[index] is
    		// read using whatever index holds at this instant, that element is passed to
    		// actionRunner.run, and the break below leaves the switch so no other case body runs.
    		case 2142:
    			// If nodes is null, Java throws NullPointerException, and if index is negative or
    			// not less than nodes.length, it throws ArrayIndexOutOfBoundsException while
    			// reading the argument. A null actionRunner is only detected after that array
    			// read, as a NullPointerException before run starts. A null element is passed on
    			// as it is, and what happens next is up to the runner.
    			actionRunner.run(nodes[index]);
    			// Each case ends with its own break. Without this one, rn = 2142 would fall
    			// through into case 2143 and call run a second time on the same node before that
    			// case's break stops it. Removing several breaks in a row would multiply the calls
    			// the same way.
    			break;
    		case 2143:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2144:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2145:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2146:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2147:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2148:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2149:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2150:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2151:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2152:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2153:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2154:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2155:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2156:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2157:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2158:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2159:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2160:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2161:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2162:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2163:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2164:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2165:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2166:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2167:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2168:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2169:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2170:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2171:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2172:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2173:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2174:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2175:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2176:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2177:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2178:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2179:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2180:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2181:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2182:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2183:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2184:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2185:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2186:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2187:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2188:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2189:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2190:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2191:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2192:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2193:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2194:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2195:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2196:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2197:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2198:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2199:
    			actionRunner.run(nodes[index]);
    			break;
    		// For example, rn = 2200 is 58 above the lowest label and behaves exactly like every
    		// other case. To give one number in this range a different action, replace the body
    		// under its existing label rather than adding a second label, because Java rejects
    		// duplicate case labels at compile time.
    		case 2200:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2201:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2202:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2203:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2204:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2205:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2206:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2207:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2208:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2209:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2210:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2211:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2212:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2213:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2214:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2215:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2216:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2217:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2218:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2219:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2220:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2221:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2222:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2223:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2224:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2225:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2226:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2227:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2228:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2229:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2230:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2231:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2232:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2233:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2234:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2235:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2236:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2237:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2238:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2239:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2240:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2241:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2242:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2243:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2244:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2245:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2246:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2247:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2248:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2249:
    			actionRunner.run(nodes[index]);
    			break;
    		// run receives only the node, so it cannot learn from its argument which of these rule
    		// numbers triggered it. Behaviour that must differ per rule has to come from the node
    		// itself or from giving that case its own body here.
    		case 2250:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2251:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2252:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2253:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2254:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2255:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2256:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2257:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2258:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2259:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2260:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2261:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2262:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2263:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2264:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2265:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2266:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2267:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2268:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2269:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2270:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2271:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2272:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2273:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2274:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2275:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2276:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2277:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2278:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2279:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2280:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2281:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2282:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2283:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2284:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2285:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2286:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2287:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2288:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2289:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2290:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2291:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2292:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2293:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2294:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2295:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2296:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2297:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2298:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2299:
    			actionRunner.run(nodes[index]);
    			break;
    		// Calling execute twice with rn = 2300 and an unchanged index hands the same element
    		// to run twice. Nothing in this method advances index or records that a rule has
    		// already been handled.
    		case 2300:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2301:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2302:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2303:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2304:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2305:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2306:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2307:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2308:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2309:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2310:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2311:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2312:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2313:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2314:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2315:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2316:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2317:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2318:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2319:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2320:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2321:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2322:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2323:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2324:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2325:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2326:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2327:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2328:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2329:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2330:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2331:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2332:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2333:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2334:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2335:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2336:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2337:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2338:
    			actionRunner.run(nodes[index]);
    			break;
    		// A case body is chosen purely by matching the value, and the position of a label in
    		// the source has no effect on which body runs. The labels happen to run in ascending
    		// order, and keeping that order makes gaps and duplicates easy to spot when labels are
    		// added or removed.
    		case 2339:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2340:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2341:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2342:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2343:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2344:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2345:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2346:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2347:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2348:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2349:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2350:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2351:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2352:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2353:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2354:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2355:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2356:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2357:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2358:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2359:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2360:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2361:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2362:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2363:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2364:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2365:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2366:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2367:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2368:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2369:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2370:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2371:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2372:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2373:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2374:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2375:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2376:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2377:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2378:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2379:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2380:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2381:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2382:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2383:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2384:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2385:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2386:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2387:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2388:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2389:
    			actionRunner.run(nodes[index]);
    			break;
    		case 2390:
    			actionRunner.run(nodes[index]);
    			break;
    		// This is the highest handled value, so rn = 2391 still runs the action, while 2392
    		// misses every label and reaches default. Extending the handled range upward means
    		// adding labels after this one, each ending with a break.
    		case 2391:
    			actionRunner.run(nodes[index]);
    			break;
    		// An unmatched rule number ends up here, and the method returns normally with no
    		// return value. A caller therefore gets no sign from execute itself about whether any
    		// action ran, and must check rn against the 2142 to 2391 range beforehand if that
    		// matters.
    		default:
    			break;
		}
    }
}
