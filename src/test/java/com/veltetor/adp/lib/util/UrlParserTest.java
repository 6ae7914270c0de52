package com.veltetor.adp.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class UrlParserTest {

	@Test
	public void readsTheQuery() {
		UrlQuery q = UrlParser.parse("http://h.example/api/a.do?operation=star&aid=12&confirmMsg=%E7%A1%AE%E5%AE%9A%3F+ok&empty&action=x%3Dy#top");
		assertEquals(Arrays.asList("operation", "aid", "confirmMsg", "empty", "action"), Arrays.asList(q.keySet().toArray()));
		assertEquals("star", q.get("operation"));
		assertEquals(12, q.getInt("aid", 0));
		assertEquals("确定? ok", q.get("confirmMsg"));
		assertEquals("", q.get("empty"));
		assertEquals("x=y", q.get("action"));
		assertEquals(7, q.getInt("operation", 7));
		assertNull(q.get("missing"));
		q.put("action", "url");
		assertEquals("url", q.get("action"));
	}

	@Test
	public void noQueryHasNoKeys() {
		UrlQuery q = UrlParser.parse("http://h.example/api/a.do");
		assertNull(q.keySet());
		assertNull(q.get("aid"));
		assertEquals(3, q.getInt("aid", 3));
		assertNull(UrlParser.parse(null).keySet());
		assertEquals(0, UrlParser.parse("http://h.example/a.do?").keySet().size());
		q.put("action", "url");
		assertEquals("url", q.get("action"));
	}
}
