// Stand-in for the Bukkit API (org.bukkit.event.Event), written from this plug-in's calls.
package org.bukkit.event;

public abstract class Event {
    private String name;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
    }

    public String getEventName() {
        if (name == null) {
            name = getClass().getSimpleName();
        }
        return name;
    }

    public abstract HandlerList getHandlers();
}
