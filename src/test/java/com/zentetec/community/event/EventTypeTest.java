package com.zentetec.community.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EventTypeTest {

    @Test
    public void filtersMatchTypeAndPayload() throws Exception {
        EventMessage empty = EventType.UPDATE_ARTICLE.toMessage();
        EventMessage withObject = new EventMessage(EventType.UPDATE_ARTICLE, "x");
        EventMessage other = new EventMessage(EventType.DELETE_ARTICLE, "x");

        assertTrue(EventType.UPDATE_ARTICLE.asFilter().test(empty));
        assertTrue(EventType.UPDATE_ARTICLE.asFilter().test(withObject));
        assertFalse(EventType.UPDATE_ARTICLE.asFilter().test(other));
        assertTrue(EventType.UPDATE_ARTICLE.asFilterEmptyObject().test(empty));
        assertFalse(EventType.UPDATE_ARTICLE.asFilterEmptyObject().test(withObject));
        assertTrue(EventType.UPDATE_ARTICLE.asFilterWithValidObject().test(withObject));
        assertFalse(EventType.UPDATE_ARTICLE.asFilterWithValidObject().test(empty));
        assertFalse(EventType.DELETE_ARTICLE.asFilterWithValidObject().test(withObject));
    }
}
