/*
 * Routes an action number to a method that, for the numbers 1848 through 2242, passes the element
 * at the top of the inherited value stack to ActionRunner.run. dispatchByCode picks a range method
 * by testing the number against lower bounds from highest to lowest. The chosen method's switch
 * then either runs the action or returns on a number it has no label for. Every case here makes
 * the same call, so the number decides only whether run is called, not what it receives. The class
 * reads valueStack and top but never changes them, so top must already be a valid index when
 * dispatching starts.
 */
package evriro.gsqlparser;

/**
 * Runs the semantic action that belongs to a reduced grammar rule.
 */
final class SqlGrammarActions6 extends TCustomParser {

    /**
     * Handles action numbers 1848 through 2097. dispatchByCode sends a number here when it fails
     * the 2098 test but passes the 1848 test. Each of these 250 numbers has its own label, and
     * every case makes the identical call with the element of valueStack at index top. The outcome
     * therefore depends only on whether the number falls in this range. A number outside it, such
     * as 2098 passed in directly, matches no label, and the method returns having done nothing.
     */
    private void runActions1848(int actionNumber) {
        // The switch only compares actionNumber against constants. The number is not stored and
        // does not change which stack slot is read.
        switch (actionNumber) {
            // 1848 is the lowest label here and equals the bound dispatchByCode tests, so the
            // smallest number routed to this method has a case of its own. 1847 fails that test
            // and goes to runActions1649 instead.
            case 1848:
                // Reads valueStack at index top without popping it or moving top, and this method
                // makes no other change to the stack. top must be between 0 and valueStack.length
                // - 1, otherwise the array access throws ArrayIndexOutOfBoundsException before run
                // is reached.
                ActionRunner.run(valueStack[top]);
                // Returning keeps each reduction to a single call of run. Without this return,
                // control would fall through into case 1849 and call run a second time with the
                // same element.
                return;
            case 1849:
                ActionRunner.run(valueStack[top]);
                return;
            case 1850:
                ActionRunner.run(valueStack[top]);
                return;
            case 1851:
                ActionRunner.run(valueStack[top]);
                return;
            case 1852:
                ActionRunner.run(valueStack[top]);
                return;
            case 1853:
                ActionRunner.run(valueStack[top]);
                return;
            case 1854:
                ActionRunner.run(valueStack[top]);
                return;
            case 1855:
                ActionRunner.run(valueStack[top]);
                return;
            case 1856:
                ActionRunner.run(valueStack[top]);
                return;
            case 1857:
                ActionRunner.run(valueStack[top]);
                return;
            case 1858:
                ActionRunner.run(valueStack[top]);
                return;
            case 1859:
                ActionRunner.run(valueStack[top]);
                return;
            case 1860:
                ActionRunner.run(valueStack[top]);
                return;
            case 1861:
                ActionRunner.run(valueStack[top]);
                return;
            case 1862:
                ActionRunner.run(valueStack[top]);
                return;
            case 1863:
                ActionRunner.run(valueStack[top]);
                return;
            case 1864:
                ActionRunner.run(valueStack[top]);
                return;
            case 1865:
                ActionRunner.run(valueStack[top]);
                return;
            case 1866:
                ActionRunner.run(valueStack[top]);
                return;
            case 1867:
                ActionRunner.run(valueStack[top]);
                return;
            case 1868:
                ActionRunner.run(valueStack[top]);
                return;
            case 1869:
                ActionRunner.run(valueStack[top]);
                return;
            case 1870:
                ActionRunner.run(valueStack[top]);
                return;
            case 1871:
                ActionRunner.run(valueStack[top]);
                return;
            case 1872:
                ActionRunner.run(valueStack[top]);
                return;
            case 1873:
                ActionRunner.run(valueStack[top]);
                return;
            case 1874:
                ActionRunner.run(valueStack[top]);
                return;
            case 1875:
                ActionRunner.run(valueStack[top]);
                return;
            case 1876:
                ActionRunner.run(valueStack[top]);
                return;
            case 1877:
                ActionRunner.run(valueStack[top]);
                return;
            case 1878:
                ActionRunner.run(valueStack[top]);
                return;
            case 1879:
                ActionRunner.run(valueStack[top]);
                return;
            case 1880:
                ActionRunner.run(valueStack[top]);
                return;
            case 1881:
                ActionRunner.run(valueStack[top]);
                return;
            case 1882:
                ActionRunner.run(valueStack[top]);
                return;
            case 1883:
                ActionRunner.run(valueStack[top]);
                return;
            case 1884:
                ActionRunner.run(valueStack[top]);
                return;
            case 1885:
                ActionRunner.run(valueStack[top]);
                return;
            case 1886:
                ActionRunner.run(valueStack[top]);
                return;
            case 1887:
                ActionRunner.run(valueStack[top]);
                return;
            case 1888:
                ActionRunner.run(valueStack[top]);
                return;
            case 1889:
                ActionRunner.run(valueStack[top]);
                return;
            case 1890:
                ActionRunner.run(valueStack[top]);
                return;
            case 1891:
                ActionRunner.run(valueStack[top]);
                return;
            case 1892:
                ActionRunner.run(valueStack[top]);
                return;
            case 1893:
                ActionRunner.run(valueStack[top]);
                return;
            case 1894:
                ActionRunner.run(valueStack[top]);
                return;
            case 1895:
                ActionRunner.run(valueStack[top]);
                return;
            case 1896:
                ActionRunner.run(valueStack[top]);
                return;
            case 1897:
                ActionRunner.run(valueStack[top]);
                return;
            case 1898:
                ActionRunner.run(valueStack[top]);
                return;
            case 1899:
                ActionRunner.run(valueStack[top]);
                return;
            // Worked trace: dispatchByCode(1900) finds 1900 below 2098 but at least 1848, so it
            // calls runActions1848(1900). That call lands on this label and hands valueStack[top]
            // to ActionRunner.run.
            case 1900:
                ActionRunner.run(valueStack[top]);
                return;
            case 1901:
                ActionRunner.run(valueStack[top]);
                return;
            case 1902:
                ActionRunner.run(valueStack[top]);
                return;
            case 1903:
                ActionRunner.run(valueStack[top]);
                return;
            case 1904:
                ActionRunner.run(valueStack[top]);
                return;
            case 1905:
                ActionRunner.run(valueStack[top]);
                return;
            case 1906:
                ActionRunner.run(valueStack[top]);
                return;
            case 1907:
                ActionRunner.run(valueStack[top]);
                return;
            case 1908:
                ActionRunner.run(valueStack[top]);
                return;
            case 1909:
                ActionRunner.run(valueStack[top]);
                return;
            case 1910:
                ActionRunner.run(valueStack[top]);
                return;
            case 1911:
                ActionRunner.run(valueStack[top]);
                return;
            case 1912:
                ActionRunner.run(valueStack[top]);
                return;
            case 1913:
                ActionRunner.run(valueStack[top]);
                return;
            case 1914:
                ActionRunner.run(valueStack[top]);
                return;
            case 1915:
                ActionRunner.run(valueStack[top]);
                return;
            case 1916:
                ActionRunner.run(valueStack[top]);
                return;
            case 1917:
                ActionRunner.run(valueStack[top]);
                return;
            case 1918:
                ActionRunner.run(valueStack[top]);
                return;
            case 1919:
                ActionRunner.run(valueStack[top]);
                return;
            case 1920:
                ActionRunner.run(valueStack[top]);
                return;
            case 1921:
                ActionRunner.run(valueStack[top]);
                return;
            case 1922:
                ActionRunner.run(valueStack[top]);
                return;
            case 1923:
                ActionRunner.run(valueStack[top]);
                return;
            case 1924:
                ActionRunner.run(valueStack[top]);
                return;
            case 1925:
                ActionRunner.run(valueStack[top]);
                return;
            case 1926:
                ActionRunner.run(valueStack[top]);
                return;
            case 1927:
                ActionRunner.run(valueStack[top]);
                return;
            case 1928:
                ActionRunner.run(valueStack[top]);
                return;
            case 1929:
                ActionRunner.run(valueStack[top]);
                return;
            case 1930:
                ActionRunner.run(valueStack[top]);
                return;
            case 1931:
                ActionRunner.run(valueStack[top]);
                return;
            case 1932:
                ActionRunner.run(valueStack[top]);
                return;
            case 1933:
                ActionRunner.run(valueStack[top]);
                return;
            case 1934:
                ActionRunner.run(valueStack[top]);
                return;
            case 1935:
                ActionRunner.run(valueStack[top]);
                return;
            case 1936:
                ActionRunner.run(valueStack[top]);
                return;
            case 1937:
                ActionRunner.run(valueStack[top]);
                return;
            case 1938:
                ActionRunner.run(valueStack[top]);
                return;
            case 1939:
                ActionRunner.run(valueStack[top]);
                return;
            case 1940:
                ActionRunner.run(valueStack[top]);
                return;
            case 1941:
                ActionRunner.run(valueStack[top]);
                return;
            case 1942:
                ActionRunner.run(valueStack[top]);
                return;
            case 1943:
                ActionRunner.run(valueStack[top]);
                return;
            case 1944:
                ActionRunner.run(valueStack[top]);
                return;
            case 1945:
                ActionRunner.run(valueStack[top]);
                return;
            case 1946:
                ActionRunner.run(valueStack[top]);
                return;
            case 1947:
                ActionRunner.run(valueStack[top]);
                return;
            case 1948:
                ActionRunner.run(valueStack[top]);
                return;
            case 1949:
                ActionRunner.run(valueStack[top]);
                return;
            case 1950:
                ActionRunner.run(valueStack[top]);
                return;
            case 1951:
                ActionRunner.run(valueStack[top]);
                return;
            case 1952:
                ActionRunner.run(valueStack[top]);
                return;
            case 1953:
                ActionRunner.run(valueStack[top]);
                return;
            case 1954:
                ActionRunner.run(valueStack[top]);
                return;
            case 1955:
                ActionRunner.run(valueStack[top]);
                return;
            case 1956:
                ActionRunner.run(valueStack[top]);
                return;
            case 1957:
                ActionRunner.run(valueStack[top]);
                return;
            case 1958:
                ActionRunner.run(valueStack[top]);
                return;
            case 1959:
                ActionRunner.run(valueStack[top]);
                return;
            case 1960:
                ActionRunner.run(valueStack[top]);
                return;
            case 1961:
                ActionRunner.run(valueStack[top]);
                return;
            case 1962:
                ActionRunner.run(valueStack[top]);
                return;
            case 1963:
                ActionRunner.run(valueStack[top]);
                return;
            case 1964:
                ActionRunner.run(valueStack[top]);
                return;
            case 1965:
                ActionRunner.run(valueStack[top]);
                return;
            case 1966:
                ActionRunner.run(valueStack[top]);
                return;
            case 1967:
                ActionRunner.run(valueStack[top]);
                return;
            case 1968:
                ActionRunner.run(valueStack[top]);
                return;
            case 1969:
                ActionRunner.run(valueStack[top]);
                return;
            case 1970:
                ActionRunner.run(valueStack[top]);
                return;
            case 1971:
                ActionRunner.run(valueStack[top]);
                return;
            case 1972:
                ActionRunner.run(valueStack[top]);
                return;
            case 1973:
                ActionRunner.run(valueStack[top]);
                return;
            case 1974:
                ActionRunner.run(valueStack[top]);
                return;
            case 1975:
                ActionRunner.run(valueStack[top]);
                return;
            case 1976:
                ActionRunner.run(valueStack[top]);
                return;
            case 1977:
                ActionRunner.run(valueStack[top]);
                return;
            case 1978:
                ActionRunner.run(valueStack[top]);
                return;
            case 1979:
                ActionRunner.run(valueStack[top]);
                return;
            case 1980:
                ActionRunner.run(valueStack[top]);
                return;
            case 1981:
                ActionRunner.run(valueStack[top]);
                return;
            case 1982:
                ActionRunner.run(valueStack[top]);
                return;
            case 1983:
                ActionRunner.run(valueStack[top]);
                return;
            case 1984:
                ActionRunner.run(valueStack[top]);
                return;
            case 1985:
                ActionRunner.run(valueStack[top]);
                return;
            case 1986:
                ActionRunner.run(valueStack[top]);
                return;
            case 1987:
                ActionRunner.run(valueStack[top]);
                return;
            case 1988:
                ActionRunner.run(valueStack[top]);
                return;
            case 1989:
                ActionRunner.run(valueStack[top]);
                return;
            case 1990:
                ActionRunner.run(valueStack[top]);
                return;
            case 1991:
                ActionRunner.run(valueStack[top]);
                return;
            case 1992:
                ActionRunner.run(valueStack[top]);
                return;
            case 1993:
                ActionRunner.run(valueStack[top]);
                return;
            case 1994:
                ActionRunner.run(valueStack[top]);
                return;
            case 1995:
                ActionRunner.run(valueStack[top]);
                return;
            case 1996:
                ActionRunner.run(valueStack[top]);
                return;
            case 1997:
                ActionRunner.run(valueStack[top]);
                return;
            case 1998:
                ActionRunner.run(valueStack[top]);
                return;
            case 1999:
                ActionRunner.run(valueStack[top]);
                return;
            // The labels run consecutively with no gaps, so every integer from 1848 to 2097 finds
            // a case. For example, 2000 is matched here, and 1999 and 2001 are matched on either
            // side of it.
            case 2000:
                ActionRunner.run(valueStack[top]);
                return;
            case 2001:
                ActionRunner.run(valueStack[top]);
                return;
            case 2002:
                ActionRunner.run(valueStack[top]);
                return;
            case 2003:
                ActionRunner.run(valueStack[top]);
                return;
            case 2004:
                ActionRunner.run(valueStack[top]);
                return;
            case 2005:
                ActionRunner.run(valueStack[top]);
                return;
            case 2006:
                ActionRunner.run(valueStack[top]);
                return;
            case 2007:
                ActionRunner.run(valueStack[top]);
                return;
            case 2008:
                ActionRunner.run(valueStack[top]);
                return;
            case 2009:
                ActionRunner.run(valueStack[top]);
                return;
            case 2010:
                ActionRunner.run(valueStack[top]);
                return;
            case 2011:
                ActionRunner.run(valueStack[top]);
                return;
            case 2012:
                ActionRunner.run(valueStack[top]);
                return;
            case 2013:
                ActionRunner.run(valueStack[top]);
                return;
            case 2014:
                ActionRunner.run(valueStack[top]);
                return;
            case 2015:
                ActionRunner.run(valueStack[top]);
                return;
            case 2016:
                ActionRunner.run(valueStack[top]);
                return;
            case 2017:
                ActionRunner.run(valueStack[top]);
                return;
            case 2018:
                ActionRunner.run(valueStack[top]);
                return;
            case 2019:
                ActionRunner.run(valueStack[top]);
                return;
            case 2020:
                ActionRunner.run(valueStack[top]);
                return;
            case 2021:
                ActionRunner.run(valueStack[top]);
                return;
            case 2022:
                ActionRunner.run(valueStack[top]);
                return;
            case 2023:
                ActionRunner.run(valueStack[top]);
                return;
            case 2024:
                ActionRunner.run(valueStack[top]);
                return;
            case 2025:
                ActionRunner.run(valueStack[top]);
                return;
            case 2026:
                ActionRunner.run(valueStack[top]);
                return;
            case 2027:
                ActionRunner.run(valueStack[top]);
                return;
            case 2028:
                ActionRunner.run(valueStack[top]);
                return;
            case 2029:
                ActionRunner.run(valueStack[top]);
                return;
            case 2030:
                ActionRunner.run(valueStack[top]);
                return;
            case 2031:
                ActionRunner.run(valueStack[top]);
                return;
            case 2032:
                ActionRunner.run(valueStack[top]);
                return;
            case 2033:
                ActionRunner.run(valueStack[top]);
                return;
            case 2034:
                ActionRunner.run(valueStack[top]);
                return;
            case 2035:
                ActionRunner.run(valueStack[top]);
                return;
            case 2036:
                ActionRunner.run(valueStack[top]);
                return;
            case 2037:
                ActionRunner.run(valueStack[top]);
                return;
            case 2038:
                ActionRunner.run(valueStack[top]);
                return;
            case 2039:
                ActionRunner.run(valueStack[top]);
                return;
            case 2040:
                ActionRunner.run(valueStack[top]);
                return;
            case 2041:
                ActionRunner.run(valueStack[top]);
                return;
            case 2042:
                ActionRunner.run(valueStack[top]);
                return;
            case 2043:
                ActionRunner.run(valueStack[top]);
                return;
            case 2044:
                ActionRunner.run(valueStack[top]);
                return;
            case 2045:
                ActionRunner.run(valueStack[top]);
                return;
            case 2046:
                ActionRunner.run(valueStack[top]);
                return;
            case 2047:
                ActionRunner.run(valueStack[top]);
                return;
            case 2048:
                ActionRunner.run(valueStack[top]);
                return;
            case 2049:
                ActionRunner.run(valueStack[top]);
                return;
            case 2050:
                ActionRunner.run(valueStack[top]);
                return;
            case 2051:
                ActionRunner.run(valueStack[top]);
                return;
            case 2052:
                ActionRunner.run(valueStack[top]);
                return;
            case 2053:
                ActionRunner.run(valueStack[top]);
                return;
            case 2054:
                ActionRunner.run(valueStack[top]);
                return;
            case 2055:
                ActionRunner.run(valueStack[top]);
                return;
            case 2056:
                ActionRunner.run(valueStack[top]);
                return;
            case 2057:
                ActionRunner.run(valueStack[top]);
                return;
            case 2058:
                ActionRunner.run(valueStack[top]);
                return;
            case 2059:
                ActionRunner.run(valueStack[top]);
                return;
            case 2060:
                ActionRunner.run(valueStack[top]);
                return;
            case 2061:
                ActionRunner.run(valueStack[top]);
                return;
            case 2062:
                ActionRunner.run(valueStack[top]);
                return;
            case 2063:
                ActionRunner.run(valueStack[top]);
                return;
            case 2064:
                ActionRunner.run(valueStack[top]);
                return;
            case 2065:
                ActionRunner.run(valueStack[top]);
                return;
            case 2066:
                ActionRunner.run(valueStack[top]);
                return;
            case 2067:
                ActionRunner.run(valueStack[top]);
                return;
            case 2068:
                ActionRunner.run(valueStack[top]);
                return;
            case 2069:
                ActionRunner.run(valueStack[top]);
                return;
            case 2070:
                ActionRunner.run(valueStack[top]);
                return;
            case 2071:
                ActionRunner.run(valueStack[top]);
                return;
            case 2072:
                ActionRunner.run(valueStack[top]);
                return;
            case 2073:
                ActionRunner.run(valueStack[top]);
                return;
            case 2074:
                ActionRunner.run(valueStack[top]);
                return;
            case 2075:
                ActionRunner.run(valueStack[top]);
                return;
            case 2076:
                ActionRunner.run(valueStack[top]);
                return;
            case 2077:
                ActionRunner.run(valueStack[top]);
                return;
            case 2078:
                ActionRunner.run(valueStack[top]);
                return;
            case 2079:
                ActionRunner.run(valueStack[top]);
                return;
            case 2080:
                ActionRunner.run(valueStack[top]);
                return;
            case 2081:
                ActionRunner.run(valueStack[top]);
                return;
            case 2082:
                ActionRunner.run(valueStack[top]);
                return;
            case 2083:
                ActionRunner.run(valueStack[top]);
                return;
            case 2084:
                ActionRunner.run(valueStack[top]);
                return;
            case 2085:
                ActionRunner.run(valueStack[top]);
                return;
            case 2086:
                ActionRunner.run(valueStack[top]);
                return;
            case 2087:
                ActionRunner.run(valueStack[top]);
                return;
            case 2088:
                ActionRunner.run(valueStack[top]);
                return;
            case 2089:
                ActionRunner.run(valueStack[top]);
                return;
            case 2090:
                ActionRunner.run(valueStack[top]);
                return;
            case 2091:
                ActionRunner.run(valueStack[top]);
                return;
            case 2092:
                ActionRunner.run(valueStack[top]);
                return;
            case 2093:
                ActionRunner.run(valueStack[top]);
                return;
            case 2094:
                ActionRunner.run(valueStack[top]);
                return;
            case 2095:
                ActionRunner.run(valueStack[top]);
                return;
            case 2096:
                ActionRunner.run(valueStack[top]);
                return;
            // 2097 is the highest label in this switch and one below the 2098 bound that sends
            // larger numbers to runActions2098. The two methods' ranges therefore meet with
            // neither overlap nor gap. Raising or lowering that bound in dispatchByCode would
            // leave numbers that reach a method with no label for them.
            case 2097:
                ActionRunner.run(valueStack[top]);
                // This case leaves by break rather than return. The switch is the last statement
                // of the method, so the effect is the same: the method ends after one call to run.
                break;
            // Reached for any number outside 1848 to 2097, including zero and negative numbers if
            // this method is called directly. It performs no action and raises no error, so an
            // out-of-range number is ignored rather than reported.
            default:
                return;
        }
    }

    /**
     * Handles action numbers 2098 through 2242, which covers every number for which
     * dispatchByCode's first test, code >= 2098, holds. That test has no upper bound, so numbers
     * above 2242 also arrive here; they match no label, reach default and do nothing. All 145
     * labels make the same call as in runActions1848, so these numbers differ only in which switch
     * accepts them.
     */
    private void runActions2098(int actionNumber) {
        // As in runActions1848, the switch only decides whether run is called. The argument is
        // always the current top element, whichever label matched.
        switch (actionNumber) {
            // 2098 is the lowest label here and the exact bound dispatchByCode tests first, so
            // this boundary number is handled here rather than in runActions1848, whose highest
            // label is 2097.
            case 2098:
                // Performs the same read of valueStack at index top as every other case. If top is
                // negative or not less than valueStack.length, this throws
                // ArrayIndexOutOfBoundsException, which propagates out through dispatchByCode to
                // its caller.
                ActionRunner.run(valueStack[top]);
                // Ends this reduction. Without it, execution would fall through into case 2099 and
                // run the action again on the same element.
                return;
            case 2099:
                ActionRunner.run(valueStack[top]);
                return;
            case 2100:
                ActionRunner.run(valueStack[top]);
                return;
            case 2101:
                ActionRunner.run(valueStack[top]);
                return;
            case 2102:
                ActionRunner.run(valueStack[top]);
                return;
            case 2103:
                ActionRunner.run(valueStack[top]);
                return;
            case 2104:
                ActionRunner.run(valueStack[top]);
                return;
            case 2105:
                ActionRunner.run(valueStack[top]);
                return;
            case 2106:
                ActionRunner.run(valueStack[top]);
                return;
            case 2107:
                ActionRunner.run(valueStack[top]);
                return;
            case 2108:
                ActionRunner.run(valueStack[top]);
                return;
            case 2109:
                ActionRunner.run(valueStack[top]);
                return;
            case 2110:
                ActionRunner.run(valueStack[top]);
                return;
            case 2111:
                ActionRunner.run(valueStack[top]);
                return;
            case 2112:
                ActionRunner.run(valueStack[top]);
                return;
            case 2113:
                ActionRunner.run(valueStack[top]);
                return;
            case 2114:
                ActionRunner.run(valueStack[top]);
                return;
            case 2115:
                ActionRunner.run(valueStack[top]);
                return;
            case 2116:
                ActionRunner.run(valueStack[top]);
                return;
            case 2117:
                ActionRunner.run(valueStack[top]);
                return;
            case 2118:
                ActionRunner.run(valueStack[top]);
                return;
            case 2119:
                ActionRunner.run(valueStack[top]);
                return;
            case 2120:
                ActionRunner.run(valueStack[top]);
                return;
            case 2121:
                ActionRunner.run(valueStack[top]);
                return;
            case 2122:
                ActionRunner.run(valueStack[top]);
                return;
            case 2123:
                ActionRunner.run(valueStack[top]);
                return;
            case 2124:
                ActionRunner.run(valueStack[top]);
                return;
            case 2125:
                ActionRunner.run(valueStack[top]);
                return;
            case 2126:
                ActionRunner.run(valueStack[top]);
                return;
            case 2127:
                ActionRunner.run(valueStack[top]);
                return;
            case 2128:
                ActionRunner.run(valueStack[top]);
                return;
            case 2129:
                ActionRunner.run(valueStack[top]);
                return;
            case 2130:
                ActionRunner.run(valueStack[top]);
                return;
            case 2131:
                ActionRunner.run(valueStack[top]);
                return;
            case 2132:
                ActionRunner.run(valueStack[top]);
                return;
            case 2133:
                ActionRunner.run(valueStack[top]);
                return;
            case 2134:
                ActionRunner.run(valueStack[top]);
                return;
            case 2135:
                ActionRunner.run(valueStack[top]);
                return;
            case 2136:
                ActionRunner.run(valueStack[top]);
                return;
            case 2137:
                ActionRunner.run(valueStack[top]);
                return;
            case 2138:
                ActionRunner.run(valueStack[top]);
                return;
            case 2139:
                ActionRunner.run(valueStack[top]);
                return;
            case 2140:
                ActionRunner.run(valueStack[top]);
                return;
            case 2141:
                ActionRunner.run(valueStack[top]);
                return;
            case 2142:
                ActionRunner.run(valueStack[top]);
                return;
            case 2143:
                ActionRunner.run(valueStack[top]);
                return;
            case 2144:
                ActionRunner.run(valueStack[top]);
                return;
            case 2145:
                ActionRunner.run(valueStack[top]);
                return;
            case 2146:
                ActionRunner.run(valueStack[top]);
                return;
            case 2147:
                ActionRunner.run(valueStack[top]);
                return;
            case 2148:
                ActionRunner.run(valueStack[top]);
                return;
            case 2149:
                ActionRunner.run(valueStack[top]);
                return;
            case 2150:
                ActionRunner.run(valueStack[top]);
                return;
            case 2151:
                ActionRunner.run(valueStack[top]);
                return;
            case 2152:
                ActionRunner.run(valueStack[top]);
                return;
            case 2153:
                ActionRunner.run(valueStack[top]);
                return;
            case 2154:
                ActionRunner.run(valueStack[top]);
                return;
            case 2155:
                ActionRunner.run(valueStack[top]);
                return;
            case 2156:
                ActionRunner.run(valueStack[top]);
                return;
            case 2157:
                ActionRunner.run(valueStack[top]);
                return;
            case 2158:
                ActionRunner.run(valueStack[top]);
                return;
            case 2159:
                ActionRunner.run(valueStack[top]);
                return;
            // Worked trace: dispatchByCode(2160) passes the first test because 2160 >= 2098, so no
            // lower bound is checked. It calls runActions2098(2160), which matches this label.
            case 2160:
                ActionRunner.run(valueStack[top]);
                return;
            case 2161:
                ActionRunner.run(valueStack[top]);
                return;
            case 2162:
                ActionRunner.run(valueStack[top]);
                return;
            case 2163:
                ActionRunner.run(valueStack[top]);
                return;
            case 2164:
                ActionRunner.run(valueStack[top]);
                return;
            case 2165:
                ActionRunner.run(valueStack[top]);
                return;
            case 2166:
                ActionRunner.run(valueStack[top]);
                return;
            case 2167:
                ActionRunner.run(valueStack[top]);
                return;
            case 2168:
                ActionRunner.run(valueStack[top]);
                return;
            case 2169:
                ActionRunner.run(valueStack[top]);
                return;
            case 2170:
                ActionRunner.run(valueStack[top]);
                return;
            case 2171:
                ActionRunner.run(valueStack[top]);
                return;
            case 2172:
                ActionRunner.run(valueStack[top]);
                return;
            case 2173:
                ActionRunner.run(valueStack[top]);
                return;
            case 2174:
                ActionRunner.run(valueStack[top]);
                return;
            case 2175:
                ActionRunner.run(valueStack[top]);
                return;
            case 2176:
                ActionRunner.run(valueStack[top]);
                return;
            case 2177:
                ActionRunner.run(valueStack[top]);
                return;
            case 2178:
                ActionRunner.run(valueStack[top]);
                return;
            case 2179:
                ActionRunner.run(valueStack[top]);
                return;
            case 2180:
                ActionRunner.run(valueStack[top]);
                return;
            case 2181:
                ActionRunner.run(valueStack[top]);
                return;
            case 2182:
                ActionRunner.run(valueStack[top]);
                return;
            case 2183:
                ActionRunner.run(valueStack[top]);
                return;
            case 2184:
                ActionRunner.run(valueStack[top]);
                return;
            case 2185:
                ActionRunner.run(valueStack[top]);
                return;
            case 2186:
                ActionRunner.run(valueStack[top]);
                return;
            case 2187:
                ActionRunner.run(valueStack[top]);
                return;
            case 2188:
                ActionRunner.run(valueStack[top]);
                return;
            case 2189:
                ActionRunner.run(valueStack[top]);
                return;
            case 2190:
                ActionRunner.run(valueStack[top]);
                return;
            case 2191:
                ActionRunner.run(valueStack[top]);
                return;
            case 2192:
                ActionRunner.run(valueStack[top]);
                return;
            case 2193:
                ActionRunner.run(valueStack[top]);
                return;
            case 2194:
                ActionRunner.run(valueStack[top]);
                return;
            case 2195:
                ActionRunner.run(valueStack[top]);
                return;
            case 2196:
                ActionRunner.run(valueStack[top]);
                return;
            case 2197:
                ActionRunner.run(valueStack[top]);
                return;
            case 2198:
                ActionRunner.run(valueStack[top]);
                return;
            case 2199:
                ActionRunner.run(valueStack[top]);
                return;
            case 2200:
                ActionRunner.run(valueStack[top]);
                return;
            case 2201:
                ActionRunner.run(valueStack[top]);
                return;
            case 2202:
                ActionRunner.run(valueStack[top]);
                return;
            case 2203:
                ActionRunner.run(valueStack[top]);
                return;
            case 2204:
                ActionRunner.run(valueStack[top]);
                return;
            case 2205:
                ActionRunner.run(valueStack[top]);
                return;
            case 2206:
                ActionRunner.run(valueStack[top]);
                return;
            case 2207:
                ActionRunner.run(valueStack[top]);
                return;
            case 2208:
                ActionRunner.run(valueStack[top]);
                return;
            case 2209:
                ActionRunner.run(valueStack[top]);
                return;
            case 2210:
                ActionRunner.run(valueStack[top]);
                return;
            case 2211:
                ActionRunner.run(valueStack[top]);
                return;
            case 2212:
                ActionRunner.run(valueStack[top]);
                return;
            case 2213:
                ActionRunner.run(valueStack[top]);
                return;
            case 2214:
                ActionRunner.run(valueStack[top]);
                return;
            case 2215:
                ActionRunner.run(valueStack[top]);
                return;
            case 2216:
                ActionRunner.run(valueStack[top]);
                return;
            case 2217:
                ActionRunner.run(valueStack[top]);
                return;
            case 2218:
                ActionRunner.run(valueStack[top]);
                return;
            case 2219:
                ActionRunner.run(valueStack[top]);
                return;
            case 2220:
                ActionRunner.run(valueStack[top]);
                return;
            case 2221:
                ActionRunner.run(valueStack[top]);
                return;
            case 2222:
                ActionRunner.run(valueStack[top]);
                return;
            case 2223:
                ActionRunner.run(valueStack[top]);
                return;
            case 2224:
                ActionRunner.run(valueStack[top]);
                return;
            case 2225:
                ActionRunner.run(valueStack[top]);
                return;
            case 2226:
                ActionRunner.run(valueStack[top]);
                return;
            case 2227:
                ActionRunner.run(valueStack[top]);
                return;
            case 2228:
                ActionRunner.run(valueStack[top]);
                return;
            case 2229:
                ActionRunner.run(valueStack[top]);
                return;
            case 2230:
                ActionRunner.run(valueStack[top]);
                return;
            case 2231:
                ActionRunner.run(valueStack[top]);
                return;
            case 2232:
                ActionRunner.run(valueStack[top]);
                return;
            case 2233:
                ActionRunner.run(valueStack[top]);
                return;
            case 2234:
                ActionRunner.run(valueStack[top]);
                return;
            case 2235:
                ActionRunner.run(valueStack[top]);
                return;
            case 2236:
                ActionRunner.run(valueStack[top]);
                return;
            case 2237:
                ActionRunner.run(valueStack[top]);
                return;
            case 2238:
                ActionRunner.run(valueStack[top]);
                return;
            case 2239:
                ActionRunner.run(valueStack[top]);
                return;
            case 2240:
                ActionRunner.run(valueStack[top]);
                return;
            case 2241:
                ActionRunner.run(valueStack[top]);
                return;
            // 2242 is the highest label in this class. dispatchByCode(2243) still sends its number
            // here through the first test, but no label matches, so default returns without
            // calling run. Such a number already reaches this method, so giving it an action takes
            // only a new label here, not a change to the dispatcher.
            case 2242:
                ActionRunner.run(valueStack[top]);
                // Leaves by break rather than return. This has the same effect because nothing
                // follows the switch in this method.
                break;
            // Catches every number above 2242, and any below 2098 if this method is called
            // directly. It returns without running an action or signalling that the number had no
            // label.
            default:
                return;
        }
    }

    /**
     * Tests lower bounds from highest to lowest, and each else-if runs only after every higher
     * bound failed. Each branch therefore covers its bound up to one below the previous bound, for
     * example 1848 to 2097 for runActions1848. This order is required: testing code >= 1848 first
     * would send 2100 to runActions1848, where it matches no label and is dropped. Trace: 1700
     * fails 2098 and 1848 but passes 1649, so it reaches runActions1649. 100 fails every bound
     * down to 158 and reaches runActions1. Zero and negative numbers match no branch, so the
     * method returns with no action and no error.
     */
    @Override
    final void dispatchByCode(int code) {
        // Each range of rule numbers is handled by its own method
        if (code >= 2098)
            runActions2098(code);
        else if (code >= 1848)
            runActions1848(code);
        else if (code >= 1649)
            runActions1649(code);
        else if (code >= 1523)
            runActions1523(code);
        else if (code >= 1396)
            runActions1396(code);
        else if (code >= 1273)
            runActions1273(code);
        else if (code >= 1146)
            runActions1146(code);
        else if (code >= 1013)
            runActions1013(code);
        else if (code >= 877)
            runActions877(code);
        else if (code >= 734)
            runActions734(code);
        else if (code >= 566)
            runActions566(code);
        else if (code >= 427)
            runActions427(code);
        else if (code >= 293)
            runActions293(code);
        else if (code >= 158)
            runActions158(code);
        else if (code > 0)
            runActions1(code);
    }

}
