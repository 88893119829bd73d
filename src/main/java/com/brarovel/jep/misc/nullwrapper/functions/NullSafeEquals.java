package com.brarovel.jep.misc.nullwrapper.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.functions.Comparative;

/**
 * Is equal function that treats null as a value
 */
public class NullSafeEquals extends Comparative
    implements NullWrappedFunctionI
{
  private static final long serialVersionUID = 340L;

  public NullSafeEquals() {
    super(Comparative.EQ);
  }

  /** Returns the root function. */
  public PostfixMathCommandI getRoot() {
    return this;
  }

  /** Returns true if both arguments are null, true if neither argument is null and 
   *  {@link Comparative#eval(Object, Object)} return true and false otherwise.*/
  @Override
  public Object eval(Object l, Object r) throws EvaluationException
  {
    // Two nulls count as equal, so null==null yields true rather than null as in the other
    // wrappers.
    if(l==null && r==null) return Boolean.TRUE;
    // Exactly one null is never equal; the root comparison is reached only with two non-null
    // values.
    if(l==null || r==null) return Boolean.FALSE;
    return super.eval(l, r);
  }

}
