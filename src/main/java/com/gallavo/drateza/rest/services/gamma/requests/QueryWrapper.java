/*
 * Nests a Query under "query", giving bodies shaped like {"query":{"payload":...}}.
 */
package com.gallavo.drateza.rest.services.gamma.requests;

import com.google.gson.annotations.SerializedName;

public class QueryWrapper<T> {
	@SerializedName("query")
	Query<T> query;

	public QueryWrapper(Query<T> query) {
		this.query = query;
	}
}
