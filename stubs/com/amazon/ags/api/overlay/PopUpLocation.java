// Stand-in for Amazon GameCircle (a game service, not rebuilt here). Where pop-ups show.
package com.amazon.ags.api.overlay;

public enum PopUpLocation {
    TOP_CENTER
}
