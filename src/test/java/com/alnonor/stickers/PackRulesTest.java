/*
 * Tests the pieces below the screens without launching an activity: ContentFileParser on contents
 * JSON, Decompress on a zip built on disk, WhitelistCheck against the package manager,
 * SpacesItemDecoration offsets in a laid-out grid, and search from StickerListViewModel through
 * DataRepository and RemoteDataSource down to an ApiInterface answered in memory. The search
 * helper collects every LiveData emission and returns the first result that is no longer LOADING.
 */
package com.alnonor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alnonor.stickers.enums.Status;
import com.alnonor.stickers.host.Host;
import com.alnonor.stickers.model.SearchDetail;
import com.alnonor.stickers.model.SearchResponse;
import com.alnonor.stickers.model.StickerPackDetailResponse;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.model.StickerPackResponse;
import com.alnonor.stickers.network.ApiInterface;
import com.alnonor.stickers.repository.DataRepository;
import com.alnonor.stickers.repository.RemoteDataSource;
import com.alnonor.stickers.rules.sticker.ContentFileParser;
import com.alnonor.stickers.rules.sticker.Decompress;
import com.alnonor.stickers.rules.sticker.StickerPack;
import com.alnonor.stickers.rules.sticker.WhitelistCheck;
import com.alnonor.stickers.utils.Resource;
import com.alnonor.stickers.utils.SpacesItemDecoration;
import com.alnonor.stickers.utils.StickerGridLayoutManager;
import com.alnonor.stickers.viewmodel.StickerListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.Continuation;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PackRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The JSON is fed as an in-memory UTF-8 stream, since the parser reads from a stream.
     */
    private static List<StickerPack> parse(String json) throws IOException {
        return ContentFileParser.parseStickerPacks(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void contentsJsonGivesThePacksAndTheirStickers() throws Exception {
        StickerPack pack = parse("{\"android_play_store_link\":\"\",\"sticker_packs\":[{\"identifier\":\"te01\","
                + "\"name\":\"comedy\",\"publisher\":\"Ravi\",\"tray_image_file\":\"tray.png\",\"image_data_version\":2,"
                + "\"animated_sticker_pack\":true,\"extra\":{\"a\":1},\"stickers\":[{\"image_file\":\"s1.png\",\"emojis\":[\"😂\",\"🎉\"]}]}]}").get(0);
        assertEquals("te01", pack.getIdentifier());
        assertEquals("tray.png", pack.getTrayImageFile());
        // image_data_version is a number in the JSON but reads back as the string "2".
        assertEquals("2", pack.getImageDataVersion());
        assertTrue(pack.getAnimatedStickerPack());
        // An absent avoid_cache reads false, and an absent publisher email reads as an empty
        // string.
        assertFalse(pack.getAvoidCache());
        assertEquals("", pack.getPublisherEmail());
        assertEquals("s1.png", pack.getStickers().get(0).getImageFileName());
        assertEquals(Arrays.asList("😂", "🎉"), pack.getStickers().get(0).getEmojis());
    }

    @Test
    public void malformedContentsJsonThrows() {
        // The four inputs are truncated JSON, a pack without tray_image_file, avoid_cache given as
        // a string instead of a boolean, and a pack without a stickers array.
        String[] broken = {
                "{\"sticker_packs\":[{\"identifier\":",
                "{\"sticker_packs\":[{\"identifier\":\"x\",\"name\":\"n\",\"publisher\":\"p\",\"stickers\":[]}]}",
                "{\"sticker_packs\":[{\"identifier\":\"x\",\"name\":\"n\",\"publisher\":\"p\",\"tray_image_file\":\"t\",\"avoid_cache\":\"no\",\"stickers\":[]}]}",
                "{\"sticker_packs\":[{\"identifier\":\"x\",\"name\":\"n\",\"publisher\":\"p\",\"tray_image_file\":\"t\"}]}",
        };
        for (String json : broken) {
            // Every input must throw; if one parses, fail reports that JSON.
            try {
                parse(json);
                fail(json);
            } catch (IOException | IllegalStateException expected) {
                // what the detail screen catches
            }
        }
    }

    @Test
    public void unzipKeepsTheFoldersOfThePack() throws Exception {
        File zip = new File(app.getCacheDir(), "p1.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Names ending in "/" are folder entries with no data; each file's content is its own
            // entry name, so reading it back proves it landed at the right path.
            for (String name : new String[]{"p1/", "p1/contents.json", "p1/p1/", "p1/p1/s1.png"}) {
                out.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        File target = new File(app.getFilesDir(), "packs");
        // Extraction keeps the zip's folder layout under the target, so p1/contents.json and
        // p1/p1/s1.png appear beneath packs.
        new Decompress(app, zip, target.getAbsolutePath()).unzip();
        assertEquals("p1/contents.json", new String(Files.readAllBytes(new File(target, "p1/contents.json").toPath()), StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("s1.png"), Arrays.asList(new File(target, "p1/p1").list()));
    }

    @Test
    public void whatsAppThatDoesNotAnswerHasAddedNothing() {
        // Before the package is installed both checks are false; after installing it,
        // isWhitelisted is still false because nothing answers the check.
        assertFalse(WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, app.getPackageManager()));
        assertFalse(WhitelistCheck.isWhitelisted(app, "te01"));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        assertTrue(WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, app.getPackageManager()));
        assertFalse(WhitelistCheck.isWhitelisted(app, "te01"));
    }

    @Test
    public void gridSpacingIsEvenAcrossColumnsAndAtTheEdges() {
        RecyclerView grid = new RecyclerView(app);
        grid.setLayoutManager(new StickerGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Three columns, 30 px spacing, with the outer edges included.
        SpacesItemDecoration spacing = new SpacesItemDecoration(3, 30, true);
        grid.addItemDecoration(spacing);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // A width of 300 px across three columns gives each column 100 px.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);

        // Read as Rect(left, top - right, bottom), indexed by adapter position. Left insets fall
        // 30, 20, 10 and right insets rise 10, 20, 30 across the columns, so every column loses 40
        // px. Only first-row cells get a top inset of 30, and every cell gets a bottom of 30; cell
        // 3 starts the second row in column 0.
        String[] expected = {"Rect(30, 30 - 10, 30)", "Rect(20, 30 - 20, 30)", "Rect(10, 30 - 30, 30)", "Rect(30, 0 - 10, 30)"};
        for (int i = 0; i < 4; i++) {
            Rect offsets = new Rect();
            spacing.getItemOffsets(offsets, grid.getChildAt(i), grid, new RecyclerView.State());
            // The expected entry is picked by the child's adapter position, not its child index.
            assertEquals("cell " + i, expected[grid.getChildAdapterPosition(grid.getChildAt(i))], offsets.toString());
        }
    }

    /** Answers a search with the results given. */
    private static final class SearchApi implements ApiInterface {
        /**
         * Results returned by every search call, in the order given.
         */
        private final List<SearchDetail> results;

        SearchApi(SearchDetail... results) {
            this.results = Arrays.asList(results);
        }

        @Override
        public Object getStickers(int skip, int limit, String language, String transLiteration, String client,
                                  Continuation<? super Response<StickerPackResponse>> continuation) {
            // The search path reaches only searchStickers, so the other two calls throw if they
            // are ever made.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object searchStickers(String keyword, int skip, int limit, String language, String transLiteration,
                                     String content, String client, String sort,
                                     Continuation<? super Response<SearchResponse>> continuation) {
            // The response reports the given results and their count; its other fields are fixed
            // values.
            return Response.success(new SearchResponse("stickers", 5, "", "", "", results.size(), results, "", true));
        }

        @Override
        public Object getStickerPack(String kId, String client,
                                     Continuation<? super Response<StickerPackDetailResponse>> continuation) {
            throw new UnsupportedOperationException();
        }
    }

    private static Resource<StickerPackResponse> search(ApiInterface api) {
        LiveData<Resource<StickerPackResponse>> live =
                new StickerListViewModel(new DataRepository(new RemoteDataSource(api))).searchStickers(0, "cats");
        List<Resource<StickerPackResponse>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, and every emission, LOADING included, lands in
        // seen.
        live.observeForever(seen::add);
        Host.idleUntil(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getStatus() != Status.LOADING);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void searchKeepsOnlyStickerPacksAndAnEmptyFirstPageIsAnError() {
        // The expected media base is the stickers.media.url system property when set, otherwise
        // the default shown.
        String media = System.getProperty("stickers.media.url", "https://media.example");
        SearchDetail pack = new SearchDetail("stickerpack", "cute cats", "cute cats", "en02", "thumb", "png", true, "link");
        SearchDetail sticker = new SearchDetail("sticker", "cat", "cat", "st9", "thumb", "png", false, "link");
        // The sticker result is dropped and only the stickerpack becomes a row, with its zip URL
        // built as base/en02/en02.zip.
        Resource<StickerPackResponse> result = search(new SearchApi(sticker, pack));
        assertEquals(Status.SUCCESS, result.getStatus());
        assertEquals(1, result.getData().getStickers_info().size());
        StickerPackListItem row = result.getData().getStickers_info().get(0);
        assertEquals("en02", row.getIdentifier());
        assertEquals(media + "/en02/en02.zip", row.getSticker_pack());
        assertTrue(row.isAnimated());

        // No results on the first page give ERROR, not SUCCESS with an empty list.
        assertEquals(Status.ERROR, search(new SearchApi()).getStatus());
    }
}
