package com.brarovel.jep.misc;

import com.brarovel.jep.Jep;
import com.brarovel.jep.JepMessages;
import com.brarovel.jep.Variable;
import com.brarovel.jep.VariableTable;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Observes a variable table calling
 * variableAdded(), variableRemoved(), tableCleared() or
 * variableChanged()
 * as appropriate. By default these methods print a
 * message to standard output.
 */


public class VariableTableObserver implements Observer {

    /**
     * When false, only the table is observed, so variableChanged is never called and add/remove
     * events register nothing.
     */
    boolean watchValues = true;
    /**
     * Every Observable this object is registered with, so deleteObservers can detach from all of
     * them in one pass.
     */
    Set<Observable> targets;

    /** create an observer observing the supplied variableTable */
    public VariableTableObserver(VariableTable vt) {
	targets = new HashSet<Observable>();
	addObservers(vt);
    }

    /** create an observer observing the variable table in the Jep.
     *
     * @param jep Jep object
     */
    public VariableTableObserver(Jep jep) {
	// Delegates, so this observes whatever table the Jep returns at construction time only.
	this(jep.getVariableTable());
    }

    /**
     * observe the variable table.
     *
     * @param vt variable table
     * @param watchValues  whether the values of the variables should be observed.
     */
    public VariableTableObserver(VariableTable vt, boolean watchValues) {
	// targets and watchValues must be set before addObservers, which reads both.
	targets = new HashSet<Observable>();
	this.watchValues = watchValues;
	addObservers(vt);
    }

    /**
     * observe the variable table of the Jep object.
     *
     * @param jep Jep object
     * @param watchValues  whether the values of the variables should be observed.
     */
    public VariableTableObserver(Jep jep,boolean watchValues) {
	this(jep.getVariableTable(), watchValues);
    }

    /**
     * Registers this object as an observer of the argument.
     * @param o Observable to add
     */
    public void addObserver(Observable o) {
	o.addObserver(this);
	// A HashSet, so registering the same variable twice leaves one entry here.
	targets.add(o);
    }

    /**
     * @param vt adds this object as an observer of the table and, if values are watched, of all variables in the table
     */
    public void addObservers(VariableTable vt) {
	addObserver(vt);
	if(watchValues) {
	    for (Variable var : vt.getVariables()) {
		addObserver(var);
	    }
    	}
    }

    public void deleteObserver(Observable o) {
	o.deleteObserver(this);
	targets.remove(o);
    }
    /**
     * Detaches from the table as well as every variable; update re-adds the table straight after.
     */
    public void deleteObservers() {
	for(Observable o:targets) {
	    o.deleteObserver(this);
	}
	targets.clear();
    }

    /** This method is called when the
     * variable table structure is modified or
     * when an individual variable changes value.
     *
     * This in turn will call 
     * <CODE>tableCleared</CODE>, <CODE>variableAdded</CODE>
     * or <CODE>variableRemoved</CODE> for table changes and
     * <CODE>variableChanged</CODE> for value changes.
     */
    @Override
    public void update(Observable o, Object arg) {
	if(o instanceof VariableTable) {
	    VariableTable vt = (VariableTable)o;
	    // A non-null arg from a table is taken to be the added or removed Variable; anything else
	    // fails the cast.
	    Variable var = (Variable)arg;
	    if(var==null) {
		// just lets us know this was a full structural change
		// unregister all old variables so we don't get notification
		deleteObservers();
		// re-register all the current variables
		addObservers(vt);
		// and call tableCleared
		tableCleared(vt);
	    } else {
		// The table already reflects the change, so membership tells an addition from a removal.
		if(vt.containsVariable(var)) {
		    if(watchValues) {
			addObserver(var); // register for updates
		    }
		    variableAdded(var);
		} else {
		    // With watchValues false only the table is in targets, so every removal is reported;
		    // otherwise removals of variables not in targets are ignored.
		    if(!watchValues || targets.contains(var)) {
			if(watchValues) {
			    deleteObserver(var);
			}
			variableRemoved(var);
		    }
		}
	    }
	} else if(o instanceof Variable){
	    // Only reached for variables registered through addObserver.
	    variableChanged((Variable)o);
	}
    }

    /** called when a variable value changes.
     * <p>
     * This is only called for variables this object is observing.
     *
     * @param var the variable that changed.
     */
    protected void variableChanged(Variable var) {
	System.out.println(
		MessageFormat.format(JepMessages.getString("misc.VariableTableObserver.VariableValueChanged"), var.getName(), var.getValue()));

    }

    protected void variableAdded(Variable var) {
	System.out.println(
		MessageFormat.format(JepMessages.getString("misc.VariableTableObserver.NewVariableAdded"), var.getName(), var.getValue()));
    }

    protected void variableRemoved(Variable var) {
	System.out.println(
		MessageFormat.format(JepMessages.getString("misc.VariableTableObserver.VariableRemoved"), var.getName()));
    }

    protected void tableCleared(VariableTable table) {
	// The message key ends with a dot, unlike the other keys.
	System.out.println(JepMessages.getString("misc.VariableTableObserver.VariableTableCleared."));
    }

    /**
     * Exposes the live set, so removing through the iterator drops an entry without unregistering
     * it.
     */
    public Iterator<Observable> iterator() {
	return targets.iterator();
    }

    public boolean isWatchingValues() {
	return watchValues;
    }
}
