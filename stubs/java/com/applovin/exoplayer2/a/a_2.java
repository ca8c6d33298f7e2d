// Stand-in for AppLovin's ExoPlayer analytics collector (renamed by the shrinker): b0 releases it.
package com.applovin.exoplayer2.a;

public class a_2 {
    public boolean released;

    private static void deliver(b_2 listener, String event) {
        listener.received.add(event);
    }

    public static void u(b_2.a_2 time, com.applovin.exoplayer2.an.a_2 commands, b_2 listener) {
        deliver(listener, "availableCommands");
    }

    public static void d0(b_2.a_2 time, com.applovin.exoplayer2.g.a_2 metadata, b_2 listener) {
        deliver(listener, "metadata");
    }

    public static void h0(b_2.a_2 time, com.applovin.exoplayer2.h.m_2 loadData, b_2 listener) {
        deliver(listener, "downstreamFormat");
    }

    public static void g0(b_2.a_2 time, com.applovin.exoplayer2.ak value, b_2 listener) {
        deliver(listener, "ak");
    }

    public static void k(b_2.a_2 time, com.applovin.exoplayer2.am value, b_2 listener) {
        deliver(listener, "am");
    }

    public static void v(b_2.a_2 time, com.applovin.exoplayer2.m.o_2 size, b_2 listener) {
        deliver(listener, "videoSize");
    }

    public static void V(b_2.a_2 time, com.applovin.exoplayer2.ac_2 value, b_2 listener) {
        deliver(listener, "ac");
    }

    public static void M(a_2 collector, com.applovin.exoplayer2.an player, b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
        deliver(listener, "events");
    }

    public static void b0(a_2 collector) {
        collector.released = true;
    }
}
