/*
 * A singleton list of URL actions, checked in registration order. findHandler returns a fresh
 * handler from the first action that matches. canHandle reports whether any action other than the
 * catch-all WebPageUrlAction matches.
 */
package com.veltetor.cos.urlaction;

import java.util.ArrayList;

public class UrlActionRegistry {
	
	private static UrlActionRegistry INSTANCE = new UrlActionRegistry();
	
	private ArrayList<UrlAction> handlers;
	
	private UrlActionRegistry(){
		handlers = new ArrayList<UrlAction>();
		registerHandlers();
	}
	
	public static UrlActionRegistry getInstance(){
		return INSTANCE;
	}
	
	/**
	 * 检测是否可以处理该地址
	 * @param url 地址
	 * @return true 可以处理，false 不可以处理
	 */
	public boolean canHandle(String url){
		if(url != null){
			for(UrlAction urlAction : handlers){
				if(urlAction.matches(url) && (! (urlAction instanceof WebPageUrlAction))){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 寻找处理该地址的处理器
	 * @param url 地址
	 * @return 处理器
	 */
	public UrlAction findHandler(String url){
		// A null url returns null without consulting any action.
		if(url != null){
			for(UrlAction urlAction : handlers){
				if(urlAction.matches(url)){
					return urlAction.createHandler(url);
				}
			}
		}
		return null;
	}
	
	private void registerHandlers(){
		WebPageUrlAction webPageUrlAction = new WebPageUrlAction();
		handlers.add(new LogoutAction());
		handlers.add(new ImageAddUrlAction());
		handlers.add(new RouteUrlAction());
		handlers.add(new FollowUserAction());
		handlers.add(new UnfollowUrlAction());
		handlers.add(new ZanUrlAction());
		handlers.add(new SignUrlAction());
		handlers.add(new DeleteCommentUrlAction());
		handlers.add(new AlbumnSaveUrlAction());
		handlers.add(new TiebaFrsAction(webPageUrlAction));
		handlers.add(webPageUrlAction);
	}

}
