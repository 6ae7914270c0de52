/*
 * Builds the feed requests for one album type. The first page is sent through a cached task whose
 * cache key is SingleAlbumnFeedModel followed by the type.
 */
package com.veltetor.cos.singleAlbumnFeed;

import com.veltetor.adk.core.message.CachedHttpTask;
import com.veltetor.adp.framework.message.HttpMessage;
import com.veltetor.cos.listPage.ListPageLoader;

import cos.data.pojo.AlbumCover;

public class SingleAlbumnFeedLoader extends ListPageLoader<AlbumCover> {

    private int albumnType;

    protected SingleAlbumnFeedLoader(SingleAlbumnFeedFragment fragment, int albumnType) {
        super(fragment);
        this.albumnType = albumnType;
    }

    @Override
    protected HttpMessage createRequest(int pageNo) {
        HttpMessage requestMessage = new HttpMessage(1001275);
        requestMessage.addParam("albumnType", "" + this.albumnType);
        // Only page 1 gets a cache key, for example SingleAlbumnFeedModel3 for album type 3; later
        // pages carry none.
        if (pageNo == 1) {
            requestMessage.setCacheKey("SingleAlbumnFeedModel" + this.albumnType);
        }
        return requestMessage;
    }

    @Override
    public void reload() {
        // Loading is set before sending. FeedResponseListener clears it when the response arrives,
        // and in the meantime onPageShown skips a reload.
        this.setLoading(true);
        HttpMessage httpMessage = createRequest(1);
        httpMessage.setTag(this.tag);
        sendMessage(new CachedHttpTask(SingleAlbumnFeedResponseMessage.class,
                "SingleAlbumnFeedModel" + this.albumnType, httpMessage));
    }

}
