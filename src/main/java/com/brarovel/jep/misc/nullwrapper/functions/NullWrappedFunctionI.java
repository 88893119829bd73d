package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.PostfixMathCommandI;

/**
 * Marks a function that returns null when an argument is null.
 * Functions already implementing it are not wrapped again.
 */
public interface NullWrappedFunctionI extends PostfixMathCommandI {
	/** Returns the root function, the one wrapped, or this for a self-contained version. */
	PostfixMathCommandI getRoot();
}
