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

    /**
     * cnt picks the engine: 0 builds DefaultModeEngine, any other value AlternateModeEngine.
     * config must be non-null because the store is built from its storeSource.
     */
    public StreamSession(SessionOwner persistent, String tag, String name, SessionOptions details, SessionConfig config, OutputSink output, String mimetype, int cnt)
    {
        mode = cnt;
        owner = persistent;
        this.tag = tag;
        this.name = name;
        options = details;
        this.config = config;
        sink = output;
        // Throws NullPointerException on a null output.
        output.getClass();
        label = mimetype;
        store = new TimelineStore((StoreBackend)config.storeSource);
        pendingRequests = new ArrayList();
        PlaybackEngine jc1;
        switch (cnt) {
            default:
                jc1 = new AlternateModeEngine(owner, sink);
                break;

            case 0:
                jc1 = new DefaultModeEngine(owner, sink);
                break;
        }
        engine = jc1;
        TextChecks.validate(name);
        TextChecks.validate(mimetype);
    }

    public final SessionRequest addRequest() {
        // The request takes the current startPoint and endPoint references; reassigning those
        // fields later does not change it.
        SessionRequest defaultread = new SessionRequest(sink, config, startPoint, endPoint, name, options);
        synchronized (this) {
            if (pendingRequests != null) {
                pendingRequests.add(defaultread);
            }
        }
        return defaultread;
    }

    public final void removeRequest(SessionRequest defaultread) {
        synchronized (this) {
            if (pendingRequests != null) {
                pendingRequests.remove(defaultread);
            }
        }
    }

    public final void setPaused(Boolean pause) {
        if (engine == null) {
            return;
        }
        // A null pause throws on unboxing. Pausing records the current position as both ends;
        // resuming records startPosition to currentPosition.
        if (pause.booleanValue()) {
            TimelineStore xj02 = store;
            String s = name;
            long time = engine.currentPosition();
            xj02.recordPause(s, time, time);
        } else {
            TimelineStore xj03 = store;
            String s1 = name;
            long time2 = engine.startPosition();
            long time3 = engine.currentPosition();
            xj03.recordPlay(s1, time2, time3);
        }
    }
}
