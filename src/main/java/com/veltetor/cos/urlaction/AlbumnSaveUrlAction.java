/*
 * Turns album-operation links into HTTP message 1001274, asking the user first when the link
 * carries a prompt. handle parses the link and makes sure an action parameter exists. It then
 * either shows a confirm dialog whose positive button calls sendOperation, or calls sendOperation
 * directly. sendOperation registers an AlbumnOperationCallback for the reply before it sends.
 * encodeConfirmMsg builds the query fragment that triggers the dialog.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

/**
 * 专辑操作，带confirmMsg参数时先弹出确认框
 *
 */
public class AlbumnSaveUrlAction extends BaseUrlAction {
	
	/**
	 * These are matched with startsWith, so any query after the '?' is accepted.
	 */
	private String[] urlPrefixes = {"http://read.portal.example/api/albumnOpenSave.do?","http://album.portal.example/api/albumnOpenSave.do?",CommandIds.SERVER_ADDRESS+"/api/albumnOpenSave.do?"};
	
	/**
	 * 生成confirmMsg参数
	 */
	public static String encodeConfirmMsg(String confirmMsg){
		String encodedConfirmMsg;
		try {
			// For example, "a b" becomes confirmMsg=a+b, ready to append to a link.
			encodedConfirmMsg = "confirmMsg="+URLEncoder.encode(confirmMsg, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this path only satisfies the
			// checked exception and uses the platform default encoding.
			@SuppressWarnings("deprecation")
			String urlEncode = URLEncoder.encode(confirmMsg);
			encodedConfirmMsg = "confirmMsg="+urlEncode;
		}
		return encodedConfirmMsg;
	}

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
		// When the parser yields no key set, nothing is sent and only a toast appears.
		if(uqp.keySet() == null){
			showToast("参数错误～");
		}else{
			// When the link has no action parameter, the whole link is sent as the action.
			if(!uqp.keySet().contains("action")){
				uqp.put("action", url);
			}
			String confirmMsg = uqp.get("confirmMsg");
			// A non-empty confirmMsg holds back the request until the dialog's positive button is
			// pressed.
			if(StringHelper.isNotEmpty(confirmMsg)){
				CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
				dialog.setTitle("确认");
				dialog.setMessage(confirmMsg);
				dialog.setPositiveButton("确认", new AlbumnSaveConfirmListener(this,v,uqp));
				dialog.setNegativeButton("取消",new AlbumnSaveCancelListener(this));
				dialog.create().show();
			}else{
				sendOperation(v,uqp,uqp.keySet());
			}
		}
		return false;
	}
	
	/**
	 * 发送操作单
	 */
	public void sendOperation(View v,UrlQuery uqp,Set<String> paramsSet){
		// The operation parameter, not action, becomes the callback's action name, and that name
		// picks which result message is dispatched.
		String operation = uqp.get("operation");
		// The listener is registered before sending and uses the same id, 1001274, as the message
		// below.
		registerListener(new AlbumnOperationCallback(this,1001274,true,operation));
		HttpMessage message = new HttpMessage(1001274);
		for(String key : paramsSet){
			// confirmMsg only drives the local dialog and is left out of the request.
			if("confirmMsg".equals(key)){
				continue;
			}else{
				message.addParam(key, uqp.get(key));
			}
		}
		sendMessage(message);
	}

	@Override
	public UrlAction createHandler(String url) {
		// A fresh instance is returned for each link, so the registry's shared instance is used
		// only for matching.
		return new AlbumnSaveUrlAction();
	}

}
