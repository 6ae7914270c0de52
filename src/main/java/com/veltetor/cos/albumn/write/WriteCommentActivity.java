/*
 * Lets the user write a comment on an album. start passes the album id, album type, reply target
 * and starting text; readArguments takes them from saved state when there is any, and from the
 * launching intent otherwise. The submit button runs submit, which rejects blank text and
 * otherwise hands the trimmed text to a CommentSubmitTask. cancelSubmit stops that task and is
 * called before each new submit, on back, on close and on destroy. The typed text is saved as
 * defaultContent, so a recreated screen shows what the user had written.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.cos.R;

public class WriteCommentActivity extends BaseActivity 
{
    EditText contentEdit = null;
    private NavigationBar navigationBar = null;
    public  TextView       submitButton     = null;
    private InputMethodManager inputMethodManager;
	
	String albumnId;
	int albumnType;
	String replyTo;
	private String defaultContent;
	private CommentSubmitTask submitTask;
	
	public static void start(Activity context,  String albumnId, int albumnType, String replyTo, String defaultContent)
	{
		Intent intent = new Intent(context,  WriteCommentActivity.class);
		intent.putExtra("albumnId", albumnId);
		intent.putExtra("albumnType", albumnType);
		intent.putExtra("replyTo", replyTo);
		intent.putExtra("defaultContent", defaultContent);
		context.startActivity(intent);
	}
	
	@Override
	protected void onChangeSkinType(int skinType) 
	{
		super.onChangeSkinType(skinType);
		navigationBar.onChangeSkinType(skinType);
	}
	
	@Override
	protected void onStop() 
	{
	    super.onStop();
	    // Keeps the soft keyboard hidden when the window regains focus, and lets the window resize
	    // to make room for it when it does open.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Arguments must be read before initViews, which uses defaultContent to prefill the
		// editor.
		readArguments(savedInstanceState);
		initViews();
	}
	
	protected void submit()
	{
		String content = StringHelper.toStringOrDefault(contentEdit.getText(), "").trim();
		// The text is trimmed first: "  hi " becomes "hi" and goes ahead, while spaces alone
		// become empty and stop here with a toast and focus on the editor.
		if(content.length() == 0)
		{
			showToast("说点什么吧～");
			contentEdit.requestFocus();
			return;
		}
		
		// Any task still pending is cancelled before the new one starts, so this screen holds at
		// most one submission task.
		this.cancelSubmit();
		submitTask = new CommentSubmitTask(this);
		submitTask.content = content;
		submitTask.execute();

	}
	
	protected void cancelSubmit()
	{
		// Does nothing when no task is pending, so each caller can invoke it without checking
		// first.
		if(submitTask != null)
		{
			submitTask.cancel(true);
			submitTask = null;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		this.cancelSubmit();
		
		super.onDestroy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
        {
        	cancelSubmit();
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	private void initViews()
	{
	    this.setContentView(R.layout.cos_write_comment_activity);

        navigationBar = (NavigationBar)this.findViewById(R.id.view_navigation_bar);
        navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new CommentCloseListener(this));
        navigationBar.setTitleText("发表评论");
        submitButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, "提交");
        submitButton.setOnClickListener(new CommentSubmitListener(this));
	    
        this.contentEdit = (EditText) this.findViewById(R.id.text_introduction);
        
        if(StringHelper.isNotEmpty(this.defaultContent))
        {
        	contentEdit.setText(this.defaultContent);
        	// Places the cursor after the prefilled text.
        	contentEdit.setSelection(this.defaultContent.length());
        }
	}

	@Override
	public void closeActivity() 
	{
   	 	cancelSubmit();
   	 	finish();
	}
	
	@Override
	protected void onPause() 
	{
		// Hides the keyboard whenever the screen is paused.
		HidenSoftKeyPad(inputMethodManager, contentEdit);
		super.onPause();
	}
	
	@Override
	public void showLoadingDialog(String text,
			DialogInterface.OnCancelListener cancelListener) 
	{
		super.showLoadingDialog(text, cancelListener);
		// The loading dialog cannot be dismissed by a tap outside it.
		mWaitingDialog.setCanceledOnTouchOutside(false);
	}
	
	private void readArguments(Bundle savedInstanceState)
	{
		// Saved state takes precedence over the intent, so after recreation defaultContent holds
		// the edited text rather than the original starting text.
		if(savedInstanceState != null)
		{
			this.albumnId = savedInstanceState.getString("albumnId");
			this.albumnType = savedInstanceState.getInt("albumnType");
			this.replyTo = savedInstanceState.getString("replyTo");
			this.defaultContent = savedInstanceState.getString("defaultContent");
		}
		else 
		{
			if(getIntent() != null)
			{
				this.albumnId = getIntent().getStringExtra("albumnId");
				// A missing album type falls back to 0.
				this.albumnType = getIntent().getIntExtra("albumnType", 0);
				this.replyTo = getIntent().getStringExtra("replyTo");
				this.defaultContent = getIntent().getStringExtra("defaultContent");
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("albumnId", this.albumnId);
		outState.putInt("albumnType", this.albumnType);
		outState.putString("replyTo", this.replyTo);
		// The text as edited, so that the restore below does not put the original back.
		outState.putString("defaultContent", StringHelper.toStringOrDefault(contentEdit.getText(), ""));
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		if(savedInstanceState != null)
		{
			this.albumnId = savedInstanceState.getString("albumnId");
			this.albumnType = savedInstanceState.getInt("albumnType");
			this.replyTo = savedInstanceState.getString("replyTo");
			this.defaultContent = savedInstanceState.getString("defaultContent");
			
			// Runs after onCreate, so the editor already exists. Empty saved text leaves whatever
			// initViews put there.
			if(StringHelper.isNotEmpty(this.defaultContent) && contentEdit != null)
			{
				contentEdit.setText(this.defaultContent);
			}
		}
	}
}
