/*
 * Dispatches page urls to the first UrlRoute with a pattern that prefixes the url, then opens that
 * route with the parsed query. matches and handle both call findRoute, so they agree on the route.
 */
package com.veltetor.cos.urlaction;

import android.view.View;

import com.veltetor.adp.lib.util.UrlParser;
import com.veltetor.adp.lib.util.UrlQuery;

/**
 * 根据url前缀找到对应的路由并打开页面
 */
public class RouteUrlAction extends BaseUrlAction {

	/**
	 * Each instance builds its own table, so the routes' owner is the attached instance.
	 */
	UrlRoute[] routes = null;

	protected void initRoutes() {
		routes = new UrlRoute[] { new AlbumnDetailRoute(this), new UserInfoUrlAction(this), new MyAlbumnsRoute(this), new MyStaredAlbumnsRoute(this), new MyFollowsRoute(this), new MyFansRoute(this), new AlbumnCommentsRoute(this), new AlbumnDetailUrlAction(this), new SearchUrlAction(this) };
	}

	protected UrlRoute findRoute(String url) {
		// The route table is built on the first lookup.
		if (routes == null) initRoutes();
		// Surrounding whitespace is trimmed only for matching; handle still parses the untrimmed
		// uri.
		url = url.trim();
		// Routes are tried in table order and the first prefix match wins, so reordering
		// initRoutes can change which page opens.
		for (UrlRoute r : routes) {
			String[] patterns = r.getPatterns();
			for (String p : patterns) {
				if (url.startsWith(p)) return r;
			}
		}
		return null;
	}

	@Override
	public boolean matches(String uri) {
		return findRoute(uri) != null;
	}

	@Override
	public boolean handle(View target, String uri) {
		UrlRoute r = findRoute(uri);
		if (r == null) return false;
		UrlQuery href = UrlParser.parse(uri);
		// The attached activity is used if there is one; otherwise the clicked view's context
		// starts the page.
		return r.open(getActivity() != null ? getActivity() : target.getContext(), href);
	}

	@Override
	public UrlAction createHandler(String uri) {
		return new RouteUrlAction();
	}

}
