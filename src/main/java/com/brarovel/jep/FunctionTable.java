/*
 * Keeps named PostfixMathCommandI commands in a HashMap and mostly delegates to it. addFunction
 * stamps each non-null command with the name it is stored under. init and getLightWeightInstance
 * reach only commands that are also JepComponents: init hands them the Jep, and the lightweight
 * copy holds their lightweight instances while sharing the rest.
 */
package com.brarovel.jep;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FunctionTable implements JepComponent {

	private static final long serialVersionUID = 1L;
	protected Map<String,PostfixMathCommandI> table;

	public FunctionTable() {
		super();
		table = new HashMap<>();
	}

	@Override
	public void init(Jep jep) {
		for(PostfixMathCommandI pfmc : table.values()) {
			if(pfmc instanceof JepComponent) {
				((JepComponent)pfmc).init(jep);
			}
		}
	}

	public PostfixMathCommandI getFunction(String name) {
		return table.get(name);
	}

	/**
	 * A command stored under two names ends up named after the last one; the result is the command
	 * previously stored under that name, or null.
	 */
	public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc) {
		if(pfmc!=null)
			pfmc.setName(name);
		// A null command is stored too, so containsKey is then true while getFunction returns
		// null.
		return table.put(name, pfmc);
	}

	public void clear() {
		table.clear();
	}

	public Set<Map.Entry<String,PostfixMathCommandI>> entrySet() {
		return table.entrySet();
	}

	public boolean isEmpty() {
		return table.isEmpty();
	}

	public Set<String> keySet() {
		return table.keySet();
	}

	public int size() {
		return table.size();
	}

	public Collection<PostfixMathCommandI> values() {
		return table.values();
	}

	public boolean containsKey(String key) {
		return table.containsKey(key);
	}

	public boolean containsValue(PostfixMathCommandI value) {
		return table.containsValue(value);
	}

	public PostfixMathCommandI remove(String key) {
		return table.remove(key);
	}

	@Override
	public JepComponent getLightWeightInstance() {
		// Commands which are not JepComponents are shared with this table
		final FunctionTable ft = new FunctionTable();
		for(Map.Entry<String,PostfixMathCommandI> ent : table.entrySet()) {
			PostfixMathCommandI pfmc = ent.getValue();
			if(pfmc instanceof JepComponent)
				ft.addFunction(ent.getKey(),(PostfixMathCommandI)((JepComponent)pfmc).getLightWeightInstance());
			else
				ft.addFunction(ent.getKey(),pfmc);
		}
		return ft;
	}


	/**
	 * Both tables hold the same command objects, so changes to a command show through both.
	 */
	public FunctionTable shallowCopy() {
		FunctionTable ft = new FunctionTable();
		for(Map.Entry<String,PostfixMathCommandI> ent : table.entrySet()) {
			ft.addFunction( ent.getKey(), ent.getValue());
		}
		return ft;
	}

	@Override
	public String toString()  {
		final StringBuilder sb = new StringBuilder( JepMessages.getString("FunctionTable.ListStart")); //$NON-NLS-1$

		int n=0;
		// Sorting a copy of the names keeps output independent of HashMap order, e.g. keys "sin"
		// and "abs" print "abs" first.
		for(String fname : new TreeSet<>(table.keySet())) {
			if(n++!=0)
				sb.append(JepMessages.getString("FunctionTable.ListSeparator")); //$NON-NLS-1$

			sb.append(fname);
		}

		sb.append(JepMessages.getString("FunctionTable.ListEnd")); //$NON-NLS-1$
		return sb.toString();
	}


}
