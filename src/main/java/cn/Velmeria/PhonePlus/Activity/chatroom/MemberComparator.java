/*
 * Orders member lists for the chatroom screens. The logged-in user comes first, and everyone else
 * is compared by user name with a Chinese-locale Collator, so names follow that locale's collation
 * rather than raw char codes.
 */
package cn.Velmeria.PhonePlus.Activity.chatroom;

import android.app.Activity;

import cn.Velmeria.PhonePlus.model.MemberInfo;
import cn.Velmeria.PhonePlus.service.LoginSession;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

 class MemberComparator implements Comparator{
	Collator collator;
	final Activity chatroom;
		
		MemberComparator(Activity act){
			chatroom = act;
			collator = Collator.getInstance(Locale.CHINA);	
		}
		@Override
		public int compare(Object first, Object second) {
			return compareMembers((MemberInfo) first, (MemberInfo) second);
		}
		
		public int compareMembers(MemberInfo first,MemberInfo second){  
	        // The current user always sorts first, the rest by name
	        if(first.getUserId() == LoginSession.getInstance().getUserId()){
	        	return -1;
	        }else if(second.getUserId() == LoginSession.getInstance().getUserId()){
	        	return 1;
	        }
	        // Equal names compare as 0, so a stable sort such as Collections.sort keeps those
	        // members in their input order.
	        CollationKey key1 = collator.getCollationKey(first.getUserName());  
	        CollationKey key2 = collator.getCollationKey(second.getUserName());  
	        return key1.compareTo(key2);  
	    }  
	}
