// Stand-in for Crosswalk's XWalkResourceClient (not served): the load callbacks of an XWalkView.
package org.xwalk.core;

public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) {
    }

    public void onLoadFinished(XWalkView view, String url) {
    }
}
