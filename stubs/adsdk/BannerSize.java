// Stand-in for the ads SDK's banner size (AdSize): width and height in dp.
package adsdk;

public final class BannerSize {

    public static final BannerSize DEFAULT = new BannerSize(320, 50);

    /** The size used when the screen size could not be read. */
    public static final BannerSize INVALID = new BannerSize(0, 0);

    /** The statistics screen's fixed size, a large banner. */
    public static final BannerSize STATS = new BannerSize(320, 100);

    public final int width;

    public final int height;

    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
