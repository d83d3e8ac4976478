/*
 * Generic wrapper that serializes its value under the JSON key "payload".
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

public class Query<T> {
	@SerializedName("payload")
	private T payload;

	public Query(T payload) {
		this.payload = payload;
	}

	public T getPayload(){
		return this.payload;
	}
}
