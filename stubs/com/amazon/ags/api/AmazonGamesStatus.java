// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Why the service is not ready; the
// stand-in is always ready, so it names no reason.
package com.amazon.ags.api;

public enum AmazonGamesStatus {
}
