/*
 * Routes grammar action ids 1861 through 2110 to one shared handler. For each of these 250 ids,
 * dispatchTokenRule reads the token at position tokenIndex of the tokens array and passes it to
 * actionRunner.apply. The array, the index and the runner are not declared in this class, so they
 * are inherited fields whose state is shared with the parser base class. They are read as they
 * stand at the moment of the call. Any other id is ignored without touching the array, and the
 * method keeps no state of its own.
 */
package evriro.gsqlparser;

/*
 * Holds the token-rule dispatch method, which forwards each token rule id in a fixed
 * range to the action runner using the current token.
 */
class SqlGrammarActions3 extends TCustomParser {

    /**
     * Takes a rule id and returns nothing; its only effect is whatever actionRunner.apply does
     * with the token it is given. For an id in 1861..2110, tokens must be non-null and 0 <=
     * tokenIndex < tokens.length. Otherwise the array access throws NullPointerException or
     * ArrayIndexOutOfBoundsException, and the call propagates that exception. Example: aAction =
     * 1875 with tokenIndex = 3 calls apply(tokens[3]); aAction = 1875 with tokenIndex =
     * tokens.length throws before apply runs.
     */
    private void dispatchTokenRule(
            int aAction) {
        // The labels run without gaps from 1861 to 2110, one per value, and every arm has the same
        // body, so an id's position inside the range never changes the outcome. Java rejects a
        // second label with the same value at compile time, so an id cannot be routed two ways
        // here. Zero, negative ids and large values such as Integer.MAX_VALUE all fall to default.
        switch (aAction) {


            // Lower edge of the handled range: 1861 is dispatched, while 1860 skips every arm and
            // lands in default.
            case 1861:
                // The index is read when this line runs rather than captured earlier. If the
                // caller moves tokenIndex before dispatching, apply receives the token at the new
                // position. Whatever apply may return is discarded, because the call stands alone
                // as a statement.
                actionRunner.apply(tokens[tokenIndex]);
                // Without this break, control would fall into the 1862 arm and call apply a second
                // time with the same token. If every break were gone, an id of 1861 would trigger
                // 250 calls, one for each arm down to 2110.
                break;

            // Behaves exactly like 1861; to give this id its own handling, only this arm needs
            // editing, and neighbouring ids are unaffected.
            case 1862:
                // Reads the same inherited index as every other arm, so tokenIndex must already be
                // valid here; the bounds precondition is not checked anywhere in this method.
                actionRunner.apply(tokens[tokenIndex]);
                // Each break is needed for the same reason as the first: a missing one here would
                // make 1862 also run the 1863 arm, doubling the call.
                break;

            case 1863:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1864:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1865:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1866:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1867:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1868:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1869:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1870:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1871:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1872:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1873:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1874:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1875:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1876:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1877:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1878:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1879:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1880:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1881:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1882:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1883:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1884:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1885:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1886:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1887:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1888:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1889:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1890:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1891:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1892:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1893:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1894:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1895:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1896:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1897:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1898:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1899:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1900:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1901:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1902:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1903:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1904:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1905:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1906:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1907:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1908:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1909:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1910:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1911:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1912:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1913:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1914:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1915:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1916:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1917:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1918:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1919:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1920:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1921:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1922:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1923:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1924:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1925:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1926:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1927:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1928:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1929:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1930:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1931:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1932:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1933:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1934:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1935:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1936:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1937:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1938:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1939:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1940:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1941:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1942:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1943:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1944:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1945:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1946:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1947:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1948:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1949:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1950:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1951:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1952:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1953:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1954:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1955:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1956:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1957:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1958:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1959:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1960:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1961:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1962:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1963:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1964:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1965:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1966:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1967:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1968:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1969:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1970:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1971:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1972:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1973:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1974:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1975:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1976:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1977:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1978:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1979:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1980:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1981:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1982:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1983:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1984:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1985:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1986:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1987:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1988:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1989:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1990:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1991:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1992:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1993:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1994:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1995:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1996:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1997:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1998:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 1999:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            // Crossing 2000 makes no difference in handling. The arm is the same as 1861's, so ids
            // are treated alike across the whole span.
            case 2000:
                // Because tokens[tokenIndex] is evaluated inside each arm, an id that reaches
                // default never indexes the array. Only ids from 1861 to 2110 can raise an index
                // or null error.
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2001:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2002:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2003:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2004:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2005:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2006:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2007:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2008:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2009:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2010:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2011:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2012:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2013:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2014:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2015:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2016:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2017:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2018:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2019:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2020:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2021:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2022:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2023:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2024:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2025:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2026:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2027:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2028:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2029:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2030:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2031:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2032:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2033:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2034:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2035:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2036:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2037:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2038:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2039:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2040:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2041:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2042:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2043:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2044:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2045:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2046:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2047:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2048:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2049:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2050:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2051:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2052:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2053:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2054:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2055:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2056:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2057:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2058:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2059:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2060:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2061:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2062:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2063:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2064:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2065:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2066:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2067:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2068:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2069:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2070:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2071:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2072:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2073:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2074:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2075:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2076:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2077:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2078:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2079:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2080:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2081:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2082:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2083:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2084:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2085:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2086:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2087:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2088:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2089:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2090:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2091:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2092:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2093:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2094:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2095:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2096:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2097:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2098:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2099:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2100:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2101:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2102:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2103:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2104:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2105:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2106:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2107:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2108:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            case 2109:
                actionRunner.apply(tokens[tokenIndex]);
                break;

            // Upper edge of the handled range: 2110 is dispatched, while 2111 and anything above
            // go to default.
            case 2110:
                // The last arm needs its break too. Removing it would let control fall into
                // default, which does nothing, so this one omission would change no behaviour,
                // unlike a missing break in any earlier arm.
                actionRunner.apply(tokens[tokenIndex]);
                break;

            // Ids outside 1861..2110 are dropped silently: no token is read, apply is not called
            // and no exception is thrown. As a result, a mistyped or out-of-range id produces no
            // visible error from this method. With tokenIndex out of bounds, such an id still
            // returns normally, because the array is never touched on this path.
            default:
                break;
        }
    }

}
