/** Stand-in for the push client library's listener: receives every line the push server sends, as JSON text. */
package com.gim;

public interface listener {
	void handleMessage(String msg);
}
