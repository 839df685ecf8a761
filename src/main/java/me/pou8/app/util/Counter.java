/*
 * Wraps a mutable int that holders share by reference, so a change shows everywhere the Counter is
 * kept. There are no bounds: add, increment and decrement can go negative or wrap on overflow.
 */
package me.pou8.app.util;

import java.io.Serializable;

/**
 * A saved whole number: a score, a count or a limit.
 */
public class Counter implements Serializable {

	private int value;

	public Counter() {
	}

	public Counter(int value) {
		this.value = value;
	}

	public int get() {
		return value;
	}

	public void set(int value) {
		this.value = value;
	}

	/**
	 * Adds the amount, which may be negative.
	 */
	public void add(int amount) {
		value += amount;
	}

	public void increment() {
		value++;
	}

	public void decrement() {
		value--;
	}
}
