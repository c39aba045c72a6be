// Stand-in for Play Games' EventsClient: there are no events here, so load gives an empty buffer.
package com.google.android.gms.games;

import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class EventsClient {
	EventsClient() {
	}

	public Task<AnnotatedData<EventBuffer>> load(boolean forceReload) {
		return Tasks.forResult(new AnnotatedData<EventBuffer>(new EventBuffer()));
	}
}
