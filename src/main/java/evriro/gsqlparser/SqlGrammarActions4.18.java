/*
 * Maps a positive integer rule number to the code that runs for it, as the override of
 * doSemanticAction from TCustomParser. doSemanticAction compares the number with seventeen lower
 * bounds, from highest to lowest, and passes it to the first handler whose bound it reaches,
 * returning at once so that a second handler never runs. Numbers from 2460 to 2676 are handled in
 * runHighRangeActions, where each case passes the top entry of valueStack, at index valueStackTop,
 * to reductionValue.copyFrom. runHighRangeActions takes no value-stack argument and reads
 * valueStack, valueStackTop and reductionValue as fields of this parser object, so they must
 * already hold usable values when a number in that range arrives.
 */
package evriro.gsqlparser;

/**
 * Declared final and package-private, so it cannot be subclassed and can be reached only from
 * within evriro.gsqlparser. valueStack, valueStackTop and reductionValue are not declared in this
 * class, so they come from TCustomParser or a type above it and are shared with the rest of the
 * parser.
 */
final class SqlGrammarActions4 extends TCustomParser {

    /**
     * Handles rule numbers 2460 through 2676, and every case has the same single action: the entry
     * at the top of valueStack goes to reductionValue.copyFrom. No case changes valueStackTop, so
     * the stack top is where it was before the call. The method is private, and its only caller in
     * this class is doSemanticAction, which sends it only numbers of 2460 or more.
     */
    private void runHighRangeActions(int i) {
        // The switch selects one case by exact match on i and then breaks, so at most one copyFrom
        // call happens per call of this method. Numbers above 2676 still reach this switch from
        // doSemanticAction, because its test only checks the lower bound.
        switch (i) {
            // valueStack[valueStackTop] needs valueStackTop between 0 and valueStack.length - 1,
            // or Java throws ArrayIndexOutOfBoundsException before copyFrom is called. A null
            // valueStack or reductionValue throws NullPointerException instead. Example: with i =
            // 2460 and valueStackTop = 3, this case calls reductionValue.copyFrom(valueStack[3]).
            case 2460 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2461 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2462 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2463 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2464 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2465 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2466 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2467 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2468 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2469 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2470 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2471 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2472 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2473 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2474 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2475 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2476 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2477 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2478 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2479 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2480 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2481 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2482 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2483 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2484 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2485 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2486 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2487 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2488 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2489 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2490 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2491 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2492 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2493 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2494 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2495 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2496 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2497 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2498 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2499 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            // Example from the middle of the run: i = 2500 passes the i >= 2460 test in
            // doSemanticAction, comes here and makes the same single call as every other case, so
            // reductionValue.copyFrom receives valueStack[valueStackTop].
            case 2500 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2501 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2502 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2503 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2504 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2505 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2506 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2507 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2508 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2509 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2510 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2511 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2512 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2513 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2514 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2515 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2516 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2517 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2518 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2519 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2520 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2521 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2522 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2523 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2524 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2525 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2526 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2527 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2528 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2529 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2530 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2531 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2532 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2533 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2534 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2535 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2536 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2537 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2538 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2539 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2540 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2541 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2542 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2543 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2544 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2545 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2546 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2547 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2548 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2549 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2550 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2551 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2552 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2553 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2554 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2555 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2556 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2557 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2558 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2559 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2560 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2561 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2562 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2563 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2564 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2565 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2566 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2567 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2568 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2569 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2570 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2571 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2572 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2573 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2574 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2575 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2576 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2577 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2578 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2579 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2580 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2581 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2582 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2583 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2584 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2585 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2586 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2587 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2588 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2589 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2590 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2591 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2592 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2593 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2594 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2595 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2596 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2597 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2598 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2599 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2600 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2601 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2602 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2603 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2604 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2605 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2606 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2607 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2608 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2609 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2610 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2611 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2612 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2613 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2614 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2615 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2616 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2617 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2618 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2619 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2620 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2621 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2622 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2623 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2624 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2625 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2626 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2627 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2628 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2629 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2630 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2631 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2632 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2633 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2634 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2635 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2636 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2637 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2638 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2639 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2640 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2641 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2642 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2643 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2644 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2645 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2646 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2647 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2648 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2649 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2650 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2651 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2652 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2653 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2654 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2655 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2656 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2657 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2658 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2659 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2660 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2661 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2662 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2663 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2664 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2665 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2666 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2667 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2668 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2669 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2670 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2671 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2672 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2673 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2674 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            case 2675 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            // Highest listed number. The cases from 2460 to here form one unbroken run of 217
            // values with identical bodies, so no number in that span is treated differently from
            // its neighbours.
            case 2676 : reductionValue.copyFrom( valueStack[valueStackTop] ); break;
            // Reached for any int outside 2460 to 2676, for example 2677. No exception is raised
            // and no field is touched, so such a number returns with reductionValue and the value
            // stack unchanged.
            default:
                break;
        }
    }

    // Routes a rule number to the action method that handles its range.
    @Override
    final void doSemanticAction(int i) {
        // The tests run from the highest bound down, so each one needs only a lower bound: a
        // number that reaches a test has already failed every higher one. Example: i = 2500 passes
        // here at once. If the i >= 189 test were moved first, 2500 would go to executeRuleAction
        // instead.
        if (i >= 2460) {
            runHighRangeActions(i);
            // The return keeps the ranges apart. Without it, 2500 would also satisfy i >= 2210 and
            // every lower test, and each handler down to reduceRule would then run on the same
            // number.
            return;
        }
        // Numbers 2210 to 2459, 250 values, go to dispatchRule. The upper end is 2459 because 2460
        // and above were already taken by the test before.
        if (i >= 2210) {
            dispatchRule(i);
            return;
        }
        // Numbers 2044 to 2209, 166 values, go to reduceRule5. For example, 2209 fails both higher
        // tests and stops here.
        if (i >= 2044) {
            reduceRule5(i);
            return;
        }
        // Numbers 1907 to 2043, 137 values, go to applyReduction2.
        if (i >= 1907) {
            applyReduction2(i);
            return;
        }
        // Numbers 1797 to 1906, 110 values, go to applyReduction. This is the narrowest of the
        // delegated ranges.
        if (i >= 1797) {
            applyReduction(i);
            return;
        }
        // Numbers 1661 to 1796, 136 values, go to performReduction.
        if (i >= 1661) {
            performReduction(i);
            return;
        }
        // Numbers 1518 to 1660, 143 values, go to runRuleAction3.
        if (i >= 1518) {
            runRuleAction3(i);
            return;
        }
        // Numbers 1379 to 1517, 139 values, go to reduceRule4.
        if (i >= 1379) {
            reduceRule4(i);
            return;
        }
        // Numbers 1246 to 1378, 133 values, go to reduceRule3.
        if (i >= 1246) {
            reduceRule3(i);
            return;
        }
        // Numbers 1110 to 1245, 136 values, go to reduce2.
        if (i >= 1110) {
            reduce2(i);
            return;
        }
        // Numbers 943 to 1109, 167 values, go to applyRuleAction. Example: i = 1000 fails the ten
        // tests from 2460 down to 1110 and first passes here.
        if (i >= 943) {
            applyRuleAction(i);
            return;
        }
        // Numbers 765 to 942, 178 values, go to reduceRule2. This is the widest of the delegated
        // ranges.
        if (i >= 765) {
            reduceRule2(i);
            return;
        }
        // Numbers 624 to 764, 141 values, go to reduce.
        if (i >= 624) {
            reduce(i);
            return;
        }
        // Numbers 498 to 623, 126 values, go to runRuleAction2.
        if (i >= 498) {
            runRuleAction2(i);
            return;
        }
        // Numbers 343 to 497, 155 values, go to runRuleAction.
        if (i >= 343) {
            runRuleAction(i);
            return;
        }
        // Numbers 189 to 342, 154 values, go to executeRuleAction. For example, 189 stops here,
        // while 188 continues to the last test.
        if (i >= 189) {
            executeRuleAction(i);
            return;
        }
        // Lowest range: numbers 1 to 188 go to reduceRule. The test is strict, so 0 and every
        // negative number reach no handler, and the method returns with no effect. No number can
        // reach more than one handler, because every earlier branch returns.
        if (i > 0) {
            reduceRule(i);
        }
    }
}
