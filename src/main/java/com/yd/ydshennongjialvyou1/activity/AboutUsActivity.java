/*
 * Shows one business card for a navigation entry picked from a horizontal strip of sibling
 * entries. initUI reads the title, the entry list and the current entry from the launching Intent.
 * It then binds the views and the navigation grid, and records which entry is flagged clicked.
 * onCreate shows progress and requests the card by the current entry's id. The reply reaches
 * myHandleMessage, which parses it into a BusinessCardBean, attaches any coordinate list, and
 * fills the text views and the image.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.beans.BusinessCardBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.beans.LatiLongtiBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.tools.AsyncImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements
        View.OnClickListener {

    AboutUsActivity mActivity;
    TextView backBtn, rightBtn;
    ScrollView scrollView;
    TextView headTitle, titleTxt, contentTxt, addressTxt, telTxt;
    String titleName;
    /**
     * Entry whose card is shown: taken from the Intent, or defaulted to the first list entry when
     * none was passed.
     */
    CustomerNavigationBean currentNavigaiton;
    ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<>();
    TextView headTitleTv;
    GridView gd;
    ImageView bigImg;
    /**
     * Card parsed from the latest reply; replaced each time a reply parses.
     */
    BusinessCardBean currentBean;
    /**
     * Index of the last entry in navigationDatas flagged clicked; it sets the horizontal scroll
     * offset.
     */
    int Which = 0;
    private HorizontalScrollView horizontalScrollView;
    LinearLayout horizontalLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        // currentNavigaiton is assigned only in initUI, so initUI must have run before this point;
        // otherwise getId_N would be called on null.
        showProgress();
        //获取名片数据
        HttpInterface.getBusinessCard(mActivity, mHandler, 1, 1,
                currentNavigaiton.getId_N());

    }

    @Override
    protected void initUI() {
        // Expects the Intent to carry extras; the name is both the header title and an argument to
        // the grid adapter.
        titleName = getIntent().getExtras().getString("name");
        navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent()
                .getSerializableExtra("data");
        currentNavigaiton = (CustomerNavigationBean) getIntent()
                .getSerializableExtra("currentNavigaiton");
        // With no current entry passed in, the first list entry becomes current and is flagged
        // clicked so the grid can mark it; an empty list makes get(0) throw.
        if (currentNavigaiton == null) {
            currentNavigaiton = navigationDatas.get(0);
            navigationDatas.get(0).setClicked(true);

        }
        gd = (GridView) findViewById(R.id.gd);
        headTitleTv = (TextView) findViewById(R.id.head_title);

        titleTxt = (TextView) findViewById(R.id.title);
        contentTxt = (TextView) findViewById(R.id.content);
        addressTxt = (TextView) findViewById(R.id.address);
        telTxt = (TextView) findViewById(R.id.tel);
        bigImg = (ImageView) findViewById(R.id.img);
        bigImg.setAdjustViewBounds(true);
        rightBtn = (TextView) findViewById(R.id.right_txt);
        backBtn = (TextView) findViewById(R.id.back);
        rightBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        headTitleTv.setText(titleName);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        //填数据
        NavigationGridAdapter ngd = new NavigationGridAdapter(this,
                navigationDatas, titleName);
        gd.setAdapter(ngd);
        // Runs after setAdapter because the grid's children come from the adapter.
        setListViewWidthBasedOnChildren(gd);
        horizontalScrollView= (HorizontalScrollView) findViewById(R.id.horizontal_view);
        if (currentNavigaiton == null) {
            currentNavigaiton = navigationDatas.get(0);
            navigationDatas.get(0).setClicked(true);
        } else {
            // Later matches overwrite earlier ones, so Which ends as the last clicked index, or
            // stays 0 if none is clicked.
            for (int i = 0; i < navigationDatas.size(); i++) {
                if (navigationDatas.get(i).isClicked()) {
                    Which = i;
                }

            }

        }
        // 焦点变化时滚动到选中的导航项位置
        scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View view1) {
                // The offset is 60 per entry, so Which = 3 scrolls to x = 180. It runs on every
                // focus change in the view tree, not just once.
                horizontalScrollView.smoothScrollTo(Which * 60, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle b = null;
        switch (v.getId()) {
            case R.id.right_txt:
                // Passes the full entry list and the title on to BranchActivity; the (0, 0)
                // transition turns off the switch animation.
                intent = new Intent(mActivity, BranchActivity.class);
                b = new Bundle();
                b.putSerializable("data", navigationDatas);
                intent.putExtras(b);
                intent.putExtra("name", titleName);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.back:
                finish();

                break;
            default:
                break;

        }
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
        return R.layout.activity_aboutus;
    }

    @Override
    protected void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        String content;
        Bundle b = msg.getData();
        content = b.getString("msg");
        // An empty reply only dismisses the progress indicator (the toast text is empty) and
        // nothing is parsed.
        if (content.equals("")) {
            makeToast(content);
            closeProgress();
        } else {
            // Only what == 1 is handled here; any other code does nothing after the base handler.
            switch (msg.what) {
                case 1:
                    closeProgress();
                    // The content becomes visible as soon as a reply arrives, before parsing is
                    // known to succeed.
                    scrollView.setVisibility(View.VISIBLE);
                    try {
                        JSONObject json = new JSONObject(content);
                        JsonObjectParse parse = new JsonObjectParse(
                                json.toString(), BusinessCardBean.class);
                        currentBean =  (BusinessCardBean) parse
                                .getObj();
                        // Each element of the optional map array becomes a LatiLongtiBean on the
                        // card; a missing array only raises a toast, and the text fields are still
                        // filled.
                        if (json.has("map")) {
                            JSONArray array = json.getJSONArray("map");
                            ArrayList<LatiLongtiBean> itemList = new ArrayList<LatiLongtiBean>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject itemObj = array.getJSONObject(i);
                                JsonObjectParse mapParse = new JsonObjectParse(
                                        itemObj.toString(),
                                        LatiLongtiBean.class);
                                LatiLongtiBean itemBean = (LatiLongtiBean) mapParse
                                        .getObj();
                                itemList.add(itemBean);
                            }
                            currentBean
                                    .setLatiLongtiBeans(itemList);
                        } else {
                            makeToast("数据中没有包含经纬度信息...");
                        }
                        titleTxt.setText(currentBean.getCname());
                        contentTxt.setText(currentBean.getContent());
                        addressTxt.setText(currentBean.getAddress());
                        telTxt.setText(currentBean.getTelno());
                        // The image is requested only for a non-null, non-empty path; otherwise
                        // bigImg keeps whatever it showed before.
                        if (currentBean.getImg() != null
                                && currentBean.getImg().length() > 0){
                            AsyncImageLoader.ShowView(
                                    currentBean.getImg(), bigImg);
                                }
                    } catch (JSONException e) {
                        // A parse failure skips every step after the failing one, so views not yet
                        // filled keep their old content, and a generic error toast appears.
                        e.printStackTrace();
                        makeToast("出错了");
                    }
                    break;

            }

        }
    }

}
