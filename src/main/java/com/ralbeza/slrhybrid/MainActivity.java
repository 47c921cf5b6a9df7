/*
 * Hosts the site in a main WebView and builds a right-hand drawer around it with board categories,
 * favorites, a "my" page area, an alarm list and push settings. onCreate wires the views and
 * starts an async fetch of the board menu (SetBoard, then toJson, then setBoardData). When the
 * member_id cookie exists, it also refreshes login, alarms and push registration. Login state
 * flows from that cookie and the GetLogin task into setLogginUIStatus, which installs the drawer
 * tab listeners. Push requests go through SendPostAndSettingMsg, which stores the request kind in
 * a shared field that the SendPostRequest task reads when it runs. Local broadcasts for popups,
 * notifications and token renewal reach MessageReceiver, while favorites live both in a text file
 * and in the DBHelper database.
 */
package com.ralbeza.slrhybrid;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralbeza.slrhybrid.Data.AlarmData;
import com.ralbeza.slrhybrid.Data.BoardData;
import com.ralbeza.slrhybrid.Data.BoardDatas;
import com.ralbeza.slrhybrid.Data.DBHelper;
import com.ralbeza.slrhybrid.Data.DragViewItemAdapter;
import com.ralbeza.slrhybrid.Data.FavoriteBoardDatas;
import com.ralbeza.slrhybrid.Data.HttpRequest;
import com.ralbeza.slrhybrid.Data.NotifyParsing;
import com.ralbeza.slrhybrid.WebTool.WebTool;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Several fields are static (mWebView, txtAlarm and the foreground, popup and push flags), so one
 * value is shared by every instance and is reachable without a reference to the activity; each new
 * instance reassigns the view fields in onCreate.
 */
public class MainActivity extends Activity {
    //region 멤버변수
    // 액티비티 내부 코드 가독성+검색 을 위한 group define
    final String LOG_TAG = "MAIN_ACTIVITY_";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Device push token sent as "devtok". It is read in onCreate, read again in the REGISTER
     * request and replaced by RENEW_REGISTER broadcasts. Firebase returns null for it while no
     * token has been issued.
     */
    private String reg_devtok = "";
    /**
     * Member number as text, filled from the login-info response. REGISTER, CHECK and SETUP pass
     * it through Integer.valueOf, so while it is null or not numeric those requests throw inside
     * doInBackground and return an "Exception:" string before any connection is opened.
     */
    private String reg_uid = null;
    /**
     * True between onResume and onPause, and set at the end of onCreate; MessageReceiver reads it
     * to decide whether the popup activity is started in a new task.
     */
    public static boolean isForeground;
    /**
     * Raised whenever a logged-in state is seen: a cookie at start or resume, or a REGISTER
     * request. The page-finished handlers treat "flag set but member_id cookie gone" as a logout
     * and send DESTROY, which clears the flag so that one logout is handled once.
     */
    boolean isPossibleLogout = false;
    /**
     * Request kind for SendPostRequest. The task reads this field when doInBackground runs, not
     * when the task was created, so a second SendPostAndSettingMsg call before that point changes
     * what the earlier task sends.
     */
    POSTMSG_INFO sendPostMessage;
    /**
     * Public and static, so the main view is reachable without an activity reference; it is
     * reassigned in setWebView and in both logout handlers.
     */
    public static WebView mWebView;

    // default except login for push
    public boolean[] push_info = new boolean[3];
    /**
     * Local broadcast action for a push that should open the popup screen.
     */
    private final String ALARM_POPUP = "ALARM_POPUP";
    /**
     * Local broadcast action for a push shown as a system notification; setNotify also uses it as
     * the notification intent's action, so onCreate and onNewIntent can recognize a tap.
     */
    private final String ALARM_NOTIFY = "ALARM_NOTIFY";
    /**
     * Local broadcast action carrying a renewed push token in its "msg" extra.
     */
    private final String RENEW_REGISTER = "RENEW_REGISTER";

    //노티 정보
    private int badgeCount = 0;

    // #개인메시지
    public static TextView txtAlarm;

    // 네비게이션 관련
    private LinearLayout mMenuPlace;
    private DrawerLayout mDrawerLayout;
    private ImageButton btnMenu;
    private ListView mListView;
    private ImageButton btnSearch;
    private ImageButton btnGoBack;
    /**
     * Adapter for the rows of the currently chosen board category, shown in mListView by
     * setBoardListViewByYun and reused for every category.
     */
    private CustomAdapter m_Adapter;
    DBHelper dbHelper;
    BoardDatas boardDatas;
    private ListView favoriteListView;
    /**
     * Adapter for the file-backed favorites shown in favoriteListView.
     */
    private CustomAdapter favoriteAdapter;
    /**
     * Favorites read from and written to the favorites text file; the bookmark buttons in
     * CustomAdapter rows add and remove entries here.
     */
    FavoriteBoardDatas favoriteBoardDatas;

    //favoriteListView
    private DragListView listViewFavorite;
    /**
     * Favorites from the database. The same list object is handed to the drag adapter and, after a
     * drag that changes position, written back through updateFavoriteList.
     */
    private ArrayList<BoardData> mFavoriteItemArray;
    DragViewItemAdapter listAdapter;

    //LoginInfo
    TextView txtLogginStatus;
    LinearLayout btnLogginPlace;
    TextView txtLogginName;
    String uid;
    /**
     * Set by setLogginUIStatus from whether a nickname arrived; while true, setPlaceHolder and
     * several drawer tabs also click the "received" my-page tab.
     */
    boolean isLoggin;

    //quickBar menu
    TextView txtMy;
    TextView txtSettings;
    LinearLayout placeHolderBoardList;
    LinearLayout placeHolderMyMenu;
    LinearLayout placeHolderAlaram;
    LinearLayout placeHolderSettings;
    LinearLayout dontUseOnMenu;

    /**
     * Checked and cleared in onResume; when true, that resume closes the drawer and clears the
     * unread markers and badge instead of re-checking login.
     */
    public static boolean isPopupTouchOk = false;
    /**
     * Cleared each time a popup broadcast starts PushActivity.
     */
    public static boolean isCancelTouch = false;

    public static boolean isRunningMain = false;
    /**
     * Popup preference, loaded from its file by ReadPushCheckData, saved by WritePushCheckData and
     * shown in the popup checkbox of the settings panel.
     */
    public static boolean isPushChecked = false;


    // send webview
    public WebView mSendWebView;

    //My Menu Page
    private int myMenuIndex = 5;

    // 화면 가로 길이를 dp 단위 문자열로 돌려준다.
    public String getDPI()
    {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        // Width in pixels divided by density; for example 1080 px at density 3.0 gives 360.0,
        // returned as "360.0".
        float dpi = dm.widthPixels / dm.density;
        return String.valueOf(dpi);
    }

    /**
     * Assigned only in setCookieForSlr; getCookie and getCookieFromAppCookieManager fetch
     * CookieManager.getInstance() themselves.
     */
    CookieManager cookieManager;
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registrations made in onCreate and in the REGISTER request.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
    }

    /**
     * Static flag raised when the login process page finishes loading; the next GetLogin result
     * sends REGISTER once with the fresh member number and then clears it.
     */
    private static boolean registerIDFirst = false;
    /**
     * Kinds of request posted to the config URL; each becomes the "cert" form value register,
     * setup, check or destroy.
     */
    public enum POSTMSG_INFO
    {
        REGISTER,
        SETUP,
        CHECK,
        DESTROY
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //기본 초기화
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both adapters and the favorites holder must exist before ReadFavoriteData fills
        // favoriteBoardDatas and before any board rows are built.
        m_Adapter = new CustomAdapter();
        // favorite
        favoriteBoardDatas = new FavoriteBoardDatas();
        favoriteAdapter = new CustomAdapter();

        // sqlite 초기화
        Context context = getApplicationContext();
        // The database helper must exist before setMenuPlace, whose setDragListView reads the
        // database favorites.
        dbHelper = new DBHelper(context);

        //각종 정보 초기화
        ReadFavoriteData();
        // Starts the asynchronous board-menu download; boardDatas stays unset until its
        // onPostExecute runs setBoardData.
        setBoardListView();
        // setWebView starts loading the main URL. Its page callbacks use btnGoBack, which
        // setMenuPlace assigns below, and those callbacks run after onCreate returns.
        setWebView();
        setSendWebView();
        setMenuPlace();
        setMainCommunityIcon();
        // Loads the popup preference before any settings panel reads isPushChecked.
        ReadPushCheckData();

        //앱 실행시 쿠키 설정 및 로그인 유저 정보 가져오기
        String cookieStr = getCookie(getString(R.string.main_url), "member_id");
        // A member_id cookie in the WebView cookie store is taken as "logged in".
        if(cookieStr != null)
        {
            setLogginStatus();
            // 로그인이 되어있는 상태라면 알람을 들고 온다
            GetAlarm getAlarm = new GetAlarm();
            getAlarm.execute(getResources().getString(R.string.url_alram_notify));
            isPossibleLogout = true;
            new HaveAlarm().execute(getString(R.string.S_HAVEALARM_URL));
            // 푸시 등록 상태 확인
            SendPostAndSettingMsg(POSTMSG_INFO.CHECK);
            // Unregistering first keeps the receiver from being registered twice.
            // LocalBroadcastManager drops every filter of that receiver at once, and the three
            // actions are then added back with one filter each.
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
            } catch (Exception e) {

            }
            finally {
                LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter(ALARM_POPUP));
                LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter(ALARM_NOTIFY));
                LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter(RENEW_REGISTER));
            }
        }

        // 노티 처리
        reg_devtok = FirebaseInstanceId.getInstance().getToken();
        // Adding zero just re-broadcasts the current total, which is 0 on a fresh activity.
        SetBadgeCount(badgeCount);



        //푸시 및 노티 온 것에 따른 처리
        Intent intent = getIntent();
        // Launch intents from a push carry a "url" extra and an action naming what to do, and both
        // must be present. The actions handled are POPUP, HOME and ALARM_NOTIFY.
        if(intent.getStringExtra("url") != null && intent.getAction() != null)
        {
            if(intent.getAction().equals("POPUP"))
            {
                String popupUrl = getIntent().getStringExtra("url");
                // Only site URLs are loaded, but the alarm list is refreshed for every popup
                // launch.
                if(isSiteUrl(popupUrl))
                {
                    mWebView.loadUrl(popupUrl);
                }
                //알람 메시지 받으면 GetAlarm 꼭 처리 해야 함.
                GetAlarm getAlarm = new GetAlarm();
                getAlarm.execute(getString(R.string.url_alram_notify));

            }
            else if(intent.getAction().equals("HOME"))
            {
                Toast.makeText(getApplicationContext(), "홈!!!!", Toast.LENGTH_LONG).show();
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
            }
            else if(intent.getAction().equals(ALARM_NOTIFY))
            {
                // Opens the drawer on the alarm panel: refreshes the list, highlights the alarm
                // tab, hides the other panels and clears the unread markers and badge.
                openDrawer();
                txtAlarm = ((TextView)findViewById(R.id.txt_alarm));
                GetAlarm getAlarm = new GetAlarm();
                getAlarm.execute(getString(R.string.url_alram_notify));
                setUserMenuBtnColor(context,txtAlarm);
                resetDrawPlaceHolder();
                placeHolderAlaram.setVisibility(View.VISIBLE);
                InVisibleRedDotAlarm();
                // 10000 is the reset value understood by SetBoardCount's counterpart
                // SetBadgeCount; it sets the total to zero.
                SetBadgeCount(10000);
            }
        }

        //외부에서 오는 처리 (ex, 크롬)
        Uri uri = intent.getData();
        if(uri != null)
        {
            String key = "ralbeza";
            StringBuilder tempUrl = new StringBuilder(uri.toString());
            int head = tempUrl.indexOf(key);
            tempUrl.replace(0, head, "");
            String url = "http://apps."+ tempUrl.toString();
            if(isSiteUrl(url))
            {
                mWebView.loadUrl(url);
            }
        }
        isRunningMain = true;

        isForeground = true;
    }

    /**
     * Receives intents while this instance already exists, such as the single-top notification
     * intent built by setNotify.
     */
    @Override
    protected void onNewIntent(Intent intent) {


        if(intent.getStringExtra("url") != null )
        {
            // A notification tap clicks the alarm tab, which refetches the alarm list and shows
            // its panel, and then opens the drawer.
            if(intent.getAction().equals(ALARM_NOTIFY))
            {
              txtAlarm.performClick();
                openDrawer();
            }
            else
            {
                // Other push intents close the drawer, clear the unread markers and badge, and
                // load the pushed URL if it is a site URL.
                closeDrawer();
                InVisibleRedDotAlarm();
                SetBadgeCount(10000);
                String extraUrl = intent.getStringExtra("url");
                if(isSiteUrl(extraUrl))
                {
                    mWebView.loadUrl(extraUrl);
                }
            }
        }
        else if(intent != null)
        {
            Uri uri = intent.getData();
            if(uri != null)
            {
                String key = "m";
                StringBuilder tempUrl = new StringBuilder(uri.toString());
                int head = tempUrl.indexOf(key);
                if(head > 0)
                {
                    tempUrl.replace(head, head + key.length(), "apps");
                }
                if(isSiteUrl(tempUrl.toString()))
                {
                    mWebView.loadUrl(tempUrl.toString());
                }
            }
        }
        // The base call comes after the handling; getIntent() keeps returning the launch intent
        // because setIntent is not called here.
        super.onNewIntent(intent);
    }

    /**
     * Every URL that comes from an intent passes through here before the main WebView loads it. A
     * null URL, one without scheme or host, or any scheme other than http or https gives false.
     */
    private boolean isSiteUrl(String url)
    {
        if(url == null)
        {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        if(scheme == null || host == null)
        {
            return false;
        }
        if(!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
        {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String domain = ".ralbeza.com";
        // The host must be the bare domain or end in ".ralbeza.com" after lower-casing. For
        // example, "M.RALBEZA.COM" passes, but "notslrclub.com" fails because the leading dot is
        // required.
        return host.endsWith(domain) || host.equals(domain.substring(1));
    }
    private Uri mCapturedImageURI;

    /**
     * Delivers the picker's result to the WebView callback stored by onShowFileChooser or
     * openFileChooser. requestCode is not checked, so any result arriving here is passed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the callback is answered in every case, with an empty array when
            // the picker was cancelled.
            Uri[] results = {};
            if(resultCode == Activity.RESULT_OK) {
                // With RESULT_OK but no data, the stored capture URI is delivered.
                if(data == null) {
                    results = new Uri[]{mCapturedImageURI};
                } else {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                }
            }
            filePathCallbackLollipop.onReceiveValue(results);
        } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Only API 19 and below reach this branch; API 20 matches neither branch, so nothing
            // is delivered there.
            if(filePathCallbackNormal == null) return;
            Uri result=null;
            if(data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            filePathCallbackNormal.onReceiveValue(result);
        }
    }

    private ValueCallback<Uri[]> filePathCallbackLollipop;
    private ValueCallback<Uri> filePathCallbackNormal;

    /**
     * Plain explicit intent for this activity; setNotify adds the flags, action and extras.
     */
    public static Intent newIntent(Context context){
        return new Intent(context, MainActivity.class);
    }

    /**
     * Request code passed with both image picker intents.
     */
    private int UPLOADIMG = 1;

    /**
     * 웹뷰 등을 설정한다.
     */
    void setWebView() {
        //웹뷰
        mWebView = (WebView) findViewById(R.id.mWebView);
        // JavaScript and DOM storage are on, and LOAD_NO_CACHE makes each load go to the network
        // instead of the HTTP cache.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);




        // The chrome client sends mailto new-window requests to a mail intent and every file input
        // to the system image picker.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView (View view, CustomViewCallback callback)
            {
                super.onShowCustomView(view, callback);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {

                // The test is on the current page's URL, not on the window being requested.
                if(view.getUrl().startsWith("mailto")){
                    StringBuilder tempUrl = new StringBuilder(view.getHitTestResult().getExtra());
                    tempUrl.delete(0,9);
                    int subjectEndIndex = tempUrl.indexOf("&body");
                    String subjectStr = tempUrl.substring(0, subjectEndIndex);
                    tempUrl.delete(0,subjectEndIndex + 6);
                    tempUrl.replace(7, 11, "m");

                    Intent subMailActIntent = new Intent(Intent.ACTION_SEND);
                    subMailActIntent.setType("application/octet-stream");
                    subMailActIntent.putExtra(Intent.EXTRA_EMAIL, view.getHitTestResult().getExtra());
                    subMailActIntent.putExtra(Intent.EXTRA_SUBJECT, subjectStr);
                    subMailActIntent.putExtra(Intent.EXTRA_TEXT, tempUrl.toString());
                    startActivity(subMailActIntent);
                    return true;
                }
                // Other window requests get the default behavior.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            // Older WebViews call this method by name to open a file input. It has no @Override
            // because it is not in the public WebChromeClient API, and its result reaches
            // filePathCallbackNormal in onActivityResult.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                if (filePathCallbackNormal != null) {
                    filePathCallbackNormal = null;
                }
                filePathCallbackNormal = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(i, UPLOADIMG);
            }

            // The three-argument form is forwarded; the accept type and capture hint are ignored
            // and the picker asks for images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                openFileChooser(uploadMsg, "");
            }

            // Returning true tells the WebView that filePathCallback will be answered, which
            // onActivityResult does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop = null;
                }
                filePathCallbackLollipop = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(i, UPLOADIMG);
                return true;
            }

        });
        //메일 보내기 활성화를 위한 코드
        mWebView.setClickable(true);
        mWebView.setLongClickable(true);
        // Long clicks decide per hit whether a context menu may follow. The menu is unregistered
        // first and registered again only for a link (SRC_ANCHOR_TYPE), and returning false lets
        // the view go on to show that menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onLongClick(View v)
            {
                int type;
                WebView.HitTestResult result;

                result = ((WebView) v).getHitTestResult();
                unregisterForContextMenu(mWebView);
                type = result.getType();


                switch(type)
                {
                    case WebView.HitTestResult.PHONE_TYPE:
                        break;
                    // Email hits open a send intent with the address wrapped in a String array,
                    // the form EXTRA_EMAIL takes.
                    case WebView.HitTestResult.EMAIL_TYPE:
                        Intent subMailActIntent = new Intent(Intent.ACTION_SEND);
                        subMailActIntent.setType("application/octet-stream");
                        String[] mailAddress = new String[] {result.getExtra()};
                        subMailActIntent.putExtra(Intent.EXTRA_EMAIL, mailAddress);
                        subMailActIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        startActivity(subMailActIntent);
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        registerForContextMenu(mWebView);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        // Main view's client: mailto links go to mail, finished pages drive login and logout
        // detection, and started pages switch the title-bar back button.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            // The default implementation of this overload forwards to the String overload below,
            // so the mailto handling covers both API levels.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same cutting steps as in onCreateWindow, but the text comes from the hit-test
                // result while EXTRA_EMAIL carries the whole mailto URL.
                if(url.startsWith("mailto")){
                    StringBuilder tempUrl = new StringBuilder(view.getHitTestResult().getExtra());
                    tempUrl.delete(0,9);
                    int subjectEndIndex = tempUrl.indexOf("&body");
                    String subjectStr = tempUrl.substring(0, subjectEndIndex);
                    tempUrl.delete(0,subjectEndIndex + 6);
                    tempUrl.replace(7, 11, "m");

                    Intent subMailActIntent = new Intent(Intent.ACTION_SEND);
                    subMailActIntent.setType("application/octet-stream");
                    subMailActIntent.putExtra(Intent.EXTRA_EMAIL, url);
                    subMailActIntent.putExtra(Intent.EXTRA_SUBJECT, subjectStr);
                    subMailActIntent.putExtra(Intent.EXTRA_TEXT, tempUrl.toString());
                    startActivity(subMailActIntent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Read once, before both branches, so both use the cookie state at the moment the
                // page finished.
                String cookieStr = getCookie(getString(R.string.main_url), "member_id");
                // Finishing the login process page raises registerIDFirst, so the GetLogin started
                // here also sends REGISTER with the new member number.
                if(url.equals(getString(R.string.S_LOGIN_PROCESS_URL)))
                {
                    //만약 로그인 중인 페이지라면 일단 push에 유저번호를 등록하기 위한 용도로 정보를 받는다
                    registerIDFirst = true;
                    setLogginStatus();

                }

                // The cookie vanishing while logged in counts as a logout: the server is told to
                // drop the device, the login UI is refreshed, and the current page reloads.
                if(cookieStr == null && isPossibleLogout)
                {
                    // 모든 로그인한 정보와 알람, 설정들에 대한 정보 삭제 한다.
                    SendPostAndSettingMsg(POSTMSG_INFO.DESTROY);
                    setLogginStatus();
                    mWebView = (WebView) findViewById(R.id.mWebView);
                    mWebView.loadUrl(mWebView.getUrl());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Exact equality with the main URL: only that page hides the back button and shows
                // the community icons. Any other URL, including the main URL with a query, shows
                // the back button.
                if(url.equals(getString(R.string.main_url)))
                {
                    btnGoBack.setVisibility(View.GONE);
                    findViewById(R.id.place_main_community_area).setVisibility(View.VISIBLE);
                }
                else
                {
                    btnGoBack.setVisibility(View.VISIBLE);
                    findViewById(R.id.place_main_community_area).setVisibility(View.GONE);
                }
            }
        });
        mWebView.loadUrl(getString(R.string.main_url));
    }

    /**
     * Puts the text on the clipboard as plain text; the "copy link" menu item uses it.
     */
    public void setClipBoardCopyLink(String contents)
    {
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", contents);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Set by onCreateContextMenu to the view that opened the menu, then read when an item is
     * chosen.
     */
    public WebView contextWebView;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        contextWebView = (WebView) v;
        menu.setHeaderTitle("Context Menu");
        // All three items use the view id as item id, so onContextItemSelected tells them apart by
        // group id 0, 1 and 2.
        menu.add(0, v.getId(), 0, "열기");//groupId, itemId, order, title
        menu.add(1, v.getId(), 1, "링크복사");
        menu.add(2, v.getId(), 2, "공유");
    }



    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // tempUrl is the link with its first "apps" after position 0 changed to "m"; copy and
        // share use this form. "Open" in group 0 does the reverse swap on the host name and loads
        // the result in the same view.
        String key = "apps";
        StringBuilder tempUrl = new StringBuilder(contextWebView.getHitTestResult().getExtra());
        int head = tempUrl.indexOf(key);
        if(head > 0)
        {
            tempUrl.replace(head, head + key.length(), "m");
        }
        switch(item.getGroupId())
        {
            case 0:
                String key2 = "m.ralbeza.com";
                StringBuilder newUrl = new StringBuilder(contextWebView.getHitTestResult().getExtra());
                // headNum > 0 skips a match at the very start, and only the first occurrence is
                // replaced.
                int headNum = newUrl.indexOf(key2);
                if(headNum > 0)
                {
                    newUrl.replace(headNum, headNum + key2.length(), "apps.ralbeza.com");
                }
                contextWebView.loadUrl(newUrl.toString());
                break;
            case 1:
                setClipBoardCopyLink(tempUrl.toString());
                Toast.makeText(this, "링크가 복사되었습니다.", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Intent shareAct = new Intent(Intent.ACTION_SEND);
                shareAct.addCategory(Intent.CATEGORY_DEFAULT);
                shareAct.putExtra(Intent.EXTRA_SUBJECT, "SLR클럽");
                shareAct.putExtra(Intent.EXTRA_TEXT, tempUrl.toString());
                shareAct.putExtra(Intent.EXTRA_TITLE, "제목");
                shareAct.setType("text/plain");
                startActivity(Intent.createChooser(shareAct, "공유"));
                break;
        }
        return super.onContextItemSelected(item);
    }


    // 네비게이션 메서드들 ===============================================================
    /**
     * 네비게이션을 닫는다.
     */
    public void closeDrawer()
    {
        // Closing also resets the drawer to the board-list panel through setPlaceHolder.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        setPlaceHolder();
    }

    /**
     * Turns an ALARM_NOTIFY broadcast into a system notification that reopens this activity with
     * the same message and URL. SINGLE_TOP lets a tap reach onNewIntent while this activity is on
     * top.
     */
    public void setNotify(Intent i)
    {
        NotificationManager nm =
                (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Intent notiIntent = newIntent(this);
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        String message = i.getStringExtra("msg");
        String newURL = i.getStringExtra("url");
        // The send time, cut to an int, is both the PendingIntent request code and the
        // notification id. Different messages therefore get separate notifications, while a repeat
        // of the same value replaces the earlier one, with FLAG_UPDATE_CURRENT refreshing its
        // extras. A missing extra gives 0.
        int sentTime = (int)i.getLongExtra("sentTime", 0);

        notiIntent.putExtra("msg", message);
        notiIntent.putExtra("url", newURL);
        notiIntent.setAction(ALARM_NOTIFY);


        PendingIntent pIntent = PendingIntent.getActivity(this, sentTime, notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the notification once it is tapped.
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setTicker("SLR클럽-알림이 있습니다.")
                .setContentTitle("알림")
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setAutoCancel(true);

        Notification notify = builder.build();
        nm.notify(sentTime, notify);
    }


    /**
     * 읽지 않은 알림 메세지가 있다고 눈 표시를 띄운다.
     */
    public void VisibleRedDotAlarm()
    {
        // The drawer marker and the main-screen marker always change together.
        findViewById(R.id.drawer_redDot).setVisibility(View.VISIBLE);
        findViewById(R.id.main_redDot).setVisibility(View.VISIBLE);
    }

    /**
     * 읽지 않은 알림 메세지 표시를 감춘다.
     */
    public void InVisibleRedDotAlarm()
    {
        findViewById(R.id.drawer_redDot).setVisibility(View.INVISIBLE);
        findViewById(R.id.main_redDot).setVisibility(View.INVISIBLE);
    }

    /**
     * Entry point for every config request: the kind is stored in sendPostMessage and a new
     * SendPostRequest posts to the config URL.
     */
    public void SendPostAndSettingMsg(POSTMSG_INFO _info)
    {
        sendPostMessage = _info;
        SendPostRequest postRequest = new SendPostRequest();
        postRequest.execute(getString(R.string.string_my_config_url));
    }

    /**
     * Posts the form for sendPostMessage with the WebView's cookies. When the reply contains
     * "push_type", it updates the push checkboxes.
     */
    public class SendPostRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute(){}

        @Override
        protected String doInBackground(String... urls) {
            try{
                URL url = new URL(urls[0]);
                JSONObject postDataParams = new JSONObject();
                // Each kind adds its own form fields; all kinds except DESTROY also send the
                // member number.
                switch(sendPostMessage)
                {
                    case REGISTER:
                        // The token is fetched again at send time rather than taken from the
                        // earlier read.
                        reg_devtok = FirebaseInstanceId.getInstance().getToken();

                        // Re-registered here as well, so a login that began inside the WebView
                        // starts receiving push broadcasts; unregistering first avoids a double
                        // registration.
                        try {
                            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
                        } catch (Exception e) {

                        }
                        finally {
                            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, new IntentFilter(ALARM_POPUP));
                            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, new IntentFilter(ALARM_NOTIFY));
                            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver, new IntentFilter(RENEW_REGISTER));
                        }

                        postDataParams.put("cert","register");
                        postDataParams.put("devtok",reg_devtok);
                        postDataParams.put("uid",Integer.valueOf(reg_uid));
                        postDataParams.put("ostype","android");
                        isPossibleLogout = true;
                        break;
                    case CHECK:
                        postDataParams.put("cert","check");
                        postDataParams.put("devtok",reg_devtok);
                        postDataParams.put("uid",Integer.valueOf(reg_uid));
                        break;
                    case SETUP:
                        postDataParams.put("cert","setup");
                        postDataParams.put("devtok",reg_devtok);
                        postDataParams.put("uid",Integer.valueOf(reg_uid));
                        postDataParams.put("ostype","android");
                        postDataParams.put("memo_push", push_info[0]?1:0);
                        postDataParams.put("comment_push", push_info[1]?1:0);
                        postDataParams.put("reply_push", push_info[2]?1:0);
                        break;
                    // DESTROY sends only the device token, without uid. It also sets myMenuIndex
                    // back to 5, so the next "my" tab click loads again. The red dots are views,
                    // so they are hidden on the main thread.
                    case DESTROY:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                InVisibleRedDotAlarm();
                            }
                        });
                        postDataParams.put("cert","destroy");
                        postDataParams.put("devtok",reg_devtok);
                        isPossibleLogout = false;

                        //myMenu Page
                        myMenuIndex = 5;
                        break;
                }
                // The Cookie header is copied from the WebView store, so the server sees the same
                // session as the pages.
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                String cookieString = getCookieFromAppCookieManager(urls[0]);
                conn.setRequestProperty("Cookie", cookieString);
                // 15-second read and connect timeouts; a timeout becomes an "Exception:" string
                // through the catch below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // Body is form-encoded by getPostDataString.
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                // Reading the response code completes the request.
                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    // Only the first line of the reply is kept.
                    String line = in.readLine();
                    if(line != null)
                    {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                }
                else {
                    // A non-200 code comes back as "false : " plus the code, which never contains
                    // "push_type", so onPostExecute changes nothing.
                    return "false : "+responseCode;
                }
            }
            catch(Exception e){
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the checkboxes can be changed from here.
            if(result.contains("push_type"))
            {
                SetPushInfoForResponse(result);
            }
        }
    }

    /*
    0 : memo
    1 : comment
    2 : reply
    */

    public void SetPushInfoForResponse(String result)
    {
        // Flags are ordered memo, comment, reply, and each is set by a plain substring test on the
        // raw reply. After "push_type" is found, a reply mentioning "memo" and "reply" but not
        // "comment" yields on, off, on. An occurrence anywhere in the text counts.
        if(result.contains("push_type"))
        {
            // All three flags are reset first, so a type missing from the reply ends up off.
            push_info[2] = push_info[1] = push_info[0] = false;
            if(result.contains("memo"))
                push_info[0] = true;
            if(result.contains("comment"))
                push_info[1] = true;
            if(result.contains("reply"))
                push_info[2] = true;

            // setPushInfo sets each box to its flag. A box that changes fires
            // CheckboxChangeListener, which sends a SETUP with the values just set here.
            setPushInfo(push_info);
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body in the iteration order of params.keys(),
     * URL-encoding each key and value as UTF-8. For example, cert "check" and devtok "a b" give
     * "cert=check&devtok=a+b", and an empty object gives "".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        // Suppresses the '&' before the first pair.
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Handles the three local actions registered in onCreate and in the REGISTER request.
     */
    public class MessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            String msg = intent.getStringExtra("msg");
            String url = intent.getStringExtra("url");

            // Parsed before the action is checked, so every broadcast, RENEW_REGISTER included,
            // needs a numeric "badge" string, or NumberFormatException is thrown here.
            int badge = Integer.valueOf(intent.getStringExtra("badge"));

            if(action.equals(ALARM_POPUP))
            {
                isCancelTouch = false;
                Intent i = new Intent(MainActivity.this, PushActivity.class);
                // When the activity is not in front, the popup is started in a new, cleared task.
                if(!isForeground)
                {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                i.putExtra("msg", msg);
                i.putExtra("url", url);
                startActivity(i);
                // Besides the popup, the unread markers are shown and the badge total grows by the
                // pushed count.
                VisibleRedDotAlarm();
                SetBadgeCount(badge);
            }
            else if(action.equals(ALARM_NOTIFY))
            {
                // Notification path: no popup, but the same marker and badge updates.
                setNotify(intent);
                VisibleRedDotAlarm();
                SetBadgeCount(badge);
            }
            else if(action.equals(RENEW_REGISTER))
            {
                // 갱신된 등록 ID 처리
                String cookieStr = getCookie(getString(R.string.main_url), "member_id");
                reg_devtok = msg;
                // The new token is stored in every case. SETUP needs the member's number, so it is
                // sent only while the member_id cookie is there.
                if(cookieStr != null)
                {
                    SendPostAndSettingMsg(POSTMSG_INFO.SETUP);
                }
            }
        }
    }

    /**
     * One receiver instance serves all three filters, so each unregisterReceiver call removes
     * every registration at once.
     */
    MessageReceiver messageReceiver = new MessageReceiver();

    /**
     * Sends the launcher badge broadcast from a running total. A count of 10000 resets the total
     * to 0, and any other count is added: a total of 2 with count 3 becomes 5, and count 0
     * re-sends the current total. Without a launcher activity for this package, the method returns
     * before the total changes.
     */
    public void SetBadgeCount(int count)
    {
        String launcherClassName = getLauncherClassName();
        if(launcherClassName == null)
        {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        if(count == 10000)
        {
            badgeCount = 0;
        }
        else
        {
            badgeCount += count;
        }
        intent.putExtra("badge_count", badgeCount);
        // Above API 10 the broadcast also reaches receivers in stopped packages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        getApplicationContext().sendBroadcast(intent);
    }
    /**
     * Returns the class name of the first launcher activity, in PackageManager's order, whose
     * package matches this one, or null if none does.
     */
    public String getLauncherClassName()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if(pkgName.equalsIgnoreCase(getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /**
     * 메뉴 영역을 설정한다.
     */
    void setMenuPlace() {
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mMenuPlace = (LinearLayout) findViewById(R.id.menu_place);
        // Closing the drawer by swipe or by code resets it to the board-list panel.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //Called when a drawer's position changes.
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                // Called when a drawer has settled in a completely open state.
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                // Called when a drawer has settled in a completely closed state.
                setPlaceHolder();
            }
            @Override
            public void onDrawerStateChanged(int newState) {
                // Called when the drawer motion state changes. The new state will be one of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
            }
        });
        //슬라이딩 메뉴 세팅
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The drawer panel is sized to the full display; setScreenHeight later takes the
        // status-bar allowance off this height.
        int width = display.getWidth();
        int height = display.getHeight();

        ViewGroup.LayoutParams params = mMenuPlace.getLayoutParams();
        params.width = width;
        params.height = height;

        //메뉴 타이틀 바 버튼 활성화
        btnMenu = (ImageButton) findViewById(R.id.btn_title_menu);
        // The title menu button reopens the current category by clicking the matching main-page
        // icon, whose comEvent rebuilds the board list and opens the drawer; an index outside 0 to
        // 4 does nothing.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = boardDatas.getCurrentIndex();
                switch (index)
                {
                    case 0:
                        findViewById(R.id.btn_main_community).performClick();
                        break;
                    case 1:
                        findViewById(R.id.btn_main_forum).performClick();
                        break;
                    case 2:
                        findViewById(R.id.btn_main_gallery).performClick();
                        break;
                    case 3:
                        findViewById(R.id.btn_main_info).performClick();
                        break;
                    case 4:
                        findViewById(R.id.btn_main_market).performClick();
                        break;
                    default:
                        break;
                }
            }
        });

        findViewById(R.id.btn_main_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(getResources().getString(R.string.main_url)); //메인으로..
            }
        });

        ImageButton btn = (ImageButton) findViewById(R.id.btn_menu_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDrawer();
            }
        });

        btnSearch = (ImageButton) findViewById(R.id.btn_title_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl(getString(R.string.url_search_page));
            }
        });


        btnGoBack = (ImageButton) findViewById(R.id.btn_title_back_history);
        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(WebTool.canGoBack(mWebView))
                {
                    WebTool.goBack(mWebView);
                }
            }
        });


        //커뮤니티 리니어 레이아웃을 관리한다.
        setComunityBtnEventListener();

        //드래그 listView 초기화
        setDragListView();

        //메뉴 플레이스 홀더를 초기화 한다
        setPlaceHolder();


        // Logout only loads the logout page; the page-finished handler then sees the cookie gone
        // and sends DESTROY.
        Button logout_button = (Button) findViewById(R.id.btn_settings_log_out);
        logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl(getString(R.string.url_logout_url));
                closeDrawer();
            }
        });

        // setMyPlace clicks the "received" tab, which loads its page. The settings URL loaded next
        // replaces it, and myMenuIndex 5 makes the next tab click load again.
        Button setting_button = (Button) findViewById(R.id.btn_settings_go_setting);
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDrawPlaceHolder();
                setMyPlace();
                WebView tempView = (WebView) findViewById(R.id.send_webview);
                tempView.loadUrl(getString(R.string.string_goToSetting_url));
                myMenuIndex = 5;
            }
        });

    }



    /**
     * 메뉴 플레이스 홀더를 초기화하고 게시판 목록을 보여준다.
     */
    void setPlaceHolder()
    {
        // The panel fields are looked up on every call. resetDrawPlaceHolder relies on them, so
        // this method must run first, as setMenuPlace makes it do during onCreate.
        RelativeLayout btnMainCoumnity = (RelativeLayout) findViewById(R.id.place_main_community_area);
        placeHolderBoardList = (LinearLayout) findViewById(R.id.place_board_list);
        placeHolderMyMenu = (LinearLayout) findViewById(R.id.place_my_menu);
        placeHolderAlaram = (LinearLayout) findViewById(R.id.place_alarm);
        placeHolderSettings = (LinearLayout) findViewById(R.id.place_settings);
        dontUseOnMenu = (LinearLayout) findViewById(R.id.dontUseOnMenu);

        resetDrawPlaceHolder();

        placeHolderBoardList.setVisibility(View.VISIBLE);
        if(isLoggin)
        {
            // performClick runs whichever listener my_receive has at that moment; setMyPlace is
            // what installs myEvent on it.
            findViewById(R.id.my_receive).performClick();
        }
    }



    /**
     * Hides all four panels; callers then show one.
     */
    void resetDrawPlaceHolder()
    {
        placeHolderBoardList.setVisibility(View.GONE);
        placeHolderMyMenu.setVisibility(View.GONE);
        placeHolderAlaram.setVisibility(View.GONE);
        placeHolderSettings.setVisibility(View.GONE);
    }


    /**
     * 메뉴 드래그 listView를 초기화한다.
     */
    void setDragListView() {
        listViewFavorite = (DragListView) findViewById(R.id.drag_list_view);
        listViewFavorite.getRecyclerView().setVerticalScrollBarEnabled(true);
        listViewFavorite.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // The order is saved only when the item actually moved.
                if (fromPosition != toPosition) {
                    dbHelper.updateFavoriteList(mFavoriteItemArray);
                }
            }
        });

        // Favorites are loaded before the height is computed, because the height is one row per
        // favorite.
        mFavoriteItemArray = dbHelper.getFavoriteData();
        //데이터 세팅
        setListViewFavoriteHeight();
        // The database list is the adapter's data, and setMainActivity gives the adapter this
        // activity.
        listAdapter = new DragViewItemAdapter(mFavoriteItemArray, R.layout.menu_list_item, R.id.imgbtn_bookmark, false);
        listAdapter.setMainActivity(this);
        listViewFavorite.setAdapter(listAdapter, true);
        listViewFavorite.setCanDragHorizontally(false);
        listViewFavorite.setCustomDragItem(new MyDragItem(getApplicationContext(), R.layout.menu_list_item));
        // Called here once, after setMenuPlace has set the panel height this subtracts from.
        setScreenHeight();
        listAdapter.setDragEnable(false);
    }

    /**
     * Sets up the drawer's second WebView, which shows the "my" pages and the settings page. It
     * has JavaScript and DOM storage but, unlike the main view, keeps the default cache mode.
     */
    void setSendWebView() {
        //웹뷰
        mSendWebView = (WebView) findViewById(R.id.send_webview);
        mSendWebView.getSettings().setJavaScriptEnabled(true);
        mSendWebView.getSettings().setDomStorageEnabled(true);
        mSendWebView.getSettings().setAppCacheEnabled(true);

        mSendWebView.setWebChromeClient(new WebChromeClient());
        mSendWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                return super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if(url.startsWith("mailto")){
                    StringBuilder tempUrl = new StringBuilder(view.getHitTestResult().getExtra());
                    tempUrl.delete(0,9);
                    int subjectEndIndex = tempUrl.indexOf("&body");
                    String subjectStr = tempUrl.substring(0, subjectEndIndex);
                    tempUrl.delete(0,subjectEndIndex + 6);
                    tempUrl.replace(7, 11, "m");

                    Intent subMailActIntent = new Intent(Intent.ACTION_SEND);
                    subMailActIntent.setType("application/octet-stream");
                    subMailActIntent.putExtra(Intent.EXTRA_EMAIL, url);
                    subMailActIntent.putExtra(Intent.EXTRA_SUBJECT, subjectStr);
                    subMailActIntent.putExtra(Intent.EXTRA_TEXT, tempUrl.toString());
                    startActivity(subMailActIntent);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                String cookieStr = getCookie(getString(R.string.main_url), "member_id");
                // Same logout detection as the main view, but the drawer is closed as well, and it
                // is the main view that reloads.
                if(cookieStr == null && isPossibleLogout)
                {
                    SendPostAndSettingMsg(POSTMSG_INFO.DESTROY);
                    closeDrawer();
                    setLogginStatus();
                    mWebView = (WebView) findViewById(R.id.mWebView);
                    mWebView.loadUrl(mWebView.getUrl());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            }
        });

        //메일 보내기 활성화를 위한 코드
        mSendWebView.setClickable(true);
        mSendWebView.setLongClickable(true);
        // Same long-click rule as the main view: a context menu follows only for links.
        mSendWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onLongClick(View v)
            {
                int type;
                WebView.HitTestResult result;

                result = ((WebView) v).getHitTestResult();
                unregisterForContextMenu(mSendWebView);
                type = result.getType();
                switch(type)
                {
                    case WebView.HitTestResult.PHONE_TYPE:
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE:
                        Intent subMailActIntent = new Intent(Intent.ACTION_SEND);
                        subMailActIntent.setType("application/octet-stream");
                        String[] mailAddress = new String[] {result.getExtra()};
                        subMailActIntent.putExtra(Intent.EXTRA_EMAIL, mailAddress);
                        subMailActIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        startActivity(subMailActIntent);
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        registerForContextMenu(mSendWebView);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    //드로어 열기
    void openDrawer() {
        // The drawer is on the right; closeDrawer and onBackPressed use the same gravity.
        mDrawerLayout.openDrawer(Gravity.RIGHT);

    }

    /**
     * 상태바를 감춘다.
     */
    void hideStatusBar()
    {
        //전체화면 + 하단 제거
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode with both the status and the navigation bars hidden; the flag
        // added below keeps the screen on while the window is shown.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        //keep screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * 각각 체크에 대한 값을 설정한다
     */
    void setPushInfo(boolean[] checked)
    {
        // A false entry unchecks its box, so a type the server has off is not shown on.
        CheckBox checkBox = (CheckBox) findViewById(R.id.check_setting_memo);
        checkBox.setChecked(checked[0]);

        checkBox = (CheckBox) findViewById(R.id.check_setting_my_comment);
        checkBox.setChecked(checked[1]);

        checkBox = (CheckBox) findViewById(R.id.check_setting_my_reply);
        checkBox.setChecked(checked[2]);

    }


    /**
     * 커뮤니티 이벤트 처리.
     */
    void setComunityBtnEventListener()
    {
        // The five category buttons share clickListenerCommunityBtn and the four checkboxes share
        // CheckboxChangeListener; the community button starts active.
        ImageButton btn = (ImageButton) findViewById(R.id.btn_community);
        btn.setOnClickListener(clickListenerCommunityBtn);

        btn.setActivated(true);

        ImageButton btnForum = (ImageButton) findViewById(R.id.btn_forum);
        btnForum.setOnClickListener(clickListenerCommunityBtn);

        ImageButton btnGallery = (ImageButton) findViewById(R.id.btn_gallery);
        btnGallery.setOnClickListener(clickListenerCommunityBtn);

        ImageButton btnInfo = (ImageButton) findViewById(R.id.btn_info);
        btnInfo.setOnClickListener(clickListenerCommunityBtn);

        ImageButton btnMarket = (ImageButton) findViewById(R.id.btn_market);
        btnMarket.setOnClickListener(clickListenerCommunityBtn);

        CheckBox checkBox = (CheckBox) findViewById(R.id.check_setting_memo);
        checkBox.setOnCheckedChangeListener(CheckboxChangeListener);

        CheckBox checkBoxMyComment = (CheckBox) findViewById(R.id.check_setting_my_comment);
        checkBoxMyComment.setOnCheckedChangeListener(CheckboxChangeListener);

        CheckBox checkBoxMyReply = (CheckBox) findViewById(R.id.check_setting_my_reply);
        checkBoxMyReply.setOnCheckedChangeListener(CheckboxChangeListener);

        CheckBox checkBoxPopupInfo = (CheckBox) findViewById(R.id.check_setting_popup_info);
        checkBoxPopupInfo.setOnCheckedChangeListener(CheckboxChangeListener);
    }

    //region 체크박스 체인지 리스너
    CompoundButton.OnCheckedChangeListener CheckboxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // A change on one of the three push boxes updates its push_info slot and sends SETUP. The
        // popup box instead saves isPushChecked to its file and returns without a request.
        // Programmatic setChecked calls, such as those in setPushInfo, land here too.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckBox checkBox;
            switch(buttonView.getId())
            {
                case R.id.check_setting_memo:
                    checkBox = (CheckBox) findViewById(R.id.check_setting_memo);
                    // The box already has this state, so the setChecked call does not fire the
                    // listener again.
                    checkBox.setChecked(isChecked);
                    push_info[0] = isChecked;
                    break;
                case R.id.check_setting_my_comment:
                    checkBox= (CheckBox) findViewById(R.id.check_setting_my_comment);
                    checkBox.setChecked(isChecked);
                    push_info[1] = isChecked;
                    break;
                case R.id.check_setting_my_reply:
                    checkBox = (CheckBox) findViewById(R.id.check_setting_my_reply);
                    checkBox.setChecked(isChecked);
                    push_info[2] = isChecked;
                    break;
                case R.id.check_setting_popup_info:
                    checkBox = (CheckBox) findViewById(R.id.check_setting_popup_info);
                    checkBox.setChecked(isChecked);
                    isPushChecked = isChecked;
                    WritePushCheckData();
                    return;
            }
            // The SETUP request carries all three current flags, not only the one that changed.
            SendPostAndSettingMsg(POSTMSG_INFO.SETUP);
        }
    };
    //endregion

    //region 이벤트 정의
    View.OnClickListener clickListenerCommunityBtn = new View.OnClickListener()
    {
        // Marks only the clicked category button active, stores its index in boardDatas and
        // rebuilds the drawer lists.
        public void onClick(View v) {
            int id = v.getId();
            offCommunityBtn();
            v.setActivated(true);

            switch (id) {
                case R.id.btn_community:
                    boardDatas.setCurrentIndex(0);
                    break;
                case R.id.btn_forum:
                    boardDatas.setCurrentIndex(1);
                    break;
                case R.id.btn_gallery:
                    boardDatas.setCurrentIndex(2);
                    break;
                case R.id.btn_info:
                    boardDatas.setCurrentIndex(3);
                    break;
                case R.id.btn_market:
                    boardDatas.setCurrentIndex(4);
                    break;
                default:
                    break;
            }
            setOpenBoard(boardDatas.getCurrentIndex());
        }
    };

    /**
     * 커뮤니티 버튼을 OFF 한다.
     */
    void offCommunityBtn()
    {
        // Deactivates all five category buttons; callers then activate one.
        int[] id = new int[]{
                R.id.btn_community, R.id.btn_forum, R.id.btn_gallery, R.id.btn_info, R.id.btn_market
        };
        for(int i = 0; i < id.length; i++)
        {
            findViewById(id[i]).setActivated(false);
        }
    }


    /**
     * 전체 게시판 정보 리니어 레이아웃을 설정한다.
     */
    void setBoardListView()
    {
        SetBoard setBoard = new SetBoard();
        setBoard.execute(getResources().getString(R.string.url_board_info));
    }
    /**
     * Downloads the board menu on a background thread through HttpRequest and hands the text to
     * setBoardData on the main thread.
     */
    public class SetBoard extends AsyncTask<String, Void,String>
    {

        @Override
        protected String doInBackground(String... urls) {
            HttpRequest httpExecutor = new HttpRequest(getApplicationContext());
            return httpExecutor.getHtml(urls[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            setBoardData(s);
        }


    }



    //ListViewItem 은 ListView 에 들어갈 Item 객체
    public class ListViewItem
    {
        /**
         * One board-list row: bookmark icon, title and link.
         */
        private Drawable buttonIcon;
        private String title;
        private String url;

        //ListViewItem 클래스 생성자를 정의합니다.
        public ListViewItem(Drawable buttonIcon, String title, String url)
        {
            this.buttonIcon = buttonIcon;
            this.title = title;
            this.url = url;
        }
        public void setButtonIcon(Drawable buttonIcon){this.buttonIcon = buttonIcon;}
        public void setTitle(String title){this.title = title;}
        public void setUrl(String url){this.url = url;}
        public Drawable getButtonIcon(){return this.buttonIcon;}
        public String getTitle(){return this.title;}
        public String getUrl(){return this.url;}
    }

    /**
     * Rows of board names with a bookmark toggle; tapping a row loads its link and closes the
     * drawer. Row views are reused through CustomHolder tags.
     */
    public class CustomAdapter extends BaseAdapter
    {
        private ArrayList<ListViewItem> m_List = new ArrayList<ListViewItem>();

        public CustomAdapter(){}

        @Override
        public int getCount() {
            return m_List.size();
        }

        @Override
        public Object getItem(int position) {
            return m_List.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView m_TextView = null ;
            ImageButton m_Btn = null;
            final Context context = parent.getContext();
            // A row view is inflated only when there is none to reuse, and its text view and
            // button are kept in the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.menu_item_option, parent, false);
                m_TextView = (TextView)convertView.findViewById(R.id.boardListText);
                m_Btn = (ImageButton)convertView.findViewById(R.id.btn_favorite_onOff);
                CustomHolder holder = new CustomHolder();
                holder.m_TextView = m_TextView;
                holder.m_Btn = m_Btn;
                convertView.setTag(holder);
            }
            else
            {

                CustomHolder holder = (CustomHolder)convertView.getTag();
                m_TextView = holder.m_TextView;
                m_Btn = holder.m_Btn;
            }
            final ListViewItem lvi = (ListViewItem)getItem(position);

            m_TextView.setText(m_List.get(position).getTitle());
            m_Btn.setBackground(lvi.getButtonIcon());
            // Listeners are set again on each bind, so they capture this row's position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl(m_List.get(position).getUrl());
                    closeDrawer();
                }
            });
            //즐겨찾기 관련 초기화
            m_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a favorite rebuilds the current category list, so its bookmark
                    // icons are recomputed from favoriteBoardDatas.
                    if(favoriteBoardDatas.isFavoriteBoardAdded(m_List.get(position).getUrl()))
                    {
                        m_List.get(position).setButtonIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_bookmark_off, null));
                        notifyDataSetChanged();
                        favoriteBoardDatas.removeContents(m_List.get(position).getUrl());
                        switch(boardDatas.getCurrentIndex())
                        {
                            case 0:
                                setBoardListViewByYun(boardDatas.mBoardDataCommunity, boardDatas.getCurrentIndex());
                                break;
                            case 1:
                                setBoardListViewByYun(boardDatas.mBoardDataForum, boardDatas.getCurrentIndex());
                                break;
                            case 2:
                                setBoardListViewByYun(boardDatas.mBoardDataGallery, boardDatas.getCurrentIndex());
                                break;
                            case 3:
                                setBoardListViewByYun(boardDatas.mBoardDataInfo, boardDatas.getCurrentIndex());
                                break;
                            case 4:
                                setBoardListViewByYun(boardDatas.mBoardDataMarket, boardDatas.getCurrentIndex());
                                break;
                        }
                    }
                    else
                    {
                        m_List.get(position).setButtonIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_bookmark_on, null));
                        notifyDataSetChanged();
                        // Adding takes the board at the same position in the current category's
                        // list; this matches because setBoardListViewByYun adds rows in that
                        // list's order.
                        switch(boardDatas.getCurrentIndex())
                        {
                            case 0:
                                favoriteBoardDatas.addContents(boardDatas.mBoardDataCommunity.get(position).title, boardDatas.mBoardDataCommunity.get(position).url, boardDatas.mBoardDataCommunity.get(position).sNew);
                                break;
                            case 1:
                                favoriteBoardDatas.addContents(boardDatas.mBoardDataForum.get(position).title, boardDatas.mBoardDataForum.get(position).url, boardDatas.mBoardDataForum.get(position).sNew);
                                break;
                            case 2:
                                favoriteBoardDatas.addContents(boardDatas.mBoardDataGallery.get(position).title, boardDatas.mBoardDataGallery.get(position).url, boardDatas.mBoardDataGallery.get(position).sNew);
                                break;
                            case 3:
                                favoriteBoardDatas.addContents(boardDatas.mBoardDataInfo.get(position).title, boardDatas.mBoardDataInfo.get(position).url, boardDatas.mBoardDataInfo.get(position).sNew);
                                break;
                            case 4:
                                favoriteBoardDatas.addContents(boardDatas.mBoardDataMarket.get(position).title, boardDatas.mBoardDataMarket.get(position).url, boardDatas.mBoardDataMarket.get(position).sNew);
                                break;
                        }
                    }
                    // After either change the favorites file is rewritten and the favorites list
                    // rebuilt.
                    WriteFavoriteData();
                    setFavoriteBoardListViewByYun();
                }
            });



            FrameLayout fl = (FrameLayout)convertView.findViewById(R.id.btn_favorite_onOff_delegate);
            ViewGroup.LayoutParams delegateParams =  fl.getLayoutParams();
            // The touch area is the frame's layout width and height from its top-left corner,
            // delegated to the bookmark button, so taps anywhere in it toggle the bookmark.
            Rect bounds = new Rect(0, 0, delegateParams.width, delegateParams.height);
            // TouchDelegate setup
            TouchDelegate td = new TouchDelegate(bounds, m_Btn);
            fl.setTouchDelegate(td);
            return convertView;
        }

        public void add(ListViewItem _msg)
        {
            m_List.add(_msg);
        }

        public  void remove(int _position){
            m_List.remove(_position);
        }

        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }

        public void notifyDataSetInvalidated()
        {
            super.notifyDataSetInvalidated();
        }
        public boolean isEmpty()
        {
            return super.isEmpty();
        }

        /**
         * Clears the rows without notifying; callers add new rows and set the adapter or notify
         * afterwards.
         */
        public void removeAll()
        {
            if(isEmpty() == false)
            {
                m_List.clear();
            }
        }

        private class CustomHolder
        {
            TextView m_TextView;
            ImageButton m_Btn;
            String m_url;
        }
    }



    /**
     * Fills m_Adapter for one category, then sizes mListView to the sum of its rows' measured
     * heights so every row shows inside the drawer's scroll view. With four rows of 48 px the
     * height is 192 px.
     */
    void setBoardListViewByYun(ArrayList<BoardData> data, int index)
    {
        mListView = (ListView)findViewById(R.id.mListView);
        mListView.setAdapter(m_Adapter);
        mListView.setDivider(null);
        // Old rows are cleared because the one adapter serves every category.
        m_Adapter.removeAll();

        for(int i = 0; i < data.size(); i++)
        {
            if(favoriteBoardDatas.isFavoriteBoardAdded(data.get(i).url))
            {
                m_Adapter.add(new ListViewItem(ContextCompat.getDrawable(this, R.drawable.btn_bookmark_on), data.get(i).title, data.get(i).url));
            }
            else
            {
                m_Adapter.add(new ListViewItem(ContextCompat.getDrawable(this, R.drawable.btn_bookmark_off), data.get(i).title, data.get(i).url));
            }
        }
        boardDatas.setCurrentIndex(index);

        int totalHeight = 0;
        int count = m_Adapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = m_Adapter.getView(i, null, mListView);
            // measure(0,0) is unspecified in both directions, so each row reports its natural
            // height.
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // setDivider(null) leaves a divider height of 0, so this is the row total alone, and 0 for
        // an empty list.
        int height = totalHeight + (mListView.getDividerHeight() * (count - 1));
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = height;
        mListView.setLayoutParams(params);
        mListView.requestLayout();
    }

    /**
     * Same filling and sizing for the favorites list; the category block below also gets a top
     * margin only when favorites exist.
     */
    void setFavoriteBoardListViewByYun()
    {
        favoriteListView = (ListView)findViewById(R.id.favoriteListView);
        favoriteListView.setAdapter(favoriteAdapter);
        favoriteListView.setDivider(null);

        favoriteAdapter.removeAll();

        for(int i = 0; i < favoriteBoardDatas.size(); i++)
        {
            favoriteAdapter.add(new ListViewItem(ContextCompat.getDrawable(this, R.drawable.btn_bookmark_on), favoriteBoardDatas.getData(i).title, favoriteBoardDatas.getData(i).url));
        }


        // Without favorites the category block gets no top margin.
        if(favoriteBoardDatas.size() == 0)
        {
            // 즐겨찾기가 없을때는 사이즈를 줄여야 한다
            LinearLayout.LayoutParams boardListParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dimens_menu_title_bar_height));
            boardListParams.setMargins(0,0,0,0);
            LinearLayout totalBoardList = (LinearLayout) findViewById(R.id.total_board_list);
            totalBoardList.setLayoutParams(boardListParams);
        }
        else
        {
            LinearLayout.LayoutParams boardListParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dimens_menu_title_bar_height));
            boardListParams.setMargins(0,(int)getResources().getDimension(R.dimen.dimens_menu_category_top_margin),0,0);
            LinearLayout totalBoardList = (LinearLayout) findViewById(R.id.total_board_list);
            totalBoardList.setLayoutParams(boardListParams);
        }


        int totalHeight = 0;
        int count = favoriteAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = favoriteAdapter.getView(i, null, favoriteListView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        int height = totalHeight + (favoriteListView.getDividerHeight() * (count - 1));
        ViewGroup.LayoutParams params = favoriteListView.getLayoutParams();
        params.height = height;
        favoriteListView.setLayoutParams(params);
        favoriteListView.requestLayout();

    }

    /**
     * 게시판 리니어 레이아웃 정보를 갱신한다.
     */
    void setOpenBoard(int index)
    {
        LinearLayout parent = (LinearLayout) findViewById(R.id.total_board_list);
        // The previous category section is removed before one new section is added. An index
        // outside 0 to 4 leaves the area empty but still refreshes the favorites.
        parent.removeAllViews();
        // Highlights the "my" tab text.
        setUserMenuBtnColor(getApplicationContext(),findViewById(R.id.txt_my));
        switch(index)
        {
            case 0 : //커뮤니티 페이지
                setBoard(boardDatas.boardTitleCommunity, boardDatas.mBoardDataCommunity);
                setBoardListViewByYun(boardDatas.mBoardDataCommunity, index);
                break;
            case 1 : //포럼 페이지
                setBoard(boardDatas.boardTitleForum, boardDatas.mBoardDataForum);
                setBoardListViewByYun(boardDatas.mBoardDataForum, index);
                break;
            case 2: //갤러리 페이지
                setBoard(boardDatas.boardTitleGallery, boardDatas.mBoardDataGallery);
                setBoardListViewByYun(boardDatas.mBoardDataGallery, index);
                break;
            case 3 : //정보 페이지
                setBoard(boardDatas.boardTitleInfo, boardDatas.mBoardDataInfo);
                setBoardListViewByYun(boardDatas.mBoardDataInfo, index);
                break;
            case 4 : //마켓 페이지
                setBoard(boardDatas.boardTitleMarket, boardDatas.mBoardDataMarket);
                setBoardListViewByYun(boardDatas.mBoardDataMarket, index);
                break;
        }
        setFavoriteBoardListViewByYun();
    }

    /**
     * 하나의 게시판 리니어 레이아웃 정보를 갱신한다
     * @param boardName 게시판 분류 이름
     * @param list 게시판 목록
     */
    void setBoard(String boardName, ArrayList<BoardData> list)
    {
        LayoutInflater inflater = getLayoutInflater();
        // Each call also starts a login-info request through setLogginStatus.
        setLogginStatus();
        View parentView = inflater.inflate(R.layout.board_title_bar, null );
        TextView txtViewTitle = (TextView) parentView.findViewById(R.id.txt_title_bar);
        txtViewTitle.setText(boardName);


        LinearLayout linearLayout = (LinearLayout)parentView.findViewById(R.id.linear_board_list);
        for(int i = 0; i < list.size(); i++)
        {
            final int index = i;
            View view = inflater.inflate(R.layout.menu_list_item, null);
            TextView text = (TextView) view.findViewById(R.id.txt_gallery_name);
            ImageButton imgBtnFavorite = (ImageButton) view.findViewById(R.id.imgbtn_bookmark);
            text.setText(list.get(i).title);
            // The bookmark state comes from the database list mFavoriteItemArray, matched on
            // stringIndex, unlike CustomAdapter rows, which use the favorites file.
            imgBtnFavorite.setActivated(isFavorite(list.get(i).stringIndex));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stringIndex already holds the board's full address.
                    String url = list.get(index).stringIndex;
                    mWebView.loadUrl(url);
                    closeDrawer();
                }
            });
            imgBtnFavorite.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The activated state is flipped first and then decides whether the board is
                    // saved or deleted.
                    view.setActivated(!view.isActivated());

                    if (view.isActivated()) {
                        dbHelper.saveFavorite(list.get(index));
                    } else {
                        dbHelper.deleteFavorite(list.get(index));
                    }
                     refreshFavoriteList();
                }

            });

            linearLayout.addView(view);
        }
        LinearLayout drawerView = (LinearLayout) findViewById(R.id.total_board_list);
        drawerView.addView(parentView);
        ((ScrollView)findViewById(R.id.scrollview)).setFillViewport(false);//장면 채우기 없앰
    }

    /**
     * Linear scan over the database favorites; true when any entry's stringIndex equals url.
     */
    boolean isFavorite(String url)
    {
        boolean result = false;

        for(int i = 0; i < mFavoriteItemArray.size(); i++)
        {
            if(url.equals(mFavoriteItemArray.get(i).stringIndex))
            {
                result = true;
            }
        }
        return result;
    }
// 네비게이션 관련 구문 끝 =======================================================

    //뒤로 버튼을 짧은 간격으로 한 번 더 누르면 종료
    private long backPressedTime = 0;
    /**
     * Window, in milliseconds, in which a repeated back press counts.
     */
    private final long FINSH_INTERVAL_TIME = 1500;
    private boolean isExit = false;
    /**
     * Back closes an open drawer first without touching the timer. Otherwise three quick presses
     * quit: the first goes back in page history, a second within 1.5 s shows the toast, and a
     * third within 1.5 s of that ends the app. A press after a longer gap goes back and starts
     * over.
     */
    @Override
    public void onBackPressed()
    {
        long tempTime = System.currentTimeMillis();
        long intervalTime = tempTime - backPressedTime;

        if(mDrawerLayout.isDrawerVisible(Gravity.RIGHT))
        {
            closeDrawer();
        }
        else
        {
            backPressedTime = tempTime;
            // 0 <= intervalTime also rejects a clock that moved backwards.
            if (0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime)
            {
                if(isExit)
                {
                    finish();
                    // After finish(), killProcess ends the whole process at once.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                else
                {
                    isExit = true;
                    Toast.makeText(getApplicationContext(), "'뒤로' 버튼 한 번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                if(mWebView.canGoBack())
                {
                    mWebView.goBack();
                }
                isExit = false;
            }
        }
    }

    /**
     * Every key event is passed on unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            event.getKeyCode();
        }

        return super.dispatchKeyEvent(event);
    }
    // 즐겨찾기 listView

    /**
     * favorite List의 사이즈를 조절한다.
     */
    void setListViewFavoriteHeight()
    {
        // Height is the per-row dimension times the number of database favorites: three favorites
        // with a 50 px row give 150 px, and none give 0. A new layout manager is also set on each
        // call.
        int Height = 0;
        int size = mFavoriteItemArray.size();

        Height = getResources().getDimensionPixelSize(R.dimen.dimens_menu_name_place_height) * size;
        listViewFavorite.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ViewGroup.LayoutParams vLayout = listViewFavorite.getLayoutParams();
        vLayout.height = Height;

    }

    /**
     * 메뉴 영역 높이에서 상태바 높이를 뺀다.
     */
    void setScreenHeight()
    {
        // Takes ceil(25 dp) off the drawer panel height; at density 2.625 that is 65.625, rounded
        // up to 66 px. It subtracts from the current value, so each extra call shrinks the panel
        // again.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams vLayout = findViewById(R.id.menu_place).getLayoutParams();
        int minusStatusbar = 25;
        vLayout.height -= (int)Math.ceil(minusStatusbar * getResources().getDisplayMetrics().density);
    }

    /**
     * Reloads the database favorites into the drag adapter and resizes the list.
     */
    public void refreshFavoriteList()
    {
        listAdapter.updateNewItem(dbHelper.getFavoriteData());
        setListViewFavoriteHeight();
    }

    /**
     * Removes a board from the database favorites and refreshes the drag list.
     */
    public void deleteFavorite(BoardData data) {
        dbHelper.deleteFavorite(data);
        refreshFavoriteList();
    }

    /**
     * 로그인 정보를 서버에서 가져온다.
     */
    void setLogginStatus()
    {
        // Each call starts a new request; the UI changes in GetLogin.onPostExecute.
        GetLogin getLogin = new GetLogin();
        getLogin.execute(getString(R.string.url_login_info));
    }

    /**
     * Reads login info as JSON of the form {"user":{"nick","no","alarm"}}. A null reply, or a
     * parse failure before "nick" is read, leaves Name null, and the UI switches to logged out.
     */
    public class GetLogin extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... urls) {
            HttpRequest httpRequest = new HttpRequest(getApplicationContext());
            return httpRequest.getHtml(urls[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            String Name = null;
            String uid = null;
            if(s != null)
            {
                //최초 로그인 main page 등장시 전송
                try {
                    JSONObject json = new JSONObject(s);
                    JSONObject jUserObject = json.getJSONObject( "user" ) ;
                    Name = jUserObject.getString("nick");
                    // reg_uid is set before REGISTER so that request carries this number.
                    reg_uid = uid = jUserObject.getString("no");
                    // alarm "1" means unread alarms exist.
                    if(jUserObject.getString("alarm").equals("1"))
                    {
                        VisibleRedDotAlarm();
                    }
                    else
                    {
                        InVisibleRedDotAlarm();
                    }
                    // REGISTER is sent once per login-process page, then the flag is cleared.
                    if(registerIDFirst)
                    {
                        SendPostAndSettingMsg(POSTMSG_INFO.REGISTER);
                        registerIDFirst = false;
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            setLogginUIStatus(Name,uid);
        }
    }

    /**
     * Fetches the alarm list and renders it in the drawer; "list = ()" in the reply marks an empty
     * list.
     */
    public class GetAlarm extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... urls) {
            HttpRequest httpRequest = new HttpRequest(getApplicationContext());
            return httpRequest.getHtml(urls[0]);
        }

        @Override
        protected void onPostExecute(String s) {

            final FrameLayout alarmLoading = (FrameLayout) findViewById(R.id.alarm_loading);
            Log.i("알람",s);
            if(s.contains("list = ()"))
            {
                EmptyNotify();
                alarmLoading.setVisibility(View.GONE);
            }
            else
            {
                NotifyParsing notifyParsing = new NotifyParsing();

                // NotifyParsing returns parallel arrays with one entry per alarm.
                String[] strTitle = notifyParsing.getTitleFromNotify(s);
                String[] strUrl = notifyParsing.getUrlFromNotify(s);
                String[] strDate = notifyParsing.getDateFromNotify(s);
                String[] strDno = notifyParsing.getDnoFromNotify(s);
                String[] strRead = notifyParsing.getReadFromNotify(s);

                try
                {
                    ArrayList<AlarmData> alarmDatas = new ArrayList<>();
                    ListView mAlarmListView = (ListView) findViewById(R.id.listview_alarm);
                    TextView noContentText = (TextView) findViewById(R.id.alarm_no_contents);

                    if(strTitle.length != 0)
                    {
                        // alarmDatas.size() equals the index of the current title, so each entry
                        // takes the matching element of the other arrays.
                        for(String str : strTitle)
                        {
                            AlarmData alarmData = new AlarmData();
                            alarmData.url = strUrl[alarmDatas.size()];
                            alarmData.title = str;
                            alarmData.date = strDate[alarmDatas.size()];
                            alarmData.read = strRead[alarmDatas.size()];
                            alarmData.dno = strDno[alarmDatas.size()];
                            alarmDatas.add(alarmData);
                        }

                        AlarmListAdapter alarmList = new AlarmListAdapter(getApplicationContext(), R.layout.alarm_list, alarmDatas);
                        mAlarmListView.setAdapter(alarmList);

                        // Same sizing as the board lists: the list gets the sum of its rows'
                        // heights plus dividers so every row shows inside the scroll view.
                        int totalHeight = 0;
                        if (mAlarmListView != null) {
                            int count = alarmList.getCount();
                            for (int i = 0; i < count; i++) {
                                View listItem = alarmList.getView(i, null, mAlarmListView);
                                listItem.measure(0,0);
                                totalHeight += listItem.getMeasuredHeight();
                            }

                            int height = totalHeight + (mAlarmListView.getDividerHeight() * (count - 1));
                            ViewGroup.LayoutParams params = mAlarmListView.getLayoutParams();
                            params.height = height;
                            mAlarmListView.setLayoutParams(params);
                            mAlarmListView.requestLayout();
                        }
                        mAlarmListView.setVisibility(View.VISIBLE);
                        noContentText.setVisibility(View.GONE);
                    }
                    else
                    {
                        // With no titles the empty-state text shows and the scroll view fills the
                        // viewport.
                        mAlarmListView.setVisibility(View.GONE);
                        noContentText.setVisibility(View.VISIBLE);
                        ScrollView nowView = (ScrollView)findViewById(R.id.scrollview);
                        nowView.setFillViewport(true);//장면 채우기
                    }

                    alarmLoading.setVisibility(View.GONE);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Asks the server whether unread alarms exist and toggles both red markers on the text alarm =
     * "1".
     */
    public class HaveAlarm extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... strings) {
            HttpRequest httpRequest = new HttpRequest(getApplicationContext());
            return httpRequest.getHtml(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            if(s.contains("alarm = \"1\""))
            {
                VisibleRedDotAlarm();
            }
            else
            {
                InVisibleRedDotAlarm();
            }
        }
    }


    /**
     * 로그인 여부에 따라 메뉴 화면을 갱신한다.
     * @param Name 로그인한 닉네임, 로그아웃 상태면 null
     * @param inputed_id 유저 번호
     */
    void setLogginUIStatus(String Name, String inputed_id)
    {
        // Logged in exactly when a nickname is given.
        isLoggin = false;

        if(Name != null )
        {
            isLoggin = true;
        }
        txtLogginName = (TextView)findViewById(R.id.txt_loggin_name);
        txtLogginStatus = (TextView)findViewById(R.id.txt_loggin_status);
        btnLogginPlace = (LinearLayout)findViewById(R.id.btn_place_non_login);
        txtMy = (TextView)findViewById(R.id.txt_my);
        txtAlarm = (TextView)findViewById(R.id.txt_alarm);
        txtSettings = (TextView)findViewById(R.id.txt_settings);

        // Logged in: the nickname with "님" is shown, tapping it opens the "my" panel, and search
        // is visible.
        if(isLoggin)
        {
            uid = inputed_id;
            reg_uid = inputed_id;
            txtLogginName.setText(Name + "님");
            txtLogginStatus.setVisibility(View.GONE);
            btnLogginPlace.setVisibility(View.VISIBLE);
            txtLogginName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMyPlace();
                    // Reset after setMyPlace has already loaded the received tab, so the explicit
                    // click below loads it once more.
                    myMenuIndex = 5;
                    TextView myReceive = (TextView) findViewById(R.id.my_receive);
                    myReceive.performClick();

                    setUserMenuBtnColor(MainActivity.this,txtLogginName);
                }
            });
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.drawer_bottom_text_area);
            layout.setVisibility(View.GONE);
            btnSearch.setVisibility(View.VISIBLE);
        }
        else
        {
            // Logged out: the underlined login text opens the login page with the current page as
            // return URL, and search is hidden.
            uid = null;
            reg_uid = null;
            txtLogginName.setText(getResources().getString(R.string.log_in));
            txtLogginName.setPaintFlags(txtLogginName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtLogginStatus.setVisibility(View.VISIBLE);
            btnLogginPlace.setVisibility(View.GONE);
            /* 이벤트 처리*/
            txtLogginName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnLoadWebviewWithPreviousURL(getResources().getString(R.string.tempUrl));
                    closeDrawer();
                }
            });
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.drawer_bottom_text_area);
            layout.setVisibility(View.VISIBLE);

            btnSearch.setVisibility(View.GONE);
        }

        // The "my" tab shows the board-list panel and, when logged in, also clicks the received
        // tab.
        txtMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserMenuBtnColor(getApplicationContext(), v);
                setPlaceHolder();
                if(isLoggin)
                {
                    findViewById(R.id.my_receive).performClick();
                }
            }
        });
        // GetAlarm starts before the loading frame is shown, but its onPostExecute runs later on
        // the main thread, after this handler, so it is the step that hides the frame.
        txtAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetAlarm getAlarm = new GetAlarm();
                getAlarm.execute(getString(R.string.url_alram_notify));
                setUserMenuBtnColor(getApplicationContext(), v);

                resetDrawPlaceHolder();
                placeHolderAlaram.setVisibility(View.VISIBLE);
                InVisibleRedDotAlarm();
                // Opening the alarm panel resets the badge total to zero.
                SetBadgeCount(10000);

                //로딩중
                FrameLayout nowLayout = (FrameLayout)findViewById(R.id.alarm_loading);
                nowLayout.setVisibility(View.VISIBLE);


                if(isLoggin)
                {
                    findViewById(R.id.my_receive).performClick();
                }
            }
        });

        txtSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserMenuBtnColor(getApplicationContext(), v);

                resetDrawPlaceHolder();
                placeHolderSettings.setVisibility(View.VISIBLE);
                // The push switches are shown only with a member_id cookie, after a CHECK request
                // whose reply fills them.
                String cookieStr = getCookie(getString(R.string.main_url), "member_id");


                LinearLayout allPushArea = (LinearLayout) findViewById(R.id.allPushArea);
                allPushArea.setVisibility(View.GONE);


                if(cookieStr != null)
                {
                    SendPostAndSettingMsg(POSTMSG_INFO.CHECK);
                    allPushArea.setVisibility(View.VISIBLE);
                }

                CheckBox box = (CheckBox) findViewById(R.id.check_setting_popup_info);
                // Setting the popup box from the stored flag fires CheckboxChangeListener when the
                // box state differs, which writes the same value back to the file.
                box.setChecked(isPushChecked);

                if(isLoggin)
                {
                    findViewById(R.id.my_receive).performClick();
                }
            }
        });
    }

    /**
     * 클릭한 유저 메뉴만 활성 색상으로 바꾼다.
     * @param view 클릭한 메뉴
     */
    void setUserMenuBtnColor(Context context, View view)
    {
        ((TextView)findViewById(R.id.txt_my)).setTextColor(ContextCompat.getColor(context, R.color.color_menu_name_item_text));
        ((TextView)findViewById(R.id.txt_alarm)).setTextColor(ContextCompat.getColor(context, R.color.color_menu_name_item_text));
        ((TextView)findViewById(R.id.txt_settings)).setTextColor(ContextCompat.getColor(context, R.color.color_menu_name_item_text));

        ((TextView)view).setTextColor(ContextCompat.getColor(context, R.color.color_my_tab_active_btn_color));
    }

    /**
     * 로그인 관련 처리.
     */
    void OnLoadWebviewWithPreviousURL(String loginAdress)
    {
        // Each '&' in the current URL becomes "%26", so the whole URL travels as the single r_url
        // value: "a?x=1&y=2" turns into "a?x=1%26y=2", and a URL without '&' is unchanged.
        String[] url = mWebView.getUrl().split("&");

        String newUrl = "";
        for(int i = 0; i< url.length; i++)
        {
            newUrl = newUrl + url[i];
            if(i != url.length - 1)
            {
                newUrl = newUrl + "%26";
            }
        }

        // The fallback applies only when the joined text is empty.
        if(newUrl.equals(""))
        {
            newUrl = mWebView.getUrl();
        }
        mWebView.loadUrl(loginAdress  + "&r_url=" + newUrl);

    }

    /**
     * Shows the "my" panel, installs myEvent on the five tabs and selects "received".
     */
    void setMyPlace() {
        resetDrawPlaceHolder();
        // The received tab's text color serves as state: when it is not already the active color,
        // the drawer WebView first loads the default my page.
        final TextView myReceive = (TextView)findViewById(R.id.my_receive);
        myReceive.setOnClickListener(myEvent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 마시멜로 이상일 때는 테마를 넘겨 색상을 가져온다
            if(myReceive.getCurrentTextColor() != getResources().getColor(R.color.color_my_tab_active_btn_color, getTheme()))
            {
                WebView tempWeb = ((WebView) findViewById(R.id.send_webview));
                tempWeb.loadUrl(getString(R.string.string_my_default_url));
            }
        }
        else
        {// Android api level 이 23 미만이라면 실행된다
            if(myReceive.getCurrentTextColor() != getResources().getColor(R.color.color_my_tab_active_btn_color))
            {
                WebView tempWeb = ((WebView) findViewById(R.id.send_webview));
                tempWeb.loadUrl(getString(R.string.string_my_default_url));
            }

        }


        TextView mySent = (TextView)findViewById(R.id.my_sent);
        mySent.setOnClickListener(myEvent);

        TextView myArtm = (TextView)findViewById(R.id.my_artm);
        myArtm.setOnClickListener(myEvent);

        TextView myCmtm = (TextView)findViewById(R.id.my_cmtm);
        myCmtm.setOnClickListener(myEvent);

        TextView myScrap = (TextView)findViewById(R.id.my_scrap);
        myScrap.setOnClickListener(myEvent);

        // The click loads the received page unless myMenuIndex is already 0.
        myReceive.performClick();

        placeHolderMyMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the my page for the clicked tab by appending "?type=" and the tab's type to the
     * default URL. myMenuIndex holds the loaded tab (0 received, 1 sent, 2 artm, 3 cmtm, 4 scrap),
     * and clicking that tab again returns early with colors unchanged. Otherwise all five tabs are
     * grayed and the clicked one takes the active color.
     */
    View.OnClickListener myEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            String loadURL = getString(R.string.string_my_default_url);
            switch(viewID)
            {
                case R.id.my_receive :
                    if(myMenuIndex != 0)
                    {
                        myMenuIndex = 0;
                        loadURL += "?type=receive";
                    }
                    else
                    {
                        return ;
                    }
                    break;
                case R.id.my_sent :
                    if(myMenuIndex != 1) {
                        myMenuIndex = 1;
                        loadURL += "?type=sent";
                    }
                    else
                    {
                        return;
                    }
                    break;
                case R.id.my_artm :
                    if(myMenuIndex != 2)
                    {
                        myMenuIndex = 2;
                        loadURL += "?type=artm";
                    }
                    else
                    {
                        return ;
                    }
                    break;
                case R.id.my_cmtm :
                    if(myMenuIndex != 3)
                    {
                        myMenuIndex = 3;
                        loadURL += "?type=cmtm";
                    }
                    else
                    {
                        return ;
                    }
                    break;
                case R.id.my_scrap :
                    if(myMenuIndex != 4)
                    {
                        myMenuIndex = 4;
                        loadURL += "?type=scrap";
                    }
                    else
                    {
                        return ;
                    }
                    break;
                // An unrecognized view loads the default URL without a type.
                default:
                    break;
            }

            WebView webView = (WebView) findViewById(R.id.send_webview);
            webView.loadUrl(loadURL);

            TextView tempBnt =  (TextView)findViewById(R.id.my_receive);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line, getTheme()));
            }
            else
            {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line));
            }

            tempBnt = (TextView)findViewById(R.id.my_sent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line, getTheme()));
            }
            else
            {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line));
            }

            tempBnt = (TextView)findViewById(R.id.my_artm);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line, getTheme()));
            }
            else
            {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line));
            }

            tempBnt = (TextView)findViewById(R.id.my_cmtm);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line, getTheme()));
            }
            else
            {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line));
            }

            tempBnt = (TextView)findViewById(R.id.my_scrap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line, getTheme()));
            }
            else
            {
                tempBnt.setTextColor(getResources().getColor(R.color.color_menu_horizon_line));
            }


            TextView tempText = (TextView)v;
            tempText.setTextColor(getResources().getColor(R.color.color_my_tab_active_btn_color));
        }
    };

    /**
     * The five main-page category icons share comEvent.
     */
    void setMainCommunityIcon()
    {
        findViewById(R.id.btn_main_community).setOnClickListener(comEvent);
        findViewById(R.id.btn_main_forum).setOnClickListener(comEvent);
        findViewById(R.id.btn_main_gallery).setOnClickListener(comEvent);
        findViewById(R.id.btn_main_info).setOnClickListener(comEvent);
        findViewById(R.id.btn_main_market).setOnClickListener(comEvent);
    }

    /**
     * A main-page category icon activates the matching drawer button, stores the index, rebuilds
     * the drawer lists and opens the drawer.
     */
    View.OnClickListener comEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            offCommunityBtn();

            switch (viewID) {
                case R.id.btn_main_community:
                    findViewById(R.id.btn_community).setActivated(true);
                    boardDatas.setCurrentIndex(0);
                    break;
                case R.id.btn_main_forum:
                    findViewById(R.id.btn_forum).setActivated(true);
                    boardDatas.setCurrentIndex(1);
                    break;
                case R.id.btn_main_gallery:
                    findViewById(R.id.btn_gallery).setActivated(true);
                    boardDatas.setCurrentIndex(2);
                    break;
                case R.id.btn_main_info:
                    findViewById(R.id.btn_info).setActivated(true);
                    boardDatas.setCurrentIndex(3);
                    break;
                case R.id.btn_main_market:
                    findViewById(R.id.btn_market).setActivated(true);
                    boardDatas.setCurrentIndex(4);
                    break;
                default:
                    break;
            }

            setOpenBoard(boardDatas.getCurrentIndex());
            openDrawer();
        }
    };

    /**
     * Empty alarm state: markers and list hidden, empty text shown, scroll view filling the
     * viewport.
     */
    void EmptyNotify()
    {
        InVisibleRedDotAlarm();
        findViewById(R.id.listview_alarm).setVisibility(View.GONE);
        findViewById(R.id.alarm_no_contents).setVisibility(View.VISIBLE);
        ((ScrollView)findViewById(R.id.scrollview)).setFillViewport(true);//장면 채우기
    }

    /**
     * Converts the reply with toJson and reads
     * {"menu":[{"title","list":[{"title","url","new"}]}]}. Category i gets title i and its boards,
     * with MAIN_BOARD_URL put before each relative url.
     */
    void setBoardData(String s)
    {
        String last = toJson(s);
        try
        {
            // If the JSON cannot be built, boardDatas is not replaced; an error later in the loop
            // leaves the new object partly filled.
            JSONObject jsonObject = new JSONObject(last);

            //시작
            boardDatas = new BoardDatas();
            JSONArray jBoardArray = jsonObject.getJSONArray( "menu" ) ;
            boardDatas.ClearAllData();
            for(int i = 0; i < jBoardArray.length(); i++)
            {
                JSONObject jboard = jBoardArray.getJSONObject(i);
                String tempTitle = jboard.getString("title");
                boardDatas.setTitle(i, tempTitle);

                JSONArray jBoard = jboard.getJSONArray("list");
                for(int k = 0; k < jBoard.length(); k++)
                {
                    JSONObject jDetailBoard = jBoard.getJSONObject(k);
                    String title = jDetailBoard.getString("title");
                    String url = jDetailBoard.getString("url");
                    String isNew = jDetailBoard.getString("new");
                    boardDatas.setContents(i, title, getString(R.string.MAIN_BOARD_URL) + url, false, isNew);
                }

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Turns the menu text, written as key = value; pairs with parentheses for arrays, into JSON by
     * text replacement. For example {menu=({title="x";});} becomes {"menu":[{"title":"x"}]}: a
     * quote goes after each '{', '=' becomes '":', ';' becomes ',', each ',' gets a following
     * quote, a ',"' before '}' is dropped, and parentheses become brackets.
     */
    String toJson(String plist)
    {
        String result = plist;

        // Every space is removed, including spaces inside values.
        result = result.replaceAll(" ", "");
        result = result.replaceAll("\t", "");

        result = result.replaceAll("\\{", "\\{\"");

        result = result.replaceAll("\\=", "\"\\:");

        result = result.replaceAll(";", ",");

        result = result.replaceAll(",\\:\\}", "\\}");

        result = result.replaceAll(",", ",\"");

        result = result.replaceAll(",\"\\}", "\\}");

        result = result.replaceAll("\"\\{", "\\{");

        // These three steps put '=' back inside values where the '=' step produced '":': after
        // "type", before "cafe" and after "ew&no".
        result = result.replaceAll("type\"\\:", "type=");

        result = result.replaceAll("\"\\:cafe", "\\=cafe");

        result = result.replaceAll("ew&no\"\\:", "ew&no\\=");

        // Parentheses become array brackets last, after all other steps.
        result = result.replaceAll("\\(", "[");
        result = result.replaceAll("\\)", "]");
        return result;
    }

    /**
     * Delegates to toLoginJson.
     */
    String toLoginAlaram(String plist)
    {
        return toLoginJson(plist);

    }

    /**
     * String.replace works on literal text here: the first call turns a tab followed by "login = "
     * into "login" in quotes with a colon, and the second changes only the exact text /:/gi.
     */
    String toLoginJson2(String plist)
    {
        String result = plist;

        result = result.replace("\tlogin = ", "\"login\":");
        result = result.replace("/:/gi", ":");
        return result;
    }
    /**
     * Turns login text into JSON with a separate chain: ':' and parentheses are first hidden as
     * "**", "--" and "++", the quotes around values are stripped, and the quoting is then rebuilt.
     * For example {login={no="5";};} becomes {"login":{"no":"5"}}.
     */
    String toLoginJson(String plist)
    {
        String result = plist;
        //탭 제거
        result = result.replaceAll(" ", "");
        result = result.replaceAll("\t", "");
        // The hidden colons are restored by the last replacement.
        result = result.replaceAll(":", "**");
        result = result.replaceAll("\\(","--");
        result = result.replaceAll("\\)","++");

        //결합

        result = result.replaceAll("=\"", "=");
        result = result.replaceAll(";\\}","\\}");
        result = result.replaceAll("\"\\}","\\}");
        result = result.replaceAll("\";",";");

        result = result.replaceAll(";", ",");
        result = result.replaceAll("=",":");
        // ':{' (an object opening) is parked as ')' and later becomes '":{"'; real parentheses
        // cannot clash with it because they were turned into -- and ++ above.
        result = result.replaceAll(":\\{",")");
        result = result.replaceAll("\\{", "\\{\"");
        result = result.replaceAll("\\}\\}","\"\\}\\}");

        result = result.replaceAll(":","\":\"");
        result = result.replaceAll("\",\"",",");
        result = result.replaceAll(",","\",\"");

        result = result.replaceAll("\\)","\":\\{\"");
        //()
        result = result.replaceAll("\"--","\\[");
        result = result.replaceAll("\\+\\+\"","\\]");
        result = result.replaceAll("\\*\\*",":");
        // An empty login block, such as {login="";}, ends as {"login":"} and is reported as null.
        if(result.equals("{\"login\":\"}"))
        {
            result = null;
        }
        return result;
    }

    /**
     * Stores the configured cookie for the main URL and for the site's parent domain and turns
     * cookie acceptance on.
     */
    public void setCookieForSlr()
    {
        cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(getString(R.string.main_url), getString(R.string.S_COOKIE_VALUE));
        cookieManager.setCookie(".ralbeza.com", getString(R.string.S_COOKIE_VALUE));
        cookieManager.setAcceptCookie(true);
    }

    /**
     * Finds a cookie value in the WebView cookie store. "a=1; member_id=42" splits on ';' into
     * "a=1" and " member_id=42"; the second contains the name, so its part after '=' gives "42".
     * Any cookie whose text contains the name matches and the last match wins; the result is null
     * when there are no cookies or no match.
     */
    public static String getCookie(String siteName, String CookieName)
    {
        String CookieValue = null;
        CookieManager cookieManager = CookieManager.getInstance() ;
        String cookies = cookieManager.getCookie(siteName);
        if(cookies != null) {
            String[] cookieList = cookies.split(";");
            for (String cookie : cookieList) {
                if (cookie.contains(CookieName)) {
                    String[] nameAndValue = cookie.split("=");
                    // The value is the text between the first and second '='.
                    CookieValue = nameAndValue[1];
                }
            }
        }
        return CookieValue;
    }

    /**
     * On a cold start onResume follows onCreate, so a logged-in start runs HaveAlarm and CHECK
     * from both methods.
     */
    @Override
    protected void onResume() {
        isForeground = true;
        // After a popup tap the flag is cleared, the drawer closed and the markers and badge
        // reset.
        if(isPopupTouchOk == true)
        {
            isPopupTouchOk = false;
            closeDrawer();
            InVisibleRedDotAlarm();
            SetBadgeCount(10000);
        }
        else // 처음 앱 킬때는 어차피 OnCreate사용하니까 넘어감
        {
            String cookieStr = getCookie(getString(R.string.main_url), "member_id");
            if(cookieStr != null)
            {
                isPossibleLogout = true;
                new HaveAlarm().execute(getString(R.string.S_HAVEALARM_URL));
                SendPostAndSettingMsg(POSTMSG_INFO.CHECK);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared so that popups started while paused get a new task.
        isForeground = false;
        super.onPause();
    }

    /**
     * 즐겨찾기 목록을 파일에 저장한다.
     */
    public void WriteFavoriteData()
    {
        // Each favorite is written as title, url and sNew joined by three spaces and ended with
        // '\n', overwriting the file. ReadFavoriteData splits on the same separator, so the two
        // must change together.
        int size = favoriteBoardDatas.size();
        String filePath = getApplicationContext().getFilesDir().getAbsoluteFile() + "/" + getString(R.string.S_FAVORITE_FILENAME) + ".txt";
        try
        {
            FileWriter fw = new FileWriter(filePath, false);
            for(int i = 0; i < size; i++)
            {
                fw.write(favoriteBoardDatas.mBoardDatas.get(i).title + "   "
                        + favoriteBoardDatas.mBoardDatas.get(i).url + "   "
                        + favoriteBoardDatas.mBoardDatas.get(i).sNew + "\n");
            }
            fw.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 파일에 저장된 즐겨찾기 목록을 읽어온다.
     */
    public void ReadFavoriteData()
    {
        // Reads one character at a time; each '\n' ends a record, which is split on three spaces,
        // and the third field is not used (sNew is passed as ""). Text after the last newline is
        // dropped, and WriteFavoriteData ends each record with one. A missing file is an
        // IOException, so the favorites stay empty.
        String line = "";
        String filePath = getApplicationContext().getFilesDir().getAbsoluteFile() + "/" + getString(R.string.S_FAVORITE_FILENAME) + ".txt";
        try
        {
            FileReader fr = new FileReader(filePath);
            while(true)
            {
                int ch = fr.read();
                if(ch == -1)
                {
                    fr.close();
                    return;
                }
                if((char) ch != '\n')
                {
                    line = line + (char) ch;
                    continue;
                }
                // 한 줄: 제목, url, new 여부가 공백 세 칸으로 구분됨
                String[] result = line.split("   ");
                favoriteBoardDatas.addContents(result[0], result[1], "");
                line = "";
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 팝업 알림 설정값을 파일에 저장한다.
     */
    public void WritePushCheckData()
    {
        // Writes "true" or "false", replacing the file; write errors are ignored.
        String filePath = getApplicationContext().getFilesDir().getAbsoluteFile() + "/" + getString(R.string.S_PUSHCHECK_FILENAME) + ".txt";
        try
        {
            FileWriter fw = new FileWriter(filePath, false);
            fw.write(String.valueOf(isPushChecked));
            fw.close();
        }
        catch(IOException e)
        {
        }
    }

    /**
     * 파일에 저장된 팝업 알림 설정값을 읽어온다.
     */
    public void ReadPushCheckData()
    {
        // Only the first character is read, and 't' means true. An empty file gives -1, which is
        // not 't', so false; a missing file leaves isPushChecked as it was.
        String filePath = getApplicationContext().getFilesDir().getAbsoluteFile() + "/" + getString(R.string.S_PUSHCHECK_FILENAME) + ".txt";
        try
        {
            FileReader fr = new FileReader(filePath);
            int ch = fr.read();
            // "true"로 저장되어 있으면 첫 글자가 't'
            if((char) ch == 't')
            {
                isPushChecked = true;
            }
            else
            {
                isPushChecked = false;
            }
            fr.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Floating view used while a favorite is dragged: it copies the row title, shows the handle
     * icon and gets a solid background color.
     */
    static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.txt_gallery_name)).getText();
            ((TextView) dragView.findViewById(R.id.txt_gallery_name)).setText(text);

            View dragItem = dragView.findViewById(R.id.imgbtn_bookmark);
            dragItem.setBackgroundResource(R.drawable.btn_bookmark_handle);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }

    }

    /**
     * Adapter for the alarm rows built by GetAlarm; row views are reused when given, and listeners
     * are set again on each bind.
     */
    class AlarmListAdapter  extends BaseAdapter {
        Context con;
        LayoutInflater inflater;
        ArrayList<AlarmData> list;
        int layout;
        public AlarmListAdapter(Context context, int aLayout, ArrayList<AlarmData> datas) {
            con = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            list = datas;
            layout = aLayout;
        }

        public void removeAll()
        {
            if(isEmpty() == false)
            {
                list.clear();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if(convertView == null){
                view = inflater.inflate(layout, parent, false);


            }else{
                view = convertView;
            }

            final TextView titleText = (TextView) view.findViewById(R.id.alarm_list_title);
            titleText.setText(list.get(position).title);
            // Read alarms ("1") use the dimmer help-text color.
            if(list.get(position).read.equals("1"))
            {
                titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_settings_help_text));
            }
            else
            {
                titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_settings_title_text));
            }
            // Opening an alarm loads its URL, closes the drawer and rechecks the red markers.
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl(list.get(position).url);

                    closeDrawer();
                    HaveAlarm haveAlarm = new HaveAlarm();
                    haveAlarm.execute(getString(R.string.S_HAVEALARM_URL));
                }


            });
            TextView dateText = (TextView)view.findViewById(R.id.alarm_list_date);
            dateText.setText(list.get(position).date);

            ImageButton btn = (ImageButton)view.findViewById(R.id.alarm_list_btn_close_shadow);
            // The close button posts a delete for this alarm's dno, after which the list is
            // fetched again.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String [] args = new String[2];
                    args[0] = getResources().getString(R.string.url_alram_notify);
                    args[1] = String.valueOf(list.get(position).dno);

                    SendPostNotify postNotify = new SendPostNotify();
                    postNotify.execute(args);
                }
            });
            return view;
        }
    }

    /**
     * POSTs mode=delete with the alarm's dno, using the same form encoding and cookie header as
     * SendPostRequest. The reply is ignored, and the alarm list is fetched again whatever the
     * result.
     */
    public class SendPostNotify extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... args) {
            try{
                URL url = new URL(args[0]);
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("mode","delete");
                postDataParams.put("dno",args[1]);

                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                String cookieString = getCookieFromAppCookieManager(args[0]);
                conn.setRequestProperty("Cookie", cookieString);
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");

                    String line = in.readLine();
                    if(line != null)
                    {
                        sb.append(line);
                    }
                    in.close();
                    return sb.toString();
                }
                else {
                    return "false : "+responseCode;
                }
            }
            catch(Exception e){
                return "Exception: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            GetAlarm getAlarm = new GetAlarm();
            getAlarm.execute(getResources().getString(R.string.url_alram_notify));
        }
    }


    public String getCookieFromAppCookieManager(String urlString) throws MalformedURLException {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return null;
        }
        URL url = new URL(urlString);
        String rawCookieHeader = cookieManager.getCookie(url.getHost());
        if (rawCookieHeader != null) {
            return rawCookieHeader;
        }
        return null;
    }
    //endregion
}
