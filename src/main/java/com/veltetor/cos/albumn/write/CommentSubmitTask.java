/*
 * Posts a comment off the main thread as an ADD_COMMENT request built from the activity's
 * albumnId, albumnType and replyTo plus the content field. A sending dialog opens before the work
 * and closes after it or on cancel, and cancelling that dialog reaches the activity's
 * cancelSubmit. A non-null result is an error message shown as a toast. Otherwise the parsed
 * CellResult is shown, and when it has no error a CommentChangedResponseMessage is dispatched and
 * the screen closes.
 */
package com.veltetor.cos.albumn.write;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.message.CommentChangedResponseMessage;

import cos.data.pojo.CellResult;

class CommentSubmitTask extends BdAsyncTask<Void, Void, String>
{
	CellResult response;
	WriteCommentActivity activity;
	/**
	 * Must be set before execute, since doInBackground reads it.
	 */
	String content;
	
	CommentSubmitTask(WriteCommentActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		NetRequest request = new NetRequest(CommandIds.ADD_COMMENT);
		request.addParam("albumnId", this.activity.albumnId);
		request.addParam("albumnType", this.activity.albumnType + "");
		request.addParam("replyTo", this.activity.replyTo);
		
		request.addParam("content", this.content);
		
		String data = request.post();
		
		if (!request.isSuccess() || data == null)
		{
			return "网络出现错误，请稍候再试～～";
		}
		
		this.response = new CellResult();
	
		this.response.loadFromString(data);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		
		this.activity.closeLoadingDialog();
		
		if (result != null)
		{
			activity.showToast(result);
			return;
		}
		
		if(response != null)
		{
			this.activity.showServerToast(response);
			
			if(!response.hasError())
			{
				MessageManager.getInstance().dispatchResponsedMessage(new CommentChangedResponseMessage(this.response));
				this.activity.closeActivity();
			}
		}
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		this.activity.showLoadingDialog("发送中", new CommentCancelListener(this));
	}
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		
		this.activity.closeLoadingDialog();
	}
}
