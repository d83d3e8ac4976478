/*
 * Generic single-value holder. It has no serialization name, so Gson uses the field name "inner".
 */
package com.gallavo.drateza.rest.services.gamma.requests;

public class Payload<T> {

	T inner;

	public Payload(T inner) {
		this.inner = inner;
	}

	public T getInner() {
		return this.inner;
	}
}
