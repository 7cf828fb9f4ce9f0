package com.jaltevik.alsalam;

/**
 * Abstract class for moon phases
 */
public abstract class MoonPhases {
	/**
	 * Subclasses supply the phase calculation for the given jd value.
	 */
	public abstract double calculatePhase(double jd);
}
