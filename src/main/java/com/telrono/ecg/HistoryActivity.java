/*
 * Lists measurement records loaded once in onCreate from the base class, showing either the list
 * or an empty placeholder, and lets the user clear them. HistoryAdapter reads the raw records list
 * by position, and each row shows a record's day, hour, heart number, min and max rates, plus its
 * stats drawn by DrawView.
 */
package com.telrono.ecg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrono.ecg.controls.DrawView;
import com.telrono.ecg.controls.TimeTextView;
import com.telrono.ecg.model.HistoryRecord;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {
	private Button navLeftButton; // 左边的返回按钮
	private Button navRightButton; // 右边的清除按钮
	private View emptyView; // 记录为空时，用于显示的控件
	private ListView historyList; // 历史记录的列表
	private LayoutInflater inflater;
	// 数据
	private ArrayList records;
	private HistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ecg_historynew);

		navLeftButton = (Button) findViewById(R.id.nav_left_btn);
		navRightButton = (Button) findViewById(R.id.nav_right_btn);
		emptyView = findViewById(R.id.hirstoryNone);
		historyList = (ListView) findViewById(R.id.hirstorynew);

		inflater = LayoutInflater.from(this);
		records = loadRecords();
		if (records.size() <= 0) { // 判断历史记录中是否有数据，有则隐藏emptyView，否则隐藏historyList
			historyList.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		adapter = new HistoryAdapter();
		historyList.setAdapter(adapter);

		navLeftButton.setOnClickListener(this);
		navRightButton.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_btn:
			finish();
			break;
		case R.id.nav_right_btn: // 点击右键，清除历史记录
			// The views swap only when clearRecords returns true.
			if (clearRecords()) {
				historyList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// Local handling runs before BaseActivity's.
		super.onClick(v);
	}


	class HistoryAdapter extends BaseAdapter { // 历史记录的列表适配器
		@Override
		public int getCount() {
			// A null list counts as no rows.
			return records == null ? 0 : records.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the record; getView reads records directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// The holder pattern looks up child views once per inflated row and stores them as its
			// tag, so recycled rows skip the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_ecg_historynew_item, null);
				holder.yearTextView = (TextView) convertView.findViewById(R.id.hirstory_year);
				holder.drawView = (DrawView) convertView.findViewById(R.id.hirstory_drawView);
				holder.heartNumTextView = (TextView) convertView.findViewById(R.id.ecg_home_num);
				holder.minTextView = (TextView) convertView.findViewById(R.id.ecg_start_min);
				holder.maxTextView = (TextView) convertView.findViewById(R.id.ecg_start_max);
				holder.hourTextView = (TimeTextView) convertView.findViewById(R.id.time);
				holder.yearLabelView = (TimeTextView) convertView.findViewById(R.id.year);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// 填充数据
			HistoryRecord row = (HistoryRecord) records.get(position);
			holder.yearTextView.setText(row.getDay());
			holder.drawView.setLinePoint(row.getStats());
			holder.heartNumTextView.setText(row.getHeartNum());
			holder.minTextView.setText(row.getMin()+"次/分");
			holder.maxTextView.setText(row.getMax()+"次/分");
			holder.hourTextView.setText(row.getHour());
			// The day string fills both the header text and the date label.
			holder.yearLabelView.setText(row.getDay());
			return convertView;
		}

		/**
		 * Caches one row's child views; it lives in the row's tag for as long as the row is
		 * recycled.
		 */
		class ViewHolder {
			public TextView yearTextView;
			public DrawView drawView;
			public TextView heartNumTextView;
			public TextView minTextView;
			public TextView maxTextView;
			public TimeTextView hourTextView;
			public TimeTextView yearLabelView;
		}
	}
}
