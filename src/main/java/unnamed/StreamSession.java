/*
 * Holds one stream's fixed settings and the PlaybackEngine chosen by mode: 0 gives
 * DefaultModeEngine and any other value gives AlternateModeEngine, both bound to owner and sink.
 * addRequest builds a SessionRequest from the current startPoint and endPoint and tracks it in
 * pendingRequests under this object's lock; removeRequest drops it. setPaused records positions
 * from the engine into the TimelineStore under name.
 */
package unnamed;

import java.util.ArrayList;

public final class StreamSession {

    public final int mode;
    public final SessionOwner owner;
    public final String tag;
    public final String name;
    public final SessionOptions options;
    public final SessionConfig config;
    public final OutputSink sink;
    public final String label;
    public final TimelineStore store;
    public final PlaybackEngine engine;
    public TimePoint startPoint;
    public TimePoint endPoint;
    public final ArrayList pendingRequests;
    public Long lastTimestamp;

    public StreamSession(SessionOwner persistent, String tag, String name, SessionOptions details, SessionConfig config, OutputSink output, String mimetype, int cnt)
    {
        mode = cnt;
        owner = persistent;
        this.tag = tag;
        this.name = name;
        options = details;
        this.config = config;
        sink = output;
        // Throws NullPointerException for a null sink, after sink has been assigned.
        output.getClass();
        label = mimetype;
        // config.storeSource must be a StoreBackend, or the cast throws ClassCastException.
        store = new TimelineStore((StoreBackend)config.storeSource);
        pendingRequests = new ArrayList();
        PlaybackEngine playbackEngine;
        switch (cnt) {
            default:
                playbackEngine = new AlternateModeEngine(owner, sink);
                break;

            case 0:
                playbackEngine = new DefaultModeEngine(owner, sink);
                break;
        }
        engine = playbackEngine;
        TextChecks.validate(name);
        TextChecks.validate(mimetype);
    }

    public final SessionRequest addRequest() {
        // The request receives startPoint and endPoint as they are now; later reassignment of
        // these fields does not reach it.
        SessionRequest request = new SessionRequest(sink, config, startPoint, endPoint, name, options);
        synchronized (this) {
            if (pendingRequests != null) {
                pendingRequests.add(request);
            }
        }
        return request;
    }

    public final void removeRequest(SessionRequest request) {
        synchronized (this) {
            if (pendingRequests != null) {
                pendingRequests.remove(request);
            }
        }
    }

    public final void setPaused(Boolean pause) {
        if (engine == null) {
            return;
        }
        // A null pause throws on unboxing. Pausing records the current position as both values;
        // playing records the engine's start and current positions.
        if (pause.booleanValue()) {
            long time = engine.currentPosition();
            store.recordPause(name, time, time);
        } else {
            store.recordPlay(name, engine.startPosition(), engine.currentPosition());
        }
    }
}
