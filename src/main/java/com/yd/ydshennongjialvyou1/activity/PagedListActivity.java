package com.yd.ydshennongjialvyou1.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydshennongjialvyou1.model.BaseActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A module screen whose list comes a page at a time: the "more" row at the list's foot asks for the
 * next page, and goes once a page comes short.
 */
abstract class PagedListActivity extends BaseActivity implements View.OnClickListener {
	ListView listView;
	View moreItem;
	int currentPage = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		getPage();
	}

	/**
	 * Asks for page currentPage; the reply comes as message 1.
	 */
	abstract void getPage();

	/**
	 * The footer is added before setAdapter. Older platforms allow footers only before an adapter
	 * is set.
	 */
	void initList(ListAdapter adapter) {
		listView = (ListView) findViewById(R.id.listview);
		moreItem = LayoutInflater.from(this).inflate(R.layout.more_item, null);
		moreItem.setOnClickListener(this);
		listView.addFooterView(moreItem);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v == moreItem) {
			// The next page is requested explicitly. addPage appends its rows because currentPage
			// is no longer 1.
			currentPage++;
			showProgress();
			getPage();
		}
	}

	/**
	 * Adds the rows of a page reply to datas; the first page's rows replace them. A short page is
	 * the last one; a full one after a reload from the first page brings the "more" row back.
	 */
	<T> void addPage(String content, Class<T> c, List<T> datas) throws JSONException {
		JSONArray array = new JSONArray(content);
		if (currentPage == 1) {
			datas.clear();
		}
		for (int i = 0; i < array.length(); i++) {
			datas.add(c.cast(new JsonObjectParse(array.getJSONObject(i).toString(), c).getObj()));
		}
		// With pageSize 10, a reply of 7 rows removes the "more" row, while a reply of 10 keeps it
		// or brings it back.
		if (array.length() < pageSize) {
			listView.removeFooterView(moreItem);
		} else if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(moreItem);
		}
	}
}
