/*
 * Builds a function table for real-valued arguments by registering one function object under each
 * short name in the constructor. shallowCopy starts from the parent's copy and then registers a
 * fresh Random under "rand" on the result. All other entries of a copy come from the parent's
 * shallow copy.
 */
package com.brarovel.jep.reals;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.ArcCosine;
import com.brarovel.jep.functions.ArcCosineH;
import com.brarovel.jep.functions.ArcSine;
import com.brarovel.jep.functions.ArcSineH;
import com.brarovel.jep.functions.ArcTanH;
import com.brarovel.jep.functions.ArcTangent;
import com.brarovel.jep.functions.ArcTangent2;
import com.brarovel.jep.functions.Average;
import com.brarovel.jep.functions.Binomial;
import com.brarovel.jep.functions.Ceil;
import com.brarovel.jep.functions.Cosecant;
import com.brarovel.jep.functions.Cosine;
import com.brarovel.jep.functions.CosineH;
import com.brarovel.jep.functions.Cotangent;
import com.brarovel.jep.functions.Exp;
import com.brarovel.jep.functions.Floor;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.functions.LogBase2;
import com.brarovel.jep.functions.Logarithm;
import com.brarovel.jep.functions.MinMax;
import com.brarovel.jep.functions.Modulus;
import com.brarovel.jep.functions.Power;
import com.brarovel.jep.functions.RInt;
import com.brarovel.jep.functions.Random;
import com.brarovel.jep.functions.Round;
import com.brarovel.jep.functions.Secant;
import com.brarovel.jep.functions.Signum;
import com.brarovel.jep.functions.Sine;
import com.brarovel.jep.functions.SineH;
import com.brarovel.jep.functions.SquareRoot;
import com.brarovel.jep.functions.StrictNaturalLogarithm;
import com.brarovel.jep.functions.Sum;
import com.brarovel.jep.functions.TanH;
import com.brarovel.jep.functions.Tangent;
import com.brarovel.jep.functions.VSum;

/**Efficient function table for use with real arguments */
public class RealFunctionTable extends FunctionTable {
	
	/**
	 * Default serialVersionUID
	 */
	private static final long serialVersionUID = 300L;

	/**
	 * Creates the function table.
	 */
	public RealFunctionTable() {
		// Each name is bound to an object created in this constructor, so two tables built this
		// way hold separate instances.
		addFunction("sin", new Sine());
		addFunction("cos", new Cosine());
		addFunction("tan", new Tangent());
		addFunction("asin", new ArcSine(true));
		addFunction("acos", new ArcCosine(true));
		addFunction("atan", new ArcTangent());
		addFunction("atan2", new ArcTangent2());
		addFunction("cosec", new Cosecant());
		addFunction("sec", new Secant());
		addFunction("cot", new Cotangent());
		addFunction("sinh", new SineH());
		addFunction("cosh", new CosineH());
		addFunction("tanh", new TanH());
		addFunction("asinh", new ArcSineH());
		addFunction("acosh", new ArcCosineH(true));
		addFunction("atanh", new ArcTanH(true));
		addFunction("log", new Logarithm(true));
		addFunction("ln", new StrictNaturalLogarithm());
		addFunction("lg", new LogBase2(true));
		addFunction("exp", new Exp());
		addFunction("sqrt", new SquareRoot(true));
		addFunction("pow", new Power(true));
		addFunction("round", new Round());
		addFunction("rint", new RInt());
		addFunction("floor", new Floor());
		addFunction("ceil", new Ceil());
		addFunction("avg", new Average());
		// One MinMax class serves both min and max, and the boolean passed in is the only thing
		// that differs between the two registrations.
		addFunction("min", new MinMax(true));
		addFunction("max", new MinMax(false));
		addFunction("vsum", new VSum());
		addFunction("abs", new Abs());
		addFunction("mod", new Modulus());
		addFunction("sum", new Sum());
		addFunction("rand", new Random());
		addFunction("if", new If());
		addFunction("binom", new Binomial());
		addFunction("signum", new Signum());
	}
	
	/**
	 * Shallow copy.
	 * Unlike {@link FunctionTable#shallowCopy()} we 
	 * will add a new {@link Random} function to this since
	 * it contains local variables and should not be shared.
	 * 
	 * @return the copy
	 */
	@Override
	public FunctionTable shallowCopy() {
		// The parent copy is taken first and "rand" is added afterwards, so the copy's entry under
		// that name is the new Random rather than this table's.
		FunctionTable ft = super.shallowCopy();
		ft.addFunction("rand", new Random());
		return ft;
	}
	

	
}
