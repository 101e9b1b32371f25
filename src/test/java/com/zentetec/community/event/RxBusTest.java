/*
 * Checks that RxBus hands every event to subscribers on the main thread. An event sent from a
 * worker thread is queued on the main looper and arrives only when that looper runs. An event sent
 * from the main thread reaches the subscriber at once. Each payload is tagged with the thread it
 * arrived on.
 */
package com.zentetec.community.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zentetec.community.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest extends AppTestBase {

    @Test
    public void eventsFromOtherThreadsArriveLaterOnTheMainThread() throws Exception {
        List<String> received = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().asObservable()
                .filter(EventType.REFRESH_MESSAGE_LIST.asFilter())
                .subscribe(event -> received.add(event.obj + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other")));

        Thread worker = new Thread(() -> RxBus.getInstance().send(new EventMessage(EventType.REFRESH_MESSAGE_LIST, "io")));
        worker.start();
        // Joining makes sure the worker has sent its event before the main thread sends, so the
        // order the list ends up in shows the queuing and not a race.
        worker.join();
        RxBus.getInstance().send(new EventMessage(EventType.REFRESH_MESSAGE_LIST, "ui"));
        // The worker's event, though sent first, has not arrived yet.
        assertEquals(Arrays.asList("ui@main"), received);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ui@main", "io@main"), received);
        // The bus is a single shared instance, so the subscriber is removed to keep it from
        // collecting events in later tests.
        subscription.dispose();
    }
}
