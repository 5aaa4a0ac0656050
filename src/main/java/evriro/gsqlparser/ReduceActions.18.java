/*
 * Routes a rule number to one of seventeen range methods by testing it against descending
 * thresholds, and serves the highest range itself in reduceRulesFrom2642. For every rule from 2642
 * through 2814 the result is the same: the entry at valueStack[stackTop] is passed to
 * reducedValue.copy. Both methods work only through state inherited from TCustomParser
 * (reducedValue, valueStack and stackTop), which must already hold the current stack when
 * dispatchRule is called. reduceRulesFrom2642 neither moves stackTop nor reads any stack entry
 * below the top one.
 */
package evriro.gsqlparser;

/**
 * Overrides dispatchRule from TCustomParser, so by Java's dynamic dispatch any call to
 * dispatchRule on an instance of this class runs the version below. The class has no access
 * modifier, so only code in package evriro.gsqlparser can name it.
 */
class ReduceActions extends TCustomParser{

    /**
     * Covers rule numbers 2642 to 2814, giving each the top value-stack entry as its result. It is
     * private, and its only caller here is dispatchRule, which passes only numbers of 2642 or
     * more. For ruleNumber 2700 the switch jumps to case 2700 and copies valueStack[stackTop]. For
     * 2900 it reaches default and returns with nothing changed and no error.
     */
    private void reduceRulesFrom2642(int ruleNumber) {
        // All 173 labels, 2642 through 2814, run the same statement. Because each rule has its own
        // label, changing one case's action affects only that rule number and leaves its
        // neighbours as they are.
        switch (ruleNumber) {
            // This lowest label matches the 2642 threshold in dispatchRule exactly. Rule 2641 goes
            // to reduceRulesFrom2392 instead and never reaches this switch.
            case 2642:
                // stackTop must be a valid index into valueStack. If it is negative or past the
                // end of the array, Java throws ArrayIndexOutOfBoundsException here and copy is
                // never called. The reducedValue field itself is not reassigned; only the copy
                // call acts on the object it refers to.
                reducedValue.copy(valueStack[stackTop]);
                // Returning at once stops control from falling into the next label. Without this
                // return, case 2642 would run on into case 2643 and call copy a second time before
                // that case's return.
                return;
            case 2643:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2644:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2645:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2646:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2647:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2648:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2649:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2650:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2651:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2652:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2653:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2654:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2655:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2656:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2657:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2658:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2659:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2660:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2661:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2662:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2663:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2664:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2665:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2666:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2667:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2668:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2669:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2670:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2671:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2672:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2673:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2674:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2675:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2676:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2677:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2678:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2679:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2680:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2681:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2682:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2683:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2684:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2685:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2686:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2687:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2688:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2689:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2690:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2691:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2692:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2693:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2694:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2695:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2696:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2697:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2698:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2699:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2700:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2701:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2702:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2703:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2704:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2705:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2706:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2707:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2708:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2709:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2710:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2711:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2712:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2713:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2714:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2715:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2716:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2717:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2718:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2719:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2720:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2721:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2722:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2723:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2724:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2725:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2726:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2727:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2728:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2729:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2730:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2731:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2732:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2733:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2734:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2735:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2736:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2737:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2738:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2739:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2740:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2741:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2742:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2743:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2744:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2745:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2746:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2747:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2748:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2749:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2750:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2751:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2752:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2753:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2754:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2755:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2756:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2757:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2758:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2759:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2760:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2761:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2762:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2763:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2764:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2765:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2766:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2767:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2768:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2769:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2770:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2771:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2772:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2773:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2774:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2775:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2776:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2777:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2778:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2779:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2780:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2781:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2782:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2783:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2784:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2785:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2786:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2787:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2788:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2789:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2790:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2791:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2792:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2793:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2794:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2795:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2796:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2797:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2798:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2799:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2800:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2801:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2802:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2803:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2804:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2805:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2806:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2807:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2808:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2809:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2810:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2811:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2812:
                reducedValue.copy(valueStack[stackTop]);
                return;
            case 2813:
                reducedValue.copy(valueStack[stackTop]);
                return;
            // 2814 is the highest label in the switch, so any larger rule number sent here matches
            // no case.
            case 2814:
                reducedValue.copy(valueStack[stackTop]);
                // Unlike the earlier cases this one ends with break. No statements follow the
                // switch, so the method returns right after, with the same effect as a return.
                break;
            // Default takes numbers above 2814, and any number below 2642 passed in by some other
            // call. It leaves reducedValue untouched and reports nothing, so an unmatched rule is
            // silently skipped.
            default:
                break;
        }
    }

    // Routes a rule number to the method that handles its range.
    @Override
    final void dispatchRule(int ruleNumber){
        // Tests run from the highest threshold down, and each branch returns, so a rule number
        // goes to the first range whose lower bound it meets. For example, 2700 passes this test
        // and goes to reduceRulesFrom2642, while 2500 fails here and is taken by the 2392 test.
        // Ordered ascending instead, the 137 test would take every number from 137 up, and the
        // higher ranges would never be reached.
        if (ruleNumber >= 2642) {
            // This range has no upper bound in the test, so 2815 and above also arrive here and
            // land in that method's default case.
            reduceRulesFrom2642(ruleNumber);
            return;
        }

        // Only numbers up to 2641 reach this test, so reduceRulesFrom2392 receives 2392 to 2641,
        // which is 250 numbers. Each range's upper end is one below the threshold tested just
        // before it.
        if (ruleNumber >= 2392) {
            reduceRulesFrom2392(ruleNumber);
            return;
        }

        // Receives 2142 to 2391, also 250 numbers, because 2392 and above were already taken by
        // the earlier tests.
        if (ruleNumber >= 2142) {
            reduceRulesFrom2142(ruleNumber);
            return;
        }

        // Receives 1927 to 2141, 215 numbers.
        if (ruleNumber >= 1927) {
            reduceRulesFrom1927(ruleNumber);
            return;
        }

        // Receives 1766 to 1926.
        if (ruleNumber >= 1766) {
            reduceRulesFrom1766(ruleNumber);
            return;
        }

        // Receives 1618 to 1765. A new range test must go between its neighbours in descending
        // order. For example, a test for 1700 placed after this one would never fire, because this
        // test already takes 1700 to 1765.
        if (ruleNumber >= 1618) {
            reduceRulesFrom1618(ruleNumber);
            return;
        }

        // Receives 1482 to 1617.
        if (ruleNumber >= 1482) {
            reduceRulesFrom1482(ruleNumber);
            return;
        }

        // Receives 1356 to 1481. At 126 numbers, this is the narrowest span among the bounded
        // ranges.
        if (ruleNumber >= 1356) {
            reduceRulesFrom1356(ruleNumber);
            return;
        }

        // Receives 1219 to 1355.
        if (ruleNumber >= 1219) {
            reduceRulesFrom1219(ruleNumber);
            return;
        }

        // Receives 1087 to 1218.
        if (ruleNumber >= 1087) {
            reduceRulesFrom1087(ruleNumber);
            return;
        }

        // Receives 954 to 1086.
        if (ruleNumber >= 954) {
            reduceRulesFrom954(ruleNumber);
            return;
        }

        // Receives 805 to 953.
        if (ruleNumber >= 805) {
            reduceRulesFrom805(ruleNumber);
            return;
        }

        // Receives 643 to 804.
        if (ruleNumber >= 643) {
            reduceRulesFrom643(ruleNumber);
            return;
        }

        // Receives 415 to 642, 228 numbers.
        if (ruleNumber >= 415) {
            reduceRulesFrom415(ruleNumber);
            return;
        }

        // Receives 268 to 414.
        if (ruleNumber >= 268) {
            reduceRulesFrom268(ruleNumber);
            return;
        }

        // Receives 137 to 267. Rule 137 goes here, while 136 fails this test and falls through to
        // the last check.
        if (ruleNumber >= 137) {
            reduceRulesFrom137(ruleNumber);
            return;
        }

        // For an int, > 0 means the same as >= 1, so reduceRulesFrom1 receives 1 to 136. For 0 or
        // any negative number every test fails, and dispatchRule returns without calling any
        // handler.
        if (ruleNumber > 0) {
            reduceRulesFrom1(ruleNumber);
        }
    }

}
