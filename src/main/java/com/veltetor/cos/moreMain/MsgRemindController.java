/*
 * Builds the message reminder settings screen and keeps its four checkboxes and three switches in
 * step with AppPreferences. The constructor sets the content view. init then finds the views,
 * attaches this object as their listener and loads each control from the stored preferences. After
 * that, every toggle by the user is written straight back through onCheckedChanged or
 * onSwitchStateChanged. applyTheme restyles the bound views for day or night, so it needs init to
 * have run first.
 */
package com.veltetor.cos.moreMain;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.util.SkinUtil;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adp.base.BaseView;
import com.veltetor.adp.widget.BdSwitchView.BdSwitchView;
import com.veltetor.adp.widget.BdSwitchView.BdSwitchView.SwitchState;
import com.veltetor.adp.widget.BdSwitchView.BdSwitchView.SwitchStyle;
import com.veltetor.adp.widget.BdSwitchView.OnSwitchStateChangeListener;
import com.veltetor.cos.R;
import com.veltetor.cos.init.AppPreferences;

public class MsgRemindController extends BaseView implements CompoundButton.OnCheckedChangeListener, OnSwitchStateChangeListener {
	private CheckBox replyCheck = null;
	private CheckBox atCheck = null;
	private CheckBox newFansCheck = null;
	private CheckBox systemCheck = null;
	private LinearLayout toneLayout;
	private BdSwitchView toneSwitch;
	private TextView toneText;
	private LinearLayout vibrateLayout;
	private BdSwitchView vibrateSwitch;
	private TextView vibrateText;
	private LinearLayout lightLayout;
	private BdSwitchView lightSwitch;
	private TextView lightText;
	private RelativeLayout parentLayout = null;
	private NavigationBar navigationBar = null;
	private View backButton;
	public boolean enabled = true;

	/**
	 * Kept as the base type so applyTheme can reach the layout mode; it is set once in the
	 * constructor.
	 */
	private BaseActivity activity;

	public MsgRemindController(MsgRemindActivity activity) {
		super(activity);
		this.activity = activity;
		// The layout must be set here, before init, because bindViews looks up every control in
		// this content view.
		activity.setContentView(R.layout.msg_remind_activity);
	}

	/**
	 * Listeners are attached in bindViews before the sync steps run. A checkbox whose stored value
	 * differs from its layout default therefore fires onCheckedChanged, which only writes the
	 * value just read back to the preferences.
	 */
	public void init(MsgRemindActivity activity) {
		bindViews(activity);
		syncCheckBoxes();
		syncSwitches();
	}

	public void applyTheme(int mode) {
		// Only mode 1 counts as night; any other value, such as 0, gives the day look.
		boolean isNight = (mode == 1);
		// The night flag must be set before applyMode, so the layout re-applies with the new
		// mode.
		activity.getLayoutMode().setNightMode(isNight);
		activity.getLayoutMode().applyMode(parentLayout);
		parentLayout.setBackgroundResource(R.color.bg_page_setting);
		navigationBar.onChangeSkinType(mode);
		// Night mode takes the skin text color for the mode and day mode the fixed more_color
		// resource; the same color is then applied to every label below.
		int textColor;
		if (isNight) {
			textColor = SkinUtil.getTextColor(mode);
		} else {
			textColor = getContext().getResources().getColor(R.color.more_color);
		}
		SwitchStyle style;
		if (isNight)
			style = SwitchStyle.NIGHT;
		else
			style = SwitchStyle.DAY;
		SkinUtil.setBackgroundResource(replyCheck, R.drawable.more_all);
		SkinUtil.setBackgroundResource(systemCheck, R.drawable.more_all);
		SkinUtil.setBackgroundResource(atCheck, R.drawable.more_all);
		SkinUtil.setBackgroundResource(newFansCheck, R.drawable.more_all);
		SkinUtil.setBackgroundResource(toneLayout, R.drawable.more_all);
		toneSwitch.setSwitchStyle(style);
		SkinUtil.setBackgroundResource(vibrateLayout, R.drawable.more_all);
		vibrateSwitch.setSwitchStyle(style);
		SkinUtil.setBackgroundResource(lightLayout, R.drawable.more_all);
		lightSwitch.setSwitchStyle(style);
		replyCheck.setTextColor(textColor);
		atCheck.setTextColor(textColor);
		newFansCheck.setTextColor(textColor);
		systemCheck.setTextColor(textColor);
		toneText.setTextColor(textColor);
		vibrateText.setTextColor(textColor);
		lightText.setTextColor(textColor);
	}

	void bindViews(MsgRemindActivity activity) {
		parentLayout = (RelativeLayout) (activity.findViewById(R.id.parent));
		navigationBar = (NavigationBar) (activity
				.findViewById(R.id.view_navigation_bar));
		// The back button view is kept so the owner can attach its own click handling through
		// getBackButton.
		backButton = navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON);
		navigationBar.setTitleText(activity.getString(R.string.msg_remind));
		replyCheck = (CheckBox) activity.findViewById(R.id.check_replyme);
		atCheck = (CheckBox) activity.findViewById(R.id.check_atme);
		newFansCheck = (CheckBox) activity.findViewById(R.id.check_new_fans);
		systemCheck = (CheckBox) activity.findViewById(R.id.check_system);
		toneLayout = (LinearLayout) activity.findViewById(R.id.remind_tone);
		// Each switch row is made unclickable; only the BdSwitchView inside it reacts and reports
		// changes.
		toneLayout.setClickable(false);
		toneText = (TextView) activity.findViewById(R.id.tone_text);
		toneSwitch = (BdSwitchView) activity.findViewById(R.id.remind_tone_switch);
		vibrateLayout = (LinearLayout) activity
				.findViewById(R.id.remind_vibrate);
		vibrateLayout.setClickable(false);
		vibrateText = (TextView) activity.findViewById(R.id.vibrate_text);
		vibrateSwitch = (BdSwitchView) activity
				.findViewById(R.id.remind_vibrate_switch);
		lightLayout = (LinearLayout) activity.findViewById(R.id.remid_light);
		lightLayout.setClickable(false);
		lightText = (TextView) activity.findViewById(R.id.light_text);
		lightSwitch = (BdSwitchView) activity
				.findViewById(R.id.remind_light_switch);
		// All seven controls share this object as their listener, and the callbacks tell them
		// apart by reference.
		replyCheck.setOnCheckedChangeListener(this);
		systemCheck.setOnCheckedChangeListener(this);
		atCheck.setOnCheckedChangeListener(this);
		newFansCheck.setOnCheckedChangeListener(this);
		toneSwitch.setOnSwitchStateChangeListener(this);
		vibrateSwitch.setOnSwitchStateChangeListener(this);
		lightSwitch.setOnSwitchStateChangeListener(this);
	}

	public View getBackButton() {
		return this.backButton;
	}

	private void syncCheckBoxes() {
		// Each checkbox reads its own preference getter, and this mapping must mirror the setters
		// used in onCheckedChanged.
		replyCheck.setChecked(AppPreferences.getInstance().isMsgReplymeOn());
		atCheck.setChecked(AppPreferences.getInstance().isMsgAtmeOn());
		newFansCheck.setChecked(AppPreferences.getInstance().isMsgNewFansOn());
		systemCheck.setChecked(AppPreferences.getInstance().isMsgSystemOn());
	}

	private void syncSwitches() {
		// Each switch gets an explicit turnOn or turnOff, so both states come from preferences
		// rather than from the layout default.
		if (AppPreferences.getInstance().isMsgToneOn())
			toneSwitch.turnOn();
		else
			toneSwitch.turnOff();
		if (AppPreferences.getInstance().isMsgVibrateOn())
			vibrateSwitch.turnOn();
		else
			vibrateSwitch.turnOff();
		if (AppPreferences.getInstance().isMsgLightOn())
			lightSwitch.turnOn();
		else
			lightSwitch.turnOff();
	}

	@Override
	public void onSwitchStateChanged(View v, SwitchState state) {
		// Views are compared by identity with the bound fields, and a change from any other view
		// is ignored. The stored value is true only for SwitchState.ON.
		if (v == toneSwitch) {
			// 声音开关
			AppPreferences.getInstance().setMsgToneOn(state == SwitchState.ON);
		} else if (v == vibrateSwitch) {
			// 震动开关
			AppPreferences.getInstance().setMsgVibrateOn(state == SwitchState.ON);
		} else if (v == lightSwitch) {
			// 灯光开关
			AppPreferences.getInstance().setMsgLightOn(state == SwitchState.ON);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is stored as is; a button that matches none of the four fields changes
		// nothing.
		if (buttonView == replyCheck) {
			AppPreferences.getInstance().setMsgReplymeOn(isChecked);
		} else if (buttonView == systemCheck) {
			AppPreferences.getInstance().setMsgSystemOn(isChecked);
		} else if (buttonView == atCheck) {
			AppPreferences.getInstance().setMsgAtmeOn(isChecked);
		} else if (buttonView == newFansCheck) {
			AppPreferences.getInstance().setMsgNewFansOn(isChecked);
		}
		return;
	}

}
