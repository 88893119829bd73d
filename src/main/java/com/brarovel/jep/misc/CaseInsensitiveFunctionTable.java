/*
 * Lower-cases every name before lookup, insertion, membership test and removal, so names differing
 * only in case reach the same entry in the inherited map. A later add under "SIN" replaces one
 * made under "sin".
 */
package com.brarovel.jep.misc;

import com.brarovel.jep.FunctionTable;
import com.brarovel.jep.PostfixMathCommandI;

import java.util.Map;

/**
 * A lightweight case insensitive funtion map.
 * <p>
 * Functions are stored entirely internally as lower case.
 * 
 */
public class CaseInsensitiveFunctionTable extends FunctionTable {

	private static final long serialVersionUID = 300L;
	
	
	public CaseInsensitiveFunctionTable() {
	}


	/* (non-Javadoc)
	 * @see com.brarovel.jep.FunctionTable#getFunction(java.lang.String)
	 */
	@Override
	public PostfixMathCommandI getFunction(String name) {
		return table.get(name.toLowerCase());
	}


	/* (non-Javadoc)
	 * @see com.brarovel.jep.FunctionTable#addFunction(java.lang.String, com.brarovel.jep.PostfixMathCommandI)
	 */
	@Override
	public PostfixMathCommandI addFunction(String name, PostfixMathCommandI pfmc) {		
		// The command keeps the name as written, such as "Sin", while the map key is "sin"; a null
		// command is stored without being named.
		if(pfmc != null) pfmc.setName(name);
		return table.put(name.toLowerCase(), pfmc);
	}


	/* (non-Javadoc)
	 * @see com.brarovel.jep.FunctionTable#containsKey(java.lang.String)
	 */
	@Override
	public boolean containsKey(String key) {
		return super.containsKey(key.toLowerCase());
	}

	@Override
	public PostfixMathCommandI remove(String key) {
		return super.remove(key.toLowerCase());
	}
	
	@Override
	public FunctionTable shallowCopy() {
		// Entries are re-added through addFunction, so each shared command's name is reset to its
		// lower-case key. The commands themselves are not duplicated.
		FunctionTable ft = new CaseInsensitiveFunctionTable();
		for(Map.Entry<String, PostfixMathCommandI> ent:this.entrySet() ) {
			ft.addFunction(ent.getKey(), ent.getValue());
		}
		return ft;
	}
}
