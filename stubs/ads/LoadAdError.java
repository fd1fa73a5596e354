// Stand-in for the ad SDK's load error (the real SDK can't be had here).
package ads;

public class LoadAdError {
}
