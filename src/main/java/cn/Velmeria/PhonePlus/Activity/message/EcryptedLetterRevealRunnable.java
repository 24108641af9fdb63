/*
 * Second half of the letter reveal. It runs 500 ms after the fade-out starts, swaps in the
 * decrypted content and the unlocked icon, then fades both back in over 1000 ms.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

class EcryptedLetterRevealRunnable implements Runnable {
        final EcryptedLetterProgressRunnable progressRunnable;

        EcryptedLetterRevealRunnable(EcryptedLetterProgressRunnable progressRunnable) {
            this.progressRunnable = progressRunnable;
        }

        @Override
        public void run() {
            progressRunnable.revealAct.contentText.setText(progressRunnable.revealAct.content);
            progressRunnable.revealAct.lockIcon.setImageResource(DrawableResources.ic_unlocked);
            // A new set is built here because the set from the progress runnable fades from 1 to
            // 0.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation apear = new AlphaAnimation(0, 1);
            apear.setDuration(1000);
            animationSet.addAnimation(apear);
            progressRunnable.revealAct.contentText.startAnimation(animationSet);
            progressRunnable.revealAct.lockIcon.startAnimation(animationSet);
        }
    }
