/*
 * Lets the user choose a date range for a trade-record search and returns it to the calling
 * screen. The two shortcuts fill the end date with today and the begin date with 90 or 30 days
 * earlier, both as yyyyMMdd text. Confirm sends the text of both fields plus a trade type back
 * with RESULT_FIRST_USER and closes the screen.
 */
package com.app.driver.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.driver.BaseActivity;
import com.app.driver.R;
import com.app.driver.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TradeRecordSearchActivity extends BaseActivity {

	@Bind(R.id.tv_trade_type)
	TextView tvTradeType;
	@Bind(R.id.tv_three_month_inner)
	TextView tvThreeMonthInner;
	@Bind(R.id.tv_one_month_inner)
	TextView tvOneMonthInner;
	@Bind(R.id.et_begin_date)
	EditText etBeginDate;
	@Bind(R.id.et_end_date)
	EditText etEndDate;
	@Bind(R.id.sure_btn)
	TextView sureBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_recode_search);
		ButterKnife.bind(this);
		setTitle(getResources().getString(R.string.super_search));
	}

	@OnClick({ R.id.tv_three_month_inner, R.id.tv_one_month_inner, R.id.sure_btn })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_three_month_inner:
				etEndDate.setText(StringUtil.dateFormat(new Date(), "yyyyMMdd"));
				etBeginDate.setText(getBeforeDate(90));
				break;
			case R.id.tv_one_month_inner:
				etEndDate.setText(StringUtil.dateFormat(new Date(), "yyyyMMdd"));
				etBeginDate.setText(getBeforeDate(30));
				break;

			case R.id.sure_btn:
				Intent data = new Intent();
				// The trade type sent is 1 on every confirm; tvTradeType is not read.
				data.putExtra("tradeType", 1);
				// The date fields are sent exactly as typed, with no format or range check.
				data.putExtra("beginTime", etBeginDate.getText().toString());
				data.putExtra("endTime", etEndDate.getText().toString());
				// RESULT_FIRST_USER is the code the caller receives with these extras in its
				// result callback.
				setResult(RESULT_FIRST_USER,data);
				finish();
				break;
		}
	}

	private String getBeforeDate(int dayBefore) {
		Calendar calendar = new GregorianCalendar();
		// Subtracting days from DAY_OF_MONTH rolls back into earlier months and years when needed,
		// so 30 days before the 10th lands in the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -dayBefore);
		return StringUtil.dateFormat(calendar.getTime(), "yyyyMMdd");
	}
}
