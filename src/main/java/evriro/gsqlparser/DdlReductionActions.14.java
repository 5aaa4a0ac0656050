/*
 * Runs the action for a reduced grammar rule, chosen by the rule's number. dispatch is the entry
 * point: it tests the number against a falling list of lower bounds and hands it to the first
 * handler whose bound it meets, so each handler gets one contiguous band of numbers. Only the top
 * band, 1842 and above, is handled in this class by applyRules; the other twelve handlers are not
 * declared here and so come from the superclass chain. Every action in applyRules reads the shared
 * symbolStack at index stackTop, so its effect depends on the stack state at the moment dispatch
 * is called. Rule numbers of zero or below lead to no call at all.
 */
package evriro.gsqlparser;

/**
 * Reduction handlers for one slice of the grammar rules. {@link #dispatch(int)}
 * routes a rule number to the handler that owns its range.
 */
class DdlReductionActions extends TCustomParser {

   /** Rules 1842-2051 all apply the same action to the symbol on top of the stack. */
   private void applyRules(int rule) {
      // The switch picks a case only by rule number. Every case from 1842 to 2051, 210 numbers in
      // all, makes the same single call and ends with break, so no case falls through into the
      // next one and each number triggers exactly one call to ActionRunner.apply.
      switch (rule){
         // This lowest case lines up with the first bound in dispatch. A rule of exactly 1842
         // passes the rule >= 1842 test and lands here, while 1841 fails that test by one, passes
         // rule >= 1591, and goes to applyReduction3, so it never reaches this switch.
         case 1842:
            // The argument is whatever element sits at index stackTop of symbolStack when the call
            // is made. Nothing in this method pushes, pops or moves stackTop, so the action always
            // sees the stack exactly as dispatch's caller left it. If stackTop lies outside the
            // array's bounds, Java throws ArrayIndexOutOfBoundsException while evaluating the
            // argument, before ActionRunner.apply is entered.
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1843:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1844:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1845:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1846:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1847:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1848:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1849:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1850:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1851:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1852:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1853:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1854:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1855:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1856:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1857:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1858:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1859:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1860:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1861:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1862:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1863:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1864:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1865:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1866:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1867:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1868:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1869:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1870:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1871:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1872:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1873:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1874:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1875:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1876:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1877:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1878:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1879:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1880:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1881:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1882:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1883:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1884:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1885:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1886:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1887:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1888:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1889:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1890:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1891:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1892:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1893:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1894:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1895:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1896:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1897:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1898:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1899:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1900:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1901:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1902:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1903:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1904:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1905:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1906:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1907:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1908:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1909:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1910:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1911:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1912:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1913:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1914:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1915:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1916:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1917:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1918:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1919:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1920:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1921:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1922:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1923:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1924:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1925:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1926:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1927:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1928:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1929:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1930:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1931:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1932:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1933:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1934:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1935:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1936:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1937:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1938:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1939:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1940:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1941:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1942:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1943:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1944:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1945:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1946:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         // Worked example: dispatch(1947) passes the very first test, since 1947 >= 1842, so it
         // skips the twelve lower bands and reaches this case. It then does exactly what any other
         // number in the band does: a single apply on symbolStack[stackTop] and a break.
         case 1947:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1948:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1949:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1950:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1951:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1952:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1953:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1954:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1955:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1956:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1957:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1958:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1959:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1960:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1961:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1962:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1963:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1964:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1965:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1966:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1967:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1968:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1969:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1970:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1971:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1972:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1973:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1974:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1975:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1976:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1977:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1978:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1979:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1980:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1981:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1982:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1983:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1984:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1985:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1986:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1987:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1988:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1989:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1990:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1991:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1992:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1993:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1994:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1995:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1996:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1997:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1998:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 1999:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2000:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2001:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2002:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2003:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2004:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2005:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2006:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2007:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2008:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2009:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2010:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2011:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2012:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2013:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2014:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2015:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2016:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2017:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2018:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2019:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2020:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2021:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2022:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2023:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2024:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2025:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2026:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2027:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2028:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2029:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2030:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2031:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2032:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2033:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2034:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2035:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2036:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2037:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2038:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2039:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2040:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2041:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2042:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2043:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2044:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2045:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2046:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2047:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2048:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2049:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         case 2050:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         // This is the highest number with its own case. Because dispatch sends every number of
         // 1842 or more into applyRules, numbers above this one, such as 2052, 5000 or
         // Integer.MAX_VALUE, also enter the switch but match no case.
         case 2051:
            ActionRunner.apply(symbolStack[stackTop]);
            break;
         // Numbers above 2051 end up at this default. It returns without reading symbolStack or
         // calling ActionRunner, and raises no exception, so for those numbers dispatch has no
         // effect. Numbers below 1842 never reach this switch through dispatch, since lower bands
         // return earlier.
         default:
            break;
      }
   }

   /** Routes a rule number to the handler for its range, highest range first. */
   @Override
   final void dispatch(int rule) {
      // The tests must run from the highest bound to the lowest. Each one only states a lower
      // limit, so the first test a number passes decides its handler. If they were reordered with
      // rule >= 140 first, a rule such as 1900 would pass that test and go to reduceRule instead
      // of applyRules. Each branch returns at once, so a number reaches exactly one handler.
      if (rule >= 1842) { applyRules(rule); return; }
      // This test receives 1591 through 1841, a band of 251 numbers. For example, 1700 fails the
      // first test because 1700 < 1842, then passes this one because 1700 >= 1591. The upper end
      // of this band is set only by the test above it.
      if (rule >= 1591) { applyReduction3(rule); return; }
      // This test receives 1344 through 1590, 247 numbers. For example, 1590 misses the previous
      // bound by one, then passes here because 1590 >= 1344.
      if (rule >= 1344) { applyReduction2(rule); return; }
      // This test receives 1209 through 1343, 135 numbers. For example, 1300 fails the bounds
      // 1842, 1591 and 1344, then passes here.
      if (rule >= 1209) { applyReduction(rule); return; }
      // This test receives 1076 through 1208, 133 numbers. A number of exactly 1208 fails rule >=
      // 1209 by one and stops here.
      if (rule >= 1076) { reduceExpressionRule(rule); return; }
      // This test receives 939 through 1075, 137 numbers. For example, 1000 falls through the five
      // higher bounds and is handled by reduce.
      if (rule >= 939) { reduce(rule); return; }
      // This test receives 817 through 938, 122 numbers. For example, 938 misses rule >= 939 by
      // one, then passes here.
      if (rule >= 817) { reduceDdlRule(rule); return; }
      // This test receives 686 through 816, 131 numbers. Note that the numeric suffixes in the
      // handler names do not follow band order: reduceRule4 gets a higher band than reduceRule5,
      // and reduceRule3 sits below both.
      if (rule >= 686) { reduceRule4(rule); return; }
      // This test receives 560 through 685, 126 numbers. For example, 600 fails the bound 686 and
      // passes here, so it goes to reduceRule5.
      if (rule >= 560) { reduceRule5(rule); return; }
      // This test receives 435 through 559, 125 numbers. For example, 500 passes here after
      // failing nine higher bounds.
      if (rule >= 435) { reduceRule3(rule); return; }
      // This test receives 288 through 434, 147 numbers. For example, 434 misses rule >= 435 by
      // one and is handled by reduceRule2.
      if (rule >= 288) { reduceRule2(rule); return; }
      // This test receives 140 through 287, 148 numbers. For example, 200 fails rule >= 288, then
      // passes here and goes to reduceRule.
      if (rule >= 140) { reduceRule(rule); return; }
      // The last band, 1 through 139, uses a strict test rather than >=, so 0 and every negative
      // number fail all thirteen tests. The method then ends without calling any handler, and no
      // return is needed here because nothing follows the call. For example, dispatch(0) and
      // dispatch(-5) both have no effect, while dispatch(1) goes to runReduceAction.
      if (rule > 0) { runReduceAction(rule); }
   }

}
