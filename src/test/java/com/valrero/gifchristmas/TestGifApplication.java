package com.valrero.gifchristmas;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import stubserver.MakerServer;

/**
 * The host's part under Robolectric: Fresco's native loader in test mode and its memory chunks on
 * the Java heap, and the maker's server's stand-in as the JVM's HTTP proxy. The app's own
 * GifApplication runs unchanged in between.
 */
public class TestGifApplication extends GifApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        try {
            MakerServer.startAsProxy();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
