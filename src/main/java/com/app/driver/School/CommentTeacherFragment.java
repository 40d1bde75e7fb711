/*
 * Lists comments loaded from the server for the id in the host activity's intent extra "id", and
 * the host must be a CommentsActivity. The section number passed to newInstance picks both the
 * request parameter for that id and the label used on replies. init hides the input panel and
 * requests page 1. loadDataWithPage sends the request through the host activity, and its callback
 * posts the row update to the UI thread. getItemView renders masked phone numbers, trimmed times
 * and HTML replies, while onItemClick opens the input for rows that have no reply yet.
 */
package com.app.driver.School;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.RefreshFragment;
import com.app.driver.data.Comments;
import com.app.driver.data.Resp;
import com.app.driver.util.DefaultCallback;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommentTeacherFragment extends RefreshFragment<Comments> {

    /**
     * Bundle key under which newInstance stores the section number for later reads in
     * loadDataWithPage and getItemView.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Assigned in init from getActivity() cast to CommentsActivity; any other host activity makes
     * that cast fail.
     */
    BaseActivity baseActivity;
    /**
     * Overlay holding the comment editor; hidden at start, shown by showInput, hidden by a tap on
     * itself.
     */
    LinearLayout inputRoot;
    Button button;
    EditText content;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static CommentTeacherFragment newInstance(int sectionNumber) {
        CommentTeacherFragment fragment = new CommentTeacherFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this no-argument constructor to re-create the fragment, which is why the
     * section number lives in the arguments Bundle.
     */
    public CommentTeacherFragment() {
    }

    @Override
    public int providerLayoutResId() {
        return R.layout.fragment_comment_layout;
    }

    @Override
    protected void init() {
        emptyView.setText("暂无对驾校的评价");
        baseActivity = (CommentsActivity) getActivity();
        inputRoot = (LinearLayout) rootView.findViewById(R.id.input);
        inputRoot.setVisibility(View.GONE);
        button = (Button) rootView.findViewById(R.id.button);
        content = (EditText) rootView.findViewById(R.id.content);
        // Dismissing keeps the typed text; showInput is what clears it.
        inputRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputRoot.setVisibility(View.GONE);
            }
        });
        // Triggers the first page load right after the views are wired.
        onRefreshData();
    }

    void showInput() {
        inputRoot.setVisibility(View.VISIBLE);
        // Opening the panel always starts from an empty editor.
        content.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Comments item = data.get(position);
        // Only a null reply memo opens the input; any non-null value, even "", gets the
        // already-reviewed toast.
        if (item.getRebackMemo() == null) {
            //未点评的
            showInput();
        } else {
            Toast.makeText(baseActivity, "已评价过", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLoadMoreData() {

    }

    @Override
    protected void onRefreshData() {
        loadDataWithPage(1, true);
    }

    private void loadDataWithPage(final int page, final boolean isRefresh) {
        if (isRefresh) {
            // Only refreshes show the progress indicator; onFinish hides it.
            baseActivity.showProgress();
        }
        final List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "get_pjList"));
        params.add(new BasicNameValuePair("PageIndex", "" + page));
        int type = getArguments().getInt(ARG_SECTION_NUMBER);
        String id = getActivity().getIntent().getStringExtra("id");
        // Section 1 sends the id as hfz_id, and every other section sends it as School_Id.
        if (type == 1) {
            params.add(new BasicNameValuePair("hfz_id", id));
        } else {
            params.add(new BasicNameValuePair("School_Id", id));
        }

        baseActivity.enqueue(new Request.Builder()
                        .url(baseActivity.paramsWithHost(params))
                        .build(),
                new DefaultCallback() {
                    @Override
                    public void onResponse(Response response) throws IOException {
                        super.onResponse(response);
                        String result = response.body().string();
                        // When the body is empty or fails to parse into a non-null Resp, the list
                        // keeps its old rows.
                        if (!TextUtils.isEmpty(result)) {
                            Resp<List<Comments>> resp =
                                    JsonUtils.fromJson(result, new TypeToken<Resp<List<Comments>>>() {
                                    });
                            if (resp != null) {
                                // The rows and adapter are only touched inside runOnUiThread, away
                                // from the network callback.
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A refresh sets currentPage to 1 and clears old rows
                                        // first; a non-refresh load appends and increments
                                        // currentPage.
                                        if (isRefresh) {
                                            currentPage = 1;
                                            data.clear();
                                        } else {
                                            currentPage++;
                                        }
                                        data.addAll(resp.getData());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        baseActivity.hideProgress();
                    }
                });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = baseActivity.getLayoutInflater().inflate(R.layout.item_comment, null);
        }
        TextView userTxt = BaseActivity.ViewHolder.get(convertView, R.id.text1);
        TextView memoTxt = BaseActivity.ViewHolder.get(convertView, R.id.text2);
        TextView replyTxt = BaseActivity.ViewHolder.get(convertView, R.id.text3);
        Comments item = data.get(position);

        // Keeps the first three characters and adds eight asterisks, e.g. "13812345678" to
        // "138********". On a null or too-short value the exception is caught and the raw value,
        // printed as "null" if null, is used instead.
        String num = item.getUser_mobile();
        try {
            num = num.substring(0, 3) + "********";
        } catch (Exception e) {
            e.printStackTrace();
            num = item.getUser_mobile();
        }
        String s = String.format("%s%s%s",
                item.getUser_Name(),
                num,
                " 发布时间:" + format(item.getCrateTime()));
        userTxt.setText(s);
        memoTxt.setText(item.getMemo().replace("\n", ""));
        // Recycled rows may have the reply line visible, so both branches set visibility.
        if (item.getRebackMemo() == null) {//设置没有回复是不要显示
            replyTxt.setVisibility(View.GONE);
        } else {
            replyTxt.setVisibility(View.VISIBLE);
            String t = "";
            try {
                String typeName = "驾校";
                // Section 0 shows the reply as from 教练; any other section shows 驾校.
                if (getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                    typeName = "教练";
                }
                // Red label, blue reply text, then the trimmed reply time in brackets; a thrown
                // exception leaves t empty and the reply line blank.
                t = String.format("<font color='#E00000'>%s回复:</font>" +
                                "<font color='#00007B'>%s</font>[%s]",
                        typeName,
                        item.getRebackMemo(),
                        format(item.getRebackTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            replyTxt.setText(Html.fromHtml(t));
        }
        return convertView;
    }

    /**
     * Replaces "T" with a space and keeps 19 characters, e.g. "yyyy-MM-ddTHH:mm:ss.fff" to
     * "yyyy-MM-dd HH:mm:ss"; shorter strings throw StringIndexOutOfBoundsException.
     */
    String format(String time) {
        return time.replace("T", " ").substring(0, 19);
    }

}
