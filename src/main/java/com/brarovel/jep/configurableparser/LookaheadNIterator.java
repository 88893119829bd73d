package com.brarovel.jep.configurableparser;

import com.brarovel.jep.JepMessages;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

/**
 * Extends Lookahead2Iterator to support looking ahead by any factor N
 */
public class LookaheadNIterator<E> extends Lookahead2Iterator<E>{
	int N;
	E prev1=null;
	E next1=null;
	E nextnext1=null;
	
	Queue<E> queue = new ArrayDeque<E>();
	Iterator<E> itt;
	
	
	/**
	 * Initialises the lookahead iterator. Next is set to the next element and nextnext to the element after that.
	 * @param input The iterator to wrap
	 */
	public LookaheadNIterator(Iterator<E> input) {
		// This class keeps its own fields and iterator and leaves those of Lookahead2Iterator
		// unused; every accessor is overridden to read them.
		itt = input;
		if( itt.hasNext() ) {
			next1 = itt.next();
		}
		if( itt.hasNext() ) {
			nextnext1 = itt.next();
		}
	}

	/**
	 * Initialises the lookahead iterator. Next is set to the next element and nextnext to the element after that.
	 * @param input The iterator to wrap
	 */
	public void setInputIterator(Iterator<E> input) {
		// Elements of an earlier input, including those queued by lookahead, are dropped.
		itt = input;
		queue.clear();
		next1 = nextnext1 = null;
		if( itt.hasNext() ) {
			next1 = itt.next();
		}
		if( itt.hasNext() ) {
			nextnext1 = itt.next();
		}	
	}

	/**
	 * Gets the next element
	 * @return The next element
	 */
	public E peekNext() {
		return next1;
	}

	/**
	 * Gets the element after the next one
	 * @return The element after the next one
	 */
	public E nextnext() {
		return nextnext1;
	}

	/**
	 * Get lookahead at distance n, 0 is the next element, 1 is the one after that, etc.
	 * @param n
	 * @return the element at that distance, or null if the input ends before it
	 */
	public E lookahead(int n) {
		if( n==0 ) return peekNext();
		if( n==1 ) return nextnext();
		
		// Elements beyond nextnext are buffered in the queue, where queue index n-2 holds
		// lookahead n. For n=4, qpos is 2, and with an empty queue three elements are read.
		int qpos = n-2;
		int qadd = qpos-queue.size()+1;

		for(int i=0; i<qadd; ++i) {
			// If the input runs out before distance n, null is returned, but elements already read
			// stay queued for later consumes.
			if( itt.hasNext()==false) return null;
			E e=itt.next();
			queue.add(e);
		}

		Iterator<E> qitt = queue.iterator();
		for(int i=0; i<qpos; ++i) {
			qitt.next();
		}
		return qitt.next();
	}


	
	/**
	 * Get the previous element
	 * @return The previous element
	 */
	public E prev() {
		return prev1;
	}
	
	/**
	 * Advances the iterator one element
	 */
	public void consume() {
		prev1 = next1;
		next1 = nextnext1;
		
		// Buffered lookahead elements must be drained before reading the underlying iterator
		// again, so the order of the elements is kept.
		if( !queue.isEmpty() ) {
			nextnext1 = queue.remove();
		} else if( itt.hasNext()) {
			nextnext1 = itt.next();
		} else {
			nextnext1 = null;
		}
	}

	public String toString() {
		return JepMessages.getString("Lookahead2Iterator.next")+next1+JepMessages.getString("Lookahead2Iterator.nextnext")+nextnext1;   //$NON-NLS-1$//$NON-NLS-2$
	}
	
}
