package com.cynerix.treesitter.smdl.autocomplete;

record TsSmdlBlockHeader(String type, String name) {}
