// Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). An ad the SDK reports on.
package com.amazon.device.ads;

public interface Ad {
}
