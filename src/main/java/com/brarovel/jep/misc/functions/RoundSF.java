/*
 * Rounds a number to a given count of significant figures, 16 by default, using half-even
 * rounding. The number's toString form is parsed into a BigDecimal under a MathContext of that
 * precision and converted back to a double. Contexts for precisions 0 to 19 are built once and
 * reused.
 */
package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.functions.IllegalParameterException;
import com.brarovel.jep.functions.NaryFunction;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Rounds the first argument to a given number of significant figures.
 */
public class RoundSF extends NaryFunction  {
  private static final long serialVersionUID = 330L;

  ArrayList<MathContext> mcs = new ArrayList<MathContext>(20);
  
  public RoundSF() {
    // Index i holds the context of precision i, so bigDecValue can look it up directly.
    for(int i=0; i<20; i++) {
      mcs.add(i,new MathContext(i,RoundingMode.HALF_EVEN));
    }    
  }
  
  @Override
  public boolean checkNumberOfParameters(int n) { return n==1 || n==2; }

  @Override
  public Object eval(Object[] args) throws EvaluationException {
    if(! (args[0] instanceof Number)) {
      throw new IllegalParameterException(this, 0, Number.class, args[0]);
    }
    // Parsing the printed decimal keeps digits such as 0.1 as shown, not the binary expansion that
    // new BigDecimal(double) gives.
    String s = ((Number)args[0]).toString();
   
    int prec = 16;
    
    if(args.length==2) {
      prec = asStrictInt(1,args[1]);
    }
    // Infinity and NaN have no digits to round and are returned as they are.
    double d = ((Number)args[0]).doubleValue();
    if(!Double.isFinite(d)) return d;
    
    return  bigDecValue(s,prec).doubleValue();
  }

  public BigDecimal bigDecValue(String val, int sf) {
    MathContext mc;
    // Precisions of 20 or more get a fresh context. Precision 0 means no rounding, and a negative
    // precision makes MathContext throw IllegalArgumentException.
    if(sf >= mcs.size()) {
      mc = new MathContext(sf,RoundingMode.HALF_EVEN);
    } else {
      mc = mcs.get(sf);
    }
    // For example, 12345.678 at 3 figures becomes 1.23E+4, which doubleValue turns into 12300.0.
    BigDecimal bd = new BigDecimal(val,mc);
    return bd;
  }
}
