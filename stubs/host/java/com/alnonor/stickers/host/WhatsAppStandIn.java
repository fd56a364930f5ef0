package com.alnonor.stickers.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for WhatsApp, a host program that is not rebuilt here. It shows the package
 * com.whatsapp as installed, answers its whitelist provider from the packs it accepted, and handles
 * an ENABLE_STICKER_PACK request the way WhatsApp does: it reads the pack through the authority the
 * request names and accepts it only when the metadata, the stickers and every file are there.
 */
public final class WhatsAppStandIn {
    public static final String PACKAGE = "com.whatsapp";
    private static final String WHITELIST_AUTHORITY = "com.whatsapp.provider.sticker_whitelist_check";
    private static final Set<String> accepted = new HashSet<>();

    private WhatsAppStandIn() {
    }

    /** Shows WhatsApp as installed, with no pack added yet. */
    public static void install(Context context) {
        accepted.clear();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        Robolectric.setupContentProvider(WhitelistProvider.class, WHITELIST_AUTHORITY);
    }

    /**
     * Handles the activity's next request to add a pack, if any, and gives the activity its result.
     * Returns whether a pack was accepted.
     */
    public static boolean answer(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null || !"com.whatsapp.intent.action.ENABLE_STICKER_PACK".equals(request.intent.getAction())) {
            return false;
        }
        String authority = request.intent.getStringExtra("sticker_pack_authority");
        String identifier = request.intent.getStringExtra("sticker_pack_id");
        boolean ok = readPack(activity.getContentResolver(), authority, identifier);
        if (ok) accepted.add(authority + "/" + identifier);
        shadow.receiveResult(request.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        return ok;
    }

    private static boolean readPack(ContentResolver resolver, String authority, String identifier) {
        Uri base = Uri.parse("content://" + authority);
        try (Cursor metadata = resolver.query(Uri.withAppendedPath(base, "metadata/" + identifier), null, null, null, null);
             Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/" + identifier), null, null, null, null)) {
            if (metadata == null || !metadata.moveToFirst() || stickers == null || stickers.getCount() == 0) {
                return false;
            }
            Set<String> files = new HashSet<>();
            files.add(metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_icon")));
            while (stickers.moveToNext()) {
                files.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            }
            for (String file : files) {
                Uri asset = Uri.withAppendedPath(base, "stickers_asset/" + identifier + "/" + file);
                try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(asset, "r")) {
                    if (descriptor == null) return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** WhatsApp's whitelist provider: is_whitelisted?authority=…&identifier=… gives the column result. */
    public static final class WhitelistProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String key = uri.getQueryParameter("authority") + "/" + uri.getQueryParameter("identifier");
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{accepted.contains(key) ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
