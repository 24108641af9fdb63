/*
 * Shows call log entries in a RecyclerView. setRecords and removeRecord change the backing list,
 * createHolder inflates each row and attaches the click, long-click and detail listeners that
 * report through listener, and bindHolder fills a row from getRecord. Binding has three parts:
 * bindNames picks one or two text lines with search matches highlighted, bindDetails sets the
 * time, call state and icons, and bindHolder picks the avatar source. Rows are recycled, so the
 * branches reset the icons, texts and visibilities they own, and nothing from a previously bound
 * record lingers.
 */
package cn.Velmeria.PhonePlus.Activity.call;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;
import cn.Velmeria.PhonePlus.Activity.LayoutIds;
import cn.Velmeria.PhonePlus.Activity.StringResources;
import cn.Velmeria.PhonePlus.model.CallLog;
import cn.Velmeria.PhonePlus.service.AvatarImageLoader;
import cn.Velmeria.PhonePlus.service.CallLogT9Helper;
import cn.Velmeria.PhonePlus.utils.StringUtils;
import cn.Velmeria.PhonePlus.utils.TimeUtils;
import cn.Velmeria.PhonePlus.utils.ViewUtils;
import cn.Velmeria.PhonePlus.drawables.TextAvatarDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying call log items.
 */
public class CallRecordAdapter extends RecyclerView.Adapter {
    
    /**
     * Builders and span reused when highlighting matched text.
     */
    private final SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
    /**
     * Reused on every bind rather than allocated per row, one builder for the name line and one
     * for the number line.
     */
    private final SpannableStringBuilder numberBuilder = new SpannableStringBuilder();
    /**
     * One opaque colour span, shared by both name and number highlighting.
     */
    private final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xff3199f2);
    
    /**
     * Data and related variables.
     */
    private final List<CallLog> records = new ArrayList<>();
    /**
     * Created lazily from the first parent's context and then kept for every later row.
     */
    private LayoutInflater inflater;
    
    /**
     * Receives click and long click events of the items.
     */
    CallRecordActionListener listener;
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but createHolder always inflates the same layout.
        return createHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindHolder((CallRecordHolder) holder, position);
    }
    
    public CallRecordAdapter(CallRecordActionListener listener) {
        this.listener = listener;
    }
    
    /**
     * Create views and view holder for list item.
     *
     * @param parent Parent view group.
     * @param viewType View type, not used for now.
     * @return ViewHolder of every item involved.
     */
    public CallRecordHolder createHolder(ViewGroup parent, int viewType) {
        // The inflater is built only on the first call, so later rows reuse it.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(LayoutIds.view_call_record_item, parent, false);
        CallRecordHolder holder = new CallRecordHolder(view);
        
        // Click/long-click event callback.
        holder.itemView.setOnClickListener(new CallRecordClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new CallRecordLongClickListener(this, holder));
        holder.callMark.setOnClickListener(new CallRecordDetailClickListener(this, holder));
        
        return holder;
    }
    
    /**
     * Displays a call log record.
     *
     * @param holder The reference of the view holder.
     * @param position Position of data.
     */
    public void bindHolder(CallRecordHolder holder, int position) {
        // Throws IndexOutOfBoundsException if position is outside the records list.
        CallLog log = getRecord(position);
        
        bindNames(holder, log);
        bindDetails(holder, log);
        
        boolean sessionKeyNonEmpty = !StringUtils.isBlank(log.getSessionKey());
        
        // Records with a positive session room id get the next-arrow image, and all others get the
        // call-mark image.
        int imageRes = log.getSessionRoomId() > 0 ? DrawableResources.ic_arrow_next : DrawableResources.ic_call_mark;
        holder.callMark.setImageResource(imageRes);
        
        // Avatar source priority is session key, then user id, then contact id, then a text avatar
        // built from the name or number.
        if (sessionKeyNonEmpty) {
            AvatarImageLoader.loadGroupAvatarByKey(holder.avatarGroup, log.getSessionKey());
        } else if (log.getUserId() > 0) {
            AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, log.getUserId());
        } else if (log.getContactId() > 0) {
            AvatarImageLoader.displayContactAvatarGroup(holder.avatarGroup, log.getContactId(), log.getName());
        } else {
            String name = log.getName();
            // An empty name falls back to the number, and a null number to "", so the text avatar
            // always gets a non-null string.
            if (TextUtils.isEmpty(name)) {
                name = log.getTel();
                if (name == null) {
                    name = "";
                }
            }
            // The group is reset through displayGroupAvatar first. Slot 0 is then given the text
            // avatar and slots 1 to 3 are cleared, so these settings are what remains.
            AvatarImageLoader.displayGroupAvatar(holder.avatarGroup, Integer.valueOf(0));
            // The text's hashCode seeds the drawable, so the same name always produces the same
            // avatar. For example, "" gives seed 0.
            holder.avatarGroup.setAvatar(0, new TextAvatarDrawable(name, name.hashCode()));
            holder.avatarGroup.setAvatar(1, null);
            holder.avatarGroup.setAvatar(2, null);
            holder.avatarGroup.setAvatar(3, null);
        }
    }
    
    private void bindNames(CallRecordHolder holder, CallLog log) {
        boolean sessionKeyNonEmpty = !StringUtils.isBlank(log.getSessionKey());
        String nameText = log.getName();
        // highlightMatches may return null, for example without match info, and the plain text is
        // then used.
        CharSequence name = CallLogT9Helper.highlightMatches(nameBuilder, nameText,
                highlightSpan, log.getNameMatchInfo());
        if (name == null) {
            name = nameText;
        }
        // The number is shown with the prefix that stripChinaPrefix removes taken off, and matches
        // are highlighted against this stripped text.
        String numberTxt = StringUtils.stripChinaPrefix(log.getTel());
        CharSequence number = CallLogT9Helper.highlightMatches(numberBuilder, numberTxt,
                highlightSpan, log.getNumberMatchInfo());
        if (number == null) {
            number = numberTxt;
        }
        
        // better holds the single line to show when name or number is empty. If both are empty,
        // name is chosen because number is tested first.
        CharSequence better = null;
        
        if (TextUtils.isEmpty(number)) {
            better = name;
        } else if (TextUtils.isEmpty(name)) {
            better = number;
        }
        
        // One-line layout: the second line is shown only for a record with a session key whose
        // meeting is running, and then it carries a fixed status string in place of a number.
        if (better != null) {
            holder.userName.setText(better);
            if (sessionKeyNonEmpty && log.meetingIsRunning()) {
                ViewUtils.setVisibilityIfChanged(holder.phoneNumber, View.VISIBLE);
                holder.phoneNumber.setText(StringResources.dian_hua_hui_yi_jin_xz);
            } else {
                ViewUtils.setVisibilityIfChanged(holder.phoneNumber, View.GONE);
            }
        } else {
            // Both name and number are present, so the name goes on the first line and the number
            // on the second.
            ViewUtils.setVisibilityIfChanged(holder.phoneNumber, View.VISIBLE);
            holder.userName.setText(name);
            holder.phoneNumber.setText(number);
        }
    }
    
    private void bindDetails(CallRecordHolder holder, CallLog log) {
        TextView callState = holder.callState;
        TextView userName = holder.userName;
        // A date of 0 or less means there is no call to describe, so the time and state lines are
        // hidden in the else branch.
        if (log.getDate() > 0) {
            Context context = callState.getContext();
            
            // The time is formatted by TimeUtils with flag 2.
            holder.callTime.setText(TimeUtils.formatTimeWithFlags(log.getDate(), 2));
            
            int icon = 0;
            // While search match info is present, the direction icon beside the name is
            // suppressed, because icon stays 0.
            boolean hasSearchedContent = log.getNameMatchInfo() != null
                    || log.getNumberMatchInfo() != null;
            boolean matchedInvertedColor = !hasSearchedContent;
            
            int duration = log.getDuration();
            int type = log.getDirection();
            // Direction -1 clears the state text and the name icon, leaving only the meeting icon
            // on the number line.
            if (type == -1) {
                callState.setText(null);
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                int leftIcon = 0;
                if (log.getSessionRoomId() > 0) {
                    leftIcon = DrawableResources.ic_voice_meeting_start;
                }
                holder.phoneNumber.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
            } else if (duration == 0 && type != 3) {
                // 未接
                if (matchedInvertedColor) {
                    icon = DrawableResources.ic_call_missed;
                }
                
                userName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                int leftIcon = 0;
                if (log.getSessionRoomId() > 0) {
                    leftIcon = DrawableResources.ic_voice_meeting_start;
                }
                holder.phoneNumber.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
                
                callState.setTextColor(0xfff24f5e);
                callState.setText(type == 0 ? StringResources.wei_jie_lai_dian : StringResources.wei_jie_tong);
            } else {
                // 成功通话，设置图标
                int minute = duration / 60;
                int seconds = duration % 60;
                String timeText;
                if (minute > 0) {
                    timeText = context.getString(StringResources.d_fen_d_miao, minute, seconds);
                } else {
                    timeText = context.getString(StringResources.d_miao, seconds);
                }
                
                int stateIcon;
                String state;
                // Direction 0 maps to the incoming icon and text, 1 or 2 to the outgoing ones, and
                // any other value, including 3, to the hui_bo text with the incoming icon.
                if (type == 0) {
                    stateIcon = DrawableResources.ic_call_in;
                    state = context.getString(StringResources.hu_ru);
                } else if (type == 1 || type == 2) {
                    stateIcon = DrawableResources.ic_call_out;
                    state = context.getString(StringResources.hu_chu);
                } else {
                    stateIcon = DrawableResources.ic_call_in;
                    state = context.getString(StringResources.hui_bo);
                }
                // The only way to reach this branch with duration 0 is direction 3, and then the
                // state is shown without a time.
                if (duration == 0) {
                    callState.setText(state);
                } else {
                    callState.setText(String.format("%s %s", state, timeText));
                }
                callState.setTextColor(0xff848484);
                
                if (matchedInvertedColor) {
                    icon = stateIcon;
                }
                
                userName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                int leftIcon = 0;
                if (log.getSessionRoomId() > 0) {
                    leftIcon = DrawableResources.ic_voice_meeting_start;
                }
                holder.phoneNumber.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
            }
            
            ViewUtils.setVisibilityIfChanged(holder.callTime, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(callState, View.VISIBLE);
        } else {
            ViewUtils.setVisibilityIfChanged(holder.callTime, View.GONE);
            ViewUtils.setVisibilityIfChanged(callState, View.GONE);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            int rightIcon = 0;
            if (log.getSessionRoomId() > 0) {
                rightIcon = DrawableResources.ic_voice_meeting_start;
            }
            holder.phoneNumber.setCompoundDrawablesWithIntrinsicBounds(rightIcon, 0, 0, 0);
        }
    }
    
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not affect it. A
     * null or empty argument just clears it.
     */
    public void setRecords(List<CallLog> records) {
        this.records.clear();
        if (records != null && records.size() > 0) {
            this.records.addAll(records);
        }
        
        // This fires onChanged on any registered AdapterDataObserver.
        notifyDataSetChanged();
    }
    
    /**
     * Throws IndexOutOfBoundsException for a bad position. notifyItemRemoved reaches observers as
     * onItemRangeRemoved, not onChanged.
     */
    public void removeRecord(int position) {
        records.remove(position);
        notifyItemRemoved(position);
    }
    
    @Override
    public int getItemCount() {
        return records.size();
    }
    
    public CallLog getRecord(int position) {
        return records.get(position);
    }
}
