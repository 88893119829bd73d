package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepMessages;

import java.util.Iterator;
import java.util.List;

/**
 * An Iterator wrapper that adds a lookahead of two elements. The next() method is removed
 * and replaced with a consume method.
 */
public class Lookahead2Iterator<E> {

	Iterator<E> it;
	E prev=null;
	E next=null;
	E nextnext=null;
	
	public Lookahead2Iterator(){
		
	}
	
	/**
	 * Initialises the lookahead iterator. Next is set to the next element and nextnext to the element after that.
	 * @param input The list to wrap
	 */
	public Lookahead2Iterator(List<E> input) {
		it = input.iterator();
		// With an empty input both next and nextnext stay null; with one element only nextnext is
		// null.
		if( it.hasNext() ) {
			next = it.next();
		}
		if( it.hasNext() ) {
			nextnext = it.next();
		}
	}	
	
	
	/**
	 * Initialises the lookahead iterator. Next is set to the next element and nextnext to the element after that.
	 * @param input The iterator to wrap
	 */
	public void setInputIterator(Iterator<E> input) {
		// Elements of an earlier input are dropped, so a shorter input ends with null.
		it = input;
		next = nextnext = null;
		if( it.hasNext() ) {
			next = it.next();
		}
		if( it.hasNext() ) {
			nextnext = it.next();
		}	
	}

	/**
	 * Initialises the lookahead iterator. Next is set to the next element and nextnext to the element after that.
	 * @param input The iterator to wrap
	 */
	public Lookahead2Iterator(Iterator<E> input) {
		it = input;
		if( it.hasNext() ) {
			next = it.next();
		}
		if( it.hasNext() ) {
			nextnext = it.next();
		}
	}

	/**
	 * Gets the next element
	 * @return The next element
	 */
	public E peekNext() {
		return next;
	}

	/**
	 * Gets the element after the next one
	 * @return The element after the next one
	 */
	public E nextnext() {
		return nextnext;
	}

	/**
	 * Get the previous element
	 * @return The previous element
	 */
	public E prev() {
		return prev;
	}
	
	/**
	 * Advances the iterator one element
	 */
	public void consume() {
		// The consumed element becomes prev; after the input ends, next and then nextnext become
		// null, so null marks the end of input.
		prev = next;
		next = nextnext;
		if( it.hasNext()) {
			nextnext = it.next();
		} else {
			nextnext = null;
		}
	}

	public String toString() {
		return JepMessages.getString("Lookahead2Iterator.next")+next+JepMessages.getString("Lookahead2Iterator.nextnext")+nextnext;   //$NON-NLS-1$//$NON-NLS-2$
	}
	
}
