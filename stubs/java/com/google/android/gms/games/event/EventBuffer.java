// Stand-in for Play Games' EventBuffer (a list of loaded events).
package com.google.android.gms.games.event;

import java.util.ArrayList;
import java.util.List;

public class EventBuffer {
	private final List<Event> events = new ArrayList<Event>();

	public EventBuffer() {
	}

	public int getCount() {
		return events.size();
	}

	public Event get(int position) {
		return events.get(position);
	}

	public void release() {
		events.clear();
	}
}
