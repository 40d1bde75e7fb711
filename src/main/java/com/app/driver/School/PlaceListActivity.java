/*
 * Shows a paged list of places for the current user, built on RefreshActivity, which supplies
 * listView, data, adapter and currentPage and calls back into init, onRefreshData, onLoadMoreData
 * and getItemView. Both refresh and load-more go through loadDataWithPage. It fetches one page
 * over HTTP and adds it on the UI thread, clearing the list first only on refresh. Each row gets
 * an onPlaceClickListener that opens the coach list or the edit screen for its place. It can also
 * confirm through one shared dialog, send a delete request and drop the row when the reply status
 * is 200.
 */
package com.app.driver.School;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Place;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.ImageLoader;
import com.app.driver.util.JsonUtils;
import com.app.driver.util.MyAlertDialog;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PlaceListActivity extends RefreshActivity<Place> {


    /**
     * Shared delete confirmation dialog, created on first use by showAlertDeleteDialog and
     * dismissed and cleared in onDestroy.
     */
    MyAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // White dividers of padding_small height on a white background make rows look separated by
        // blank space rather than lines.
        ListView list = (ListView) listView;
        int padding = (int) getResources().getDimension(R.dimen.padding_small);
        list.setDividerHeight(padding);
        list.setBackgroundColor(Color.WHITE);
        list.setDivider(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void onLoadMoreData() {
        // currentPage already points at the next page to fetch, because each successful load
        // increments it.
        loadDataWithPage(currentPage, false);
    }

    @Override
    protected void onRefreshData() {
        // Reset before the request so the increment on success leaves currentPage at 2, the page
        // after the one just loaded.
        currentPage = 1;
        loadDataWithPage(1, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contractor, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            startActivity(new Intent(this, PlaceActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    private void loadDataWithPage(int page, final boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh shows the progress indicator, while hideProgress runs in onFinish for
            // both kinds of load.
            showProgress();
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_PlaceList"));
        params.add(new BasicNameValuePair("PageIndex", page + ""));
        // The list is scoped to the logged-in user's id.
        params.add(new BasicNameValuePair("UserID", getApp().getCurrUser().getUserId()));

        enqueue(new Request.Builder().url(paramsWithHost(params)).build(), new DefaultCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                super.onResponse(response);
                // An empty body, a null parse result or null data leaves the list and currentPage
                // unchanged, so the next load-more asks for the same page again.
                String resp = response.body().string();
                if (!TextUtils.isEmpty(resp)) {
                    Resp<List<Place>> result = JsonUtils.fromJson(resp, new TypeToken<Resp<List<Place>>>() {
                    });
                    if (result != null) {
                        if (result.getData() != null) {
                            List<Place> dataPage = result.getData();
                            // Changes to data and the page counter are posted to the UI thread,
                            // where the adapter reads data.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRefresh) {
                                        // Clearing here rather than before the request keeps the
                                        // old rows visible until the new first page has arrived.
                                        data.clear();
                                    }
                                    data.addAll(dataPage);
                                    // Runs for any non-null page, so an empty page still advances
                                    // the counter.
                                    currentPage++;
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }


            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled; the child views are then found
            // through ViewHolder.get on whichever view is used.
            convertView = getLayoutInflater().inflate(R.layout.item_placelist, null);
        }
        Place place = adapter.getItem(position);
        TextView title = ViewHolder.get(convertView, R.id.place_name);
        TextView desc = ViewHolder.get(convertView, R.id.place_desc);
        Button viewTeacherBtn = ViewHolder.get(convertView, R.id.place_view_teacher);
        Button delBtn = ViewHolder.get(convertView, R.id.place_del);
        Button editBtn = ViewHolder.get(convertView, R.id.place_edit);
        ImageView logoImg = ViewHolder.get(convertView, R.id.logo_place);
        title.setText(place.getName());
        // Prefixes two full-width spaces as a first-line indent and renders the memo as HTML.
        desc.setText(Html.fromHtml("　　" + place.getMemo()));
        ImageLoader.getInstance(this).loadImage(logoImg, place.getImg());
        // A fresh listener per bind captures this row's place, so a recycled view's buttons act on
        // the item now shown.
        onPlaceClickListener listener = new onPlaceClickListener(place);
        delBtn.setOnClickListener(listener);
        editBtn.setOnClickListener(listener);
        viewTeacherBtn.setOnClickListener(listener);
        return convertView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is showing from outliving the activity window.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Routes the three row buttons by view id, acting on the place the listener was built with.
     */
    public class onPlaceClickListener implements View.OnClickListener {
        Place place;

        public onPlaceClickListener(Place place) {
            this.place = place;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.place_view_teacher:
                    // Passes the place id under "id", which PlaceTeacherListActivity reads back as
                    // an int extra with default 0.
                    Intent intent = new Intent(PlaceListActivity.this, PlaceTeacherListActivity.class)
                            .putExtra("id", place.getID());
                    startActivity(intent);
                    break;
                case R.id.place_del:
                    showAlertDeleteDialog();
                    break;
                case R.id.place_edit:
                    Intent data = new Intent(PlaceListActivity.this, PlaceActivity.class);
                    // Passes the whole Place under "place" for editing; the menu's add action
                    // starts the same screen without this extra.
                    data.putExtra("place", place);
                    startActivity(data);
                    break;
            }
        }

        void showAlertDeleteDialog() {
            // Message and cancel button are set only when the dialog is created; later calls reuse
            // them.
            if (alertDialog == null) {
                alertDialog = new MyAlertDialog(PlaceListActivity.this, R.style.dialog);
                alertDialog.setMessage("确认删除此场地吗?");
                alertDialog.setNegtiveButton("取消", null);

            }
            // The dialog is shared, so bind the confirm action to this item each time
            alertDialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelPlace();
                }
            });
            alertDialog.show();
        }

        public void onDelPlace() {
            // The delete is a POST carrying the user's login account and password together with
            // the place id.
            showProgress("请稍等...");
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("action", "Delete_Place"));
            User user = getApp().getCurrUser();
            params.add(new BasicNameValuePair("LoginAccount", user.getLoginAccount()));
            params.add(new BasicNameValuePair("password", user.getPswd()));
            params.add(new BasicNameValuePair("id", place.getID() + ""));

            enqueue(postWithHost(params).build(), new DefaultCallback() {
                @Override
                public void onResponse(Response response) throws IOException {
                    super.onResponse(response);
                    String result = response.body().string();
                    // Any reply that parses shows its error message as a toast, and only a status
                    // of 200 removes the row.
                    if (response != null && !TextUtils.isEmpty(result)) {
                        Resp<String> resp = JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                        });
                        showToast(resp.getErrormessage());
                        if (resp.getStatus() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Removes the same instance the row was bound with, so the
                                    // list is not reloaded.
                                    data.remove(place);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Posts hideProgress to the UI thread, clearing the progress shown at the
                    // start of onDelPlace once the request finishes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            });
        }

    }
}
