/*
 * Shows a grid of channel entries that it loads according to the launching intent. onCreate reads
 * the intent extras and stored preferences. In single mode it builds three tabs from a locally
 * stored list. Otherwise it sends the initial query to dispatchSearch, which picks a loader by
 * matching substrings in the query. Loaders report back through callback objects that end in
 * onDataLoaded or showChannels. items is the list bound to the adapter and allItems is a parallel
 * copy; the two are always cleared and filled together.
 */
package com.jalvivo.gtvplayer.Ui.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivo.gtvplayer.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionListener;
import unnamed.AdManager;
import unnamed.AdMobSlot;
import unnamed.AppnextSlot;
import unnamed.Analytics;
import unnamed.Cache;
import unnamed.ChannelAdapter;
import unnamed.CompleteListener;
import unnamed.Dialogs;
import unnamed.DoneListener;
import unnamed.FacebookSlot;
import unnamed.FetchTask;
import unnamed.FinishListener;
import unnamed.InterstitialSlot;
import unnamed.LoadMoreCallback;
import unnamed.LoadTask;
import unnamed.Network;
import unnamed.ParseTask;
import unnamed.SuggestionLoader;
import unnamed.Prefs;
import unnamed.RefreshTask;
import unnamed.ResultCallback;
import unnamed.ResultSink;
import unnamed.SearchCallback;
import unnamed.SearchResultCallback;
import unnamed.SearchWorker;
import unnamed.Session;
import unnamed.ShowDialogTask;
import unnamed.StringTable;
import unnamed.SubscriptionParser;
import unnamed.Sync;
import unnamed.TabSelectListener;
import unnamed.Tasks;
import unnamed.TextUtils;
import unnamed.ThemeHelper;
import unnamed.Toolbars;
import unnamed.UnitySlot;
import unnamed.UnityShowListener;
import unnamed.ViewClickListener;
import unnamed.YandexSlot;

public class AllLists extends BaseActivity {

    /**
     * List the adapter displays; showChannels hands this same object to the adapter, so later
     * additions appear after a notify.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Parallel copy of items; it is cleared and appended at the same points as items.
     */
    public final ArrayList allItems = new ArrayList<>();
    /**
     * Main-looper handler used to show the loading dialog and to run RefreshTask after results
     * arrive from background work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set from an intent boolean; when true, onDataLoaded requests another page after each batch.
     */
    public boolean loadMoreOnStart = false;
    /**
     * Set from an intent boolean; picks the tabbed layout in onCreate and enables long-click in
     * setupAdapterListeners.
     */
    public boolean singleMode = false;
    /**
     * Cleaned intent string; search() checks it for a marker to decide whether to query a remote
     * search URL.
     */
    public String initialQuery = "";
    public RecyclerView listView;
    public ProgressBar progressBar;
    public Prefs groupStore;
    public TextView noMatchesText, groupNameText;
    public TabLayout tabLayout;
    /**
     * Intent value, defaulting to 0; setupTabs sets it to -10, the channels tab tag. It is passed
     * to the adapter and player, and loadNextPage checks whether it is 0.
     */
    public int currentTab = 0;
    public ImageView searchToggleButton;
    public SearchView searchView;
    /**
     * Recorded by onDataLoaded each time a batch is accepted.
     */
    public String lastLoadedQuery = "";
    public SwipeRefreshLayout refreshLayout;
    public Prefs prefs;
    /**
     * groupTitle is shown in the header and used as the key for groupStore.saveGroup.
     */
    public String groupId = "", secondaryText = "", groupTitle = "";
    public TextUtils utils;
    public ChannelAdapter listAdapter;
    /**
     * Static, so it is shared by every instance; onCreate shows one interstitial when it is set,
     * then clears it.
     */
    public static boolean showAdOnStart;
    /**
     * Read from prefs in onCreate, each defaulting to empty; apiUrl is the base passed to
     * SearchWorker in startSearch.
     */
    public String apiUrl, searchKey, channelKey, movieKey, seriesKey, favoritesKey, recentKey, settingsKey;
    public Prefs channelStore;

    /**
     * If initialQuery contains the marker, the request URL is everything before its first
     * occurrence, then a second decoded piece, then query; for "A<marker>B" the prefix is "A". The
     * encoded list name goes in a header and results go to SearchCallback. Without the marker it
     * falls back to startSearch.
     */
    public static void search(AllLists lists, String query) {
        if (lists.initialQuery.contains(StringTable.decode(""))) {
            String base = lists.initialQuery;
            String prefix = base.substring(0, base.indexOf(StringTable.decode("")));
            Network request = new Network(lists);
            String listName = TextUtils.clean(lists.groupNameText.getText());
            HashMap headers = new HashMap<>();
            headers.put(StringTable.decode(""), TextUtils.encodeValue(listName));
            request.headers = headers;
            request.fetch(new StringBuilder(prefix).append(StringTable.decode("")).append(query).toString(),
                    new SearchCallback(1, lists, query), false);
            return;
        }
        lists.startSearch(query);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super runs BaseActivity's permission, prefs and Firebase setup before any layout work
        // here.
        super.onCreate(savedInstanceState);
        ThemeHelper.apply(this);
        setContentView(R.layout.aghmour_dev_lists);
        TextUtils.applyInsets(findViewById(R.id.main), this);
        utils = new TextUtils(this);
        listAdapter = new ChannelAdapter(this);
        AdManager adHelper = new AdManager(this);
        prefs = new Prefs(this);
        Cache.init(this);

        listView = findViewById(R.id.all_lists_list);
        progressBar = findViewById(R.id.all_list_progress_bar);
        tabLayout = findViewById(R.id.fav_tab);
        Sync.attach(this);

        groupStore = new Prefs(this, StringTable.decode(""));

        final ImageView backBtn = findViewById(R.id.all_lists_back);
        groupNameText = findViewById(R.id.all_lists_group_name);
        searchToggleButton = findViewById(R.id.img_search_open_close);
        LinearLayout bannerContainer = findViewById(R.id.all_lists_ad_view);
        adHelper.loadBanner(bannerContainer);

        searchView = findViewById(R.id.all_lists_search);
        final ImageView refreshBtn = findViewById(R.id.all_lists_refresh);
        refreshLayout = findViewById(R.id.refresh_all_lists_data);
        noMatchesText = findViewById(R.id.no_matches);

        backBtn.setOnClickListener(new ViewClickListener(this, 0));

        Dialogs.showProgress(this, "");
        // Created empty; it is shown later by ShowDialogTask posted to mainHandler, which runs
        // only after onCreate returns.
        final AlertDialog loadingDialog = new AlertDialog.Builder(this).create();

        // Falls back to the app name when the extra is absent.
        groupTitle = TextUtils.clean(getIntent().hasExtra(StringTable.decode("")) ? getIntent().getStringExtra(StringTable.decode("")) : getString(R.string.app_name));
        currentTab = getIntent().hasExtra(StringTable.decode("")) ? getIntent().getIntExtra(StringTable.decode(""), 0) : 0;
        groupNameText.setText(groupTitle);

        initialQuery = TextUtils.clean(getIntent().hasExtra(StringTable.decode("")) ? getIntent().getStringExtra(StringTable.decode("")) : "");
        groupId = getIntent().hasExtra(StringTable.decode("")) ? getIntent().getStringExtra(StringTable.decode("")) : "";

        // Both flags are false unless the extra is present and true.
        loadMoreOnStart = getIntent().hasExtra(StringTable.decode("")) && getIntent().getBooleanExtra(StringTable.decode(""), false);
        singleMode = getIntent().hasExtra(StringTable.decode("")) && getIntent().getBooleanExtra(StringTable.decode(""), false);
        apiUrl = prefs.getString(StringTable.decode(""), "");
        searchKey = prefs.getString(StringTable.decode(""), "");
        channelKey = prefs.getString(StringTable.decode(""), "");
        movieKey = prefs.getString(StringTable.decode(""), "");
        seriesKey = prefs.getString(StringTable.decode(""), "");
        favoritesKey = prefs.getString(StringTable.decode(""), "");
        recentKey = prefs.getString(StringTable.decode(""), "");
        settingsKey = prefs.getString(StringTable.decode(""), "");


        // Tabs stay hidden unless setupTabs runs.
        tabLayout.setVisibility(View.GONE);

        mainHandler.post(new ShowDialogTask(this, loadingDialog, mainHandler));

        // Single mode hides the refresh button but keeps its space (INVISIBLE) and fills the list
        // from local storage with no network dispatch.
        if (singleMode) {
            refreshBtn.setVisibility(View.INVISIBLE);
            refreshLayout.setOnRefreshListener(new ActionListener(this, 2));
            refreshBtn.setOnClickListener(new ViewClickListener(this, 2));
            setupTabs();
        } else {
            refreshBtn.setVisibility(View.VISIBLE);
            // freshStart is true, so the list stays hidden until results arrive. dispatchSearch
            // touches progressBar, noMatchesText, listView and groupNameText, so this call must
            // stay after those lookups.
            dispatchSearch(initialQuery, true);
            refreshLayout.setOnRefreshListener(new ActionListener(this, 4));
            refreshBtn.setOnClickListener(new ViewClickListener(this, 3));
        }

        Sync.register(prefs);

        TextUtils.scale(360, 0, 0, backBtn);
        TextUtils.scale(360, 0, 0, refreshBtn);
        TextUtils.scale(360, 0, 0, searchToggleButton);
        noMatchesText.setText(R.string.no_channles);

        // SearchView's inner text field is found by the AppCompat id search_src_text so its hint
        // and text colours can be set.
        EditText searchInput = searchView.findViewById(R.id.search_src_text);
        searchInput.setHintTextColor(0xFFDCDCDC);
        searchInput.setTextColor(Color.WHITE);
        Toolbars.setup(this);
        utils.styleSearchText(searchInput);
        // Attaches click handlers to the adapter made earlier; setupTabs replaces the adapter and
        // calls this again itself.
        setupAdapterListeners();


        searchToggleButton.setOnClickListener(new ViewClickListener(this, 1));
        searchView.setOnCloseListener(new ActionListener(this, 3));


        Dialogs.showProgress(this, "");

        // The ad is shown only once per flag set, and only when ads are enabled.
        if (showAdOnStart) {
            if (!adHelper.adsDisabled) {
                ArrayList networkOrder = adHelper.networkOrder;
                // With a non-empty network order the networks take turns; otherwise the fixed
                // defaultNetwork is used.
                if (!networkOrder.isEmpty()) {
                    // Networks take turns: the stored one is shown, then the next in order is stored
                    String rotationKey = StringTable.decode("");
                    int firstNetwork = (Integer) networkOrder.get(0);
                    Prefs adPrefs = adHelper.prefs;
                    // Network codes handled here are 0 AdMob, 1 Unity, 3 Facebook, 4 the generic
                    // interstitial slot and 5 Appnext (reload only). Any other value shows
                    // nothing. The stored value defaults to the first entry in the order.
                    int network = adPrefs.getInt(rotationKey, firstNetwork);
                    AdMobSlot adMob;
                    // Shows the shared AdMob interstitial if one is loaded, then reloads so the
                    // next turn has an ad ready.
                    if (network == 0 && (adMob = adHelper.adMobSlot) != null) {
                        InterstitialAd interstitialAd = AdMobSlot.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.show(adMob.activity);
                        }
                        adMob.reload();
                    } else {
                        UnitySlot unity;
                        if (network == 1 && (unity = adHelper.unitySlot) != null) {
                            // Shows the Unity placement, then preloads the next one only when the
                            // placement id is non-empty.
                            UnityAds.show(unity.activity, UnitySlot.placementId, new UnityShowListener());
                            if (!UnitySlot.placementId.isEmpty()) {
                                UnityAds.load(UnitySlot.placementId, new UnityShowListener());
                            }
                        } else {
                            FacebookSlot facebook;
                            if (network == 3 && (facebook = adHelper.facebookSlot) != null) {
                                com.facebook.ads.InterstitialAd facebookAd = facebook.interstitialAd;
                                // Facebook's ad is shown only once isAdLoaded reports true, and
                                // reload runs either way.
                                if (facebookAd != null && facebookAd.isAdLoaded()) {
                                    facebook.interstitialAd.show();
                                }
                                facebook.reload();
                            } else {
                                InterstitialSlot slot;
                                if (network == 4 && (slot = adHelper.interstitialSlot) != null) {
                                    slot.show();
                                } else if (network == 5) {
                                    AppnextSlot appnext = adHelper.appnextSlot;
                                    if (appnext != null) {
                                        appnext.reload();
                                    }
                                }
                            }
                        }
                    }
                    // Finds the stored network in the order and takes the entry after it, wrapping
                    // to the first. With order [0,3,1], stored 3 gives 1 and stored 1 wraps to 0.
                    // A stored value not in the list leaves -1.
                    int nextNetwork = -1;
                    for (int index = 0; index < networkOrder.size(); index++) {
                        if ((Integer) networkOrder.get(index) == network) {
                            nextNetwork = networkOrder.size() > index + 1
                                    ? (Integer) networkOrder.get(index + 1)
                                    : (Integer) networkOrder.get(0);
                            break;
                        }
                    }
                    // Prefs.putInt takes the value before the key. A -1 result is replaced by the
                    // first entry, so the next turn restarts the rotation.
                    adPrefs.putInt(nextNetwork == -1
                                    ? (!networkOrder.isEmpty() ? (Integer) networkOrder.get(0) : -1)
                                    : nextNetwork,
                            StringTable.decode(""));
                } else {
                    // The fixed-network path also handles code 6, a Yandex interstitial that is
                    // shown if loaded and then reloaded.
                    int defaultNetwork = adHelper.defaultNetwork;
                    AdMobSlot adMob;
                    if (defaultNetwork == 0 && (adMob = adHelper.adMobSlot) != null) {
                        InterstitialAd interstitialAd = AdMobSlot.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.show(adMob.activity);
                        }
                        adMob.reload();
                    } else {
                        UnitySlot unity;
                        if (defaultNetwork == 1 && (unity = adHelper.unitySlot) != null) {
                            UnityAds.show(unity.activity, UnitySlot.placementId, new UnityShowListener());
                            if (!UnitySlot.placementId.isEmpty()) {
                                UnityAds.load(UnitySlot.placementId, new UnityShowListener());
                            }
                        } else {
                            FacebookSlot facebook;
                            if (defaultNetwork == 3 && (facebook = adHelper.facebookSlot) != null) {
                                com.facebook.ads.InterstitialAd facebookAd = facebook.interstitialAd;
                                if (facebookAd != null && facebookAd.isAdLoaded()) {
                                    facebook.interstitialAd.show();
                                }
                                facebook.reload();
                            } else {
                                InterstitialSlot slot;
                                if (defaultNetwork == 4 && (slot = adHelper.interstitialSlot) != null) {
                                    slot.show();
                                } else {
                                    AppnextSlot appnext;
                                    if (defaultNetwork == 5 && (appnext = adHelper.appnextSlot) != null) {
                                        appnext.reload();
                                    } else if (defaultNetwork == 6) {
                                        YandexSlot yandex = adHelper.yandexSlot;
                                        if (yandex != null) {
                                            com.yandex.mobile.ads.interstitial.InterstitialAd yandexAd = yandex.interstitialAd;
                                            if (yandexAd != null) {
                                                yandexAd.show(yandex.activity);
                                            }
                                            yandex.reload();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Cleared so recreations such as rotation do not show another ad until something sets
            // the flag again.
            showAdOnStart = false;
        }
    }

    /**
     * Builds the Channels, Movies and Series tabs and fills the list from a stored string parsed
     * into entries. currentTab becomes -10, the channels tab tag. The tab listener is added after
     * the tabs, so the automatic selection of the first added tab does not reach it.
     */
    public final void setupTabs() {
        channelStore = new Prefs(this, StringTable.decode(""));

        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.channels).setId(0).setTag(-10));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.movies).setId(2).setTag(-2));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.series).setId(3).setTag(-3));

        channelStore = new Prefs(this, StringTable.decode(""));
        items.clear();
        allItems.clear();
        currentTab = -10;
        items.addAll(TextUtils.parseList(channelStore.getString(StringTable.decode(""), StringTable.decode(""))));
        allItems.addAll(items);
        listAdapter = new ChannelAdapter(this);
        setupAdapterListeners();
        // Detaching the old adapter lets showChannels see a null adapter and attach the new one.
        listView.setAdapter(null);
        showChannels(items, true);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, 0));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showChannels(items, false);
    }

    /**
     * Shows progress, then routes the query by markers found in its lowercased text. Only the
     * first match wins, in this order: player, remote list, subscription 3, 0, 1, playlist 1,
     * subscription 2, playlist 0, subscription 4. Each branch strips its marker and trims. Each
     * ResultSink gets its own mode number 0 to 7 plus freshStart.
     */
    public final void dispatchSearch(String query, boolean freshStart) {
        progressBar.setVisibility(View.VISIBLE);
        noMatchesText.setVisibility(View.GONE);

        // A fresh start hides the old list; an incremental load keeps it visible under the
        // progress bar.
        if (freshStart) {
            listView.setVisibility(View.GONE);
        }

        // Matches either when the normalized query equals one marker or when the lowercased query
        // contains another.
        boolean opensPlayer = TextUtils.normalize(query).equalsIgnoreCase(StringTable.decode("")) || query.toLowerCase().contains(StringTable.decode(""));
        boolean isSubscriptionType4 = query.toLowerCase().contains(StringTable.decode(""));
        boolean isRemoteList = query.toLowerCase().contains(StringTable.decode(""));
        boolean isSubscriptionType1 = query.toLowerCase().contains(StringTable.decode(""));
        boolean isPlaylistType1 = query.toLowerCase().contains(StringTable.decode(""));
        boolean isSubscriptionType3 = query.toLowerCase().contains(StringTable.decode(""));
        boolean isSubscriptionType0 = query.toLowerCase().contains(StringTable.decode(""));
        boolean isSubscriptionType2 = query.toLowerCase().contains(StringTable.decode(""));
        boolean isPlaylistType0 = query.toLowerCase().contains(StringTable.decode(""));

        if (opensPlayer) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            startActivity(new Intent(this, GPlayer.class)
                            .putExtra(StringTable.decode(""), StringTable.decode(""))
                            .setData(Uri.parse(cleanedQuery))
                            .putExtra(StringTable.decode(""), groupId)
                            .putExtra(StringTable.decode(""), currentTab)
                            .putExtra(StringTable.decode(""), TextUtils.clean(groupNameText.getText()))
            );
            // Finishing removes this list from the back stack, so leaving the player skips it.
            finish();
            Analytics.logScreen(this, StringTable.decode(""));
            return;
        }

        if (isRemoteList) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            // The request is filled field by field and run on a new plain thread by FetchTask;
            // results come back through ResultSink mode 0.
            Network request = new Network();
            request.url = "";
            request.headers = new HashMap<>();
            request.formData = new HashMap<>();
            request.responses = new ArrayList<>();
            request.handler = new Handler(Looper.getMainLooper());
            request.body = "";
            request.listener = new ResultSink(this, freshStart, 0);
            new Thread(new FetchTask(15, request, cleanedQuery)).start();
            return;
        }

        if (isSubscriptionType3) {
            // This form strips two markers, each followed by a trim.
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim()
                    .replace(StringTable.decode(""), "").trim();
            SubscriptionParser parser = new SubscriptionParser(3);
            parser.callback = new ResultSink(this, freshStart, 1);
            // Tasks.run takes the work item and a completion listener bound to the same parser.
            Tasks.run(new ParseTask(13, parser, cleanedQuery), new CompleteListener(parser, 7));
            return;
        }

        if (isSubscriptionType0) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            SubscriptionParser parser = new SubscriptionParser(0);
            parser.callback = new ResultSink(this, freshStart, 2);
            Tasks.run(new LoadTask(0, parser, cleanedQuery), new DoneListener(parser, 1));
            return;
        }

        if (isSubscriptionType1) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            SubscriptionParser parser = new SubscriptionParser(1);
            parser.callback = new ResultSink(this, freshStart, 3);
            Tasks.run(new ParseTask(1, parser, cleanedQuery), new FinishListener(parser, 9));
            return;
        }

        if (isPlaylistType1) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            SuggestionLoader parser = new SuggestionLoader(1);
            parser.callback = new ResultSink(this, freshStart, 4);
            Tasks.run(new LoadTask(23, parser, cleanedQuery), new DoneListener(parser, 20));
            return;
        }

        if (isSubscriptionType2) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            SubscriptionParser parser = new SubscriptionParser(2);
            parser.callback = new ResultSink(this, freshStart, 5);
            Tasks.run(new ParseTask(7, parser, cleanedQuery), new FinishListener(parser, 20));
            return;
        }

        if (isPlaylistType0) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            SuggestionLoader parser = new SuggestionLoader(0);
            parser.callback = new ResultSink(this, freshStart, 6);
            Tasks.run(new LoadTask(2, parser, cleanedQuery), new DoneListener(parser, 4));
            return;
        }

        if (isSubscriptionType4) {
            String cleanedQuery = query.replace(StringTable.decode(""), "").trim();
            SubscriptionParser parser = new SubscriptionParser(4);
            parser.callback = new ResultSink(this, freshStart, 7);
            Tasks.run(new ParseTask(19, parser, cleanedQuery), new CompleteListener(parser, 14));
            return;
        }

        // No marker matched, so the query itself is fetched as a URL with the encoded list name as
        // a header, and results go to SearchResultCallback.
        Network request = new Network(this);
        String listName = TextUtils.clean(groupNameText.getText());
        HashMap headers = new HashMap<>();
        headers.put(StringTable.decode(""), TextUtils.encodeValue(listName));
        request.headers = headers;
        request.fetch(query, new SearchResultCallback(this, freshStart, 0), true);
    }

    /**
     * Must be called whenever listAdapter is replaced, or the new adapter has no click handler.
     */
    public final void setupAdapterListeners() {
        listAdapter.onItemClick = new ActionListener(this, 0);
        // Long-click is wired only in single mode and cleared otherwise.
        listAdapter.onItemLongClick = singleMode ? new ActionListener(this, 1) : null;
    }

    public final void loadNextPage() {
        // The suffix depends only on whether currentTab is 0; it is appended to the session value
        // to form the next-page URL.
        String suffix = StringTable.decode(currentTab == 0 ? "" : "");
        new Network(this).fetch(Session.GetSession(prefs) + suffix, new LoadMoreCallback(this, 0), true);
    }

    /**
     * Hides the progress bar, switches between the empty message and the list by item count, stops
     * the swipe spinner and redraws.
     */
    public final void updateEmptyState() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);

        if (items.isEmpty()) {
            noMatchesText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noMatchesText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        refreshLayout.setRefreshing(false);
        notifyAdapterChanged();
    }

    /**
     * Each call creates a new GridLayoutManager. The adapter is attached only when fullRefresh is
     * set and none is attached yet; otherwise the existing one is just notified. Any exception is
     * swallowed.
     */
    public final void showChannels(List items, boolean fullRefresh) {
        try {
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);

            listAdapter.items = items;
            listAdapter.currentTab = currentTab;

            if (items.isEmpty()) {
                noMatchesText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                noMatchesText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            // Columns are screen width divided by item width, rounded down, with at least one. For
            // example, 1080 px over 300 px gives 3.6, so 3 columns; 200 px over 300 px gives 0,
            // raised to 1.
            int columns = Math.max((int) Math.floor(
                    utils.context.getResources().getDisplayMetrics().widthPixels /
                            (float) utils.context.getResources().getDimensionPixelSize(R.dimen.channel_item_width)), 1);

            GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
            listView.setLayoutManager(layoutManager);

            if (fullRefresh && listView.getAdapter() == null) {
                listView.setAdapter(listAdapter);
            }

            updateEmptyState();

        } catch (final Exception ignored) {
        }
    }

    /**
     * A single result whose nested list parses to a non-empty list is taken as a group. It is
     * bound to the adapter, saved under groupTitle and the screen closes. Otherwise results
     * replace or extend both lists, and a refresh is posted to the main thread.
     */
    public final void onDataLoaded(String query, List results, boolean replaceAll) {
        boolean isSingleGroup;
        if (results != null && results.size() == 1) {
            Map first = (Map) results.get(0);
            isSingleGroup = !TextUtils.parseList(TextUtils.lookup(StringTable.decode(""), StringTable.decode(""), first)).isEmpty();
        } else {
            isSingleGroup = false;
        }
        if (isSingleGroup) {
            listAdapter.bindGroup(groupTitle, (HashMap) results.get(0));
            groupStore.saveGroup(groupTitle, "");
            finish();
        } else {
            if (replaceAll) {
                items.clear();
                allItems.clear();
            }
            lastLoadedQuery = query;
            items.addAll(results);
            allItems.addAll(results);
            mainHandler.post(new RefreshTask(this, replaceAll, 0));
            // Pages chain: when the next batch arrives here, another page is requested while the
            // flag stays set.
            if (loadMoreOnStart) loadNextPage();
        }
    }

    /**
     * Runs a subscription-4 parser on a new thread against apiUrl; ResultCallback receives the
     * results along with the original query.
     */
    public final void startSearch(String query) {
        SubscriptionParser parser = new SubscriptionParser(4);
        parser.callback = new ResultCallback(this, query, 0);
        new Thread(new SearchWorker(parser, apiUrl, query, 18)).start();
    }

    public final void notifyAdapterChanged() {
        // Guarded because no adapter is attached between setupTabs clearing it and showChannels
        // setting it.
        if (listView.getAdapter() != null) listView.getAdapter().notifyDataSetChanged();
    }
}
