package com.brarovel.jep;

import java.util.Collection;
import java.util.List;

/**
 * A table of operators. The getters for the standard operators
 * return null when the table has no such operator.
 */
public interface OperatorTableI extends JepComponent {
	/**
	 * Callers such as PrintVisitor compare the returned operators with ==, so a table should
	 * return the same instance each time.
	 */
	Operator getNop();

	Operator getAdd();

	Operator getSubtract();

	Operator getUMinus();

	Operator getUPlus();

	Operator getMultiply();

	Operator getDivide();

	Operator getMod();

	Operator getUDivide();

	Operator getPower();

	Operator getGT();

	Operator getLT();

	Operator getEQ();

	Operator getLE();

	Operator getGE();

	Operator getNE();

	Operator getAnd();

	Operator getOr();

	Operator getNot();

	Operator getAssign();

	Operator getDot();

	Operator getCross();

	/**
	 * PrintVisitor writes the list and element operators with brackets, not with their symbols.
	 */
	Operator getList();

	Operator getEle();

	Operator getRange();

	/**
	 * @return all operators with the given symbol, for example both minus operators for "-"
	 */
	List<Operator> getOperatorsBySymbol(String symbol);

	/**
	 * @return the operator with the given name, or null
	 */
	Operator getOperatorsByName(String name);

	Collection<Operator> getOperators();
}
