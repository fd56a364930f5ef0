package com.alnonor.stickers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.stickers.host.Host;
import com.alnonor.stickers.host.StickerApiServer;
import com.alnonor.stickers.session.SessionManager;
import com.alnonor.stickers.ui.HomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its host does: HomeActivity launched by Robolectric against the stand-in API
 * server. SessionManager keeps its instance in a static field, so each test starts it anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StickerApiServer server;
    protected HomeActivity activity;

    @Before
    public void startHost() {
        SessionManager.sessionManager = null;
        ShadowLog.clear();
        server = Host.server();
    }

    protected HomeActivity launch(Intent intent) {
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        return activity;
    }

    /** Opens the app and waits for the first page of packs. */
    protected HomeActivity launchList() {
        launch(new Intent());
        Host.idleUntil(() -> rowCount() > 0);
        return activity;
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    protected RecyclerView list() {
        return shown().requireView().findViewById(R.id.recycler_view);
    }

    protected int rowCount() {
        RecyclerView list = list();
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at that position, scrolled into view. */
    protected View row(int position) {
        RecyclerView list = list();
        list.scrollToPosition(position);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The analytics events of that name that reached the FirebaseAnalytics stand-in's log. */
    protected List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(name + " ")) events.add(item.msg.substring(name.length() + 1));
        }
        return events;
    }
}
