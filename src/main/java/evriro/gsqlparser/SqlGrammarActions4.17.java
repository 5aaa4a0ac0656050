/*
 * Maps rule numbers 2210 through 2459 to one shared action: the entry at the top of the inherited
 * value stack is passed to reductionValue.copyFrom and becomes that rule's result. The state
 * involved comes from TCustomParser. valueStack holds the values, stackTop indexes the topmost
 * one, and reductionValue receives the result. dispatchRule only reads valueStack and stackTop and
 * never changes them, so any change to the stack around a rule happens outside this method. Rule
 * numbers outside the handled range are ignored and leave reductionValue as it was.
 */
package evriro.gsqlparser;

/**
 * The class declares no fields of its own. valueStack, stackTop and reductionValue are inherited,
 * so these actions work directly on the parsing state the superclass holds. Being final, the class
 * cannot be subclassed to replace the actions below.
 */
final class SqlGrammarActions4 extends TCustomParser {

   // Each of these rules takes over the value on top of the value stack as its own value.
   private void dispatchRule(int ruleNo) {
      // Behavior is selected by an exact match on ruleNo. The labels form the unbroken run 2210
      // through 2459, 250 rules in all, and every one has the same body. The cases are
      // independent, so giving one rule a different action means editing only its own case. Adding
      // a second label for a number already in this run would not compile, because Java rejects
      // duplicate case labels.
      switch (ruleNo) {
      // Worked example: with ruleNo 2210 and stackTop equal to 3, valueStack[3] is handed to
      // reductionValue.copyFrom. No other stack entry is read, so entries below index 3 play no
      // part in this rule's result.
      case 2210:
         // This line needs reductionValue and valueStack to be non-null and stackTop to lie
         // between 0 and valueStack.length - 1. Otherwise Java throws NullPointerException or
         // ArrayIndexOutOfBoundsException here, before any result is recorded. The same
         // precondition holds for every case below.
         reductionValue.copyFrom(valueStack[stackTop]);
         // The break ends the rule after a single copyFrom call. Without it, control would fall
         // into the next label and call copyFrom a second time with the same argument.
         break;
      case 2211:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2212:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2213:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2214:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2215:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2216:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2217:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2218:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2219:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2220:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2221:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2222:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2223:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2224:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2225:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2226:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2227:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2228:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2229:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2230:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2231:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2232:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2233:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2234:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2235:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2236:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2237:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2238:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2239:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2240:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2241:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2242:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2243:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2244:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2245:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2246:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2247:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2248:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2249:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2250:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2251:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2252:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2253:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2254:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2255:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2256:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2257:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2258:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2259:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2260:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2261:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2262:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2263:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2264:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2265:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2266:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2267:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2268:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2269:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2270:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2271:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2272:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2273:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2274:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2275:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2276:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2277:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2278:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2279:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2280:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2281:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2282:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2283:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2284:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2285:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2286:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2287:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2288:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2289:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2290:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2291:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2292:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2293:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2294:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2295:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2296:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2297:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2298:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2299:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      // The stored object is passed, not an index: copyFrom receives whatever sits in
      // valueStack[stackTop]. This method never records which slot the result came from.
      case 2300:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2301:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2302:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2303:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2304:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2305:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2306:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2307:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2308:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2309:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2310:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2311:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2312:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2313:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2314:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2315:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2316:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2317:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2318:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2319:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2320:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2321:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2322:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2323:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2324:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2325:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2326:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2327:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2328:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2329:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2330:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2331:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2332:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2333:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      // Each case reads the stack as it is at the moment of the call. If stackTop changes between
      // two calls, the same rule number takes its value from a different slot, for instance slot 7
      // and then slot 6 after stackTop drops by one.
      case 2334:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2335:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2336:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2337:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2338:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2339:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2340:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2341:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2342:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2343:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2344:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2345:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2346:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2347:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2348:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2349:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2350:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2351:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2352:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2353:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2354:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2355:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2356:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2357:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2358:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      // What copyFrom does with its argument is decided by the value class, not here. These cases
      // only choose which stack entry is passed, and in every case it is the one at stackTop.
      case 2359:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2360:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2361:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2362:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2363:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2364:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2365:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2366:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2367:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2368:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2369:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2370:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2371:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2372:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2373:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2374:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2375:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2376:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2377:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2378:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2379:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2380:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2381:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2382:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2383:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2384:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2385:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2386:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2387:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2388:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2389:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2390:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2391:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2392:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2393:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2394:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2395:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2396:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2397:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2398:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2399:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      // ruleNo is matched as a plain int with no offset or range check before the switch, so this
      // label is reached only when the caller passes exactly 2400.
      case 2400:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2401:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2402:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2403:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2404:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2405:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2406:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2407:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2408:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2409:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2410:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2411:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2412:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2413:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2414:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2415:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2416:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2417:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2418:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2419:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2420:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2421:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2422:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2423:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2424:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2425:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2426:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2427:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2428:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2429:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2430:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2431:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2432:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2433:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2434:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2435:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2436:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2437:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2438:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2439:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2440:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2441:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2442:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2443:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2444:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2445:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2446:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2447:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2448:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2449:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2450:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2451:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2452:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2453:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2454:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2455:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2456:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2457:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      case 2458:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
      // 2459 is the highest label. Its break skips the default branch, so the last rule behaves
      // exactly like the first.
      case 2459:
         reductionValue.copyFrom(valueStack[stackTop]);
         break;
         // Any ruleNo outside 2210 to 2459, such as 2209, 2460, zero or a negative number, lands
         // here and returns without touching reductionValue. Whatever value it held before the
         // call stays in place, and no exception is raised.
         default:
            // This break only closes the default branch. Since default is the last branch,
            // removing it would not change the outcome.
            break;
      }
   }

}
