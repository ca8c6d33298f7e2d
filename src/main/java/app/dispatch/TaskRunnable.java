/*
 * Packs many unrelated callback interfaces into one class: each constructor stores one payload
 * plus a fixed type code. Each interface method either casts the payload to the one class it
 * expects or switches on that code to choose a branch. Branches cover an HTTP upload of a batched
 * log request, grouping cursor rows into a map, event store maintenance, player listener events,
 * display refresh updates, download progress and decoder buffer release. A method only works for
 * instances built with a matching constructor. With any other payload its cast throws
 * ClassCastException, or the default branch runs with the wrong payload.
 */
package app.dispatch;

import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.chartboost.sdk.impl.v1_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import cache.CacheWriter;
import cct.CctTransportBackend;
import crashlytics.NativeComponent;
import crashlytics.NativeComponentProxy;
import decoder.DecoderOutputBuffer;
import encoders.EncodingException;
import extractor.BinarySearchSeeker;
import extractor.ExtractorSource;
import extractor.StreamMetadata;
import inject.Deferred;
import inject.Provider;
import json.JsonDataEncoder;
import logging.Logging;
import model.BatchedLogRequest;
import model.LogResponse;
import model.LogResponseImpl;
import output.OutputQueue;
import persistence.ClientHealthMetricsStore;
import persistence.EventStore;
import persistence.SQLiteEventStore;
import playback.PlaybackController;
import player.DeviceInfo;
import player.MediaMetadata;
import player.Player;
import player.PlayerImpl;
import result.ResultHandler;
import runtime.TransportContext;
import scheduling.Uploader;
import scheduling.WorkInitializer;
import source.MediaLoader;
import synchronization.SynchronizationGuard;
import text.CueGroup;
import util.Consumer;
import util.ListenerSet;
import util.Logger;
import video.VideoFrameReleaseHelper;
import video.VideoSize;

// Each instance wraps one payload; the type selects which callback behaviour applies.
public final class TaskRunnable implements com.applovin.exoplayer2.e.a_2.d_2,
        com.applovin.exoplayer2.h.s_2.a_2, com.applovin.exoplayer2.c.i_2.a_2,
        com.applovin.exoplayer2.m.m_2.b_2.a_2, OnSuccessListener, SynchronizationGuard.CriticalSection,
        SQLiteEventStore.Function, ListenerSet.Event, Consumer, BinarySearchSeeker.SeekTimestampConverter,
        OutputQueue.Callback, CacheWriter.ProgressListener, MediaLoader.Callback, DecoderOutputBuffer.Owner,
        VideoFrameReleaseHelper.DisplayHelper.Listener, Deferred.DeferredHandler {
    /**
     * Set by each constructor and never changed. Methods with several branches switch on it; a
     * code with no matching case falls to that method's default branch.
     */
    public final int type;
    /**
     * The single object the callbacks act on. Its real class is implied by type, and each branch
     * casts it without checking.
     */
    public final Object payload;

    /**
     * Needs a payload from the download constructor (type 25), because the cast ignores type.
     * Progress is written into the tracker reached through the payload's listener, and nothing
     * happens if that listener is null.
     */
    @Override
    public void onProgress(long contentLength, long bytesDownloaded, long percentDownloaded) {
        com.google.android.exoplayer2.offline.d_2.a_2 listener = ((com.google.android.exoplayer2.offline.e_2) this.payload).e;
        if (listener != null) {
            com.google.android.exoplayer2.offline.b_2.e_2 downloadTracker = (com.google.android.exoplayer2.offline.b_2.e_2) listener;
            // An unknown length (-1) or a zero length cannot give a percentage, so -1 is stored
            // instead. Example: 50 of 200 bytes gives 50 * 100 / 200 = 25.0.
            if (contentLength != -1L && contentLength != 0L) {
                downloadTracker.e.b = (float) bytesDownloaded * 100.0f / (float) contentLength;
            } else {
                downloadTracker.e.b = -1.0f;
            }
            downloadTracker.e.a = bytesDownloaded;
            // A message is sent only when the reported length differs from the last one seen, so
            // repeated calls with the same length post nothing.
            if (contentLength != downloadTracker.k) {
                downloadTracker.k = contentLength;
                Handler handler = downloadTracker.h;
                if (handler != null) {
                    // A long cannot fit in one int message argument, so it is split into high and
                    // low 32 bits. Example: 5000000000 becomes 1 and 705032704.
                    handler.obtainMessage(10, (int) (contentLength >> 32), (int) contentLength, downloadTracker).sendToTarget();
                }
            }
        }
    }

    @Override
    public void accept(Object input) {
        ((com.google.android.exoplayer2.drm.e_2.a_2) input).e((Exception) this.payload);
    }

    /**
     * Checked exceptions from either branch reach the catch below and are rethrown unchanged
     * through sneakyThrow. This lets the method keep the interface's signature without declaring
     * them.
     */
    @Override
    public Object apply(Object input) {
        try {
            switch (this.type) {
                case 7: {
                    // Type 7 posts the gzipped JSON request body to the request's URL and maps the
                    // outcome to an HttpResponse. Depending on the result, that response holds a
                    // status code, a redirect URL or the server's requested wait.
                    CctTransportBackend request = (CctTransportBackend) this.payload;
                    CctTransportBackend.HttpRequest requestInternal = (CctTransportBackend.HttpRequest) input;
                    Objects.requireNonNull(request);
                    Logging.info("CctTransportBackend", "Making request to: %s", requestInternal.url);
                    HttpURLConnection connection = (HttpURLConnection) requestInternal.url.openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(request.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the
                    // status check below and are returned with their Location header.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = requestInternal.apiKey;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing both streams in this order finishes the gzip trailer before the
                    // output stream closes. Failures while writing become synthetic responses
                    // instead of exceptions.
                    try (OutputStream outputStream = connection.getOutputStream(); OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        JsonDataEncoder encoder = (JsonDataEncoder) request.dataEncoder;
                        BatchedLogRequest requestBody = requestInternal.requestBody;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        encoder.encode(requestBody, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        // A refused connection or an unknown host is reported as status 500, even
                        // though no server ever answered.
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        // Encoding or other write failures are reported as status 400.
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }

                    // Reading the status code here can still throw IOException. That exception is
                    // outside the inner catches, so it propagates through sneakyThrow.
                    int responseCode = connection.getResponseCode();
                    Logging.info("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        // Any status other than 200 that is not a redirect is returned without
                        // reading the body, with no URL and a wait of 0.
                        if (responseCode != 200) {
                            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        try (InputStream content = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(content) : content) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                            LogResponseImpl logResponse = (LogResponseImpl) LogResponse.fromJson(reader);
                            // On success the only field kept from the parsed body is
                            // nextRequestWaitMillis.
                            return new CctTransportBackend.HttpResponse(responseCode, null, logResponse.nextRequestWaitMillis);
                        }
                    }
                    String location = connection.getHeaderField("Location");
                    return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                }
                default: {
                    // The default branch, reached by the Map constructor (type 14), groups rows by
                    // the long in column 0. Each id collects a set of MetadataEntry built from
                    // columns 1 and 2. Rows sharing an id land in the same set, and equal entries
                    // collapse if the entry type defines equality. An empty cursor leaves the map
                    // untouched.
                    Map map = (Map) this.payload;
                    Cursor cursor = (Cursor) input;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new SQLiteEventStore.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
                    }
                    // Results are delivered only through the caller's map, so the function itself
                    // returns null.
                    return null;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onTaskComplete(Provider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) this.payload;
        Objects.requireNonNull(proxy);
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
        // The component produced by the provider is published to the proxy's availableComponent
        // holder.
        proxy.availableComponent.set((NativeComponent) provider.get());
    }

    @Override
    public Object execute() {
        // Codes 8, 9 and 10 run store maintenance. Every other code, including the WorkInitializer
        // constructor's 11, takes the default branch.
        switch (this.type) {
            case 8: {
                return ((EventStore) this.payload).cleanUp();
            }
            case 9: {
                ((Uploader) this.payload).metricsStore.clear();
                return null;
            }
            case 10: {
                return ((ClientHealthMetricsStore) this.payload).resetClientMetrics();
            }
            default: {
                WorkInitializer initializer = (WorkInitializer) this.payload;
                for (TransportContext context : initializer.store.loadActiveContexts()) {
                    // Each active context is rescheduled with 1 as the second argument. No
                    // contexts means nothing is scheduled.
                    initializer.scheduler.schedule(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public void invoke(Object targetObject) {
        // Codes 15 to 20 each forward the payload to one listener method. Everything else,
        // including the VideoSize constructor's 21, falls to the default onVideoSizeChanged call.
        switch (this.type) {
            case 15: {
                MediaMetadata mediaMetadata = (MediaMetadata) payload;
                Player.Listener listener = (Player.Listener) targetObject;
                listener.onMediaMetadataChanged(mediaMetadata);
               return;
            }
            case 16: {
                DeviceInfo deviceInfo = (DeviceInfo) payload;
                ((Player.Listener) targetObject).onDeviceInfoChanged(deviceInfo);
                return;
            }
            case 17: {
                PlayerImpl.ComponentListener componentListener = (PlayerImpl.ComponentListener) payload;
                ((Player.Listener) targetObject).onMediaMetadataChanged(componentListener.this$0.mediaMetadata);
                return;
            }
            case 18: {
                Metadata metadata = (Metadata) payload;
                ((Player.Listener) targetObject).onMetadata(metadata);
                return;
            }
            case 19: {
                List list = (List) this.payload;
                ((Player.Listener) targetObject).onCues(list);
                return;
            }
            case 20: {
                CueGroup cueGroup = (CueGroup) this.payload;
                ((Player.Listener) targetObject).onCues(cueGroup);
                return;
            }
            default: {
                VideoSize videoSize = (VideoSize) payload;
                ((Player.Listener) targetObject).onVideoSizeChanged(videoSize);
                return;
            }
        }
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        // Code 5 delegates to the static helper. The default branch expects a
        // VideoFrameReleaseHelper payload, as set by the type 28 constructor.
        switch (this.type) {
            case 5: {
                com.applovin.exoplayer2.m.m_2.a((com.applovin.exoplayer2.m.m_2) payload, display);
                return;
            }
            default: {
                VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) this.payload;
                Objects.requireNonNull(helper);
                if (display != null) {
                    double refreshRate = display.getRefreshRate();
                    // A frame period in nanoseconds, with the offset at 80% of it. Example: 60 Hz
                    // gives 1e9 / 60 = 16666666 ns and an offset of 80 * 16666666 / 100 = 13333332
                    // ns.
                    long vsyncDuration = (long) (1.0E9d / refreshRate);
                    helper.vsyncDurationNs = vsyncDuration;
                    helper.vsyncOffsetNs = (80 * vsyncDuration) / 100;
                    return;
                }
                Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
                // Without a display both fields get -9223372036854775807 instead of measured
                // values.
                helper.vsyncDurationNs = -9223372036854775807L;
                helper.vsyncOffsetNs = -9223372036854775807L;
                return;
            }
        }
    }

    /**
     * Each constructor fixes the type code that the multi-branch methods dispatch on. Codes 2, 6,
     * 12, 24, 25, 26, 27 and 29 appear in no switch here. Methods that use those payloads cast
     * them directly.
     */
    public TaskRunnable(CctTransportBackend backend) {
        this.type = 7;
        this.payload = backend;
    }

    public TaskRunnable(com.applovin.exoplayer2.e.l_2 extractorsFactory) {
        this.type = 2;
        this.payload = extractorsFactory;
    }

    public TaskRunnable(com.applovin.exoplayer2.e.p_2 streamMetadata) {
        this.type = 1;
        this.payload = streamMetadata;
    }

    public TaskRunnable(com.applovin.exoplayer2.i.c_2 decoder) {
        this.type = 3;
        this.payload = decoder;
    }

    public TaskRunnable(com.applovin.exoplayer2.i.d_2 decoder) {
        this.type = 4;
        this.payload = decoder;
    }

    public TaskRunnable(com.applovin.exoplayer2.m.m_2 releaseHelper) {
        this.type = 5;
        this.payload = releaseHelper;
    }

    public TaskRunnable(Metadata metadata) {
        this.type = 18;
        this.payload = metadata;
    }

    public TaskRunnable(com.google.android.exoplayer2.offline.b_2 downloadManager) {
        this.type = 24;
        this.payload = downloadManager;
    }

    public TaskRunnable(com.google.android.exoplayer2.offline.e_2 downloader) {
        this.type = 25;
        this.payload = downloader;
    }

    public TaskRunnable(VideoFrameReleaseHelper releaseHelper) {
        this.type = 28;
        this.payload = releaseHelper;
    }

    public TaskRunnable(VideoSize videoSize) {
        this.type = 21;
        this.payload = videoSize;
    }

    public TaskRunnable(NativeComponentProxy proxy) {
        this.type = 29;
        this.payload = proxy;
    }

    public TaskRunnable(Uploader uploader) {
        this.type = 9;
        this.payload = uploader;
    }

    public TaskRunnable(WorkInitializer initializer) {
        this.type = 11;
        this.payload = initializer;
    }

    public TaskRunnable(List list) {
        this.type = 19;
        this.payload = list;
    }

    public TaskRunnable(Map map) {
        this.type = 14;
        this.payload = map;
    }

    public TaskRunnable(ClientHealthMetricsStore metricsStore) {
        this.type = 10;
        this.payload = metricsStore;
    }

    public TaskRunnable(EventStore eventStore) {
        this.type = 8;
        this.payload = eventStore;
    }

    public TaskRunnable(MediaMetadata mediaMetadata) {
        this.type = 15;
        this.payload = mediaMetadata;
    }

    public TaskRunnable(DeviceInfo deviceInfo) {
        this.type = 16;
        this.payload = deviceInfo;
    }

    public TaskRunnable(PlayerImpl.ComponentListener componentListener) {
        this.type = 17;
        this.payload = componentListener;
    }

    public TaskRunnable(ResultHandler resultHandler) {
        this.type = 6;
        this.payload = resultHandler;
    }

    public TaskRunnable(CueGroup cueGroup) {
        this.type = 20;
        this.payload = cueGroup;
    }

    public TaskRunnable(PlaybackController controller) {
        this.type = 27;
        this.payload = controller;
    }

    public TaskRunnable(ExtractorSource source) {
        this.type = 26;
        this.payload = source;
    }

    public TaskRunnable(Exception error) {
        this.type = 12;
        this.payload = error;
    }
    public TaskRunnable(StreamMetadata streamMetadata) {
        this.type = 23;
        this.payload = streamMetadata;
    }

    @Override
    public com.applovin.exoplayer2.h.s_2 createProgressiveMediaExtractor() {
        // Casts the payload as an extractors factory, which only the type 2 constructor supplies.
        return com.applovin.exoplayer2.h.u_2.a_2.b((com.applovin.exoplayer2.e.l_2) this.payload);
    }

    @Override
    public void onSuccess(Object result) {
        v1_2.a((ResultHandler) this.payload, result);
    }

    @Override
    public void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        // Code 3 uses the static helper with the c_2 payload. All other codes assume the d_2
        // payload from the type 4 constructor.
        switch (this.type) {
            case 3: {
                com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.payload, (com.applovin.exoplayer2.i.k_2) outputBuffer);
                return;
            }
            default: {
                ((com.applovin.exoplayer2.i.d_2) this.payload).a((com.applovin.exoplayer2.i.k_2) outputBuffer);
                return;
            }
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Code 1 asks the p_2 payload. Every other code assumes a StreamMetadata payload (type 23)
        // and returns its sample number for the time.
        switch (this.type) {
            case 1: {
                return ((com.applovin.exoplayer2.e.p_2) this.payload).a(timeUs);
            }
            default:
                return ((StreamMetadata) this.payload).getSampleNumber(timeUs);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown without
     * being declared or wrapped. The method never actually returns; the RuntimeException return
     * type only lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
