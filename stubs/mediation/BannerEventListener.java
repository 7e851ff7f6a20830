// Stand-in for the ads SDK's mediation banner listener.
package mediation;

public interface BannerEventListener {
}
