package com.brarovel.jep.standard;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.functions.Abs;
import com.brarovel.jep.functions.ArcCosine;
import com.brarovel.jep.functions.ArcCosineH;
import com.brarovel.jep.functions.ArcSine;
import com.brarovel.jep.functions.ArcSineH;
import com.brarovel.jep.functions.ArcTanH;
import com.brarovel.jep.functions.ArcTangent;
import com.brarovel.jep.functions.ArcTangent2;
import com.brarovel.jep.functions.Arg;
import com.brarovel.jep.functions.Average;
import com.brarovel.jep.functions.Binomial;
import com.brarovel.jep.functions.Ceil;
import com.brarovel.jep.functions.ComplexPFMC;
import com.brarovel.jep.functions.Conjugate;
import com.brarovel.jep.functions.Cosecant;
import com.brarovel.jep.functions.Cosine;
import com.brarovel.jep.functions.CosineH;
import com.brarovel.jep.functions.Cotangent;
import com.brarovel.jep.functions.Exp;
import com.brarovel.jep.functions.Floor;
import com.brarovel.jep.functions.If;
import com.brarovel.jep.functions.Imaginary;
import com.brarovel.jep.functions.LogBase2;
import com.brarovel.jep.functions.Logarithm;
import com.brarovel.jep.functions.MinMax;
import com.brarovel.jep.functions.Modulus;
import com.brarovel.jep.functions.NaturalLogarithm;
import com.brarovel.jep.functions.Polar;
import com.brarovel.jep.functions.Power;
import com.brarovel.jep.functions.RInt;
import com.brarovel.jep.functions.Random;
import com.brarovel.jep.functions.Real;
import com.brarovel.jep.functions.Round;
import com.brarovel.jep.functions.Secant;
import com.brarovel.jep.functions.Signum;
import com.brarovel.jep.functions.Sine;
import com.brarovel.jep.functions.SineH;
import com.brarovel.jep.functions.SquareRoot;
import com.brarovel.jep.functions.Str;
import com.brarovel.jep.functions.Sum;
import com.brarovel.jep.functions.TanH;
import com.brarovel.jep.functions.Tangent;
import com.brarovel.jep.functions.VSum;

/**
 * Contains all the standard functions.
 */

public class StandardFunctionTable extends FunctionTable {

    /**  */
    private static final long serialVersionUID = 300L;

    /**
     * Default constructor.
     */
    public StandardFunctionTable() {
        super();
        // Each string is the name an expression uses to call the function.
        addFunction("sin", new Sine()); // sin x
        addFunction("cos", new Cosine()); // cos x
        addFunction("tan", new Tangent()); // tan x
        addFunction("asin", new ArcSine()); // arcsin x
        addFunction("acos", new ArcCosine()); // arc cos x
        addFunction("atan", new ArcTangent()); // arc tan x
        addFunction("atan2", new ArcTangent2()); // arc tan x z
        addFunction("cosec", new Cosecant()); // cosec x
        addFunction("sec", new Secant()); // sec x
        addFunction("cot", new Cotangent()); // cot x
        addFunction("sinh", new SineH()); // sinh x
        addFunction("cosh", new CosineH()); // cosh x
        addFunction("tanh", new TanH()); // tanh x
        addFunction("asinh", new ArcSineH()); // inverse hyperbolic sin x
        addFunction("acosh", new ArcCosineH()); // inverse hyperbolic cos x
        addFunction("atanh", new ArcTanH()); // inverse hyperbolic tan x
        addFunction("log", new Logarithm()); // log (Base 10) x
        addFunction("ln", new NaturalLogarithm()); // ln x
        addFunction("lg", new LogBase2()); // log Base 2 x
        addFunction("exp", new Exp()); // e to the power x
        addFunction("sqrt", new SquareRoot()); // square root of x
        addFunction("pow", new Power()); // x to the power y
        addFunction("round", new Round()); // round to n dp
        addFunction("rint", new RInt()); // round to nearest int
        addFunction("floor", new Floor()); // floor(x)
        addFunction("ceil", new Ceil()); // ceil(x)
        addFunction("re", new Real());
        addFunction("im", new Imaginary());
        addFunction("arg", new Arg());
        // cmod and abs use the same class as two separate instances.
        addFunction("cmod", new Abs());
        addFunction("complex", new ComplexPFMC()); // complex(x,y)
        addFunction("polar", new Polar()); // polar(mod,arg)
        addFunction("conj", new Conjugate()); // conj(x)
        addFunction("avg", new Average()); // avg of vector
        // One class serves both min and max. The constructor flag picks min when true and max when
        // false.
        addFunction("min", new MinMax(true)); // min of vector
        addFunction("max", new MinMax(false)); // max of vector
        addFunction("vsum", new VSum());
        addFunction("sqrt", new SquareRoot()); // square root
        addFunction("abs", new Abs()); // Absolute number
        addFunction("mod", new Modulus()); // mod x y
        addFunction("sum", new Sum()); //sum up
        // Each table holds its own Random instance. shallowCopy replaces it so copies do not draw
        // from one generator.
        addFunction("rand", new Random()); // returns a random number between 0 and 1. 
        addFunction("if", new If()); // if(condition, expr1, expr2)
        addFunction("str",new Str()); // str(object) convert to string
        addFunction("binom", new Binomial()); // number of combinations n choose k
        addFunction("signum",new Signum()); // sign of the number
    }

    /**
     * Every entry except rand comes from the superclass copy. Only rand gets a fresh instance
     * here.
     */
    public FunctionTable shallowCopy() {
        FunctionTable ft = super.shallowCopy();
        /*
         * This ensures that each copy is initialised with a separate random
         * generator by default
         */
        ft.addFunction("rand", new Random());
        return ft;
    }
}
