/*
 * Lists the address-book entries for one navigation entry, shown under a horizontal strip of
 * sibling entries. initUI binds the list, grid and back button. onCreate then attaches the
 * AdListAdapter, reads the title, entry list and current entry from the Intent, and fills the
 * navigation grid. Through getAdList, it requests the list for the current entry's id.
 * myHandleMessage turns the JSON array reply into AdListBean rows, each with its nested emailBean
 * list, and refreshes the adapter.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.activity.R;
import com.yd.ydshennongjialvyou1.adapter.AdListAdapter;
import com.yd.ydshennongjialvyou1.adapter.AdListBean;
import com.yd.ydshennongjialvyou1.adapter.NavigationGridAdapter;
import com.yd.ydshennongjialvyou1.adapter.emailBean;
import com.yd.ydshennongjialvyou1.beans.CustomerNavigationBean;
import com.yd.ydshennongjialvyou1.http.HttpInterface;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListActivity extends BaseActivity implements
        View.OnClickListener {
    AdListActivity mActivity;
    ListView LV;
    AdListAdapter mAdapter;
    TextView backBtn;
    GridView gd;
    /**
     * Entry whose list is shown; its id keys the request in getAdList.
     */
    CustomerNavigationBean currentNavigaiton;
    ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<>();
    String titleName;
    TextView headTitleTv;
    private HorizontalScrollView scrollView;
    boolean disPlayCacheData = false;
    /**
     * Index of the last clicked navigation entry, used as the horizontal scroll offset in steps of
     * 60.
     */
    int Which = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mAdapter = new AdListAdapter(this);
        // LV is assigned only in initUI, so initUI must already have run here, or setAdapter is
        // called on null.
        LV.setAdapter(mAdapter);
        titleName = getIntent().getExtras().getString("name");
        navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent()
                .getSerializableExtra("data");
        currentNavigaiton = (CustomerNavigationBean) getIntent()
                .getSerializableExtra("currentNavigaiton");
        // Without a passed entry, the first one becomes current and is flagged clicked; an empty
        // list makes get(0) throw.
        if (currentNavigaiton == null) {
            currentNavigaiton = navigationDatas.get(0);
            navigationDatas.get(0).setClicked(true);

        }
        gd = (GridView) findViewById(R.id.gd);
        //填数据
        NavigationGridAdapter ngd = new NavigationGridAdapter(this,
                navigationDatas, titleName);
        gd.setAdapter(ngd);
        // Runs after setAdapter because the grid's children come from the adapter.
        setListViewWidthBasedOnChildren(gd);
        headTitleTv = (TextView) findViewById(R.id.head_title);
        headTitleTv.setText(titleName);
        showProgress();
        getAdList();
        scrollView= (HorizontalScrollView) findViewById(R.id.title_lay);

        // currentNavigaiton is non-null by now, so this takes the else branch. Which becomes the
        // last clicked index; with the default above that is 0, and with none clicked it stays 0.
        if (currentNavigaiton == null) {
            currentNavigaiton = navigationDatas.get(0);
            navigationDatas.get(0).setClicked(true);
        } else {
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
                // Scrolls 60 per entry on each focus change in the tree, so Which = 2 gives x =
                // 120.
                scrollView.smoothScrollTo(Which * 60, 0);
            }
        });
    }

    private void getAdList() {

        // The reply to this request arrives in myHandleMessage with what == 1.
        showProgress();
        HttpInterface.getAdList(this, mHandler, 1, 1,
                currentNavigaiton.getId_N());
    }

    @Override
    protected void initUI() {
        headTitleTv = (TextView) findViewById(R.id.head_title);
        LV = (ListView) findViewById(R.id.gridview);
        gd = (GridView) findViewById(R.id.gd);
        backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        return R.layout.activity_adlist;
    }

    @Override
    protected void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        String content;
        Bundle b = msg.getData();
        content = b.getString("msg");
        // An empty reply only dismisses progress; the adapter keeps its previous rows.
        if (content.equals("")) {
            makeToast(content);
            closeProgress();
        } else {

            switch (msg.what) {
                case 1:
                    closeProgress();
                    try {
                        // The reply must be a JSON array. A single object lands in the catch and
                        // shows the no-address-book toast.
                        JSONArray jsonArray = new JSONArray(content);
                        // Old rows are cleared only when the new array has elements; an empty
                        // array keeps the previous rows and shows the no-address-book toast.
                        if (jsonArray.length() > 0) {
                            mAdapter.mDatas.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                JsonObjectParse parse = new JsonObjectParse(
                                        json.toString(), AdListBean.class);
                                AdListBean bean = (AdListBean) parse
                                        .getObj();
                                // The optional content array becomes that row's emailBean list;
                                // rows without it get no list set here.
                                if (json.has("content")) {
                                    JSONArray array = json
                                            .getJSONArray("content");
                                    ArrayList<emailBean> itemList = new ArrayList<emailBean>();
                                    for (int t = 0; t < array.length(); t++) {
                                        JSONObject itemObj = array
                                                .getJSONObject(t);
                                        JsonObjectParse mapParse = new JsonObjectParse(
                                                itemObj.toString(),
                                                emailBean.class);
                                        emailBean itemBean = (emailBean) mapParse
                                                .getObj();
                                        itemList.add(itemBean);
                                    }
                                    bean
                                            .seteBeans(itemList);
                                }

                                mAdapter.mDatas.add(bean);
                            }
                            // A single refresh after the loop, so the list redraws once per reply
                            // rather than once per row.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            makeToast("暂无通讯录!");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows added before the failure stay in mDatas, because the clear already
                        // happened, and this refresh shows them.
                        mAdapter.notifyDataSetChanged();
                        makeToast("暂无通讯录!");
                    }
                    break;

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back hands off to LoadingActivity.getIndex rather than calling finish on this
                // activity.
                LoadingActivity.getIndex(mActivity);
                break;
            default:
                break;
        }
    }
}
