/*
 * A phone keypad of twelve dial keys plus call and delete keys, a bottom bar and a toggle button,
 * inflated from the dialpad layout. dispatchKey turns taps and long taps on the keys into a key
 * index and character for an OnDialPadKeyListener, and a tap no listener handles becomes a click
 * on the whole pad. showKeypad and animateHide slide the keypad in and out, using keypadShown and
 * animating to drop repeated calls and to ignore key input mid-animation. showCallFrame and
 * hideCallFrame switch the call area and the bottom bar's background level.
 */
package cn.Velmeria.PhonePlus.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.service.drawable.KeyBackground;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

/**
 * Phone keypad that slides in from the bottom; taps and long taps go to an OnDialPadKeyListener, and
 * unhandled taps become a click on the whole pad.
 */
public class Dialpad extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    final boolean hasHoneycomb = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    ImageButton callButton;
    /**
     * Level 1 draws the bottom bar's own background from the layout and level 0 draws a
     * KeyBackground; showCallFrame and hideCallFrame choose between them.
     */
    Drawable levelDrawable;
    Drawable toggleIcon;
    IconButton deleteButton;
    /**
     * True from the start of a show or hide animation; while it is true onClick and onLongClick
     * ignore every key.
     */
    boolean animating;
    private View keypadView;
    private View bottomBar;
    private IconButton toggleButton;
    private ViewGroup callFrame;
    private boolean keypadShown;
    private OnDialPadKeyListener keyListener;
    /**
     * Posted by scheduleHide and removed by cancelHide, so at most one delayed run is pending.
     */
    private Runnable hideRunnable = new DialPadRunnable(this);

    public Dialpad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Dialpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Dialpad(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.dialpad, this);
        keypadView = findViewById(R.id.keypad);
        bottomBar = findViewById(R.id.bottom_bar);
        Drawable bottomDrawable = bottomBar.getBackground();
        // The bar's original background is taken off here and kept as level 1 of the
        // LevelListDrawable that is set back on the bar below.
        ViewUtils.setBackgroundCompat(bottomBar, null);
        LevelListDrawable levelDrawable = new LevelListDrawable();
        levelDrawable.addLevel(0, 0, new KeyBackground());
        levelDrawable.addLevel(1, 1, bottomDrawable);
        this.levelDrawable = levelDrawable;

        callFrame = (ViewGroup) findViewById(R.id.call_frame);
        callFrame.setVisibility(INVISIBLE);

        levelDrawable.setLevel(1);
        ViewUtils.setBackgroundCompat(bottomBar, levelDrawable);

        toggleButton = (IconButton) findViewById(R.id.keypad_toggle);
        toggleButton.setOnClickListener(this);
        toggleIcon = toggleButton.getIconDrawable();
        // Starts hidden at run time so the pad appears only through showKeypad; the layout editor
        // keeps the XML visibility so the pad can be previewed.
        setVisibility(isInEditMode() ? getVisibility() : GONE);
        initKeys();
    }

    private final void initKeys() {
        // The order of this array fixes each key's index: 0 to 9 are the digits, 10 is *, 11 is #,
        // 12 is call and 13 is delete, and the casts at the end rely on the last two positions.
        int[] keys = new int[] { R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7,
                R.id.key_8, R.id.key_9, R.id.key_star, R.id.key_pound, R.id.key_call, R.id.key_del };
        // Indexed by key number minus one: key 1 gets the empty string, key 2 gets ABC, and so on
        // up to key 9 with WXYZ.
        String[] letters = new String[] { "", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ" };
        View[] views = new View[keys.length];
        for (int i = 0; i < keys.length; i++) {
            View viewRoot = findViewById(keys[i]);
            viewRoot.setOnClickListener(this);
            viewRoot.setOnLongClickListener(this);
            views[i] = viewRoot;

            // Only the twelve dial keys have number and letter labels; the call and delete views
            // are skipped.
            if (i <= 11) {
                TextView numberView = (TextView) viewRoot.findViewById(R.id.number);
                TextView letterView = (TextView) viewRoot.findViewById(R.id.letter);
                if (i > 0 && i <= 9) {
                    numberView.setText(String.valueOf(i));
                    letterView.setText(letters[i - 1]);
                } else {
                    switch (i) {
                    case 0:
                        numberView.setText("0");
                        letterView.setText("+");
                        break;
                    case (10):
                        numberView.setText("*");
                        letterView.setText(" ");
                        break;
                    case (11):
                        numberView.setText("#");
                        letterView.setText(R.string.zhan_tie);
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        callButton = (ImageButton) views[12];
        deleteButton = (IconButton) views[13];
    }

    public void showCallFrame() {
        cancelHide();
        ViewUtils.setVisibilityIfChanged(callFrame, VISIBLE);
        ViewUtils.setVisibilityIfChanged(deleteButton, VISIBLE);
        levelDrawable.setLevel(1);
    }

    public void hideCallFrame() {
        cancelHide();
        ViewUtils.setVisibilityIfChanged(callFrame, INVISIBLE);
        ViewUtils.setVisibilityIfChanged(deleteButton, INVISIBLE);
        levelDrawable.setLevel(0);
    }

    public void scheduleHide() {
        // getHandler returns null while the view is not attached to a window, and then nothing is
        // scheduled.
        Handler handler = getHandler();
        if (handler != null) {
            // Removing first restarts the one-second delay instead of queuing a second run.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 1000);
        }
    }

    public void cancelHide() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public void hideKeypad() {
        animateHide(false);
    }

    public void animateHide(boolean immediate) {
        // Does nothing when the keypad is already hidden; a running animation blocks the hide
        // unless immediate is true.
        if ((!immediate && animating) || !isKeypadShown())
            return;
        animating = true;
        // keypadShown is cleared at once, so isKeypadShown is false while the slide-out is still
        // playing.
        keypadShown = false;
        Animation slideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        Animation fadeAnim = new DialPadProgressAnimation(this, 1.0f, 0.0f);
        fadeAnim.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        fadeAnim.setAnimationListener(new SlideOutEndListener(this));
        if (immediate) {
            // An immediate hide drops only the slide duration; the bottom-bar fade still lasts the
            // medium animation time.
            slideAnim.setDuration(0);
        }

        bottomBar.startAnimation(fadeAnim);
        keypadView.startAnimation(slideAnim);
        // The keypad is made invisible right after startAnimation; a child with a running
        // animation is still drawn until the animation ends.
        ViewUtils.setVisibilityIfChanged(keypadView, INVISIBLE);
    }

    public boolean isKeypadShown() {
        return keypadShown;
    }

    public void showKeypad() {
        if (animating || isKeypadShown())
            return;
        // setAnimation, unlike startAnimation, does not invalidate, so both animations run once
        // the pad is drawn after setVisibility(VISIBLE) below.
        ViewUtils.setVisibilityIfChanged(keypadView, VISIBLE);
        animating = true;
        keypadShown = true;
        Animation fadeAnim = new DialPadProgressAnimation(this, 0.0f, 1.0f);
        fadeAnim.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        Animation slideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        slideAnim.setAnimationListener(new ShowAnimationListener(this));
        bottomBar.setAnimation(fadeAnim);
        keypadView.setAnimation(slideAnim);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (animating)
            return;
        if (v.getId() == R.id.keypad_toggle) {
            hideKeypad();
        } else if (!dispatchKey(v, false)) {
            performClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false for an unhandled long press lets the framework deliver a normal click
        // when the finger lifts, which then goes through onClick.
        return !animating && dispatchKey(v, true);
    }

    private boolean dispatchKey(View v, boolean isLongClick) {
        boolean handled = false;
        if (keyListener != null) {
            int id = v.getId();
            if (id == R.id.key_0) {
                handled = keyListener.onKey(this, 0, '0', isLongClick);
            } else if (id == R.id.key_1) {
                handled = keyListener.onKey(this, 1, '1', isLongClick);
            } else if (id == R.id.key_2) {
                handled = keyListener.onKey(this, 2, '2', isLongClick);
            } else if (id == R.id.key_3) {
                handled = keyListener.onKey(this, 3, '3', isLongClick);
            } else if (id == R.id.key_4) {
                handled = keyListener.onKey(this, 4, '4', isLongClick);
            } else if (id == R.id.key_5) {
                handled = keyListener.onKey(this, 5, '5', isLongClick);
            } else if (id == R.id.key_6) {
                handled = keyListener.onKey(this, 6, '6', isLongClick);
            } else if (id == R.id.key_7) {
                handled = keyListener.onKey(this, 7, '7', isLongClick);
            } else if (id == R.id.key_8) {
                handled = keyListener.onKey(this, 8, '8', isLongClick);
            } else if (id == R.id.key_9) {
                handled = keyListener.onKey(this, 9, '9', isLongClick);
            } else if (id == R.id.key_star) {
                handled = keyListener.onKey(this, 10, '*', isLongClick);
            } else if (id == R.id.key_pound) {
                handled = keyListener.onKey(this, 11, '#', isLongClick);
            } else if (id == R.id.key_call) {
                // The call key has no character, so it is sent as char 0; delete is sent as
                // backspace.
                handled = keyListener.onKey(this, 12, (char) 0, isLongClick);
            } else if (id == R.id.key_del) {
                handled = keyListener.onKey(this, 13, '\b', isLongClick);
            }
        }
        // False when no listener is set or the view is not one of the fourteen keys.
        return handled;
    }

    public void setOnKeyListener(OnDialPadKeyListener keyListener) {
        this.keyListener = keyListener;
    }
}
