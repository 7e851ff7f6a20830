// Stand-in for the ads SDK's ad request (AdRequest).
package adsdk;

import request.RequestBuilder;

public final class BannerRequest {

    public final RequestBuilder builder;

    public BannerRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
