package com.brarovel.jep;

/**
 * An aggregate component holding several components.
 * Jep and ComponentSet add each of its parts as if they were given separately.
 */
public class ComponentSubset implements JepComponent {
	private static final long serialVersionUID = 300L;

	protected JepComponent[] parts;

	public ComponentSubset(JepComponent... parts) {
		// The array is kept as given, not copied, so later changes to it also change this subset.
		this.parts = parts;
	}

	/**
	 * @return the components making up this subset
	 */
	public JepComponent[] getParts() {
		return parts;
	}

	/**
	 * Does nothing: the parts are initialised one by one.
	 */
	@Override
	public void init(Jep jep) {
	}

	/**
	 * @return a subset made of the light-weight instances of the parts
	 */
	@Override
	public JepComponent getLightWeightInstance() {
		// Each part gives its own light-weight instance; a part returning null leaves a null entry
		// in the new subset.
		JepComponent[] light = new JepComponent[parts.length];
		for (int i = 0; i < parts.length; i++)
			light[i] = parts[i].getLightWeightInstance();
		return new ComponentSubset(light);
	}
}
