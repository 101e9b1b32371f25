/*
 * Lists the kinds of events sent over RxBus, and gives each constant predicates for filtering the
 * bus stream. Subscribers can select messages by type alone, by type with no payload, or by type
 * with a non-null payload. toMessage builds a message of the constant's type with no payload.
 */
package com.zentetec.community.event;

import io.reactivex.functions.Predicate;

public enum EventType {
	RECENT_RX_BUS_CLEAR,
	NETWORK_PROBLEM,
	UPDATE_PROFILE,
	LOAD_ARTICLES,
	REFRESH_ARTICLES,
	POST_ARTICLE,
	MOVE_TOP_ARTICLES,
	UPDATE_DETAIL_ARTICLE,
	UPDATE_ARTICLE,
	DELETE_ARTICLE,
	REPORT_ARTICLE,
	BLOCK_ARTICLE,
	FILE_UPLOADING_RATE,
	FILE_UPLOADING_STATUS,
	DISPLAY_SIGNIN_POPUP,
	FRONT_AD_LOADED,
	FRONT_AD_ERROR,
	FACEBOOK_FULL_AD_KEY,
	SHOW_SMART_TAB_LAYOUT,
	HIDE_SMART_TAB_LAYOUT,
	FINISH_USER_INFO_ACTIVITY,
	FINISH_WRITTEN_ARTICLE_ACTIVITY,
	FINISH_ARTICLE_DETAIL_ACTIVITY,
	REFRESH_PUSH_TOKEN,
	ADDED_NOTICE,
	UPDATED_NOTICE,
	REFRESH_MESSAGE_LIST,
	WEBVIEW_RESUME,
	WEBVIEW_PAUSE,
	END;

	public Predicate<EventMessage> asFilter() {
		// Identity comparison is exact here because each enum constant exists once.
		return eventMessage -> eventMessage.what == this;
	}

	public Predicate<EventMessage> asFilterEmptyObject() {
		return eventMessage -> eventMessage.what == this && eventMessage.obj == null;
	}

	public Predicate<EventMessage> asFilterWithValidObject() {
		return eventMessage -> eventMessage.what == this && eventMessage.obj != null;
	}

	public EventMessage toMessage() {
		return new EventMessage(this);
	}
}
