/*
 * Shows one diamond lucky money message in detail. start packs into the intent a receive flag, an
 * owner flag, the message, the list of receivers and a time format code. onCreate reads these
 * back, and bindContent fills the header and the lucky money views from the message's JSON
 * content. An unclaimed lucky money shows the current user's name and avatar. A claimed one shows
 * the sender's name and the receiver list. For anyone other than the owner, it also shows a button
 * that leads to the send screen.
 */
package cn.Velmeria.PhonePlus.Activity.message.lucky_money;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.ViewIds;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.Activity.other.ItemViewHolder;
import cn.Velmeria.PhonePlus.model.LuckyPerson;
import cn.Velmeria.PhonePlus.model.PNMessage;
import cn.Velmeria.PhonePlus.model.LuckyMoney;
import cn.Velmeria.PhonePlus.service.LoginSession;
import cn.Velmeria.PhonePlus.service.UserDetailManager;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.utils.ViewUtils;

import java.util.ArrayList;

public class LuckyMoneyDetailAct extends BaseActivity {
    private ImageView avatarImage;
    private TextView ownerText, messageText, numText;
    private ListView personList;
    /**
     * isOwner comes from KEY_OWNER, which start fills from its isDetail argument. It decides whose
     * avatar is shown and whether the send button is visible.
     */
    private boolean isOwner, isReceive;
    /**
     * Package-visible because LuckyMoneyDetailSendListener reads this message's intId as the
     * receiver of a new lucky money.
     */
    PNMessage pnMessage;
    private Button sendButton;
    private ArrayList<LuckyPerson> persons;
    private LuckyPersonAdapter adapter;
    private ViewGroup receiveContainer, notReceiveContainer;

    /**
     * Format code read by LuckyPersonAdapter for receive times. Codes 1 and 2 are passed through
     * as TimeUtils flags, any other value uses flag 3, and the default is 2.
     */
    int format;


    /**
     * Overload that uses format code 2.
     */
    public static void start(Context context, boolean isReceive, PNMessage pnMessage, boolean isDetail, ArrayList<LuckyPerson> list) {
        start(context, isReceive, pnMessage, isDetail, list, 2);
    }

    /**
     * Each value is read back in onCreate under the same key.
     */
    public static void start(Context context, boolean isReceive, PNMessage pnMessage, boolean isDetail, ArrayList<LuckyPerson> list, int format) {
        Intent intent = new Intent(context, LuckyMoneyDetailAct.class);
        intent.putExtra("KEY_RECEIVE", isReceive);
        intent.putExtra("KEY_OWNER", isDetail);
        intent.putExtra("KEY_PN_MESSAGE", pnMessage);
        intent.putExtra("KEY_DATA_LIST", list);
        intent.putExtra("KEY_FORMAT", format);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(0xFFEB4F3F);
        setContentView(LayoutIds.activity_lucky_money_detail);
        pnMessage = (PNMessage) getIntent().getSerializableExtra("KEY_PN_MESSAGE");
        // Both flags default to true when the extra is absent.
        isOwner = getIntent().getBooleanExtra("KEY_OWNER", true);
        isReceive = getIntent().getBooleanExtra("KEY_RECEIVE", true);
        format = getIntent().getIntExtra("KEY_FORMAT", 2);
        // finish() does not end onCreate, so the return is what keeps bindContent from parsing a
        // null message.
        if (pnMessage == null) {
            finish();
            return;
        }
        bindContent(isReceive);
    }

    /**
     * The isReceive argument selects which of the two containers is visible and which of the two
     * binding paths runs.
     */
    private void bindContent(boolean isReceive) {
        ItemViewHolder itemViewHolder = getHeader();
        itemViewHolder.rootLayout.setBackgroundColor(Color.parseColor("#FFEB4F3F"));
        itemViewHolder.leftButton.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.ic_white_return_selector, 0, 0, 0);
        avatarImage = (ImageView) findViewByIdTyped(ViewIds.lucky_money_avatar);
        ownerText = (TextView) findViewByIdTyped(ViewIds.lucky_money_owner);
        messageText = (TextView) findViewByIdTyped(ViewIds.lucky_money_message);
        numText = (TextView) findViewByIdTyped(ViewIds.lucky_money_num);
        personList = (ListView) findViewByIdTyped(ViewIds.lucky_person_list);
        receiveContainer = (ViewGroup) findViewByIdTyped(ViewIds.receive_container);// 已被领取的红包container
        notReceiveContainer = (ViewGroup) findViewByIdTyped(ViewIds.not_receive_container);// 未领取的红包container

        // The content is the LuckyMoney JSON that SendLuckyMoneyAct.buildMessage writes with
        // toJson.
        LuckyMoney luckyMoney = LuckyMoney.fromJsonString(pnMessage.getContent());
        int userId = LoginSession.getInstance().getMasterInfo().getUserId();
        String ownerName = UserDetailManager.getInstance().getUserDetail(userId).getName();// 当前登录用户姓名
        // In the unclaimed case only the owner line, note and amount are filled; no receiver list
        // or send button is set up.
        if (!isReceive) {
            ViewUtils.setVisible(notReceiveContainer, true);
            ViewUtils.setVisible(receiveContainer, false);
            AvatarImageLoader.displayAvatarWidget(avatarImage, userId);
            ownerText.setText(getString(StringResources.s_de_zuan_shi_hong_b, ownerName));
            messageText.setText(luckyMoney.getContent());
            numText.setText(getString(StringResources.gong_d_ke_zuan_shi, luckyMoney.getDiamond()));
        } else {
            ViewUtils.setVisible(notReceiveContainer, false);
            ViewUtils.setVisible(receiveContainer, true);
            persons = (ArrayList<LuckyPerson>) getIntent().getSerializableExtra("KEY_DATA_LIST");
            ownerText.setText(getString(StringResources.s_de_zuan_shi_hong_b, pnMessage.getSenderName()));
            messageText.setText(luckyMoney.getContent());
            numText.setText(getString(StringResources.gong_d_ke_zuan_shi, luckyMoney.getDiamond()));
            // A null or empty receiver list hides the list view and leaves adapter null.
            if (persons == null||persons.size()<=0) {
                ViewUtils.setVisible(personList, false);
            } else {
                adapter = new LuckyPersonAdapter(this, getAppContext(), persons);
                personList.setAdapter(adapter);
            }
            sendButton = (Button) findViewByIdTyped(ViewIds.send_lucky_money);
            // The listener is attached even when the button is hidden for the owner just below.
            sendButton.setOnClickListener(new LuckyMoneyDetailSendListener(this));

            // The owner sees their own avatar and no send button; anyone else sees the avatar of
            // the message's intId user and can open the send screen.
            if (isOwner) {
                AvatarImageLoader.displayAvatarWidget(avatarImage, userId);
                ViewUtils.setVisible(sendButton, false);
            } else {
                AvatarImageLoader.displayAvatarWidget(avatarImage, pnMessage.getIntId());// 红包拥有者favatar
                ViewUtils.setVisible(sendButton, true);
            }
        }


    }
}
