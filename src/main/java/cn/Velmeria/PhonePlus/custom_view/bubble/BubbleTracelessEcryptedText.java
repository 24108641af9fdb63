/*
 * Encrypted traceless bubble. On the left it picks one of three icon and text pairs from the
 * message's state and read state, and on the right one of two. A long click on a message that is
 * not in state 3, read state 1 or state 7 registers this bubble with TracelessTimerManager and
 * opens EcryptedLetterPassword. The timer reports back through start and onProgress, which update
 * the left time text only while this bubble still shows that same message.
 */
package cn.Velmeria.PhonePlus.custom_view.bubble;

import android.content.Context;
import android.view.View;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.message.EcryptedLetterPassword;
import cn.Velmeria.PhonePlus.PNApplication;
import cn.Velmeria.PhonePlus.model.PNMessage;

public class BubbleTracelessEcryptedText extends BubbleTracelessBase
        implements TracelessTimerManager.TracelessTimerListener {

    public BubbleTracelessEcryptedText(Context context) {
        this(context, null);
    }

    public BubbleTracelessEcryptedText(Context context, BubbleStyle style) {
        super(context, style);
    }

    @Override
    protected void onLeftViewRefresh(View view, PNMessage message) {
        // 如果被回收
        if (message.getState() == 7) {
            // 以回收
            setLeftTracelessIconAndText(DrawableResources.receive_traceless_secret_read, StringResources.yi_hui_shou);
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
        } else if (message.getReadState() == 1 || message.getState() == 3) {
            // 阅毁
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
            // On the left, state 3 also counts as destroyed here, besides read state 1.
            setLeftTracelessIconAndText(
                            DrawableResources.receive_traceless_secret_read, StringResources.traceless_have_destory);
        } else {
            // Unlike the other traceless bubbles, the countdown text starts hidden here. It
            // becomes visible only when the timer calls start for this message.
            mLeftTracelessRl.timeText.setVisibility(View.GONE);
            // If this message's timer is already running, adding the bubble again as listener lets
            // progress reach the rebound view. Otherwise the raw getTime() value is put into the
            // hidden text.
            if (TracelessTimerManager.getInstance().isPlay(message)) {
                TracelessTimerManager.getInstance().add(this, message, true);
            } else {
                mLeftTracelessRl.timeText.setText(String.valueOf(message.getTime()));
            }
            setLeftTracelessIconAndText(
                            DrawableResources.receive_tracelessl_secret, StringResources.secret_msg_click_to_look_tip);
        }

        super.onLeftViewRefresh(view, message);
    }

    @Override
    protected void onRightViewRefresh(View view, PNMessage message) {

        if (message.getState() == 3) {
            // 无痕已读
            setRightTracelessIconAndText(
                            DrawableResources.send_traceless_secret_read, StringResources.traceless_have_destory);
        } else {
            setRightTracelessIconAndText(
                            DrawableResources.send_traceless_secret, StringResources.traceless_send_tip);
        }
        super.onRightViewRefresh(view, message);
    }

    @Override
    protected boolean onItemLongClick(View view, PNMessage message) {
        if (message.getDirection() == 1) {
            PNApplication.recordEvent("102", "查看无痕信息-自己");
        }
        // Only a message in none of the three finished states starts the timer and opens the
        // password screen. Any other message just records the event and passes on to BubbleBase.
        if (message.getState() != 3 && message.getReadState() != 1 && message.getState() != 7) {

            // The bubble is registered with the timer before the password screen starts.
            TracelessTimerManager.getInstance().add(this, message, true);
            EcryptedLetterPassword.startWithMessage(view.getContext(), message.getShortMessageType(), message.getSmsId(), message.getContent(), message.getAssist(), message.getTime(), message);
        }

        return super.onItemLongClick(view, message);
    }

    @Override
    public void start(PNMessage pnMessage) {
        // The check compares references, so callbacks for a message this reused bubble no longer
        // shows are ignored, even if an equal copy is bound.
        if (pnMessage == getPnMessage()) {
            mLeftTracelessRl.timeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing; the look after the timer ends comes from the next refresh, which reads the
     * message state.
     */
    @Override
    public void onEnd(PNMessage pnMessage) {
    }

    @Override
    public void onProgress(PNMessage pnMessage, int progress) {
        if (pnMessage == getPnMessage()) {
            mLeftTracelessRl.timeText.setText(String.valueOf(progress));
        }
    }

    /**
     * Both helper overrides only delegate to the base and change nothing.
     */
    @Override
    protected void setRightTracelessIconAndText(int drawableResources, int stringResources) {
        super.setRightTracelessIconAndText(drawableResources, stringResources);
    }

    @Override
    protected void setLeftTracelessIconAndText(int drawableResources, int stringResources) {
        super.setLeftTracelessIconAndText(drawableResources, stringResources);
    }

}
