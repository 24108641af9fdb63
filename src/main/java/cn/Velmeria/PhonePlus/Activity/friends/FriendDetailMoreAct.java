/*
 * Shows a friend's profile read from the local user-detail table. The user id comes from the
 * intent extra KEY_USER_ID, or 0 if it is absent. The matching record fills the name, gender,
 * birthday, region, company, duty and email views.
 */
package cn.Velmeria.PhonePlus.Activity.friends;

import android.os.Bundle;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.R;
import cn.Velmeria.PhonePlus.Activity.other.BaseActivity;
import cn.Velmeria.PhonePlus.model.UserDetail;
import cn.Velmeria.PhonePlus.service.data.db.UserDetailDao;

/**
 * 好友个人资料界面
 */
public class FriendDetailMoreAct extends BaseActivity {
    // 用户ID
    private int userId;
    /**
     * Stays null when the lookup finds no record.
     */
    private UserDetail userDetail;
    private TextView nameView;
    private TextView sexView;
    private TextView birthdayView;
    private TextView regionView;
    private TextView companyView;
    private TextView dutyView;
    private TextView mailboxView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail_more);
        initViews();
        // This must run after initViews, because it writes to the views found there.
        loadUserDetail();
    }

    /**
     * 初始化标题栏和控件
     */
    private void initViews() {
        getHeader().titleText.setText(R.string.ge_ren_zi_liao);
        nameView = (TextView) findViewById(R.id.detail_more_name);
        sexView = (TextView) findViewById(R.id.detail_more_sex);
        birthdayView = (TextView) findViewById(R.id.detail_more_birthday);
        regionView = (TextView) findViewById(R.id.detail_more_region);
        companyView = (TextView) findViewById(R.id.detail_more_company);
        dutyView = (TextView) findViewById(R.id.detail_more_duty);
        mailboxView = (TextView) findViewById(R.id.detail_more_mailbox);
    }

    /**
     * 加载并显示用户资料
     */
    private void loadUserDetail() {
        //获取Uid
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        //通过userId查询个人信息
        userDetail = UserDetailDao.findByUserId(userId);

        // With no stored record nothing is written, so every view keeps its layout text.
        if (userDetail != null) {
            //昵称
            nameView.setText(userDetail.getName());
            //性别
            if (userDetail.getGender() == 0) {
                // Gender 0 shows R.string.nan, and every other value, not just 1, shows
                // R.string.nv.
                sexView.setText(R.string.nan);
            } else {
                sexView.setText(R.string.nv);
            }
            //生日
            String birthday = String.valueOf(userDetail.getBirthday());
            // The birthday is used only when its decimal form has exactly 8 characters, split
            // 4-2-2: 19900105 becomes 1990-01-05. Any other length leaves birthdayView unchanged.
            if (birthday.length() == 8) {

                String end = birthday.substring(0, 4);
                end += "-";
                end += birthday.substring(4, 6);
                end += "-";
                end += birthday.substring(6, 8);
                birthdayView.setText(end);
            }
            //区域
            regionView.setText(userDetail.getAddress());
            //公司
            companyView.setText(userDetail.getCompany());
            //职位
            dutyView.setText(userDetail.getDuty());
            //邮箱
            mailboxView.setText(userDetail.getEmail());

        }

    }


}
