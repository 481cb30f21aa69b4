// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). Hands activity results to the SDK's
// callbacks. The stand-in starts no activity, so no result is its own and none is consumed.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
