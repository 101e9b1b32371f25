// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): topics are only kept.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/** Topic subscriptions, which can be read back. */
public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * This returns nothing, where the SDK returns a Task, and it does not check the topic name.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
