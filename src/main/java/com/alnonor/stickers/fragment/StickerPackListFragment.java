/*
 * Shows a paged, searchable list of sticker packs in a RecyclerView, appending each page from the
 * view model to one list that the adapter also holds. Scrolling near the end asks for the next
 * page, from browsing or from search according to isSearchAction, using the list's current size as
 * the offset, while isLoading and isAllDataLoaded stop repeat or needless requests. Tapping a pack
 * fetches its detail and opens a detail fragment; the plus button downloads the pack, or reuses a
 * cached copy, when WhatsApp is installed and the pack is not whitelisted. On start, init and
 * setListeners run first, and 400 ms later the adapter is built and the first page is fetched if
 * the list is empty.
 */
package com.alnonor.stickers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alnonor.stickers.R;
import com.alnonor.stickers.adapter.StickerPackListItemAdapter;
import com.alnonor.stickers.analytics.LogAnalytics;
import com.alnonor.stickers.callbacks.StickerClickCallback;
import com.alnonor.stickers.databinding.FragmentStickerPackListBinding;
import com.alnonor.stickers.enums.Status;
import com.alnonor.stickers.extensions.ExtensionsKt;
import com.alnonor.stickers.model.StickerPackDetailResponse;
import com.alnonor.stickers.model.StickerPackListItem;
import com.alnonor.stickers.model.StickerPackResponse;
import com.alnonor.stickers.network.ApiClient;
import com.alnonor.stickers.rules.sticker.WhitelistCheck;
import com.alnonor.stickers.session.SessionManager;
import com.alnonor.stickers.ui.HomeActivity;
import com.alnonor.stickers.utils.Constants;
import com.alnonor.stickers.utils.Utility;
import com.alnonor.stickers.viewmodel.StickerListViewModel;
import com.alnonor.stickers.viewmodel.ViewModelFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StickerPackListFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroy; every view access goes through it.
     */
    private FragmentStickerPackListBinding binding;
    private SessionManager mSessionManager;
    /**
     * The one list of loaded packs; its size is the paging offset, the adapter is given this same
     * list, and it survives view recreation unless the language changed.
     */
    private List<StickerPackListItem> listItems;
    /**
     * True from a page request's LOADING state until its SUCCESS or ERROR, so scrolling cannot
     * start a second page request meanwhile.
     */
    private boolean isLoading;
    /**
     * Set after each successful page; once true, scrolling asks for no more pages.
     */
    private boolean isAllDataLoaded;
    private boolean isWhatsAppAvailable;
    /**
     * Count reported by the server in the last page response; the local variable of the same name
     * in onScrolled is the layout manager's item count instead.
     */
    private int totalItemCount;
    /**
     * Chooses whether scroll paging continues the search or the browse list.
     */
    private boolean isSearchAction;
    private StickerPackListItemAdapter mAdapter;
    /**
     * Raised when scrolling starts a page load, and lowered the first time the footer spinner is
     * then shown.
     */
    private boolean isToShowFooterLoadingView;
    private int pastVisibleItems;
    private StickerListViewModel viewModel;
    /**
     * First visible row recorded while scrolling, restored by setUpAdapter when the view is
     * rebuilt.
     */
    private int recyclerScrollPosition;
    /**
     * Latest page response; showStickers appends its items.
     */
    private StickerPackResponse stickerPackResponse;

    public static StickerPackListFragment getInstance() {
        return new StickerPackListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false registers the callback disabled, so handleOnBackPressed runs only after
        // something enables it.
        getActivity().getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the fragment container attaches the returned
        // root.
        binding = FragmentStickerPackListBinding.inflate(inflater, null, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because it creates listItems and the view model that setUpAdapter
        // and the fetch calls use.
        init();
        setListeners();
        // The overlay covers the 400 ms wait before the adapter exists.
        binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
        // isAdded skips the work if the fragment was detached during the delay, where getActivity
        // could be null.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (isAdded()) {
                getActivity().runOnUiThread(() -> {
                    setUpAdapter();
                    // An empty list means a first load or a language change, so page 0 is fetched;
                    // otherwise the kept items are shown and the overlay hidden.
                    if (listItems.size() == 0) {
                        fetchStickers();
                    } else
                        binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                });
            }
        }, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Given to the adapter, which routes row taps and plus taps here.
     */
    StickerClickCallback stickerClickCallback = new StickerClickCallback() {
        @Override
        public void onItemClick(StickerPackListItem item) {
            handleOnItemClick(item);
        }

        @Override
        public void onPlusClick(StickerPackListItem item) {
            handleItemPlusClick(item);
        }
    };

    private void init() {
        mSessionManager = SessionManager.getInstance(getContext());
        // Checked once per init; the result is passed to the adapter and gates the plus action.
        isWhatsAppAvailable = WhitelistCheck.isPackageInstalled(WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME, getContext().getPackageManager());
        // The flag is read and then reset, so one language change rebuilds the list only once.
        boolean isLanguageChanged = mSessionManager.getBoolean("language_change");
        mSessionManager.putBoolean("language_change", false);
        if (listItems == null || isLanguageChanged)
            listItems = new ArrayList<>();
        Utility.setupUI(binding.getRoot(), new WeakReference<>(getActivity()));
        binding.loadingView.getRoot().setVisibility(View.GONE);
        binding.mainProgressBar.getRoot().setVisibility(View.GONE);
        // Scoped to this fragment; the factory hands the API client to the view model.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(ApiClient.INSTANCE.getClient())).get(StickerListViewModel.class);
        if (getActivity() != null) ((HomeActivity) getActivity()).setBottomBarVisibility(true);
    }

    /**
     * Shared by the progress overlay and the cancel icon; only the cancel icon's id acts, so taps
     * on the overlay do nothing.
     */
    View.OnClickListener onClickListener = v -> {
        if (R.id.ivCancel == v.getId())
            cancelSearchClicked();
    };

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because setUpAdapter installs a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            // Last fully visible position, used with the child count to judge how near the end the
            // user is.
            pastVisibleItems = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            recyclerScrollPosition = linearLayoutManager.findFirstVisibleItemPosition();

            // Example: last fully visible position 9 plus 6 children gives 15, so with 30 items a
            // load starts once the advance limit is at least 15; an empty list or a running or
            // finished load never triggers.
            if (!isLoading && totalItemCount > 0 && !isAllDataLoaded && (pastVisibleItems + visibleItemCount + Constants.ADVANCE_STICKER_RESULT_LIMIT >= totalItemCount)) {
                isToShowFooterLoadingView = true;
                // Continues whichever mode the last request used, so search results keep paging as
                // search.
                if (isSearchAction) {
                    searchStickers(true);
                } else {
                    fetchStickers();
                }
            }
            // The footer spinner appears only if the user reaches the bottom while the triggered
            // load is still running, e.g. 6 children + position 24 >= 30 items.
            if (isToShowFooterLoadingView && isLoading && (visibleItemCount + pastVisibleItems >= totalItemCount)) {
                isToShowFooterLoadingView = false;
                binding.loadingView.getRoot().setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * The keyboard's search action starts a fresh search from offset 0; other actions return false
     * so default handling continues.
     */
    TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchStickers(false);
            return true;
        }
        return false;
    };

    private void setListeners() {
        binding.mainProgressBar.getRoot().setOnClickListener(onClickListener);
        binding.etSearch.setOnEditorActionListener(onEditorActionListener);
        binding.recyclerView.addOnScrollListener(onScrollListener);
        binding.etSearch.addTextChangedListener(searchTextWatcher);
        binding.ivCancel.setOnClickListener(onClickListener);
    }

    private void setUpAdapter() {
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the WhatsApp flag and the click callback.
        mAdapter = new StickerPackListItemAdapter(new WeakReference<>(getActivity()), isWhatsAppAvailable, stickerClickCallback);
        // Stable ids let the RecyclerView keep row views across notifyDataSetChanged.
        mAdapter.setHasStableIds(true);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setAdapter(mAdapter);
        // The adapter is given the fragment's own list, so later appends and clears act on the
        // same object.
        if (listItems != null) {
            mAdapter.setItemList(listItems);
            mAdapter.notifyDataSetChanged();
        }
        // Returns to the row recorded by the scroll listener, or to 0 on first use.
        binding.recyclerView.scrollToPosition(recyclerScrollPosition);
    }

    private void showStickers() {
        hideEmptyView();
        // Size is taken before the append so only new rows are announced, e.g. 20 existing plus 20
        // new gives an insert of 20 starting at 20; an empty page announces 0.
        int startingPosition = listItems.size();
        if (null != stickerPackResponse && stickerPackResponse.getStickers_info() != null && stickerPackResponse.getStickers_info().size() > 0) {
            listItems.addAll(stickerPackResponse.getStickers_info());
        }
        // Passing the same list again keeps the adapter on the shared list before the insert
        // notification.
        mAdapter.setItemList(listItems);
        mAdapter.notifyItemRangeInserted(startingPosition, listItems.size() - startingPosition);
    }

    private void showEmptyView() {
        binding.tvEmptyView.setText(R.string.no_stickers_available);
        binding.recyclerView.setVisibility(View.GONE);
        binding.tvEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Text is cleared so showEmptyView sets it afresh each time.
        binding.tvEmptyView.setText("");
        binding.tvEmptyView.setVisibility(View.GONE);
    }

    private void handleOnItemClick(StickerPackListItem stickerPackListItem) {
        if (stickerPackListItem != null) {
            // The trimmed query is logged with the click, or an empty string when browsing.
            String searchText = binding.etSearch.getText().toString().trim();
            LogAnalytics.logStickerPackClickEvent(stickerPackListItem.getName(),
                    stickerPackListItem.getKid(), searchText, stickerPackListItem.isAnimated(), Utility.getSelectedLanguage());
            // Opening the pack always goes through a detail fetch, never straight to the detail
            // screen.
            fetchDetail(stickerPackListItem);
        }
    }

    private void handleItemPlusClick(StickerPackListItem stickerPackListItem) {
        if (stickerPackListItem != null) {
            LogAnalytics.logStickerPackAddEvent(stickerPackListItem.getName(), stickerPackListItem.getKid(), binding.etSearch.getText().toString(), Utility.getSelectedLanguage());
            // A whitelisted pack gets the "already added" toast instead of a download.
            boolean isWhitelisted = WhitelistCheck.isWhitelisted(requireContext(), stickerPackListItem.getIdentifier());
            // Without WhatsApp the add is refused with a toast, after the add event has already
            // been logged.
            if (!isWhatsAppAvailable) {
                ExtensionsKt.toast(getString(R.string.msg_plz_install_whatsapp), requireContext());
            } else {
                if (!isWhitelisted) {
                    if (stickerPackListItem.getContent_type().equals("search")) {
                        downloadStickerPack(stickerPackListItem, true);
                    } else {
                        downloadStickerPack(stickerPackListItem, true);
                    }
                } else
                    ExtensionsKt.toast(getString(R.string.details_pack_already_added_2), requireContext());
            }
        }
    }

    private void fetchDetail(StickerPackListItem stickerPackListItem) {
        // Packs without a kid cannot be fetched, so the tap does nothing.
        if (stickerPackListItem != null && !TextUtils.isEmpty(stickerPackListItem.getKid())) {
            String kId = stickerPackListItem.getKid();
            // Each tap observes a new result with this fragment's lifecycle, so observers stop
            // when the fragment is destroyed.
            viewModel.fetchDetail(kId).observe(this, stickerPackResponseResource -> {
                if (stickerPackResponseResource.getStatus() == Status.LOADING) {
                    binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
                    binding.mainProgressBar.loadingMsg.setText(R.string.label_loading);
                } else if (stickerPackResponseResource.getStatus() == Status.SUCCESS) {
                    binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                    // The detail screen opens only when the response has at least one sticker; an
                    // empty success only hides the overlay.
                    if (stickerPackResponseResource.getData() != null && stickerPackResponseResource.getData().getStickers().size() > 0) {
                        openDetailScreen(stickerPackListItem, stickerPackResponseResource.getData());
                    }
                } else if (stickerPackResponseResource.getStatus() == Status.ERROR) {
                    binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                    ExtensionsKt.toast(getString(R.string.no_data), requireContext());
                }
            });
        }
    }

    /**
     * Opens the detail screen with a null detail, which the detail fragment receives under its
     * parcelable key.
     */
    private void openDetailScreen(StickerPackListItem stickerPackListItem) {
        openDetailScreen(stickerPackListItem, null);
    }


    private void openDetailScreen(StickerPackListItem stickerPackListItem, StickerPackDetailResponse response) {
        StickerPackDetailFragment packDetailFragment = StickerPackDetailFragment.getInstance();
        Bundle bundle = new Bundle();
        // The list item goes in as Serializable and the detail response as Parcelable, under the
        // keys the detail fragment reads.
        bundle.putSerializable("bundle_sticker_pack", stickerPackListItem);
        bundle.putParcelable("bundle_sticker_pack_detail", response);
        packDetailFragment.setArguments(bundle);
        ((HomeActivity) Objects.requireNonNull(getActivity())).setBottomBarVisibility(false);
        ((HomeActivity) Objects.requireNonNull(getActivity())).showFragment(packDetailFragment);
    }

    private void downloadStickerPack(StickerPackListItem stickerPackListItem, boolean add) {
        // Packs without a sticker_pack value cannot be downloaded, so nothing happens.
        if (stickerPackListItem != null && !TextUtils.isEmpty(stickerPackListItem.getSticker_pack())) {
            // A cached pack skips the network and goes straight to the add step or the detail
            // screen.
            if (Utility.isStickerAlreadyDownloaded(requireContext(), stickerPackListItem.getKid())) {
                if (add)
                    onStickerDownloaded(stickerPackListItem);
                else openDetailScreen(stickerPackListItem);
            } else
                viewModel.downloadStickerPack(requireContext(), stickerPackListItem).observe(this, stringResource -> {
                    // LOADING shows the overlay, DOWNLOADING then rewrites its message with the
                    // progress data, which is passed with "%)" into the format string.
                    if (stringResource.getStatus() == Status.LOADING) {
                        binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
                    } else if (stringResource.getStatus() == Status.DOWNLOADING) {
                        binding.mainProgressBar.loadingMsg.setText(getString(R.string.download_sticker_message, stringResource.getData(), "%)"));
                    } else if (stringResource.getStatus() == Status.SUCCESS) {
                        binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                        if (add)
                            onStickerDownloaded(stickerPackListItem);
                        else openDetailScreen(stickerPackListItem);
                    } else if (stringResource.getStatus() == Status.ERROR) {
                        // A failed download hides the overlay and shows the no-data toast.
                        binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                        ExtensionsKt.toast(getString(R.string.no_data), requireContext());
                    }
                });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the ADD_PACK request redraws every row, whatever the resultCode.
        if (requestCode == HomeActivity.ADD_PACK) {
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clearExistingData() {
        // Cleared in place so the adapter, holding the same list, sees it empty at once.
        listItems.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        stickerPackResponse = null;
        // Both the response and the count are reset so the next page starts from offset 0.
        totalItemCount = 0;
    }

    private void cancelSearchClicked() {
        // Emptying the field makes the text watcher hide the cancel icon.
        binding.etSearch.setText("");
        // Only an active search is replaced by a fresh browse list; otherwise only the text is
        // cleared.
        if (isSearchAction) {
            clearExistingData();
            fetchStickers();
        }
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // The cancel icon is shown while text exists and made INVISIBLE, keeping its space,
            // when empty.
            if (s.length() > 0) {
                binding.ivCancel.setVisibility(View.VISIBLE);
            } else {
                binding.ivCancel.setVisibility(View.INVISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };

    private void searchStickers(boolean isNextPage) {
        // The keyboard is hidden even when the query turns out empty.
        Utility.hideSoftKeyboard(new WeakReference<>(getActivity()));
        String searchText = binding.etSearch.getText().toString().trim();
        // An empty query is ignored, so the current list stays as it is.
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        LogAnalytics.logStickerPackSearchEvent(searchText, Utility.getSelectedLanguage());
        // A new search clears the list, so its offset is 0 and it replaces the results; the next
        // page is asked from the current size and appended.
        if (!isNextPage) clearExistingData();
        isSearchAction = true;
        // Each call observes a new result; the offset is the list size after any clear.
        viewModel.searchStickers(listItems.size(), searchText).observe(this, searchResponseResource -> {
            // An error leaves loaded rows in place and shows the empty view only when nothing was
            // loaded.
            if (searchResponseResource.getStatus() == Status.ERROR) {
                isLoading = false;
                binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                binding.loadingView.getRoot().setVisibility(View.GONE);
                if (listItems == null || listItems.size() == 0) {
                    showEmptyView();
                }
            } else if (searchResponseResource.getStatus() == Status.LOADING) {
                // The first page uses the full-screen overlay, later pages the footer spinner.
                isLoading = true;
                if (listItems.size() <= 0) {
                    binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
                    binding.loadingView.getRoot().setVisibility(View.GONE);
                } else {
                    binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                    binding.loadingView.getRoot().setVisibility(View.VISIBLE);
                }

            } else if (searchResponseResource.getStatus() == Status.SUCCESS) {
                isLoading = false;
                binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                binding.loadingView.getRoot().setVisibility(View.GONE);
                stickerPackResponse = searchResponseResource.getData();
                if (stickerPackResponse != null) {
                    // The server's total is stored before appending so isAllDataLoaded can compare
                    // with it.
                    totalItemCount = stickerPackResponse.getCount();
                    showStickers();
                    // Paging ends when the list exceeds the server count or a page is short, e.g.
                    // 12 results when the limit is 20.
                    isAllDataLoaded = listItems.size() > totalItemCount || stickerPackResponse.getStickers_info().size() < Constants.MAX_STICKER_RESULT_LIMIT;
                }
                // Checked after the append, so a successful but empty first page still shows the
                // empty view.
                if (listItems == null || listItems.size() == 0) {
                    showEmptyView();
                }
            }
        });
    }

    private void fetchStickers() {
        // Set before the request so scroll paging keeps fetching browse pages.
        isSearchAction = false;
        // The current list size is the offset, so page 0 on first load and the next slice after
        // that.
        viewModel.fetchStickers(listItems.size()).observe(this, stickerPackResponseResource -> {
            if (stickerPackResponseResource.getStatus() == Status.ERROR) {
                isLoading = false;
                binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                binding.loadingView.getRoot().setVisibility(View.GONE);
                if (listItems == null || listItems.size() == 0) {
                    showEmptyView();
                }
            } else if (stickerPackResponseResource.getStatus() == Status.LOADING) {
                isLoading = true;
                if (listItems.size() <= 0) {
                    binding.mainProgressBar.getRoot().setVisibility(View.VISIBLE);
                    binding.loadingView.getRoot().setVisibility(View.GONE);
                } else {
                    binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                    binding.loadingView.getRoot().setVisibility(View.VISIBLE);
                }

            } else if (stickerPackResponseResource.getStatus() == Status.SUCCESS) {
                isLoading = false;
                binding.mainProgressBar.getRoot().setVisibility(View.GONE);
                binding.loadingView.getRoot().setVisibility(View.GONE);
                stickerPackResponse = stickerPackResponseResource.getData();
                if (stickerPackResponse != null) {
                    totalItemCount = stickerPackResponse.getCount();
                    showStickers();
                    // Same end-of-data rule as search: a short page or a list larger than the
                    // server count stops paging.
                    isAllDataLoaded = listItems.size() > totalItemCount || stickerPackResponse.getStickers_info().size() < Constants.MAX_STICKER_RESULT_LIMIT;
                }
                if (listItems == null || listItems.size() == 0) {
                    showEmptyView();
                }
            }
        });
    }

    /**
     * While the cancel icon is visible, back clears the search first; otherwise it goes to the
     * activity.
     */
    private void onBackPressed() {
        if (binding.ivCancel.getVisibility() == View.VISIBLE)
            cancelSearchClicked();
        else
            getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the fragment no longer holds the view hierarchy.
        binding = null;
    }
}
