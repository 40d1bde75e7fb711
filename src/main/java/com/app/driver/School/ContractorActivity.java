/*
 * Lists contractor accounts, user type 4, for the current user's school, 20 per page, with buttons
 * on each row to toggle status, edit or delete. loadDataWithPage sends a GET with paging
 * parameters, and its callback resets or appends the rows based on the refresh flag, then calls
 * refresh(). The status and delete buttons each POST an edit_qyjy request carrying the current
 * user's login account and password. On a 200 reply, the status button flips the row's status
 * between 1 and 2, and the delete button removes the row. Both the menu's add action and the edit
 * button open AddContractorActivity, and only the edit button passes the row as the "contractor"
 * extra.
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
import android.widget.ListView;
import android.widget.TextView;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshActivity;
import com.app.driver.data.Contractor;
import com.app.driver.data.Resp;
import com.app.driver.data.User;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ContractorActivity extends RefreshActivity<Contractor> {

    TextView emptyView;

    @Override
    protected void init() {
        // Gives the empty view a contractor drawable above the text and registers it with the
        // list, so it shows whenever data is empty.
        emptyView = findView(R.id.empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.empty_contractor), null,
                null);
        emptyView.setBackgroundColor(Color.RED);
        emptyView.setText("暂无数据");
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("承包商");
        // Assumes the inherited listView is a ListView; the cast throws otherwise.
        ListView list = (ListView) listView;
        // One small padding value serves as both the white divider height and the list's inner
        // padding.
        int padding = (int) getResources().getDimension(R.dimen.padding_small);
        list.setDivider(new ColorDrawable(Color.WHITE));
        list.setDividerHeight(padding);
        list.setBackgroundColor(Color.WHITE);
        list.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onLoadMoreData() {
        // Asks for the page after currentPage; currentPage itself only advances once that page's
        // response arrives.
        loadDataWithPage(currentPage + 1, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contractor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Opens the editor with no extra, unlike the row's edit button, which passes the item.
            startActivity(new Intent(this, AddContractorActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRefreshData() {
        loadDataWithPage(1, true);
    }

    void loadDataWithPage(final int page, final boolean refresh) {
        if (refresh) {
            // Only refreshes switch the swipe-refresh spinner on.
            refreshLayout.setRefreshing(true);
        }
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_UserList"));
        params.add(new BasicNameValuePair("pageSize", "20"));
        params.add(new BasicNameValuePair("PageIndex", "" + page));
        // type 4 limits the user list to contractors, and School_Id comes from the signed-in user,
        // so the list is scoped to that school.
        params.add(new BasicNameValuePair("type", "4"));
        params.add(new BasicNameValuePair("School_Id", getApp().getCurrUser().getSchoolID()));

        enqueue(new Request.Builder()
                        .url(paramsWithHost(params))
                        .build(),
                new DefaultCallback() {
                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        // Unlike the other handlers in this class, this one parses without
                        // checking for an empty body, and it calls getStatus on the result
                        // directly.
                        Resp<List<Contractor>> resp =
                                JsonUtils.fromJson(result, new TypeToken<Resp<List<Contractor>>>() {
                                });
                        // A status of 200 merges the rows; any other status shows the server's
                        // error message as a toast.
                        if (resp.getStatus() == 200) {
                            List<Contractor> recv = resp.getData();
                            // Refresh resets currentPage to 1 and clears old rows; a load-more
                            // increments currentPage and appends.
                            if (refresh) {
                                currentPage = 1;
                                data.clear();
                            } else {
                                currentPage++;
                            }
                            data.addAll(recv);
                            refresh();
                        } else {
                            showToast(resp.getErrormessage());
                        }
                    }
                });
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_contractor, null);
        }

        TextView detail = BaseActivity.ViewHolder.get(convertView, R.id.detail);
        TextView remark = BaseActivity.ViewHolder.get(convertView, R.id.remark);
        Button stateBtn = BaseActivity.ViewHolder.get(convertView, R.id.button_1);
        Button editBtn = BaseActivity.ViewHolder.get(convertView, R.id.button_2);
        Button deleteBtn = BaseActivity.ViewHolder.get(convertView, R.id.button_3);
        final Contractor item = data.get(position);

        // Builds, for place "A", name "B" and account "c1", the HTML "<br>A<br>姓名:B(c1)".
        StringBuilder sb = new StringBuilder("<br>");
        sb.append(item.getPlaceName() + "<br>")
                .append("姓名:" + item.getUserName() + "(")
                .append(item.getLoginAccount() + ")");

        detail.setText(Html.fromHtml(sb.toString()));
        remark.setText("备注:" + item.getMemo());

        // Status 1 labels the button 停用; any other status labels it 启用. The label is reset on
        // every bind, since rows are recycled.
        if (item.getStatus() == 1) {
            stateBtn.setText("停用");
        } else {
            stateBtn.setText("启用");
        }

        // This listener is attached only to the edit button; the status and delete buttons get
        // their own anonymous listeners below.
        final OnItemBtnClicker listener = new OnItemBtnClicker(data.get(position), convertView);
        stateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("action", "edit_qyjy"));
                params.add(new BasicNameValuePair("UserID", "" + item.getUserID()));
                params.add(new BasicNameValuePair("type", "1"));
                // yzhi carries the status before the change, with type 1 selecting the status
                // action on the same edit_qyjy endpoint.
                params.add(new BasicNameValuePair("yzhi", "" + item.getStatus()));
                User u = getApp().getCurrUser();
                params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
                params.add(new BasicNameValuePair("password", u.getPswd()));

                enqueue(postWithHost(params)
                                .build(),
                        new DefaultCallback() {
                            @Override
                            public void onResponse(Response response) throws IOException {
                                super.onResponse(response);
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    Resp<String> resp =
                                            JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                                            });
                                    if (resp != null) {
                                        if (resp.getStatus() == 200) {
                                            // The status flips locally only after a 200 reply: 1
                                            // becomes 2, and any other value becomes 1. The
                                            // adapter is then notified on the UI thread so the
                                            // button label is redrawn.
                                            int st = data.get(position).getStatus() == 1 ? 2 : 1;
                                            data.get(position).setStatus(st);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        } else {
                                            // A non-200 reply shows the error, and an empty or
                                            // unparsable body does nothing.
                                            showToast(resp.getErrormessage());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                hideProgress();
                            }
                        });
            }
        });

        editBtn.setOnClickListener(listener);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("action", "edit_qyjy"));
                params.add(new BasicNameValuePair("UserID", "" + item.getUserID()));
                // type 2 with jzhi set to 1 selects the delete form of edit_qyjy for this UserID.
                params.add(new BasicNameValuePair("type", "2"));
                params.add(new BasicNameValuePair("jzhi", "1"));
                User u = getApp().getCurrUser();
                params.add(new BasicNameValuePair("LoginAccount", u.getLoginAccount()));
                params.add(new BasicNameValuePair("password", u.getPswd()));

                enqueue(postWithHost(params)
                                .build(),
                        new DefaultCallback() {
                            @Override
                            public void onResponse(Response response) throws IOException {
                                super.onResponse(response);
                                String result = response.body().string();
                                if (!TextUtils.isEmpty(result)) {
                                    Resp<String> resp =
                                            JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                                            });
                                    if (resp != null) {
                                        if (resp.getStatus() == 200) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Removes by object rather than by position, so the
                                                    // right row goes even if positions shifted before
                                                    // the reply arrived.
                                                    data.remove(item);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                hideProgress();
                            }
                        });

            }
        });

        return convertView;
    }

    /**
     * Reached only through OnItemBtnClicker's button_3 case. It sends a GET edit_qyjy with UserID
     * set to the toggled state and yzhi set to the current status. On a 200 reply it relabels the
     * button 启用 when the new state is 1, or 禁用 otherwise.
     */
    private void onDetach(final Contractor item, final Button button, final Contractor contractor) {

        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "edit_qyjy"));
        // Status 1 gives 2; status 2, or any other value, gives 1.
        int state = item.getStatus() == 1 ? 2 : 1;
        params.add(new BasicNameValuePair("UserID", "" + state));
        params.add(new BasicNameValuePair("yzhi", "" + item.getStatus()));

        final int currentState = state;
        enqueue(new Request.Builder()
                        .url(paramsWithHost(params))
                        .build(),
                new DefaultCallback() {
                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        if (!TextUtils.isEmpty(result)) {
                            Resp<String> resp =
                                    JsonUtils.fromJson(result, new TypeToken<Resp<String>>() {
                                    });
                            if (resp != null) {
                                if (resp.getStatus() == 200) {
                                    String s = currentState == 1 ? "启用" : "禁用";
                                    button.setText(s);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }
                });
    }

    /**
     * The body is empty, so OnItemBtnClicker's button_1 case has no effect.
     */
    private void onChangeState(Contractor item, Button btn, Contractor contractor) {

    }

    /**
     * Row click handler that keeps its row's Contractor and view, and dispatches on the id of the
     * clicked view.
     */
    public class OnItemBtnClicker implements View.OnClickListener {
        Contractor item;
        View view;

        public OnItemBtnClicker(Contractor u, View convertView) {
            item = u;
            view = convertView;
        }

        @Override
        public void onClick(View v) {
            // Looks up the Button in this row with the clicked view's id, so the handler always
            // acts on its own row's button.
            Button button = (Button) view.findViewById(v.getId());
            switch (v.getId()) {
                case R.id.button_1:
                    onChangeState(item, button, item);
                    break;
                case R.id.button_2: {
                    Intent data = new Intent(ContractorActivity.this, AddContractorActivity.class);
                    // Passing the item as an Intent extra requires Contractor to be Serializable
                    // or Parcelable.
                    data.putExtra("contractor", item);
                    startActivity(data);
                }
                break;
                case R.id.button_3:
                    onDetach(item, button, item);
                    break;
            }
        }

    }

}
