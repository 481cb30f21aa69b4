// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). The signed-in user's profile; setting
// a new one tells every tracker.
package com.facebook;

import java.util.ArrayList;

public class Profile {
    private static Profile current;

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(ProfileTracker.tracking)) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
