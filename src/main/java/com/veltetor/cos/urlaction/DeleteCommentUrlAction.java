/*
 * Handles delete-comment links by asking for confirmation before anything is sent. handle reads
 * the id parameter. With an id present, it shows a dialog whose confirm button starts
 * DeleteCommentTask through DeleteConfirmListener; without one, it shows a parameter-error toast.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

/**
 * 删除评论
 *
 */
public class DeleteCommentUrlAction extends BaseUrlAction {
	
	/**
	 * These prefixes have no '?', so any suffix after the path matches.
	 */
	private String[] urlPrefixes = {"http://read.portal.example/api/deleteAlbumnComment.do","http://album.portal.example/api/deleteAlbumnComment.do"};

	@Override
	public boolean matches(String url) {
		boolean matched = false;
		for(String urlPrefix : urlPrefixes){
			if(url.startsWith(urlPrefix)){
				matched = true;
				break;
			}
		}
		return matched;
	}

	@Override
	public boolean handle(View v, String url) {
		UrlQuery uqp = UrlParser.parse(url);
		String id = uqp.get("id");
		if(StringHelper.isEmpty(id)){
			showToast("参数错误～");
		}else{
			CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
			dialog.setTitle("确认");
			dialog.setMessage("确实要删除吗？删除后无法恢复！");
			dialog.setPositiveButton("确认删除", new DeleteConfirmListener(this,id));
			dialog.setNegativeButton("取消", new DeleteCancelListener(this));
			dialog.create().show();
		}
		// Returns false whether or not the dialog was shown.
		return false;
	}

	@Override
	public UrlAction createHandler(String url) {
		return new DeleteCommentUrlAction();
	}

}
