package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;
import java.util.ArrayList;

	public class ChatroomInfo$OnSelfGetMemberListModel implements Serializable {
		
		public int result;
		public ArrayList<MemberInfo> members;
		public int memberType;
		public long opType;
		public boolean isFinished;
		@Override
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("OnSelfGetMemberListModel{");
			sb.append("result=");
			sb.append(result);
			sb.append(", members=");
			// ArrayList.toString prints each MemberInfo with its own toString. A null list prints
			// as null.
			sb.append(members);
			sb.append(", memberType=");
			sb.append(memberType);
			sb.append(", opType=");
			sb.append(opType);
			sb.append(", isFinished=");
			sb.append(isFinished);
			sb.append("}");
			
			return sb.toString();
		}
	}
