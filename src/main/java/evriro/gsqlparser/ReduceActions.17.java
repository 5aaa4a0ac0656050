/*
 * Routes one integer rule code to a single shared call: every code from 2392 through 2641, 250 in
 * all, passes the element at index stackTop of valueStack to actionRunner.run, and any other code
 * does nothing. The switch reads valueStack and stackTop but never writes them, so stackTop must
 * already hold the wanted index before dispatchCode is called. Any change to the stack afterwards
 * is left to run or the caller. Because every case has the same body, the code value decides only
 * whether run is called, never what it receives.
 */
package evriro.gsqlparser;

// This part of the ReduceActions class holds the dispatchCode method, which
// forwards a run of rule codes to the action runner. The fields used here
// (actionRunner, valueStack, stackTop) are declared in the other parts.
class ReduceActions extends TCustomParser {

	/**
	 * Returns nothing, and its whole effect is one run call or none. The argument is read as
	 * valueStack[stackTop] at the moment of the call, so two calls with stackTop unchanged pass
	 * the same element. If stackTop lies outside the bounds of valueStack, the array access throws
	 * ArrayIndexOutOfBoundsException before run is entered. If valueStack is null, a
	 * NullPointerException is thrown instead. Either can happen only for codes in the handled
	 * range, since other codes touch neither field.
	 */
	private void dispatchCode(int code) {
		// With no default branch, a code below 2392 or above 2641 (including zero or a negative
		// code) matches nothing and the method returns at once. There is no exception, no call and
		// no change to any field, so 2391 and 2642 both do nothing. A caller that needs to detect
		// an unknown code must check the range itself.
		switch(code) {
				// Lowest handled code. Each case ends with break. Dropping one would let control
				// fall into the next case and call run a second time with the same element.
				// Dropping all of them would make code 2392 call run 250 times.
				case 2392: actionRunner.run(valueStack[stackTop]);break;
				case 2393: actionRunner.run(valueStack[stackTop]);break;
				case 2394: actionRunner.run(valueStack[stackTop]);break;
				case 2395: actionRunner.run(valueStack[stackTop]);break;
				case 2396: actionRunner.run(valueStack[stackTop]);break;
				case 2397: actionRunner.run(valueStack[stackTop]);break;
				case 2398: actionRunner.run(valueStack[stackTop]);break;
				case 2399: actionRunner.run(valueStack[stackTop]);break;
				// Worked case: code 2400 matches this label, the ninth in the list, since 2400 -
				// 2392 = 8. With stackTop at 5, it calls run with valueStack[5] once and then
				// breaks. Any other handled code with the same stackTop makes exactly the same
				// call.
				case 2400: actionRunner.run(valueStack[stackTop]);break;
				case 2401: actionRunner.run(valueStack[stackTop]);break;
				case 2402: actionRunner.run(valueStack[stackTop]);break;
				case 2403: actionRunner.run(valueStack[stackTop]);break;
				case 2404: actionRunner.run(valueStack[stackTop]);break;
				case 2405: actionRunner.run(valueStack[stackTop]);break;
				case 2406: actionRunner.run(valueStack[stackTop]);break;
				case 2407: actionRunner.run(valueStack[stackTop]);break;
				case 2408: actionRunner.run(valueStack[stackTop]);break;
				case 2409: actionRunner.run(valueStack[stackTop]);break;
				case 2410: actionRunner.run(valueStack[stackTop]);break;
				case 2411: actionRunner.run(valueStack[stackTop]);break;
				case 2412: actionRunner.run(valueStack[stackTop]);break;
				case 2413: actionRunner.run(valueStack[stackTop]);break;
				case 2414: actionRunner.run(valueStack[stackTop]);break;
				case 2415: actionRunner.run(valueStack[stackTop]);break;
				case 2416: actionRunner.run(valueStack[stackTop]);break;
				// Duplicate case labels are a compile error in a Java switch, so each code in the
				// range appears exactly once. A new code added here must be one not yet listed, or
				// the class will not compile.
				case 2417: actionRunner.run(valueStack[stackTop]);break;
				case 2418: actionRunner.run(valueStack[stackTop]);break;
				case 2419: actionRunner.run(valueStack[stackTop]);break;
				case 2420: actionRunner.run(valueStack[stackTop]);break;
				case 2421: actionRunner.run(valueStack[stackTop]);break;
				case 2422: actionRunner.run(valueStack[stackTop]);break;
				case 2423: actionRunner.run(valueStack[stackTop]);break;
				case 2424: actionRunner.run(valueStack[stackTop]);break;
				case 2425: actionRunner.run(valueStack[stackTop]);break;
				case 2426: actionRunner.run(valueStack[stackTop]);break;
				case 2427: actionRunner.run(valueStack[stackTop]);break;
				case 2428: actionRunner.run(valueStack[stackTop]);break;
				case 2429: actionRunner.run(valueStack[stackTop]);break;
				case 2430: actionRunner.run(valueStack[stackTop]);break;
				case 2431: actionRunner.run(valueStack[stackTop]);break;
				case 2432: actionRunner.run(valueStack[stackTop]);break;
				case 2433: actionRunner.run(valueStack[stackTop]);break;
				case 2434: actionRunner.run(valueStack[stackTop]);break;
				case 2435: actionRunner.run(valueStack[stackTop]);break;
				case 2436: actionRunner.run(valueStack[stackTop]);break;
				case 2437: actionRunner.run(valueStack[stackTop]);break;
				case 2438: actionRunner.run(valueStack[stackTop]);break;
				case 2439: actionRunner.run(valueStack[stackTop]);break;
				case 2440: actionRunner.run(valueStack[stackTop]);break;
				// The order of labels does not affect which case runs, because a Java switch
				// selects by value. Moving this label elsewhere in the list changes nothing as
				// long as every case keeps the same body and its own break.
				case 2441: actionRunner.run(valueStack[stackTop]);break;
				case 2442: actionRunner.run(valueStack[stackTop]);break;
				case 2443: actionRunner.run(valueStack[stackTop]);break;
				case 2444: actionRunner.run(valueStack[stackTop]);break;
				case 2445: actionRunner.run(valueStack[stackTop]);break;
				case 2446: actionRunner.run(valueStack[stackTop]);break;
				case 2447: actionRunner.run(valueStack[stackTop]);break;
				case 2448: actionRunner.run(valueStack[stackTop]);break;
				case 2449: actionRunner.run(valueStack[stackTop]);break;
				case 2450: actionRunner.run(valueStack[stackTop]);break;
				case 2451: actionRunner.run(valueStack[stackTop]);break;
				case 2452: actionRunner.run(valueStack[stackTop]);break;
				case 2453: actionRunner.run(valueStack[stackTop]);break;
				case 2454: actionRunner.run(valueStack[stackTop]);break;
				case 2455: actionRunner.run(valueStack[stackTop]);break;
				case 2456: actionRunner.run(valueStack[stackTop]);break;
				case 2457: actionRunner.run(valueStack[stackTop]);break;
				case 2458: actionRunner.run(valueStack[stackTop]);break;
				case 2459: actionRunner.run(valueStack[stackTop]);break;
				case 2460: actionRunner.run(valueStack[stackTop]);break;
				case 2461: actionRunner.run(valueStack[stackTop]);break;
				case 2462: actionRunner.run(valueStack[stackTop]);break;
				case 2463: actionRunner.run(valueStack[stackTop]);break;
				case 2464: actionRunner.run(valueStack[stackTop]);break;
				case 2465: actionRunner.run(valueStack[stackTop]);break;
				// The index is stackTop exactly as it stands, with no offset, so the element
				// passed is whatever sits in that slot when the call is made.
				case 2466: actionRunner.run(valueStack[stackTop]);break;
				case 2467: actionRunner.run(valueStack[stackTop]);break;
				case 2468: actionRunner.run(valueStack[stackTop]);break;
				case 2469: actionRunner.run(valueStack[stackTop]);break;
				case 2470: actionRunner.run(valueStack[stackTop]);break;
				case 2471: actionRunner.run(valueStack[stackTop]);break;
				case 2472: actionRunner.run(valueStack[stackTop]);break;
				case 2473: actionRunner.run(valueStack[stackTop]);break;
				case 2474: actionRunner.run(valueStack[stackTop]);break;
				case 2475: actionRunner.run(valueStack[stackTop]);break;
				case 2476: actionRunner.run(valueStack[stackTop]);break;
				case 2477: actionRunner.run(valueStack[stackTop]);break;
				case 2478: actionRunner.run(valueStack[stackTop]);break;
				case 2479: actionRunner.run(valueStack[stackTop]);break;
				case 2480: actionRunner.run(valueStack[stackTop]);break;
				case 2481: actionRunner.run(valueStack[stackTop]);break;
				case 2482: actionRunner.run(valueStack[stackTop]);break;
				case 2483: actionRunner.run(valueStack[stackTop]);break;
				case 2484: actionRunner.run(valueStack[stackTop]);break;
				case 2485: actionRunner.run(valueStack[stackTop]);break;
				case 2486: actionRunner.run(valueStack[stackTop]);break;
				case 2487: actionRunner.run(valueStack[stackTop]);break;
				case 2488: actionRunner.run(valueStack[stackTop]);break;
				case 2489: actionRunner.run(valueStack[stackTop]);break;
				case 2490: actionRunner.run(valueStack[stackTop]);break;
				// Midpoint check: 2491 is the 100th handled code (2491 - 2392 + 1 = 100). The
				// hundred codes up to here and the 150 after it, up to 2641, all behave
				// identically.
				case 2491: actionRunner.run(valueStack[stackTop]);break;
				case 2492: actionRunner.run(valueStack[stackTop]);break;
				case 2493: actionRunner.run(valueStack[stackTop]);break;
				case 2494: actionRunner.run(valueStack[stackTop]);break;
				case 2495: actionRunner.run(valueStack[stackTop]);break;
				case 2496: actionRunner.run(valueStack[stackTop]);break;
				case 2497: actionRunner.run(valueStack[stackTop]);break;
				case 2498: actionRunner.run(valueStack[stackTop]);break;
				case 2499: actionRunner.run(valueStack[stackTop]);break;
				case 2500: actionRunner.run(valueStack[stackTop]);break;
				case 2501: actionRunner.run(valueStack[stackTop]);break;
				case 2502: actionRunner.run(valueStack[stackTop]);break;
				case 2503: actionRunner.run(valueStack[stackTop]);break;
				case 2504: actionRunner.run(valueStack[stackTop]);break;
				case 2505: actionRunner.run(valueStack[stackTop]);break;
				case 2506: actionRunner.run(valueStack[stackTop]);break;
				case 2507: actionRunner.run(valueStack[stackTop]);break;
				case 2508: actionRunner.run(valueStack[stackTop]);break;
				case 2509: actionRunner.run(valueStack[stackTop]);break;
				case 2510: actionRunner.run(valueStack[stackTop]);break;
				case 2511: actionRunner.run(valueStack[stackTop]);break;
				case 2512: actionRunner.run(valueStack[stackTop]);break;
				case 2513: actionRunner.run(valueStack[stackTop]);break;
				case 2514: actionRunner.run(valueStack[stackTop]);break;
				case 2515: actionRunner.run(valueStack[stackTop]);break;
				// To give one code a different action, change only that case's body and keep its
				// break. Since every body is the same now, no code depends on another's behaviour,
				// and the break stops the change from running for the next label as well.
				case 2516: actionRunner.run(valueStack[stackTop]);break;
				case 2517: actionRunner.run(valueStack[stackTop]);break;
				case 2518: actionRunner.run(valueStack[stackTop]);break;
				case 2519: actionRunner.run(valueStack[stackTop]);break;
				case 2520: actionRunner.run(valueStack[stackTop]);break;
				case 2521: actionRunner.run(valueStack[stackTop]);break;
				case 2522: actionRunner.run(valueStack[stackTop]);break;
				case 2523: actionRunner.run(valueStack[stackTop]);break;
				case 2524: actionRunner.run(valueStack[stackTop]);break;
				case 2525: actionRunner.run(valueStack[stackTop]);break;
				case 2526: actionRunner.run(valueStack[stackTop]);break;
				case 2527: actionRunner.run(valueStack[stackTop]);break;
				case 2528: actionRunner.run(valueStack[stackTop]);break;
				case 2529: actionRunner.run(valueStack[stackTop]);break;
				case 2530: actionRunner.run(valueStack[stackTop]);break;
				case 2531: actionRunner.run(valueStack[stackTop]);break;
				case 2532: actionRunner.run(valueStack[stackTop]);break;
				case 2533: actionRunner.run(valueStack[stackTop]);break;
				case 2534: actionRunner.run(valueStack[stackTop]);break;
				case 2535: actionRunner.run(valueStack[stackTop]);break;
				case 2536: actionRunner.run(valueStack[stackTop]);break;
				case 2537: actionRunner.run(valueStack[stackTop]);break;
				case 2538: actionRunner.run(valueStack[stackTop]);break;
				case 2539: actionRunner.run(valueStack[stackTop]);break;
				case 2540: actionRunner.run(valueStack[stackTop]);break;
				// The argument expression is evaluated afresh on each call and passed before run
				// starts. A run call that changes stackTop or replaces valueStack therefore
				// affects only later dispatches, not the one already in progress.
				case 2541: actionRunner.run(valueStack[stackTop]);break;
				case 2542: actionRunner.run(valueStack[stackTop]);break;
				case 2543: actionRunner.run(valueStack[stackTop]);break;
				case 2544: actionRunner.run(valueStack[stackTop]);break;
				case 2545: actionRunner.run(valueStack[stackTop]);break;
				case 2546: actionRunner.run(valueStack[stackTop]);break;
				case 2547: actionRunner.run(valueStack[stackTop]);break;
				case 2548: actionRunner.run(valueStack[stackTop]);break;
				case 2549: actionRunner.run(valueStack[stackTop]);break;
				case 2550: actionRunner.run(valueStack[stackTop]);break;
				case 2551: actionRunner.run(valueStack[stackTop]);break;
				case 2552: actionRunner.run(valueStack[stackTop]);break;
				case 2553: actionRunner.run(valueStack[stackTop]);break;
				case 2554: actionRunner.run(valueStack[stackTop]);break;
				case 2555: actionRunner.run(valueStack[stackTop]);break;
				case 2556: actionRunner.run(valueStack[stackTop]);break;
				case 2557: actionRunner.run(valueStack[stackTop]);break;
				case 2558: actionRunner.run(valueStack[stackTop]);break;
				case 2559: actionRunner.run(valueStack[stackTop]);break;
				case 2560: actionRunner.run(valueStack[stackTop]);break;
				case 2561: actionRunner.run(valueStack[stackTop]);break;
				case 2562: actionRunner.run(valueStack[stackTop]);break;
				case 2563: actionRunner.run(valueStack[stackTop]);break;
				case 2564: actionRunner.run(valueStack[stackTop]);break;
				case 2565: actionRunner.run(valueStack[stackTop]);break;
				// An exception thrown by run is not caught here and passes straight to the caller
				// of dispatchCode. The break after the call is then skipped, which makes no
				// difference because the method is left either way.
				case 2566: actionRunner.run(valueStack[stackTop]);break;
				case 2567: actionRunner.run(valueStack[stackTop]);break;
				case 2568: actionRunner.run(valueStack[stackTop]);break;
				case 2569: actionRunner.run(valueStack[stackTop]);break;
				case 2570: actionRunner.run(valueStack[stackTop]);break;
				case 2571: actionRunner.run(valueStack[stackTop]);break;
				case 2572: actionRunner.run(valueStack[stackTop]);break;
				case 2573: actionRunner.run(valueStack[stackTop]);break;
				case 2574: actionRunner.run(valueStack[stackTop]);break;
				case 2575: actionRunner.run(valueStack[stackTop]);break;
				case 2576: actionRunner.run(valueStack[stackTop]);break;
				case 2577: actionRunner.run(valueStack[stackTop]);break;
				case 2578: actionRunner.run(valueStack[stackTop]);break;
				case 2579: actionRunner.run(valueStack[stackTop]);break;
				case 2580: actionRunner.run(valueStack[stackTop]);break;
				case 2581: actionRunner.run(valueStack[stackTop]);break;
				case 2582: actionRunner.run(valueStack[stackTop]);break;
				case 2583: actionRunner.run(valueStack[stackTop]);break;
				case 2584: actionRunner.run(valueStack[stackTop]);break;
				case 2585: actionRunner.run(valueStack[stackTop]);break;
				case 2586: actionRunner.run(valueStack[stackTop]);break;
				case 2587: actionRunner.run(valueStack[stackTop]);break;
				case 2588: actionRunner.run(valueStack[stackTop]);break;
				case 2589: actionRunner.run(valueStack[stackTop]);break;
				case 2590: actionRunner.run(valueStack[stackTop]);break;
				// Worked case near the top of the range: code 2591 is the 200th handled code (2591
				// - 2392 + 1 = 200), leaving 50 more codes up to 2641. Like every other label, it
				// makes one run call and breaks.
				case 2591: actionRunner.run(valueStack[stackTop]);break;
				case 2592: actionRunner.run(valueStack[stackTop]);break;
				case 2593: actionRunner.run(valueStack[stackTop]);break;
				case 2594: actionRunner.run(valueStack[stackTop]);break;
				case 2595: actionRunner.run(valueStack[stackTop]);break;
				case 2596: actionRunner.run(valueStack[stackTop]);break;
				case 2597: actionRunner.run(valueStack[stackTop]);break;
				case 2598: actionRunner.run(valueStack[stackTop]);break;
				case 2599: actionRunner.run(valueStack[stackTop]);break;
				case 2600: actionRunner.run(valueStack[stackTop]);break;
				case 2601: actionRunner.run(valueStack[stackTop]);break;
				case 2602: actionRunner.run(valueStack[stackTop]);break;
				case 2603: actionRunner.run(valueStack[stackTop]);break;
				case 2604: actionRunner.run(valueStack[stackTop]);break;
				case 2605: actionRunner.run(valueStack[stackTop]);break;
				case 2606: actionRunner.run(valueStack[stackTop]);break;
				case 2607: actionRunner.run(valueStack[stackTop]);break;
				case 2608: actionRunner.run(valueStack[stackTop]);break;
				case 2609: actionRunner.run(valueStack[stackTop]);break;
				case 2610: actionRunner.run(valueStack[stackTop]);break;
				case 2611: actionRunner.run(valueStack[stackTop]);break;
				case 2612: actionRunner.run(valueStack[stackTop]);break;
				case 2613: actionRunner.run(valueStack[stackTop]);break;
				case 2614: actionRunner.run(valueStack[stackTop]);break;
				case 2615: actionRunner.run(valueStack[stackTop]);break;
				// Handling codes above 2641 needs new labels. A code such as 2642 is currently
				// ignored because no label matches, so a caller sending it gets no sign that
				// nothing ran.
				case 2616: actionRunner.run(valueStack[stackTop]);break;
				case 2617: actionRunner.run(valueStack[stackTop]);break;
				case 2618: actionRunner.run(valueStack[stackTop]);break;
				case 2619: actionRunner.run(valueStack[stackTop]);break;
				case 2620: actionRunner.run(valueStack[stackTop]);break;
				case 2621: actionRunner.run(valueStack[stackTop]);break;
				case 2622: actionRunner.run(valueStack[stackTop]);break;
				case 2623: actionRunner.run(valueStack[stackTop]);break;
				case 2624: actionRunner.run(valueStack[stackTop]);break;
				case 2625: actionRunner.run(valueStack[stackTop]);break;
				case 2626: actionRunner.run(valueStack[stackTop]);break;
				case 2627: actionRunner.run(valueStack[stackTop]);break;
				case 2628: actionRunner.run(valueStack[stackTop]);break;
				case 2629: actionRunner.run(valueStack[stackTop]);break;
				case 2630: actionRunner.run(valueStack[stackTop]);break;
				case 2631: actionRunner.run(valueStack[stackTop]);break;
				case 2632: actionRunner.run(valueStack[stackTop]);break;
				case 2633: actionRunner.run(valueStack[stackTop]);break;
				case 2634: actionRunner.run(valueStack[stackTop]);break;
				case 2635: actionRunner.run(valueStack[stackTop]);break;
				case 2636: actionRunner.run(valueStack[stackTop]);break;
				case 2637: actionRunner.run(valueStack[stackTop]);break;
				case 2638: actionRunner.run(valueStack[stackTop]);break;
				case 2639: actionRunner.run(valueStack[stackTop]);break;
				case 2640: actionRunner.run(valueStack[stackTop]);break;
				// Highest handled code, 2641, is the 250th label. Its break is the last statement
				// in the switch, so the method returns once run finishes, just as it does for
				// every other matched code.
				case 2641: actionRunner.run(valueStack[stackTop]);break;
		}
	}

}
