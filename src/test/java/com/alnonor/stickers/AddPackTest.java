/*
 * Drives the add-to-WhatsApp flow through the UI of the activity that AppTest sets up. A test taps
 * an add button and waits until an activity is started for result. It then checks the request's
 * extras, the unzipped files, the identifiers SessionManager recorded and the logged events.
 * WhatsAppStandIn.answer then supplies the reply, and the tests wait for the list row or the
 * detail screen to show the pack as added. One test reads the downloaded pack back through the
 * content provider, using the URIs and column names StickerContentProvider serves.
 */
package com.alnonor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnonor.stickers.adapter.StickerPackDetailAdapter;
import com.alnonor.stickers.fragment.StickerPackDetailFragment;
import com.alnonor.stickers.host.Host;
import com.alnonor.stickers.host.WhatsAppStandIn;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.session.SessionManager;
import com.alnonor.stickers.utils.Utility;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class AddPackTest extends AppTest {
    /**
     * The same authority the provider registers, which the add request must also carry.
     */
    private static final String AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY;

    /** Taps the first row's add button and waits for the request to WhatsApp. */
    private Intent addFirstRow() {
        // Row 0 is the te01 pack that later assertions expect.
        row(0).findViewById(R.id.btnAdd).performClick();
        return awaitRequest();
    }

    private Intent awaitRequest() {
        // The download has to finish before the request goes out, so this polls until an activity
        // has been started for result.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // peek leaves the request queued, so a later getNextStartedActivityForResult can still
        // take it.
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void addFromTheListDownloadsRecordsAndAsksWhatsApp() {
        WhatsAppStandIn.install(RuntimeEnvironment.getApplication());
        launchList();
        // Before any add, the row's add button uses the bg_pack_active background.
        assertEquals(R.drawable.bg_pack_active,
                shadowOf(row(0).findViewById(R.id.btnAdd).getBackground()).getCreatedFromResId());

        Intent request = addFirstRow();
        // These are the action and extras the request to WhatsApp is checked for: the pack id, the
        // provider authority and the pack name.
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", request.getAction());
        assertEquals("te01", request.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, request.getStringExtra("sticker_pack_authority"));
        assertEquals("telugu comedy", request.getStringExtra("sticker_pack_name"));
        // The progress message has reached 100% by the time the request is made.
        assertEquals("Downloading stickers (100%)", text(find(R.id.mainProgressBar), R.id.loading_msg));
        // contents.json lies in the pack folder and the images lie in a nested te01 folder, the
        // layout StickerContentProvider reads.
        String folder = Utility.getStickerDownloadPath(activity) + "/te01";
        assertTrue(new File(folder, "contents.json").isFile());
        // File.list gives no fixed order, so the names are sorted before comparing.
        assertEquals(Arrays.asList("s1.png", "s2.png", "s3.png", "tray.png"),
                Arrays.asList(new File(folder, "te01").list()).stream().sorted().toList());
        // Exactly one identifier is recorded, even though the flow touches the pack more than
        // once.
        assertEquals(Arrays.asList("te01"), SessionManager.getInstance(activity).getStickerInfoList().getIdentifiers());
        assertEquals("[{as_kid=te01, as_name=telugu comedy, as_search_keyword=, as_search_languages=telugu,hindi,malayalam,tamil,english}]",
                events("as_stickerpack_add").toString());

        // After WhatsApp answers, the row must switch its label to Added, shown in blue.
        assertTrue(WhatsAppStandIn.answer(activity));
        Host.idleUntil(() -> "Added".equals(text(row(0), R.id.iconText)));
        assertEquals(activity.getColor(R.color.blue), ((TextView) row(0).findViewById(R.id.iconText)).getCurrentTextColor());

        // A second tap on a pack that is already added must show a toast instead of sending
        // another request.
        row(0).findViewById(R.id.btnAdd).performClick();
        assertEquals("This sticker pack is already added to WhatsApp", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addFromTheDetailShowsAlreadyAdded() {
        WhatsAppStandIn.install(RuntimeEnvironment.getApplication());
        launchList();
        row(0).performClick();
        // Tapping the row itself opens the detail screen; the test waits until its three sticker
        // cells are bound.
        Host.idleUntil(() -> shown() instanceof StickerPackDetailFragment && rowCount() == 3);
        assertEquals(View.VISIBLE, find(R.id.btn_add_whatsapp).getVisibility());

        find(R.id.btn_add_whatsapp).performClick();
        awaitRequest();
        // The add from the detail screen logs as_add and as_type, keys that the list's add event
        // does not have.
        assertEquals("[{as_add=true, as_kid=te01, as_name=telugu comedy, as_type=static}]", events("as_stickerpack_add").toString());
        assertTrue(WhatsAppStandIn.answer(activity));
        Host.idleUntil(() -> find(R.id.already_added_text).getVisibility() == View.VISIBLE);
        // Once the pack is added, the add button is hidden and the already-added text takes its
        // place.
        assertEquals(View.GONE, find(R.id.btn_add_whatsapp).getVisibility());
        assertEquals("This sticker pack is already added to WhatsApp", text(activity.getWindow().getDecorView(), R.id.already_added_text));
    }

    @Test
    public void withoutWhatsAppTheAddButtonAsksToInstallIt() {
        // WhatsAppStandIn.install is not called here, and the test expects the install prompt and
        // no started activity.
        launchList();
        row(0).findViewById(R.id.btnAdd).performClick();
        assertEquals("Please install WhatsApp to add stickers", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void aPackOnDiskIsNotDownloadedAgain() {
        WhatsAppStandIn.install(RuntimeEnvironment.getApplication());
        launchList();
        addFirstRow();
        // get removes the first request from the queue, so the request checked after the next tap
        // is a new one.
        ShadowActivity.IntentForResult declined = shadowOf(activity).getNextStartedActivityForResult();
        // Declining with RESULT_CANCELED must return the row to Add.
        shadowOf(activity).receiveResult(declined.intent, android.app.Activity.RESULT_CANCELED, new Intent());
        Host.idleUntil(() -> "Add".equals(text(row(0), R.id.iconText)));

        // The server now fails, yet the second add still reaches WhatsApp, which shows the files
        // already on disk are reused.
        server.setFailing(true);
        row(0).findViewById(R.id.btnAdd).performClick();
        assertEquals("te01", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void providerServesTheDownloadedPack() throws Exception {
        WhatsAppStandIn.install(RuntimeEnvironment.getApplication());
        launchList();
        addFirstRow();
        ContentResolver resolver = activity.getContentResolver();
        Uri base = Uri.parse("content://" + AUTHORITY);

        // The queries go through the ContentResolver, so the URI matching and the cursors are
        // exercised just as an outside caller would meet them.
        try (Cursor packs = resolver.query(Uri.withAppendedPath(base, "metadata"), null, null, null, null)) {
            assertEquals(1, packs.getCount());
            packs.moveToFirst();
            assertEquals("te01", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("telugu comedy", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Ravi", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("tray.png", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
            // Optional values that contents.json lacks come back as empty strings.
            assertEquals("", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher_email")));
            assertEquals(0, packs.getInt(packs.getColumnIndexOrThrow("animated_sticker_pack")));
        }
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(base, "stickers/te01"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("s1.png", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            // A sticker with a single emoji comes back with no comma.
            assertEquals("😂", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        try (AssetFileDescriptor tray = resolver.openAssetFileDescriptor(Uri.withAppendedPath(base, "stickers_asset/te01/tray.png"), "r")) {
            assertTrue(tray.createInputStream().readAllBytes().length > 0);
        }

        // An unknown pack id must give an empty cursor, not an exception.
        try (Cursor unknown = resolver.query(Uri.withAppendedPath(base, "metadata/xx99"), null, null, null, null)) {
            assertEquals(0, unknown.getCount());
        }
        // An unknown pack and a file the pack does not list must both fail with
        // FileNotFoundException.
        for (String missing : new String[]{"stickers_asset/xx99/tray.png", "stickers_asset/te01/other.png"}) {
            try {
                resolver.openAssetFileDescriptor(Uri.withAppendedPath(base, missing), "r");
                fail(missing);
            } catch (FileNotFoundException expected) {
                // an unknown pack or file
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy mode can't decode the sticker files
    public void downloadedPackDetailReadsItsStickersFromDisk() {
        WhatsAppStandIn.install(RuntimeEnvironment.getApplication());
        launchList();
        addFirstRow();
        // The item is built by hand with the same kid and zip URL the server serves, matching the
        // pack already unzipped by addFirstRow.
        StickerPackListItem item = new StickerPackListItem("stickerpack", "telugu comedy", "te01", null,
                server.mediaUrl() + "/te01/te01.zip", null, false, "Ravi");
        StickerPackDetailFragment detail = StickerPackDetailFragment.getInstance();
        Bundle arguments = new Bundle();
        arguments.putSerializable("bundle_sticker_pack", item);
        detail.setArguments(arguments);
        activity.showFragment(detail);
        // The test waits until this fragment is shown and its three sticker rows are bound.
        Host.idleUntil(() -> shown() == detail && rowCount() == 3);
        assertTrue(list().getAdapter() instanceof StickerPackDetailAdapter);
        // A visible sticker image means the detail screen decoded the sticker files from disk.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_sticker).getVisibility());
    }
}
