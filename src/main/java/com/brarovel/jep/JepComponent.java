package com.brarovel.jep;

import java.io.Serializable;

/**
 * A component of a Jep instance: parser, evaluator, tables, factories and the like.
 * Every component is initialised with the Jep instance it belongs to.
 */
public interface JepComponent extends Serializable {
	/**
	 * Initialises the component; called whenever the Jep instance's components change.
	 * @param jep the Jep instance
	 */
	void init(Jep jep);

	/**
	 * Gets a light-weight instance suitable for use in another thread.
	 * @return a new instance, this for stateless components, or null if none is offered
	 */
	JepComponent getLightWeightInstance();
}
