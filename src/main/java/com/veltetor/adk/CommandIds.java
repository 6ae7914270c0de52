/*
 * Holds every endpoint as a constant made once, at class load, from the server base plus a fixed
 * path. Some constants already carry query parameters. Callers pick a constant and add their own
 * params as the class comment describes. Several names share one path and are told apart only by
 * what they send.
 */
package com.veltetor.adk;

/**
 * Server addresses. SERVER_ADDRESS comes from the system property "cos.server"
 * (default http://localhost:8090), without a trailing slash.
 *
 * Every request is a form-encoded POST (UTF-8). Query parameters in a URL below belong to
 * the request as well. When an account is signed in, every request (but sign-in's) carries it
 * as "login_uid" (FanXingApplication.getCurrentUid()) and "login_token"
 * (the account's token); not "uid", which many requests already send for another user.
 * Replies are one flat JSON object with error_code/error_msg.
 * UPLOAD_IMAGE takes the file's bytes as the body (application/octet-stream), with "from",
 * "login_uid" and "login_token" in the query, and answers {picId, resourceId, chunkNo}.
 */
public class CommandIds {
	/**
	 * Read once, when the class loads. Changing the cos.server property later has no effect on any
	 * constant here. A base ending in a slash would give a double slash in every path below.
	 */
	public static final String SERVER_ADDRESS = System.getProperty("cos.server", "http://localhost:8090");

	public static final String HOME_ALBUMN_LIST = SERVER_ADDRESS + "/open/homeAlbumnList.do";
	public static final String SINGLE_ALBUMN_FEED = SERVER_ADDRESS + "/open/singleAlbumnFeed.do";
	public static final String SINGLE_ALBUMN_WATER_FALL = SERVER_ADDRESS + "/open/singleAlbumnWaterFall.do";
	public static final String GLOBAL_SEARCH = SERVER_ADDRESS + "/open/searchAlbumn.do";
	public static final String ALBUMN_DETAIL = SERVER_ADDRESS + "/open/imageDetail.do";
	public static final String SINGLE_ALBUMN_DETAIL = SERVER_ADDRESS + "/open/singleDetail.do";
	public static final String PERSON_INFO = SERVER_ADDRESS + "/open/userInfo.do";
	public static final String MY_ALBUMNS = SERVER_ADDRESS + "/open/userAlbumnList.do";
	public static final String STARED_ALBUMNS = SERVER_ADDRESS + "/open/staredAlbumnList.do";
	public static final String MY_FOLLOWS = SERVER_ADDRESS + "/open/myFollowsList.do";
	public static final String MY_FANS = SERVER_ADDRESS + "/open/myFansList.do";
	public static final String COMMENT_ALBUMN = SERVER_ADDRESS + "/open/listAlbumnComments.do";
	public static final String LIST_ROLES = SERVER_ADDRESS + "/open/listRoles.do";
	// follow (1001264) and unfollow (1001265) send only uid and action
	public static final String FOLLOW_USER = SERVER_ADDRESS + "/api/albumnOpenSave.do?operation=follow";
	/**
	 * Same path as FOLLOW_USER; only the operation value in the query differs.
	 */
	public static final String UNFOLLOW_USER = SERVER_ADDRESS + "/api/albumnOpenSave.do?operation=unfollow";
	// like (1001266)
	public static final String SIMPLE_ACTION = SERVER_ADDRESS + "/api/cosZan.do";
	// album operations (1001274), the operation comes with the params
	public static final String ALBUMN_OPERATION = SERVER_ADDRESS + "/api/albumnOpenSave.do";
	// at-me (type=1) and reply-me (type=0)
	public static final String ATME = SERVER_ADDRESS + "/api/listMention.do";
	/**
	 * Identical to ATME. Only the type parameter the caller sends tells the two requests apart.
	 */
	public static final String REPLYME = SERVER_ADDRESS + "/api/listMention.do";
	public static final String SYSTEM_NOTIFY = SERVER_ADDRESS + "/api/systemNotify.do";
	public static final String SIGN_IN = SERVER_ADDRESS + "/usr/cosSign.do";
	// the sign-in stand-in: name in, AccountInfo (uid, displayName, portrait, token) out
	public static final String LOGIN = SERVER_ADDRESS + "/usr/login.do";

	public static final String ADD_COMMENT = SERVER_ADDRESS + "/api/addAlbumnComment.do";
	public static final String DELETE_COMMENT_URL = SERVER_ADDRESS + "/api/deleteAlbumnComment.do";
	public static final String ADD_COS_ALBUMN = SERVER_ADDRESS + "/api/addCosAlbumn.do";
	public static final String SAVE_SINGLE_ALBUMN_URL = SERVER_ADDRESS + "/api/saveSingleAlbumn.do";
	public static final String ADD_IMAGE_TO_ALBUMN = SERVER_ADDRESS + "/api/addImageToAlbumn.do";
	public static final String DELETE_ALBUMN = SERVER_ADDRESS + "/api/deleteAlbumn.do";
	// the image viewer: imageId, linkAlbumnId
	public static final String DELETE_ALBUMN_IMAGE = SERVER_ADDRESS + "/api/deleteAlbumnImage.do";
	public static final String SET_ALBUMN_COVER = SERVER_ADDRESS + "/api/setAlbumnCover.do";
	public static final String SET_PORTRAIT = SERVER_ADDRESS + "/api/setPortrait.do";
	public static final String UPLOAD_IMAGE = SERVER_ADDRESS + "/api/uploadImage.do";
	// a web page (opened with "?fx_title=...")
	public static final String CREATE_ROLE_URL = SERVER_ADDRESS + "/open/createRole.do";
}
