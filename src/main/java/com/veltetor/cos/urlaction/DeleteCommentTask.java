/*
 * Deletes a comment by posting its id to the delete-comment URL on a background thread, then
 * reports the outcome. doInBackground returns error text only for a network failure; otherwise it
 * leaves the parsed CellResult in comment. onPostExecute then shows the server's toast and
 * broadcasts CommentChangedResponseMessage when the result has no error.
 */
package com.veltetor.cos.urlaction;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;
import com.veltetor.cos.message.CommentChangedResponseMessage;

import cos.data.pojo.CellResult;

class DeleteCommentTask extends BdAsyncTask<Void, Void, String> {
	
	final DeleteCommentUrlAction owner;
	
	final String commentId;
	
	/**
	 * Written in doInBackground and read in onPostExecute; it stays null on a network failure.
	 */
	CellResult comment;

	public DeleteCommentTask(DeleteCommentUrlAction owner,String commentId) {
		super();
		this.owner = owner;
		this.commentId = commentId;
	}

	@Override
	protected String doInBackground(Void... params) {
		NetRequest commentDeleteHelper = new NetRequest(CommandIds.DELETE_COMMENT_URL);
		commentDeleteHelper.addParam("id", commentId);
		String content = commentDeleteHelper.post();
		// A null value signals success to onPostExecute, and a non-null value is an error shown to
		// the user.
		String res = null;
		if(commentDeleteHelper.isSuccess() && content != null){
			comment = new CellResult();
			comment.loadFromString(content);
		}else{
			res = "网络出现错误，请稍候再试～～";
		}
		return res;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null){
			owner.showToast(result);
		}else{
			if(comment != null){
				owner.showServerToast(comment);
				if(!comment.hasError()){
					MessageManager.getInstance().dispatchResponsedMessage(new CommentChangedResponseMessage(comment));
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
