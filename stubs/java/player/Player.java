// Stand-in for ExoPlayer's player listener (renamed by the shrinker).
package player;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import text.CueGroup;
import video.VideoSize;

public interface Player {
    /**
     * These methods are abstract, unlike ExoPlayer's Player.Listener, whose methods are default
     * no-ops.
     */
    interface Listener {
        void onMediaMetadataChanged(MediaMetadata metadata);
        void onDeviceInfoChanged(DeviceInfo deviceInfo);
        void onMetadata(Metadata metadata);
        void onCues(List cues);
        void onCues(CueGroup cueGroup);
        void onVideoSizeChanged(VideoSize videoSize);
    }
}
