/*
 * Attribute name, whether cursor is on name or value, node.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;

record TsSmdlAttributeContext(String name, boolean inName, boolean inValue, CslNode attrNode) {}
