/*
 * Calls logout and then disconnect through the push interface and returns logout's result. It
 * returns false when not ready or when either call throws.
 */
package cn.Velmeria.PhonePlus.service.push.api;

import cn.Velmeria.PhonePlus.service.push.PushManager;

public class LogoutRequests extends ApiBase {
	
	  public static boolean logout()
	  {
	    boolean result=false;
	    if (isReady())
	    {
	      try
	      {
	        result=(PushManager.getInstance().getPCPInterface().logout());
	        PushManager.getInstance().getPCPInterface().disconnect();
	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	        result=(false);
	      }
	    }
	    return result;
	  }
}
