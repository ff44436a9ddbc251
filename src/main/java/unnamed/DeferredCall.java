/*
 * Holds one of two calls with its arguments so that invoke() can run it later. The kind field
 * picks either the Http2Connection call or find on a qz0.
 */
package unnamed;

import java.util.List;

import okhttp3.internal.http2.Http2Connection;

public final class DeferredCall implements q30 {
	// Selects the call made by invoke(): 0 for the HTTP/2 connection, 1 for the pattern search
	public final int kind;
	public final Object target;
	public final int index;
	public final Object argument;
	
	public DeferredCall(Http2Connection connection, int streamId, List headers) {
		this.kind = 0;
		this.target = connection;
		this.index = streamId;
		this.argument = headers;
	}
	
	/**
	 * startIndex is stored in index and is passed to find as its second argument.
	 */
	public DeferredCall(qz0 pattern, CharSequence input, int startIndex) {
		this.kind = 1;
		this.target = pattern;
		this.argument = input;
		this.index = startIndex;
	}
	
	@Override
	public final Object invoke() {
		int kind = this.kind;
		int index = this.index;
		Object argument = this.argument;
		Object target = this.target;
		switch(kind) {
			case 0:
				return Http2Connection.a((Http2Connection)target, index, (List)argument);
			// Any kind other than 0 goes to find.
			default:
				return ((qz0)target).find((CharSequence)argument, index);
		}
	}
}
