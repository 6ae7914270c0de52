/*
 * Registers every HTTP request task the app uses, as soon as the class is initialized. The static
 * block calls registerAll, which only delegates to registerTaskHandlers. That method builds each
 * HttpMessageTask, sets its login flag and response class, and passes it to MessageManager.
 * Calling registerAll again repeats every registerTask call.
 */
package com.veltetor.cos.init;

import com.veltetor.adk.CommandIds;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.task.HttpMessageTask;
import com.veltetor.cos.albumn.listComments.AlbumnCommentsResponseMessage;
import com.veltetor.cos.cosdetail.CosAlbumnDetailResponseMessage;
import com.veltetor.cos.cosfeed.CosHomeFeedResponseMessage;
import com.veltetor.cos.mention.atme.MetionAtMeResponseMessage;
import com.veltetor.cos.mention.replyme.MetionReplyMeResponseMessage;
import com.veltetor.cos.mention.systemNotify.MetionSystemNotifyResponseMessage;
import com.veltetor.cos.message.SignedResponseMessage;
import com.veltetor.cos.message.SimpleActionResultResponseMessage;
import com.veltetor.cos.personInfo.PersonInfoResponseMessage;
import com.veltetor.cos.search.SearchResponseMessage;
import com.veltetor.cos.singleAlbumnDetail.SingleAlbumnDetailResponseMessage;
import com.veltetor.cos.singleAlbumnFeed.SingleAlbumnFeedResponseMessage;
import com.veltetor.cos.singleAlbumnFeedWateFall.SingleAlbumnFeedWaterFallResponseMessage;
import com.veltetor.cos.usr.listRoles.ListRolesResponseMessage;
import com.veltetor.cos.usr.myAlbumns.CosMyAlbumnsResponseMessage;
import com.veltetor.cos.usr.myFans.MyFansResponseMessage;
import com.veltetor.cos.usr.myFollows.MyFollowsResponseMessage;
import com.veltetor.cos.usr.staredAlbumns.CosMyStaredAlbumnsResponseMessage;

/**
 * Registers one HttpMessageTask per request type with MessageManager. Each task pairs a numeric id
 * with a CommandIds entry, a login requirement and the class its response is parsed into.
 */
public class TaskRegisterHelperStatic {

	static {
		// Runs once, when the JVM initializes this class, so any first use of the class, such as a
		// static call, triggers registration.
		registerAll();
	}

	/**
	 * Public entry point that can also be called directly. Each call re-runs all the registerTask
	 * calls below.
	 */
	public static void registerAll() {
		registerTaskHandlers();
	}

	/**
	 * The 21 ids in this method are all distinct. A new task needs an id not used here and a
	 * CommandIds entry, and must have its response class set before registerTask.
	 */
	private static void registerTaskHandlers() {
		// The first four tasks (home feed, single album feed, waterfall feed and search) are the
		// only ones with needLogin false, so they can be requested without signing in.
		HttpMessageTask cosHomeFeedMessageTask = new HttpMessageTask(
				1001256, CommandIds.HOME_ALBUMN_LIST);
		cosHomeFeedMessageTask.setNeedLogin(false);
		cosHomeFeedMessageTask
				.setResponsedClass(CosHomeFeedResponseMessage.class);
		MessageManager.getInstance().registerTask(cosHomeFeedMessageTask);

		// Single album feed and its waterfall variant use separate ids, commands and response
		// classes, although both read one album's feed.
		HttpMessageTask singleAlbumnFeedMessageTask = new HttpMessageTask(
				1001275, CommandIds.SINGLE_ALBUMN_FEED);
		singleAlbumnFeedMessageTask.setNeedLogin(false);
		singleAlbumnFeedMessageTask
				.setResponsedClass(SingleAlbumnFeedResponseMessage.class);
		MessageManager.getInstance().registerTask(singleAlbumnFeedMessageTask);

		HttpMessageTask waterFallTask = new HttpMessageTask(
				1001277, CommandIds.SINGLE_ALBUMN_WATER_FALL);
		waterFallTask.setNeedLogin(false);
		waterFallTask
				.setResponsedClass(SingleAlbumnFeedWaterFallResponseMessage.class);
		MessageManager.getInstance().registerTask(waterFallTask);

		// Global search also needs no login, and its responses are parsed into
		// SearchResponseMessage.
		HttpMessageTask searchTask = new HttpMessageTask(
				1001278, CommandIds.GLOBAL_SEARCH);
		searchTask.setNeedLogin(false);
		searchTask
				.setResponsedClass(SearchResponseMessage.class);
		MessageManager.getInstance().registerTask(searchTask);

		// From here on every task sets needLogin true, starting with album detail.
		HttpMessageTask albumnDetailTask = new HttpMessageTask(
				1001258, CommandIds.ALBUMN_DETAIL);
		albumnDetailTask.setNeedLogin(true);
		albumnDetailTask
				.setResponsedClass(CosAlbumnDetailResponseMessage.class);
		MessageManager.getInstance().registerTask(albumnDetailTask);

		// Person info and the user's own albums, starred albums, follows and fans each parse into
		// their own response class.
		HttpMessageTask personInfoTask = new HttpMessageTask(
				1001259, CommandIds.PERSON_INFO);
		personInfoTask.setNeedLogin(true);
		personInfoTask.setResponsedClass(PersonInfoResponseMessage.class);
		MessageManager.getInstance().registerTask(personInfoTask);

		HttpMessageTask myAlbumnsTask = new HttpMessageTask(
				1001260, CommandIds.MY_ALBUMNS);
		myAlbumnsTask.setNeedLogin(true);
		myAlbumnsTask.setResponsedClass(CosMyAlbumnsResponseMessage.class);
		MessageManager.getInstance().registerTask(myAlbumnsTask);

		HttpMessageTask staredAlbumnsTask = new HttpMessageTask(
				1001261, CommandIds.STARED_ALBUMNS);
		staredAlbumnsTask.setNeedLogin(true);
		staredAlbumnsTask
				.setResponsedClass(CosMyStaredAlbumnsResponseMessage.class);
		MessageManager.getInstance().registerTask(staredAlbumnsTask);

		HttpMessageTask myFollowsTask = new HttpMessageTask(1001262,
				CommandIds.MY_FOLLOWS);
		myFollowsTask.setNeedLogin(true);
		myFollowsTask.setResponsedClass(MyFollowsResponseMessage.class);
		MessageManager.getInstance().registerTask(myFollowsTask);

		HttpMessageTask myFansTask = new HttpMessageTask(
				1001263, CommandIds.MY_FANS);
		myFansTask.setNeedLogin(true);
		myFansTask.setResponsedClass(MyFansResponseMessage.class);
		MessageManager.getInstance().registerTask(myFansTask);

		// Four tasks share SimpleActionResultResponseMessage: follow, unfollow, simple action and
		// album operations. For these, only the id and command tell the responses apart, not the
		// response class.
		HttpMessageTask followUserMessageTask = new HttpMessageTask(
				1001264, CommandIds.FOLLOW_USER);
		followUserMessageTask.setNeedLogin(true);
		followUserMessageTask
				.setResponsedClass(SimpleActionResultResponseMessage.class);
		MessageManager.getInstance().registerTask(followUserMessageTask);

		HttpMessageTask unfollowUserMessageTask = new HttpMessageTask(
				1001265, CommandIds.UNFOLLOW_USER);
		unfollowUserMessageTask.setNeedLogin(true);
		unfollowUserMessageTask
				.setResponsedClass(SimpleActionResultResponseMessage.class);
		MessageManager.getInstance().registerTask(unfollowUserMessageTask);

		HttpMessageTask simpleActionMessageTask = new HttpMessageTask(
				1001266, CommandIds.SIMPLE_ACTION);
		simpleActionMessageTask.setNeedLogin(true);
		simpleActionMessageTask
				.setResponsedClass(SimpleActionResultResponseMessage.class);
		MessageManager.getInstance().registerTask(simpleActionMessageTask);

		HttpMessageTask albumnOperationMessageTask = new HttpMessageTask(
				1001274, CommandIds.ALBUMN_OPERATION);
		albumnOperationMessageTask.setNeedLogin(true);
		albumnOperationMessageTask
				.setResponsedClass(SimpleActionResultResponseMessage.class);
		MessageManager.getInstance().registerTask(albumnOperationMessageTask);

		// Listing roles requires login and parses into ListRolesResponseMessage.
		HttpMessageTask listRolesTask = new HttpMessageTask(
				1001267, CommandIds.LIST_ROLES);
		listRolesTask.setNeedLogin(true);
		listRolesTask.setResponsedClass(ListRolesResponseMessage.class);
		MessageManager.getInstance().registerTask(listRolesTask);

		// The comment command parses its response into AlbumnCommentsResponseMessage, the same
		// class named by the album comments list package.
		HttpMessageTask commentAlbumnMessageTask = new HttpMessageTask(
				1001268, CommandIds.COMMENT_ALBUMN);
		commentAlbumnMessageTask.setNeedLogin(true);
		commentAlbumnMessageTask
				.setResponsedClass(AlbumnCommentsResponseMessage.class);
		MessageManager.getInstance().registerTask(commentAlbumnMessageTask);

		// The three mention feeds, at-me, reply-me and system notify, use consecutive ids and each
		// has its own response class.
		HttpMessageTask atmeMessageTask = new HttpMessageTask(
				1001271, CommandIds.ATME);
		atmeMessageTask.setNeedLogin(true);
		atmeMessageTask
				.setResponsedClass(MetionAtMeResponseMessage.class);
		MessageManager.getInstance().registerTask(atmeMessageTask);

		HttpMessageTask replymeMessageTask = new HttpMessageTask(
				1001272, CommandIds.REPLYME);
		replymeMessageTask.setNeedLogin(true);
		replymeMessageTask
				.setResponsedClass(MetionReplyMeResponseMessage.class);
		MessageManager.getInstance().registerTask(replymeMessageTask);

		HttpMessageTask systemNotifyMessageTask = new HttpMessageTask(
				1001273,
				CommandIds.SYSTEM_NOTIFY);
		systemNotifyMessageTask.setNeedLogin(true);
		systemNotifyMessageTask
				.setResponsedClass(MetionSystemNotifyResponseMessage.class);

		MessageManager.getInstance().registerTask(systemNotifyMessageTask);

		// Single album detail is login-only, unlike the single album feed registered earlier with
		// needLogin false.
		HttpMessageTask singleAlbumnDetailTask = new HttpMessageTask(
				1001276, CommandIds.SINGLE_ALBUMN_DETAIL);
		singleAlbumnDetailTask.setNeedLogin(true);
		singleAlbumnDetailTask
				.setResponsedClass(SingleAlbumnDetailResponseMessage.class);
		MessageManager.getInstance().registerTask(singleAlbumnDetailTask);

		// Sign-in is the last task registered and parses into SignedResponseMessage.
		HttpMessageTask signMessageTask = new HttpMessageTask(
				1001279, CommandIds.SIGN_IN);
		signMessageTask.setNeedLogin(true);
		signMessageTask.setResponsedClass(SignedResponseMessage.class);
		MessageManager.getInstance().registerTask(signMessageTask);
	}
}
