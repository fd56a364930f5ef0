/*
 * Checks SessionManager storage and the Utility and extension helpers against a fresh
 * SessionManager, built in newSession after the static instance is cleared. The tests cover stored
 * objects and tokens, logout, the list of added pack ids, JSON parsing with the Exclude
 * annotation, name and language strings, background colours and drawables, and the sticker
 * download folder.
 */
package com.alnonor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.alnonor.stickers.extensions.ExtensionsKt;
import com.alnonor.stickers.model.ListStickerPackIdentifier;
import com.alnonor.stickers.session.SessionManager;
import com.alnonor.stickers.utils.Exclude;
import com.alnonor.stickers.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SessionAndUtilityTest {
    private Application app;
    private SessionManager session;

    static class Profile {
        String name;
        @Exclude
        String secret;
    }

    @Before
    public void newSession() {
        // Clearing the static instance makes getInstance build a new manager for this test.
        SessionManager.sessionManager = null;
        app = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(app);
    }

    @Test
    public void sessionStoresObjectsTokensAndAddedPacks() {
        ListStickerPackIdentifier stored = new ListStickerPackIdentifier();
        stored.addIdentifierName("te01");
        session.putObject("packs", stored);
        // The stored object reads back equal to the original, and an unknown key gives null.
        assertEquals(stored, session.getObject("packs", ListStickerPackIdentifier.class));
        assertNull(session.getObject("missing", ListStickerPackIdentifier.class));

        assertEquals("", session.getAccessToken());
        // Setting an empty token after "abc" leaves "abc" in place; getAccessToken returns it with
        // a "Bearer " prefix.
        session.setAccessToken("abc");
        session.setAccessToken("");
        assertEquals("Bearer abc", session.getAccessToken());
        assertEquals("abc", session.getAccessTokenWithoutBearer());
        session.putString(SessionManager.REFRESH_TOKEN, "refresh");
        session.putInt("count", 3);
        // logout clears the access and refresh tokens but keeps other keys such as count.
        session.logout(app);
        assertEquals("", session.getAccessTokenWithoutBearer());
        assertNull(session.getRefreshToken());
        assertEquals(3, session.getInt("count"));

        // The notification sound reads true with nothing stored, while a language key reads false.
        assertTrue("notification sound defaults on", session.getBoolean(SessionManager.KEY_NOTIFICATION_SOUND));
        assertFalse(session.getBoolean("english"));

        session.putStickerInfoInSessionManager("te01");
        session.putStickerInfoInSessionManager("hi02");
        // Adding te01 a second time keeps a single entry, and the ids stay in first-added order.
        session.putStickerInfoInSessionManager("te01");
        assertEquals(Arrays.asList("te01", "hi02"), session.getStickerInfoList().getIdentifiers());
    }

    @Test
    public void parsingSkipsExcludedFieldsAndMalformedInputGivesNull() {
        Profile profile = Utility.getParsedJSONObject("{\"name\":\"Ravi\",\"secret\":\"x\"}", Profile.class);
        assertEquals("Ravi", profile.name);
        assertNull(profile.secret);
        // Truncated JSON and an empty string both give null instead of throwing.
        assertNull(Utility.getParsedJSONObject("{\"name\":", Profile.class));
        assertNull(Utility.getParsedJSONObject("", Profile.class));
    }

    @Test
    public void namesAndLanguages() {
        // Each word gets one capital and the rest in lower case; the double space is kept and a
        // space follows the last word.
        assertEquals("Hello  World ", ExtensionsKt.toCamelCase("hello  WORLD"));
        assertEquals("", ExtensionsKt.toCamelCase(""));
        // The name is cut at its first dot even inside a folder name, so "dir.v2/file" gives
        // "dir"; a name without a dot comes back whole.
        assertEquals("dir", Utility.getFileNameWithoutExtension("dir.v2/file"));
        assertEquals("a1", Utility.getFileNameWithoutExtension("a1"));

        // With no language flags stored, all five come back in this fixed order; with some set,
        // only those, still in that order, so telugu precedes hindi although hindi was stored
        // first.
        assertEquals("telugu,hindi,malayalam,tamil,english", Utility.getSelectedLanguage());
        session.putBoolean("hindi", true);
        session.putBoolean("telugu", true);
        assertEquals("telugu,hindi", Utility.getSelectedLanguage());
    }

    @Test
    public void backgroundColoursWrapEveryFive() {
        // Positions wrap modulo five, so 7 gives the colour of 2, and a negative position also
        // maps to a colour.
        assertEquals("#ff6666", Utility.getAlternateBGColorCode(7));
        assertEquals("#00ccff", Utility.getAlternateBGColorCode(-3));
        ImageView view = new ImageView(app);
        // Positions -1 and -2 have their own drawables, while 0 and 7 pick from the cycling
        // backgrounds, 7 landing on the third.
        int[][] expected = {{-1, R.drawable.gif_bg_transparent}, {0, R.drawable.gif_bg1}, {7, R.drawable.gif_bg3}, {-2, R.drawable.gif_overlay}};
        for (int[] pair : expected) {
            Utility.setViewBGDrawable(view, pair[0]);
            assertEquals("position " + pair[0], pair[1], shadowOf(view.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void downloadFolderChecksAndCleanUp() throws Exception {
        File packs = new File(Utility.getStickerDownloadPath(app));
        // The download folder already exists the first time its path is asked for.
        assertTrue(packs.isDirectory());
        assertFalse(Utility.isStickerAlreadyDownloaded(app, "te01"));
        File stickers = new File(packs, "te01/te01");
        assertTrue(stickers.mkdirs());
        // A folder with no files does not count as a download.
        assertFalse("an empty folder is not a download", Utility.isStickerAlreadyDownloaded(app, "te01"));
        assertTrue(new File(stickers, "s1.png").createNewFile());
        assertTrue(new File(packs, "te01/contents.json").createNewFile());
        // With a sticker file in te01/te01 and contents.json beside it, the pack counts as
        // downloaded.
        assertTrue(Utility.isStickerAlreadyDownloaded(app, "te01"));

        // The files are deleted but the inner te01 folder is kept, and the pack then no longer
        // counts as downloaded.
        Utility.deleteAllFilesOfFolder(new File(packs, "te01"));
        assertEquals(0, stickers.list().length);
        assertEquals(Arrays.asList("te01"), Arrays.asList(new File(packs, "te01").list()));
        assertFalse(Utility.isStickerAlreadyDownloaded(app, "te01"));
    }
}
