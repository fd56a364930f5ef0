package com.alnonor.stickers.host;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: the stand-in API server, started once and named by
 * the settings the app reads, and a way to let the app's main thread and its network calls go on
 * until something shows.
 */
public final class Host {
    private static StickerApiServer server;

    private Host() {
    }

    /** Starts the stand-in API server once and points the app's settings at it. */
    public static synchronized StickerApiServer server() {
        if (server == null) {
            try {
                server = new StickerApiServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("stickers.api.url", server.apiUrl());
            System.setProperty("stickers.media.url", server.mediaUrl());
        }
        server.setFailing(false);
        return server;
    }

    /** Runs the main looper, clock included, until the condition holds; fails after 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
