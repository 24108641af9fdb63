package cn.Velmeria.PhonePlus.Activity.other;

import cn.Velmeria.PhonePlus.custom_view.ImageLoadListener;

/**
 * The letter bar of the country picker. Its touch start and end are named apart from the
 * activity's own onStart and onStop.
 */
class CountryLetterListener implements ImageLoadListener {
    final ContryCodeAct activity;

    CountryLetterListener(ContryCodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String letter) {
        activity.onResult(letter);
    }

    @Override
    public void onStart() {
        activity.onLetterTouchStart();
    }

    @Override
    public void onStop() {
        activity.onLetterTouchEnd();
    }
}
