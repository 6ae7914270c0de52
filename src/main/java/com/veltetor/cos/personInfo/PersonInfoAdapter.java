/*
 * Backs the person info list with a fixed header row followed by one PersonInfoCountItemView row
 * per entry in the profile's items. The header is inflated once in the constructor, and setData
 * fills its text views, stores the profile and notifies the list. getView serves the header at
 * position 0 and the item at position minus one for every other row.
 */
package com.veltetor.cos.personInfo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.cos.R;

import cos.data.pojo.UserProfile;

/**
 * 列表页的Adapter
 * 
 */
public class PersonInfoAdapter extends BaseAdapter {
	// 信息区的头部
	private View headerView;
	/** 签名 */
	TextView signText;
	/** 被关注数 */
	TextView staredText;
	/** 被赞数 */
	TextView zansText;
	/** 我有的金币数 */
	TextView coinsText;
	/** 页面 */
	private PersonInfoFragment fragment;
	/**
	 * Passed on to every row view created in getView.
	 */
	boolean isHost;
	/** 数据 */
	private UserProfile data;

	/**
	 * 
	 * @param fragment
	 *            页面
	 * @param isHost
	 *            是否本人视图
	 */
	public PersonInfoAdapter(PersonInfoFragment fragment, boolean isHost) {
		this.fragment = fragment;
		this.isHost = isHost;
		headerView = ViewInflater.getInstance().inflate(fragment.getBaseFragmentActivity(), R.layout.cos_personinfo_introduction_item_view, null);
		signText = (TextView) headerView.findViewById(R.id.sign_text);
		staredText = (TextView) headerView.findViewById(R.id.text_stared);
		zansText = (TextView) headerView.findViewById(R.id.text_zans);
		coinsText = (TextView) headerView.findViewById(R.id.text_normal_coins);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types, 0 for the header and 1 for item rows, keep the header from being handed
		// back as a recycled row view.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getCount() {
		// One extra row is counted for the header; for example, three items give a count of four.
		// With no profile set the list is empty, so getView never runs before setData.
		return (data == null ? 0 : data.items.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		if (position == 0) {
			// 头部信息区
			result = headerView;
		} else {
			// 各个菜单列表项
			if (!(convertView instanceof PersonInfoCountItemView)) {
				convertView = new PersonInfoCountItemView(fragment, isHost);
			}
			((PersonInfoCountItemView) convertView).setShowTopLine(true);
			int i = position - 1;
			if (i < data.items.size()) {
				((PersonInfoCountItemView) convertView).setData(data.items.get(i));
			}
			result = convertView;
		}
		return result;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public UserProfile getData() {
		return data;
	}

	public void setData(UserProfile data) {
		// data must not be null, since its fields are read right away.
		this.data = data;
		// 头部信息
		String intro = data.introduction;
		// An empty or null introduction shows the placeholder text in a lighter color instead.
		if (!TextUtils.isEmpty(intro)) {
			signText.setText(intro);
			signText.setTextColor(fragment.getResources().getColor(R.color.cp_cont_b));
		} else {
			signText.setText("这家伙什么都没留下～～");
			signText.setTextColor(fragment.getResources().getColor(R.color.cp_cont_e));
		}
		staredText.setText(String.valueOf(data.stared));
		zansText.setText(String.valueOf(data.zans));
		coinsText.setText(String.valueOf(data.normalCoins) + "枚");
		this.notifyDataSetChanged();
	}
}
