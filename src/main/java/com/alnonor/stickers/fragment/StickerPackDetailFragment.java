/*
 * Shows one sticker pack's details and its stickers in a three-column grid, taking the stickers
 * either from a server detail response or from a contents.json file parsed from the pack's
 * download folder. The arguments read in onCreate feed onViewCreated, which runs init,
 * setListeners, setUpRecyclerView and then fetchStickers, in that order. fetchStickers waits 400
 * ms and then picks one of two adapters. Clicks go through a single onClick to the add, back, more
 * and share actions. Adding downloads the pack through the view model unless it is already on
 * disk, and onActivityResult reruns init after the add request.
 */
package com.alnonor.stickers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alnonor.stickers.R;
import com.alnonor.stickers.adapter.StickerDetailAPIAdapter;
import com.alnonor.stickers.adapter.StickerPackDetailAdapter;
import com.alnonor.stickers.analytics.LogAnalytics;
import com.alnonor.stickers.databinding.FragmentStickerDetailBinding;
import com.alnonor.stickers.enums.Status;
import com.alnonor.stickers.extensions.ExtensionsKt;
import com.alnonor.stickers.model.StickerPackDetailResponse;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.network.ApiClient;
import com.alnonor.stickers.rules.sticker.ContentFileParser;
import com.alnonor.stickers.rules.sticker.StickerPack;
import com.alnonor.stickers.rules.sticker.WhitelistCheck;
import com.alnonor.stickers.ui.HomeActivity;
import com.alnonor.stickers.utils.SpacesItemDecoration;
import com.alnonor.stickers.utils.StickerGridLayoutManager;
import com.alnonor.stickers.utils.Utility;
import com.alnonor.stickers.viewmodel.StickerListViewModel;
import com.alnonor.stickers.viewmodel.ViewModelFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick method dispatches clicks for every view
 * registered in setListeners and init.
 */
public class StickerPackDetailFragment extends BaseFragment implements View.OnClickListener{
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    
    /**
     * Set only by fetchStickers from the parsed contents.json when no detail response was passed;
     * setUpStickerAdapter uses it only when it holds exactly one pack.
     */
    private List<StickerPack> stickerPacksItemsList;
    /**
     * Pack summary from the "bundle_sticker_pack" argument; its name, author, identifier, kid and
     * animated flag drive the labels, analytics, whitelist check and download folder path.
     */
    private StickerPackListItem stickerPackListItem;
    /**
     * Detail from the "bundle_sticker_pack_detail" argument; when non-null it selects the API
     * adapter and enables link copying and sharing.
     */
    private StickerPackDetailResponse stickerPackDetailResponse;
    private StickerListViewModel viewModel;
    private FragmentStickerDetailBinding binding;

    public static StickerPackDetailFragment getInstance() {
        return new StickerPackDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must return a bundle here; either key may be absent, which leaves that
        // field null.
        stickerPackListItem = (StickerPackListItem) getArguments().getSerializable("bundle_sticker_pack");
        stickerPackDetailResponse = getArguments().getParcelable("bundle_sticker_pack_detail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentStickerDetailBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: init creates the view model before any download can start, and
        // setUpRecyclerView sets the layout manager before fetchStickers attaches an adapter.
        init();
        setListeners();
        setUpRecyclerView();
        displayData();
    }

    private void init() {
        // The provider is scoped to this fragment, so it returns the same view model while the
        // fragment lives; the factory hands it the API client.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(ApiClient.INSTANCE.getClient())).get(StickerListViewModel.class);
        binding.alreadyAddedText.setVisibility(View.INVISIBLE);
        binding.btnAddWhatsapp.setVisibility(View.VISIBLE);

        if (stickerPackListItem != null) {
            binding.packName.setText(stickerPackListItem.getName());
            binding.author.setText(stickerPackListItem.getAuthor());
            binding.tvLink.setText(stickerPackListItem.getIdentifier());

            if (stickerPackListItem.isAnimated()) {
                // The play icon at the end of the name marks animated packs; the else branch
                // clears it explicitly because init can run again from onActivityResult.
                binding.packName.setCompoundDrawablesWithIntrinsicBounds(null, null, requireContext().getDrawable(R.drawable.ic_play), null);
            } else {
                binding.packName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            setAddStickerButtonVisibility();
        }

        // Link copying and sharing are wired only when a detail response exists, because
        // getShareURL reads from it.
        if(stickerPackDetailResponse != null) {
            binding.tvLink.setOnClickListener(v-> Utility.copyText(requireContext(), getShareURL()));
            binding.btnShareWithFriends.setOnClickListener(this);
        }

        LogAnalytics.logDetailScreenEvent(stickerPackListItem.getName(), stickerPackListItem.getKid(), stickerPackListItem.isAnimated());
    }

    /**
     * Prefers the response URL, then falls back to the deeplink in its info, else returns an empty
     * string; for example, an empty URL with a non-empty deeplink yields the deeplink.
     */
    private String getShareURL() {
        if(!TextUtils.isEmpty(stickerPackDetailResponse.getUrl())) {
            return stickerPackDetailResponse.getUrl();
        }
        else if(!TextUtils.isEmpty(stickerPackDetailResponse.getAlnonorInfo().getDeeplink())) {
            return stickerPackDetailResponse.getAlnonorInfo().getDeeplink();
        }
        return "";
    }

    private void setListeners() {
        // The progress overlay gets a click listener so taps on it are absorbed rather than
        // reaching views beneath; onClick matches no branch for it.
        binding.mainProgressBar.getRoot().setOnClickListener(this);
        binding.btnAddWhatsapp.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
    }

    private void displayData() {
        fetchStickers();
    }

    private void setAddStickerButtonVisibility() {
        // A whitelisted pack shows the already-added text instead of the add button, and if
        // WhatsApp is missing that text asks the user to install it instead.
        boolean isWhatsappInstalled = WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, getActivity().getPackageManager());
        if (WhitelistCheck.isWhitelisted(requireContext(), stickerPackListItem.getIdentifier())) {
            binding.alreadyAddedText.setVisibility(View.VISIBLE);
            binding.btnAddWhatsapp.setVisibility(View.GONE);
            if (!isWhatsappInstalled) {
                binding.alreadyAddedText.setText(R.string.msg_plz_install_whatsapp);
            }
        } else {
            binding.alreadyAddedText.setVisibility(View.GONE);
            binding.btnAddWhatsapp.setVisibility(View.VISIBLE);
        }
    }

    private void setUpRecyclerView() {
        // Three vertical spans; the decoration below is given the same span count of 3 so its
        // spacing lines up with the columns.
        StickerGridLayoutManager layoutManager = new StickerGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.size_10);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(3, spacing, true));
    }

    private void setUpAlnonorAdapter() {
        // The adapter is set only when there is at least one sticker; otherwise the grid stays
        // empty.
        if (stickerPackDetailResponse != null && stickerPackDetailResponse.getStickers().size() > 0) {
            StickerDetailAPIAdapter adapter = new StickerDetailAPIAdapter(new WeakReference<>(getActivity()), stickerPackDetailResponse.getAlnonorInfo(), stickerPackDetailResponse.getStickers());
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private void setUpStickerAdapter() {
        // Requires exactly one parsed pack with a non-empty sticker list; a failed parse leaves
        // the list null, so no adapter is set.
        if (stickerPacksItemsList != null && stickerPacksItemsList.size() == 1 && stickerPacksItemsList.get(0).getStickers() != null && stickerPacksItemsList.get(0).getStickers().size() > 0) {

            StickerPackDetailAdapter adapter = new StickerPackDetailAdapter(this, stickerPacksItemsList.get(0), stickerPackListItem);

            adapter.setHasStableIds(true);
            binding.recyclerView.setHasFixedSize(true);
            // Keeps up to 30 off-screen item views cached, so scrolling back does not rebind them.
            binding.recyclerView.setItemViewCacheSize(30);
            binding.recyclerView.setAdapter(adapter);
            adapter.addList(stickerPacksItemsList.get(0).getStickers());
            adapter.notifyDataSetChanged();
        }
    }


    private void addToWhatsAppClick() {
        LogAnalytics.logStickerPackAddEventDetailScreen(stickerPackListItem.getName(), stickerPackListItem.getKid(), stickerPackListItem.isAnimated());

        downloadStickerPack(stickerPackListItem);
    }

    private void downloadStickerPack(StickerPackListItem stickerPackListItem) {
        // Needs a non-empty sticker_pack value; a pack already downloaded under its kid skips the
        // network and goes straight to onStickerDownloaded.
        if (stickerPackListItem != null && !TextUtils.isEmpty(stickerPackListItem.getSticker_pack())) {
            if (Utility.isStickerAlreadyDownloaded(requireContext(), stickerPackListItem.getKid())){
                onStickerDownloaded(stickerPackListItem);
            } else {
                // Observed with this fragment as lifecycle owner: LOADING shows the overlay,
                // DOWNLOADING updates its message, SUCCESS hides it and continues, and ERROR hides
                // it and shows a toast.
                viewModel.downloadStickerPack(requireContext(), stickerPackListItem).observe(this, stringResource -> {
                    if (stringResource.getStatus() == Status.LOADING) {
                        binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
                    } else if (stringResource.getStatus() == Status.DOWNLOADING) {
                        // The progress data and the "%)" text fill the two format arguments of the
                        // download message string.
                        binding.mainProgressBar.loadingMsg.setText(getString(R.string.download_sticker_message, stringResource.getData(), "%)"));
                    } else if (stringResource.getStatus() == Status.SUCCESS) {
                        binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                        onStickerDownloaded(stickerPackListItem);
                    } else if (stringResource.getStatus() == Status.ERROR) {
                        binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                        ExtensionsKt.toast(getString(R.string.no_data), requireContext());
                    }
                });
            }

        }
    }

    /**
     * Casts the host activity, so this fragment must be hosted by HomeActivity.
     */
    private void backButtonClicked() {
        ((HomeActivity)getActivity()).onBackPressed();
    }

    private void moreButtonClicked() {
    }

    private void shareWithFriendsClicked() {
        String shareURL = getShareURL();
        // With no share URL the click does nothing, and no share event is logged.
        if(!TextUtils.isEmpty(shareURL)) {
            LogAnalytics.logPackShareEvent(stickerPackListItem.getName(), stickerPackListItem.getKid(), stickerPackListItem.isAnimated());

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_sticker));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareURL);
            // The chooser lets the user pick which app receives the plain-text link.
            startActivity(Intent.createChooser(sharingIntent, "Share Using"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refresh the screen state when returning from the add-sticker-pack request
        if (requestCode == HomeActivity.ADD_PACK) {
            // Besides refreshing the button state, init re-creates the view model lookup and logs
            // the detail-screen event again.
            init();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in turn, and a view that matches none of them is ignored.
        if (v.getId() == R.id.btn_add_whatsapp) {
            addToWhatsAppClick();
        } else if (v.getId() == com.alnonor.animated.stickers.maker.whatsapp.R.id.ivBack) {
            backButtonClicked();
        } else if (v.getId() == R.id.ivMore) {
            moreButtonClicked();
        } else if (v.getId() == R.id.btn_share_with_friends) {
            shareWithFriendsClicked();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the binding drops the fragment's references to its views once it is destroyed.
        binding = null;
    }

    private void fetchStickers() {
        // The overlay shows at once, and the load runs 400 ms later on the looper of the calling
        // thread, which is the main thread when called from onViewCreated.
        binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
        new Handler(Looper.myLooper()).postDelayed(() -> {
            // The fragment may have been detached during the delay, and requireContext or
            // requireActivity would throw then.
            if(!isAdded())
                return;

            if (stickerPackDetailResponse != null) {
                // Already on the main thread, so runOnUiThread runs this block immediately.
                requireActivity().runOnUiThread(() -> {
                    binding.mainProgressBar.getRoot().setVisibility(View.GONE);

                    setUpAlnonorAdapter();
                });
            }
            else {
                // Path is the download folder, then the kid, then contents.json; for kid "abc" it
                // becomes "<download path>/abc/contents.json".
                File f = new File(Utility.getStickerDownloadPath(requireContext()) + "/" + stickerPackListItem.getKid() + "/" + "contents.json");
                try {
                    // A missing file (IOException) or a parser IllegalStateException is only
                    // printed, and the list keeps its previous value, null on the first run.
                    this.stickerPacksItemsList = ContentFileParser.parseStickerPacks(new FileInputStream(f));
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }

                requireActivity().runOnUiThread(() -> {
                    binding.mainProgressBar.getRoot().setVisibility(View.GONE);

                    setUpStickerAdapter();
                });
            }
        }, 400);
    }
}
