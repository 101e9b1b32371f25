package com.zentetec.community.event;

import android.os.Handler;
import android.os.Looper;

import b.a.y;

import com.b.b.b_2;
import com.b.b.c_2;

public class RxBus {
	/**
	 * One shared instance for the whole process, created when the class loads.
	 */
	private static RxBus sharedInstance = new RxBus();
	private final c_2<EventMessage> subject = b_2.<EventMessage>create().toSerialized();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private RxBus() {
	}

	public static synchronized RxBus getInstance() {
		RxBus rxBus = sharedInstance;
		return rxBus;
	}

	public y<EventMessage> asObservable() {
		return subject;
	}

	public void send(EventMessage event) {
		Runnable sendRunnable = () -> subject.accept(event);
		// Events are always delivered on the main thread
		if (Looper.myLooper() == Looper.getMainLooper()) {
			sendRunnable.run();
		} else {
			// An event posted from another thread arrives later, after anything already queued on
			// the main looper.
			mainHandler.post(sendRunnable);
		}
	}

	public void sendEmptyMessage(EventType eventType) {
		send(new EventMessage(eventType));
	}
}
