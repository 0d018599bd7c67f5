/*
 * Lists an event's products in pages of ten beside an expandable category list, with tabs that
 * change the sort order and a cart button. onCreate builds both adapters and asks for the
 * categories. Their reply, handled as msg.what 1, fills the category list, takes the first
 * category and its first subcategory as sortId and classId, and asks for the first product page.
 * Product replies, msg.what 9, are appended to the list adapter's data, so paging adds rows and
 * each tab click clears them first. The event id, sort key, page number and category ids are
 * fields that each product request reads.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.adapter.CommodityAdapter;
import com.yd.ydshennongjialvyou1.adapter.CommodityListAdapter;
import com.yd.ydshennongjialvyou1.beans.CommdityCategoryListBean;
import com.yd.ydshennongjialvyou1.beans.CommodityBean;
import com.yd.ydshennongjialvyou1.beans.CommodityCategoryBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.SpecBean;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.model.YidongApplication;
import com.yd.ydshennongjialvyou1.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityActivity extends BaseActivity
        implements View.OnClickListener {
    CommodityActivity mActivity;
    /**
     * Taken from the application in onCreate and sent with every category and product request.
     */
    public String eventid = "";
    TextView headTitleTv;
    public String titleName;
    CommodityAdapter mAdapter;
    CommodityListAdapter expandAdapter;
    ExpandableListView expandListView;

    ArrayList<CommdityCategoryListBean> mainCategoryDatas = new ArrayList<CommdityCategoryListBean>();
    /**
     * One-based page number; each tab click resets it to 1 and each scroll to the bottom adds one.
     */
    public int currentPage = 1;
    /**
     * 排序方式：price 按价格，sales 按销量，visits 按人气
     */
    public String px = "price";
    TextView priceTxt;
    TextView styleTxt;
    TextView numTxt;
    TextView categoryTxt;
    ListView mListView;
    /**
     * Nothing in this class changes it from empty; it is passed as the last argument of every
     * product request.
     */
    public String id = "";
    /**
     * classId and sortId start empty and are set from the first category and its first subcategory
     * when the category reply is handled.
     */
    public String classId = "";
    public String sortId = "";
    private HorizontalScrollView scrollView;

    public ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
    public CustomerNavigationBean currentNavigaiton;
    int Which = 0;
    ImageView shopCarBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        eventid = YidongApplication.App.geteventid();
        Log.w("222", eventid);
        mAdapter = new CommodityAdapter(mActivity);
        // mListView is assigned in initUI, so this line needs initUI to have run during
        // super.onCreate.
        mListView.setAdapter(mAdapter);

        // The category adapter gets the product adapter; the category reply is then parsed by this
        // activity in the msg.what 1 branch.
        expandAdapter = new CommodityListAdapter(mActivity,
                mAdapter);
        // Closed on every path of the category reply: success, JSON error, or empty text.
        showProgress();
        expandAdapter.getCommodityCategoryList(mHandler, eventid);
        expandListView.setAdapter(expandAdapter);
    }

    public void back(View v) {
        finish();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shopcar_btn:
                // The install's cart key is passed to the cart screen.
                String cartkey = MyUtil.generateCarKey();
                Intent intent = new Intent(mActivity,
                        ShoppingCarActivity.class);
                intent.putExtra("cartkey", cartkey);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.category:
                // Each tab highlights itself with white text and the classify_focus background,
                // and returns the other three to black with no background.
                categoryTxt.setTextColor(getResources().getColor(
                        R.color.white));
                categoryTxt.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.classify_focus));
                priceTxt.setTextColor(getResources()
                        .getColor(R.color.black));
                priceTxt.setBackgroundDrawable(null);
                styleTxt.setTextColor(getResources()
                        .getColor(R.color.black));
                styleTxt.setBackgroundDrawable(null);
                numTxt.setTextColor(getResources().getColor(
                        R.color.black));
                numTxt.setBackgroundDrawable(null);
                // The category tab clears the sort key and both lists, then reloads the
                // categories; their reply picks the first category again and requests the current
                // page with px empty.
                px = "";
                currentPage = 1;
                mAdapter.mDatas.clear();
                expandAdapter.mainCategoryDatas.clear();
                // Both adapters are notified together, so neither list keeps showing stale rows
                // while the categories reload.
                mAdapter.notifyDataSetChanged();
                expandAdapter.notifyDataSetChanged();
                showProgress();
                expandAdapter.getCommodityCategoryList(mHandler, eventid);
                break;
            case R.id.price:
                categoryTxt.setTextColor(getResources().getColor(
                        R.color.black));
                categoryTxt.setBackgroundDrawable(null);
                priceTxt.setTextColor(getResources()
                        .getColor(R.color.white));
                priceTxt.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.classify_focus));
                styleTxt.setTextColor(getResources()
                        .getColor(R.color.black));
                styleTxt.setBackgroundDrawable(null);
                numTxt.setTextColor(getResources().getColor(
                        R.color.black));
                numTxt.setBackgroundDrawable(null);
                // Sort tabs keep the current sortId and classId and change only px; they restart
                // at page one with an emptied list, so rows in the new order are not mixed with
                // old ones.
                px = "price";
                currentPage = 1;
                mAdapter.mDatas.clear();
                mAdapter.notifyDataSetChanged();
                showProgress();
                mAdapter.getCommodityList(mHandler, eventid, currentPage,
                        10, sortId, classId, px, id);
                break;
            case R.id.style:
                categoryTxt.setTextColor(getResources().getColor(
                        R.color.black));
                categoryTxt.setBackgroundDrawable(null);
                priceTxt.setTextColor(getResources()
                        .getColor(R.color.black));
                priceTxt.setBackgroundDrawable(null);
                styleTxt.setTextColor(getResources().getColor(
                        R.color.white));
                styleTxt.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.classify_focus));
                numTxt.setTextColor(getResources().getColor(
                        R.color.black));
                numTxt.setBackgroundDrawable(null);
                px = "sales";

                currentPage = 1;
                mAdapter.mDatas.clear();
                mAdapter.notifyDataSetChanged();
                showProgress();
                mAdapter.getCommodityList(mHandler, eventid, currentPage,
                        10, sortId, classId, px, id);
                break;
            case R.id.num:
                categoryTxt.setTextColor(getResources().getColor(
                        R.color.black));
                categoryTxt.setBackgroundDrawable(null);
                priceTxt.setTextColor(getResources()
                        .getColor(R.color.black));
                priceTxt.setBackgroundDrawable(null);
                styleTxt.setTextColor(getResources()
                        .getColor(R.color.black));
                styleTxt.setBackgroundDrawable(null);
                numTxt.setTextColor(getResources()
                        .getColor(R.color.white));
                numTxt.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.classify_focus));
                px = "visits";
                currentPage = 1;
                mAdapter.mDatas.clear();
                mAdapter.notifyDataSetChanged();
                showProgress();
                mAdapter.getCommodityList(mHandler, eventid, currentPage,
                        10, sortId, classId, px, id);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initUI() {
        // getExtras() must be non-null, since "name" is read from it directly.
        titleName = getIntent().getExtras().getString("name");
        navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent()
                .getSerializableExtra("data");
        currentNavigaiton = (CustomerNavigationBean) getIntent()
                .getSerializableExtra("currentNavigaiton");
        // Without a current navigation entry, the first entry of "data" is used and marked
        // clicked, so "data" must then hold at least one entry.
        if (currentNavigaiton == null) {
            currentNavigaiton = navigationDatas.get(0);
            navigationDatas.get(0).setClicked(true);
        }

        headTitleTv = (TextView) findViewById(R.id.head_title);
        headTitleTv.setText(titleName);

        mListView = (ListView) findViewById(R.id.listview);

        priceTxt = (TextView) findViewById(R.id.price);
        styleTxt = (TextView) findViewById(R.id.style);
        numTxt = (TextView) findViewById(R.id.num);
        categoryTxt = (TextView) findViewById(R.id.category);
        expandListView = (ExpandableListView) findViewById(R.id.expandlist);
        shopCarBtn = (ImageView) findViewById(R.id.shopcar_btn);
        // Hides the default expand arrow on the category groups.
        expandListView.setGroupIndicator(null);
        priceTxt.setOnClickListener(this);
        styleTxt.setOnClickListener(this);
        numTxt.setOnClickListener(this);
        categoryTxt.setOnClickListener(this);
        shopCarBtn.setOnClickListener(this);
        // Paging: once scrolling stops with the last row visible, the next page is requested.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 滚动停止且已到底部时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The counter rises before the reply arrives, so a page that fails or comes
                    // back empty still advances it.
                    currentPage++;

                    mAdapter.getCommodityList(mHandler, eventid,
                            currentPage, 10,
                            sortId, classId, px, id);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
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
        return R.layout.activity_commodity;

    }

    @Override
    protected void myHandleMessage(Message msg) {

        super.myHandleMessage(msg);
        String data = msg.getData().getString("msg");
        // A reply of "" or "[]" ends any request with the no-data toast and a closed indicator,
        // before msg.what is checked; a null reply goes on to parsing.
        if (data != null && (data.equals("") || data.equals("[]"))) {
            makeToast("暂无数据~");
            closeProgress();
            return;
        }

        switch (msg.what) {
            case 1:// 商品分类
                try {
                    // The category reply must be a JSON array of category objects; a JSONException
                    // closes the indicator and keeps whatever categories were added before it.
                    JSONArray jsonArray = new JSONArray(data);
                    Log.w("arr", jsonArray.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each category object becomes a bean; its catalog array, when present and
                        // non-empty, becomes the bean's subcategory list, and entries that parse
                        // to null are skipped.
                        JsonObjectParse jpb = new JsonObjectParse(
                                jsonObject.toString(),
                                CommdityCategoryListBean.class);

                        CommdityCategoryListBean categoryListBean = (CommdityCategoryListBean) jpb
                                .getObj();
                        if (jsonObject.has("catalog")) {
                            JSONArray itemListArray = jsonObject
                                    .getJSONArray("catalog");
                            if (itemListArray.length() > 0) {
                                ArrayList<CommodityCategoryBean> itemDatas = new ArrayList<CommodityCategoryBean>();

                                for (int j = 0; j < itemListArray.length(); j++) {
                                    JSONObject itemObject = itemListArray
                                            .getJSONObject(j);
                                    JsonObjectParse itmeJsonObjectParse = new JsonObjectParse(
                                            itemObject.toString(),
                                            CommodityCategoryBean.class);
                                    CommodityCategoryBean catalogBean = (CommodityCategoryBean) itmeJsonObjectParse
                                            .getObj();
                                    if (null != catalogBean) {
                                        itemDatas.add(catalogBean);
                                    }
                                }
                                categoryListBean
                                        .settCategoryBeans(itemDatas);
                            }
                        }
                        Log.w("bean", categoryListBean.getTitle());

                        expandAdapter.mainCategoryDatas
                                .add(categoryListBean);
                        // Marks the first category as selected, to match the sortId chosen below.
                        expandAdapter.mainCategoryDatas.get(0).setClicked(true);
                    }
                    expandAdapter.notifyDataSetChanged();
                    closeProgress();

                    // The first product request is made only when the category list is not empty.
                    if (expandAdapter.mainCategoryDatas.size() > 0) {
                        sortId = expandAdapter.mainCategoryDatas.get(0)
                                .getId_N();
                        // The first subcategory's id is read only when group 0 reports children,
                        // so a category without a catalog gives an empty classId instead of an
                        // index error.
                        if (expandAdapter.getChildrenCount(0) > 0) {
                            classId = expandAdapter.mainCategoryDatas.get(0)
                                    .gettCategoryBeans().get(0).getId_N();
                        } else {
                            classId = "";
                        }

                        // Uses currentPage as it stands; a category tab click resets it to 1
                        // beforehand.
                        mAdapter.getCommodityList(mHandler, eventid,
                                currentPage, 10,
                                sortId, classId, px, id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeProgress();
                }
                break;
            case 9:// 商品信息
                // Closed first, so the indicator goes away even if parsing fails.
                closeProgress();
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each product object becomes a CommodityBean; a non-empty spec array
                            // is parsed into its spec list, and otherwise the bean's own spec list
                            // is left as it is.
                            JsonObjectParse jpb = new JsonObjectParse(
                                    jsonObject.toString(), CommodityBean.class);
                            CommodityBean data1 = (CommodityBean) jpb.getObj();
                            if (jsonObject.has("spec")) {
                                JSONArray itemListArray = jsonObject
                                        .getJSONArray("spec");
                                if (itemListArray.length() > 0) {
                                    ArrayList<SpecBean> itemDatas = new ArrayList<SpecBean>();
                                    for (int j = 0; j < itemListArray.length(); j++) {
                                        JSONObject itemObject = itemListArray
                                                .getJSONObject(j);

                                        JsonObjectParse itemJsonObjectParse = new JsonObjectParse(
                                                itemObject.toString(),
                                                SpecBean.class);
                                        SpecBean specBean = (SpecBean) itemJsonObjectParse
                                                .getObj();
                                        itemDatas.add(specBean);
                                    }
                                    data1.setSpecList(itemDatas);
                                }
                            }
                            // Appended, not replaced, so successive pages add up until a tab click
                            // clears the data.
                            mAdapter.mDatas.add(data1);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // The exact text "[]" was caught earlier, so this branch needs other text
                        // that parses to an empty array, such as brackets with a space between
                        // them.
                        makeToast("数据为空!");
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; rows already in the list stay.
                    e.printStackTrace();

                    Log.w("chen", mActivity.getClass().getName()
                            + " error: " + e.getMessage());

                }
                break;

        }

    }
}
