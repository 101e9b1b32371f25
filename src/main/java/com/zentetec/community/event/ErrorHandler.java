/*
 * Turns stream errors into bus events: a SocketTimeoutException posts NETWORK_PROBLEM on RxBus,
 * and any other throwable is dropped without action.
 */
package com.zentetec.community.event;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

public class ErrorHandler {
	public final static Consumer<? super Throwable> ON_ERROR = e -> onSocketError(e);

	private static void onSocketError(Throwable e) {
		if (e instanceof SocketTimeoutException) {
			RxBus.getInstance().sendEmptyMessage(EventType.NETWORK_PROBLEM);
		}
	}

	public final static Consumer<Throwable> error(String msg) {
		return e -> onSocketError(e);
	}
}
