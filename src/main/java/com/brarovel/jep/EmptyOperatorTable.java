package com.brarovel.jep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Operator table implementation which starts with no operators.
 * The getters for the standard operators all return null.
 * Operators can be added and arranged using the various methods of this class.
 */
public class EmptyOperatorTable implements OperatorTableI {

	private static final long serialVersionUID = 340L;

	@Override
	public Operator getAdd() {
		return null;
	}

	@Override
	public Operator getAnd() {
		return null;
	}

	@Override
	public Operator getAssign() {
		return null;
	}

	@Override
	public Operator getCross() {
		return null;
	}

	@Override
	public Operator getDivide() {
		return null;
	}

	@Override
	public Operator getDot() {
		return null;
	}

	@Override
	public Operator getEQ() {
		return null;
	}

	@Override
	public Operator getEle() {
		return null;
	}

	@Override
	public Operator getGE() {
		return null;
	}

	@Override
	public Operator getGT() {
		return null;
	}

	@Override
	public Operator getLE() {
		return null;
	}

	@Override
	public Operator getLT() {
		return null;
	}

	@Override
	public Operator getList() {
		return null;
	}

	@Override
	public Operator getMod() {
		return null;
	}

	@Override
	public Operator getMultiply() {
		return null;
	}

	@Override
	public Operator getNE() {
		return null;
	}

	@Override
	public Operator getNop() {
		return null;
	}

	@Override
	public Operator getNot() {
		return null;
	}

	@Override
	public Operator getOr() {
		return null;
	}

	@Override
	public Operator getPower() {
		return null;
	}

	@Override
	public Operator getRange() {
		return null;
	}

	@Override
	public Operator getSubtract() {
		return null;
	}

	@Override
	public Operator getUDivide() {
		return null;
	}

	@Override
	public Operator getUMinus() {
		return null;
	}

	@Override
	public Operator getUPlus() {
		return null;
	}

	@Override
	public void init(Jep jep) { 
		// Only commands that are themselves components get initialised; plain commands are left as
		// they are.
		for(Operator op : operators.values()) {
			if(op.getPFMC() instanceof JepComponent)
				((JepComponent)op.getPFMC()).init(jep);
		}
	}

	public int getNumOps() {
		return operators.size();
	}

	public Operator addOperator(OperatorKey key, Operator op) {
		// An existing operator under the same key is replaced silently, without its precedence
		// being carried over.
		operators.put(key, op);
		return op;
	}

	public Operator addOperator(OperatorKey key, Operator op,
			Operator existingOp) {
		addOperator(key,op);
		// The new operator shares the existing operator's precedence level, so the two bind
		// equally tightly.
		op.setPrecedence(existingOp.getPrecedence());
		return op;
	}

	public Operator insertOperator(OperatorKey key, Operator op,
			Operator existingOp) {
		// Every operator at or above the existing precedence moves up one, opening a free slot at
		// prec for the new operator. For example, with levels 2,3,4 and existingOp at 3, the
		// others become 2,4,5 and the new one takes 3, so it sits just below existingOp.
		int prec = existingOp.getPrecedence();
		for(Operator o : operators.values()) {
			if(o.getPrecedence()>=prec) o.setPrecedence(o.getPrecedence()+1);
		}
		// This is set after the shift so that the new operator, if already in the table, is not
		// moved up as well.
		op.setPrecedence(prec);
		addOperator(key,op);
		return op;
	}

	public Operator appendOperator(OperatorKey key, Operator op,
			Operator existingOp) {
		// Here the operator is added before the shift, so if it is already present it is shifted
		// too and then reset to prec. With existingOp at 3, the levels from 4 upward move up one
		// and the new operator takes 4, just after existingOp.
		addOperator(key,op);
		int prec = existingOp.getPrecedence()+1;
		for(Operator o : operators.values()) {
			if(o.getPrecedence()>=prec) o.setPrecedence(o.getPrecedence()+1);
		}
		op.setPrecedence(prec);
		return op;
	}

	public OperatorKey getKey(Operator op) {
		for(Map.Entry<OperatorKey,Operator> ent : operators.entrySet()) {
			Operator cur = ent.getValue();
			// This is a linear search using equals; if several keys map to equal operators,
			// whichever key the hash map yields first is returned.
			if(cur.equals(op))
				return ent.getKey();
		}
		return null;
	}

	public void removeOperator(Operator op) {
		OperatorKey key = getKey(op);
		if(key!=null)
			removeOperator(key);
	}

	public void removeOperator(OperatorKey key) {
		operators.remove(key);
	}

	public void replaceOperator(Operator oldOp, Operator op) {
		OperatorKey key = getKey(oldOp);
		// The precedence is copied even when oldOp is not in the table, though in that case
		// nothing is added.
		op.setPrecedence(oldOp.getPrecedence());
		if(key!=null)
			addOperator(key, op);
	}

	public void replaceOperator(OperatorKey key, Operator op) {
		Operator oldOp = getOperator(key);
		// For a new key the operator keeps its own precedence.
		if(oldOp!=null) {
			op.setPrecedence(oldOp.getPrecedence());
		}
		addOperator(key, op);
	}

	public Operator getOperator(OperatorKey key) {
		return operators.get(key);
	}

	@Override
	public List<Operator> getOperatorsBySymbol(String symbol) {
		List<Operator> res = new ArrayList<Operator>();
		for(Operator op : operators.values()) {
			// An operator whose symbol is not set yet (it may be null) matches no symbol.
			if(op.getSymbol()!=null && op.getSymbol().equals(symbol))
				res.add(op);
		}
		return res;
	}

	@Override
	public Operator getOperatorsByName(String name) {
		// Only the first match in hash order is returned, so operator names are expected to be
		// unique.
		for(Operator op : operators.values()) {
			if(op.getName().equals(name))
				return op;
		}
		return null;
	}

	/**
	 * Empty interface for operator keys
	 */
	public interface OperatorKey {};

	@Override
	public Collection<Operator> getOperators() {
		return operators.values();
	}

	public Set<Map.Entry<OperatorKey,Operator>> entrySet() {
		return operators.entrySet();
	}

	Map<OperatorKey,Operator> operators = new HashMap<OperatorKey,Operator>();

	public Set<OperatorKey> keySet() {
		return operators.keySet();
	}

	/**
	 * Sets the precedence of the operators using an array of operator keys.
	 * The first dimension of the array specifies the precedence.
	 * The second dimension allows the same precedence to be applied to several operators.
	 * @param precArray the array specifying the precedences. 
	 * @return true if all keys within the precArray are found false otherwise
	 */
	public final boolean setPrecedenceTable(OperatorKey[][] precArray) {
		boolean flag = true;
		for(int i=0; i<precArray.length; i++) {
			for(int j=0; j<precArray[i].length; j++) {
				Operator op = getOperator(precArray[i][j]);
				// The row index becomes the precedence, so earlier rows get lower numbers. Missing
				// keys are skipped and reported through the false return, and the remaining keys
				// are still applied.
				if(op!=null) op.setPrecedence(i);
				else flag=false;
			}
		}
		return flag;
	}



	/**
	 * Sets the inverse operator of an operator e.g. '+' -> '-' 
	 * @param key1 the operator
	 * @param key2 its inverse
	 * @return true if both keys can be found
	 */
	protected boolean setInverseOp(OperatorKey key1, OperatorKey key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if(op1!=null && op2!=null) {
			op1.setInverseOp(op2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the binary inverse operator of an operator
	 * @param key1 the operator
	 * @param key2 its binary inverse
	 * @return true if both keys can be found
	 */
	protected boolean setBinaryInverseOp(OperatorKey key1, OperatorKey key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if(op1!=null && op2!=null) {
			op1.setBinaryInverseOp(op2);
			return true;
		} else {
			return false;
		}
	}

	protected boolean setRootOp(OperatorKey key1, OperatorKey key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if(op1!=null && op2!=null) {
			op1.setRootOp(op2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets that the first operator distributes over the second.
	 * 
	 * @param key1 the distributing operator
	 * @param key2 the operator distributed over
	 * @return true if both keys are found
	 */
	protected boolean setDistributiveOver(OperatorKey key1, OperatorKey key2) {
		Operator op1 = getOperator(key1);
		Operator op2 = getOperator(key2);
		if(op1!=null && op2!=null) {
			op1.setDistributiveOver(op2);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the relations between the operators that form a group.
	 * Null operators are skipped.
	 * @param root the root operator 
	 * @param inv the inverse of root
	 * @param composite the binary inverse of root
	 */
	protected void setGroupOperatorRelations(Operator root, Operator inv, Operator composite) {
		// Null members are skipped, so a partial group (for example, with no reciprocal operator)
		// still gets links among the operators present, and links to an absent one are set to
		// null.
		if(root!=null) {
			root.setInverseOp(inv);
			root.setBinaryInverseOp(composite);
		}
		if(composite!=null) {
			composite.setRootOp(root);
			composite.setInverseOp(inv);
		}
		if(inv!=null) {
			inv.setRootOp(root);
			inv.setBinaryInverseOp(composite);
		}
	}

	/**
	 * Sets the operators that form a group using the operator key values.
	 * Keys not in the table give null operators, which are skipped.
	 * @param root
	 * @param inv
	 * @param composite
	 */
	protected void setGroupOperatorRelations(OperatorKey root, OperatorKey inv, OperatorKey composite)
	{
		setGroupOperatorRelations(getOperator(root), getOperator(inv), getOperator(composite));
	}

	protected void setStandardOperatorRelations() {
		// NOTE we discard the returned results as these depend on operators which may not
		// be present.

		// add,neg,sub
		setGroupOperatorRelations(OperatorTable2.BasicOperators.ADD, OperatorTable2.BasicOperators.NEG, OperatorTable2.BasicOperators.SUB);

		// mul,({R}),div
		setGroupOperatorRelations(OperatorTable2.BasicOperators.MUL, OperatorTable2.PsudoOperators.RECIP, OperatorTable2.BasicOperators.DIV);


		// dist(neg,+), dist(neg,-), dist(*,+), dist(*,-)
		setDistributiveOver(OperatorTable2.BasicOperators.NEG, OperatorTable2.BasicOperators.ADD);
		setDistributiveOver(OperatorTable2.BasicOperators.NEG, OperatorTable2.BasicOperators.SUB);
		setDistributiveOver(OperatorTable2.BasicOperators.MUL, OperatorTable2.BasicOperators.ADD);
		setDistributiveOver(OperatorTable2.BasicOperators.MUL, OperatorTable2.BasicOperators.SUB);

		// dist(*,neg)
		setDistributiveOver(OperatorTable2.BasicOperators.MUL, OperatorTable2.BasicOperators.NEG);

	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();


		// With no operators, minprec stays above maxprec, so the loop is skipped and only the
		// start and end markers are output.
		int minprec = Integer.MAX_VALUE;
		int maxprec = Integer.MIN_VALUE;
		for(Operator op : operators.values()) {
			int prec = op.getPrecedence();
			if(prec<minprec) {
				minprec=prec;
			}
			if(prec>maxprec) {
				maxprec=prec;
			}
		}
		int count = 0;


		sb.append(JepMessages.getString("standard.EmptyOperatorTable.ListStart")); 

		// Operators are listed in ascending precedence; within a level the order follows the hash
		// map. Each precedence in the range causes a scan of all operators.
		for(int prec=minprec; prec<=maxprec; prec++) {
			// Find all operators with this prec
			for(Operator op : operators.values()) {
				if(op.getPrecedence()==prec) {
					if(count++>0) sb.append(JepMessages.getString("standard.EmptyOperatorTable.ListSeparator")); //$NON-NLS-1$ 

					sb.append(op.toFullString());
				}
			}

		}

		sb.append(JepMessages.getString("standard.EmptyOperatorTable.ListEnd")); //$NON-NLS-1$ 
		return sb.toString();
	}

	@Override
	public JepComponent getLightWeightInstance() {
		// The same instance is returned, so lightweight copies share this table and any change
		// made to it.
		return this;
	}


}
