/*
 * Drives the reveal of an encrypted letter on EcryptedLetterExamine. It fills the secondary
 * progress by one step every 10 ms up to 100, then decrypts using the stored password, content and
 * verify text. On success the progress area hides and the text and lock icon fade out for 500 ms.
 * EcryptedLetterRevealRunnable is then posted to show the result. On failure a wrong-password
 * message appears.
 */
package cn.Velmeria.PhonePlus.Activity.message;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import cn.Velmeria.PhonePlus.Activity.StringResources;

class EcryptedLetterProgressRunnable implements Runnable {
    final EcryptedLetterExamine revealAct;

    EcryptedLetterProgressRunnable(EcryptedLetterExamine revealAct) {
        this.revealAct = revealAct;
    }

    @Override
    public void run() {
        // Each tick reposts this runnable, so the 100 steps take at least about one second before
        // decryption starts.
        if (revealAct.elapsed < 100) {
            revealAct.elapsed++;
            revealAct.progressBar.setSecondaryProgress(revealAct.elapsed);
            try {
                revealAct.getHandler().postDelayed(this, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            revealAct.decryptResult = revealAct.decrypt(revealAct.password, revealAct.content, revealAct.verifyText);
            // content is overwritten with the result's content on failure too.
            revealAct.content = revealAct.decryptResult.content;
            if (revealAct.decryptResult.success) {
                revealAct.progressContainer.setVisibility(View.GONE);

                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation disapear = new AlphaAnimation(1, 0);
                disapear.setDuration(500);
                animationSet.addAnimation(disapear);
                revealAct.contentText.startAnimation(animationSet);
                revealAct.lockIcon.startAnimation(animationSet);
                revealAct.getHandler().postDelayed(new EcryptedLetterRevealRunnable(this), 500);
            } else {
                revealAct.decodeText.setText(StringResources.mi_ma_cuo_wu_jie_mi_shi_bai);
                revealAct.progressBar.setVisibility(View.GONE);
            }
            // Type 1001 gets onTracelessRevealed, and only after a successful decrypt.
            if (revealAct.decryptResult.success && revealAct.shortMessageType == 1001) {
                revealAct.onTracelessRevealed();
            }
        }
    }
}
