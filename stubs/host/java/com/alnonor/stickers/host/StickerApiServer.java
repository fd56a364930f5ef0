package com.alnonor.stickers.host;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the sticker web API and its media host, which can't be had here: a small HTTP
 * server on 127.0.0.1 over the packs in stickers/packs.json, sharing the images beside it.
 * getStickerPacks pages the packs of the asked languages, search matches pack names, getStickerpack
 * gives one pack's detail, and media/<kid>/<kid>.zip is built from the data in the layout the app
 * unzips. {@link #setFailing} makes every answer a 500, for the error paths.
 */
public final class StickerApiServer {
    private static final String[] STICKER_FILES = {"s1.png", "s2.png", "s3.png"};
    private static final String TRAY_FILE = "tray.png";

    /** One pack of the data file. */
    static final class Pack {
        String kid;
        String name;
        String author;
        String language;
        boolean animated;
        String emoji;
    }

    private final List<Pack> packs;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private volatile boolean failing;

    public StickerApiServer() throws IOException {
        try (InputStream in = resource("packs.json")) {
            packs = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Pack>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Where the app's API client points: the setting read by ApiClient. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Where pack zips and images are served: the setting read by searchStickers. */
    public String mediaUrl() {
        return apiUrl() + "media";
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (failing) {
                send(exchange, 500, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/v5/kulfy/getStickerPacks")) {
                sendJson(exchange, stickerPacks(query));
            } else if (path.equals("/v5/alnonor/search")) {
                sendJson(exchange, search(query));
            } else if (path.equals("/v4/kulfy/getStickerpack") && find(query.get("id")) != null) {
                sendJson(exchange, detail(find(query.get("id"))));
            } else if (path.startsWith("/media/")) {
                media(exchange, path.substring("/media/".length()).split("/"));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private List<Pack> inLanguages(String languages) {
        List<String> asked = Arrays.asList(languages == null ? new String[0] : languages.split(","));
        List<Pack> matched = new ArrayList<>();
        for (Pack pack : packs) {
            if (asked.contains(pack.language)) matched.add(pack);
        }
        return matched;
    }

    private static List<Pack> page(List<Pack> matched, Map<String, String> query) {
        int skip = Math.min(Integer.parseInt(query.getOrDefault("skip", "0")), matched.size());
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        return matched.subList(skip, Math.min(matched.size(), skip + limit));
    }

    private Map<String, Object> stickerPacks(Map<String, String> query) {
        List<Pack> matched = inLanguages(query.get("language"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Pack pack : page(matched, query)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("content_type", "stickerpack");
            row.put("name", pack.name);
            row.put("kid", pack.kid);
            row.put("identifier", pack.kid);
            row.put("author", pack.author);
            row.put("preview_url", fileUrl(pack, TRAY_FILE));
            row.put("sticker_pack", mediaUrl() + "/" + pack.kid + "/" + pack.kid + ".zip");
            row.put("png_url", fileUrl(pack, TRAY_FILE));
            row.put("animated", pack.animated);
            rows.add(row);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("count", matched.size());
        response.put("stickers_info", rows);
        return response;
    }

    private Map<String, Object> search(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        List<Pack> matched = new ArrayList<>();
        for (Pack pack : inLanguages(query.get("language"))) {
            if (pack.name.toLowerCase().contains(keyword)) matched.add(pack);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Pack pack : page(matched, query)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("content_type", "stickerpack");
            row.put("name_en", pack.name);
            row.put("name", pack.name);
            row.put("alnonor_id", pack.kid);
            row.put("image_thumbnail_url", fileUrl(pack, TRAY_FILE));
            row.put("png_url", fileUrl(pack, TRAY_FILE));
            row.put("animated", pack.animated);
            row.put("deeplink", deeplink(pack));
            rows.add(row);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("product", "stickers");
        response.put("version", 5);
        response.put("results_count", matched.size());
        response.put("data", rows);
        response.put("message", "");
        response.put("success", true);
        return response;
    }

    private Map<String, Object> detail(Pack pack) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("content_type", "stickerpack");
        info.put("name", pack.name);
        info.put("kid", pack.kid);
        info.put("image_thumbnail_url", fileUrl(pack, TRAY_FILE));
        info.put("deeplink", deeplink(pack));
        info.put("animated", pack.animated);
        List<Map<String, Object>> stickers = new ArrayList<>();
        for (String file : STICKER_FILES) {
            String url = fileUrl(pack, file);
            Map<String, Object> sticker = new LinkedHashMap<>();
            for (String key : new String[]{"image_thumbnail_url", "image_url", "gif_url", "video_url",
                    "webp_url", "share_url", "video_share_url", "sticker_url"}) {
                sticker.put(key, url);
            }
            sticker.put("content_type", "sticker");
            sticker.put("height", "96");
            sticker.put("width", "96");
            sticker.put("name", pack.name);
            sticker.put("kid", pack.kid + "-" + file);
            sticker.put("deeplink", deeplink(pack));
            sticker.put("animated", pack.animated);
            stickers.add(sticker);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("product", "stickers");
        response.put("version", 4);
        response.put("message", "");
        response.put("alnonor_info", info);
        response.put("url", apiUrl() + "pack/" + pack.kid);
        response.put("stickers", stickers);
        return response;
    }

    /** media/<kid>/<kid>.zip, or media/<kid>/<image>. */
    private void media(HttpExchange exchange, String[] parts) throws IOException {
        Pack pack = parts.length == 2 ? find(parts[0]) : null;
        if (pack != null && parts[1].equals(pack.kid + ".zip")) {
            send(exchange, 200, "application/zip", zip(pack));
        } else if (pack != null && (parts[1].equals(TRAY_FILE) || Arrays.asList(STICKER_FILES).contains(parts[1]))) {
            send(exchange, 200, "image/png", bytes(parts[1]));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** <kid>/contents.json and <kid>/<kid>/ with the tray and sticker files. */
    private byte[] zip(Pack pack) throws IOException {
        Map<String, Object> contents = new LinkedHashMap<>();
        Map<String, Object> stickerPack = new LinkedHashMap<>();
        stickerPack.put("identifier", pack.kid);
        stickerPack.put("name", pack.name);
        stickerPack.put("publisher", pack.author);
        stickerPack.put("tray_image_file", TRAY_FILE);
        stickerPack.put("image_data_version", "1");
        stickerPack.put("avoid_cache", false);
        stickerPack.put("animated_sticker_pack", pack.animated);
        List<Map<String, Object>> stickers = new ArrayList<>();
        for (String file : STICKER_FILES) {
            Map<String, Object> sticker = new HashMap<>();
            sticker.put("image_file", file);
            sticker.put("emojis", new String[]{pack.emoji});
            stickers.add(sticker);
        }
        stickerPack.put("stickers", stickers);
        contents.put("sticker_packs", new Object[]{stickerPack});

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(pack.kid + "/"));
            zip.putNextEntry(new ZipEntry(pack.kid + "/contents.json"));
            zip.write(gson.toJson(contents).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(pack.kid + "/" + pack.kid + "/"));
            List<String> files = new ArrayList<>(Arrays.asList(STICKER_FILES));
            files.add(TRAY_FILE);
            for (String file : files) {
                zip.putNextEntry(new ZipEntry(pack.kid + "/" + pack.kid + "/" + file));
                zip.write(bytes(file));
            }
        }
        return out.toByteArray();
    }

    private Pack find(String kid) {
        for (Pack pack : packs) {
            if (pack.kid.equals(kid)) return pack;
        }
        return null;
    }

    private String fileUrl(Pack pack, String file) {
        return mediaUrl() + "/" + pack.kid + "/" + file;
    }

    private static String deeplink(Pack pack) {
        return "alnonor://stickerpack/" + pack.kid;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static InputStream resource(String name) {
        return StickerApiServer.class.getResourceAsStream("/stickers/" + name);
    }

    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = resource(name)) {
            return in.readAllBytes();
        }
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
