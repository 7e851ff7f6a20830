// Stand-in for the ads SDK's shared helper instances.
package adsutil;

import display.DisplayUtil;

public final class SharedInstances {

    public static final DisplayUtil displayUtil = new DisplayUtil();
}
