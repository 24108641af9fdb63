package cn.Velmeria.PhonePlus.custom_view;

/**
 * Told when a DrawHeaderListView height animation has reached its target.
 */
interface AnimationEndListener {
    void onAnimationEnd();
}
