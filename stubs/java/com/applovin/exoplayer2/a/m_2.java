// Stand-in for DataTransport's offline step, which the shrinker moved into this package: without a
// network the route is scheduled again for the next attempt.
package com.applovin.exoplayer2.a;

import sync.SyncGuard;
import transport.TransportRoute;
import upload.EventUploader;

public class m_2 implements SyncGuard.CriticalSection<Object> {
    private final EventUploader uploader;
    private final TransportRoute route;
    private final int attempt;

    public m_2(EventUploader uploader, TransportRoute route, int attempt) {
        this.uploader = uploader;
        this.route = route;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        uploader.workScheduler.schedule(route, attempt + 1);
        return null;
    }
}
