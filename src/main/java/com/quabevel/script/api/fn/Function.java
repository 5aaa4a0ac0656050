package com.quabevel.script.api.fn;

/** Common marker interface for function interfaces */
public interface Function {}
