package com.telrono.ecg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.baidu.mobads.AdView;

import com.telrono.ecg.db.HistoryDao;
import com.telrono.ecg.model.HistoryRecord;

import java.util.ArrayList;

/**
 * 页面基类: click listener of its subclasses, the banner, the guide flag and the history records.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	View bannerView; // 广告条

	/**
	 * Joins the banner (R.id.ad) of the current layout to a BannerAdListener.
	 */
	protected void initBaseViews() {
		bannerView = findViewById(R.id.ad);
		((AdView) bannerView).setListener(new BannerAdListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	/** 1 once the guide has been shown, else 0. */
	protected int getFirstUseFlag() {
		return getSharedPreferences("ecg", MODE_PRIVATE).getInt("first_use", 0);
	}

	protected void markFirstUseShown() {
		SharedPreferences.Editor editor = getSharedPreferences("ecg", MODE_PRIVATE).edit();
		editor.putInt("first_use", 1);
		editor.commit();
	}

	protected Long saveRecord(HistoryRecord record) {
		return new HistoryDao(this).insert(record);
	}

	protected ArrayList loadRecords() {
		return new HistoryDao(this).loadAll();
	}

	/** True when rows were deleted. */
	protected boolean clearRecords() {
		return new HistoryDao(this).deleteAll() > 0;
	}
}
