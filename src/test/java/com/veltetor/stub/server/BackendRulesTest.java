package com.veltetor.stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class BackendRulesTest {
	private static JSONObject alice;
	private static JSONObject bob;
	private static JSONObject carol;

	@BeforeClass
	public static void signIn() throws Exception {
		StubServer.startShared();
		alice = call("/usr/login.do", "name", "rules-alice");
		bob = call("/usr/login.do", "name", "rules-bob");
		carol = call("/usr/login.do", "name", "rules-carol");
	}

	private static JSONObject call(String path, String... kv) throws Exception {
		return new JSONObject(StubServer.post(path, kv));
	}

	private static JSONObject as(JSONObject user, String path, String... kv) throws Exception {
		String[] all = new String[kv.length + 4];
		System.arraycopy(kv, 0, all, 0, kv.length);
		all[kv.length] = StubServer.PARAM_UID;
		all[kv.length + 1] = user.getString("uid");
		all[kv.length + 2] = StubServer.PARAM_TOKEN;
		all[kv.length + 3] = user.getString("token");
		return call(path, all);
	}

	private static String newAlbumn(JSONObject owner) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		JSONObject pic = new JSONObject(StubServer.upload(owner.getString("uid"), owner.getString("token"), png.toByteArray()));
		assertEquals(6, pic.getInt("width"));
		String id = pic.getString("picId");
		return as(owner, "/api/addCosAlbumn.do", "imageId", id, "coverId", id, "name", "rules").getString("id");
	}

	@Test
	public void signInNeedsAName() throws Exception {
		assertEquals(Backend.BAD_PARAM, call("/usr/login.do", "name", " ").getInt("error_code"));
		JSONObject again = call("/usr/login.do", "name", "rules-alice");
		assertEquals(alice.getString("uid"), again.getString("uid"));
		// a wrong token is nobody
		assertEquals(Backend.NEED_LOGIN, call("/usr/cosSign.do", StubServer.PARAM_UID, bob.getString("uid"), StubServer.PARAM_TOKEN, "x").getInt("error_code"));
	}

	@Test
	public void pagingEndsWith600() throws Exception {
		JSONObject dave = call("/usr/login.do", "name", "rules-dave");
		for (int i = 0; i < 16; i++) {
			newAlbumn(dave);
		}
		JSONObject first = call("/open/userAlbumnList.do", "uid", dave.getString("uid"), "albumnType", "0", "pageNo", "1");
		assertEquals(15, first.getJSONArray("elements").length());
		assertTrue(first.getBoolean("hasMore"));
		JSONObject second = call("/open/userAlbumnList.do", "uid", dave.getString("uid"), "albumnType", "0", "pageNo", "2");
		assertEquals(1, second.getJSONArray("elements").length());
		assertFalse(second.getBoolean("hasMore"));
		assertEquals(Backend.NO_MORE, call("/open/userAlbumnList.do", "uid", dave.getString("uid"), "albumnType", "0", "pageNo", "3").getInt("error_code"));
	}

	@Test
	public void deleteNeedsOwnerAndNoImages() throws Exception {
		String aid = newAlbumn(alice);
		JSONObject seen = as(bob, "/open/imageDetail.do", "aid", aid);
		assertFalse(seen.getJSONObject("power").getBoolean("canDelete"));
		assertTrue(as(alice, "/open/imageDetail.do", "aid", aid).getJSONObject("power").getBoolean("canDelete"));
		assertEquals(Backend.NO_POWER, as(bob, "/api/deleteAlbumn.do", "linkAlbumnId", aid).getInt("error_code"));
		assertEquals(Backend.IMAGES_REMAIN, as(alice, "/api/deleteAlbumn.do", "linkAlbumnId", aid).getInt("error_code"));
		String image = seen.getJSONArray("images").getJSONObject(0).getString("id");
		assertEquals(Backend.NO_POWER, as(bob, "/api/deleteAlbumnImage.do", "linkAlbumnId", aid, "imageId", image).getInt("error_code"));
		assertEquals(0, as(alice, "/api/deleteAlbumnImage.do", "linkAlbumnId", aid, "imageId", image).getInt("error_code"));
		assertEquals(0, as(alice, "/api/deleteAlbumn.do", "linkAlbumnId", aid).getInt("error_code"));
		assertEquals(Backend.NOT_FOUND, call("/open/imageDetail.do", "aid", aid).getInt("error_code"));
	}

	@Test
	public void likeStarCommentFollowCount() throws Exception {
		String aid = newAlbumn(alice);
		assertEquals(0, as(bob, "/api/cosZan.do", "aid", aid, "belongUid", alice.getString("uid")).getInt("error_code"));
		assertEquals(Backend.DONE_BEFORE, as(bob, "/api/cosZan.do", "aid", aid, "belongUid", alice.getString("uid")).getInt("error_code"));
		String star = "http://any.example/api/albumnOpenSave.do?operation=starAlbumn&aid=" + aid;
		JSONObject stared = as(bob, "/api/albumnOpenSave.do", "operation", "starAlbumn", "aid", aid, "action", star);
		assertEquals(aid, stared.getString("action"));
		assertEquals(star, stared.getString("oldAction"));
		assertTrue(stared.getString("markAction").contains("operation=unStarAlbumn"));
		JSONObject comment = as(bob, "/api/addAlbumnComment.do", "albumnId", aid, "content", "nice @rules-carol");
		assertEquals(0, comment.getInt("action"));
		JSONObject detail = as(bob, "/open/imageDetail.do", "aid", aid);
		assertEquals(1, detail.getInt("zanCount"));
		assertEquals(1, detail.getInt("starCount"));
		assertEquals(1, detail.getInt("commentCount"));
		assertTrue(detail.getBoolean("isStared"));
		assertFalse(as(alice, "/open/imageDetail.do", "aid", aid).getBoolean("isStared"));
		assertEquals(1, as(carol, "/api/listMention.do", "type", "1").getJSONArray("elements").length());
		assertEquals("nice @rules-carol", as(alice, "/api/listMention.do", "type", "0").getJSONArray("elements").getJSONObject(0).getString("content"));
		// only the author or the album owner deletes a comment
		String cid = comment.getJSONObject("cell").getString("id");
		assertEquals(Backend.NO_POWER, as(carol, "/api/deleteAlbumnComment.do", "id", cid).getInt("error_code"));
		assertEquals(1, as(alice, "/api/deleteAlbumnComment.do", "id", cid).getInt("action"));
		assertEquals(0, as(bob, "/open/imageDetail.do", "aid", aid).getInt("commentCount"));
		// follow as the app sends it: uid and the clicked url only
		String follow = detail.getString("markAction");
		JSONObject followed = as(bob, "/api/albumnOpenSave.do", "uid", alice.getString("uid"), "action", follow);
		assertEquals(follow, followed.getString("oldAction"));
		assertEquals("取消关注", followed.getString("mark"));
		JSONObject fans = call("/open/myFansList.do", "uid", alice.getString("uid"));
		assertEquals(bob.getLong("uid"), fans.getJSONArray("elements").getJSONObject(0).getLong("id"));
	}
}
