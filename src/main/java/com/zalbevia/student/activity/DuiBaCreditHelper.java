package com.zalbevia.student.activity;

/**
 * Holds only a reference to the activity and has no behaviour of its own.
 */
class DuiBaCreditHelper {
    final DuiBaCreditActivity activity;

    DuiBaCreditHelper(DuiBaCreditActivity activity) {
        this.activity = activity;
    }
}
