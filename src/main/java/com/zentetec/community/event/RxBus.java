/*
 * Provides one process-wide event bus. send pushes an EventMessage into a serialized PublishRelay,
 * and subscribers read it through asObservable. Delivery runs on the main looper: directly when
 * the caller is already on it, otherwise by posting to a main-thread Handler.
 */
package com.zentetec.community.event;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

public class RxBus {
	private static RxBus sharedInstance = new RxBus();
	/**
	 * A PublishRelay keeps nothing, so subscribers see only events sent after they subscribe.
	 */
	private final Relay<EventMessage> subject = PublishRelay.<EventMessage>create().toSerialized();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private RxBus() {
	}

	public static synchronized RxBus getInstance() {
		return sharedInstance;
	}

	public Observable<EventMessage> asObservable() {
		return subject;
	}

	public void send(EventMessage event) {
		Runnable sendRunnable = () -> subject.accept(event);
		// Events are always delivered on the main thread
		if (Looper.myLooper() == Looper.getMainLooper()) {
			sendRunnable.run();
		} else {
			mainHandler.post(sendRunnable);
		}
	}

	public void sendEmptyMessage(EventType eventType) {
		send(new EventMessage(eventType));
	}
}
