/*
 * Carries one bus event: its EventType in what, and an optional payload in obj that may be null.
 */
package com.zentetec.community.event;

public class EventMessage {
	public EventType what;
	public Object obj;

	public EventMessage(EventType eventType) {
		this(eventType, null);
	}

	public EventMessage(EventType eventType, Object object) {
		this.what = eventType;
		this.obj = object;
	}
}
