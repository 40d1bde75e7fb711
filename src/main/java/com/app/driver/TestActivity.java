/*
 * Demo list of string rows filled in pages of ten labels. onRefreshData clears the list, resets to
 * page 0 and loads one page; each onLoadMoreData appends the next page and advances currentPage.
 */
package com.app.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends RefreshActivity<String> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already refreshed once; this refresh plus two loads leave pages 0
        // to 2, which are item0 to item29, with currentPage at 3.
        onRefreshData();
        onLoadMoreData();
        onLoadMoreData();
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onLoadMoreData() {
        List<String> myData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Page p gives items p*10 to p*10+9; for example, page 2 gives item20 to item29.
            int index = currentPage * 10 + i;
            myData.add("item" + index);
        }
        data.addAll(myData);
        try {
            // The calling thread pauses for 1500 ms before the adapter is notified.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        currentPage++;
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onRefreshData() {
        currentPage = 0;
        data.clear();
        onLoadMoreData();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(this).inflate(android.R.layout.test_list_item, null);
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // The text comes from the adapter, which wraps data, so each row shows the entry of data
        // at that position.
        tv.setText(adapter.getItem(position));
        return convertView;
    }
}
