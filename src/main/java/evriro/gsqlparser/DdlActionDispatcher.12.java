/*
 * Runs the action for a reduced grammar rule, chosen by its rule number. performAction compares
 * the number against descending thresholds and forwards it to the first handler whose lower bound
 * it meets. Only the top range, 1703 and up, is handled here: each rule from 1703 to 1915 passes
 * the value at valueStack[stackTop] to ActionRunner.accept. Every lower range goes to a handler
 * method whose body is not in this class. Because the thresholds are checked from highest to
 * lowest, each handler receives only numbers between its own bound and the next higher one.
 */
package evriro.gsqlparser;

/**
 * Rule actions run through the performAction override. The valueStack array and the stackTop index
 * are read here but not declared here, so they come from the parent parser that owns the stack.
 */
class DdlActionDispatcher extends TCustomParser {
    /**
     * Static, so one array is shared by every instance of this class rather than held per parser.
     * None of the code here reads or assigns it.
     */
    private static int[] ruleTable;

    /**
     * Handles rule numbers from 1703 upward, which is the only range performAction sends here.
     * Every case from 1703 to 1915 does the same thing: it hands the current top stack value to
     * ActionRunner.accept and leaves. Numbers above 1915 match no case and return with no action.
     * The method does not pop, push or move stackTop, so any change to the stack around a
     * reduction must happen in the caller.
     */
    private void reduceRulesFrom1703(int ruleId) {
        // The switch has one case per rule number instead of a range test. A rule in this span
        // that needs its own action can then get a new body in its own case without touching its
        // neighbours.
        switch (ruleId) {
            // Rule 1703 is the lowest number that reaches this method, matching the first
            // threshold in performAction.
            case 1703:
                // Reads the slot at index stackTop, which is the top of the value stack. For
                // example, with stackTop at 4 the argument is valueStack[4], and stackTop is still
                // 4 afterwards.
                ActionRunner.accept(valueStack[stackTop]);
                // Returning here ends the method at once. Nothing runs after the switch, so the
                // return only makes the exit explicit.
                return;
            case 1704:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1705:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1706:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1707:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1708:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1709:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1710:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1711:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1712:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1713:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1714:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1715:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1716:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1717:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1718:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1719:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1720:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1721:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1722:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1723:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1724:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1725:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1726:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1727:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1728:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1729:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1730:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1731:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1732:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1733:
                // Every number from 1703 through 1915 has a case, with no gaps. A renumbered
                // grammar that adds rules past 1915 needs new cases placed before default. Without
                // them those rules fall to default and are silently ignored.
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1734:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1735:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1736:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1737:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1738:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1739:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1740:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1741:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1742:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1743:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1744:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1745:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1746:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1747:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1748:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1749:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1750:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1751:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1752:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1753:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1754:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1755:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1756:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1757:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1758:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1759:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1760:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1761:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1762:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1763:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1764:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1765:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1766:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1767:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1768:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1769:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1770:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1771:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1772:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1773:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1774:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1775:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1776:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1777:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1778:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1779:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1780:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1781:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1782:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1783:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1784:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1785:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1786:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1787:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1788:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1789:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1790:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1791:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1792:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1793:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1794:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1795:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1796:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1797:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1798:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1799:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            // Cases in the middle of the run, like this one, match the first and last exactly. A
            // change to one body changes only that rule number.
            case 1800:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1801:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1802:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1803:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1804:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1805:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1806:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1807:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1808:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1809:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1810:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1811:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1812:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1813:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1814:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1815:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1816:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1817:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1818:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1819:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1820:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1821:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1822:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1823:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1824:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1825:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1826:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1827:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1828:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1829:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1830:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1831:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1832:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1833:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1834:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1835:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1836:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1837:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1838:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1839:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1840:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1841:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1842:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1843:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1844:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1845:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1846:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1847:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1848:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1849:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1850:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1851:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1852:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1853:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1854:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1855:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1856:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1857:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1858:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1859:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1860:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1861:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1862:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1863:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1864:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1865:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1866:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1867:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1868:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1869:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1870:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1871:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1872:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1873:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1874:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1875:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1876:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1877:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1878:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1879:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1880:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1881:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1882:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1883:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1884:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1885:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1886:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1887:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1888:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1889:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1890:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1891:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1892:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1893:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1894:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1895:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1896:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1897:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1898:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1899:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1900:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1901:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1902:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1903:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1904:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1905:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1906:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1907:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1908:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1909:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1910:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1911:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1912:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1913:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            case 1914:
                ActionRunner.accept(valueStack[stackTop]);
                return;
            // Rule 1915 is the highest number with an action. Here break replaces return, which
            // behaves the same because the switch is the last statement in the method.
            case 1915:
                ActionRunner.accept(valueStack[stackTop]);
                break;
            // Reached for any number above 1915. Nothing is done, no value is passed on and no
            // error is raised, so an out-of-range rule number goes unnoticed here.
            default:
                break;
        }
    }

    // Routes a grammar rule number to the handler covering its range.
    @Override
    final void performAction(int ruleId) {
        // The top range is tested first. Every later test can then assume the number is below 1703
        // without stating an upper bound. For example, 1800 is sent here and never reaches the
        // lower checks.
        if (ruleId >= 1703) {
            // The return after each forward stops the number from also matching a lower threshold.
            // Without it, 1800 would meet 1703 and then 1453 as well, and would run two handlers.
            reduceRulesFrom1703(ruleId);
            return;
        }
        // Numbers from 1453 to 1702 go to dispatchRule. The upper end comes from the failed check
        // above. For example, 1500 fails the 1703 test, passes this one, and is forwarded to
        // dispatchRule.
        if (ruleId >= 1453) {
            dispatchRule(ruleId);
            return;
        }
        // Catches 1220 to 1452, the numbers that failed both higher tests. For example, 1300 fails
        // 1703 and 1453 and passes 1220.
        if (ruleId >= 1220) {
            reduceRulesFrom1220(ruleId);
            return;
        }
        // Catches 1088 to 1219. The thresholds must stay in descending order. A threshold moved
        // above the one before it would hide a whole range from its handler.
        if (ruleId >= 1088) {
            reduceRulesFrom1088(ruleId);
            return;
        }
        // Catches 953 to 1087. For example, rule 1000 fails 1703, 1453, 1220 and 1088, then meets
        // 953 and goes to reduceRulesFrom953.
        if (ruleId >= 953) {
            reduceRulesFrom953(ruleId);
            return;
        }
        // Catches 819 to 952 and forwards them to reduceExpressionRule. Only the bound tested here
        // decides the route.
        if (ruleId >= 819) {
            reduceExpressionRule(ruleId);
            return;
        }
        // Catches 705 to 818. Adding a new range means a new test at its place in this descending
        // chain, and the next lower handler's range shrinks to match.
        if (ruleId >= 705) {
            reduceRulesFrom705(ruleId);
            return;
        }
        // Catches 576 to 704, forwarding them to applyRule.
        if (ruleId >= 576) {
            applyRule(ruleId);
            return;
        }
        // Catches 442 to 575, forwarding them to buildNodeForRule.
        if (ruleId >= 442) {
            buildNodeForRule(ruleId);
            return;
        }
        // Catches 297 to 441, forwarding them to reduce.
        if (ruleId >= 297) {
            reduce(ruleId);
            return;
        }
        // Catches 162 to 296, forwarding them to applyRuleAction.
        if (ruleId >= 162) {
            applyRuleAction(ruleId);
            return;
        }
        // The last range is 1 to 161. The test is strict, so a rule number of zero or any negative
        // number matches nothing and the method returns without any action. No range gets rule 0.
        if (ruleId > 0) {
            // Numbers from 1 through 161 are the only ones that reach reduceRule, since every
            // higher threshold has already been checked and has returned.
            reduceRule(ruleId);
        }
    }
}
