package com.brinotia.meng.model;

/**
 * The normal range of a height (cm) or weight (kg).
 */
public class GrownStandard {

	private double min;
	private double max;

	public GrownStandard(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

}
