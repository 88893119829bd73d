package com.brarovel.jep.misc.functions;

import com.brarovel.jep.EvaluationException;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.functions.ArrayFunctionBase;
import com.brarovel.jep.functions.Comparative;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

/**
 * Tests if the first value is present in the following values. Equality is
 * tested using the supplied {@link Comparative} operator.
 * <p>
 * element_of(x,val1,val2,....)
 * <p>
 */
public class ElementOf extends ArrayFunctionBase {

  private static final long serialVersionUID = 350L;
  protected Comparative comp;
  /**
   * True gives element_of, false gives not_element_of.
   */
  boolean in;

  /**
   * Create an ElementOf function. An element of function if in is true, or a
   * not_element_of function if in is false.
   * 
   * @param comp
   *            the comparison operator to use
   * @param elementOf
   *            if this is for the element_of (true) or not (false) function
   */
  public ElementOf(Comparative comp, boolean elementOf) {
    this.comp = comp;
    this.in = elementOf;
  }

  protected Object calc(Object first, List<Object> l) throws EvaluationException {
    boolean match = false;
    // Scans from the end of the list and stops at the first match.
    ListIterator<Object> itt = l.listIterator(l.size());
    while (itt.hasPrevious()) {
      Object val = itt.previous();
      if (comp.eq(first, val)) {
        match = true;
        break;
      }
    }
    if (in) {
      return match;
    } else {
      return !match;
    }
  }

  @Override
  public void run(Stack<Object> inStack) throws EvaluationException {
    // With zero parameters there is no value to test, so this fails before anything is popped.
    if (curNumberOfParameters == 0) {
      throwAtLeastOneExcep();
    }
    List<Object> v = new ArrayList<Object>();
    // Pops all but the bottom value; the last pushed value comes off first, so v is in reverse
    // argument order.
    for (int i = 0; i < curNumberOfParameters - 1; i++) {
      addToArray(v, inStack.pop());
    }
    // The value to test was pushed first, so it is popped last.
    Object first = inStack.pop();
    Object res = calc(first, v);
    inStack.push(res);
  }

  @Override
  protected Object calc(List<Object> l) throws EvaluationException {
    // run calls the two-argument calc, so the base single-list calc is not expected to be called.
    throw new EvaluationException(getName() + JepMessages.getString("ElementOf.CalcMethodShouldNotBeCalled"));
  }
}
