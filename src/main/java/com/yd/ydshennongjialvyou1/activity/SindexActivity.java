/*
 * Drives the app's home screen: a grid of index modules, a bottom bar of up to four entries, a
 * rotating banner of news items, a region picker and a search box. At start the grid adapter loads
 * index data. A LooperThread also posts the banner request, or reads the cached copy when offline,
 * and hands the text to myHandler. myHandler parses that text into hDatas and builds the banner
 * through initViewPager. Replies to requests made with mHandler arrive in myHandleMessage by
 * message number: 8 saves settings and asks for a token, 1 stores the token and reloads index
 * data, 5 fills the grid and bottom bar, 19 fills the region dialog and 26 adds banner items. The
 * banner then turns pages from a background thread that posts page numbers to viewHandler every
 * three seconds until onDestroy sets destroyed.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.RegionListAdapter;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.IndexBean;
import com.yd.ydshennongjialvyou1.beans.LoadingBean;
import com.yd.ydshennongjialvyou1.beans.RegionBean;
import com.yd.ydshennongjialvyou1.beans.RegionItemBean;
import com.yd.ydshennongjialvyou1.beans.SearchBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.HttpUtil;
import com.yd.ydshennongjialvyou1.tools.MyUtil;
import com.yd.ydshennongjialvyou1.widget.MyViewPager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SindexActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Created in onCreate on the UI thread, so its handleMessage runs there and can touch views;
     * message 0 carries the banner response text, or null when the post failed.
     */
    public Handler myHandler; // 接收LooperThread数据的Handler


    SindexActivity mActivity;
    GridView gd;
    boolean net;
    SindexAdapter mAdapter;
    ImageView btn;
    private MyViewPager viewPager;
    private ImageView pointView;
    private ViewGroup group;
    private ViewGroup group1;
    private ImageView[] pointImages;
    private TextView pointTxt;
    private TextView[] pointTxts;

    boolean disPlayCacheData = false;


    /**
     * Layout code read from the application in initUI; the value "3|7" switches the grid to four
     * columns.
     */
    String layout;


    /**
     * Form fields posted by LooperThread: appid and token from the application plus an offset of
     * 5. They are added in onCreate before the thread starts, and the thread reads them during its
     * run.
     */
    ArrayList<BasicNameValuePair> valuePair = new ArrayList<BasicNameValuePair>();

    /**
     * Holds the region groups; once its regionDatas is non-empty, tapping the area button reuses
     * them instead of requesting them again.
     */
    RegionListAdapter regionAdapter = null;
    public ArrayList<IndexBean> mDatas = new ArrayList<IndexBean>();
    public ArrayList<SearchBean> SearchBeans = new ArrayList<SearchBean>();

    TextView headTitleTv;

    LoadingBean currentBean;

    EditText input;



    ImageView loginBtn;


    TextView areaBtn;
    SharedPreferences preferences;

    View regionView;
    ExpandableListView expandListView;
    /**
     * Clears the hint while the search box has focus and puts it back when focus leaves, so the
     * hint never overlaps typed text.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                input.setHint("");
            } else {
                input.setHint("请输入内容");
            }
        }
    };

    /**
     * One ImageView per banner entry, in the same order as hDatas; AdPageAdapter serves pages
     * straight from this list, and whatOption wraps page numbers at its size.
     */
    ArrayList<View> ad_PageViews = new ArrayList<View>();
    /**
     * Banner entries parsed from a message-0 or case-26 reply; initViewPager reads each page's
     * title from here by the same index as ad_PageViews.
     */
    ArrayList<SearchBean> hDatas = new ArrayList<SearchBean>();
    AdPageAdapter adPageAdapter = null;
    int pageNum = 0;
    /**
     * Pauses the rotation while a finger is down or moving on the banner; the touch listener set
     * in initViewPager turns it back on when the finger lifts.
     */
    private boolean isContinue = true;
    /** Set in onDestroy; the rotation thread ends when it sees it. */
    private volatile boolean destroyed;
    private HashMap<Integer, ArrayList<SearchBean>> SearchMap;

    /**
     * Page number the rotation thread posts next; only that thread changes it, through whatOption,
     * which keeps it between 0 and the page count minus one.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Built in a field initializer, so it is bound to the thread that constructs the activity, the
     * UI thread; the rotation thread posts page numbers as msg.what, and this moves the pager on
     * the UI thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //更新viewPager
            viewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    private ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mAdapter = new SindexAdapter(this);
        // gd, and below expandListView, are assigned in initUI; nothing in this method sets them,
        // so they must already be in place when this line runs.
        gd.setAdapter(mAdapter);

        regionAdapter = new RegionListAdapter(this, 2);
        expandListView.setAdapter(regionAdapter);
        // Configured later by showUpdateDialog when the user accepts an update.
        pd = new ProgressDialog(mActivity);
        // Both branches load the index data; the banner thread starts below. Only the background call
        // differs: online uses setBackground, offline uses ShowMark from the cache.
        if (net_isOK) {
            showProgress();
            mAdapter.getIndexData();
            if (YidongApplication.App.isimg) {
                YidongApplication.ImageLoader.setBackground(YidongApplication.App.getImg(),gd);
            }
        } else {
            mAdapter.getIndexData();
            if (YidongApplication.App.isimg) {
                YidongApplication.ImageLoader.ShowMark(YidongApplication.App.getImg(),gd);
            }
        }
        SearchMap = new HashMap<Integer, ArrayList<SearchBean>>();
        adPageAdapter = new AdPageAdapter();
        viewPager.setAdapter(adPageAdapter);
        // These pairs must be in valuePair before LooperThread starts at the end of this method,
        // because its run posts them.
        valuePair.add(new BasicNameValuePair("appid", YidongApplication.App.getAppid()));
        valuePair.add(new BasicNameValuePair("token", YidongApplication.App.getToken()));
        valuePair.add(new BasicNameValuePair("offset", "5"));
        myHandler = new Handler() {
            public void handleMessage(Message msg) { //对应上面生成消息，完成消息传递
                switch (msg.what) {
                    case 0:
                        closeProgress();
                        String content = (String) msg.obj;
                        // postForContent returns null after an OutOfMemoryError, and the cache can
                        // also yield null. Null becomes an empty string, which JSONArray rejects,
                        // so the user sees the data-error toast and the app does not fail on a
                        // null.
                        if (content == null) {
                            content = "";
                        }
                        try {
                            JSONArray array = new JSONArray(content);
                            // Items are appended to hDatas rather than replacing it, so a later
                            // reply adds to the banner entries already held.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    JsonObjectParse parse = new JsonObjectParse(obj.toString(), SearchBean.class);
                                    SearchBean indexhot = (SearchBean) parse.getObj();
                                    hDatas.add(indexhot);
                                }
                                initViewPager(hDatas);
                            } else {
                                makeToast("数据位空!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            makeToast("数据出错!");
                        }
                        break;
                }
            }
        };
        // Started last, once myHandler and valuePair both exist, since its run uses both.
        new LooperThread().start();

    }


    /**
     * Requests a token using the application's access id and key, with mHandler as the target for
     * the reply.
     */
    public void checkLocalMsg() {
        HttpInterface.getToken(this, mHandler, 1, 1, YidongApplication.App.getAccess_id(), YidongApplication.App.getAccess_key());
    }




    @Override
    protected void initUI() {
        headTitleTv = ((TextView) findViewById(R.id.head_title));
        gd = ((GridView) findViewById(R.id.gridview));
        layout = YidongApplication.App.getlayout();
        // Any layout code other than "3|7" keeps the column count set in the XML.
        if (layout.equals("3|7")) {
            gd.setNumColumns(4);
        }
        loginBtn = ((ImageView) findViewById(R.id.login));
        areaBtn = ((TextView) findViewById(R.id.area));
        // The region list is inflated apart from the activity layout and is only ever shown inside
        // the dialog built by showRegionDialog.
        regionView = LayoutInflater.from(this).inflate(R.layout.region_view,null);
        expandListView = ((ExpandableListView) regionView.findViewById(R.id.expandlist));
        expandListView.setGroupIndicator(null);
        if (YidongApplication.App.getCurrentBean() != null) {
            loginBtn.setImageResource(R.drawable.account_usr_logout);
        }
        View g = findViewById(R.id.search);
        // Drawable alpha runs from 0 to 255. The search bar background is drawn at 100 and the
        // divider at 80, while the input's own background below is set to 0, which makes it fully
        // transparent.
        g.getBackground().setAlpha(100);
        View line = findViewById(R.id.line);
        line.getBackground().setAlpha(80);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        group1 = (ViewGroup) findViewById(R.id.vg);
        viewPager = (MyViewPager) findViewById(R.id.viewPager_home_top);
        input = ((EditText) findViewById(R.id.input));
        input.getBackground().setAlpha(0);
        btn = (ImageView) findViewById(R.id.btn);

        loginBtn.setOnClickListener(this);
        areaBtn.setOnClickListener(this);
        btn.setOnClickListener(this);
        input.setOnFocusChangeListener(mOnFocusChangeListener);
        // The box starts unfocusable so no keyboard opens on launch. The touch listener makes it
        // focusable on the first touch and returns false, so the EditText still handles that touch
        // itself.
        input.setFocusable(false);
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                return false;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume because the login screen opened from onClick can change
        // the current user before this activity comes back.
        if (YidongApplication.App.getCurrentBean() != null) {
           loginBtn.setImageResource(R.drawable.account_usr_logout);
        } else {
            loginBtn.setImageResource(R.drawable.account_usr_login);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected int getTitleType() {
        return 1;
    }


    @Override
    protected int getTitleLayout() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sindex;
    }

    /**
     * Returns null until onCreate has created myHandler.
     */
    public Handler getHandler() {
        return myHandler;
    }


    @Override
    protected void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        Bundle bundle;
        String content;
        JSONObject json;
        SharedPreferences.Editor et;
        bundle = msg.getData();
        content = bundle.getString("msg");
        // An empty reply only closes the progress dialog and shows an empty toast; each case below
        // runs only with non-empty text.
        if (content.equals("")) {
            makeToast(content);
            closeProgress();
        } else {
            switch (msg.what) {
                case 1:
                    closeProgress();
                    String appid;
                    String token;
                    // Only a non-empty appid or token overwrites the application value and the
                    // token_msg preference. getString throws when a key is absent, and the catch
                    // then skips both the commit and the reload.
                    preferences = getSharedPreferences("token_msg", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(content);
                        appid = jsonObject.getString("appid");
                        token = jsonObject.getString("token");

                        if (appid != null && appid.length() > 0) {
                            YidongApplication.App.setAppid(appid);
                            editor.putString("appid", appid);
                            Log.i("Sindex", "appid:----------> " + appid);
                        }
                        if (token != null && token.length() > 0) {
                            YidongApplication.App.setToken(token);
                            editor.putString("token", token);
                            Log.i("Sindex", "token:---------->  updated");
                        }
                        editor.commit();
                        // Index data is loaded again only after the new appid and token have been
                        // set on the application.
                        mAdapter.getIndexData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    closeProgress();
                    try {
                        // Each element becomes an IndexBean, and a "module" array, when present,
                        // becomes its CustomerNavigationBean list. json is reused for the inner
                        // items; the outer element is read before the inner loop overwrites it,
                        // and the outer loop reassigns it on the next pass.
                        JSONArray jsonArray = new JSONArray(content);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = jsonArray.getJSONObject(i);
                            JsonObjectParse parse = new JsonObjectParse(json.toString(), IndexBean.class);
                            IndexBean bean = (IndexBean) parse.getObj();
                            if (json.has("module")) {
                                JSONArray itemArray = json.getJSONArray("module");
                                ArrayList<CustomerNavigationBean> customerList = new ArrayList<CustomerNavigationBean>();
                                for (int j = 0; j < itemArray.length(); j++) {
                                    json = itemArray.getJSONObject(j);
                                    JsonObjectParse itemParse = new JsonObjectParse(json.toString(), CustomerNavigationBean.class);
                                    CustomerNavigationBean itemBean = (CustomerNavigationBean) itemParse.getObj();
                                    customerList.add(itemBean);
                                }
                                bean.setCustomerData(customerList);
                            }
                            // Beans are appended to the adapter's existing list, so
                            // initBottomBtnData gets the total count, including any beans loaded
                            // earlier.
                            mAdapter.mDatas.add(bean);
                        }
                        initBottomBtnData(mAdapter.mDatas.size());
                        mAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 26:
                    closeProgress();
                    try {
                        // Same parsing as message 0 in onCreate's myHandler: items are appended to
                        // hDatas and the banner is built from the whole list.
                        JSONArray array = new JSONArray(content);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                json = array.getJSONObject(i);
                                JsonObjectParse parse = new JsonObjectParse(json.toString(), SearchBean.class);
                                SearchBean indexhot = (SearchBean) parse.getObj();
                                hDatas.add(indexhot);
                            }
                            initViewPager(hDatas);
                        } else {
                            makeToast("数据位空!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("数据出错!");
                    }
                    break;
                case 19:
                    closeProgress();
                    try {
                        // A "region" array sets the item list only when it holds at least one
                        // entry; otherwise the RegionBean keeps whatever the parser gave it.
                        JSONArray array = new JSONArray(content);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                json = array.getJSONObject(i);
                                JsonObjectParse parse = new JsonObjectParse(json.toString(), RegionBean.class);
                                RegionBean region = (RegionBean) parse.getObj();
                                if (json.has("region")) {
                                    JSONArray itemArray = json.getJSONArray("region");
                                    if (itemArray.length() > 0) {
                                        ArrayList<RegionItemBean> itemList = new ArrayList<RegionItemBean>();
                                        for (int j = 0; j < itemArray.length(); j++) {
                                            json = itemArray.getJSONObject(j);
                                            JsonObjectParse itemParse = new JsonObjectParse(json.toString(), RegionItemBean.class);
                                            RegionItemBean itemBean = (RegionItemBean) itemParse.getObj();
                                            itemList.add(itemBean);
                                        }
                                        region.setItemList(itemList);
                                    }
                                }
                                regionAdapter.regionDatas.add(region);
                            }
                            regionAdapter.notifyDataSetChanged();
                            // The dialog opens only after a successful load; an empty array or a
                            // parse error shows a toast instead.
                            showRegionDialog();
                        } else {
                            makeToast("数据位空!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("地区数据出错了!");
                    }
                    break;

                case 8:
                    // When the reply parses, the color is stored under appcColor in
                    // app_setting_msg if present. Either way checkLocalMsg then runs, so this
                    // reply leads on to the token request.
                    preferences = getSharedPreferences("app_setting_msg", MODE_PRIVATE);
                    et = preferences.edit();
                    String appcColor = null;
                    try {
                        json = new JSONObject(content);
                        if (json.has("color")) {
                            appcColor = json.getString("color");
                            et.putString("appcColor", appcColor);
                            et.commit();
                            makeToast("app 配置信息保存成功!" + "  color is: " + appcColor);
                        }

                        closeProgress();
                        checkLocalMsg();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }




    /**
     * Builds one ImageView page per entry, a row of dots in group and one shown title label in
     * group1. It then sets the page listener and the pause-on-touch listener, and starts the
     * rotation thread. Titles are read from hDatas by index, so the list passed in has to line up
     * with hDatas.
     */
    private void initViewPager(ArrayList<SearchBean> hotindex) {
        for (int i = 0; i < hotindex.size(); i++) {
            ImageView appPage = new ImageView(mActivity);
            appPage.setScaleType(ImageView.ScaleType.FIT_XY);
            final SearchBean hotBean = hotindex.get(i);
            // With a connection the image loads from the network. Offline, it is shown only if the
            // cache holds a bitmap for that url; otherwise the page stays blank.
            if (hotBean.getImgurl() != null && hotBean.getImgurl().length() > 0) {
                if (MyUtil.checkNet(this)) {
                    YidongApplication.AsyncImageLoader.ShowViews(hotBean.getImgurl(), appPage);
                } else {
                    if (YidongApplication.mMark.getAsBitmap(hotBean.getImgurl()) != null) {
                        YidongApplication.AsyncImageLoader.ShowMark(hotBean.getImgurl(), appPage);
                    }
                }
            }

            /**
             * 跳转新闻详情
             */
            appPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only when the base activity reports a connection,
                    // with the entry passed as a Serializable extra; otherwise the network error
                    // toast is shown.
                    if (net_isOK) {
                        Intent intent = new Intent(mActivity, SearchNewsDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("SearchBean", hotBean);
                        intent.putExtras(b);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
                    }
                }
            });
            ad_PageViews.add(appPage);

        }

        // Dot 0 starts selected (point_2) and the rest unselected (point_1), matching the pager's
        // start on page 0.
        pointImages = new ImageView[ad_PageViews.size()];
        for (int i = 0; i < ad_PageViews.size(); i++) {
            pointView = new ImageView(mActivity);
            pointView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pointView.setPadding(1, 10, 1, 0);
            pointImages[i] = pointView;
            if (i == 0) {
                //默认选中第一张图片
                pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_2));
            } else {
                pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_1));
            }
            group.addView(pointImages[i]);
        }

        pointTxts = new TextView[ad_PageViews.size()];
        for (int i = 0; i < ad_PageViews.size(); i++) {
            pointTxt = new TextView(mActivity);
            pointTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pointTxt.setPadding(10, 0, 0, 0);
            pointTxt.setTextSize(16);
            pointTxt.setTextColor(Color.WHITE);
            pointTxt.setTypeface(Typeface.SERIF, Typeface.BOLD);
            pointTxts[i] = pointTxt;
            // Titles longer than 14 characters are cut to their first 13. For example, a
            // 20-character title shows 13 characters, while a title of exactly 14 is shown whole.
            if (i == 0) {
                if (hDatas.get(0).getTitle().length() > 14) {
                    String temp = hDatas.get(0).getTitle().substring(0, 13);
                    pointTxts[0].setText(temp);
                } else {
                    pointTxts[0].setText(hDatas.get(0).getTitle());
                }
            } else {
                if (hDatas.get(i).getTitle().length() > 14) {
                    String temp = hDatas.get(i).getTitle().substring(0, 13);
                    pointTxts[i].setText(temp);
                } else {
                    pointTxts[i].setText(hDatas.get(i).getTitle());
                }
            }
        }
        // Only the first label is put on screen; onPageSelected copies the selected page's title
        // into it, and the other labels only store titles.
        group1.addView(pointTxts[0]);
        adPageAdapter.notifyDataSetChanged();
        // The original text of label 0 is passed in on its own because label 0 is overwritten
        // whenever another page is selected.
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(pointTxts, pointImages, pointTxts[0].getText()));
        // Down and move pause the rotation, and any other action resumes it; returning false
        // leaves the swipe itself to the ViewPager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                return false;
            }
        });

        // Posts the current page number, then whatOption advances it and sleeps three seconds; the
        // loop returns only once destroyed has been set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (destroyed) {
                        return;
                    }
                    if (isContinue) {
                        viewHandler.sendEmptyMessage(what.get());
                        whatOption();
                    }
                }
            }
        }).start();

    }

    /**
     * Advances the page number and wraps it past the last page by subtracting the page count: with
     * 3 pages it goes 0, 1, 2, then 3 becomes 0. pointImages was sized from ad_PageViews, so both
     * bounds are equal. An interrupt only cuts the sleep short.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > pointImages.length - 1) {
            what.getAndAdd(-ad_PageViews.size());
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {

        }
    }


    /**
     * Asks before updating. Confirming starts UpdateService with the apk address from the
     * application's style bean under the "url" extra, and cancelling does nothing.
     */
    public void showUpdateDialog() {

        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("发现新版本,是否更新?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String mApkAddress = YidongApplication.getInstance().getStyleBean().getApk_url();
                Log.w("tag", mApkAddress);
                pd.setTitle("正在下载");
                pd.setMessage("请稍后。。。");
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                Intent intent = new Intent(mActivity, UpdateService.class);
                intent.putExtra("url", mApkAddress);
                startService(intent);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Fills up to four bottom entries from the first index beans. Sizes 1 to 3 fill that many, any
     * size of 4 or more fills four (size 6 uses beans 0 to 3), and 0 or less hides the bar. Each
     * filled slot gets its icon, its name and its bean on the application, plus the matching
     * setOne to setFour flag; icon0 is always set.
     */
    public void initBottomBtnData(int size) {
        icon0.setImageResource(R.drawable.bottom1_normal);
        if (size == 1) {
            YidongApplication.App.setOne(true);
            if (mAdapter.mDatas.get(0) != null) {
                icon1.setImageResource(R.drawable.bottom2_normal);
            }
            if (mAdapter.mDatas.get(0) != null) {
                YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
            }

            if (mAdapter.mDatas.get(0) != null) {
                tv1.setText(mAdapter.mDatas.get(0).getName());
            }
        } else if (size == 2) {
            YidongApplication.App.setOne(true);
            YidongApplication.App.setTwo(true);
            if (mAdapter.mDatas.get(0) != null) {
                icon1.setImageResource(R.drawable.bottom2_normal);
            }
            if (mAdapter.mDatas.get(0) != null) {
                YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
            }
            if (mAdapter.mDatas.get(1) != null) {
                icon2.setImageResource(R.drawable.bottom3_normal);
            }
            if (mAdapter.mDatas.get(1) != null) {
                YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
            }

            if (mAdapter.mDatas.get(0) != null) {
                tv1.setText(mAdapter.mDatas.get(0).getName());
            }
            if (mAdapter.mDatas.get(1) != null) {
                tv2.setText(mAdapter.mDatas.get(1).getName());
            }

        } else if (size == 3) {
            YidongApplication.App.setOne(true);
            YidongApplication.App.setTwo(true);
            YidongApplication.App.setThree(true);
            if (mAdapter.mDatas.get(0) != null) {
                icon1.setImageResource(R.drawable.bottom2_normal);
            }
            if (mAdapter.mDatas.get(0) != null) {
                YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
            }
            if (mAdapter.mDatas.get(1) != null) {
                icon2.setImageResource(R.drawable.bottom3_normal);
            }
            if (mAdapter.mDatas.get(1) != null) {
                YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
            }
            if (mAdapter.mDatas.get(2) != null) {
                icon3.setImageResource(R.drawable.bottom4_normal);
            }
            if (mAdapter.mDatas.get(2) != null) {
                YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
            }

            if (mAdapter.mDatas.get(0) != null) {
                tv1.setText(mAdapter.mDatas.get(0).getName());
            }
            if (mAdapter.mDatas.get(1) != null) {
                tv2.setText(mAdapter.mDatas.get(1).getName());
            }
            if (mAdapter.mDatas.get(2) != null) {
                tv3.setText(mAdapter.mDatas.get(2).getName());
            }

        } else if (size >= 4) {
            YidongApplication.App.setOne(true);
            YidongApplication.App.setTwo(true);
            YidongApplication.App.setThree(true);
            YidongApplication.App.setFour(true);
            if (mAdapter.mDatas.get(0) != null) {
                icon1.setImageResource(R.drawable.bottom2_normal);
            }
            if (mAdapter.mDatas.get(0) != null) {
                YidongApplication.App.setIndexOneBean(mAdapter.mDatas.get(0));
            }
            if (mAdapter.mDatas.get(1) != null) {
                icon2.setImageResource(R.drawable.bottom3_normal);
            }
            if (mAdapter.mDatas.get(1) != null) {
                YidongApplication.App.setIndexTwoBean(mAdapter.mDatas.get(1));
            }
            if (mAdapter.mDatas.get(2) != null) {
                icon3.setImageResource(R.drawable.bottom4_normal);
            }
            if (mAdapter.mDatas.get(2) != null) {
                YidongApplication.App.setIndexThreeBean(mAdapter.mDatas.get(2));
            }
            if (mAdapter.mDatas.get(3) != null) {
                icon4.setImageResource(R.drawable.bottom5_normal);
            }
            if (mAdapter.mDatas.get(3) != null) {
                YidongApplication.App.setIndexFourBean(mAdapter.mDatas.get(3));
            }

            if (mAdapter.mDatas.get(0) != null) {
                tv1.setText(mAdapter.mDatas.get(0).getName());
            }
            if (mAdapter.mDatas.get(1) != null) {
                tv2.setText(mAdapter.mDatas.get(1).getName());
            }
            if (mAdapter.mDatas.get(2) != null) {
                tv3.setText(mAdapter.mDatas.get(2).getName());
            }
            if (mAdapter.mDatas.get(3) != null) {
                tv4.setText(mAdapter.mDatas.get(3).getName());
            }
        } else {
            // With no index beans, the whole bottom bar is removed from the layout.
            bottomLay.setVisibility(View.GONE);
        }
    }


    /**
     * Region dialog, built once by showRegionDialog and reused on later taps.
     */
    AlertDialog ad = null;


    /**
     * Back is consumed and replaced by a confirm dialog. Confirming finishes every tracked
     * activity that is not already finishing and then ends the process with System.exit;
     * cancelling leaves everything open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
            alertDialog.setTitle("消息");
            alertDialog.setMessage("确认退出!");
            alertDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            alertDialog.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (int i = 0; i < YidongApplication.App.activities.size(); i ++) {
                                if (YidongApplication.App.activities.get(i) != null && !YidongApplication.App.activities.get(i).isFinishing()) {
                                    YidongApplication.App.activities.get(i).finish();
                                }
                            }
                            System.exit(0);
                        }
                    });
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area://地区选择事件

                  // Regions are requested only while regionDatas is empty. The reply comes back as
                  // case 19, which fills the list and opens the dialog, so later taps open it
                  // straight away.
                  if (regionAdapter.regionDatas.size() > 0) {
                      showRegionDialog();
                  } else {
                      showProgress();
                      HttpInterface.getRegion(mActivity,mHandler,1,19);
                  }
                break;
            case R.id.login://登陆事件
                if (net_isOK) {
                // A logged-in user is logged out first. In both cases the login screen opens with
                // this class's name passed under login_success_activity.
                if (YidongApplication.App.getCurrentBean() != null) {
                    YidongApplication.App.setCurrentBean(null);
                    makeToast("注销成功!");
                }
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("login_success_activity", SindexActivity.class.getName());
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn://搜索事件
                if (net_isOK) {
              // input.length() counts every typed character, so text made only of spaces still
              // passes and is sent to SearchActivity as the "input" extra.
              if (input.length() < 1) {
                  makeToast("输入不能为空!");
              } else {
                  Intent in = new Intent(mActivity, SearchActivity.class);
                  Bundle b;
                  String inpurStr = input.getText().toString();
                  if (in != null) {
                      b = new Bundle();
                      in.putExtra("input", inpurStr);
                      mActivity.startActivity(in);
                      mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                  }
              }
                } else {
                Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
                }
            default:
                break;
        }
    }
    /**
     * The OK button copies the area name chosen in regionAdapter onto the area button, or asks the
     * user to set a city when none is chosen; cancel keeps the old label.
     */
    public void showRegionDialog() {
        if (ad == null) {
            ad = new AlertDialog.Builder(mActivity).setTitle("设置地区").setView(regionView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                     if (regionAdapter.areaName != null && regionAdapter.areaName.length() > 0) {
                         areaBtn.setText(regionAdapter.areaName);
                     } else {
                         makeToast("请设置城市");
                     }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create();
        }
        ad.show();
    }
    /**
     * 指引页面更改事件监听器
     */
    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * pointTxts[0] is the only label on screen and the others hold titles; ss keeps page 0's
         * title because label 0 itself changes as pages change.
         */
        TextView[] pointTxts;
        ImageView[] pointImages;
        CharSequence ss;

        public GuidePageChangeListener(TextView[] pointTxts, ImageView[] pointImages, CharSequence charSequence) {
            this.pointTxts = pointTxts;
            this.pointImages = pointImages;
            this.ss = charSequence;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Page 0 restores the saved first title, cut to 13 characters if longer, and any other
         * page copies its stored title into label 0. The dot at position gets point_2 and every
         * other dot point_1; for example, selecting page 2 of 3 shows title 2 and lights dot 2.
         */
        @Override
        public void onPageSelected(int position) {
            pageNum = position;
            if (position == 0) {
                if (ss.length() > 13) {
                    pointTxts[0].setText(ss.subSequence(0, 13));
                } else {
                    pointTxts[0].setText(ss);
                }
            } else {
                pointTxts[0].setText(pointTxts[position].getText());
            }

            for (int i = 0; i < pointImages.length; i++) {
                pointImages[position].setImageDrawable(getResources().getDrawable(R.drawable.point_2));
                if (position != i) {
                    pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_1));
                }
            }
        }
    }

    /**
     * Serves the prebuilt banner views. instantiateItem adds the view at that index to the pager
     * and returns the view itself as the key, which is why isViewFromObject compares by identity.
     * destroyItem removes it again, and saveState returns null, so no pager state is kept.
     */
    class AdPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count grows as initViewPager appends pages, and notifyDataSetChanged follows
            // each build so the pager picks up the new count.
            return ad_PageViews != null ? ad_PageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(ad_PageViews.get(arg1));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(ad_PageViews.get(arg1));

            return ad_PageViews.get(arg1);
        }

        public void setPosition(int position) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public void startUpdate(View arg0) {

        }
    }
    /**
     * Fetches banner data off the UI thread. Online, it posts valuePair, stores the response text
     * in mMark under a fixed key and sends it as message 0. Offline, it sends the cached text only
     * if some exists, so with no cache and no network no banner is built.
     */
    public class LooperThread extends Thread {
        public void run() {
            // Looper.prepare and loop give this thread a message loop, quit once the fetch is
            // posted.
            Looper.prepare();
                if (net_isOK) {
                    final String content = postForContent("https://api.travel-host.example/index_get.json",valuePair);
                    YidongApplication.mMark.put("http://api.travel-host.example/index_get.json",content);
                    Message msg = myHandler.obtainMessage(0, content);
                    myHandler.sendMessage(msg);
            } else {
                    String yd = YidongApplication.mMark.getAsString("http://api.travel-host.example/index_get.json");
                     if (yd != null) {
                         Message msg = myHandler.obtainMessage(0, yd);
                         myHandler.sendMessage(msg);
                     }
                }
            Looper.myLooper().quit();
            Looper.loop();
        }
    }


    /**
     * Posts the fields and returns the response text, or null if the post runs out of memory;
     * myHandler turns that null into an empty string and shows the data-error toast. A null field
     * list is still passed to HttpUtil, only without the size log.
     */
    private String postForContent(String mUrl,ArrayList<BasicNameValuePair> mValuePair) {
        String content = null;
        if (mValuePair != null) {
            Log.i("info", "mUrl = " + mUrl);
            // 参数中含token，只记录数量
            Log.i("info", "mValuePair size = " + mValuePair.size());

            try {
                content = HttpUtil.postDataByUrl(mUrl, mValuePair);
            } catch (OutOfMemoryError e) {
                SoftReference<String> abcSoftRef = new SoftReference<String>(content);
                content = null;
                abcSoftRef.clear();
            }
        } else {
            Log.i("info", "mUrl = " + mUrl);
            content = HttpUtil.postDataByUrl(mUrl, mValuePair);
        }
        return content;
    }

}
