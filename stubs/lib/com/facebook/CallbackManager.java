// Stand-in for the Facebook SDK's CallbackManager. The stand-in dialogs report straight to their
// registered callbacks, so no activity result is ever consumed here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
