/*
 * Hosts the app's bottom tab bar: startup measures the screen, settles the platform flags and
 * server address, brings up the shared engine, starts a repeating startup timer, shows the splash
 * logo and sends the first-level item request with this activity as its callback. When the engine
 * calls onLoadFinished, up to five child items are read, each is bound to one of five fixed radio
 * buttons (title now, icon fetched in the background) and gets a TabHost tab whose intent opens
 * the module class for the item's type. Checking a radio button switches the TabHost by tag and
 * writes the chosen item to the "next_ui" preferences. Static fields (screenMetrics, itemImages,
 * initialized) are shared with other code and are reset in onDestroy, which also shuts the engine
 * down and ends the process.
 */
package com.dalrator.sdk.ui.stage;

import static com.dalrator.sdk.engine.ResourceLookup.getResId;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.dalrator.myapp.CrashApplication;
import com.dalrator.sdk.common.AppNameDialogHelper;
import com.dalrator.sdk.model.ImageLoadParams;
import com.dalrator.sdk.common.ImageOptions;
import com.dalrator.sdk.common.ItemImageInfo;
import com.dalrator.sdk.config.AppConstants;
import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ItemClickHelper;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.broker.items.ServerDataSynchroHandler;
import com.dalrator.sdk.engine.broker.request.RequestSender;
import com.dalrator.sdk.engine.data.ApiResponse;
import com.dalrator.sdk.engine.event.EngineEvent;
import com.dalrator.sdk.handler.AppConfig;
import com.dalrator.sdk.http.CookieManager;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSetting;
import com.dalrator.sdk.pay.ShoppingCart;
import com.dalrator.sdk.system.RepeatTimer;
import com.dalrator.sdk.tools.AppKeyParser;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.imagecache.ImageLoader;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.callback.ActivityCallback;
import com.dalrator.sdk.ui.module.common.LoadTask;
import com.dalrator.sdk.ui.module.common.ModuleHelper;
import com.dalrator.sdk.ui.view.ErrorDialogHelper;
import com.dalrator.sdk.ui.view.LoadingDialog;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.client.methods.HttpPost;

public class SpotliveTabBarRootActivity extends TabActivity implements
        RadioGroup.OnCheckedChangeListener, ActivityCallback {

    /**
     * Filled by initScreenMetrics, set to null by clearResources and measured again in onResume
     * when null; getScreenWidth and getScreenHeight dereference it, so they must only be called
     * while it is non-null.
     */
    public static DisplayMetrics screenMetrics;
    /**
     * Maps an item id (Long) to the ItemImageInfo built from that item's downloaded icon.
     * ItemImageTask creates it lazily and fills it; selectTab reads it to swap normal and selected
     * drawables.
     */
    public static Map itemImages;
    /**
     * Tab items in tab order, never more than five after trimItemsToFive; index i belongs to
     * tabButtons index i and to the tab tagged ONE..FIVE at position i. Starts empty, so code that
     * runs before onLoadFinished sees size 0.
     */
    private List items = new ArrayList();
    boolean dataLoaded = false;
    /**
     * Index of the last tab that was switched to with data behind it; onResume restores it through
     * selectTab, and ItemImageTask uses it to decide which button gets the selected icon.
     */
    private int selectedIndex = 0;
    /**
     * Double-back-to-exit flag: true between the first back press and the reset posted 1500 ms
     * later.
     */
    boolean exitPending = false;
    public static boolean initialized = false;
    public static Handler uiHandler = new RootStaticHandler();
    int startupStep = 0;

    /**
     * Throws if called while screenMetrics is null, for example after clearResources and before
     * the next onResume.
     */
    public static int getScreenWidth() {
        return screenMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return screenMetrics.heightPixels;
    }

    /**
     * Runs from onDestroy. Every view and bitmap is null-checked because onCreate can finish
     * early, before any views are looked up, when the engine instance is missing.
     */
    private void clearResources() {
        exitPending = false;
        if (itemImages != null) {
            itemImages.clear();
            itemImages = null;
        }
        AppConstants.appVisible = false;
        SpotliveTabBarRootActivity.initialized = false;
        if (screenMetrics != null) {
            screenMetrics = null;
        }
        // Bitmaps are recycled only when not already recycled, and the field is then nulled so the
        // same bitmap is never recycled twice.
        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
            splashBitmap = null;
        }
        ServerDataSynchroHandler.syncEnabled = false;
        if (checkedButtons != null) {
            checkedButtons.clear();
        }
        if (fullBitmap != null && !fullBitmap.isRecycled()) {
            fullBitmap.recycle();
            fullBitmap = null;
        }
        if (tabGroup != null) {
            EngineUtils.release(tabGroup);
        }
        if (logoView != null) {
            EngineUtils.release(logoView);
        }
        if (fullParent != null) {
            EngineUtils.release(fullParent);
        }

        if (items != null) {
            items.clear();
        }
        if (checkedButtons != null) {
            checkedButtons.clear();
        }
        if (tabButtons != null) {
            tabButtons.clear();
        }

        // loadTask is a package-visible field assigned outside this class's shown methods; it is
        // cancelled only if still live.
        if (loadTask != null && !loadTask.isCancelled()) {
            EngineUtils.cancelTask(loadTask);
        }
    }

    /**
     * Builds a message with what = 1 and arg1 = tab position and queues it on messageHandler, so
     * it is handled after the current onCheckedChanged call returns.
     */
    private void postTabSelection(int position) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = position;
        messageHandler.sendMessage(msg);
    }

    /**
     * Created with the activity itself as its argument, at construction time, so it exists before
     * any radio button can post a selection.
     */
    private Handler messageHandler = new TabMessageHandler(this);

    /**
     * Appended to "R.drawable." in applyButtonStyles to find the home button's default icon.
     */
    String homeIconName = "home";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initScreenMetrics computes textSize, which applyButtonStyles uses later
        // through initTabButtons; platform flags are settled before initAppConfig, whose
        // initServerUrl can overwrite platformFlag again.
        super.onCreate(savedInstanceState);
        initScreenMetrics();
        // getInitialFlag always gives 0 and checkGoogleAccount gives 1 or 0; setPlatformFlags
        // reconciles the pair, so with a Google account present the trace is flag 0, account 1,
        // giving mode 0 and flag 0.
        AppConstants.platformFlag = getInitialFlag();
        AppConstants.platformMode = checkGoogleAccount();
        setPlatformFlags(AppConstants.platformFlag, AppConstants.platformMode);
        if (SpotliveEngine.instance == null) {
            // 引擎未初始化
            SpotliveEngine.instance = new SpotliveEngine(this);
        }
        SpotliveEngine.instance.initialize(SpotliveTabBarRootActivity.this);
        initAppConfig();
        // Shows loadingDialog and schedules StartupTimerTask every 100 ms from now on; stopTimer
        // is the only place in this class that cancels it.
        startTimer();
        // If the static engine instance is null at this point the activity shows the init error
        // and finishes without calling setContentView, which is why clearResources null-checks
        // every view.
        if (SpotliveEngine.instance == null) {
            // 引擎无法完成完全初始化
            EngineUtils.showInitError(this);
            finish();
        } else {
            // When ResourceLookup reports package id 0, it is pointed at a fixed R class so the
            // getResId string lookups that follow can resolve; this must precede setContentView.
            if (ResourceLookup.getRPackageId() == 0) {
                ResourceLookup.setRClass("com.dalrator.apps.huipincheng.R");
            }
            CrashApplication.getInstance().registerActivity(this);
            // 启动界面布局
            setContentView(getResId("R.layout.com_bjrn_spotlive_foundation_activity_spotlivemainactivity_maintabhost"));
            SpotliveTabBarRootActivity.initialized = false;
            // initLogo already sends the item request and shows noticeDialog, while tabGroup,
            // tabHost and fullParent, which onLoadFinished dereferences, are only assigned by the
            // next two calls.
            initLogo();
            initTabButtons();
            initFullImage();
            // 应用自定义主题
            ModuleHelper.applyTheme(this);

            // 绑定主Activity引用到引擎
            SpotliveEngine.instance.bindActivity(this);

        }

    }

    /**
     * When the engine's app secret differs from one fixed key string, shows a dialog built from
     * the app-name string resource and a fixed package name. SpotliveEngine.appSecret must be
     * non-null here, since equals is called on it.
     */
    final void showAppNotice() {
        if (!SpotliveEngine.appSecret.equals("APP_KEY_PLACEHOLDER_A")){
            AppNameDialogHelper appNameDialogHelper = new AppNameDialogHelper(getResources().getString(getResId("R.string.huipincheng_app_name")), "com.dalrator.apps.huipincheng");
            appNameDialogHelper.show(SpotliveTabBarRootActivity.this);
        }
    }

    /**
     * Only the first ACTION_DOWN of a back press (repeat count 0) is consumed and routed to
     * handleBackPress; key-up, repeats from holding the key, and every other key go to default
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent evt) {
        boolean handled;
        if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK
                && evt.getAction() == KeyEvent.ACTION_DOWN
                && evt.getRepeatCount() == 0) {
            handleBackPress();
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(evt);
        }
        return handled;
    }

    /**
     * Trace: first press sees exitPending false, shows the toast, posts a reset after 1500 ms and
     * sets the flag; a second press within 1500 ms skips the toast and finishes; after the reset
     * runs, the next press starts over with the toast.
     */
    private void handleBackPress() {
        if (!exitPending) {
            Toast.makeText(
                    this,
                    getResources().getString(getResId("R.string.exit_app")),
                    Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 1500);
        }

        if (exitPending) {
            finish();
        }
        exitPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppConstants.appVisible = true;

        selectTab(selectedIndex);
        if (selectedIndex == 0) {
            // RadioGroup.check calls onCheckedChanged only when the checked id changes and only
            // once loadItems has registered the listener, so before data arrives this just marks
            // the home button.
            tabGroup.check(getResId("R.id.homeBtn"));
            AppConstants.homeTabActive = true;
            if (items != null && items.size() > 0) {
                saveItemPrefs((Item) items.get(0));
            }
        }
        // Measured again only when clearResources has nulled the static metrics while this
        // activity is still around.
        if (screenMetrics == null) {
            screenMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
            EngineUtils.setScreenSize(screenMetrics.widthPixels,
                    screenMetrics.heightPixels);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConstants.appVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearResources();
        if (appKeyTask != null && !appKeyTask.isCancelled()) {
            SpotliveEngine.decrementActive();
            appKeyTask.cancel(true);
            appKeyTask = null;
        }
        // 退出客户端时销毁引擎
        if (SpotliveEngine.instance != null) {
            SpotliveEngine.instance.refreshSession();
            SpotliveEngine.instance.shutdown();
            SpotliveEngine.instance = null;
        }
        System.exit(0);
    }

    @Override
    public void onLoadFinished() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        dataLoaded = true;
        if (selectedIndex == 0) {
            tabGroup.check(getResId("R.id.homeBtn"));
            if (items != null && items.size() > 0) {
                saveItemPrefs((Item) items.get(0));
            }
        }
        // AppConstants.requestType is the same parent id the first-level request was built with,
        // so the children read here are the items that request fetched.
        loadItems(AppConstants.requestType);
        // fullParent is hidden immediately below, and when there are items it is hidden again on a
        // later pass of the main loop.
        if (items.size() > 0) {
            new Handler().post(new Runnable() {
                public void run() {
                    fullParent.setVisibility(View.GONE);
                }
            });
        }
        fullParent.setVisibility(View.GONE);
    }

    /**
     * No action on failure or retry; noticeDialog stays as it is.
     */
    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onRetry() {

    }

    /**
     * textSize is derived once here from EngineUtils.scaleDimension(13, 11, 0) and then used for
     * every tab label, both the defaults and the item titles.
     */
    private void initScreenMetrics() {
        // 获取屏幕分辨率
        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        EngineUtils.setScreenSize(screenMetrics.widthPixels,
                screenMetrics.heightPixels);
        textSize = (int) EngineUtils.scaleDimension(13, 11, 0);
    }

    private int textSize;

    /**
     * fullParent is the full-screen overlay holding a bundled drawable; it stays visible until
     * onLoadFinished sets it to GONE.
     */
    private void initFullImage() {
        fullParent = (LinearLayout) findViewById(getResId("R.id.ifFullParent"));
        fullImage = (ImageView) findViewById(getResId("R.id.imgFull"));
        if (fullBitmap == null) {
            fullBitmap = AppConstants.loadResourceBitmap(
                    this.getApplicationContext(), getResId("R.drawable.isfull"));
        }
        fullImage.setImageBitmap(fullBitmap);
    }

    private Bitmap fullBitmap;

    private LinearLayout fullParent;
    private ImageView fullImage;

    /**
     * tabButtons keeps a fixed order (home, btn1, btn2, btn3, more) so a list index equals a tab
     * index in selectTab; checkedButtons starts empty and is filled per item count by
     * updateTabButtons.
     */
    private void initTabButtons() {
        checkedButtons = new ArrayList();
        homeButton = (RadioButton) findViewById(getResId("R.id.homeBtn"));
        tab1Button = (RadioButton) findViewById(getResId("R.id.btn1"));
        tab2Button = (RadioButton) findViewById(getResId("R.id.btn2"));
        tab3Button = (RadioButton) findViewById(getResId("R.id.btn3"));
        moreButton = (RadioButton) findViewById(getResId("R.id.moreBtn"));
        homeButton.setTextColor(Color.WHITE);

        applyButtonStyles();

        tabButtons = new ArrayList();
        tabButtons.add(homeButton);
        tabButtons.add(tab1Button);
        tabButtons.add(tab2Button);
        tabButtons.add(tab3Button);
        tabButtons.add(moreButton);

        tabHost = getTabHost();

        tabGroup = (RadioGroup) findViewById(getResId("R.id.tab_radiogroup"));
    }

    private List tabButtons;

    /**
     * itemRequest must exist before loadLaunchData, which sends it; it targets the children of
     * AppConstants.requestType.
     */
    private void initLogo() {
        itemRequest = new EngineEvent(AppConstants.requestType,
                null, 0);
        logoView = (SpotliveImageView) findViewById(getResId("R.id.bjrnLogo"));

        logoView.setVisibility(View.VISIBLE);
        loadLaunchData();
    }

    private Animation slideAnimation;

    /**
     * Slides the logo out with the out_from_top animation; the listener callbacks are empty, so
     * nothing else happens when it ends.
     */
    final void playLogoAnimation() {
        slideAnimation = AnimationUtils.loadAnimation(this,
                getResId("R.anim.out_from_top"));

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
            }
        });
        logoView.startAnimation(slideAnimation);
    }

    /**
     * The stored modify time (default "0" when none is saved; saveAppSettings writes it) goes into
     * the transition image URL. On the very first launch no first_in setting exists, so a bundled
     * splash bitmap is shown and the marker is written; every later launch loads the remote
     * transition image into the logo instead.
     */
    private void loadLaunchData() {
        ImageLoadParams param = EngineUtils.buildImageParams(
                "" + SpotliveEngine.appId, "1", AppConstants.sourceTag,
                "transition", "0_0");
        VarSetting s = EngineUtils.settingsHelper().getSetting(
                "modify_time_Name", "modify_time_Domain");
        String lastModify = "0";
        if (s != null) {
            lastModify = s.getValue();
        }
        String url = EngineUtils.buildImageUrl(null, lastModify, param);
        VarSetting first = EngineUtils.settingsHelper().getSetting(
                "first_in_Name", "first_in_Domain");
        if (first != null) {// 不是第一次进入
            logoView.load("true", url, param, null, null);
        } else {
            splashBitmap = AppConstants.loadSplashBitmap(
                    this.getApplicationContext(), AppConstants.splashKey);
            logoView.setImageBitmap(splashBitmap);
            EngineUtils.settingsHelper().putSetting("first_in_Name",
                    "diyici", "first_in_Domain");
        }
        Logger.log("SpotliveTabBarRootActivity", "开始下载第0级数据");
        // The request is sent with this activity as callback, leading to onLoadFinished;
        // noticeDialog is a second loading dialog, separate from the loadingDialog that startTimer
        // shows.
        SpotliveEngine.instance.sendRequest(itemRequest,
                SpotliveTabBarRootActivity.this);
        if (noticeDialog == null) {
            noticeDialog = new LoadingDialog(this, 0);
        }
        if (noticeDialog != null && !noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    // 导航条不超过5个
    private void trimItemsToFive() {
        if (this.items.size() > 5) {
            List fiveList = new ArrayList();
            for (int i = 0; i < 5; i++) {
                fiveList.add(this.items.get(i));
            }
            this.items.clear();
            this.items = fiveList;
        }

    }

    /**
     * Replaces items with the current children of parentId. With none, an error dialog asks
     * whether to restart, answered by RestartDialogListener, and every button is hidden.
     */
    private void loadItems(Long parentId) {
        items = EngineUtils.getChildItems(parentId, 0, 1);
        trimItemsToFive();
        int count = items.size();
        if (count == 0) {
            ErrorDialogHelper errorDialog = new ErrorDialogHelper(this);
            errorDialog.setListener(new RestartDialogListener(this));
            errorDialog.show(null, "可能是由于网络原因没能获取到数据，是否重启程序");
        }
        // 底部导航条
        updateTabButtons(items);
        updateTabVisibility(items);

        // One tab per item, tagged ONE to FIVE; onCheckedChanged switches by these tags. For 3
        // items, tabs ONE, TWO and THREE are added and intentFour and intentFive are never read.
        if (count >= 1) {
            TabHost.TabSpec spec1 = tabHost.newTabSpec("ONE")
                    .setIndicator("ONE").setContent(intentOne);
            tabHost.addTab(spec1);
        }
        if (count >= 2) {
            TabHost.TabSpec spec2 = tabHost.newTabSpec("TWO")
                    .setIndicator("TWO").setContent(intentTwo);
            tabHost.addTab(spec2);
        }
        if (count >= 3) {
            TabHost.TabSpec spec3 = tabHost.newTabSpec("THREE")
                    .setIndicator("THREE").setContent(intentThree);
            tabHost.addTab(spec3);
        }
        if (count >= 4) {
            TabHost.TabSpec spec4 = tabHost.newTabSpec("FOUR")
                    .setIndicator("FOUR").setContent(intentFour);
            tabHost.addTab(spec4);
        }
        if (count >= 5) {
            TabHost.TabSpec spec5 = tabHost.newTabSpec("FIVE")
                    .setIndicator("FIVE").setContent(intentFive);
            tabHost.addTab(spec5);
        }

        // The listener is attached only after the tabs exist, so tabHost.setCurrentTabByTag in
        // onCheckedChanged always finds a tag for any item that has data.
        tabGroup.setOnCheckedChangeListener(this);
        setTabsEnabled(false);
    }

    private void setTabsEnabled(boolean yes) {
        tabGroup.setEnabled(yes);
        tabHost.setEnabled(yes);
    }

    /**
     * Sets each button's bundled icon (iconSize square), label and text size; the icons are
     * replaced later when ItemImageTask delivers the item's own image. Needs the five button
     * fields and textSize to be set first.
     */
    private void applyButtonStyles() {
        Drawable d0 = getResources().getDrawable(getResId("R.drawable." + homeIconName));
        d0.setBounds(0, 0, AppConstants.iconSize, AppConstants.iconSize);
        homeButton.setCompoundDrawables(null, d0, null, null);
        homeButton.setText(getResources().getString(
                getResId("R.string.tabbar_first")));
        homeButton.setTextSize(textSize);

        Drawable d1 = getResources().getDrawable(getResId("R.drawable.dalrator_tab_2"));
        d1.setBounds(0, 0, AppConstants.iconSize, AppConstants.iconSize);
        tab1Button.setCompoundDrawables(null, d1, null, null);
        tab1Button.setText(getResources().getString(
                getResId("R.string.tabbar_second")));
        tab1Button.setTextSize(textSize);

        Drawable d2 = getResources().getDrawable(getResId("R.drawable.dalrator_tab_3"));
        d2.setBounds(0, 0, AppConstants.iconSize, AppConstants.iconSize);
        tab2Button.setCompoundDrawables(null, d2, null, null);
        tab2Button.setText(getResources().getString(
                getResId("R.string.tabbar_third")));
        tab2Button.setTextSize(textSize);

        Drawable d3 = getResources().getDrawable(getResId("R.drawable.dalrator_tab_4"));
        d3.setBounds(0, 0, AppConstants.iconSize, AppConstants.iconSize);
        tab3Button.setCompoundDrawables(null, d3, null, null);
        tab3Button.setText(getResources().getString(
                getResId("R.string.tabbar_fourth")));
        tab3Button.setTextSize(textSize);
        Drawable d4 =
                getResources().getDrawable(getResId("R.drawable.more"));
        d4.setBounds(0, 0, AppConstants.iconSize, AppConstants.iconSize);
        moreButton.setCompoundDrawables(null, d4, null, null);
        moreButton.setText(getResources().getString(
                getResId("R.string.tabbar_fifth")));
        moreButton.setTextSize(textSize);
    }

    /**
     * The item's type string is parsed as a decimal int and mapped by the engine to an activity
     * class; a non-numeric type throws NumberFormatException here.
     */
    private Intent buildTabIntent(int index) {
        Class moduleClass = SpotliveEngine.instance
                .getModuleClass(Integer
                        .parseInt(((Item) items
                                .get(index)).getType()));
        return new Intent(this, moduleClass);
    }

    /**
     * Hides the buttons past the item count and builds an intent for each item. The first item's
     * preferences are saved only when count is above 1; with exactly one item, onLoadFinished and
     * onResume do that instead. For count 3, btn3 and more are hidden and intentOne..intentThree
     * are built.
     */
    private void updateTabVisibility(List items) {
        int count = items.size();
        if (count > 1) {
            saveItemPrefs((Item) items.get(0));
        }
        switch (count) {
            case 0:
                homeButton.setVisibility(View.GONE);
                tab1Button.setVisibility(View.GONE);
                tab2Button.setVisibility(View.GONE);
                tab3Button.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                break;
            case 1:
                intentOne = buildTabIntent(0);
                tab1Button.setVisibility(View.GONE);
                tab2Button.setVisibility(View.GONE);
                tab3Button.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                break;
            case 2:
                tab2Button.setVisibility(View.GONE);
                tab3Button.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                intentOne = buildTabIntent(0);
                intentTwo = buildTabIntent(1);
                break;
            case 3:
                tab3Button.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                intentOne = buildTabIntent(0);
                intentTwo = buildTabIntent(1);
                intentThree = buildTabIntent(2);
                break;
            case 4:
                intentOne = buildTabIntent(0);
                intentTwo = buildTabIntent(1);
                intentThree = buildTabIntent(2);
                intentFour = buildTabIntent(3);
                moreButton.setVisibility(View.GONE);
                break;
            case 5:
                intentOne = buildTabIntent(0);
                intentTwo = buildTabIntent(1);
                intentThree = buildTabIntent(2);
                intentFour = buildTabIntent(3);
                intentFive = buildTabIntent(4);
                break;
        }
    }

    private RadioButton homeButton;
    private RadioButton tab1Button;
    private RadioButton tab2Button;
    private RadioButton tab3Button;
    private RadioButton moreButton;

    private Intent intentOne;
    private Intent intentTwo;
    private Intent intentThree;
    private Intent intentFour;
    private Intent intentFive;

    /**
     * Buttons that have an item behind them, in tab order; its size always equals the item count,
     * between 0 and 5.
     */
    private List checkedButtons;

    /**
     * For count 2, home and btn1 are bound to items 0 and 1; a count of 0 leaves the list empty
     * and binds nothing.
     */
    private void updateTabButtons(List items) {
        int count = items.size();
        checkedButtons.clear();
        switch (count) {
            case 1:
                checkedButtons.add(homeButton);
                break;
            case 2:
                checkedButtons.add(homeButton);
                checkedButtons.add(tab1Button);
                break;
            case 3:
                checkedButtons.add(homeButton);
                checkedButtons.add(tab1Button);
                checkedButtons.add(tab2Button);
                break;
            case 4:
                checkedButtons.add(homeButton);
                checkedButtons.add(tab1Button);
                checkedButtons.add(tab2Button);
                checkedButtons.add(tab3Button);
                break;
            case 5:
                checkedButtons.add(homeButton);
                checkedButtons.add(tab1Button);
                checkedButtons.add(tab2Button);
                checkedButtons.add(tab3Button);
                checkedButtons.add(moreButton);
                break;
        }
        for (int i = 0; i < checkedButtons.size(); i++) {
            RadioButton curButton = (RadioButton) checkedButtons.get(i);
            bindItemButton(items, i, curButton);
        }
    }

    /**
     * Starts a background icon fetch for the item (category "1", target "item", with the item's
     * time passed to the URL builder), then sets the title; an exception from setText is printed
     * and the button keeps its default label.
     */
    private void bindItemButton(List items, int position,
                                RadioButton button) {
        Item item = (Item) items.get(position);

        ImageLoadParams param = new ImageLoadParams();
        param.setItemId(item.getItemId() + "");
        param.setCategory("1");
        param.setSourceTag(AppConstants.sourceTag);
        param.setTarget("item");

        new ItemImageTask(item.getItemId(),
                item.getTime(), button, param).execute(new String[]{});
        button.setTextSize(textSize);
        try {
            button.setText(item.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one item's icon off the UI thread and, back on the UI thread, turns it into normal
     * and selected drawables stored in itemImages. The constructor runs on the calling thread, so
     * itemImages is created before any task's onPostExecute writes to it.
     */
    class ItemImageTask extends AsyncTask {

        Long itemId;
        RadioButton button;
        String time;
        ImageLoadParams params;

        public ItemImageTask(Long id, String time, RadioButton button,
                             ImageLoadParams params) {
            this.itemId = id;
            this.button = button;
            this.time = time;
            this.params = params;

            if (itemImages == null) {
                itemImages = new HashMap();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyBitmap((Bitmap) result);
        }

        /**
         * Runs on the background thread: asks for width iconSize with height 0 and loads through a
         * new ImageLoader, which also replaces the activity-wide imageLoader field.
         */
        protected Bitmap loadBitmap(String... urls) {
            ImageOptions options = new ImageOptions();
            options.setWidth(AppConstants.iconSize);
            options.setHeight(0);
            String url = EngineUtils.buildImageUrl(null, time, params);
            imageLoader = new ImageLoader(url, params, null, options);
            params.setCacheFlag(true);
            return imageLoader.load(SpotliveTabBarRootActivity.this);
        }

        /**
         * Scales to iconSize wide. An image taller than 1.5 times its width is treated as two
         * stacked icons: e.g. 48x96 (96 > 72) gives rows 0 to 47 as the normal state and rows 48
         * to 95 as the selected state, each 48x48, while a 48x60 image is used for both states
         * with square 48x48 bounds. A null result leaves the default icon.
         */
        protected void applyBitmap(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                Bitmap bitmap = EngineUtils.scaleBitmap(result,
                        AppConstants.iconSize, 0);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                ItemImageInfo info = new ItemImageInfo();
                Drawable normalDrawable, selectDrawable;
                // 高度大于宽度的1.5倍时，裁成上下两张图片
                if (height > width * 1.5) {
                    // Integer halving drops the last row of an odd height: for height 97 both
                    // crops are 48 rows and row 96 is used by neither.
                    Bitmap normalBitmap = EngineUtils.cropBitmap(bitmap, 0, 0,
                            width, height / 2);
                    Bitmap selectBitmap =
                            EngineUtils.cropBitmap(bitmap, 0, height / 2, width,
                                    height / 2);
                    selectDrawable = new BitmapDrawable(selectBitmap);
                    if (selectDrawable != null) {
                        selectDrawable.setBounds(0, 0, width, height / 2);
                    }
                    normalDrawable = new BitmapDrawable(normalBitmap);
                    if (normalDrawable != null) {
                        normalDrawable.setBounds(0, 0, width, height / 2);
                    }
                    info.setSelectedDrawable(selectDrawable);
                    info.setNormalDrawable(normalDrawable);
                    info.setWidth(width);
                    info.setHeight(height / 2);
                } else {
                    normalDrawable = new BitmapDrawable(bitmap);
                    if (normalDrawable != null) {
                        normalDrawable.setBounds(0, 0, width, width);
                    }
                    info.setSelectedDrawable(normalDrawable);
                    info.setNormalDrawable(normalDrawable);
                    info.setWidth(width);
                    info.setHeight(width);
                }
                itemImages.put(itemId, info);
                Drawable temp = null;
                // Only the button whose item is currently selected gets the selected drawable and
                // the info's text colour; every other button gets the normal drawable.
                if (((Item) items.get(selectedIndex))
                        .getItemId().longValue() == itemId.longValue()) {
                    button.setTextColor(info.textColor);
                    temp = info.getSelectedDrawable();
                } else {
                    temp = info.getNormalDrawable();
                }
                temp.setBounds(0, 0, info.getWidth(), info.getHeight());
                button.setCompoundDrawables(null, temp, null, null);
            }
        }
    }

    /**
     * Does nothing when index is already checkedIndex. After the first call it resets the old
     * label colour, then gives the new tab its selected icon and colour and the old tab its normal
     * icon; any exception there (such as an index past the items list) is swallowed and
     * checkedIndex still moves to index.
     */
    final void selectTab(int index) {
        if (index != checkedIndex) {
            // 设置默认的字体颜色
            int uncheckedColor = AppConstants.defaultColor,
                    color = AppConstants.defaultColor;
            // For one fixed app key, unchecked labels use a fixed RGB colour instead of
            // AppConstants.defaultColor.
            if (SpotliveEngine.appSecret.equals("APP_KEY_PLACEHOLDER_B")) {
                uncheckedColor = Color.rgb(129, 198, 193);
            }
            if (checkedIndex != -1) {
                ((RadioButton) tabButtons.get(checkedIndex))
                        .setTextColor(uncheckedColor);
                try {
                    if (itemImages != null && items.size() > 0) {

                        long id = ((Item) items.get(index))
                                .getItemId();
                        ItemImageInfo info = (ItemImageInfo) itemImages.get(id);
                        if (info != null) {
                            Drawable target = info.getSelectedDrawable();
                            color = info.textColor;
                            (((RadioButton) tabButtons.get(index)))
                                    .setTextColor(color);
                            target.setBounds(0, 0, info.getWidth(),
                                    info.getHeight());
                            ((RadioButton) tabButtons.get(index))
                                    .setCompoundDrawables(null, target, null,
                                            null);
                        }

                        long uncheckId = ((Item) items.get(checkedIndex)).getItemId();
                        ItemImageInfo uncheckInfo = (ItemImageInfo) itemImages.get(uncheckId);
                        if (uncheckInfo != null) {
                            Drawable source = uncheckInfo.getNormalDrawable();
                            source.setBounds(0, 0, uncheckInfo.getWidth(),
                                    uncheckInfo.getHeight());
                            (((RadioButton) tabButtons.get(checkedIndex)))
                                    .setCompoundDrawables(null, source, null, null);
                        }
                    }
                } catch (Exception e) {

                }

            } else {
                int count = tabButtons.size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        if (i == 0) {// 第一个标签
                            if (items.size() > 0) {

                                long id = ((Item) items.get(i))
                                        .getItemId();
                                ItemImageInfo info = (ItemImageInfo) itemImages.get(id);
                                color = info.textColor;
                                Drawable target = info.getSelectedDrawable();
                                target.setBounds(0, 0, info.getWidth(),
                                        info.getHeight());
                                (((RadioButton) tabButtons.get(index)))
                                        .setCompoundDrawables(null, target,
                                                null, null);
                            }
                            ((RadioButton) tabButtons.get(i))
                                    .setTextColor(color);
                        } else {
                            (((RadioButton) tabButtons.get(i)))
                                    .setTextColor(uncheckedColor);
                        }
                    }
                }

            }
            checkedIndex = index;
        }
    }

    /**
     * -1 means no tab has been styled yet, which sends the first selectTab call down its
     * initial-styling path.
     */
    private int checkedIndex = -1;
    private TabHost tabHost;
    private RadioGroup tabGroup;
    private EngineEvent itemRequest;

    /**
     * Each radio id maps to a tab index. The selection message is posted even when that tab has no
     * item; only when the item exists are selectedIndex, the click helper, the saved preferences
     * and the visible tab updated. With 3 items, tapping btn3 posts arg1 3, shows the no-data
     * toast and leaves the TabHost unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == getResId("R.id.homeBtn")) {
            postTabSelection(0);
            AppConstants.homeTabActive = true;
            if (items.size() >= 1) {
                selectedIndex = 0;
                Item item0 = (Item) items.get(0);
                ItemClickHelper.resetClick();
                saveItemPrefs(item0);
                tabHost.setCurrentTabByTag("ONE");
            } else {
                showNoDataToast();
            }
        } else if (checkedId == getResId("R.id.btn1")) {
            postTabSelection(1);
            AppConstants.homeTabActive = false;
            if (items.size() >= 2) {
                selectedIndex = 1;
                Item item1 = (Item) items.get(1);
                ItemClickHelper.resetClick();
                saveItemPrefs(item1);
                tabHost.setCurrentTabByTag("TWO");
            } else {
                showNoDataToast();
            }
        } else if (checkedId == getResId("R.id.btn2")) {
            postTabSelection(2);
            AppConstants.homeTabActive = false;
            if (items.size() >= 3) {
                selectedIndex = 2;
                Item item2 = (Item) items.get(2);
                ItemClickHelper.resetClick();
                saveItemPrefs(item2);
                tabHost.setCurrentTabByTag("THREE");
            } else {
                showNoDataToast();
            }
        } else if (checkedId == getResId("R.id.btn3")) {
            postTabSelection(3);
            AppConstants.homeTabActive = false;
            if (items.size() >= 4) {
                selectedIndex = 3;
                Item item3 = (Item) items.get(3);
                ItemClickHelper.resetClick();
                saveItemPrefs(item3);
                tabHost.setCurrentTabByTag("FOUR");
            } else {
                showNoDataToast();
            }
        } else if (checkedId == getResId("R.id.moreBtn")) {
            postTabSelection(4);
            AppConstants.homeTabActive = false;
            if (items.size() >= 5) {
                selectedIndex = 4;
                Item item4 = (Item) items.get(4);
                ItemClickHelper.resetClick();
                saveItemPrefs(item4);
                tabHost.setCurrentTabByTag("FIVE");
            } else {
                showNoDataToast();
            }
        }
    }

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    private void showNoDataToast() {
        Toast.makeText(
                getApplicationContext(),
                getResources().getString(
                        getResId("R.string.server_no_data")),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the shared "next_ui" preferences lazily through the engine's static field, then
     * commits each key on its own, synchronously. A non-numeric item type throws after parentId
     * and itemId are already written, leaving theme and spotlayout as they were.
     */
    private void saveItemPrefs(Item item) {
        if (SpotliveEngine.nextUiPreferences == null) {
            SpotliveEngine.nextUiPreferences = getSharedPreferences("next_ui",
                    Context.MODE_PRIVATE);
        }
        SpotliveEngine.nextUiPreferences.edit().putLong("parentId", item.getParentId())
                .commit();
        SpotliveEngine.nextUiPreferences.edit().putLong("itemId", item.getItemId()).commit();
        int type = Integer.parseInt(item.getType());
        SpotliveEngine.nextUiPreferences.edit().putInt("type", type).commit();
        SpotliveEngine.nextUiPreferences.edit().putString("theme", item.getOption1()).commit();
        SpotliveEngine.nextUiPreferences.edit().putLong("spotlayout", item.getSpotLayout()).commit();
    }

    private Bitmap splashBitmap;
    SpotliveImageView logoView;
    private LoadingDialog noticeDialog;

    /**
     * Shared by all ItemImageTasks; each task replaces it with its own loader, so it refers to
     * whichever loader was created last.
     */
    private ImageLoader imageLoader;


    LoadingDialog loadingDialog;
    /**
     * Clears RepeatTimer's state, shows loadingDialog if it is not already showing, and schedules
     * StartupTimerTask with no delay and a 100 ms period on a new timer.
     */
    private void startTimer() {
        Logger.log("CurrentHost", "启动计时器");
        RepeatTimer.resetTimer();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 0);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        timer = new RepeatTimer();
        timerTask = new StartupTimerTask(this);
        timer.scheduleTask(timerTask, 0, 100);
    }

    /**
     * Cancels and nulls both the timer and its task only when both are set, so a second call does
     * nothing.
     */
    final void stopTimer() {
        Logger.log("CurrentHost", "关闭计时器");
        if (timer != null && timerTask != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Set by checkAppKey while a key check is running; onDestroy cancels it if it is still live
     * and lowers the engine's active count.
     */
    private AppKeyTask appKeyTask;

    /**
     * Exactly one path sets the server URL: the stored URL when it is non-empty, otherwise
     * initServerUrl picks one from the saved or device language.
     */
    private void initAppConfig() {
        String serverUrl = ModuleHelper.loadServerUrl(this.getApplicationContext());
        if (serverUrl == null || "".equals(serverUrl)) {
            initServerUrl();
        }
        ModuleHelper.applyOrientation(this);
        if (serverUrl != null && !"".equals(serverUrl)) EngineUtils.setServerUrl(serverUrl);
    }

    /**
     * The cookie restore is the only step after the key check; both branches of checkAppKey and
     * AppKeyTask end here.
     */
    private void continueStartup() {
        restoreCookie(this);
    }

    /**
     * Reads the appkey query parameter from the launch intent's data URI. Without a URI,
     * getQueryParameter throws, the exception is caught and startup goes on directly. The stored
     * key comes from the uni_key setting, or a fixed default when none is saved; a mismatch starts
     * AppKeyTask, and a match continues at once.
     */
    final void checkAppKey() {
        try {
            Intent intent = getIntent();

            Uri uri = intent.getData();
            String appKey = uri.getQueryParameter("appkey");
            VarSetting setting = EngineUtils.settingsHelper().getSetting(
                    "uni_key", "dalrator");
            if (setting == null) {
                SpotliveEngine.appSecret = "DEFAULT_APP_KEY_PLACEHOLDER";
            } else {
                SpotliveEngine.appSecret = setting.getValue();
            }

            if (!SpotliveEngine.appSecret.equals(appKey)) {
                // 如果应用key不一致
                appKeyTask = new AppKeyTask(this, appKey);
                appKeyTask.execute(new String[] {});
            } else {
                continueStartup();
            }
        } catch (Exception e) {
            e.printStackTrace();
            continueStartup();
        }

    }

    /**
     * Records the request URL under AppConstants.settingsName and the current secret as the old
     * key, clears the isRegistered marker, then stores the new key, app id, modify time (read by
     * loadLaunchData) and push title. Cached descriptions, items, messages, favourites, push
     * history and the cart are then wiped, so no data stored under the previous key remains.
     */
    private void saveAppSettings(AppConfig config, String old) {
        EngineUtils.settingsHelper().putSetting(
                AppConstants.settingsName,
                old, AppConstants.settingsDomain);
        EngineUtils.settingsHelper().putSetting("old_secretkey_name",
                SpotliveEngine.appSecret, "old_secretkey_domain");
        EngineUtils.settingsHelper().removeSetting("isRegistered_name",
                "isRegistered_domain");
        EngineUtils.settingsHelper().putSetting("uni_key", config.getUniKey(),
                "dalrator");
        EngineUtils.settingsHelper().putSetting("appid_name", config.getAppId(),
                "appid_domain");
        EngineUtils.settingsHelper().putSetting("modify_time_Name",
                config.getModifyTime(), "modify_time_Domain");
        EngineUtils.settingsHelper().putSetting("push_title_Name",
                config.getPushTitle(), "push_title_Domain");
        // 清理缓存
        Item.deleteDesc();
        SpotliveEngine.itemDao.deleteAll();
        SpotliveEngine.userMessageDao.deleteAll();
        SpotliveEngine.favoriteDao.deleteAll();
        SpotliveEngine.pushHistoryDao.deleteAll();
        if (ShoppingCart.instance != null) {
            ShoppingCart.instance.clearCart();
        }
    }

    /**
     * Posts the launch key to the key endpoint in the background and, on the UI thread, stores the
     * returned configuration before startup continues.
     */
    class AppKeyTask extends AsyncTask {

        private String baseUrl = AppConstants.appKeyUrl;
        Context context;
        String appKey;

        public AppKeyTask(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestAppKey((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onKeyResult((ApiResponse) result);
        }

        /**
         * Appends the key to baseUrl in the field itself, so the saved URL passed to
         * saveAppSettings includes the key. The post goes through RequestSender.send before
         * EngineUtils.executeRequest runs it.
         */
        protected ApiResponse requestAppKey(String... urls) {
            baseUrl += appKey;
            HttpPost post = new HttpPost(baseUrl);
            new RequestSender(false, SpotliveEngine.appSecret).send(post, null);
            return EngineUtils.executeRequest(post, context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only response code 0 with a parsable body updates the settings; any other outcome keeps
         * the old ones, and continueStartup runs in every case. The response is dereferenced
         * without a null check.
         */
        protected void onKeyResult(ApiResponse response) {
            super.onPostExecute(response);
            int code = response.getCode();
            if (code == 0) {
                AppConfig config = AppKeyParser.parseAppConfig(response.getBody());
                if (config != null) {
                    saveAppSettings(config, baseUrl);
                }
            }
            continueStartup();
        }
    }

    /**
     * An empty or missing "aycookie" value leaves CookieManager untouched.
     */
    private void restoreCookie(Context context) {
        if (SpotliveEngine.nextUiPreferences == null) {
            SpotliveEngine.nextUiPreferences = context.getSharedPreferences("next_ui",
                    Context.MODE_PRIVATE);
        }
        String aycookie = SpotliveEngine.nextUiPreferences.getString("aycookie", "");
        if (aycookie != null && !aycookie.equals("")) {
            CookieManager.setCookie(aycookie);
        }
    }

    private RepeatTimer timer;
    private TimerTask timerTask;
    LoadTask loadTask;

    /**
     * Net result: platformMode is 1 only when both arguments are 1, and platformFlag is 1 exactly
     * when initialFlag is 1, whatever the account state. Since getInitialFlag returns 0, both end
     * as 0.
     */
    private void setPlatformFlags(int initialFlag, int googleAccountExists) {
        if (googleAccountExists == 1 && initialFlag == 1) {
            AppConstants.platformMode = 1;
            AppConstants.platformFlag = 1;
        }
        if (googleAccountExists == 1 && initialFlag != 1) {
            AppConstants.platformMode = 0;
            AppConstants.platformFlag = 0;
        }
        if (googleAccountExists != 1 && initialFlag == 1) {
            AppConstants.platformMode = 0;
            AppConstants.platformFlag = 1;
        }
        if (googleAccountExists != 1 && initialFlag != 1) {
            AppConstants.platformMode = 0;
            AppConstants.platformFlag = 0;
        }
    }

    /**
     * Always 0, so setPlatformFlags always leaves platformMode and platformFlag at 0 regardless of
     * the account check.
     */
    private int getInitialFlag() {
        return 0;
    }

    /**
     * Returns 1 on the first account of type com.google with a non-null name and logs that name;
     * any exception, including GCMRegistrar.checkDevice rejecting the device, or no matching
     * account gives 0.
     */
    private int checkGoogleAccount() {
        try {
            // Make sure the device can run GCM
            GCMRegistrar.checkDevice(this);
            // Look through the accounts for a Google account
            Account[] accounts = AccountManager.get(this).getAccounts();
            for (Account account : accounts) {
                if (account.type.equals("com.google") && account.name != null) {
                    Logger.log("StartSpotliveSplahScreen", "com.google:"
                            + account.name);
                    return 1;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * On the first run the device language is stored and a flag marks it as fixed; later runs
     * reuse the stored language even if the device locale changes. Language "zh" (e.g. locale
     * zh_CN) selects the first server and platformFlag 0; anything else selects the other server
     * and platformFlag 1, overriding what setPlatformFlags set earlier in onCreate.
     */
    private void initServerUrl() {
    	// 判断语言进行服务器及平台切换
    	if (SpotliveEngine.nextUiPreferences == null) {
    		SpotliveEngine.nextUiPreferences = getSharedPreferences("next_ui",
                    Context.MODE_PRIVATE);
    	}
    	String lang = "";
    	boolean foreverLocale = SpotliveEngine.nextUiPreferences.getBoolean(AppConstants.localeFlagKey, false);
    	if (!foreverLocale) {
    		SpotliveEngine.nextUiPreferences.edit()
    			.putBoolean(AppConstants.localeFlagKey, true).commit();
    		lang = Locale.getDefault().getLanguage();
    		SpotliveEngine.nextUiPreferences.edit()
    			.putString(AppConstants.localeKey, lang).commit();
    	} else {
    		lang = SpotliveEngine.nextUiPreferences.getString(AppConstants.localeKey, "");
    	}
    	String url = "";
    	if (lang.equals("zh")) {
    		url = "https://mob-cn.example";
    		AppConstants.platformFlag = 0;
    	} else {
    		url = "https://mob.example";
    		AppConstants.platformFlag = 1;
    	}
    	EngineUtils.setServerUrl(url);
    }

}
