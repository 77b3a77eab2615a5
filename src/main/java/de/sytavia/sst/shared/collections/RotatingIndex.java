package de.sytavia.sst.shared.collections;

/**
 * Liefert einen Integer-Wert inkrementell aus.
 */
public abstract class RotatingIndex {
	
	private int value;
	
	protected RotatingIndex(final int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
	
	public int next() {
		// Returns the old value; with maxValue 3 the sequence is 0,1,2,0.
		int n = value++;
		// With maxValue 0 or below, value goes to 0 after every call.
		if (value >= maxValue()) {
			value = 0;
		}
		return n;
	}
	
	/**
	 * Exklusive Obergrenze dieses Index; bei Erreichen beginnt er wieder bei 0.
	 */
	protected abstract int maxValue();
}
