// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): only the members this app calls.
package com.tencent.mm.opensdk.modelmsg;

/** A shared web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
