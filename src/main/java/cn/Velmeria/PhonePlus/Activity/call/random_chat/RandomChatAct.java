/*
 * Hosts the random chat flow as three fragments: a main screen, a matching screen and a chat
 * screen, all placed in the same background container. getFragment creates each one on first
 * request and caches it. switchFragment hides the current fragment and shows or adds the next one
 * under a fixed tag, so the same instance can be found again. currentFragment records which screen
 * is showing and drives onBackPressed. Leaving matching by a back press, or through a timeout,
 * clears the user's private extras on the service.
 */
package cn.Velmeria.PhonePlus.Activity.call.random_chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import cn.Velmeria.PhonePlus.Activity.AnimRes;
import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.BaseFragment;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.ServiceHelper;
import cn.Velmeria.PhonePlus.utils.BitmapUtils;

public class RandomChatAct extends BaseActivity {
    /**
     * Each is created on first request in getFragment and reused afterwards, so every screen keeps
     * one instance and its state across switches.
     */
    private RandomChatMainFragment mainFragment;
    private RandomMatchFragment matchFragment;
    private RandomChatFragment chatFragment;

    /**
     * The screen made visible most recently; showMainFragment and switchFragment set it, and
     * onBackPressed reads it.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    /**
     * Current user's id, read from the login session in onCreate and used when private extras are
     * cleared.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        markStopped();
        // 设置状态栏颜色
        setStatusBarColor(-11969387);

        setContentView(LayoutIds.activity_random_chat);
        LoginSession session = LoginSession.getInstance();
        userId = session.getMasterInfo().getUserId();
        FrameLayout bg = (FrameLayout) findViewByIdTyped(ViewIds.random_chat_background);
        // If decoding the background drawable runs out of memory, the image is set asynchronously
        // instead, so the screen still opens.
        try {
            bg.setBackgroundResource(DrawableResources.bg_random_chat);
        } catch (OutOfMemoryError e) {
            BitmapUtils.setViewBackgroundAsync(bg, DrawableResources.bg_random_chat);
        }

        showMainFragment();
    }

    private void showMainFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction changeTran = fragmentManager.beginTransaction();
        // The tag lets switchFragment find this instance again with findFragmentByTag when the
        // flow returns to the main screen.
        changeTran.add(ViewIds.random_chat_background, getFragment(0), "mainFragment");
        currentFragment = mainFragment;
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but in that case the change can be lost on restore.
        changeTran.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof RandomChatFragment) {
            // back is ignored while chatting
        } else if (currentFragment instanceof RandomMatchFragment) {
            // Backing out of matching clears the user's private extras. It then returns to the
            // main screen and carries over the gender flag from the attached match fragment.
            ServiceHelper.getInstance().setUserPrivateExtras(userId, "");
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            if (currentFragment instanceof RandomMatchFragment) {
                RandomMatchFragment fragment = (RandomMatchFragment) fragmentManager
                        .findFragmentByTag("matchFragment");
                // No partner id is passed (0), and the four-argument overload sets beginMatch to
                // true.
                switchFragment(currentFragment, getFragment(0), fragment.isMale(), 0);
            }
        } else {
            // On the main screen, or before any switch has happened, the normal back handling
            // applies.
            super.onBackPressed();
        }
    }

    /**
     * Matching timed out: the user's private extras are cleared, as when leaving matching.
     */
    void onMatchOverTime() {
        ServiceHelper.getInstance().setUserPrivateExtras(userId, "");
    }

    /**
     * Shorthand that always passes beginMatch as true to the next fragment's arguments.
     */
    public void switchFragment(BaseFragment lastFg, BaseFragment nextFg, boolean male, int matcherId) {
        switchFragment(lastFg, nextFg, male, matcherId, true);
    }

    /**
     * Stores the switch parameters as arguments on nextfg, then hides lastfg and shows or adds
     * nextfg in one transaction, with animations chosen by type. Example: going from main to
     * matching uses magnification_in and fade_out_anim and, on first use, adds the fragment under
     * 'matchFragment'.
     */
    public void switchFragment(BaseFragment lastfg, BaseFragment nextfg, boolean male, int matcherId, boolean beginMatch) {
        // A null target leaves both the visible screen and currentFragment unchanged.
        if (nextfg == null) {
            return;
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        currentFragment = nextfg;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_MALE", male);
        bundle.putBoolean("KEY_MATCH", beginMatch);
        bundle.putInt("KEY_MATCHER_ID", matcherId);
        // For a fragment that is already attached, the new values are merged into its existing
        // bundle. RandomChatFragment's setArguments override is then not called, so that fragment
        // reads the bundle again in onHiddenChanged. If the bundle is null, the values are
        // dropped.
        if (nextfg.isAdded()) {
            Bundle data = nextfg.getArguments();
            if (data != null) {
                data.putAll(bundle);
            }
        } else {
            nextfg.setArguments(bundle);
        }

        // Any switch away from the main screen uses the 'matchFragment' tag and the matching
        // animation, whatever type nextfg has.
        if (lastfg instanceof RandomChatMainFragment) {
            transaction.setCustomAnimations(AnimRes.magnification_in, AnimRes.fade_out_anim);
            if (nextfg.isAdded()) {
                transaction.hide(lastfg).show(fragmentManager.findFragmentByTag("matchFragment"));
            } else {
                transaction.hide(lastfg).add(ViewIds.random_chat_background, nextfg, "matchFragment");
            }
        } else if (nextfg instanceof RandomChatFragment) {
            transaction.setCustomAnimations(AnimRes.slide_in_from_bottom, AnimRes.slide_out_to_top);
            if (nextfg.isAdded()) {
                transaction.hide(lastfg).show(fragmentManager.findFragmentByTag("chatFragment"));
            } else {
                transaction.hide(lastfg).add(ViewIds.random_chat_background, nextfg, "chatFragment");
            }
        } else if (nextfg instanceof RandomMatchFragment) {
            transaction.setCustomAnimations(AnimRes.slide_in_from_top, AnimRes.slide_out_to_bottom);
            if (nextfg.isAdded()) {
                transaction.hide(lastfg).show(fragmentManager.findFragmentByTag("matchFragment"));
            } else {
                transaction.hide(lastfg).add(ViewIds.random_chat_background, nextfg, "matchFragment");
            }
        } else {
            // Any other target, such as the main screen, uses the 'mainFragment' tag.
            transaction.setCustomAnimations(AnimRes.magnification_in, AnimRes.fade_out_anim);
            if (nextfg.isAdded()) {
                transaction.hide(lastfg).show(fragmentManager.findFragmentByTag("mainFragment"));
            } else {
                transaction.hide(lastfg).add(ViewIds.random_chat_background, nextfg, "mainFragment");
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps 0 to main, 1 to match and 2 to chat, creating each on its first call. Any other value
     * returns null, and switchFragment ignores null.
     */
    public BaseFragment getFragment(int tag) {
        BaseFragment fragment = null;
        switch (tag) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new RandomChatMainFragment();
                }
                fragment = mainFragment;
                break;
            case 1:
                if (matchFragment == null) {
                    matchFragment = new RandomMatchFragment();
                }
                fragment = matchFragment;
                break;
            case 2:
                if (chatFragment == null) {
                    chatFragment = new RandomChatFragment();
                }
                fragment = chatFragment;
                break;
        }
        return fragment;
    }
}
