/*
 * Pairs one EventRecord with the EventDatabase it came from; EventDatabase.findEvent returns one
 * of these.
 */
package unnamed;

class DayEvent {

    final EventDatabase database;
    public final EventRecord event;

    public DayEvent(EventDatabase database, EventRecord event) {
        super();
        this.database = database;
        this.event = event;
    }
}
