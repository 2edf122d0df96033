package com.syvoro.tambolabingo.utilities;

/**
 * Result of RegisterTokenAsyn, delivered on the UI thread.
 */
public interface RegisterTokenListener {
    void onGetError(int error_reason);

    void onGetSuccessNew(String token);
}
