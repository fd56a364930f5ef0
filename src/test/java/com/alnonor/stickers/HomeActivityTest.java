/*
 * Drives HomeActivity through the AppTest helpers. Each test launches the activity, waits with
 * Host.idleUntil for a fragment or a row count, then checks views, stored session flags and logged
 * analytics events. Pack data and fragment changes arrive after the calls that start them, so
 * every check waits on a condition instead of asserting at once. The flows covered are the first
 * list, recreation, an intent that opens a pack's detail directly, the settings screen's language
 * switches, and its two browser links.
 */
package com.alnonor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.alnonor.stickers.fragment.SettingsFragment;
import com.alnonor.stickers.fragment.StickerPackDetailFragment;
import com.alnonor.stickers.fragment.StickerPackListFragment;
import com.alnonor.stickers.host.Host;
import com.alnonor.stickers.model.StickerPackDetailResponse;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.network.ApiClient;
import com.alnonor.stickers.session.SessionManager;
import com.alnonor.stickers.ui.HomeActivity;
import com.alnonor.stickers.utils.Constants;
import com.alnonor.stickers.utils.Resource;
import com.alnonor.stickers.repository.RemoteDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public class HomeActivityTest extends AppTest {

    @Test
    public void startShowsBottomBarAndPackList() {
        // launchList returns only once the adapter has at least one row, so row(0) below has
        // something to bind.
        launchList();
        assertEquals(View.VISIBLE, find(R.id.bottomBar).getVisibility());
        assertTrue(find(R.id.ivHome).isSelected());
        assertTrue(shown() instanceof StickerPackListFragment);
        assertEquals("Telugu Comedy ", text(row(0), R.id.tv_name));
        // events cuts the "as_home " prefix from each matching log message, so one entry here
        // means the home event was logged exactly once on start.
        assertEquals("[{as_home=home}]", events("as_home").toString());
    }

    @Test
    public void recreationKeepsTheRestoredList() {
        // The controller is kept, not just the activity, because recreate() must run on the same
        // controller to go through the save and restore cycle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        activity = controller.get();
        Host.idleUntil(() -> rowCount() > 0);
        // recreate hands back a new HomeActivity; reassigning activity makes shown() and
        // rowCount() read the restored instance instead of the destroyed one.
        activity = controller.recreate().get();
        // Idling the main looper runs the fragment transactions pending from the restore before
        // the back stack is counted.
        ShadowLooper.idleMainLooper();
        // A count of one means the restored list was not stacked on top of a second list fragment.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(shown() instanceof StickerPackListFragment);
    }

    @Test
    public void notificationOpensDetailAndBackOpensList() throws Exception {
        // The pack's zip URL is built from the server's media URL, so the detail screen downloads
        // from the server this test started.
        StickerPackListItem item = new StickerPackListItem("stickerpack", "cute cats", "en02",
                null, server.mediaUrl() + "/en02/en02.zip", null, true, "Sam");
        // runBlocking on the IO dispatcher waits for the suspending getStickerPack call, so the
        // intent carries the detail data as RemoteDataSource returns it.
        Resource<StickerPackDetailResponse> detail = BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> new RemoteDataSource(ApiClient.INSTANCE.getClient()).getStickerPack("en02", continuation));
        // With both extras present, HomeActivity starts on the detail fragment instead of the
        // list.
        Intent intent = new Intent()
                .putExtra(Constants.STICKER_PACK_LIST_OBJ, item)
                .putExtra(Constants.STICKER_PACK_DETAIL_OBJ, detail.getData());
        launch(intent);
        // The wait ends only when the detail fragment is shown and its grid holds three stickers.
        Host.idleUntil(() -> shown() instanceof StickerPackDetailFragment && rowCount() == 3);
        assertEquals("cute cats", text(activity.getWindow().getDecorView(), R.id.pack_name));
        assertEquals(View.GONE, find(R.id.bottomBar).getVisibility());

        // The detail was opened straight from the intent, and back here replaces it with the list
        // instead of finishing the activity, as the next three lines confirm.
        activity.onBackPressed();
        Host.idleUntil(() -> shown() instanceof StickerPackListFragment && rowCount() > 0);
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, find(R.id.bottomBar).getVisibility());
    }

    @Test
    public void settingsSaveLanguagesAndKeepOneOn() {
        launchList();
        find(R.id.ivProfile).performClick();
        Host.idleUntil(() -> shown() instanceof SettingsFragment && shown().getView() != null);
        assertEquals(View.GONE, find(R.id.bottomBar).getVisibility());
        assertEquals("[{as_profile=profile}]", events("as_profile").toString());
        // The session singleton is read directly so the test sees the flags the switches write.
        SessionManager session = SessionManager.getInstance(activity);
        int[] switches = {R.id.switchEnglish, R.id.switchHindi, R.id.switchTelugu, R.id.switchTamil, R.id.switchMalayalam};
        for (int id : switches) {
            // With no language flags stored, every switch starts checked.
            assertTrue("nothing saved means all on", ((Switch) find(id)).isChecked());
        }
        // A fresh session reads false for a language key (see SessionAndUtilityTest), so true here
        // shows the launch or the settings screen has written the flags.
        assertTrue(session.getBoolean("hindi"));

        // Each click turns one switch off; the fifth, on Malayalam, would leave none on.
        for (int id : switches) {
            find(id).performClick();
        }
        // Instead of leaving every language off, Telugu is switched back on.
        assertTrue("the last one off turns Telugu back on", ((Switch) find(R.id.switchTelugu)).isChecked());
        assertTrue(session.getBoolean("telugu"));
        assertFalse(session.getBoolean("english"));
        // language_change is set, and the list reloaded after going back holds ten rows for Telugu
        // alone instead of the twenty for all languages.
        assertTrue(session.getBoolean("language_change"));
        // Each click can log a language event, so only the last one is checked; it names Telugu
        // alone.
        assertEquals("{as_languages=telugu}", events("as_language").get(events("as_language").size() - 1));

        find(R.id.ivBack).performClick();
        Host.idleUntil(() -> shown() instanceof StickerPackListFragment && rowCount() == 10);
        assertEquals("Telugu Comedy ", text(row(0), R.id.tv_name));
    }

    @Test
    public void privacyAndTermsOpenTheBrowser() {
        launchList();
        find(R.id.ivProfile).performClick();
        Host.idleUntil(() -> shown() instanceof SettingsFragment && shown().getView() != null);
        find(R.id.tvPrivacyPolicy).performClick();
        // getNextStartedActivity removes the intent it returns, so the call below sees the terms
        // intent, not the privacy one.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app.example/pages/privacy", privacy.getDataString());
        find(R.id.tvTNC).performClick();
        assertEquals("https://app.example/pages/terms", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
