// Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). What a loaded ad is like.
package com.amazon.device.ads;

public class AdProperties {
}
