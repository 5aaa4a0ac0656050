/*
 * Turns an integer rule number into a call. dispatch compares the number against thresholds from
 * highest to lowest and hands it to the method whose range contains it. For numbers 1893 to 2216,
 * the two switch methods here make the call themselves: every case passes the element of
 * valueStack at index stackPointer to ActionRunner.runAction, so the number decides only whether
 * that call happens, not what is passed. Numbers 1 to 1892 go to fourteen other handler methods by
 * range. valueStack and stackPointer are read here and never written, so they must hold the
 * intended values before dispatch is called.
 */
package evriro.gsqlparser;

class GrammarActions extends TCustomParser {

  /**
   * Handles the 250 rule numbers from 1893 through 2142, which is exactly the span dispatch sends
   * here once it has ruled out numbers of 2143 and up. Each case makes the same call with the same
   * argument, so 1893 and 2142, for example, produce identical calls. A number outside the span
   * would match no label, and the method would return having done nothing.
   */
  private void processCodes1893(int ruleNum) {
    // There is no default branch, but dispatch only passes numbers that are at least 1893 and
    // below 2143. Every such number has a label below, so each call from dispatch runs exactly one
    // case.
    switch (ruleNum) {
      // Lowest label in this method. The second test in dispatch, yyruleno >= 1893, is what lets
      // 1893 reach here, while 1892 fails that test and goes on to performAction.
      case 1893:
        // stackPointer must be a valid index into valueStack when this runs, or Java throws
        // ArrayIndexOutOfBoundsException before runAction is reached. Both fields are read at call
        // time, so whatever they hold at the moment of dispatch decides which element is passed.
        ActionRunner.runAction(valueStack[stackPointer]);
        // Each break stops Java's fall-through. Without it, rule 1893 would continue into the 1894
        // case and call runAction a second time on the same element, and would keep going until it
        // hit a break or the end of the switch.
        break;
      case 1894:
        // Same call as in the case above. The rule number is not forwarded to runAction, so any
        // difference in outcome between rules in this range comes from what sits in valueStack at
        // stackPointer, not from the label.
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1895:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1896:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1897:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1898:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1899:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1900:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1901:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1902:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1903:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1904:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1905:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1906:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1907:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1908:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1909:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1910:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1911:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1912:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1913:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1914:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1915:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1916:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1917:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1918:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1919:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1920:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1921:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1922:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1923:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1924:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1925:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1926:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1927:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1928:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1929:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1930:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1931:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1932:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1933:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1934:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1935:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1936:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1937:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1938:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1939:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1940:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1941:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1942:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1943:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1944:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1945:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1946:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1947:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1948:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1949:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1950:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1951:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1952:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1953:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1954:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1955:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1956:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1957:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1958:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1959:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1960:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1961:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1962:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1963:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1964:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1965:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1966:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1967:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1968:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1969:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1970:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1971:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1972:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1973:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1974:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1975:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1976:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1977:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1978:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1979:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1980:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1981:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1982:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1983:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1984:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1985:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1986:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1987:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1988:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1989:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1990:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1991:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1992:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1993:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1994:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1995:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1996:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1997:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1998:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 1999:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      // Trace for 2000: dispatch finds it below 2143 and at least 1893, calls processCodes1893,
      // and the switch lands here. The result is one runAction call on the element at
      // stackPointer.
      case 2000:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2001:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2002:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2003:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2004:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2005:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2006:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2007:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2008:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2009:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2010:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2011:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2012:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2013:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2014:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2015:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2016:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2017:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2018:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2019:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2020:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2021:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2022:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2023:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2024:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2025:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2026:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2027:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2028:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2029:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2030:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2031:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2032:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2033:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2034:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2035:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2036:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2037:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2038:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2039:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2040:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2041:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2042:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2043:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2044:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2045:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2046:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2047:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2048:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2049:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2050:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2051:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2052:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2053:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2054:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2055:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2056:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2057:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2058:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2059:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2060:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2061:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2062:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2063:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2064:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2065:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2066:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2067:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2068:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2069:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2070:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2071:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2072:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2073:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2074:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2075:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2076:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2077:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2078:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2079:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2080:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2081:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2082:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2083:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2084:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2085:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2086:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2087:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2088:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2089:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2090:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2091:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2092:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2093:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2094:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2095:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2096:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2097:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2098:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2099:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2100:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2101:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2102:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2103:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2104:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2105:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2106:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2107:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2108:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2109:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2110:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2111:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2112:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2113:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2114:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2115:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2116:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2117:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2118:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2119:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2120:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2121:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2122:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2123:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2124:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2125:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2126:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2127:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2128:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2129:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2130:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2131:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2132:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2133:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2134:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2135:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2136:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2137:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2138:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2139:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2140:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2141:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2142:
        ActionRunner.runAction(valueStack[stackPointer]);
        // 2142 is the highest label here and sits one below the 2143 threshold in dispatch. A
        // number of 2143 or above never reaches this method, so a label added here above 2142
        // would never be selected through dispatch.
        break;
    }
  }

  /**
   * Covers the 74 rule numbers from 2143 through 2216, the top range in dispatch. dispatch sends
   * every number of at least 2143 here with no upper bound. A value such as 2217 therefore reaches
   * this switch, matches no label, and leaves without calling runAction.
   */
  private void processCodes2143(int ruleNum) {
    // The labels run without gaps from 2143 to 2216, so every number in that span triggers exactly
    // one runAction call, and nothing else changes between cases.
    switch (ruleNum) {
      case 2143:
        // Rule 2143 is the lowest number here. The first test in dispatch, yyruleno >= 2143, is
        // what sends it to this method rather than to processCodes1893.
        ActionRunner.runAction(valueStack[stackPointer]);
        // As in the other switch, this break keeps 2143 from falling into the 2144 case and
        // running runAction twice for one reduction.
        break;
      case 2144:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2145:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2146:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2147:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2148:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2149:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2150:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2151:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2152:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2153:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2154:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2155:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2156:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2157:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2158:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2159:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2160:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2161:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2162:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2163:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2164:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2165:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2166:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2167:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2168:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2169:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2170:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2171:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2172:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2173:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2174:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2175:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2176:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2177:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2178:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2179:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2180:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2181:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2182:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2183:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2184:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2185:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2186:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2187:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2188:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2189:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2190:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2191:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2192:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2193:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2194:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2195:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2196:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2197:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2198:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2199:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2200:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2201:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2202:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2203:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2204:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2205:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2206:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2207:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2208:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2209:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2210:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2211:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2212:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2213:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2214:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2215:
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
      case 2216:
        // 2216 is the last label. The switch runs runAction for numbers up to 2216 and, for
        // anything larger that dispatch passes in, runs nothing and returns normally.
        ActionRunner.runAction(valueStack[stackPointer]);
        break;
    }
  }

  /**
   * Routes a rule number to the handler that covers its range.
   */
  @Override
  final void dispatch(final int yyruleno) {
    // Thresholds are tested from highest to lowest, so each else-if sees only numbers below the
    // previous bound and needs only a lower limit. For example, 2000 fails >= 2143, passes >= 1893
    // and reaches processCodes1893. The order matters: if the >= 1893 test came first, 2200 would
    // satisfy it and be sent to processCodes1893, where no label matches and nothing runs.
    // yyruleno is final, so every test in the chain compares the same value.
    if (yyruleno >= 2143) {
      processCodes2143(yyruleno);
    } else if (yyruleno >= 1893) {
      processCodes1893(yyruleno);
    } else if (yyruleno >= 1652) {
      performAction(yyruleno);
    } else if (yyruleno >= 1533) {
      runReduceAction3(yyruleno);
    } else if (yyruleno >= 1410) {
      runRuleAction(yyruleno);
    } else if (yyruleno >= 1312) {
      reduceExpression(yyruleno);
    } else if (yyruleno >= 1181) {
      applyReduction3(yyruleno);
    } else if (yyruleno >= 1046) {
      applyReduction2(yyruleno);
    } else if (yyruleno >= 912) {
      runReduceAction2(yyruleno);
    } else if (yyruleno >= 787) {
      reduceDdlRule(yyruleno);
    } else if (yyruleno >= 640) {
      runReduceAction(yyruleno);
    } else if (yyruleno >= 506) {
      reduceRule(yyruleno);
    } else if (yyruleno >= 381) {
      applyRuleAction(yyruleno);
    } else if (yyruleno >= 259) {
      applyRule2(yyruleno);
    } else if (yyruleno >= 148) {
      applyRule(yyruleno);
    } else if (yyruleno >= 1) {
      applyReduction(yyruleno);
    }
  }
}
