/*
 * Base for parse-tree nodes, holding the parent, the children array, the id and a hook map that is
 * created on first use. The accessors for name, operator, command, value and variable return null
 * here; the node kinds they apply to override them.
 */
package com.brarovel.jep.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;

import com.brarovel.jep.Operator;
import com.brarovel.jep.PostfixMathCommandI;
import com.brarovel.jep.Variable;

/**
 * The base of the node classes: children, parent, id and hooks.
 */
public abstract class SimpleNode implements Node {
	protected Node parent;
	protected Node[] children;
	protected final int id;
	private Map<HookKey, Object> hooks;

	public SimpleNode(int id) {
		this.id = id;
	}

	@Override
	public void jjtOpen() {
	}

	@Override
	public void jjtClose() {
	}

	@Override
	public void jjtSetParent(Node n) {
		parent = n;
	}

	@Override
	public void jjtAddChild(Node n, int i) {
		// Grows to exactly i+1 slots and keeps the earlier children: adding child 3 to an empty
		// node gives four slots with 0 to 2 still null, and the child count reports 4.
		if (children == null) {
			children = new Node[i + 1];
		} else if (i >= children.length) {
			children = Arrays.copyOf(children, i + 1);
		}
		children[i] = n;
	}

	@Override
	public Node jjtGetChild(int i) {
		return children[i];
	}

	@Override
	public int jjtGetNumChildren() {
		return (children == null) ? 0 : children.length;
	}

	@Override
	public Iterable<Node> children() {
		return (children == null) ? new ArrayList<Node>() : Arrays.asList(children);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Operator getOperator() {
		return null;
	}

	@Override
	public PostfixMathCommandI getPFMC() {
		return null;
	}

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public Variable getVar() {
		return null;
	}

	@Override
	public Object getHook(HookKey key) {
		return (hooks == null) ? null : hooks.get(key);
	}

	@Override
	public Object setHook(HookKey key, Object value) {
		if (hooks == null)
			hooks = new IdentityHashMap<HookKey, Object>();
		return hooks.put(key, value);
	}
}
