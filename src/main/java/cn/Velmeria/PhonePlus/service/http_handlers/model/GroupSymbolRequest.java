package cn.Velmeria.PhonePlus.service.http_handlers.model;

import cn.Velmeria.PhonePlus.service.http.BaseRequest;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Op 2013 lists the groups changed since symbol; op 2014 asks for one group. A blank symbol is
 * sent as "0".
 */
public class GroupSymbolRequest extends BaseRequest {
    @SerializedName("symbol")
    final String symbol;
    @SerializedName("group_id")
    final int groupId;

    public GroupSymbolRequest(String symbol) {
        super("http://api.service.example/", 2013);
        this.symbol = StringUtils.isBlank(symbol) ? "0" : symbol;
        this.groupId = 0;
    }

    public GroupSymbolRequest(int groupId) {
        super("http://api.service.example/", 2014);
        this.symbol = "0";
        this.groupId = groupId;
    }
}
