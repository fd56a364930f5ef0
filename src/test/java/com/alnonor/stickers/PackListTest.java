/*
 * Exercises the pack list and detail screens inside HomeActivity: paging at the end of the list,
 * the empty view, search and its reset, opening a pack, sharing and copying its link, and how
 * server errors show. Private helpers type and submit a search, wait a fixed wall-clock time, or
 * open the first row's detail. Tests call server.setFailing at chosen moments so that only the
 * requests made after it get errors.
 */
package com.alnonor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.fragment.StickerPackDetailFragment;
import com.alnonor.stickers.fragment.StickerPackListFragment;
import com.alnonor.stickers.host.Host;
import com.alnonor.stickers.session.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PackListTest extends AppTest {

    /**
     * For checks that something did not happen there is no condition to wait on, so Host.idleUntil
     * keeps running until the wall-clock time has passed.
     */
    private void waitMillis(long millis) {
        long end = System.currentTimeMillis() + millis;
        Host.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Types the query into the search box and submits it from the keyboard. */
    private EditText search(String query) {
        EditText search = find(R.id.etSearch);
        search.setText(query);
        // onEditorAction with IME_ACTION_SEARCH takes the same path as the keyboard's search key,
        // so the query is submitted, not just typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private void openDetailOfFirstRow() {
        launchList();
        row(0).performClick();
        // Three rows in the detail grid mean the first pack's stickers have loaded.
        Host.idleUntil(() -> shown() instanceof StickerPackDetailFragment && rowCount() == 3);
    }

    @Test
    public void browseShowsRowsAndLoadsTheNextPageAtTheEnd() {
        launchList();
        // The first page holds twenty rows.
        assertEquals(20, rowCount());
        View first = row(0);
        assertEquals("Telugu Comedy ", text(first, R.id.tv_name));
        assertEquals("Ravi", text(first, R.id.tv_author_count));
        // Index 2 of getCompoundDrawables is the right-hand drawable; this static pack's name has
        // none, while the animated one below has one.
        assertNull(((TextView) first.findViewById(R.id.tv_name)).getCompoundDrawables()[2]);
        assertNotNull("animated packs carry the play mark",
                ((TextView) row(1).findViewById(R.id.tv_name)).getCompoundDrawables()[2]);
        // getCreatedFromResId reports which drawable resource the add button's background was
        // built from.
        assertEquals(R.drawable.bg_pack_disable,
                shadowOf(first.findViewById(R.id.btnAdd).getBackground()).getCreatedFromResId());

        // A one-element array lets the anonymous observer add to a count the test can read
        // afterwards.
        int[] inserted = {0};
        list().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        // Scrolling to row 19, the last of the first page, starts the next page load; that page
        // has four rows, giving 24.
        row(19);
        Host.idleUntil(() -> rowCount() == 24);
        // A full data-set change would not reach onItemRangeInserted, so a total of four shows the
        // page was added as inserted rows.
        assertEquals("the adapter hears of every row of the page", 4, inserted[0]);
        assertEquals("Kollywood Punch ", text(row(23), R.id.tv_name));
    }

    @Test
    public void languageWithoutPacksShowsTheEmptyView() {
        // With only the malayalam flag stored, the list asks for that language alone, and no packs
        // come back.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("malayalam", true);
        launch(new Intent());
        TextView empty = find(R.id.tv_empty_view);
        Host.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No sticker packs available", empty.getText().toString());
        // The list itself is hidden while the empty view shows.
        assertEquals(View.GONE, find(R.id.recycler_view).getVisibility());
    }

    @Test
    public void searchListsMatchesAndTheCrossReloadsTheBrowseList() {
        launchList();
        EditText search = search("CRICKET");
        Host.idleUntil(() -> rowCount() == 2);
        assertEquals("Cricket Fever ", text(row(0), R.id.tv_name));
        assertEquals("Cricket Reactions ", text(row(1), R.id.tv_name));
        // The search event carries all five languages, since the session stores none, and the
        // query exactly as typed.
        assertEquals("[{as_search_languages=telugu,hindi,malayalam,tamil,english, as_search_text=CRICKET}]",
                events("as_search").toString());

        // The cross empties the box, hides itself and brings back the twenty-row browse page.
        find(R.id.ivCancel).performClick();
        assertEquals("", search.getText().toString());
        // INVISIBLE rather than GONE keeps the cross's space in the layout.
        assertEquals(View.INVISIBLE, find(R.id.ivCancel).getVisibility());
        Host.idleUntil(() -> rowCount() == 20);
    }

    @Test
    public void searchLoadsTheNextPageAtTheEnd() {
        launchList();
        // A one-letter query fills a whole page of twenty results, so search pages too; scrolling
        // to row 19 then adds one more row.
        search("e");
        Host.idleUntil(() -> rowCount() == 20);
        row(19);
        Host.idleUntil(() -> rowCount() == 21);
        assertEquals("Telugu Comedy ", text(row(0), R.id.tv_name));
        assertEquals("Pongal Wishes ", text(row(20), R.id.tv_name));
    }

    @Test
    public void emptySearchKeepsTheList() {
        launchList();
        // A query of only spaces is ignored: after half a second the browse list is unchanged and
        // no search event has been logged.
        search("   ");
        waitMillis(500);
        assertEquals(20, rowCount());
        assertTrue(events("as_search").isEmpty());
    }

    @Test
    public void rowOpensItsDetailAndBackReturnsToTheList() {
        openDetailOfFirstRow();
        View screen = activity.getWindow().getDecorView();
        // The detail screen shows the pack name in lower case, unlike the capitalised list row.
        assertEquals("telugu comedy", text(screen, R.id.pack_name));
        assertEquals("Ravi", text(screen, R.id.author));
        assertEquals("te01", text(screen, R.id.tvLink));
        assertEquals(View.GONE, find(R.id.bottomBar).getVisibility());
        // The click event carries an empty search keyword because the row was opened from the
        // browse list, not from a search.
        assertEquals("[{as_kid=te01, as_name=telugu comedy, as_type=static}]", events("as_detail_screen").toString());
        assertEquals("[{as_kid=te01, as_name=telugu comedy, as_search_keyword=, as_search_languages=telugu,hindi,malayalam,tamil,english, as_type=static}]",
                events("as_stickerpack_click").toString());

        find(R.id.ivBack).performClick();
        Host.idleUntil(() -> shown() instanceof StickerPackListFragment && rowCount() == 20);
        assertEquals(View.VISIBLE, find(R.id.bottomBar).getVisibility());
    }

    @Test
    public void shareOpensAChooserAndTheLinkCopies() {
        openDetailOfFirstRow();
        find(R.id.btn_share_with_friends).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the API base URL followed by "pack/" and the pack's id.
        assertEquals(server.apiUrl() + "pack/te01", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, events("as_stickerpack_share").size());

        // Tapping the link copies the same URL to the clipboard and confirms with a toast.
        find(R.id.tvLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.apiUrl() + "pack/te01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("URL Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorShowsTheEmptyViewOnlyOnTheFirstPage() {
        // Failing from before launch makes the first page fail, which shows the empty view.
        server.setFailing(true);
        launch(new Intent());
        Host.idleUntil(() -> find(R.id.tv_empty_view).getVisibility() == View.VISIBLE);

        server.setFailing(false);
        // The first activity is finished before launchList builds a new one and replaces
        // AppTest.activity.
        activity.finish();
        launchList();
        // Only the second page now fails: after a second the twenty rows remain and the empty view
        // stays hidden, so an error on a later page leaves the shown list alone.
        server.setFailing(true);
        row(19);
        waitMillis(1000);
        assertEquals(20, rowCount());
        assertEquals(View.GONE, find(R.id.tv_empty_view).getVisibility());
    }

    @Test
    public void detailErrorToastsNoData() {
        launchList();
        // A failing detail request leaves the list on screen and only shows the toast.
        server.setFailing(true);
        row(0).performClick();
        Host.idleUntil(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof StickerPackListFragment);
    }
}
