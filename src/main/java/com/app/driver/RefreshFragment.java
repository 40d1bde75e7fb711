/*
 * Fragment form of the pull-to-refresh list. The base class inflates rootView; initView then finds
 * the swipe layout, list and empty view in it, initAdapter wraps data, and init runs. No load
 * starts on creation; onRefresh runs only when the user swipes. Reaching the last row while idle
 * calls onLoadMoreData, and refresh posts a redraw through the handler.
 */
package com.app.driver;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;

    protected AbsListView listView;

    protected int currentPage = 1;

    /**
     * The adapter wraps this same list, so the field must not be replaced; add to it and notify
     * instead.
     */
    protected List<T> data = new ArrayList<T>();

    protected TextView emptyView;

    protected ArrayAdapter<T> adapter;

    public final int REFRESH_DATA = 0x10003;

    int visibleLastIndex = 0;   //最后的可视项索引  
    int visibleItemCount;       // 当前窗口可见项总数
    /**
     * Every row comes from getItemView, so the row layout id passed to the constructor does not
     * shape the rows.
     */
    class MyListAdapter extends ArrayAdapter<T> {
        public MyListAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        
        // initView has to run before initAdapter, which sets the adapter on listView.
        initView();
        initAdapter();
        init();
        return v;
    }

    /** 控件初始化完成后调用的方法 **/
    protected abstract void init();

    private void initAdapter() {
        // The fragment is attached during onCreateView, so getActivity supplies the adapter's
        // context.
        adapter = new MyListAdapter(getActivity(), android.R.layout.test_list_item, data);
        listView.setAdapter(adapter);
    }

    public void refresh() {
        handler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onRefresh() {
        onRefreshData();
        // The spinner stops as soon as onRefreshData returns, whether or not the data has arrived.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initView() {
        // Lookups go through rootView, so the layout from providerLayoutResId must contain the
        // refreshLayout, abslistview and empty ids.
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        listView = (AbsListView) rootView.findViewById(R.id.abslistview);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case REFRESH_DATA:
            if (adapter != null)
                adapter.notifyDataSetChanged();
            break;
        }
        // Passing the message on keeps BaseFragment's handling in the chain.
        return super.handleMessage(msg);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract void onLoadMoreData();

    protected abstract void onRefreshData();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
        Log.d("state", "ScrollState:" + scrollState + "==>visibleLastIndex:"+visibleLastIndex+"--->lastIndex:"+itemsLastIndex);
        // Load-more runs when scrolling stops with the last row visible; for example, 20 rows with
        // items 12 to 19 on screen give 19 for both indexes, and an empty list gives -1 for both.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
            onLoadMoreData();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        visibleLastIndex = firstVisibleItem+visibleItemCount - 1;
        // Pull-to-refresh is allowed only while the first row is at the top of the list.
        if (firstVisibleItem == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }
}
