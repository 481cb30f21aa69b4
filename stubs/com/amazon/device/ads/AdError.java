// Stand-in for the Amazon Mobile Ads SDK (an ad service, not rebuilt here). Why an ad did not load.
package com.amazon.device.ads;

public class AdError {
}
